/*
 * Shows the recent draw results for one lottery game and sends the user back to the game details
 * screen, usually after an interstitial ad. onCreate looks up the game's draw id in the Parse
 * StateGameIds class, then reads the PAST_RESULTS link from Parse config, and posts a URL asking
 * for the last 60 draws up to today. handleXMLResponce parses the XML reply into one card per draw
 * in pastResultsList. Meanwhile onCreate picks a banner provider from the AD_PARTNER_SECOND
 * preference and an interstitial provider from AD_PARTNER_INTER, with MoPub as a fallback. A back
 * press runs through onBackPressed, and the screen is left only through takeUserBack, called from
 * an ad's close callback or directly when no ad is ready.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.GameRulesAdapter;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.OnLinkRequestFinish;
import com.renralio.lottery.util.URLS;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The activity is its own listener for both Facebook and MoPub interstitials, so those SDKs call
 * the callbacks at the end of this class. The dismissed callback of each calls takeUserBack.
 */
public class LottoSingleGamePastResultsActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
	protected static final int INTERSTITIAL_REQUEST_CODE = 9012;

	// static
	// ----------------------------------------------------------------------------------------------

	static final String KEY_DRAWS = "draws";
	/**
	 * Element names read by handleXMLResponce: each draws element holds draw elements, and each
	 * draw has a draw_date child and a drawing_results child.
	 */
	static final String KEY_DRAW = "draw";
	static final String KEY_DATE = "draw_date";
	static final String KEY_RESULT = "drawing_results";
	public static PinpointManager pinpointManager;
	public static final String TOP_HOT = "top_hot_numbers";
	public static final String TOP_COLD = "top_cold_numbers";
	public static final String TOP_OVERDUE = "top_overdue_numbers";


	// general
	// ----------------------------------------------------------------------------------------------

	public String gameNameForToolbar;
	public String urlForWebview;
	public String urlForHotNumbers;
	public String comingFrom = "";
	public String urlForFrequency;
	public Intent interstitialIntent;
	public TextView tvTopHotLotteryNumber;
	public TextView tvTopOverdueLotteryNumber;
	public TextView tvTopColdLotteryNumber;
	public LinearLayout roundBallLayoutHot;
	public LinearLayout roundBallLayoutOverdue;
	public FlexboxLayout resultsBallLayout;
	public Activity activity;
	public String modelJackpot;
	public String number;
	public Calendar c;
	public int day;
	public TextView fifteenDraws, thirtyDraws, sixtyDraws, ninetyDraws;
	public TextView sevenDraws, oneFiftyDraws, seventyfiveDraws;
	public AdView mAdView, adView;
	public LinearLayout mLlAdView;

	// layout
	public FlexboxLayout flexLayoutFifteenDraws;
	public FlexboxLayout flexLayoutSevenDraws;
	public FlexboxLayout flexLayoutSixtyDraws;
	public FlexboxLayout flexLayoutNinetyDraws;
	public FlexboxLayout flexLayoutThirtyDraws;

	// DATA
	// ----------------------------------------------------------------------------------------------
	public TextView fortyFiveDraws, oneTwentyDraws;
	public FlexboxLayout flexLayoutYearlyDraws;
	public com.facebook.ads.AdView fAdView;
	public Spinner spinner;
	public AppConfiguration configuration;
	/**
	 * One entry per parsed draw, in the form "numbers;date" with the numbers joined by hyphens.
	 * handleXMLResponce fills the list and then turns every entry into a card.
	 */
	private ArrayList<String> lotteryNumberList;
	ProgressDialog dialog;
	private String hotNumbersCheck, overdueNumbersCheck, coldNumbersCheck;
	private String fullGamesName;
	public String country;
	public String state;
	public String urlForPayouts;
	public String urlForGameWinners;
	private InterstitialAd admobInterstitial;
	public String intPartner;
	private InterstitialAd mInterstitial;
	private String admobInterstitialId;
	public String moPubInterstitialId;
	public String adUnitId;
	InterstitialAd mInterstitialAd;
	// LinearLayout list
	private LinearLayout pastResultsList;
	private com.facebook.ads.InterstitialAd interstitialAd;
	public String lastInerstitialDate;
	public String aerServInterstitialReady;
	private GameRulesAdapter newsAdapter;
	public ListView newsListView;
	public String lottoStatsType;
	public String interServe;
	public String chatUrl;
	public String mopubInterId;

	// date
	public int month;
	public int year;

	public SharedPreferences linkPreferences;
	/**
	 * Comes from the drawIds column of the first matching StateGameIds row. It is inserted between
	 * the PAST_RESULTS link and the date parameters of the request URL.
	 */
	String stateGameId;
	public Boolean showInterstitial;
	public FrameLayout bannerPlaceholder;
	public String language;
	public String adPartnerInterstitial;
	public SharedPreferences.Editor editor;
	public RelativeLayout adLayout;
	public String adInterstitialPartner;
	public WebView webView;
	public String jackpot;

	public SharedPreferences prefs;

	public SharedPreferences sharedPref;
	public MoPubView moPubView;
	public MoPubInterstitial moPubInterstitial;
	private com.facebook.ads.InterstitialAd facebookInterstitialAd;
	public String InterstitialAds;
	String gameDrawAmount;
	public String[] games;
	public LinearLayout noBooks;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lotto_simple_past);




		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// These preferences supply the AD_PARTNER_SECOND and AD_PARTNER_INTER keys that choose the
		// ad providers further down.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();

		Intent intent = this.getIntent();

		// takeUserBack writes every extra read here back under the same key. If a key is added or
		// renamed, both places must change together, or the details screen will receive nulls.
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

		getSupportActionBar().setTitle(gameNameForToolbar + " Past Results");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lotteryNumberList = new ArrayList<>();
		// Container for the result cards. handleXMLResponce appends one inflated row to it per
		// draw.
		pastResultsList = (LinearLayout) findViewById(R.id.pastResultsList);

		lotteryNumberList = new ArrayList<>();

		sixtyDraws = (TextView) findViewById(R.id.ninetyPastDraws);
		lottoStatsType = getIntent().getStringExtra("whichLottoStatType");
		gameNameForToolbar = getIntent().getStringExtra("gameName");
		state = getIntent().getStringExtra("state");

		Log.d("checkingapp", gameNameForToolbar + state);
		// Looks the game up by state and draw name. The query runs in the background, and its
		// callback starts the config fetch, so the results request is sent only after both
		// succeed.
		ParseQuery<ParseObject> stateGameIdsQuery = ParseQuery.getQuery("StateGameIds");

		stateGameIdsQuery.whereEqualTo("stateName", state);
		stateGameIdsQuery.whereEqualTo("drawName", gameNameForToolbar);
		stateGameIdsQuery.addAscendingOrder("drawName");
		stateGameIdsQuery.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(final List<ParseObject> gameIdRows, ParseException e) {
				Log.d("helloyou",String.valueOf(gameIdRows != null ? gameIdRows.size() : 0));
				if (e == null) {
					// If no row matches, the method returns here: no request is sent and the
					// results list stays empty.
					if (gameIdRows.isEmpty()) return;
					stateGameId = gameIdRows.get(0).getString("drawIds");
					Log.d("checkingapp1", stateGameId);
					// The PAST_RESULTS config value is a URL prefix. The draw id is appended to it
					// with nothing in between, so the prefix must end exactly where an id is
					// expected.
					ParseConfig.getInBackground(new ConfigCallback() {
						public void done(ParseConfig config, ParseException e) {
							if (e == null) {
								String link = config.getString("PAST_RESULTS");
								Log.d("stringstuff", link + "101&draws=15");
								// Today's date is the end date of the request. Calendar.MONTH
								// counts from zero, so adding 1 gives months 1 to 12 as the query
								// parameters.
								Calendar c = Calendar.getInstance();
								final int currentDay = c.get(Calendar.DAY_OF_MONTH);
								final int currentMonth = c.get(Calendar.MONTH) + 1;
								final int currentYear = c.get(Calendar.YEAR);

								final Calendar calendar15 = Calendar.getInstance();
								calendar15.add(Calendar.DATE, -61);
								int day15 = calendar15.get(Calendar.DAY_OF_MONTH);
								int month15 = calendar15.get(Calendar.MONTH) + 1;
								int year15 = calendar15.get(Calendar.YEAR);


								// For draw id 101 on day 5 of month 3, the URL ends
								// "101&em=3&ed=5&ey=<year>&draws=60". The values are plain ints,
								// so they are not zero padded.
								final String request_url = link + stateGameId + "&em=" + currentMonth + "&ed=" + currentDay + "&ey=" + currentYear + "&draws=60";

								String request_url15 = link + stateGameId + "&em=" + month15 + "&ed=" + day15 + "&ey=" + year15 + "&draws=30";

								Log.v("request URL", "request URL: " + request_url15);
								// The response body goes to handleXMLResponce, which parses it and
								// adds the cards.
								URLS.SendHttpPostRequest(LottoSingleGamePastResultsActivity.this, request_url, new OnLinkRequestFinish() {
									@Override
									public void onRequestComplete(Exception exp, String result) {
										handleXMLResponce(result);
									}
								});
							}
							// If the config fetch failed, the message falls back to "Welcome!".
							// Either way the message is only logged.
							String welcomeMessage = e == null ? config.getString("welcomeMessage", "Welcome!") : "Welcome!";

							Log.d("TAG", String.format("Welcome Messsage From Config = %s", welcomeMessage));
						}
					});
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});

		activity = this;
		// Looking up the MoPub view here gives moPubView a value whichever banner provider is
		// chosen, so onDestroy can always release it.
		moPubView = (MoPubView) findViewById(R.id.mopubAdview);
		// get ad unit
		configuration = ConfigurationService.getAppConfiguration(this);
		// The banner ad unit is chosen in order: the more-options id, then the backup id, then the
		// fixed default.
		if (configuration.getMoreOptionsAdUnitId() != null) {
			adUnitId = configuration.getMoreOptionsAdUnitId();
		} else if (configuration.getBackupAdUnitId() != null) {
			adUnitId = configuration.getBackupAdUnitId();
		} else {
			adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
		}
		moPubInterstitialId = configuration.getMoPubInterstitialId();
		// The null test comes first so that equals is never called on null. An empty id also falls
		// back to the default.
		if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
			moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
		}

		admobInterstitialId = configuration.getAdmobInterstitialId();
		if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
			admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
		}
		aerServInterstitialReady = null;
		adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
		// get ad partner for banner ads
		String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
		Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
		if (adBannerPartner != null) {
			Log.d("helloadmobnull", "ish is not null");
			if (adBannerPartner.equals("admob smart")) {
				adLayout.setVisibility(View.VISIBLE);
				mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(adUnitId);
				AdRequest adRequest = new AdRequest.Builder().
						addTestDevice("YOUR_TEST_DEVICE_ID_1").
						addTestDevice("YOUR_TEST_DEVICE_ID_2").
						build();
				mAdView.loadAd(adRequest);
				adLayout.addView(mAdView);

				// showBackupMopub attaches its listener to mAdView, so it must run after mAdView
				// is created.
				showBackupMopub();
			} else if (adBannerPartner.equals("admob large")) {
				adLayout.setVisibility(View.VISIBLE);
				mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.LARGE_BANNER);
				mAdView.setAdUnitId(adUnitId);
				AdRequest adRequest = new AdRequest.Builder().
						addTestDevice("YOUR_TEST_DEVICE_ID_2").
						build();
				mAdView.loadAd(adRequest);
				adLayout.addView(mAdView);
			} else if (adBannerPartner.equals("mopub")) {
				String moPubBannerId = configuration.getMoPubBannerId();
				if (moPubBannerId == null || moPubBannerId.equals("")) {
					moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
				}
				// The MoPub banner uses its own view from the layout, so the AdMob container is
				// hidden.
				adLayout.setVisibility(View.GONE);

				moPubView = (MoPubView) findViewById(R.id.mopubAdview);
				moPubView.setVisibility(View.VISIBLE);
				moPubView.setAdUnitId(moPubBannerId);
				moPubView.loadAd();
			} else if (adBannerPartner.equals("facebook")) {
				String facebookAdId = configuration.getFacebookBannerId();
				if (facebookAdId == null || facebookAdId.equals("")) {
					facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
				}
				adLayout.setVisibility(View.VISIBLE);
				fAdView = new com.facebook.ads.AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
				AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_1");

				adLayout.addView(fAdView);
				// If the Facebook banner fails, it is swapped for the MoPub banner, in the same
				// way showBackupMopub does for AdMob.
				fAdView.setAdListener(new AdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
						String moPubBannerId = configuration.getMoPubBannerId();
						if (moPubBannerId == null || moPubBannerId.equals("")) {
							moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
						}
						adLayout.setVisibility(View.GONE);

						moPubView = (MoPubView) findViewById(R.id.mopubAdview);
						moPubView.setVisibility(View.VISIBLE);
						moPubView.setAdUnitId(moPubBannerId);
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
				mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(adUnitId);
				AdRequest adRequest = new AdRequest.Builder().
						addTestDevice("YOUR_TEST_DEVICE_ID_2").
						build();
				mAdView.loadAd(adRequest);
				adLayout.addView(mAdView);

				showBackupMopub();
			}
		} else {
			Log.d("helloadmobnull", "ish is null");
			adLayout.setVisibility(View.VISIBLE);
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(adUnitId);
			AdRequest adRequest = new AdRequest.Builder().
					addTestDevice("YOUR_TEST_DEVICE_ID_2").
					build();
			mAdView.loadAd(adRequest);
			adLayout.addView(mAdView);

			showBackupMopub();
		}

		// interstitial ads
		adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
		// The MoPub interstitial is created and loaded whatever the partner is, because
		// onBackPressed falls back to it in the admob branch, the default branch and the
		// no-partner case. The "mopub" branch below replaces it with a new instance.
		moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
		moPubInterstitial.setInterstitialAdListener(this);
		moPubInterstitial.load();

		if (adInterstitialPartner != null) {
			if (adInterstitialPartner.equals("admob")) {
				// When the AdMob interstitial is closed, a new one is requested and the user is
				// taken back, so closing the ad completes the back navigation.
				admobInterstitial = new InterstitialAd(this);
				admobInterstitial.setAdUnitId(admobInterstitialId);
				requestNewInterstitial();
				admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {
						Log.d("helloViewDis0", "ad loaded");
					}

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.d("helloViewDis00", String.valueOf(errorCode));
						Log.d("helloViewDis1", "in mopub");
					}

					@Override
					public void onAdLeftApplication() {
					}

					@Override
					public void onAdClosed() {
						requestNewInterstitial();
						takeUserBack();
					}
				});
			} else if (adInterstitialPartner.equals("mopub")) {
				moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
				moPubInterstitial.setInterstitialAdListener(this);
				moPubInterstitial.load();
				Log.d("helloViewDis1", "in mopub");
			} else if (adInterstitialPartner.equals("aerserv")) {
				// For this partner no interstitial is created and admobInterstitial stays null.
				// onBackPressed sends this case to its last branch, which checks for null before
				// using it.
				String aerServInterstitialId = configuration.getAerServInterstitialId();

				if (aerServInterstitialId != null && !aerServInterstitialId.equals("")) {


				}
			}
		} else {
			// With no partner stored, AdMob is the interstitial, and closing it triggers
			// takeUserBack the same way as in the admob branch.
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

		// Runs the same lookup and config fetch a second time. Its callbacks set stateGameId again
		// and log the link, but they send no request.
		ParseQuery<ParseObject> secondStateGameIdsQuery = ParseQuery.getQuery("StateGameIds");

		secondStateGameIdsQuery.whereEqualTo("stateName", state);
		secondStateGameIdsQuery.whereEqualTo("drawName", gameNameForToolbar);
		secondStateGameIdsQuery.addAscendingOrder("drawName");
		secondStateGameIdsQuery.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(final List<ParseObject> gameIdRows, ParseException e) {
				Log.d("helloyou",String.valueOf(gameIdRows != null ? gameIdRows.size() : 0));
				if (e == null) {
					if (gameIdRows.isEmpty()) return;
					stateGameId = gameIdRows.get(0).getString("drawIds");
					Log.d("checkingapp1", stateGameId);
					ParseConfig.getInBackground(new ConfigCallback() {
						public void done(ParseConfig config, ParseException e) {
							if (e == null) {
								String link = config.getString("PAST_RESULTS");
								Log.d("stringstuff", link + "101&draws=15");
							}
							String welcomeMessage = e == null ? config.getString("welcomeMessage", "Welcome!") : "Welcome!";

							Log.d("TAG", String.format("Welcome Messsage From Config = %s", welcomeMessage));
						}
					});
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Loads a new AdMob interstitial into admobInterstitial. It is called only on paths that have
	 * already created that object.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().
				addTestDevice("YOUR_TEST_DEVICE_ID_2").
				build();
		admobInterstitial.loadAd(adRequest);
	}


	public String numberMatchUrl;


	/**
	 * Walks REQUEST_RESULTS_BY_DATE > draws > draw and records each draw's results and date. It
	 * then inflates one card per entry, with one grey ball per number. On a parse failure the
	 * catch blocks log the error and return without adding cards.
	 */
	private void handleXMLResponce(String result) {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the response comes from the network, so entity references are not expanded
		dbf.setExpandEntityReferences(false);
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(result));
			// Parse errors throw a SAXException and read problems an IOException. Both are caught
			// at the end of the method.
			Document doc = db.parse(is);


			if (doc != null) {
				NodeList nodeList = doc
						.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
				// for each node in the list, run the action:
				// this is the parent for the information that this method needs

				for (int i = 0; i < nodeList.getLength(); i++) {

					Element fstElmnt = (Element) nodeList.item(i);

					// getElementsByTagName matches descendants at any depth, not only direct
					// children.
					NodeList nl = fstElmnt.getElementsByTagName(KEY_DRAWS);

					for (int J = 0; J < nl.getLength(); J++) {

						NodeList nldraw = ((Element) nl.item(J))
								.getElementsByTagName(KEY_DRAW);
						for (int K = 0; K < nldraw.getLength(); K++) {

							Log.e("Responce", "nldraw: " + nldraw.getLength());
							Element edraw = (Element) nldraw.item(K);

							String strDate = DateUtilities.getValue(edraw,
									KEY_DATE);
							String strResult = DateUtilities.getValue(edraw,
									KEY_RESULT);
							// Separators are made consistent: a space-separated result "5 12 23"
							// is stored as "5-12-23;<date>". A result that already contains a
							// hyphen is stored unchanged.
							if (!strResult.contains("-")) {
								lotteryNumberList.add(strResult.replace(" ", "-") + ";" + strDate);
							} else {
								lotteryNumberList.add(strResult + ";" + strDate);
							}


						}
					}
				}
				for (String data : lotteryNumberList) {
					// Index 0 holds the numbers and index 1 holds the date. This split relies on
					// neither part containing a semicolon.
					String[] separated = data.split(";");
					// Reformats the date from the "EEE MM/dd/yy" pattern to the "EEEE MMMM dd,
					// yyyy" pattern, which spells out the weekday and the month name.
					String date = DateUtilities.convertToNewDate(separated[1],
							"EEE MM/dd/yy", "EEEE MMMM dd, yyyy");
					Log.e("Responce1", "here3");
					String CurrentStringOverdue;
					if (data.length() == 1) {
						CurrentStringOverdue = data;
					} else {
						CurrentStringOverdue = data.replace("-", "-");
					}

					Log.e("CurrentStringOverdue", CurrentStringOverdue);
					Log.e("CurrentStringOverdue1", separated[1]);
					String numbersText = separated[0];
					// Splits the numbers on hyphens. trim then strips leftover spaces, so "5 - 12"
					// gives the balls "5" and "12".
					String[] numbers = numbersText.split("-");
					// The row is inflated with no parent, so the root layout parameters from the
					// XML are not applied until the row is added to pastResultsList.
					View row = getLayoutInflater().inflate(R.layout.include_single_game_card_two, null);
					FlexboxLayout ballLayout = (FlexboxLayout) row.findViewById(R.id.resultsBallLayout);
					TextView tvLotteryDate = (TextView) row.findViewById(R.id.drawing_date);
					tvLotteryDate.setText(date);

					for (String s : numbers) {

						Log.e("Responce1", s);
						View view = layoutInflater.inflate(R.layout.row_grey_ball_two, null);
						TextView textView = (TextView) view.findViewById(R.id.number);
						textView.setText(s.trim());
						ballLayout.addView(view);
					}
					// Cards are appended in the order the XML lists the draws.
					pastResultsList.addView(row);


				}


			}
			// The dialog is dismissed only when parsing completes. The catch blocks return before
			// this point.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (ParserConfigurationException e) {
			Log.e("Error: ", e.getMessage());
			return;
		} catch (SAXException e) {
			Log.e("Error: ", e.getMessage());
			return;
		} catch (IOException e) {
			Log.e("Error: ", e.getMessage());
			return;
		}
	}




	/**
	 * Starts a new MoreGameDetailsActivity with all the extras received in onCreate. finish then
	 * removes this screen, so Back from the details screen does not return here.
	 */
	private void takeUserBack(){
		Intent backToGameActivity = new Intent(LottoSingleGamePastResultsActivity.this, MoreGameDetailsActivity.class);
		backToGameActivity.putExtra("hotNumbersUrl", urlForWebview);
		backToGameActivity.putExtra("gameName", gameNameForToolbar);
		backToGameActivity.putExtra("state", state);
		backToGameActivity.putExtra("country", country);
		backToGameActivity.putExtra("payoutImageUrl", urlForPayouts);
		backToGameActivity.putExtra("frequencyUrl", urlForFrequency);
		backToGameActivity.putExtra("gameJackpot", jackpot);
		backToGameActivity.putExtra("modelJackpot", modelJackpot);
		backToGameActivity.putExtra("gameWinnersUrl", urlForGameWinners);
		backToGameActivity.putExtra("numberMatchUrl", numberMatchUrl);
		backToGameActivity.putExtra("chatUrl", chatUrl);
		startActivity(backToGameActivity);
		finish();
	}

	/**
	 * Every menu item, including the up arrow, goes through onBackPressed, so up navigation can
	 * also show an interstitial.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onBackPressed();

		return true;
	}


	@Override
	public void onInterstitialDisplayed(final Ad ad) {
		Log.d("hellofacebook", "displayed");
	}

	/**
	 * When the Facebook interstitial is closed, back navigation completes.
	 */
	@Override
	public void onInterstitialDismissed(final Ad ad) {
		takeUserBack();
	}

	/**
	 * A Facebook load error goes straight back. The facebook branch of onBackPressed does not call
	 * takeUserBack itself, so without this the back press would leave the user on this screen.
	 */
	@Override
	public void onError(final Ad ad, final AdError adError) {
		Log.d("hellofacebooknotwork", String.valueOf(ad));
		takeUserBack();
	}

	/**
	 * The Facebook ad is requested only on a back press, so it is shown as soon as it arrives.
	 */
	@Override
	public void onAdLoaded(final Ad ad) {
		Log.d("hellofacebookloaded", "loaded");
		facebookInterstitialAd.show();
	}

	@Override
	public void onAdClicked(final Ad ad) {
	}

	/**
	 * MoPub load results are not handled here. onBackPressed checks isReady at the moment it needs
	 * the ad.
	 */
	@Override
	public void onInterstitialLoaded(final MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialFailed(final MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {
	}

	@Override
	public void onInterstitialShown(final MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialClicked(final MoPubInterstitial interstitial) {
	}

	/**
	 * When the MoPub interstitial is closed, back navigation completes.
	 */
	@Override
	public void onInterstitialDismissed(final MoPubInterstitial interstitial) {

		takeUserBack();
	}

	/**
	 * Releases each ad object that exists: both banners and both interstitials.
	 */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		if(fAdView != null)
		{
			fAdView.destroy();
		}
		if(facebookInterstitialAd != null){
			facebookInterstitialAd.destroy();
		}
		if(moPubInterstitial != null){
			moPubInterstitial.destroy();
		}
		if(moPubView != null){
			moPubView.destroy();
		}
		if (moPubInterstitial != null) {
			moPubInterstitial.destroy();
		}
		super.onDestroy();

	}

	/**
	 * Only the AdMob banner is paused and resumed with the activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * Gives mAdView a listener that replaces it on failure. On a load failure the AdMob container
	 * is hidden and the MoPub banner from the layout is shown, using the configured id or the
	 * default.
	 */
	private void showBackupMopub() {
		mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("admobloaded", "admob loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Admob failed to load. Have moPub as backup;
				String moPubBannerId = configuration.getMoPubBannerId();
				if (moPubBannerId == null || moPubBannerId.equals("")) {
					moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
				}
				adLayout.setVisibility(View.GONE);

				moPubView = (MoPubView) findViewById(R.id.mopubAdview);
				moPubView.setVisibility(View.VISIBLE);
				moPubView.setAdUnitId(moPubBannerId);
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
	 * Decides by AD_PARTNER_INTER how to leave the screen. Every branch either shows an
	 * interstitial whose close callback calls takeUserBack, or calls takeUserBack directly.
	 * super.onBackPressed is never called, so the screen leaves only through takeUserBack.
	 */
	@Override
	public void onBackPressed() {
		if((!(adInterstitialPartner == null))){
			if(adInterstitialPartner.equals("admob")) {
				if (admobInterstitial.isLoaded()) {
					admobInterstitial.show();
				} else {
					if (moPubInterstitial.isReady()) {
						moPubInterstitial.show();
					} else {
						takeUserBack();
					}
				}
			}
			else if(adInterstitialPartner.equals("facebook")){
				// Nothing is shown yet. The ad loads in the background, and onAdLoaded, onError or
				// onInterstitialDismissed finish the navigation.
				loadInterstitialAd();
			}
			else if(adInterstitialPartner.equals("mopub")){
				Log.d("helloViewDisOO", "backMopub");
				// For the mopub partner, the MoPub interstitial is tried first, then
				// mInterstitialAd if it has been set and has loaded, and otherwise the user goes
				// back directly.
				if (moPubInterstitial.isReady()) {
					moPubInterstitial.show();
				} else {
					if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
						mInterstitialAd.show();
					}
					else {
						takeUserBack();
					}
					Log.d("helloViewDisOOO", "backMopubMain");
				}
			}
			else{
				// Covers partners such as "aerserv", for which admobInterstitial may be null, so
				// it is checked before use.
				if (admobInterstitial != null && admobInterstitial.isLoaded()) {
					admobInterstitial.show();
				} else {
					if (moPubInterstitial.isReady()) {
						moPubInterstitial.show();
					} else {
						takeUserBack();
					}
				}
			}
		}
		else{
			// With no partner stored, onCreate's else branch created admobInterstitial, so it is
			// not null here.
			if (admobInterstitial.isLoaded()) {
				admobInterstitial.show();
			}
			else {
				if (moPubInterstitial.isReady()) {
					moPubInterstitial.show();
				} else {
					takeUserBack();
				}
			}
		}
	}
	/**
	 * Creates a new Facebook interstitial on each call, with this activity as its listener, and
	 * starts loading it. The id falls back to the default when the config value is null or empty.
	 */
	private void loadInterstitialAd() {
		String fAdID;
		String fAdIdCheck = configuration.getFacebookInterstitialId();
		if(fAdIdCheck == null || fAdIdCheck.equals("")){
			fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
		}
		else{
			fAdID = configuration.getFacebookInterstitialId();
		}
		facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this,fAdID);
		// Set listeners for the Interstitial Ad
		facebookInterstitialAd.setAdListener(this);
		AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_2");
		// Load a new interstitial ad
		facebookInterstitialAd.loadAd();
	}

}
