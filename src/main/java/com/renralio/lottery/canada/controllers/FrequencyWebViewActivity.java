/*
 * Shows a game's number-frequency web page in a WebView, with banner and interstitial ads picked
 * from saved preferences, and leads back to the game-details screen. onCreate reads the intent
 * extras and resolves ad unit ids from the app configuration. It then builds one banner by the
 * "AD_PARTNER_SECOND" preference and preloads interstitials by "AD_PARTNER_INTER". A back press
 * shows a ready interstitial first. Each network's dismiss callback, or having no ad ready, ends
 * in goBackToMoreOptions. After each page load, MyWebClient hides page elements named by Parse
 * rows through injected JavaScript and then hides the loading view.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
 * Implements both the Facebook and the MoPub interstitial listener interfaces, so this activity
 * receives both networks' callbacks itself. The two onInterstitialDismissed methods differ only by
 * parameter type and so coexist as overloads.
 */
public class FrequencyWebViewActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {


    public WebView webView;
    public LinearLayout loading;
    public String urlForFrequency;
    public String gameNameForToolbar;
    public String urlForHotNumbers;
    public String urlForGameWinners;
    public String country;
    public String state;
    public String backupMainUrl;
    public String backupFrequencyUrl;
    public String jackpot;
    public String modelJackpot;
    public String type;
    private Button viewCharts;
    public com.google.android.gms.ads.AdView mAdView;
    /**
     * Filled from the "frequencyUrl" extra. It is the page loaded into the WebView and is passed
     * back under the same key when navigating away.
     */
    public String urlForWebview;
    public String urlForPayouts;
    public AppConfiguration configuration;
    public String adUnitId;
    public String language;
    public String chatUrl;
    public MoPubView moPubView;
    public RelativeLayout adLayout;
    public SharedPreferences prefs;
    /**
     * Read once in onCreate. It decides which interstitial is created there and which one
     * onBackPressed tries to show.
     */
    public String adInterstitialPartner;
    public AdView fAdView;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public String numberMatchUrl;
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    InterstitialAd mInterstitialAd;
    public Boolean showInterstitial;
    public MoPubInterstitial moPubInterstitial;
    public String moPubInterstitialId;
    public String aerServInterstitialReady;
    public SharedPreferences.Editor editor;
    public String lastInerstitialDate;
    public String interServe;
    public Activity activity;


    public static PinpointManager pinpointManager;


    public int day, month, year;
    public Calendar c;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_frequency);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A missing extra gives null, and string concatenation turns a missing gameName into the
        // text null in the toolbar title.
        Intent intent = getIntent();

        urlForWebview = intent.getStringExtra("frequencyUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        type = intent.getStringExtra("linkType");
        backupMainUrl = intent.getStringExtra("backupUrl");
        backupFrequencyUrl = intent.getStringExtra("url");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        getSupportActionBar().setTitle(gameNameForToolbar + " Number Frequency");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is opened here but nothing in this class writes through it.
        editor = prefs.edit();
        aerServInterstitialReady = null;




        //Mopub Banner
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);


        //Ad Unit ID
        configuration = ConfigurationService.getAppConfiguration(this);


        // Banner unit id priority is the more-options id, then the backup id, then a fixed literal
        // id.
        if (configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        //mopub interstitial id
        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty configured MoPub interstitial id falls back to a fixed literal id; the
        // AdMob id below follows the same rule.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        //admob interstitialad id
        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }

        aerServInterstitialReady = null;



        //banner preferences
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Known values are "admob smart", "admob large", "mopub" and "facebook". A null or
        // unrecognised value ends up with an AdMob smart banner that can fall back to MoPub.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);

        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));

        if (adBannerPartner != null) {

            Log.d("helloadmobnull", "ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                // Must run after mAdView is assigned, because showBackupMopub sets its listener on
                // mAdView.
                showBackupMopub();
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("mopub")) {
                String bannerIdMoPub = configuration.getMoPubBannerId();
                if (bannerIdMoPub == null || bannerIdMoPub.equals("")) {
                    bannerIdMoPub = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                // MoPub uses its own view in the layout rather than adLayout, so the
                // AdMob/Facebook container is hidden first.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(bannerIdMoPub);
                moPubView.loadAd();
            } else if (adBannerPartner.equals("facebook")) {


                String fAdID = configuration.getFacebookBannerId();
                if (fAdID == null || fAdID.equals("")) {
                    fAdID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }

                adLayout.setVisibility(View.VISIBLE);
                fAdView = new AdView(this, fAdID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // A Facebook banner error performs the same switch to the MoPub view that
                // showBackupMopub does for AdMob failures.
                fAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String bannerIdMoPub = configuration.getMoPubBannerId();
                        if (bannerIdMoPub == null || bannerIdMoPub.equals("")) {
                            bannerIdMoPub = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                        }

                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(bannerIdMoPub);
                        moPubView.loadAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });

                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                fAdView.loadAd();
            } else {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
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
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }


        //interstitial preferences
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);


        //check which interstitial to show
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();

        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // Loading is requested before the listener is set. onAdClosed requests a new ad
                // and then navigates, so closing the ad also leaves the screen.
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

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        goBackToMoreOptions();
                    }
                });
            } else if (adInterstitialPartner.equals("mopub")) {
                moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");
            } else if (adInterstitialPartner.equals("aerserv")) {
                String aerServInterstitialId = configuration.getAerServInterstitialId();


                if (aerServInterstitialId != null && !aerServInterstitialId.equals("")) {
                }
            }
        } else {
            // With no partner saved, an AdMob interstitial is still created. This is why the
            // no-partner branch of onBackPressed can call isLoaded without a null check.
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



        // This view stays visible until 200 ms after a page finishes loading (see onPageFinished).
        loading = (LinearLayout) findViewById(R.id.noResultsFoundLinLay);

        webView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the javascript: URLs that onPageFinished injects to hide
        // elements.
        webSettings.setJavaScriptEnabled(true);

        MyWebClient myWebClient = new MyWebClient();

        webView.setWebViewClient(myWebClient);

        webView.loadUrl(urlForWebview);




        // The same "Frequency" event goes to three analytics services. MoEngage gets the state
        // from the intent, Answers gets the configuration region as the state, and Pinpoint gets
        // no attributes. Pinpoint's events are submitted at once.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("game",gameNameForToolbar)
                .putAttrString("state",state);

        MoEHelper.getInstance(this).trackEvent("Frequency", builder.build());


        Answers.getInstance().logCustom(new CustomEvent("Frequency")
                .putCustomAttribute("state", configuration.getRegion())
                .putCustomAttribute("game", gameNameForToolbar));


        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Frequency");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

    }

    /**
     * Dereferences admobInterstitial, so it may only be called after that field is assigned in
     * onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Builds a new Facebook interstitial on each call, using the configured id or a fixed literal
     * when that id is null or empty. This activity is the listener, so onAdLoaded shows the ad as
     * soon as it arrives.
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
        facebookInterstitialAd.setAdListener(this);

        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        facebookInterstitialAd.loadAd();
    }

    /**
     * Forwards most of the received extras to MoreGameDetailsActivity, leaving out linkType and
     * the two backup URLs. It then finishes this activity, so back navigation from there does not
     * return here.
     */
    private void goBackToMoreOptions() {
        Intent intent = new Intent(FrequencyWebViewActivity.this, MoreGameDetailsActivity.class);
        intent.putExtra("hotNumbersUrl", urlForHotNumbers);
        intent.putExtra("gameName", gameNameForToolbar);
        intent.putExtra("state", state);
        intent.putExtra("country", country);
        intent.putExtra("payoutImageUrl", urlForPayouts);
        intent.putExtra("frequencyUrl", urlForWebview);
        intent.putExtra("gameJackpot", jackpot);
        intent.putExtra("modelJackpot", modelJackpot);
        intent.putExtra("gameWinnersUrl", urlForGameWinners);
        intent.putExtra("numberMatchUrl",numberMatchUrl);
        intent.putExtra("chatUrl", chatUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Every menu item, including the toolbar's up arrow, is routed through onBackPressed, so the
     * up arrow also triggers the interstitial logic.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook", "displayed");
    }

    /**
     * The Facebook interstitial was closed, so navigation continues.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        goBackToMoreOptions();
    }

    /**
     * A failed Facebook interstitial load still navigates away, so a back press is never lost in
     * facebook mode.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goBackToMoreOptions();
    }

    /**
     * This handles only interstitial loads, because the Facebook banner has its own anonymous
     * listener. The ad is shown immediately since it is requested only from onBackPressed.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * The MoPub load, fail, show and click callbacks do nothing. onBackPressed polls isReady
     * instead of tracking state here.
     */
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

    /**
     * Closing the MoPub interstitial continues the navigation that the back press started.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        goBackToMoreOptions();
    }

    /**
     * Which ad objects exist depends on the saved partners, so each one is null-checked before it
     * is destroyed.
     */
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
     * Only the AdMob banner is paused; the MoPub views are released in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Resumes the AdMob banner paused in onPause. This is a no-op when another banner partner was
     * chosen and mAdView was never created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    /**
     * Attaches a listener to the AdMob banner. If it fails to load, the AdMob container is hidden
     * and a MoPub banner is loaded into its own view, using the configured id or a fixed literal
     * when that id is null or empty.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String bannerIdMoPub = configuration.getMoPubBannerId();
                if (bannerIdMoPub == null || bannerIdMoPub.equals("")) {
                    bannerIdMoPub = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(bannerIdMoPub);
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
     * The default back behaviour is not called, so this screen closes only through
     * goBackToMoreOptions. That happens directly or from an interstitial's dismiss or error
     * callback. For example, with partner "admob", no AdMob ad loaded and MoPub ready, the MoPub
     * ad shows and its onInterstitialDismissed navigates.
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
                    goBackToMoreOptions();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // For the facebook partner, the ad is only requested here. onAdLoaded shows it and
                // onInterstitialDismissed navigates; if the load errors, onError navigates.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("mopub")) {
                Log.d("helloViewDisOO", "backMopub");
                // MoPub is tried first in this mode, and navigation happens at once when no ad can
                // be shown.
                if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        goBackToMoreOptions();
                    }
                    Log.d("helloViewDisOOO", "backMopubMain");
                }
            } else {
                // Other partner values, such as "aerserv", leave admobInterstitial unassigned,
                // hence the null check before trying AdMob and then MoPub.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goBackToMoreOptions();
                }
            }
        } else {
            // With no partner saved, onCreate always created admobInterstitial, so it is used
            // without a null check.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                goBackToMoreOptions();
            }
        }
    }




    /**
     * Keeps navigation inside the WebView and post-processes each finished page.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs for every finished page, including links followed inside the WebView, so the Parse
         * query and element hiding repeat on each page.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            //Make sure to enable Built in zoom controls, otherwise page can not be zoomed.
            view.getSettings().setBuiltInZoomControls(true);

            // Each result names a page element selector to hide
            ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
            // Newest rows come first, filtered to rows whose "where" column equals "hot/cold".
            query.orderByDescending("createdAt");

            query.whereEqualTo("where", "hot/cold");

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> selectors, ParseException e) {
                    // If the query fails, nothing is hidden; the loading view is still dismissed
                    // by the handler below.
                    if (e == null) {
                        Log.d("stuffyy", String.valueOf(selectors.size()));
                        for (int i = 0; i < selectors.size(); i++) {
                            Log.d("stuff1", String.valueOf(selectors.size()));
                            // Each row's "what" string is pasted verbatim into querySelectorAll,
                            // so it must already be a quoted JavaScript string. For example, a
                            // stored value of 'div.ad' with its quotes yields
                            // document.querySelectorAll('div.ad')[0]. Only the first match for
                            // each selector is hidden, and a selector with no match makes [0]
                            // undefined, so that script fails and hides nothing.
                            view.loadUrl("javascript:(function() { document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; })()");
                        }

                    }
                }
            });


            // The Handler is created on the thread running onPageFinished. The loading view hides
            // 200 ms after the page finishes, without waiting for the Parse query.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);

                }
            }, 200);

        }

    }






}
