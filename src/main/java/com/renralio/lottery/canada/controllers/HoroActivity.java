/*
 * Shows a horoscope web page in a WebView, wrapped with banner and interstitial ads. The page URL
 * comes from Parse remote config. After each page finishes, selectors stored as Parse rows are
 * used to hide page elements, and then the loading screen is removed. onCreate picks the banner
 * network from the "AD_PARTNER_SECOND" preference, falling back to a MoPub banner when an AdMob
 * smart or Facebook banner fails. It picks the interstitial network from "AD_PARTNER_INTER".
 * onBackPressed ties the two parts together: it steps back through web history or returns to
 * MainActivity, showing an AdMob interstitial first when one is loaded.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/**
 * Registers itself as the listener for MoPub interstitial, MoPub banner and Facebook interstitial
 * callbacks. The Facebook callbacks and most MoPub ones are empty; only MoPub interstitial
 * dismissal has an effect, and it calls goHome.
 */
public class HoroActivity extends BaseActivity implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener, InterstitialAdListener {
    public static PinpointManager pinpointManager;
    public SharedPreferences sharedPref;
    public SharedPreferences.Editor editor;
    public LinearLayout loadingScreen;
    public Activity activity;
    public FrameLayout bannerPlaceholder;
    public String adUnitId;
    public com.facebook.ads.AdView fAdView;
    public RelativeLayout adLayout;
    public AdView adView;
    public String adInterstitialPartner;
    public String aerServInterstitialReady;
    public String number;
    public String interServe;
    public InterstitialAd mInterstitialAd;
    public MoPubView moPubView;
    public MoPubInterstitial moPubInterstitial;
    public WebView webView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * The WebView that is actually looked up and loaded in onCreate; back navigation and the
     * page-finished hook both work on this field.
     */
    public WebView webview;
    public AdView mAdView;
    /**
     * Set only when the interstitial partner is "admob" or no partner is stored. onBackPressed
     * checks it for null before use and replaces it with a fresh instance after each ad shown
     * during web back navigation.
     */
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Read once in onCreate and used later by listeners for fallback ad IDs, so it must be set
     * before any ad callback runs.
     */
    public AppConfiguration configuration;
    public SharedPreferences prefs;
    public String moPubInterstitialId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_horo_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Horoscopes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Default preferences, from which the banner and interstitial partner keys are read.
        prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();


        loadingScreen = findViewById(R.id.loadingScreen);
        webview = (WebView) findViewById(R.id.webview);
        // JavaScript must be enabled because onPageFinished hides elements by loading javascript:
        // URLs.
        webview.getSettings().setJavaScriptEnabled(true);

        // Keeps link clicks inside this WebView and runs the element-hiding query after each page
        // load.
        MyWebClient myWebClient = new MyWebClient();
        webview.setWebViewClient(myWebClient);

        // The config fetch is asynchronous and the page loads only when it succeeds. On a fetch
        // error nothing is loaded, and the loading screen stays visible because only the
        // page-finished query hides it.
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    webview.loadUrl(config.getString("lothoro_link_sp"));
                    // The second argument is the value used when the key is absent.
                    String welcomeMessage = config.getString("welcomeMessage", "Welcome!");
                    Log.d("TAG", String.format("Welcome Messsage From Config = %s", welcomeMessage));
                }
            }
        });

        // This is the same default preferences file as prefs. The editor set above is replaced
        // here.
        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPref.edit();

        // Records and submits one "Horoscopes" analytics event per creation through BaseActivity's
        // static Pinpoint manager, which must already be initialised or this line throws.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Horoscopes");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();
        activity = this;
        // Looked up here as well as in every MoPub branch, so the MoPub fallbacks can run even
        // when this branch is skipped.
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);

        configuration = ConfigurationService.getAppConfiguration(this);

        // Banner unit fallback chain: the more-options ID, then the backup ID, then a fixed
        // string. Only null counts as missing here, so an empty more-options ID is used as is.
        // Example: more-options null and backup "X" gives adUnitId "X".
        if (configuration.getMoreOptionsAdUnitId() != null) {
            //set admob banner AdUnitId
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }
        // set mopub inter id

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty ID is replaced by the fixed fallback before the MoPub interstitial is
        // built below.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            //set here backup mopub Id'
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();

        // Same null-or-empty rule for the AdMob interstitial unit, which is read when
        // admobInterstitial is built below and again in onBackPressed.
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            //set here backup admob Id'
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }


        aerServInterstitialReady = null;
        // Container for AdMob and Facebook banners; the MoPub banner is a separate view, so
        // showing it means hiding this container.
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Partner values handled: "admob smart", "admob large", "mopub" and "facebook". Any other
        // value, or no stored value, gets an AdMob smart banner with a MoPub fallback.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            // Smart banner with a failure fallback; showBackupMopub must run after mAdView is
            // assigned, because it sets the listener on that instance.
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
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
                // The large banner gets no failure listener, so if it fails to load nothing
                // replaces it.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("mopub")) {
                // MoPub banner directly: an empty or null config ID falls back to the fixed
                // string, and the AdMob container is hidden.
                String mopubBannerID = configuration.getMoPubBannerId();
                if (mopubBannerID == null || mopubBannerID.equals("")) {
                    //set here backup mopub Id'
                    mopubBannerID = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBannerID);
                moPubView.loadAd();

            } else if (adBannerPartner.equals("facebook")) {
                // Facebook banner in the shared container; on error, onError below swaps to the
                // MoPub banner just like showBackupMopub does for AdMob.
                String fAdID = configuration.getFacebookBannerId();
                if (fAdID == null || fAdID.equals("")) {
                    fAdID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                fAdView = new com.facebook.ads.AdView(this, fAdID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                fAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String mopubBannerID = configuration.getMoPubBannerId();
                        if (mopubBannerID == null || mopubBannerID.equals("")) {
                            //set here backup mopub Id'
                            mopubBannerID = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(mopubBannerID);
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
                // An unrecognised partner string is handled the same as having no preference.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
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
            // No banner preference stored: AdMob smart banner with the MoPub fallback.
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("5545498AAD680271082248FDCBFC834C")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }

        // The MoPub interstitial is always created and loaded, whatever the partner. The "mopub"
        // branch below then replaces it with a new instance.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();
        // Only the "admob" branch and the no-preference branch create admobInterstitial. For
        // "mopub", "aerserv" or any other value it stays null, so onBackPressed navigates without
        // showing an interstitial.
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // The load request goes out before the listener is attached, so an early load or
                // failure reaches the default listener rather than the logging one below.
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
                        Log.d("helloViewDis00", String.valueOf(errorCode));
                        Log.d("helloViewDis1", "in mopub");

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // onBackPressed installs its own listener right after calling show, replacing
                    // this one, so this close handler only runs if the ad is shown by some other
                    // path.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        goHome();

                    }
                });
            } else if (adInterstitialPartner.equals("mopub")) {
                // Replaces the MoPub interstitial loaded just above with a second instance that
                // uses the same ID and listener.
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
            // Default when no interstitial partner is stored: the listener is attached first, then
            // the load is requested.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();

                    goHome();

                }
            });
            requestNewInterstitial();

        }

    }

    /**
     * Only logs; the MoPub interstitial is loaded here but is not shown by any code in this class.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

        Log.d("mopubload", "loaded");

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d("mopubload", String.valueOf(errorCode));
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }


    /**
     * Facebook interstitial callbacks, received only by facebookInterstitialAd from
     * loadInterstitialAd; none of them act.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * Clears the task so that MainActivity becomes the only activity in it. goHome, by contrast,
     * just starts MainActivity and finishes this activity.
     */
    private void goToMainActivity() {
        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
    }

    /**
     * Back goes through onBackPressed. Every other key reaches the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is intercepted. Returning true consumes the key, so the system default
        // does not also run and onBackPressed alone decides where back goes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HoroActivity.this.finish();
    }

    /**
     * Coming back from the stopped state, for example after leaving the app, closes this page and
     * starts MainActivity, so the web page is never resumed in place.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        HoroActivity.this.finish();
        Intent startOver = new Intent(this, MainActivity.class);
        startActivity(startOver);
    }


    /**
     * Inner class so the page-finished callback can reach loadingScreen.
     */
    public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL loads in this same WebView; returning true tells the WebView that the app
            // has handled the navigation.
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs after every finished page, including pages reached by following links, so the Parse
         * query and the element hiding repeat for each page.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);

            // Fetches rows of class "loadUpdate" whose "where" field is "horo", newest first; each
            // row's "what" string selects an element to hide.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
            query.orderByDescending("createdAt");
            query.whereEqualTo("where", "horo");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> selectors, ParseException e) {

                    if (e == null) {
                        Log.d("stuffyy", String.valueOf(selectors.size()));
                        for (int i = 0; i < selectors.size(); i++) {
                            // "what" is pasted verbatim as the querySelectorAll argument, so it
                            // must be a quoted JS string. For example, the value '.header' yields
                            // querySelectorAll('.header')[0]. Only the first match is hidden; with
                            // no match, [0] is undefined and that one script throws inside the
                            // page.
                            view.loadUrl("javascript:(function() { document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; })()");
                        }
                        // Hidden only when the query succeeds, so a Parse error leaves the loading
                        // screen covering the page.
                        loadingScreen.setVisibility(View.GONE);
                    }
                }
            });


        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Attaches a listener to the current mAdView, so mAdView must be non-null. If the AdMob banner
     * fails, the container is hidden and a MoPub banner is loaded with the config ID, or with the
     * fixed fallback when that ID is null or empty.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String mopubBannerID = configuration.getMoPubBannerId();
                if (mopubBannerID == null || mopubBannerID.equals("")) {
                    //set here backup mopub Id'
                    mopubBannerID = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBannerID);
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
     * Four cases. With web history and a loaded ad, the ad is shown and the page goes back once it
     * closes or fails. With history but no ad, the page goes back at once. With no history and a
     * loaded ad, the ad is shown and MainActivity starts afterwards. With neither, MainActivity
     * starts directly. In no case is this activity finished here.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                // The listener is replaced right after show, so the handlers set in onCreate do
                // not run for this showing.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        webview.goBack();
                        // A fresh instance is created and loaded so the next back press can show
                        // an ad once it loads. Example: on page B with history back to A and an ad
                        // loaded, pressing back shows the ad, returns to A on close and requests
                        // the next ad.
                        admobInterstitial = new InterstitialAd(HoroActivity.this);
                        admobInterstitial.setAdUnitId(admobInterstitialId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                .build();
                        admobInterstitial.loadAd(adRequest);
                        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("skuestuffad", "loaded");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("skuestuffad", String.valueOf(errorCode));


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
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        webview.goBack();
                        // Failure is handled like closing: the page still goes back and a fresh
                        // interstitial is requested.
                        admobInterstitial = new InterstitialAd(HoroActivity.this);
                        admobInterstitial.setAdUnitId(admobInterstitialId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                .build();
                        admobInterstitial.loadAd(adRequest);
                        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("skuestuffad", "loaded");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("skuestuffad", String.valueOf(errorCode));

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
                });
            } else {
                webview.goBack();
            }
        } else {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                admobInterstitial.show();
                // MainActivity is started when the ad closes, fails or sends the user out of the
                // app. Because there is no finish call, this activity remains on the back stack.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent backToHome = new Intent(HoroActivity.this, MainActivity.class);
                        startActivity(backToHome);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Intent backToHome = new Intent(HoroActivity.this, MainActivity.class);
                        startActivity(backToHome);
                    }

                    @Override
                    public void onAdClosed() {
                        Intent backToHome = new Intent(HoroActivity.this, MainActivity.class);
                        startActivity(backToHome);
                    }
                });
            } else {

                // No history and no loaded ad: MainActivity is started at once, without finishing
                // this activity.
                Intent backToHome = new Intent(this, MainActivity.class);
                startActivity(backToHome);
            }
        }
    }


    /**
     * Used after an interstitial is dismissed. Unlike the onBackPressed paths, it also finishes
     * this activity.
     */
    private void goHome() {
        Intent backToHome = new Intent(this, MainActivity.class);
        startActivity(backToHome);
        finish();
    }

    /**
     * Falls back to a fixed placement when the config ID is null or empty, and registers this
     * activity so the Facebook callbacks above receive the events.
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
     * Requires admobInterstitial to be non-null; it is called from the onCreate branches and from
     * their close handlers, which set it first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Dismissing the MoPub interstitial returns to MainActivity and closes this page.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        goHome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar up arrow, enabled in onCreate, goes through the same back logic as the
            // hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
