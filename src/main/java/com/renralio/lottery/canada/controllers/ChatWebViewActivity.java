/*
 * Shows a chat web page in a WebView and wraps it with ads and analytics. onCreate picks a banner
 * partner from the "AD_PARTNER_SECOND" preference and an interstitial partner from
 * "AD_PARTNER_INTER", copies the launching intent's extras into fields, loads the page and logs a
 * "Chat" event to MoEHelper, Amazon Pinpoint and Answers. Back and the toolbar's up button both go
 * through onBackPressed, which may show an interstitial first. The ad close or error callbacks, or
 * the no-ad path, then call goBackToMoreOptions, which opens MoreGameDetailsActivity with the
 * stored extras and finishes this screen. onCreate must run first because it sets the
 * configuration, partner and URL fields these later steps read.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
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

import java.util.Calendar;

/**
 * Also acts as the Facebook interstitial listener, registered in loadInterstitialAd through
 * setAdListener(this), so the Facebook callbacks below decide when the screen is left for that
 * partner.
 */
public class ChatWebViewActivity extends BaseActivity implements com.facebook.ads.InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    public String country;
    public String state;
    public String gameNameForToolbar;
    public Activity activity;
    public WebView webView;
    public String moPubInterstitialId;
    public AdView fAdView;
    /**
     * Set to null in onCreate and not reassigned anywhere in this class, so the aerserv branch of
     * onBackPressed always finds it null.
     */
    public String aerServInterstitialReady;
    public String urlForFrequency;
    public LinearLayout loading;
    public String urlForPayouts;
    public String urlForGameWinners;
    public String urlForHotNumbers;
    public String urlForWebview;
    public Calendar c;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String lastInerstitialDate;
    public String adInterstitialPartner;
    public RelativeLayout adLayout;
    public String interServe;
    public Boolean showInterstitial;
    public int day, month, year;
    public String jackpot;
    public String modelJackpot;
    /**
     * Loaded once in onCreate and read later by the banner error listener and by
     * loadInterstitialAd, so those must not run before onCreate.
     */
    public AppConfiguration configuration;
    public MoPubInterstitial moPubInterstitial;
    public InterstitialAd mInterstitialAd;
    /**
     * Created only when the interstitial partner is "admob". For any other partner value, or none,
     * it stays null, which is why the fallback branches of onBackPressed check it.
     */
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    private String adUnitId;
    private com.google.android.gms.ads.AdView mAdView;
    public String numberMatchUrl;
    public String chatUrl;
    public MoPubView moPubView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Replaced on every call to loadInterstitialAd, so onAdLoaded always shows the most recently
     * created Facebook ad.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Static, so each new instance of this activity overwrites the manager left by the previous
     * one.
     */
    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_chat);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;

        configuration = ConfigurationService.getAppConfiguration(this);

        // Only null triggers a fallback: the hot/cold id wins, then the backup id, then the
        // literal. For example, a null hot/cold id with a backup of "abc" gives adUnitId "abc",
        // but an empty hot/cold string is kept as is.
        if (configuration.getHotColdAdUnitId() != null) {
            adUnitId = configuration.getHotColdAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // Null or empty both fall back to the literal id. The same rule applies to the AdMob
        // interstitial id below.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }

        // Ad loading if ad partner provided else assigning ad partner as admob
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The match against the stored value is exact and case-sensitive. Any value other than the
        // four names handled below, or no value at all, gets the AdMob smart banner.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(adBannerPartner));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);

            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);

            } else if (adBannerPartner.equals("aerserv")) {

                // For aerserv no banner view is created, so adLayout keeps whatever visibility the
                // layout gives it.
                String aerServBannerId = configuration.getAerServBannerId();
                if (aerServBannerId == null || aerServBannerId.equals("")) {

                } else {

                }
            } else if (adBannerPartner.equals("facebook")) {

                String facebookAdId = configuration.getFacebookBannerId();
                if (facebookAdId == null || facebookAdId.equals("")) {
                    facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);

                fAdView = new AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
                adLayout.addView(fAdView);
                // If the Facebook banner fails, its container is hidden and the MoPub banner
                // already in the layout is shown in its place, using the configured MoPub id or
                // the literal fallback. A successful load needs no action because the container
                // was made visible beforehand.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        String moPubBannerId = configuration.getMoPubBannerId();
                        if (moPubBannerId == null || moPubBannerId.equals("")) {
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(moPubBannerId);
                        moPubView.loadAd();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }
                });
                // The listener is attached before loading, so a quick failure still reaches
                // onError.
                fAdView.loadAd();

            } else {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }
        } else {
            Log.d("helloadmobnull", "ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        }


        // Only "admob" prepares an interstitial here. For "facebook" the ad is requested only when
        // Back is pressed, and other values prepare nothing.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

        if (adInterstitialPartner != null) {

            if (adInterstitialPartner.equals("admob")) {
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // Closing the ad completes the back navigation that showed it.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        goBackToMoreOptions();
                    }
                });
                // Requested once, so it may already be loaded by the time Back is pressed. The
                // activity finishes after the ad closes, so no reload is needed.
                requestNewInterstitial();
            } else if (adInterstitialPartner.equals("facebook")) {


            } else if (adInterstitialPartner.equals("aerserv")) {

                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if (aerServInterstitialId == null || aerServInterstitialId.equals("")) {

                } else {
                }
            }

        }

        // Every extra except urlForView is sent back under the same key by goBackToMoreOptions. An
        // extra that is missing stays null and is passed back as null.
        Intent intent = getIntent();
        urlForWebview = intent.getStringExtra("urlForView");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        // The title is fixed text, and gameNameForToolbar is used only for analytics and the
        // return intent.
        getSupportActionBar().setTitle("Topics & Chats");
        ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives in onOptionsItemSelected, which routes it through the same
        // ad-then-leave flow as Back.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Shown until the first page finishes loading, then hidden in onPageFinished.
        loading = (LinearLayout) findViewById(R.id.noResultsFoundLinLay);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: URLs run in onPageFinished to take effect.
        webSettings.setJavaScriptEnabled(true);
        MyWebClient myWebClient = new MyWebClient();
        webView.setWebViewClient(myWebClient);
        webView.loadUrl(urlForWebview);

        //MOE
        PayloadBuilder builder = new PayloadBuilder();
        // Attaches the game name and the state extra to the MoEHelper "Chat" event.
        builder.putAttrString("game", gameNameForToolbar).putAttrString("state", state);
        MoEHelper.getInstance(this).trackEvent("Chat", builder.build());

        // Amazon Pinpoint
        PinpointConfiguration config = new PinpointConfiguration(this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());

        // Initialize the Pinpoint analytics client
        pinpointManager = new PinpointManager(config);

        // Start a session with Pinpoint
        pinpointManager.getSessionClient().startSession();

        // One "Chat" event is recorded per creation of this screen, and submitEvents sends the
        // queued events rather than waiting for a later batch.
        final AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Chat");

        pinpointManager.getAnalyticsClient().recordEvent(event);

        pinpointManager.getAnalyticsClient().submitEvents();

        // Logging key event

        Answers.getInstance().logCustom(new CustomEvent("Chat")
                .putCustomAttribute("state",configuration.getRegion())
                .putCustomAttribute("game",gameNameForToolbar));

    }

    /**
     * Requires admobInterstitial to be non-null. It is called only right after that object is
     * created for the "admob" partner.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * super.onBackPressed is never called, so the screen is only left through goBackToMoreOptions,
     * either now or from an ad's close or error callback. For example, with partner "admob" and no
     * ad loaded yet, it leaves at once. If the ad is loaded, it shows the ad and leaves in
     * onAdClosed.
     */
    @Override
    public void onBackPressed() {


        if (adInterstitialPartner != null) {

            if (adInterstitialPartner.equals("admob")) {
                // No null check is needed because onCreate created admobInterstitial for this same
                // partner value.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    goBackToMoreOptions();
                }
            } else if (adInterstitialPartner.equals("facebook")) {

                // For the facebook partner, Back does not leave the screen straight away. It
                // starts a fresh interstitial load, onAdLoaded shows the ad, and leaving happens
                // in onInterstitialDismissed, or in onError if the load fails.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("aerserv")) {
                // Because aerServInterstitialReady is only ever null in this class, this branch
                // leaves the screen immediately.
                if (aerServInterstitialReady == null || aerServInterstitialReady.equals("not available")) {
                    goBackToMoreOptions();
                }
            } else {
                // Unknown partner values never create admobInterstitial, so this falls through to
                // leaving the screen.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    goBackToMoreOptions();
                }
            }
        } else {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                goBackToMoreOptions();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, is treated as Back. Returning true marks the item as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Keeps every navigation inside this WebView instead of handing links to another app.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true stops the default handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings webSettings = view.getSettings();
            // Zoom controls are turned on only once a page has loaded.
            webSettings.setBuiltInZoomControls(true);
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(1)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > table > tbody > tr:nth-child(3) > td:nth-child(2) > a > img')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(1) > td > div')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('#banner > div')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('#Content > div.SubTab')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:document.body.style.margin-top=-150px; void 0");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(2)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > table:nth-child(4) > tbody > tr:nth-child(1)')[0].style.display = 'none'; })()");
            view.loadUrl("javascript:(function() { document.querySelectorAll('body > center > table > tbody > tr:nth-child(2) > td > div')[0].style.display = 'none'; })()");
            // Hides the loading view after the first page. Later pages do not show it again
            // because nothing makes it visible.
            loading.setVisibility(View.GONE);

        }
    }

    /**
     * Called on each Back press for the "facebook" partner. Every call builds a new ad object and
     * starts a fresh load instead of reusing an earlier one.
     */
    private void loadInterstitialAd() {
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        // Null or empty falls back to the literal placement id. Otherwise the configured id is
        // read again and used.
        if(fAdIdCheck == null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        }else {
            fAdID = configuration.getFacebookInterstitialId();
        }

        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        // Routes the load result to this activity: onAdLoaded shows the ad,
        // onInterstitialDismissed leaves after it closes, and onError leaves without an ad.
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("YOUR_FACEBOOK_INTERSTITIAL_TEST_DEVICE_HASH");
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        Log.d("hellofacebook", "displayed");
    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        // Leaving after the ad closes completes the Back press that requested it.
        goBackToMoreOptions();
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        // A failed load must still leave the screen, otherwise Back would appear to do nothing.
        goBackToMoreOptions();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // The ad is shown as soon as it loads, which happens some time after the Back press that
        // requested it.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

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
        // Leaves the screen the same way the close callbacks of the other partners do.
        goBackToMoreOptions();

    }

    /**
     * Starts the game details screen and passes back every extra this activity received, so that
     * screen can rebuild its state, and finishes this activity.
     */
    private void goBackToMoreOptions() {
        // The explicit intent opens a new details screen instead of returning to an existing one,
        // so that screen rebuilds its state from these extras.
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
        // Finishing removes the chat screen from the back stack, so Back from the details screen
        // does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // Each ad object exists only for certain partner choices, so every release is guarded by a
        // null check.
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
        if(moPubView!=null){
            moPubView.destroy();
        }
        if(moPubInterstitial!=null){
            moPubInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner is paused, and it is resumed in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        // The MoPub banner is released in onDestroy.
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }


}
