/*
 * Shows a game's hot and cold numbers page in a WebView, with banner and interstitial ads around
 * it, and sends the user back to the game details screen when they leave. onCreate picks a banner
 * network from the AD_PARTNER_SECOND preference and an interstitial network from AD_PARTNER_INTER.
 * When an AdMob or Facebook load fails, it falls back to MoPub. It then reads the game's URLs and
 * names from the launching Intent and loads the page. Leaving through back or the toolbar first
 * tries to show an interstitial; dismissing it, a Facebook error or having no ad ready ends in
 * goBackToMoreOptions, which hands the same extras to MoreGameDetailsActivity and finishes this
 * screen.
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
 * Implements both Facebook's and MoPub's interstitial listener interfaces, so their callbacks
 * below come to this activity and are passed to the interstitials in loadInterstitialAd and
 * onCreate.
 */
public class HotNumbersWebViewActivity extends BaseActivity  implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    public Button smartCharts;
    /**
     * Read from the "hotNumbersUrl" extra, loaded into the WebView and passed back unchanged in
     * goBackToMoreOptions, like the other extras-backed strings.
     */
    public String urlForWebview;
    public String gameNameForToolbar;
    public RelativeLayout adLayout;
    public WebView webView;
    /**
     * Set only in the AdMob banner branches of onCreate; it stays null for MoPub and Facebook
     * banners, which is why onPause, onResume and onDestroy check it.
     */
    private com.google.android.gms.ads.AdView mAdView;
    public com.facebook.ads.AdView fAdView;
    public String state;
    public String urlForPayouts;
    public String urlForFrequency;
    public String country;
    public String interServe;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public MoPubView moPubView;
    /**
     * Created unconditionally in onCreate, so onBackPressed can call isReady on it without a null
     * check, whatever the partner.
     */
    public MoPubInterstitial moPubInterstitial;
    public InterstitialAd mInterstitialAd;
    public String jackpot;
    public String modelJackpot;
    public String lastInerstitialDate;
    public String moPubInterstitialId;
    public int day;
    public int month;
    public int year;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Calendar c;
    public LinearLayout loading;
    public String numberMatchUrl;
    public String urlForGameWinners;
    public Activity activity;
    public String chatUrl;
    public String adInterstitialPartner;
    public String aerServInterstitialReady;
    public static PinpointManager pinpointManager;
    public Boolean showInterstitial;
    private String admobInterstitialId;
    public AppConfiguration configuration;
    /**
     * Created only when AD_PARTNER_INTER is "admob" or absent; the branches of onBackPressed for
     * those two cases call isLoaded on it directly, and the catch-all branch null-checks it.
     */
    private InterstitialAd admobInterstitial;
    /**
     * AdMob banner id, chosen in order: the configured more-options id, then the backup id, then a
     * fixed literal.
     */
    private String adUnitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.webview_hot_numbers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The editor is opened here for the shared preferences read below.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        configuration = ConfigurationService.getAppConfiguration(this);
        if (configuration.getMoreOptionsAdUnitId() != null){
            adUnitId = configuration.getMoreOptionsAdUnitId();
        }else if (configuration.getBackupAdUnitId() != null){
            adUnitId = configuration.getBackupAdUnitId();
        }else{
            adUnitId ="YOUR_ADMOB_BANNER_ID";
        }
        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty configured MoPub interstitial id is replaced by a fixed literal; the
        // AdMob interstitial id below is handled the same way.
        if (moPubInterstitialId ==null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()){
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }
        admobInterstitialId = configuration.getAdmobInterstitialId();
        if(admobInterstitialId==null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()){
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }
        aerServInterstitialReady = null;
        adLayout = (RelativeLayout)findViewById(R.id.adViewContainer);
        // Banner choice: null or any value other than the four names below gets an AdMob smart
        // banner with MoPub fallback. "admob smart" gets the same. "admob large" gets a large
        // banner with no fallback listener. "mopub" uses the MoPub banner directly. "facebook"
        // uses a Facebook banner that falls back to MoPub on error.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner",String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull","ish is not null");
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
                // Must run after mAdView is assigned, since it attaches the failure listener that
                // swaps in the MoPub banner.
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
            } else if (adBannerPartner.equals("mopub") ) {
                String moPubBannerId = configuration.getMoPubBannerId();
                if (moPubBannerId ==null || moPubBannerId.equals("")){
                    moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                }
                // The MoPub banner is a separate view looked up from the layout, not a child of
                // adLayout, so the AdMob container is hidden and the MoPub view shown instead.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(moPubBannerId);
                moPubView.loadAd();
            } else if (adBannerPartner.equals("facebook")) {
                String facebookAdId = configuration.getFacebookBannerId();
                if (facebookAdId ==null || facebookAdId.equals("")){
                    facebookAdId = "YOUR_FACEBOOK_BANNER_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                fAdView = new com.facebook.ads.AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                // On a Facebook banner error this repeats the MoPub fallback of showBackupMopub:
                // hide adLayout, show the layout's MoPub view and load it.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String moPubBannerId = configuration.getMoPubBannerId();
                        if (moPubBannerId == null || moPubBannerId.equals("")){
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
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
                // Loading starts only after the listener is attached, so the error callback is in
                // place when the request runs.
                fAdView.loadAd();
            } else {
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
        }else{
            Log.d("helloadmobnull","ish is null");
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
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER" , null);
        // A MoPub interstitial is loaded for every partner choice; onBackPressed uses it as the
        // fallback when the preferred network has nothing loaded.
        moPubInterstitial = new MoPubInterstitial(HotNumbersWebViewActivity.this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(HotNumbersWebViewActivity.this);
        moPubInterstitial.load();
        if (adInterstitialPartner != null){
            if (adInterstitialPartner.equals("admob")){
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // requestNewInterstitial needs admobInterstitial assigned first, as it calls
                // loadAd on that field.
                requestNewInterstitial();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("helloViewDis0","ad loaded");
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.d("helloViewDis00",String.valueOf(errorCode));
                        Log.d("helloViewDis1","in mopub");
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                    @Override
                    public void onAdClosed() {

                        // Preloads the next AdMob interstitial before leaving, then hands control
                        // to the details screen.
                        requestNewInterstitial();
                        goBackToMoreOptions();
                    }
                });
            }else if(adInterstitialPartner.equals("mopub")) {
                moPubInterstitial = new MoPubInterstitial(HotNumbersWebViewActivity.this, moPubInterstitialId);
                moPubInterstitial.setInterstitialAdListener(HotNumbersWebViewActivity.this);
                moPubInterstitial.load();
                Log.d("helloViewDis1","in mopub");
            }else if(adInterstitialPartner.equals("aerserv")){
                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if (aerServInterstitialId != null && !aerServInterstitialId.equals("")){
                }
            }
        }else {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            requestNewInterstitial();
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("helloViewDis0","ad loaded");
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.d("helloViewDis00",String.valueOf(errorCode));

                    // When no partner is set and the AdMob interstitial fails, a new MoPub
                    // interstitial replaces the one created above and loads. Back press then finds
                    // it through isReady.
                    moPubInterstitial = new MoPubInterstitial(HotNumbersWebViewActivity.this, moPubInterstitialId);
                    moPubInterstitial.setInterstitialAdListener(HotNumbersWebViewActivity.this);
                    moPubInterstitial.load();
                    Log.d("helloViewDis1","in mopub");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }
                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }
                @Override
                public void onAdClosed() {

                    requestNewInterstitial();
                    goBackToMoreOptions();
                }
            });
        }

        // Any extra absent from the Intent comes back null; goBackToMoreOptions passes these
        // values back under the same keys, so nulls round-trip unchanged.
        Intent intent = getIntent();
        urlForWebview = intent.getStringExtra("hotNumbersUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");

        // find numberMatchUrl, urlForGameWinners, chatUrl
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        // The toolbar title is a fixed string resource; gameNameForToolbar is used only for
        // analytics and the return Intent.
        getSupportActionBar().setTitle(R.string.hot_cold_numbers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An overlay shown while the page loads; MyWebClient.onPageFinished hides it.
        loading = (LinearLayout)findViewById(R.id.noResultsFoundLinLay);

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is required for the javascript: URLs that onPageFinished injects to hide page
        // elements.
        webView.getSettings().setJavaScriptEnabled(true);
        MyWebClient myWebClient = new MyWebClient();
        webView.setWebViewClient(myWebClient);

        //load webview
        webView.loadUrl(urlForWebview);


        // Each opening of this screen records one event with MoEngage, Pinpoint and Answers,
        // tagged with game and state or region where the API allows.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("game", gameNameForToolbar)
                .putAttrString("state", state);
        MoEHelper.getInstance(this).trackEvent("HotCold Numbers", builder.build());

        // Uses BaseActivity's static pinpointManager, which must already be initialised or this
        // line throws; submitEvents sends the recorded event straight away.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Hot Cold Numbers");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        Answers.getInstance().logCustom(new CustomEvent("HotColdNumbers")
                .putCustomAttribute("state", configuration.getRegion())
                .putCustomAttribute("game", gameNameForToolbar));
    }

    /**
     * Loads an AdMob interstitial using a request that lists one test device; called from onCreate
     * and after each close so the next back press can find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        admobInterstitial.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // Back tries an interstitial before leaving. Example: partner "admob", AdMob not loaded,
        // MoPub ready, so MoPub shows and its onInterstitialDismissed leaves the screen. With
        // nothing ready, it leaves at once.
        if (adInterstitialPartner != null){
            if (adInterstitialPartner.equals("admob")){
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }else if (moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else{
                    goBackToMoreOptions();
                }
            }else if (adInterstitialPartner.equals("facebook")){
                // Facebook interstitials are loaded only on demand here. onAdLoaded shows the ad,
                // and onInterstitialDismissed or onError leaves, so back does nothing visible
                // until one of those fires.
                loadInterstitialAd();
            }else if (adInterstitialPartner.equals("mopub")){
                Log.d("helloViewDisOO","backMopub");
                if (moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else {
                    // mInterstitialAd is null-checked before use; when it is null or not loaded
                    // the screen is left directly.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        goBackToMoreOptions();
                    }
                    Log.d("helloViewDisOOO", "backMopubMain");
                }
            }else {
                // Catch-all for partners such as "aerserv", where admobInterstitial was never
                // created, hence the null check here and not in the "admob" branch.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }else if (moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }else{
                    goBackToMoreOptions();
                }
            }
        }else {
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }else if (moPubInterstitial.isReady()){
                moPubInterstitial.show();
            }else{
                goBackToMoreOptions();
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow enabled in onCreate, takes the same path as
        // the back button.
        onBackPressed();
        return true;
    }

    /**
     * Builds a fresh Facebook interstitial on each call, with this activity as listener, using the
     * configured id or a fixed literal when it is null or empty.
     */
    private void loadInterstitialAd() {

        String fAdIdCheck = configuration.getFacebookInterstitialId();
        String fAdID;
        if (fAdIdCheck==null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        }else{
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");

        // launch interstitial ad
        facebookInterstitialAd.loadAd();
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook","displayed");
    }

    /**
     * Closing a Facebook interstitial ends the screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // restart gameActivity using intents here
        goBackToMoreOptions();
    }

    /**
     * Any Facebook interstitial error leaves right away, so a failed load still lets the user go
     * back.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork",String.valueOf(ad));
        goBackToMoreOptions();
    }

    /**
     * Shows as soon as loading finishes, because loading is only started from a back press.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded","loaded");
        facebookInterstitialAd.show();
    }


    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    /**
     * A failed MoPub load is not acted on; isReady stays false, so onBackPressed moves on to its
     * next option.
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
     * Closing a MoPub interstitial ends the screen, as the Facebook and AdMob close callbacks do.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {

        goBackToMoreOptions();
    }

    /**
     * Starts a new MoreGameDetailsActivity carrying the same extras this screen received, then
     * finishes this activity, so back from the details screen does not return here.
     */
    private void goBackToMoreOptions() {
        // Pass along these extras to MoreGameDetailsActivity.

        Intent backToGameActivity = new Intent(HotNumbersWebViewActivity.this, MoreGameDetailsActivity.class);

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

        // finish must follow startActivity; without it this screen would stay on the back stack
        // under the details screen.
        startActivity(backToGameActivity);
        finish();
    }


    /**
     * Each ad object is destroyed only if created, because which ones exist depends on the two
     * partner preferences.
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
        if (moPubInterstitial != null){
            moPubInterstitial.destroy();
        }
        if (moPubView != null){
            moPubView.destroy();
        }
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        super.onDestroy();
    }


    /**
     * Only the AdMob banner is paused and resumed with the activity; the other ad views get no
     * lifecycle calls except destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /**
     * Keeps navigation inside the WebView and, after every page load, hides remote-configured
     * elements and removes the loading overlay.
     */
    public class MyWebClient extends WebViewClient
    {
        /**
         * Loads every followed link in this same WebView and returns true, so the system browser
         * is never opened for in-page links.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {

            // Zoom controls are re-enabled after each finished page, including pages reached by
            // following links.
            view.getSettings().setBuiltInZoomControls(true);
            // Hide the page elements whose selectors are listed in Parse for this screen.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
            query.orderByDescending("createdAt");
            query.whereEqualTo("where", "hot/cold");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> selectors, ParseException e) {
                    // On a query error no elements are hidden and the page is left as loaded.
                    if (e == null) {
                        Log.d("stuffyy" , String.valueOf(selectors.size()));
                        for (int i=0 ; i<selectors.size(); i++) {
                            Log.d("stuff1" , String.valueOf(selectors.size()));
                            view.loadUrl("javascript:(function() { document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; })()");
                        }
                    }
                }
            });

            // The Handler is built on the main thread that runs onPageFinished and hides the
            // overlay 200 ms later, whether or not the Parse query has returned.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                }
            }, 200);

        }
    }
    /**
     * Attaches a listener to mAdView, so mAdView must be non-null when called. If the AdMob banner
     * fails, it hides adLayout and loads the layout's MoPub banner, using the configured MoPub
     * banner id or a fixed literal when that is null or empty.
     */
    private void showBackupMopub(){
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded","admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String moPubBannerId = configuration.getMoPubBannerId();
                if (moPubBannerId ==null || moPubBannerId.equals("")){
                    moPubBannerId = "YOUR_MOPUB_BANNER_ID";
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
}
