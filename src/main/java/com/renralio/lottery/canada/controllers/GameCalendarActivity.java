/*
 * Shows the draw calendar for one lottery game and serves banner and interstitial ads around that
 * screen. The game and region come from the launching intent and the app configuration. A
 * background Parse query fetches the matching GameDrawingTimes record, and its comma-separated
 * draw days fill a list that is sized to show every row. The banner network is picked from a
 * stored preference, and a failed AdMob or Facebook banner is replaced by a MoPub banner. Every
 * exit goes through onBackPressed, which may show an interstitial first. The interstitial's close
 * callback, or onBackPressed directly, then calls takeUserBack, which reopens
 * MoreGameDetailsActivity with the same extras and finishes this screen.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.BooksAdapter;
import com.renralio.lottery.canada.adapters.GameCalendarAdapter;
import com.renralio.lottery.canada.models.GameDrawingTimes;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the Facebook and the MoPub interstitial listener interfaces, so both networks
 * report to this activity. The two onInterstitialDismissed overloads differ only by parameter
 * type, and both lead to takeUserBack.
 */
public class GameCalendarActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * Loaded in onCreate and read later by ad callbacks for fallback ad unit ids and by the Parse
     * query for the region.
     */
    public AppConfiguration configuration;
    public com.google.android.gms.ads.AdView mAdView;
    public int year;
    public int month;
    public int day;
    public Calendar c;
    public LinearLayout noBooks;
    public WebView webView;
    public Activity activity;
    public String[] games;
    public ListView newsListView;
    public Button goBack;
    public String urlForGameWinners;
    public String gameNameForToolbar;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForPayouts;
    public RelativeLayout adLayout;
    public AdView fAdView;
    public String searchLanguage;
    /**
     * Draw-day names split from the fetched record; they back the rows of the calendar list.
     */
    public ArrayList<String> favlist;
    public ListView partsListView;
    public String country;
    public String state;
    public String jackpot;
    public String modelJackpot;
    public String numberMatchUrl;
    public String chatUrl;
    public String adInterstitialPartner;
    public String aerServInterstitialReady;
    public Boolean showInterstitial;
    public Spinner spinner;
    public String interServe;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Built only when the interstitial preference is "admob" or missing. In every other case it
     * stays null, which is why one branch of onBackPressed null-checks it.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Rebuilt by loadInterstitialAd on each back press when the interstitial partner is
     * "facebook"; released in onDestroy.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public String moPubInterstitialId;
    /**
     * Always created and loaded in onCreate whatever the preference says, so the isReady calls in
     * onBackPressed always have an instance.
     */
    public MoPubInterstitial moPubInterstitial;
    public MoPubView moPubView;
    private String admobInterstitialId;
    private BooksAdapter newsAdapter;
    /**
     * AdMob banner unit id, resolved once in onCreate and used by every AdMob banner branch.
     */
    public String adUnitId;
    public static PinpointManager pinpointManager;
    public String language;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public String lastInerstitialDate;
    /**
     * Only read in the "mopub" branch of onBackPressed, where it is null-checked before use.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.game_calendar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The configuration is fetched before any ad or query setup because all of those read ids
        // or the region from it.
        configuration = ConfigurationService.getAppConfiguration(this);
        newsListView = findViewById(R.id.appsListView);
        goBack = findViewById(R.id.goBack);
        // These extras are kept in fields so that takeUserBack can hand the same keys back to the
        // details screen. gameName also filters the Parse query.
        Intent intent = getIntent();
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        chatUrl = intent.getStringExtra("chatUrl");
        // Both ad-partner choices are read from the default shared preferences:
        // "AD_PARTNER_SECOND" for the banner and "AD_PARTNER_INTER" for the interstitial.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;
        moPubView = findViewById(R.id.mopubAdview);

        configuration = ConfigurationService.getAppConfiguration(this);
        // Precedence is the more-options id, then the backup id, then a fixed literal. For
        // example, a null more-options id with backup "b1" gives adUnitId "b1". Only null is
        // checked here, so an empty string is used as it is.
        if (configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else {
            if (configuration.getBackupAdUnitId() != null) {
                adUnitId = configuration.getBackupAdUnitId();
            } else {
                adUnitId = "YOUR_ADMOB_BANNER_ID";
            }
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // The equals("") and isEmpty() tests are the same check; a null or empty configured id
        // falls back to the fixed literal.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }
        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }

        aerServInterstitialReady = null;
        adLayout = findViewById(R.id.adViewContainer);
        // Matches are exact and case-sensitive: "admob smart", "admob large", "mopub" and
        // "facebook". Any other value, or no value at all, gets a smart AdMob banner with a MoPub
        // fallback.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                // The builder registers test device ids so that those devices receive test ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_SECOND_TEST_DEVICE_ID").addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                // This must run after mAdView is assigned, because it installs the load listener
                // on that view. On failure the listener swaps in the MoPub banner.
                showBackupMopub();
            } else if (adBannerPartner.equals("admob large")) {
                // Unlike the smart-banner branches, the large banner gets no failure listener, so
                // it has no MoPub fallback.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("mopub")) {
                String moPubBannerId = configuration.getMoPubBannerId();
                if (moPubBannerId == null || moPubBannerId.equals("")) {
                    moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                }
                // The MoPub banner lives in its own view in the layout, so the generic ad
                // container is hidden instead of filled.
                adLayout.setVisibility(View.GONE);
                moPubView = findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(moPubBannerId);
                moPubView.loadAd();
            } else if (adBannerPartner.equals("facebook")) {
                String facebookAdId = configuration.getFacebookBannerId();
                if (facebookAdId == null || facebookAdId.equals("")) {
                    facebookAdId = "YOUR_FACEBOOK_BANNER_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                // A Facebook banner with a 50dp height is added to the shared container.
                fAdView = new AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
                adLayout.addView(fAdView);
                // The listener is attached before loadAd so that a load error reaches it. onError
                // repeats the MoPub swap that showBackupMopub performs for AdMob.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String moPubBannerId = configuration.getMoPubBannerId();
                        if (moPubBannerId == null || moPubBannerId.equals("")) {
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = findViewById(R.id.mopubAdview);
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
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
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
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }


        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        // This loads regardless of the interstitial preference, so MoPub is ready as the second
        // choice in several onBackPressed branches.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // The "admob" branch pairs the AdMob interstitial with a listener that reloads it
                // and leaves the screen when it is closed.
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                requestNewInterstitial();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("helloViewDis0", "ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is only logged here. On back press, isLoaded is then false
                        // and the code falls through to MoPub or navigates directly.
                        Log.d("helloViewDis00", String.valueOf(errorCode));
                        Log.d("helloViewDis1", "in mopub");

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // After the ad is closed, a fresh ad is requested and the user leaves the
                    // screen. takeUserBack also finishes this activity.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        takeUserBack();
                    }
                });
            }
            else if (adInterstitialPartner.equals("mopub")) {

                // Replaces the instance created above with a fresh, separately loaded one for the
                // "mopub" preference.
                moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");

            }
            else if (adInterstitialPartner.equals("aerserv")) {
                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if (aerServInterstitialId != null && !aerServInterstitialId.equals("")) {

                }
            }
        }else{
            // With no stored preference, the setup matches the "admob" branch but the listener
            // handles only the close event.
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


        partsListView = findViewById(R.id.partsListView);

        //Querying parse to get game data
        String language = Locale.getDefault().getLanguage();
        // Only English and Spanish are kept, and any other device language maps to "en"; for
        // example, "fr" gives "en".
        searchLanguage = "en";
        if (language.equals("en") || language.equals("es")) {
            searchLanguage = language;
        }

        Log.d("hellowthere0", "Trudatte: "+configuration.getRegion());
        Log.d("hellowthere00", "Trudatte: "+gameNameForToolbar);

        // Matches records whose stateName equals the configured region and whose gameName equals
        // the intent's game name. The results arrive later on the callback below.
        ParseQuery<GameDrawingTimes> query = ParseQuery.getQuery(GameDrawingTimes.class);
        query.whereEqualTo("stateName", configuration.getRegion());
        query.whereEqualTo("gameName", gameNameForToolbar);
        query.findInBackground(new FindCallback<GameDrawingTimes>() {
            @Override
            public void done(List<GameDrawingTimes> drawingTimes, ParseException e) {
                // On an error the list can be null, so the size is logged through a null-safe
                // ternary.
                Log.d("hellowthere", "Trudatte: "+String.valueOf(drawingTimes != null ? drawingTimes.size() : 0));
                if (e == null) {
                    // Only the first matching record is used. An empty result leaves the list with
                    // no adapter, and the screen shows no rows.
                    if(drawingTimes.size()>0) {
                        Log.d("hellowthere1", "Trudatte: "+String.valueOf(drawingTimes.size()));
                        // String.valueOf turns a null field into the text "null", so these three
                        // strings are never null.
                        String drawDays = String.valueOf(drawingTimes.get(0).get("drawDays"));
                        String drawTime = String.valueOf(drawingTimes.get(0).get("drawTime"));
                        String ticketCutoff = String.valueOf(drawingTimes.get(0).get("ticketCutoff"));


                        // Splitting on commas gives one row per entry; for example,
                        // "Wednesday,Saturday" gives two rows. Spaces are not trimmed, so "Wed,
                        // Sat" yields "Wed" and " Sat".
                        favlist = new ArrayList<>(Arrays.asList(drawDays.split(",")));
                        // The draw time and the ticket cutoff are single values shared by every
                        // row.
                        GameCalendarAdapter adapter = new GameCalendarAdapter(getApplicationContext(), favlist, drawTime, ticketCutoff);


                        partsListView.setAdapter(adapter);
                        // Must follow setAdapter, because the helper returns without doing
                        // anything while the list has no adapter.
                        setListViewHeightBasedOnChildren(partsListView);
                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });

        // The on-screen button goes through onBackPressed so that the interstitial logic applies
        // to it too.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Moengage Implementation
        PayloadBuilder moeDetailsBuilder = new PayloadBuilder();
        // The same "Game Calendar" event is sent to three analytics services. Two of them also
        // carry the region as a "state" attribute.
        moeDetailsBuilder.putAttrString("state", configuration.getRegion());
        MoEHelper.getInstance(this).trackEvent("Game Calendar", moeDetailsBuilder.build());

        // Amazon Pinpoint Implementation
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Game Calendar");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        // submitEvents sends the recorded Pinpoint event rather than waiting for a later batch.
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        Answers.getInstance().logCustom(new CustomEvent("Game Calendar")
                .putCustomAttribute("state",configuration.getRegion()));

    }

    /**
     * Sets the ListView's height to the sum of all its row heights plus the dividers, so every row
     * shows at once without the list scrolling by itself. For example, 3 rows of 40px with 2px
     * dividers give 120 + 2*2 = 124. The only caller uses it with at least one row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED mode ignores the size part of the spec, so each row measures at its own
        // preferred width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so the adapter may reuse one
            // view to measure every row.
            listItem = listAdapter.getView(i, listItem, listView);
            // Layout params are set only on the first view obtained, since later rows may come
            // back as that same reused view.
            if(i == 0){
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The bare UNSPECIFIED constant acts as a spec of size 0 with no limit, so each row
            // reports its natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of n rows has n-1 dividers between them, which is why the divider height is
        // multiplied by getCount() - 1.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Starts a fresh AdMob interstitial load. admobInterstitial must already exist, so this is
     * only called from branches that created it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Hooks the current AdMob banner so that a failed load hides its container and loads a MoPub
     * banner in its own view. It uses the configured MoPub id, or the fixed literal when that id
     * is null or empty.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String moPubBannerId = configuration.getMoPubBannerId();
                if (moPubBannerId == null || moPubBannerId.equals("")) {
                    moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = findViewById(R.id.mopubAdview);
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
     * The back button, toolbar items and the go-back button all end up here. An interstitial is
     * shown first if one is ready, and its close or dismiss callback calls takeUserBack. Without a ready
     * ad, takeUserBack is called directly.
     */
    @Override
    public void onBackPressed() {

        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // "admob" preference: AdMob goes first, then the MoPub interstitial loaded in
                // onCreate, then direct navigation. Showing an ad does not navigate by itself; the
                // ad's close callback does.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }else{
                    if (moPubInterstitial.isReady()) {
                        moPubInterstitial.show();
                    }else{
                        takeUserBack();
                    }
                }
            }else if(adInterstitialPartner.equals("facebook")) {
                // The Facebook ad is only requested here. It is shown from onAdLoaded, and
                // onInterstitialDismissed (or onError) then navigates away.
                loadInterstitialAd();
            }else if(adInterstitialPartner.equals("mopub")) {

                Log.d("helloViewDisOO", "backMopub");
                // "mopub" preference: MoPub goes first, then mInterstitialAd if present and
                // loaded, then direct navigation.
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
            }
            else{
                // Other stored values, such as "aerserv", reach this branch. admobInterstitial was
                // not built for them, hence the null check.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }else{
                    if (moPubInterstitial.isReady()) {
                        moPubInterstitial.show();
                    }else{
                        takeUserBack();
                    }
                }
            }
        }else{
            // With no preference, onCreate always built admobInterstitial, so it is used without a
            // null check.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }else{
                if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                }else{
                    takeUserBack();
                }
            }
        }
    }

    /**
     * Each call builds and loads a new Facebook interstitial with this activity as its listener. A
     * null or empty configured id falls back to the fixed literal. The result arrives
     * asynchronously in onAdLoaded or onError.
     */
    private void loadInterstitialAd() {
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        String fAdID;
        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        }else{
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        // Add the device to the list of test devices
        AdSettings.addTestDevice("YOUR_SECOND_FACEBOOK_TEST_DEVICE_HASH");
        facebookInterstitialAd.loadAd();
    }



    /**
     * Starts MoreGameDetailsActivity with the same eleven extras this screen received, so the
     * details screen can rebuild its state. finish() removes this screen, so pressing back from
     * the details screen does not return here.
     */
    private void takeUserBack(){
        Intent backToGameActivity = new Intent(this, MoreGameDetailsActivity.class);
        backToGameActivity.putExtra("hotNumbersUrl", urlForHotNumbers);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook","displayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        takeUserBack();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork",String.valueOf(ad));
        takeUserBack();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded","loaded");
        // The ad is shown as soon as it loads, because it is only requested at the moment the user
        // chose to leave.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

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
        // Closing a MoPub interstitial completes the back navigation that onBackPressed delayed to
        // show it.
        takeUserBack();

    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (fAdView != null) {
            fAdView.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        if (moPubView != null) {
            moPubView.destroy();
        }
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * The AdMob banner is paused here and resumed in onResume. The MoPub objects live until
     * onDestroy.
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
        // Resumes the AdMob banner paused in onPause; mAdView stays null when the banner
        // preference is "mopub" or "facebook".
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
