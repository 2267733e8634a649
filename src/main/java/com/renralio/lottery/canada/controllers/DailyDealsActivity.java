/*
 * Shows a list of deal records fetched in the background from Parse, with a banner and an
 * interstitial ad chosen by partner strings kept in default shared preferences. onCreate reads the
 * game context extras from the launching intent and picks banner and interstitial ad units from
 * the app configuration. It then starts the deals query and logs a "Daily Deals" event to three
 * analytics clients. Leaving the screen, by back press or any toolbar item, may show an
 * interstitial first. The dismissal of that ad, or its absence, leads to takeUserBack, which
 * reopens MoreGameDetailsActivity with the same extras and finishes this activity.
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
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.DailyDealsAdapter;
import com.renralio.lottery.canada.models.DailyDeals;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the Facebook and the MoPub interstitial listener interfaces, so the two
 * onInterstitialDismissed overloads are told apart only by their parameter type; both end in
 * takeUserBack.
 */
public class DailyDealsActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {

    public Activity activity;
    public Calendar c;
    public int day;
    public int month;
    public int year;
    public Boolean showInterstitial;
    public String lastInerstitialDate;
    public  SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public ListView newsListView;
    private DailyDealsAdapter dealsAdapter;
    public LinearLayout emptyState;
    /**
     * Holds the "comingFrom" extra; only the exact value "more games" makes onCreate copy the game
     * extras into the fields below.
     */
    public String incomingIntent;
    /**
     * These game context fields stay null unless comingFrom is "more games"; takeUserBack writes
     * them back out under the same extra keys they were read from.
     */
    public String jackpot;
    public String modelJackpot;
    public String state;
    public String country;
    public String gameNameForToolbar;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForWebview;
    public String urlForPayouts;
    public String chatUrl;
    public String numberMatchUrl;
    public String urlForGameWinners;
    public String[] games;
    public String language;
    public AppConfiguration configuration;
    /**
     * Read once in onCreate from "AD_PARTNER_INTER"; onBackPressed branches on the same value, so
     * the two must agree on which interstitial object exists.
     */
    public String adInterstitialPartner;
    public Spinner spinner;

    /**
     * Created in onCreate only when the interstitial partner is "admob" or missing; for any other
     * value it stays null.
     */
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    private com.facebook.ads.InterstitialAd interstitialAd;
    InterstitialAd mInterstitialAd;
    public AdView fAdView;
    public com.google.android.gms.ads.AdView mAdView;
    public RelativeLayout adLayout;
    public MoPubView moPubView;
    public MoPubInterstitial moPubInterstitial;
    /**
     * AdMob banner unit, taken from the configuration's number matcher ad unit id whenever that is
     * non-null.
     */
    public String adUnitId;
    public String moPubInterstitialId;
    /**
     * Created anew on each back press with the "facebook" partner; onAdLoaded shows it as soon as
     * it loads.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public String interServe;
    /**
     * Set to null in onCreate; onBackPressed treats null and "not available" as having no AerServ
     * interstitial.
     */
    public String aerServInterstitialReady;
    public static PinpointManager pinpointManager;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_deals);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(R.string.more_apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        configuration = ConfigurationService.getAppConfiguration(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        Intent intent = getIntent();
        aerServInterstitialReady = null;
        emptyState = (LinearLayout) findViewById(R.id.emptyState);
        // The next line calls equals on this value, so the activity must be launched with a
        // "comingFrom" extra or onCreate fails.
        incomingIntent = intent.getStringExtra("comingFrom");

        if (incomingIntent.equals("more games")) {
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
        }

        // Each ad unit id falls back to a fixed string when the configuration gives none; the
        // interstitial ids also fall back on an empty string, while the banner id falls back only
        // on null.
        if (configuration.getNumberMatcherAdUnitId() != null) {
            adUnitId = configuration.getNumberMatcherAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }

        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
            // The banner partner comes from "AD_PARTNER_SECOND". "admob smart", any unknown value
            // and a missing value all give an AdMob smart banner, "admob large" gives a large
            // banner, "facebook" gives a 50dp-high Facebook banner, and "aerserv" adds no banner
            // view.
            String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
            Log.d("helloadpartner", String.valueOf(adBannerPartner));

            if (adBannerPartner != null) {
                Log.d("helloadmobnull", "ish is not null");

                if (adBannerPartner.equals("admob smart")) {
                    adLayout.setVisibility(View.VISIBLE);
                    mAdView = new com.google.android.gms.ads.AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(adUnitId);
                    // The request registers a test device id, so that device receives test ads
                    // instead of live ones.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
                    mAdView.loadAd(adRequest);
                    adLayout.addView(mAdView);

                } else if (adBannerPartner.equals("admob large")) {
                    adLayout.setVisibility(View.VISIBLE);
                    mAdView = new com.google.android.gms.ads.AdView(this);
                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                    mAdView.setAdUnitId(adUnitId);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
                    mAdView.loadAd(adRequest);
                    adLayout.addView(mAdView);

                } else if (adBannerPartner.equals("aerserv")) {
                    String aerServBannerId = configuration.getAerServBannerId();
                    if (aerServBannerId != null && !aerServBannerId.equals("")) {

                    }
                } else if (adBannerPartner.equals("facebook")) {
                    String facebookAdId = configuration.getFacebookBannerId();
                    if (facebookAdId == null || facebookAdId.equals("")) {
                        facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                    }
                    adLayout.setVisibility(View.VISIBLE);
                    // The Facebook banner takes its placement id in the constructor, unlike the
                    // AdMob view, which gets its unit id through a setter.
                    fAdView = new AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
                    adLayout.addView(fAdView);

                    fAdView.setAdListener(new AdListener() {
                        // Falls back to a MoPub banner when the Facebook banner fails
                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            String moPubBannerId = configuration.getMoPubBannerId();
                            if (moPubBannerId == null || moPubBannerId.equals("")) {
                                moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                            }
                            // Hides the container holding the failed Facebook banner and switches
                            // to the separate MoPub view from the layout, so at most one banner is
                            // on screen.
                            adLayout.setVisibility(View.GONE);
                            // Assigning the field here is what lets onDestroy release the MoPub
                            // banner later.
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
                    mAdView = new com.google.android.gms.ads.AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(adUnitId);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
                    mAdView.loadAd(adRequest);
                    adLayout.addView(mAdView);
                }
            } else {
                Log.d("helloadmobnull", "ish is null");
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }

            // "admob" and a missing value build an AdMob interstitial and start loading it now, so
            // it can be ready by the time the user leaves; "facebook" waits until the back press
            // to load.
            adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

            if (adInterstitialPartner != null) {

                if (adInterstitialPartner.equals("admob")) {
                    admobInterstitial = new InterstitialAd(this);
                    admobInterstitial.setAdUnitId(admobInterstitialId);
                    admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Closing the ad is itself the exit path, so dismissing it leaves the
                            // screen just as a back press without an ad would.
                            takeUserBack();
                        }
                    });
                    requestNewInterstitial();
                } else if (adInterstitialPartner.equals("facebook")) {

                } else if (adInterstitialPartner.equals("aerserv")) {
                    String aerServInterstitialId = configuration.getAerServInterstitialId();
                    if (aerServInterstitialId != null && !aerServInterstitialId.equals("")) {

                    }
                }
            } else {
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Requests a fresh ad before leaving; the "admob" branch above does not.
                        requestNewInterstitial();
                        takeUserBack();
                    }
                });
                requestNewInterstitial();
            }


        // The list starts empty; getDeals fills the adapter when its query returns.
        newsListView = (ListView) findViewById(R.id.appsListView);

        // The adapter starts empty and is filled asynchronously by getDeals; the empty-state view
        // stays visible until a non-empty result arrives.
        dealsAdapter = new DailyDealsAdapter(this, new ArrayList<DailyDeals>());

        newsListView.setAdapter(dealsAdapter);

        // The device language only selects a branch in getDeals; both branches build the same
        // query.
        String language = Locale.getDefault().getLanguage();

        // The query runs in the background, so onCreate returns before any deal is listed.
        getDeals(language);

        //MO E Report
        PayloadBuilder builder = new PayloadBuilder();
        // The region from the configuration is sent as the "state" attribute to both MoEngage here
        // and Answers below.
        builder.putAttrString("state",configuration.getRegion());
        MoEHelper.getInstance(this).trackEvent("Daily Deals",builder.build());

        //AWS Analytics
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Daily Deals");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        // submitEvents sends the event recorded on the line before.
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        //Fabric Analytics
        Answers.getInstance().logCustom(new CustomEvent("Daily Deals")
                .putCustomAttribute("state", configuration.getRegion()));
    }



    /**
     * Queries DailyDeals objects whose "type" is "deal" off the main thread. The callback appends
     * every result to dealsAdapter and hides emptyState when at least one arrives; on a query
     * error nothing changes, so the empty state stays visible.
     */
    private void getDeals(String language) {

        if (!language.equals("en") && !language.equals("es")) {

            ParseQuery<DailyDeals> query = ParseQuery.getQuery(DailyDeals.class);
            query.whereEqualTo("type", "deal");
            query.findInBackground(new FindCallback<DailyDeals>() {
                @Override
                public void done(List<DailyDeals> deals, ParseException e) {
                    if (e == null) {
                        // With zero results the loop below adds nothing and emptyState stays
                        // visible.
                        if (deals.size() > 0) {
                            emptyState.setVisibility(View.GONE);
                        }
                        // Items are appended, not replaced, so calling getDeals twice on the same
                        // adapter would list each deal twice.
                        for (int i = 0; i < deals.size(); i++) {
                            dealsAdapter.add(deals.get(i));
                        }
                    }
                }
            });

        } else {

            ParseQuery<DailyDeals> query = ParseQuery.getQuery(DailyDeals.class);
            query.whereEqualTo("type", "deal");
            query.findInBackground(new FindCallback<DailyDeals>() {
                @Override
                public void done(List<DailyDeals> deals, ParseException e) {
                    if (e == null) {
                        if (deals.size() > 0) {
                            emptyState.setVisibility(View.GONE);
                        }
                        // Each deal is added one at a time, keeping the order the query returned.
                        for (int i = 0; i < deals.size(); i++) {
                            dealsAdapter.add(deals.get(i));
                        }
                    }
                }
            });
        }
    }

    /**
     * Expects admobInterstitial to be non-null; onCreate and the close listeners call this only on
     * the paths that create it.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Every path either shows an interstitial, whose dismissal calls takeUserBack, or calls
     * takeUserBack directly, which starts a new details activity and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // A missing partner value and "admob" both rely on the AdMob interstitial built in
        // onCreate.
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // isLoaded is false while the ad is still loading or after it failed; the user
                // then leaves at once without waiting for it.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    takeUserBack();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // The Facebook ad is only requested here. The user leaves through onAdLoaded
                // showing it and then onInterstitialDismissed, or through onError if loading
                // fails.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("aerserv")) {
                // Only the null and "not available" states lead straight to takeUserBack.
                if (aerServInterstitialReady != null) {
                    if (aerServInterstitialReady.equals("not available")) {
                        takeUserBack();
                    }
                } else {
                    takeUserBack();
                }
            } else {
                // For "mopub" or an unknown partner onCreate creates no AdMob interstitial.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    takeUserBack();
                }
            }
        } else {
            // With no partner saved, onCreate built the AdMob interstitial, so admobInterstitial
            // is non-null here.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                takeUserBack();
            }
        }
    }

    /**
     * Rebuilds the details intent from the fields copied in onCreate and sets "comingFrom" to
     * "more games". Because finish follows, pressing back in the details screen does not return
     * here.
     */
    private void takeUserBack() {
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
        // This sends the details screen the same marker that this activity checks in onCreate
        // before it copies the game extras.
        backToGameActivity.putExtra("comingFrom", "more games");
        backToGameActivity.putExtra("chatUrl", chatUrl);
        startActivity(backToGameActivity);
        finish();
    }

    /**
     * Opens DashboardActivity and finishes this activity, so back from the dashboard does not
     * return here.
     */
    private void goToDashboard() {
        Intent backToDashboard = new Intent(this, DashboardActivity.class);
        startActivity(backToDashboard);
        finish();
    }

    /**
     * Opens MainActivity and finishes this activity in the same way as goToDashboard.
     */
    private void goHome() {
        Intent backToHome = new Intent(this, MainActivity.class);
        startActivity(backToHome);
        finish();
    }

    /**
     * Builds a new Facebook interstitial on each call, using the configured placement id, or a
     * fixed fallback when that is null or empty, and registers this activity as its listener.
     */
    private void loadInterstitialAd() {

        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        // Registering this activity routes the load, error and dismiss callbacks to the Facebook
        // listener methods below.
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("YOUR_FACEBOOK_INTERSTITIAL_TEST_DEVICE_ID");

        // Loading is asynchronous; the ad only appears once onAdLoaded runs.
        facebookInterstitialAd.loadAd();
    }

    // facebook interstitials

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Only logs; the user leaves this screen in onInterstitialDismissed, not when the ad is
        // displayed.
        Log.d("hellofacebook", "displayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissing the Facebook interstitial completes the exit that started in onBackPressed.
        takeUserBack();
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // The interstitial is loaded only on a back press, so a failed load leaves as a
        // dismissal does.
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        takeUserBack();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // Showing as soon as loading completes is what turns the Facebook load into an ad shown on
        // exit.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    // mopub interstitials
    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        // Leaves this screen the same way the Facebook dismissal does.
        takeUserBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, goes through onBackPressed
        // and so may show an interstitial before leaving.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {

        // Each ad object is released only if it was created; the null checks cover the partners
        // whose objects were never built.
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

        // The ad objects are released before the superclass tears the activity down.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner is paused; the Facebook and MoPub views are left as they are.
        if (mAdView != null) {
            mAdView.pause();
        }
        // The MoPub objects are released in onDestroy.
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the AdMob banner paused in onPause, and does nothing when no AdMob banner was
        // built.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

}
