/*
 * Shows a news article in a WebView, using the URL from the launching intent, together with a
 * banner ad and an interstitial ad. The ad network for each is chosen by partner strings in the
 * default shared preferences. onCreate takes ad unit ids from the app configuration with fixed
 * fallbacks, builds the banner, prepares an AdMob interstitial when needed, loads the page and
 * records a "News Article Viewed" event with three analytics clients. Leaving the screen by back
 * or by a toolbar item goes through onBackPressed, which may show an interstitial first. Ad
 * callbacks then reach goHome, and onDestroy releases whichever ad objects were created.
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
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.Calendar;

/**
 * The activity itself is the Facebook interstitial listener, passed in loadInterstitialAd, so the
 * Facebook callbacks below apply to the interstitial only; the Facebook banner has its own
 * anonymous listener in onCreate.
 */
public class NewsArticleWebViewActivity extends BaseActivity implements InterstitialAdListener,
        MoPubInterstitial.InterstitialAdListener {

    /**
     * Facebook banner, created only when the banner partner is "facebook"; otherwise it stays
     * null, which onDestroy checks.
     */
    public AdView fAdView;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * AdMob banner, created for the "admob smart", "admob large", unrecognised or absent banner
     * partner; it stays null for "facebook" and "aerserv", hence the null checks in onPause,
     * onResume and onDestroy.
     */
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Created in onCreate only when the interstitial partner is "admob" or absent; for any other
     * partner value it stays null.
     */
    private InterstitialAd admobInterstitial;
    private String adUnitId;
    public String moPubInterstitialId;
    private String admobInterstitialId;

    /**
     * Read by onBackPressed for the "aerserv" partner; onCreate sets it to null.
     */
    public String aerServInterstitialReady;
    /**
     * Read once in onCreate and used by every back press, so a preference change while this screen
     * is open does not alter the back behaviour.
     */
    public String adInterstitialPartner;

    public RelativeLayout adLayout;
    public TextView loadingText;
    public InterstitialAd mInterstitialAd;
    public String country;

    public String state;
    public AppConfiguration configuration;
    public Activity activity;
    public SharedPreferences.Editor editor;
    public Calendar c;
    public String gameNameForToolbar;
    public String jackpot;
    public String lastInerstitialDate;
    public int year;
    public int month;
    public int day;
    public String urlForWebview;
    public WebView webView;
    public Boolean showInterstitial;
    public SharedPreferences prefs;
    public MoPubInterstitial moPubInterstitial;
    public MoPubView moPubView;
    public static PinpointManager pinpointManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls that follow, or they find no views.
        setContentView(R.layout.webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Registering the toolbar here is what makes the getSupportActionBar calls below non-null.
        setSupportActionBar(toolbar);

        //intialize variables
        urlForWebview = getIntent().getStringExtra("articleUrl");
        // Supplies every ad unit id and the region used below, so it is loaded before any ad
        // setup.
        configuration = ConfigurationService.getAppConfiguration(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;

        //setup toolbar
        getSupportActionBar().setTitle("Lottery News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setup ad ids
        if(configuration.getPrizePayoutsAdUnitId() != null) {
            // Preference order for the banner id: the prize payouts id, then the backup id, then
            // the fixed literal. The first non-null id wins, so an empty string from the
            // configuration is still used as is.
            adUnitId = configuration.getPrizePayoutsAdUnitId();
        } else if( configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else{
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty id falls back to the fixed literal; the admob interstitial id below
        // follows the same rule.
        if( moPubInterstitialId  == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();
        if( admobInterstitialId  == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }

        //initialize ad
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // "AD_PARTNER_SECOND" picks the banner: "admob smart", "admob large", "aerserv",
        // "facebook", or any other value, which is treated like an absent one and gets an AdMob
        // smart banner.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(adBannerPartner));
        if(adBannerPartner  != null ) {
            Log.d("helloadmobnull", "ish is not null");

            if( adBannerPartner.equals("admob smart")) {

                // The container is made visible and the AdMob banner, built in code, is added to
                // it after its load request starts.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();

                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }
            else if( adBannerPartner.equals("admob large")) {

                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                // Same setup as the smart banner but with a fixed large size instead of one that
                // adapts to screen width.
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }

            else if( adBannerPartner.equals("aerserv")) {

                String aerServBannerId = configuration.getAerServBannerId();

                if(aerServBannerId != null && !aerServBannerId.equals("")) {

                }

            }

            else if( adBannerPartner.equals("facebook")) {

                String facebookAdId = configuration.getFacebookBannerId();

                if(facebookAdId == null || facebookAdId.equals("")) {
                    // An empty Facebook banner id is treated like a missing one and replaced by
                    // the fixed literal.
                    facebookAdId = "YOUR_FACEBOOK_BANNER_ID";
                }


                adLayout.setVisibility(View.VISIBLE);
                fAdView = new AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // The test device is registered before loadAd below, so it applies to this
                // request.
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
                adLayout.addView(fAdView);
                fAdView.setAdListener(new AdListener() {
                    // On failure the Facebook container is hidden and the MoPub view from the
                    // layout is shown in its place, so only one banner area is visible at a time.
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Fall back to a MoPub banner when the Facebook banner fails

                        String moPubBannerId = configuration.getMoPubBannerId();
                        if(moPubBannerId == null || moPubBannerId.equals("")) {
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
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }
                });
                // Loading starts after the listener is attached, so a failure always reaches
                // onError and the MoPub fallback.
                fAdView.loadAd();

            }

            else {

                // An unrecognised partner string gets the same smart banner as the absent case.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();

                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }
        }
        else{
            Log.d("helloadmobnull", "ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                    .build();

            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);

        }

        // "AD_PARTNER_INTER" decides both what is prepared here and what onBackPressed does later.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        if(adInterstitialPartner  != null ) {
            if (adInterstitialPartner.equals("admob")) {
                // The interstitial is requested at once so it may already be loaded by the time
                // the user presses back.
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Closing the ad is where navigation happens on this path, because
                    // onBackPressed only shows the ad and does not navigate itself.
                    @Override
                    public void onAdClosed() {
                        //  Code to be executed when the interstitial ad is closed.
                        goHome();
                    }
                });
                requestNewInterstitial();
            }
            else  if( adInterstitialPartner.equals("facebook")) {
                // the Facebook interstitial is loaded on back press
            }

            else  if( adInterstitialPartner.equals("aerserv")) {
                String aerServInterstitialId = configuration.getAerServInterstitialId();

                if(aerServInterstitialId != null && !aerServInterstitialId.equals("")) {

                }

            }
        }
        else{
            // No saved partner gets the same AdMob interstitial as "admob", so onBackPressed can
            // call isLoaded here without a null check.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                // On this path the next interstitial is requested before leaving, so a later back
                // press can find one loaded. The "admob" path above does not request again.
                @Override
                public void onAdClosed() {
                    //  Code to be executed when the interstitial ad is closed.
                    requestNewInterstitial();
                    goHome();
                }
            });
            requestNewInterstitial();
        }


        //setup web view
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled so article pages that need scripts render.
        webView.getSettings().setJavaScriptEnabled(true);
        MyWebClient myWebClient = new MyWebClient();
        // Handing navigation to MyWebClient keeps links the user taps inside this WebView instead
        // of opening another app.
        webView.setWebViewClient(myWebClient);
        // The URL comes from the "articleUrl" extra read at the start of onCreate.
        webView.loadUrl(urlForWebview);

        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("state", state);
        // Sends the event with a "state" attribute, taken from the state field.
        MoEHelper.getInstance(this).trackEvent("News Article Viewed", builder.build());

        // The same event name goes to the Pinpoint analytics client held by BaseActivity;
        // submitEvents asks the client to send its queued events now rather than later.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("News Article Viewed");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // Answers gets the same event name, with the configuration's region under the "state" key.
        Answers.getInstance().logCustom(new CustomEvent("News Article Viewed")
                .putCustomAttribute("state", configuration.getRegion()));

    }


    private void requestNewInterstitial() {
        // Each call builds a fresh request with the test device set and loads it into
        // admobInterstitial. admobInterstitial must already exist, which holds because only the
        // "admob" and no-partner paths call this method.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build();


        admobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The back action depends on the interstitial partner read in onCreate. For "admob" and
        // the no-partner case, a loaded ad is shown and navigation waits for its close callback;
        // otherwise navigation happens at once. For "facebook" nothing navigates here: the ad is
        // requested now and onAdLoaded shows it; onInterstitialDismissed or onError navigates.
        if(adInterstitialPartner  != null ) {
            if (adInterstitialPartner.equals("admob")) {
                // isLoaded is false while a request is still pending or after it failed; in that
                // case the user goes home at once without an ad.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
                else{
                    goHome();
                }
            }
            else  if( adInterstitialPartner.equals("facebook")) {
                // Each press builds and requests a new Facebook interstitial; the screen stays
                // until onAdLoaded shows it and it is dismissed, or onError fires.
                loadInterstitialAd();
            }

            else  if( adInterstitialPartner.equals("aerserv")) {
                // aerServInterstitialReady is set only to null in onCreate, so this condition
                // holds and the press goes home.
                if( aerServInterstitialReady == null || aerServInterstitialReady.equals("not available") ){
                    goHome();
                }
            }

            else  {
                // For unrecognised partner strings admobInterstitial was never created, so the
                // null check sends these presses straight home.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
                else{
                    goHome();
                }
            }

        } else {
            // With no saved partner, onCreate always created admobInterstitial, so this call
            // cannot meet a null.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                goHome();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, runs the back logic, so the
        // interstitial rules apply there too; returning true marks the item as handled.
        onBackPressed();
        return true;

    }


    /**
     * Keeps link navigation inside this WebView and turns on zoom once a page has loaded.
     */
    public class MyWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL into the same view and returning true stops the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Runs after every finished page, including pages reached through links, so each new
            // page also gets zoom controls.
            view.getSettings().setBuiltInZoomControls(true);
        }
    }


    /**
     * Builds the Facebook interstitial with the configured id, or the fixed literal when that id
     * is null or empty, and starts loading it; showing happens later in onAdLoaded.
     */
    private void loadInterstitialAd() {

        String fAdID;
        String fAdIdCheck;
        fAdIdCheck = configuration.getFacebookInterstitialId();
        if( fAdIdCheck == null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        }
        else {
            fAdID = configuration.getFacebookInterstitialId();
        }
        // A new ad object is created on every call and assigned to the field, which onDestroy
        // later destroys.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        // Set listeners for the Interstitial Ad
        facebookInterstitialAd.setAdListener(this);

        // `addTestDevice()` has to be called before `loadAd()` is called.

        AdSettings.addTestDevice("YOUR_FACEBOOK_INTERSTITIAL_TEST_DEVICE_ID");
        // Initiate a request to load an ad.
        facebookInterstitialAd.loadAd();
    };

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial Ad Displayed callback
        Log.d("hellofacebook", "displayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        goHome();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed Facebook interstitial leaves the screen as a dismissed one does.
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goHome();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // Showing as soon as the load finishes means the user waits on the article until the ad
        // appears or onError sends them home.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The interstitial has been loaded.
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The interstitial has failed to load.
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // The interstitial has been shown.
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // The interstitial was clicked.
    }

    /**
     * A dismissed MoPub interstitial leads home, as the Facebook and AdMob close callbacks do.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // The interstitial has been dismissed.
        goHome();
    }

    /**
     * Navigation starts MainActivity and finishes this activity, so it does not stay on the back
     * stack.
     */
    private void goHome() {

        // A new MainActivity is started each time; finishing afterwards removes this screen from
        // the back stack.
        Intent backToHome = new Intent(this, MainActivity.class);
        startActivity(backToHome);
        finish();


    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Every release is guarded because each ad object is created only on some partner
            // paths and may be null.
            mAdView.destroy();
        }

        if (fAdView != null) {
            fAdView.destroy();
        }

        if( facebookInterstitialAd!= null ){
            facebookInterstitialAd.destroy();
        }

        if(moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }

        if(moPubView != null) {
            moPubView.destroy();
        }

        if(moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }

        // The base class is destroyed last, after all ad objects have been released.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The AdMob banner is paused here and resumed in onResume, so it survives the pause.
        // The MoPub objects live until onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            // Resumes the banner paused in onPause; it is null when the banner partner is
            // "facebook" or "aerserv".
            mAdView.resume();
        }
    }




}
