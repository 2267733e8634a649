/*
 * Shows the page named by the "url" intent extra in a WebView, with a banner ad above or below it
 * and an interstitial ad on the way out. onCreate reads the app configuration and two preference
 * keys, "AD_PARTNER_SECOND" for the banner and "AD_PARTNER_INTER" for the interstitial, builds the
 * matching ad objects, loads the page and records a "Backup Link Click" event with three analytics
 * services. Back and Up both go through onBackPressed, which either shows a loaded interstitial or
 * returns at once to BackUpActivity with the same URL. Ad dismissal and failure callbacks return
 * the same way through goBackToMoreOptions. After each page load, MyWebClient fetches selectors
 * from Parse and injects JavaScript that hides the matching page elements.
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
import android.webkit.WebViewClient;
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

public class BackupClickWebViewActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Of these strings, urlForWebview holds the shown page and is handed back to BackUpActivity,
     * adInterstitialPartner picks the exit path in onBackPressed, aerServInterstitialReady is set
     * in onCreate and read in onBackPressed, and moPubInterstitialId gets a default in onCreate.
     */
    public String urlForGameWinners, state, adInterstitialPartner, jackpot, aerServInterstitialReady, lastInerstitialDate,
    interServe, urlForWebview, country, gameNameForToolbar, urlForPayouts, urlForFrequency, moPubInterstitialId, modelJackpot;

    public WebView webView;
    public LinearLayout emptyState;
    public Activity activity;
    public InterstitialAd mInterstitialAd;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AdView fAdView;
    public Calendar c;
    public int year, month, day;
    public Boolean showInterstitial;
    public RelativeLayout adLayout;
    /**
     * onCreate uses BaseActivity.pinpointManager through its class name, not this field.
     */
    public static PinpointManager pinpointManager;
    /**
     * Banner ad unit for the AdMob banners, chosen in onCreate.
     */
    private String adUnitId;
    private String admobInterstitialId;
    /**
     * Created only when the interstitial partner preference is null or "admob". The null-partner
     * and "admob" paths of onBackPressed call it without a null check, which relies on that.
     */
    private InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.AdView mAdView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public AppConfiguration configuration;
    /**
     * Assigned only when the Facebook banner reports an error; otherwise it stays null and
     * onDestroy skips it.
     */
    public MoPubView moPubView;
    public MoPubInterstitial moPubInterstitial;
    /**
     * Replaced by a new instance each time loadInterstitialAd runs; onDestroy destroys whichever
     * instance is current.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        // The banner and interstitial partner choices below are read from these default shared
        // preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        // Every ad id below and the analytics region attribute come from this configuration
        // object.
        configuration = ConfigurationService.getAppConfiguration(BackupClickWebViewActivity.this);

        // Precedence is the number-matcher id, then the backup id, then a fixed default. For
        // example, a null first id with a non-null backup id uses the backup id.
        if (configuration.getNumberMatcherAdUnitId() != null ) {
            adUnitId = configuration.getNumberMatcherAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();

        // The null test comes first so that equals and isEmpty are never called on null; a null or
        // empty configured id both end with the fixed default.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID"; //mopub-interstitial-id
        }

        //admob
        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }

        // Starts as null, so in "aerserv" mode onBackPressed treats the interstitial as not ready
        // and returns straight away.
        aerServInterstitialReady = null;
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Banner dispatch. "admob smart", "admob large" and "facebook" each build their own
        // banner. Any other value, or no stored value at all, gets the AdMob smart banner.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(adBannerPartner));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            // The smart and large branches differ only in the AdSize passed to the AdView.
            if ( adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(BackupClickWebViewActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                // The view is added to adLayout after loadAd, so it joins the container while the
                // request is still in flight.
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(BackupClickWebViewActivity.this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("aerserv")) {
                String aerServBannerId = configuration.getAerServBannerId();
                if(aerServBannerId != null && !aerServBannerId.equals(""))
                {

                }
            } else if (adBannerPartner.equals("facebook")) {
                String facebookAdId = configuration.getFacebookBannerId();

                // A missing or empty Facebook banner id falls back to a fixed placement id.
                if (facebookAdId == null || facebookAdId.equals("")) {
                    facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }

                adLayout.setVisibility(View.VISIBLE);
                // A Facebook banner with a 50dp height, placed in the same adLayout container that
                // the AdMob banners use.
                fAdView = new AdView(BackupClickWebViewActivity.this,
                        facebookAdId,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_1");

                adLayout.addView(fAdView);

                // If the Facebook banner fails, the MoPub view taken from the layout replaces it.
                fAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to a MoPub banner when the Facebook banner fails
                        String moPubBannerId = configuration.getMoPubBannerId();

                        if (moPubBannerId == null || moPubBannerId.equals("")) {
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                        }
                        // The Facebook container is hidden so that only the MoPub view is left
                        // visible in the failure case.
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
                // loadAd runs after the listener is set, so a failure is always delivered to
                // onError above.
                fAdView.loadAd();
            } else {
                // default admob smart banner
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(BackupClickWebViewActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            }
        } else {
            Log.d("helloadmobnull", "ish is null");
            // default admob smart banner
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new com.google.android.gms.ads.AdView(BackupClickWebViewActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        }

        // Interstitial dispatch. "admob" and a missing value both preload an AdMob interstitial
        // now. "facebook" creates nothing until back is pressed.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                admobInterstitial = new InterstitialAd(BackupClickWebViewActivity.this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // Closing the ad finishes the exit that the back press started.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        goBackToMoreOptions();
                    }

                });
                // Preloading here gives the ad time to be ready before the user presses back.
                requestNewInterstitial();

            } else if (adInterstitialPartner.equals("facebook")) {
                // the Facebook interstitial is loaded on back press
            } else if (adInterstitialPartner.equals("aerserv")) {
                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if(aerServInterstitialId != null && !aerServInterstitialId.equals(""))
                {

                }
            }
        } else {
            admobInterstitial = new InterstitialAd(BackupClickWebViewActivity.this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            // Unlike the "admob" branch, this listener requests a fresh ad before leaving.
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    goBackToMoreOptions();
                }

            });
            requestNewInterstitial();
        }

        // This empty-state view is hidden in onPageFinished once any page has loaded.
        emptyState = (LinearLayout) findViewById(R.id.noResultsFoundLinLay);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        urlForWebview = getIntent().getStringExtra("url");

        getSupportActionBar().setTitle("Game Information");
        //Enabling the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webview);

        // JavaScript must be enabled for the javascript: URLs that onPageFinished loads to run.
        webView.getSettings().setJavaScriptEnabled(true);
        MyWebClient myWebClient = new MyWebClient();
        // The custom client keeps link navigation inside this WebView and runs the element-hiding
        // step after each page.
        webView.setWebViewClient(myWebClient);
        webView.setClickable(true);
        webView.loadUrl(urlForWebview);


        //MoEngage
        PayloadBuilder builder = new PayloadBuilder();
        // Each analytics event carries the configured region under the attribute "state".
        builder.putAttrString("state",configuration.getRegion());

        MoEHelper.getInstance(this).trackEvent("Backup Link Click", builder.build());

        //AWS PinPoint
        BaseActivity.pinpointManager.getSessionClient().startSession();
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Backup Link Click");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        //Crashlytics-Answers
        Answers.getInstance().logCustom(new CustomEvent("Backup Link Click")
                .putCustomAttribute("state", configuration.getRegion()));

    }


    @Override
    public void onBackPressed() {
        // Show the interstitial if it's ready, otherwise go back to the backup page.
        if (adInterstitialPartner != null) {
            // With "admob", a loaded ad is shown and its onAdClosed listener does the return. If
            // the ad is not loaded, the user returns at once.
            if (adInterstitialPartner.equals("admob")) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    // Same navigation as goBackToMoreOptions: reopen BackUpActivity with the
                    // current URL under "mainBackupUrl", then finish.
                    Intent goBackWebview = new Intent(BackupClickWebViewActivity.this, BackUpActivity.class);
                    goBackWebview.putExtra("mainBackupUrl", urlForWebview);
                    startActivity(goBackWebview);
                    finish();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // Nothing navigates here. The user leaves only when onAdLoaded shows the ad and it
                // is dismissed, or when onError fires.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("aerserv")) {
                // Leaves only when readiness is null or "not available"; onCreate sets it to null.
                if (aerServInterstitialReady == null || aerServInterstitialReady.equals("not available")) {
                    goBackToMoreOptions();
                }
            } else {
                // For partner values that onCreate does not recognise, no AdMob interstitial was
                // created, so the null check sends the user straight back.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    Intent goBackWebview = new Intent(BackupClickWebViewActivity.this, BackUpActivity.class);
                    goBackWebview.putExtra("mainBackupUrl", urlForWebview);
                    startActivity(goBackWebview);
                    finish();
                }
            }
        } else {
            // With no partner stored, onCreate always created admobInterstitial, so it is not null
            // here.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                Intent goBackWebview = new Intent(BackupClickWebViewActivity.this, BackUpActivity.class);
                goBackWebview.putExtra("mainBackupUrl", urlForWebview);
                startActivity(goBackWebview);
                finish();
            }
        }
    }

    @Override
    public  boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up button, is handled as a back press and reported as
        // consumed.
        onBackPressed();
        return true;
    }


    public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView; returning true stops the system from
            // opening another app for it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // Runs after each finished page, including pages reached by following links.
            emptyState.setVisibility(View.GONE);
            // Built-in zoom is switched on here, after a page has finished loading.
            view.getSettings().setBuiltInZoomControls(true);

            // All seven branches run the same Parse query and the same injection. Only the first
            // substring that matches decides the branch, so a URL containing both "freq" and
            // "payout" takes this one, with the same result.
            if (url.contains("freq")) {
                // Picks "loadUpdate" rows whose "where" column equals "hot/cold", newest first.
                final ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                // The query runs in the background and the callback runs later, so it uses the
                // final view captured here rather than any field.
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        // On an error nothing is hidden and the page stays as loaded.
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                // Each row's "what" value is pasted unquoted as the argument of
                                // querySelectorAll, so it must already be a JavaScript string
                                // literal such as '.banner'. Only the first matching element is
                                // hidden. Each row is a separate loadUrl, so one selector with no
                                // match does not stop the later ones.
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else if (url.contains("smart-pick")) {
                // Same query and element hiding as the "freq" branch.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else if (url.contains("jackpot-analysis")) {
                // Same query and element hiding as the "freq" branch.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else if (url.contains("payout")) {
                // Same query and element hiding as the "freq" branch.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else if (url.contains("past-results")) {
                // Same query and element hiding as the "freq" branch.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else if (url.contains("prizes")) {
                // Same query and element hiding as the "freq" branch.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            } else {
                // URLs that match none of the substrings above still get the same element hiding.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("loadUpdate");
                query.orderByDescending("createdAt");
                query.whereEqualTo("where", "hot/cold");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> selectors, ParseException e) {
                        if (e == null) {
                            Log.d("stuffyy", String.valueOf(selectors.size()));
                            for (int i = 0; i < selectors.size(); i++) {
                                Log.d("stuff1", String.valueOf(selectors.size()));
                                view.loadUrl("javascript:(function() { " +
                                        "document.querySelectorAll(" + selectors.get(i).getString("what") + ")[0].style.display = 'none'; " +
                                        "})()");
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void finish() {
        // Every way out of this activity ends in finish, so the window's views are always removed
        // from the decor view before super.finish() runs.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    private void requestNewInterstitial() {
        // Needs admobInterstitial to be non-null. It is called only from the branches of onCreate
        // and from the listener that created it.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        admobInterstitial.loadAd(adRequest);
    }


    private void loadInterstitialAd() {
        String fAdID;
        // A null or empty configured id falls back to a fixed placement id; otherwise the
        // configured id is read a second time.
        String fAdIdCheck = configuration.getFacebookInterstitialId();

        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdID = configuration.getFacebookInterstitialId();
        }

        // A new interstitial is built on each call, so a second back press during loading replaces
        // the reference with a fresh ad.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(BackupClickWebViewActivity.this,fAdID);
        // This activity is the listener, so onAdLoaded, onError and onInterstitialDismissed below
        // drive what happens next.
        facebookInterstitialAd.setAdListener(BackupClickWebViewActivity.this);
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_2");
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Only logs; leaving waits for the dismissal callback.
        Log.d("hellofacebook", "displayed");

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissing the Facebook interstitial completes the back press that loaded it.
        goBackToMoreOptions();

    }

    /**
     * The Facebook interstitial is loaded only on a back press, so when it fails the back press
     * goes on as a dismissal would.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the interstitial reports here; errors from the Facebook banner go to its own
        // anonymous listener in onCreate.
        Log.d("hellofacebooknotwork",String.valueOf(ad));
        goBackToMoreOptions();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // The ad was requested only because back was pressed, so it is shown as soon as it loads.
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    /**
     * Of the MoPub interstitial callbacks, only dismissal takes any action.
     */
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // A MoPub dismissal returns the same way as the AdMob and Facebook dismissals.
        goBackToMoreOptions();
    }

    /**
     * Returns to BackUpActivity with this page and closes this activity.
     */
    private void goBackToMoreOptions() {
        // The same "mainBackupUrl" extra is used by the inline returns in onBackPressed, so
        // BackUpActivity receives the page shown here.
        startActivity(new Intent(this, BackUpActivity.class).putExtra("mainBackupUrl", urlForWebview));
        finish();
    }

    @Override
    public void onDestroy() {
        // Each ad object exists only on the path that created it, so each one is null-checked
        // before destroy.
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

        // The ads are released before the superclass teardown runs.
        super.onDestroy();


    }

    /**
     * Only the AdMob banner is paused and resumed. The MoPub views are released in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Null when the Facebook banner was chosen, because that path creates no AdMob banner.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause, so the AdMob banner resumes only if it was created.
        if (mAdView != null) {
            mAdView.resume();
        }
    }


}
