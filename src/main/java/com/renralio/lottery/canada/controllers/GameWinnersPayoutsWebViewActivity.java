/*
 * Shows a game's winners page in a WebView, with a banner ad and a back-navigation interstitial
 * chosen from stored ad-partner preferences. onCreate reads the game's extras from the launching
 * Intent, picks the banner and interstitial partners from the "AD_PARTNER_SECOND" and
 * "AD_PARTNER_INTER" preferences, loads the page and records a "Game Winners" analytics event.
 * When a page finishes, MyWebClient fetches CSS selectors from the Parse "loadUpdate" table and
 * hides the first match of each. A back press tries to show a loaded interstitial, and leaving
 * happens in goBackToMoreOptions, which reopens MoreGameDetailsActivity with the same extras and
 * finishes this activity.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Calendar;
import java.util.List;

/**
 * Implements both the Facebook and MoPub interstitial listener interfaces, so this activity itself
 * receives those callbacks; the dismissal callbacks lead to goBackToMoreOptions.
 */
public class GameWinnersPayoutsWebViewActivity extends BaseActivity implements com.facebook.ads.InterstitialAdListener,
        MoPubInterstitial.InterstitialAdListener{

    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public String moPubInterstitialId;
    /**
     * AdMob banner unit id, resolved in onCreate from the more-options id, then the backup id,
     * then a fixed default.
     */
    private String adUnitId;
    private String admobInterstitialId;
    public MoPubInterstitial moPubInterstitial;
    /**
     * Created only when the interstitial partner is "admob" or unset; for "mopub", "facebook",
     * "aerserv" or any other value it stays null, which onBackPressed has to allow for.
     */
    private InterstitialAd admobInterstitial;
    public Boolean showInterstitial;
    /**
     * Created only by loadInterstitialAd, that is only on a back press when the interstitial
     * partner is "facebook".
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public String country, aerServInterstitialReady;
    public static PinpointManager pinpointManager;

    /**
     * Copied from the launching Intent in onCreate and handed back unchanged by
     * goBackToMoreOptions, so the previous screen can be rebuilt.
     */
    public String urlForWebview, numberMatchUrl, gameNameForToolbar, modelJackpot;
    public int month, year, day;
    public Calendar c;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Activity activity;
    public MoPubView moPubView;
    public WebView webView;
    public String state;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForPayouts;
    private com.google.android.gms.ads.AdView mAdView;
    public AdView fAdView;
    public String jackpot;
    /**
     * Loading overlay, hidden 200 ms after each page finishes loading.
     */
    public LinearLayout loading;
    public String lastInerstitialDate;
    public String chatUrl;
    public AppConfiguration configuration;
    public RelativeLayout adLayout;
    public String adInterstitialPartner;
    public String interServe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Intent gameTypeIntent = getIntent();
        urlForWebview = gameTypeIntent.getStringExtra("gameWinnersUrl");
        gameNameForToolbar = gameTypeIntent.getStringExtra("gameName");
        urlForHotNumbers = gameTypeIntent.getStringExtra("hotNumbersUrl");
        urlForFrequency = gameTypeIntent.getStringExtra("frequencyUrl");
        urlForPayouts = gameTypeIntent.getStringExtra("payoutImageUrl");
        country = gameTypeIntent.getStringExtra("country");
        state = gameTypeIntent.getStringExtra("state");
        jackpot = gameTypeIntent.getStringExtra("gameJackpot");
        modelJackpot = gameTypeIntent.getStringExtra("modelJackpot");
        numberMatchUrl = gameTypeIntent.getStringExtra("numberMatchUrl");
        chatUrl = gameTypeIntent.getStringExtra("chatUrl");
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;

        // Looked up here, so onDestroy has a reference to destroy even when no branch below shows
        // the MoPub banner.
        moPubView = (MoPubView)findViewById(R.id.mopubAdview);

        configuration = ConfigurationService.getAppConfiguration(this);
        // Banner unit precedence when getters return null: more-options id first, then backup id,
        // then the fixed default.
        if(configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId=configuration.getMoreOptionsAdUnitId();
        } else if(configuration.getBackupAdUnitId()!=null) {
            adUnitId = configuration.getBackupAdUnitId();
        }else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId=configuration.getMoPubInterstitialId();
        // A null or empty configured id falls back to the fixed default value.
        if(moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()){
            moPubInterstitialId="YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        admobInterstitialId=configuration.getAdmobInterstitialId();
        if(admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()){
            admobInterstitialId="YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }


        aerServInterstitialReady = null;

        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Banner partner values handled: "admob smart", "admob large", "mopub" and "facebook"; a
        // missing or unrecognized value gets an AdMob smart banner with MoPub fallback.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));

        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            // showBackupMopub must come after mAdView is assigned, because it attaches its
            // listener to that view.
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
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
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);

            } else if (adBannerPartner.equals("mopub")) {

                String moPubBannerId = configuration.getMoPubBannerId();
                if (moPubBannerId == null || moPubBannerId.equals("")) {
                    moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                // The MoPub banner lives in its own view from the layout, so the AdMob container
                // is hidden and that view shown instead.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(moPubBannerId);
                moPubView.loadAd();
            }else if (adBannerPartner.equals("facebook")){

                String facebookAdId = configuration.getFacebookBannerId();
                if(facebookAdId==null || facebookAdId.equals("")){
                    facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                fAdView = new AdView(GameWinnersPayoutsWebViewActivity.this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                // On a Facebook banner error the same MoPub swap as in showBackupMopub runs: hide
                // the container, show and load the MoPub view.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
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

                // The listener is attached before loadAd, so an error reported by this load
                // reaches it.
                fAdView.loadAd();
            }else {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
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
                    .addTestDevice("5545498AAD680271082248FDCBFC834C")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }

        ////****************** interstitial *****************//////
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

        // A MoPub interstitial is created and loaded here for every partner value, so the
        // back-press fallbacks can call isReady on it; the "mopub" branch below replaces it with a
        // fresh instance.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();
        // Interstitial partner comes from "AD_PARTNER_INTER"; each branch decides which network
        // onBackPressed tries first.
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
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
                        Log.d("helloViewDis00",String.valueOf(errorCode) );
                        Log.d("helloViewDis1", "in mopub");

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // Closing the AdMob interstitial requests another one and then leaves through
                    // goBackToMoreOptions.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        goBackToMoreOptions();
                    }
                });

            } else if (adInterstitialPartner.equals("mopub")) {
                // Instantiate an InterstitialAd object.
                moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");

            } else if (adInterstitialPartner.equals("aerserv")) {

                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if(aerServInterstitialId!=null && !aerServInterstitialId.equals("")){


                }

            }
        }else {
            // With no stored partner the AdMob interstitial is created here, which is why the
            // null-partner branch of onBackPressed can use it without a null check.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    goBackToMoreOptions();
                }


            });
            requestNewInterstitial();
        }

        //***********finish with interstitial*******//////////
        getSupportActionBar().setTitle(gameNameForToolbar + " Winners");

        // The up arrow reaches onOptionsItemSelected, which routes it through onBackPressed and
        // its interstitial logic.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loading = (LinearLayout) findViewById(R.id.noResultsFoundLinLay);
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript must be enabled for the "javascript:" URLs that onPageFinished loads to hide
        // page elements.
        webView.getSettings().setJavaScriptEnabled(true);

        // MyWebClient keeps link navigation inside this WebView and runs the element hiding on
        // every finished page.
        MyWebClient myWebClient = new MyWebClient();
        webView.setWebViewClient(myWebClient);
        webView.loadUrl(urlForWebview);

        // The same visit is reported to three analytics services: MoEngage with game and state,
        // Pinpoint, and Answers with the configured region and game.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("game", gameNameForToolbar)
                .putAttrString("state", state);
        MoEHelper.getInstance(this).trackEvent("Game Winners", builder.build());

        // BaseActivity.pinpointManager is dereferenced without a check, so it must be set before
        // this activity is created; the event is created, recorded, then submitted in that order.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Game Winners");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        Answers.getInstance().logCustom(new CustomEvent("GameWinners")
                .putCustomAttribute("state", configuration.getRegion())
                .putCustomAttribute("game", gameNameForToolbar));

    }

    ///////////////ADMOB//////////////////////////
    private void requestNewInterstitial() {
        // Requires admobInterstitial to be non-null; in onCreate it is called only right after
        // that object is created.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        admobInterstitial.loadAd(adRequest);
    }

    ///////facebook///////
    private void loadInterstitialAd() {

        // A null or empty configured Facebook placement id falls back to the fixed default; the ad
        // is shown from onAdLoaded, so a back press waits for the load before anything appears.
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if(fAdIdCheck==null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        }else{
            fAdID = configuration.getFacebookInterstitialId();
        }

// Instantiate an InterstitialAd object.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
// Set a listener to get notified on changes or when the user interact with the ad.
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
// Load a new interstitial.
        facebookInterstitialAd.loadAd();
    }

    //    facebook interstital
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.d("hellofacebook", "displayed");
    }

    /**
     * Dismissing the Facebook interstitial leaves the screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        goBackToMoreOptions();
    }

    /**
     * A Facebook load error also leaves the screen, so a failed back-press ad does not keep the
     * user on this page.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goBackToMoreOptions();
    }

    /**
     * The ad is shown as soon as it loads, because loading is only started from a back press.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("hellofacebookloaded", "loaded");
        // Show the ad
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    ////Mopub////

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    /**
     * A failed MoPub load does nothing here; isReady then stays false and onBackPressed moves on
     * to its next option.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {


    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    /**
     * Dismissing the MoPub interstitial leaves the screen.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        goBackToMoreOptions();
    }

    /**
     * Every menu item, including the home arrow, is treated as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
    /**
     * Rebuilds the launching Intent with the same eleven extra keys that onCreate reads, starts
     * MoreGameDetailsActivity and finishes this activity so it is not left in the back stack.
     */
    private void goBackToMoreOptions() {

        Intent backToGameActivity = new Intent(this, MoreGameDetailsActivity.class);
        backToGameActivity.putExtra("gameWinnersUrl", urlForWebview);
        backToGameActivity.putExtra("hotNumbersUrl", urlForHotNumbers);
        backToGameActivity.putExtra("gameName", gameNameForToolbar);
        backToGameActivity.putExtra("state", state);
        backToGameActivity.putExtra("country", country);
        backToGameActivity.putExtra("payoutImageUrl", urlForPayouts);
        backToGameActivity.putExtra("frequencyUrl", urlForFrequency);
        backToGameActivity.putExtra("gameJackpot", jackpot);
        backToGameActivity.putExtra("modelJackpot", modelJackpot);
        backToGameActivity.putExtra("numberMatchUrl", numberMatchUrl);
        backToGameActivity.putExtra("chatUrl", chatUrl);
        startActivity(backToGameActivity);
        finish();
    }


    /**
     * WebViewClient that keeps navigation in this view and strips configured elements after each
     * load.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL in this same view and returns true, so links do not leave
            // the app.
            view.loadUrl(url);
            // Return true to indicate that we handled it, return false otherwise
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Zoom controls are switched on once the page has loaded.
            view.getSettings().setBuiltInZoomControls(true);
            // Hide page elements whose selectors are listed in the "loadUpdate" table
            ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
            // Selects rows whose "where" column is "hot/cold", newest first; each row's "what"
            // value is pasted raw into querySelectorAll, so it must already be a quoted JavaScript
            // string, e.g. "'.ad'" gives querySelectorAll('.ad')[0].
            query.orderByDescending("createdAt");
            query.whereEqualTo("where", "hot/cold");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> selectors, ParseException e) {
                    // On a query error nothing is hidden; only the first element matching each
                    // selector is hidden.
                    if (e == null) {
                        Log.d("stuffyy", String.valueOf(selectors.size()));
                        for (int i = 0; i < selectors.size(); i++) {
                            Log.d("stuff1", String.valueOf(selectors.size()));
                            view.loadUrl("javascript:(function() { document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; })()");
                        }
                    }
                }
            });
            // The Handler is created on the main thread, so the overlay is hidden there 200 ms
            // after the page finishes, whether or not the Parse query has returned.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                }
            }, 200);

        }
    }


    @Override
    public void onDestroy() {
        // Each ad object is created only on some branches, so each is null-checked before being
        // destroyed.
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

    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner is paused and resumed with the activity.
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

    // Falls back to the MoPub banner when the AdMob banner fails to load
    private void showBackupMopub(){
        // Requires mAdView to be assigned; when the AdMob banner fails, the container is hidden
        // and the MoPub banner from the layout is shown and loaded with the configured id or the
        // fixed default.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                String moPubBannerId = configuration.getMoPubBannerId();
                if(moPubBannerId==null || moPubBannerId.equals("")){
                    moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView)findViewById(R.id.mopubAdview);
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

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called; showing an ad does not leave the screen, and the
        // activity is left through goBackToMoreOptions either directly or from an ad's close
        // callback.
        if (adInterstitialPartner != null) {

            // For "admob" the order is: show the loaded AdMob ad, else the ready MoPub ad, else
            // leave at once.
            if (adInterstitialPartner.equals("admob")) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else {
                    goBackToMoreOptions();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // For "facebook" each back press starts a new Facebook load, which is shown on
                // load or leaves on error.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("mopub")) {
                Log.d("helloViewDisOO", "backMopub");
                // For "mopub" the MoPub interstitial is tried first, then mInterstitialAd if
                // non-null and loaded, else the screen is left.
                if(moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        goBackToMoreOptions();
                    }
                    Log.d("helloViewDisOOO", "backMopubMain");
                }
            } else {
                // Covers "aerserv" and unknown partner values, where admobInterstitial may not
                // have been created, hence the null check.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else {
                    goBackToMoreOptions();
                }
            }
        } else {
            // With no stored partner onCreate always created admobInterstitial, so it is used
            // directly; the fallback order matches the "admob" case.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (moPubInterstitial.isReady()){
                moPubInterstitial.show();
            }else {
                goBackToMoreOptions();
            }
        }
    }


}
