/*
 * Shows one lottery game's payout page in a WebView, surrounded by a banner ad and an interstitial
 * ad whose networks are chosen from stored preferences. onCreate reads the game's extras from the
 * launching intent and picks a banner from "AD_PARTNER_SECOND" and an interstitial from
 * "AD_PARTNER_INTER". It then loads the page and records a "Payouts" event with three analytics
 * clients. Leaving by Back or by the toolbar goes through onBackPressed, which may first show a
 * ready interstitial. Its dismiss, close or error callbacks, or the direct path, all end in
 * goBackToMoreOptions, which hands the saved extras back. After each page load the web client
 * hides page elements named by rows fetched from Parse.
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

public class PayoutsWebViewActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {

    public WebView webView;
    /**
     * The URL loaded into the WebView. It is read from the "payoutImageUrl" extra, the same extra
     * as urlForPayouts, and is what goBackToMoreOptions sends back under that key.
     */
    public String urlForWebview;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForPayouts;
    public String gameNameForToolbar;
    public String country;
    public String adUnitId;
    public String state;
    public String adInterstitialPartner;
    public String aerServInterstitialReady;
    public Activity activity;
    public String jackpot;
    public String modelJackpot;
    public String numberMatchUrl;
    public MoPubView moPubView;
    public com.google.android.gms.ads.AdView mAdView;
    public AdView fAdView;
    public MoPubInterstitial moPubInterstitial;
    public String moPubInterstitialId;
    /**
     * Loaded once in onCreate and read again later, by showBackupMopub, the banner error listener
     * and loadInterstitialAd, to look up ad ids.
     */
    public AppConfiguration configuration;
    public String interServe;
    public Boolean showInterstitial;
    public Calendar c;
    public int day;
    public int month;
    public int year;
    public String lastInerstitialDate;

    public String chatUrl;

    public static PinpointManager pinpointManager;

    public String urlForGameWinners;

    public RelativeLayout adLayout;
    /**
     * Created only when the interstitial preference is "admob" or missing. For any other value it
     * stays null, so code paths that can see those values check it for null first.
     */
    private InterstitialAd admobInterstitial;
    /**
     * Replaced on every Facebook-partner Back press by loadInterstitialAd. This activity is its
     * listener, and onDestroy releases the latest one.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    InterstitialAd mInterstitialAd;

    private String admobInterstitialId;
    public String language;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_payouts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // urlForWebview and urlForPayouts both come from this one extra.
        urlForWebview = intent.getStringExtra("payoutImageUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");

        urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        // String concatenation renders a missing extra as "null", so the title would read "null
        // Payouts".
        getSupportActionBar().setTitle(gameNameForToolbar + " Payouts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // These preferences hold the banner and interstitial partner choices read below.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
        configuration = ConfigurationService.getAppConfiguration(this);
        // The banner unit is the more-options id if set, else the backup id, else a placeholder.
        // For example, a null more-options id and a backup id of "b" give "b". An empty string
        // counts as set here, because only null is tested.
        if (configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty MoPub interstitial id falls back to the placeholder. The AdMob
        // interstitial id below is handled the same way.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }
        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }
        aerServInterstitialReady = null;
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The recognised values are "admob smart", "admob large", "mopub" and "facebook". A
        // missing preference or any other value gets an AdMob smart banner with a MoPub fallback.
        final String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                // adLayout holds the AdMob and Facebook banners. The MoPub banner is a separate
                // view that is made visible only in the branches that hide adLayout.
                adLayout.setVisibility(View.VISIBLE);
                // Create an ad.
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                // Initiate a generic request to load it with an ad
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                // This must come after mAdView is assigned, because it sets the failure listener
                // on that view.
                showBackupMopub();
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                // Create an ad.
                mAdView = new com.google.android.gms.ads.AdView(this);
                // No fallback listener is attached to this large banner, so its failure does not
                // switch to MoPub.
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                // Initiate a generic request to load it with an ad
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
                // Hiding the container leaves the MoPub view as the only visible banner.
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

                // A 50dp-high Facebook banner. If it fails, onError swaps in the MoPub banner with
                // the same steps used by showBackupMopub.
                fAdView = new com.facebook.ads.AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                // Add the ad view to your activity layout
                adLayout.addView(fAdView);
                // Request an ad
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

                // The listener is attached before the load starts, so an early error still reaches
                // onError.
                fAdView.loadAd();
            } else {
                adLayout.setVisibility(View.VISIBLE);
                // Create an ad.
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                // Initiate a generic request to load it with an ad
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
            // Create an ad.
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("5545498AAD680271082248FDCBFC834C")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }

        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        // A MoPub interstitial is created and loaded for every partner choice. The "admob",
        // default and other-value branches of onBackPressed fall back to it.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();
        // Only "admob" and "mopub" set up an interstitial in this branch. For "facebook" the ad is
        // created on Back, and for any other value only the MoPub interstitial above exists.
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // requestNewInterstitial runs before the listener is set. This is fine, because
                // admobInterstitial is already assigned, which requestNewInterstitial needs.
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

                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        requestNewInterstitial();
                        // Closing the ad leaves the screen. The reload just before it targets an
                        // activity that goBackToMoreOptions then finishes.
                        goBackToMoreOptions();
                    }

                });
            } else if (adInterstitialPartner.equals("mopub")) {
                // This replaces the interstitial created above with a new one on the same id. The
                // object created earlier is not destroyed here.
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
            // Create the InterstitialAd and set the adUnitId.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial();
                    goBackToMoreOptions();
                }
            });
            requestNewInterstitial();
        }


        webView = (WebView) findViewById(R.id.webview);
        // JavaScript must be on for the javascript: URLs that onPageFinished loads to hide
        // elements.
        webView.getSettings().setJavaScriptEnabled(true);
        MyWebClient myWebClient = new MyWebClient();
        // Without this client, link taps would leave the WebView, and onPageFinished would not
        // run.
        webView.setWebViewClient(myWebClient);

        webView.loadUrl(urlForWebview);


        PayloadBuilder builder = new PayloadBuilder();
        builder
                .putAttrString("game", gameNameForToolbar)
                .putAttrString("state", state);

        // The MoEHelper event carries the game name and the "state" extra.
        MoEHelper.getInstance(this).trackEvent("Payouts", builder.build());


        // The Pinpoint event is recorded and submitted at once. This uses BaseActivity's static
        // manager, which must already be initialised when this screen opens.
        final AnalyticsEvent event =
                BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Payouts");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        // The Answers event takes its state from configuration.getRegion(), not from the "state"
        // extra used above.
        Answers.getInstance().logCustom(new CustomEvent("Payouts")
                .putCustomAttribute("state", configuration.getRegion())
                .putCustomAttribute("game", gameNameForToolbar));


    }

    /**
     * Loads admobInterstitial with a test-device registration. Callers must have assigned
     * admobInterstitial first, because it is dereferenced without a check.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();

        admobInterstitial.loadAd(adRequest);
    }


    // Falls back to a MoPub banner when the AdMob banner fails to load
    private void showBackupMopub() {
        // Setting this listener replaces any earlier one on mAdView. On any failure code the AdMob
        // container is hidden, and the MoPub banner loads with the configured id or the
        // placeholder.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
     * Back never calls super. The user moves on through goBackToMoreOptions, which finishes this
     * activity, either directly or from an interstitial's dismiss, close or error callback.
     * Where both are possible, the AdMob interstitial is tried before MoPub.
     */
    @Override
    public void onBackPressed() {
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // In the "admob" branch onCreate has always created admobInterstitial, so no null
                // check is needed. The order is AdMob first, then MoPub, then direct navigation.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goBackToMoreOptions();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // For Facebook the interstitial is only requested at this point. onAdLoaded shows
                // it, and onInterstitialDismissed then navigates, as onError does when it fails.
                // Until then the user stays on this screen.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("mopub")) {
                Log.d("helloViewDisOO", "backMopub");
                // MoPub is tried first, and the path ends in direct navigation if no ad is ready.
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
                // This covers values such as "aerserv", for which admobInterstitial was never
                // created. That is why it is checked for null before isLoaded.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goBackToMoreOptions();
                }
            }
        } else {
            // With no stored preference, onCreate's else branch created admobInterstitial, so it
            // is used directly.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                goBackToMoreOptions();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the up arrow, is handled as Back, so the toolbar can also
        // trigger an interstitial.
        onBackPressed();
        return true;
    }

    /**
     * Keeps all navigation inside the WebView, and after each page load hides elements chosen
     * remotely.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view stops the system from opening
            // an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            view.getSettings().setBuiltInZoomControls(true);
            // Reads "loadUpdate" rows whose "where" is "hot/cold", newest first. Each row's "what"
            // string is inserted unquoted into querySelectorAll, so it must already be a quoted
            // JavaScript string.
            final ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");

            query.orderByDescending("createdAt");
            query.whereEqualTo("where", "hot/cold");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> selectors, ParseException e) {
                    // On a query error nothing is hidden. The callback runs later, on whatever
                    // page the view then shows.
                    if (e == null) {
                        Log.d("stuffyy", String.valueOf(selectors.size()));
                        for (int i = 0; i < selectors.size(); i++) {
                            Log.d("stuff1", String.valueOf(selectors.size()));
                            // One javascript: load per row. It hides only the first element
                            // matching that row's selector.
                            view.loadUrl("javascript:(function() { " +
                                    "document.querySelectorAll(" + selectors.get(i).getString("what") + ")" + "[0].style.display = 'none'; " +
                                    "})()");
                        }
                    }
                }
            });


        }

    }

    /**
     * This starts MoreGameDetailsActivity with the same extras this screen received, so that
     * screen can rebuild its state, and finishes this activity.
     */
    private void goBackToMoreOptions() {
        Intent backToGameActivity = new Intent(this, MoreGameDetailsActivity.class);
        backToGameActivity.putExtra("hotNumbersUrl", urlForHotNumbers);
        backToGameActivity.putExtra("gameName", gameNameForToolbar);
        backToGameActivity.putExtra("state", state);
        backToGameActivity.putExtra("country", country);
        // urlForWebview goes back under "payoutImageUrl", the key it was read from, so the extras
        // make a round trip unchanged.
        backToGameActivity.putExtra("payoutImageUrl", urlForWebview);
        backToGameActivity.putExtra("frequencyUrl", urlForFrequency);
        backToGameActivity.putExtra("gameJackpot", jackpot);
        backToGameActivity.putExtra("modelJackpot", modelJackpot);
        backToGameActivity.putExtra("gameWinnersUrl", urlForGameWinners);
        backToGameActivity.putExtra("numberMatchUrl", numberMatchUrl);
        backToGameActivity.putExtra("chatUrl", chatUrl);
        startActivity(backToGameActivity);
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    //Interstitial Mopub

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
     * Dismissing the MoPub interstitial is the only MoPub callback that navigates. A failed load
     * just leaves isReady() false, and onBackPressed then leaves directly.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        goBackToMoreOptions();
    }

    //Interstitial Facebook
    private void loadInterstitialAd() {
        // Uses the configured Facebook interstitial id when it is non-empty, otherwise the
        // placeholder. The getter is called a second time to take that value.
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdID = configuration.getFacebookInterstitialId();
        }
        // This activity is the listener, so onAdLoaded shows the ad, and onInterstitialDismissed
        // or onError navigate away.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        // Set listeners for the Interstitial Ad
        facebookInterstitialAd.setAdListener(this);
        // Add the device to the list of test devices
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        // Initiate a request to load an ad.
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook", "displayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Leaving the screen after the Facebook interstitial closes finishes the Back action that
        // requested it.
        goBackToMoreOptions();
    }

    /**
     * The Facebook banner uses its own anonymous listener, so these activity callbacks only
     * receive interstitial events. An error still navigates, so the user is not kept on the
     * screen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goBackToMoreOptions();
    }


    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // Shows the ad as soon as it loads, which can only follow a Back press, because
        // loadInterstitialAd is called only there.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onDestroy() {
        // Which ad objects exist depends on the partner preferences, so each one is destroyed only
        // if it was created.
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
        if (mAdView != null) {
            mAdView.pause();
        }
        // The MoPub banner and interstitial are released in onDestroy; only the AdMob banner is
        // paused and resumed.
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Resumes the AdMob banner that onPause paused. When another partner is used, mAdView
            // is null and nothing happens.
            mAdView.resume();
        }
    }
}
