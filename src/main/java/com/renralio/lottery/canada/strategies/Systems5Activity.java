/*
 * Builds a five-ball lottery "system" screen from three launch extras: a strategy digit string, a
 * past draw and its date. It draws the strategy and the draw as rows of balls, then builds ten
 * rows of picks; each row adds the strategy digits, position by position and keeping only the
 * units digit, to the row before. onCreate works out three reference values (date sum, base sum
 * and root sum) before calling rundownStrategy, because every generated ball is coloured by
 * comparing its digit with them. rundownStrategy then chains nine rundownStrategy2 calls through
 * the shared globalOne to globalFive fields. The rest of onCreate picks banner and interstitial ad
 * networks from preferences and the app configuration. Back and the toolbar up arrow may show an
 * interstitial first, and otherwise, or from the ad's close callbacks, reach takeUserBack, which
 * reopens ActivitySystem.
 */
package com.renralio.lottery.canada.strategies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.GameRulesAdapter;
import com.renralio.lottery.canada.controllers.ActivitySystem;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Systems5Activity extends BaseActivity implements View.OnClickListener, MoPubInterstitial.InterstitialAdListener, InterstitialAdListener {
    public static PinpointManager pinpointManager;
    static final String FOR_KEY_DRAW = "draw";
    static final String FOR_KEY_DRAWS = "draws";
    static final String DATE_FOR_KEY = "draw_date";
    static final String RESULT_FOR_KEY = "drawing_results";
    public String comingFrom;
    public String gameNameForToolbar;
    public String country;
    public Spinner spinner;
    public String[] games;
    public String jackpot;
    public String isPremiumUser;
    public SharedPreferences prefs;
    public String interServe;
    public String numberMatchUrl;
    public LinearLayout noBooks;
    //web view parts
    public String urlForWebview;
    public String urlForFrequency;
    public String urlForPayouts;
    public ListView newsListView;
    public WebView webView;
    public String modelJackpot;
    public String drawsAmount;
    public String chatUrl;
    public String urlForGameWinners;
    public SharedPreferences prefsLinks;
    //Strategy
    public int ballNumber;
    public Activity activity;
    /**
     * AdMob banner unit id: the configuration's more-options id, else its backup id, else a fixed
     * literal. Every AdMob banner this screen creates uses it.
     */
    public String adUnitId;
    /**
     * Value of the "AD_PARTNER_INTER" preference. onCreate uses it to decide which interstitial to
     * prepare, and onBackPressed uses it to decide which one to try before leaving; null takes the
     * AdMob path in both.
     */
    public String adInterstitialPartner;
    /**
     * Created and loaded in every onCreate whatever the preference says, so the admob, mopub,
     * default and no-preference branches of onBackPressed can all fall back to it.
     */
    public MoPubInterstitial moPubInterstitial;
    public MoPubView moPubView;
    public String moPubInterstitialId;
    public RelativeLayout adLayout;
    /**
     * App configuration loaded in onCreate; ad callbacks read it again later, for example to fetch
     * the MoPub banner id when another banner fails.
     */
    public AppConfiguration configuration;
    public String aerServInterstitialReady;
    public Boolean showInterstitial;
    /**
     * Digit string from the "strategy" extra. Its first five characters are each parsed as a
     * single digit and added to the digit at the same position of every generated row, so it must
     * hold at least five decimal digits or charAt or parseInt throws.
     */
    public String strategy;
    public com.google.android.gms.ads.AdView mAdView;
    public AdView fAdView;
    public String lastInerstitialDate;
    public int day;
    public int month;
    public int year;
    public FrameLayout bannerPlaceholder;
    public Calendar c;
    /**
     * Last choice in the "mopub" branch of onBackPressed, shown only when it is non-null and
     * loaded.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Total of the draw numbers as text, with the first character dropped when it is longer than
     * one: 1+2+3+4+5 = 15 gives "5". A generated digit equal to this, and not to the date value,
     * gets the green ball.
     */
    public String baseSumTotal;
    /**
     * Full total of the draw numbers. Both baseSumTotal and rootSum derive from it; it starts from
     * the int default 0 and is accumulated only in onCreate.
     */
    public int sumTotal;
    /**
     * Sum of the "/"-separated date parts; accumulated from its default 0 in onCreate and then
     * turned into convertDateSum.
     */
    public int dateSumTotal;
    int odd, even, fullNumber;
    int high, low;
    int LLL, LHL, LHH, LLH, HLL, HHL, HLH, HHH;
    /**
     * Digit sum of sumTotal, reduced once more when it has two digits: 15 gives 6, and 38 gives 11
     * and then 2. A generated digit that matches neither the date value nor the base value but
     * equals this gets the purple ball.
     */
    public int rootSum;
    ProgressDialog dialog;
    /**
     * globalOne to globalFive hold the five digits of the latest row: first the draw's first five
     * digits, then each row written by rundownStrategy or rundownStrategy2. Every call overwrites
     * them, which is what makes each later row build on the one before.
     */
    public int globalOne;
    public int globalTwo;
    public int globalThree;
    public int globalFour;
    public int globalFive;

    /**
     * Unshortened sum of the first draw digit and the first strategy digit, set in
     * rundownStrategy: 7 + 5 = 12, while globalOne keeps 2.
     */
    public int globalOneglobal;
    public int globalTwoglobal;
    public int globalThreeglobal;
    private ServiceConnection mServiceConn;
    //root sum
    private char[] doubleDigitRootSum;
    private String rootSumTotal;
    private int numberBall;
    private char[] rootAdd;
    private GameRulesAdapter rulesAdapter;
    private LinearLayout llSmartPicksList;
    private String strGameId = "";
    private ArrayList<String> arrLotteryNumber;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private ArrayList<PastResultModel> arrPastResult;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String state;
    public int rootSumTwoDigits;
    /**
     * Date-part total as text, with its first character dropped when it has more than one. A
     * generated digit equal to it gets the orange ball, which takes priority over green and
     * purple.
     */
    private String convertDateSum;
    /**
     * The past draw from the "numberResult" extra. onCreate strips every "-" and keeps only the
     * text before the first comma. Its first five characters seed globalOne to globalFive, and
     * rundownStrategy loops up to its length.
     */
    private String numberResult;
    private String gameName;
    /**
     * Draw date from the "dateSum" extra, read as "/"-separated integer parts that onCreate adds
     * together; a part that is not an integer makes parseInt throw.
     */
    private String dateSum;
    private String admobInterstitialId;
    /**
     * Replaced by a new instance on every loadInterstitialAd call; onAdLoaded shows whichever
     * instance this field holds at that moment.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Created only when the interstitial preference is "admob" or missing. requestNewInterstitial,
     * and the onBackPressed branches that call isLoaded without a null check, depend on that.
     */
    private InterstitialAd admobInterstitial;
    private InterstitialAd mInterstitial;

    /**
     * Builds the first generated row from s, the draw's first five digits, and then appends nine
     * more rows. At each position it adds the digit of s to the strategy digit at the same index
     * and keeps only the units digit. It stores that digit in the matching global and adds a ball:
     * orange when it equals convertDateSum, else green for baseSumTotal, else purple for rootSum,
     * else grey. s and strategy need at least five digit characters, and the three reference
     * values must already be set.
     */
    private void rundownStrategy(String s) {
        Log.d("helloStrategyy", s);
        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
        FlexboxLayout tvLotteryNumer = (FlexboxLayout) v.findViewById(R.id.roundBallLayout);
        // The loop runs to numberResult's length, but only indices 0 to 4 have branches, so a draw
        // longer than five digits adds no extra balls. A shorter draw has already made onCreate
        // throw when it seeded the globals.
        for (int i = 0; i < numberResult.length(); i++) {
            if (i == 0) {
                int firstDigit = Integer.parseInt(String.valueOf(s.charAt(0)));
                Log.d("helloStrategyy00", String.valueOf(firstDigit));
                // First position: 7 from s plus 5 from strategy gives "12". globalOneglobal on the
                // next line keeps the whole 12 before the string is shortened.
                String digit = String.valueOf(firstDigit + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                globalOneglobal = Integer.parseInt(digit);
                Log.d("helloStrategyy00a", String.valueOf(globalOneglobal));
                // Dropping the first character of a two-character sum keeps its units digit, so 10
                // to 18 become 0 to 8. Both addends are single digits, so the sum never reaches
                // three characters.
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                Log.d("helloStrategyy0", digit);
                Log.d("helloStrategyy1", String.valueOf(firstDigit));
                Log.d("helloStrategyy", String.valueOf(strategy.charAt(0)));
                globalOne = Integer.parseInt(digit);
                Log.d("helloStrategyy2", String.valueOf(globalOne));
                Log.e("convertDateSum2", digit);
                // Colour precedence: the date value is tested first, so a digit equal to both
                // convertDateSum and baseSumTotal is still orange. Green comes next, then purple,
                // and grey when nothing matches.
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        // rootSum is an int, so it is compared as text: a rootSum of 6 matches the
                        // digit "6".
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            // No reference value matched, so the ball is the neutral grey one.
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 1) {
                // Positions 1 to 4 repeat the position-0 steps, using the character at index i of
                // both strings and writing globalTwo to globalFive. Only position 0 also records
                // the unshortened sum.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalTwo = Integer.parseInt(digit);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 2) {
                // Third position: 3 + 5 = 8 stays "8" because it is already one character.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalThree = Integer.parseInt(digit);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 3) {
                // Fourth position: 4 + 7 = 11 shortens to "1".
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalFour = Integer.parseInt(digit);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 4) {
                // Fifth position: 5 + 9 = 14 shortens to "4". This completes the first row 25814
                // for draw 12345 and strategy 13579.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalFive = Integer.parseInt(digit);
                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
        }
        // The finished first row goes into llSmartPicksList, above the nine rows appended next.
        llSmartPicksList.addView(v);
        // onCreate has already removed the dashes from numberResult, so this call leaves it as it
        // was.
        numberResult = numberResult.replace("-", "");

        // The nine calls look the same but give nine different rows. Each argument is rebuilt from
        // the globals just before the call, and each rundownStrategy2 call overwrites the globals
        // with its own row. With draw 12345 and strategy 13579 the rows run 25814, 38383, 41852
        // and so on, each digit being the previous digit plus the strategy digit, modulo 10.
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
        rundownStrategy2(String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree) + String.valueOf(globalFour) + String.valueOf(globalFive));
    }

    /**
     * Adds one row to llSmartPicksList from the five-digit string s, using the same sum,
     * units-digit and colour rules as rundownStrategy. It writes the results into globalOne to
     * globalFive for the next call. Unlike rundownStrategy, it loops to the length of s and keeps
     * no unshortened sum.
     */
    private void rundownStrategy2(String s) {

        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = getLayoutInflater().inflate(R.layout.row_winning_picks, null);
        FlexboxLayout tvLotteryNumer = (FlexboxLayout) v.findViewById(R.id.roundBallLayout);
        Log.d("helloStrategy1111111", s);
        // s is built from five values that are each 0 to 9 after shortening, so its length is 5
        // here and every index has a branch.
        for (int i = 0; i < s.length(); i++) {
            if (i == 0) {
                // Each position advances by the same strategy digit in every row. A strategy digit
                // of 0 keeps that position fixed across all ten rows, and a 5 makes it alternate
                // between two values, such as 2, 7, 2, 7.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                // The caller built s before this call, so overwriting globalOne here does not
                // change s; it sets the first digit of the next call's input.
                globalOne = Integer.parseInt(digit);
                Log.e("convertDateSum2", digit);
                // Same orange, green, purple, grey precedence as in rundownStrategy.
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 1) {
                // Second position of the second row in the running example: 5 + 3 = 8.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalTwo = Integer.parseInt(digit);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 2) {
                // Third position: 8 + 5 = 13 shortens to "3".
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalThree = Integer.parseInt(digit);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 3) {
                // Fourth position: 1 + 7 = 8.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalFour = Integer.parseInt(digit);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
            if (i == 4) {
                // Fifth position: 4 + 9 = 13 shortens to "3", giving the row 38383.
                String digit = String.valueOf(Integer.parseInt(String.valueOf(s.charAt(i))) + Integer.parseInt(String.valueOf(strategy.charAt(i))));
                if (digit.length() > 1) {
                    digit = digit.substring(1);
                }
                globalFive = Integer.parseInt(digit);

                Log.e("Responce1bsum1sum", convertDateSum + "and" + digit);
                if (convertDateSum.equals(digit)) {
                    Log.e("Responce1bsum", "true");
                    View viewa = li.inflate(R.layout.row_single_number_orange, null);
                    TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                    if (digit.length() >= 2) {
                        tvNumbera.setText(digit.substring(1));
                    } else {
                        tvNumbera.setText(digit);
                    }
                    // add number view to main lottery number view
                    tvLotteryNumer.addView(viewa);
                } else {
                    if (baseSumTotal.equals(digit)) {
                        Log.e("Responce1bsum", "true");
                        View viewa = li.inflate(R.layout.row_single_number_green, null);
                        TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                        if (digit.length() >= 2) {
                            tvNumbera.setText(digit.substring(1));
                        } else {
                            tvNumbera.setText(digit);
                        }
                        // add number view to main lottery number view
                        tvLotteryNumer.addView(viewa);
                    } else {
                        if (String.valueOf(rootSum).equals(digit)) {
                            Log.e("Responce1bsum", "true");
                            View viewa = li.inflate(R.layout.row_single_number_purple, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        } else {
                            Log.e("Responce1bsum", "false");
                            View viewa = li.inflate(R.layout.row_single_number_grey, null);
                            TextView tvNumbera = (TextView) viewa.findViewById(R.id.number);
                            if (digit.length() >= 2) {
                                tvNumbera.setText(digit.substring(1));
                            } else {
                                tvNumbera.setText(digit);
                            }
                            // add number view to main lottery number view
                            tvLotteryNumer.addView(viewa);
                        }
                    }
                }

            }
        }
        // Each call appends a new row view and none are removed, so the list grows by one row per
        // call.
        llSmartPicksList.addView(v);
    }

    @Override
    public void onClick(View view) {
        // Reads the clicked view's id and discards it, so clicks routed here change nothing.
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_three_one_seven);
        ButterKnife.inject(this);
        // Thread policy that permits every operation on the main thread, including disk and
        // network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected, which sends
        // them through onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Container that receives the ten generated rows.
        llSmartPicksList = (LinearLayout) findViewById(R.id.llSmartPicksList);
        LinearLayout strategyBallName1 = (LinearLayout) findViewById(R.id.strategyBallName1);
        LinearLayout strategyBallName = (LinearLayout) findViewById(R.id.strategyBallName);
        TextView dateSumTotalView = (TextView) findViewById(R.id.dateSumTotal);
        TextView rootSumTotalView = (TextView) findViewById(R.id.rootSumTotal);
        TextView baseSumTotalView = (TextView) findViewById(R.id.baseSumTotal);


        // Every extra read here is passed back unchanged by takeUserBack, so the previous screen is
        // rebuilt with the same arguments.
        final Intent intent = getIntent();
        urlForWebview = intent.getStringExtra("hotNumbersUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        // If one of these extras is missing, getStringExtra returns null and the later calls on it
        // throw; the title would read "null Lottery System" just before that.
        strategy = getIntent().getStringExtra("strategy");
        numberResult = getIntent().getStringExtra("numberResult");
        dateSum = getIntent().getStringExtra("dateSum");

        // Uses the raw strategy text, for example "13579 Lottery System".
        getSupportActionBar().setTitle(strategy + " Lottery System");
        // Create a number square to wrap number inside that
        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout tvLotteryNumer = (FlexboxLayout) v.findViewById(R.id.roundBallLayout);
        int i = 0;
        // Top ball row: one grey ball per strategy character, showing the digits as given.
        for (i = 0; i < strategy.length(); i++) {
            // create a view for lottery number
            View view = li.inflate(R.layout.row_single_number_grey, null);
            TextView tvNumber = (TextView) view.findViewById(R.id.number);
            tvNumber.setText(String.valueOf(strategy.charAt(i)));
            // add number view to main lottery number view
            tvLotteryNumer.addView(view);
        }
        strategyBallName.addView(v);


        // Dashes are removed before the comma split: "1-2-3-4-5,6" becomes "12345,6" and then
        // "12345". The second ball row shows these characters.
        numberResult = numberResult.replace("-", "");

        if (numberResult.contains(",")) {
            numberResult = numberResult.split(",")[0];
        }
        LayoutInflater li1 = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v1 = getLayoutInflater().inflate(R.layout.row_strategy_picks, null);
        FlexboxLayout tvLotteryNumer1 = (FlexboxLayout) v1.findViewById(R.id.roundBallLayout);
        for (int j = 0; j < numberResult.length(); j++) {
            // create a view for lottery number
            View view = li1.inflate(R.layout.row_single_number_grey, null);
            TextView tvNumber = (TextView) view.findViewById(R.id.number);
            tvNumber.setText(String.valueOf(numberResult.charAt(j)));
            // add number view to main lottery number view
            tvLotteryNumer1.addView(view);
        }
        strategyBallName1.addView(v1);
        // globals for sum puproses
        globalOne = Integer.parseInt(String.valueOf(numberResult.charAt(0)));
        globalTwo = Integer.parseInt(String.valueOf(numberResult.charAt(1)));
        globalThree = Integer.parseInt(String.valueOf(numberResult.charAt(2)));
        globalFour = Integer.parseInt(String.valueOf(numberResult.charAt(3)));
        globalFive = Integer.parseInt(String.valueOf(numberResult.charAt(4)));

        // date to sum
        String[] separated = dateSum.split("/");
        for (String getSeparated : separated) {
            dateSumTotal += Integer.parseInt(getSeparated);

        }
        convertDateSum = String.valueOf(dateSumTotal);
        Log.e("convertDateSum", convertDateSum);
        // A total of 31 becomes "1". A three-digit total such as 205 becomes "05", because only
        // the first character is removed.
        if (convertDateSum.length() > 1) {
            convertDateSum = convertDateSum.substring(1);
        }
        dateSumTotalView.setText(convertDateSum);

        // base number to sum
        String[] separated1 = getIntent().getStringExtra("numberResult").split(",")[0].split("-");
        for (String getSeparated : separated1) {
            sumTotal += Integer.parseInt(getSeparated);

        }
        baseSumTotal = String.valueOf(sumTotal);
        if (baseSumTotal.length() > 1) {
            baseSumTotal = baseSumTotal.substring(1);
        }
        baseSumTotalView.setText(baseSumTotal);

        // root number to sum
        rootAdd = String.valueOf(sumTotal).toCharArray();
        Log.e("ResponceKK", Arrays.toString(rootAdd));
        for (char rch : rootAdd) {
            rootSum += Integer.parseInt(String.valueOf(rch));
        }

        // One more pass over the digits when the first pass gave two digits: 11 becomes 1+1 = 2.
        if (String.valueOf(rootSum).length() > 1) {
            Log.e("ResponceRootSum", String.valueOf(rootSum));
            // reduce a two-digit root sum by adding its digits once more
            char[] rootSumDigits = String.valueOf(rootSum).toCharArray();
            rootSum = 0;
            Log.e("ResponceRootSum1", String.valueOf(rootSum));
            for (char rch : rootSumDigits) {
                rootSum += Integer.parseInt(String.valueOf(rch));
            }
            Log.e("ResponceRootSum2", String.valueOf(rootSum));
        }
        rootSumTotalView.setText(String.valueOf(rootSum));

        // s is the draw's first five digits again, rebuilt from the globals set above.
        String s = String.valueOf(globalOne) +
                String.valueOf(globalTwo) +
                String.valueOf(globalThree) +
                String.valueOf(globalFour) +
                String.valueOf(globalFive);
        Log.d("helloglobal", s);
        // Must run after convertDateSum, baseSumTotal and rootSum are set, because every ball
        // colour is chosen by comparing with them; called earlier, the null convertDateSum would
        // make equals throw.
        rundownStrategy(s);

        arrLotteryNumber = new ArrayList<String>();
        Log.d("highlow", String.valueOf(globalOne) + String.valueOf(globalTwo) + String.valueOf(globalThree));
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Tracks a "Past Results" event through MoEHelper, with the package name as its Location
        // attribute.
        PayloadBuilder payload = new PayloadBuilder();
        payload.putAttrString("Location", getPackageName());
        MoEHelper.getInstance(this).trackEvent("Past Results", payload.build());
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();
        state = getIntent().getStringExtra("state");
        low = 0;
        high = 0;

        arrPastResult = new ArrayList<PastResultModel>();

        Log.d("pastresultsGame", numberResult);

        activity = this;
        // The MoPub banner view is looked up here and again in each MoPub fallback before use.
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);


        // adUnitId and every interstitial id come from this configuration, each falling back to a
        // fixed literal when it is missing.
        configuration = ConfigurationService.getAppConfiguration(this);
        if (configuration.getMoreOptionsAdUnitId() != null) {
            this.adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            this.adUnitId = configuration.getBackupAdUnitId();
        } else {
            this.adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        // Null or empty ids are replaced by fixed literals, so the interstitial constructors below
        // always get a non-empty id.
        this.moPubInterstitialId = configuration.getMoPubInterstitialId();
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }
        this.admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }

        aerServInterstitialReady = null;

        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The banner network comes from the "AD_PARTNER_SECOND" preference: "admob smart", "admob
        // large", "mopub", "facebook", any other value, or null when unset.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            // AdMob smart banner; showBackupMopub switches to the MoPub banner if it fails to
            // load. The listener is attached after loadAd has been called.
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();
                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);
                showBackupMopub();
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();
                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("mopub")) {
                String mopubAdid;
                mopubAdid = configuration.getMoPubBannerId();
                if (mopubAdid == null || mopubAdid.equals("")) {
                    mopubAdid = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubAdid);
                moPubView.loadAd();
            } else if (adBannerPartner.equals("facebook")) {
                String fAdId = configuration.getFacebookBannerId();
                if (fAdId == null || fAdId.equals("")) {
                    fAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                fAdView = new AdView(this, fAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_1");
                adLayout.addView(fAdView);
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String mopubAdid = configuration.getMoPubBannerId();
                        if (mopubAdid == null || mopubAdid.equals("")) {
                            mopubAdid = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(mopubAdid);
                        moPubView.loadAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
                fAdView.loadAd();

            } else {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();
                mAdView.loadAd(adRequest);


                adLayout.addView(mAdView);
                showBackupMopub();
            }
        } else {
            Log.d("helloadmobnull", "ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .build();
            mAdView.loadAd(adRequest);


            adLayout.addView(mAdView);
            showBackupMopub();
        }
        // Interstitial setup. A MoPub interstitial is created and loaded in every case, with this
        // activity as its listener, so onInterstitialDismissed can leave the screen.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();

        if (adInterstitialPartner != null) {

            // "admob" adds an AdMob interstitial next to the MoPub one, so onBackPressed has two
            // candidates.
            if (adInterstitialPartner.equals("admob")) {
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // requestNewInterstitial loads into admobInterstitial, which the two lines above
                // have just created and configured.
                requestNewInterstitial();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.d("helloViewDis0", "ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("helloViewDis00", String.valueOf(errorCode));
                        Log.d("helloViewDis1", "in mopub");
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // When the user closes the ad, a fresh one is requested and the screen is
                    // left, so back reaches ActivitySystem after the ad.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        takeUserBack();
                    }
                });
            } else if (adInterstitialPartner.equals("mopub")) {
                // The "mopub" preference replaces the MoPub interstitial created above with a new
                // one.
                moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");
            } else if (adInterstitialPartner.equals("aerserv")) {
                String getAppKey = configuration.getAerServInterstitialId();
                if (getAppKey != null && !getAppKey.equals("")) {
                }
            }
        } else {
            // No interstitial preference: an AdMob interstitial whose close leads back to
            // ActivitySystem; here the listener is set before the first load.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    takeUserBack();
                }
            });
            requestNewInterstitial();
        }

        // Uses BaseActivity's static pinpointManager explicitly, not this class's own public
        // static field of the same name, and submits the event right after recording it.
        AnalyticsEvent event = BaseActivity.pinpointManager
                .getAnalyticsClient()
                .createEvent("Strategy 5 Balls");

        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Sets a ListView's height to the measured height of all its items plus the dividers between
     * them, so every row shows without scrolling inside the list. Returns unchanged when no
     * adapter is set. Three items of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width spec uses UNSPECIFIED mode, so each item is measured at its natural size
        // rather than fitted to the list's width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous item view is passed back as convertView, so an adapter that recycles it
            // need not inflate a view per row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Attaches a listener to mAdView that, when the banner fails to load, hides the AdMob
     * container and loads the MoPub banner in its place. It uses the configured MoPub id or a
     * fixed literal. mAdView must already exist, so call this only after creating the AdMob
     * banner.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String mopubAdid = configuration.getMoPubBannerId();
                if (mopubAdid == null || mopubAdid.equals("")) {
                    mopubAdid = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubAdid);
                moPubView.loadAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }


    /**
     * Chooses an interstitial to show before leaving, by the interstitial preference. "admob", a
     * missing preference and unknown values try AdMob first, then MoPub; "mopub" tries MoPub, then
     * mInterstitialAd. When nothing is ready it leaves at once through takeUserBack. When the
     * AdMob or MoPub ad set up in onCreate is shown, the screen is left from its close or dismiss
     * callback.
     */
    @Override
    public void onBackPressed() {
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    takeUserBack();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // For the "facebook" preference, back loads a Facebook interstitial; its
                // callbacks show it, or leave on dismissal or error.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("mopub")) {
                Log.d("helloViewDisOO", "backMopub");
                if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        takeUserBack();
                    }
                    Log.d("helloViewDisOOO", "backMopubMain");
                }
            } else {
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    takeUserBack();
                }
            }
        } else {
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                takeUserBack();
            }
        }
    }

    /**
     * Starts ActivitySystem and finishes this activity, so back from there does not return here.
     * The strategy, numberResult and dateSum extras are not passed on.
     */
    private void takeUserBack() {
        Intent In = new Intent(this, ActivitySystem.class);
        In.putExtra("hotNumbersUrl", urlForWebview);
        In.putExtra("gameName", gameNameForToolbar);
        In.putExtra("state", state);
        In.putExtra("country", country);
        In.putExtra("payoutImageUrl", urlForPayouts);
        In.putExtra("frequencyUrl", urlForFrequency);
        In.putExtra("gameJackpot", jackpot);
        In.putExtra("modelJackpot", modelJackpot);
        In.putExtra("gameWinnersUrl", urlForGameWinners);
        In.putExtra("numberMatchUrl", numberMatchUrl);
        In.putExtra("chatUrl", chatUrl);
        startActivity(In);
        finish();
    }

    /**
     * Creates a new Facebook interstitial with the configured id, or a fixed literal when that id
     * is null or empty. It registers this activity as the listener and starts loading; showing
     * waits for onAdLoaded. Each back press on the "facebook" path starts a new load.
     */
    private void loadInterstitialAd() {
        String fAdId = configuration.getFacebookInterstitialId();
        if (fAdId == null || fAdId.equals("")) {
            fAdId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdId = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdId);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_2");
        facebookInterstitialAd.loadAd();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Closing the Facebook interstitial leaves the screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        takeUserBack();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed Facebook load or display also leaves, so a failed ad does not keep the user on
        // this screen.
        takeUserBack();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad as soon as it has loaded, which is how the back press turns into an
        // interstitial on the Facebook path.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Starts loading the next AdMob interstitial into admobInterstitial. It runs at setup and
     * again after each close, so a later back press can find one loaded; admobInterstitial must be
     * non-null.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();

        admobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Dismissing a MoPub interstitial leaves the screen. Load failures are not handled here;
        // onBackPressed checks isReady instead.
        takeUserBack();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow reuses onBackPressed, so it goes through the same
                // interstitial choice before leaving.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
