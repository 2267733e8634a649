/*
 * Shows a lottery game's number statistics as GraphView charts and surrounds the screen with
 * banner and interstitial ads. onCreate takes the game details from the launching intent, looks up
 * the game's id in a Parse table and starts two background XML downloads of the same URL.
 * DownloadXML fills the shared number, hit and rank lists and draws graphs one to three.
 * DownloadSortByRank then reads those same lists to draw graph four, and both tasks overwrite the
 * shared doc and sortByNodes fields. Each branch of onBackPressed reaches goBackHome, either
 * directly or through an ad's close or error callback, and goBackHome reopens
 * MoreGameDetailsActivity with the extras this screen received.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.LotteryGamesList;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseQuery;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements both the MoPub and the Facebook interstitial listener interfaces, so the activity
 * itself receives their callbacks. Only the Facebook listener is attached in the code shown, in
 * loadInterstitialAd.
 */
public class ChartActivity extends BaseActivity implements MoPubInterstitial.InterstitialAdListener, com.facebook.ads.InterstitialAdListener{

    public InterstitialAd mInterstitialAd;
    public Calendar c;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Holds the most recently parsed XML document. Both download tasks write it from their
     * background threads.
     */
    public Document doc;
    /**
     * Progress dialog created by DownloadXML's onPreExecute. onDestroy also dismisses it so it
     * does not outlive the activity.
     */
    ProgressDialog pDialog;
    NodeList nl;
    /**
     * Holds the hit counts from sort_by_numbers rows, in row order. Entry i is paired with entry i
     * of numbersList and secondList when the charts are built.
     */
    public List<String>  list;
    ListView list1;
    /**
     * Holds the rank values from sort_by_numbers rows, in the same order as list.
     */
    public List<String> secondList;
    public List<String> rankList;
    /**
     * The game_id of the first Parse row matching name and state. It is appended to baseUrl to
     * form the download URL.
     */
    private String gameIdForUrl;
    /**
     * Prefix read from the FREQ_BASE preference. The game id and query parameters are concatenated
     * to it with no separator added.
     */
    private String baseUrl;
    private String gameName;
    private String state;
    public int day;
    public int month;
    public int year;
    public String lastInerstitialDate;
    public String interServe;
    private String adUnitId;
    public Activity activity;
    public RelativeLayout adLayout;
    public AdView adView;
    private AdView mAdView;
    public String gameNameForToolbar;
    public String urlForWebview;
    public String numberMatchUrl;
    public String urlForFrequency;
    public String urlForPayouts;
    public String country;
    public String jackpot;
    public String modelJackpot;
    /**
     * Interstitial network named by the AD_PARTNER_INTER preference. It is read once in onCreate
     * and checked again in onBackPressed to choose the exit path.
     */
    public String adInterstitialPartner;
    /**
     * Created only in onCreate's "admob" branch and stays null for every other partner value. That
     * is why the fallback branches of onBackPressed null-check it.
     */
    private InterstitialAd admobInterstitial;
    public com.facebook.ads.AdView fAdView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Built on back press by loadInterstitialAd, not in onCreate. A new instance is made on each
     * call.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public String moPubInterstitialId;
    private String admobInterstitialId;
    public Boolean showInterstitial;
    public String urlForGameWinners;
    public MoPubView moPubView;
    public MoPubInterstitial moPubInterstitial;
    public AppConfiguration configuration;
    /**
     * Children of the XML root from the latest successful parse. Both download tasks share it, and
     * it stays null until one of them parses a document.
     */
    private NodeList sortByNodes;
    public GraphView graph;
    public GraphView graph2;
    public GraphView graph3;
    public LineGraphSeries<DataPoint> series;
    /**
     * Both tasks append to this list: DownloadXML adds sort_by_numbers values, then
     * DownloadSortByRank adds sort_by_rank values. When DownloadXML's results arrive first,
     * indexes below list.size() hold its numbers.
     */
    public List<String> numbersList;
    public String chatUrl;
    public GraphView graph4;
    public TextView coldNumbers;
    public TextView hotNumbers;
    public TextView gameText;
    /**
     * Static, so each new ChartActivity replaces the single shared manager in onCreate.
     */
    public static PinpointManager pinpointManager;

    /**
     * Sets up the whole screen in order. It reads the game context from the intent, starts the
     * Parse lookup that triggers both downloads, and logs a Chart event to three analytics
     * services. It then builds the banner and, for AdMob, preloads the interstitial. The downloads
     * finish after onCreate returns, so the charts fill in later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        gameName = intent.getStringExtra("gameName");
        state = intent.getStringExtra("state");
        urlForWebview = intent.getStringExtra("hotNumbersUrl");
        // Holds the same extra as gameName; goBackHome sends it back under the "gameName" key.
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        jackpot = intent.getStringExtra("gameJackpot");
        modelJackpot = intent.getStringExtra("modelJackpot");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        chatUrl = intent.getStringExtra("chatUrl");

        // baseUrl stays null if FREQ_BASE was never stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = prefs.edit();
        baseUrl = prefs.getString("FREQ_BASE", null);
        // The lists start empty on each onCreate, and the download tasks only ever append to them.
        list = new ArrayList<>();
        rankList = new ArrayList<>();
        numbersList = new ArrayList<>();
        secondList = new ArrayList<>();
        graph = (GraphView) findViewById(R.id.graph);
        graph2 = (GraphView) findViewById(R.id.graph2);
        graph3 = (GraphView) findViewById(R.id.graph3);
        graph4 = (GraphView) findViewById(R.id.graph4);

        //Find the Game Id
        ParseQuery<LotteryGamesList> query = ParseQuery.getQuery(LotteryGamesList.class);
        // Both filters must match exactly: game_name and stateprov_name.
        query.whereEqualTo("game_name", gameName);
        query.whereEqualTo("stateprov_name", state);
        query.findInBackground(new FindCallback<LotteryGamesList>() {
            public void done(List<LotteryGamesList> games, com.parse.ParseException e) {
                if (e == null) {
                    // An error or an empty result leaves gameIdForUrl null and starts no download.
                    // In that case the graphs stay empty and no progress dialog appears.
                    if (games.size() >0) {
                        // When several rows share the same name and state, only the first is used.
                        gameIdForUrl = String.valueOf(games.get(0).get("game_id"));
                        Log.d("wwwwwww", gameIdForUrl);
                        // Both tasks fetch the identical URL; for example, id 42 gives baseUrl +
                        // "42&src=1&draws=50". DownloadXML is started first because
                        // DownloadSortByRank's chart reads the lists that DownloadXML's
                        // onPostExecute fills.
                        new DownloadXML().execute(baseUrl + gameIdForUrl + "&src=1&draws=50");
                        new DownloadSortByRank().execute(baseUrl + gameIdForUrl + "&src=1&draws=50");
                    }
                }
            }
        });

        // The same Chart event, tagged with game and state, goes to MoEHelper here and to Answers
        // below.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("game", gameName)
                .putAttrString("state", state);
        MoEHelper.getInstance(this).trackEvent("Chart", builder.build());

        Answers.getInstance().logCustom(new CustomEvent("Chart")
        .putCustomAttribute("state", state)
        .putCustomAttribute("game", gameName));


        //AWS PinPoint Registration
        PinpointConfiguration configs = new PinpointConfiguration(
                this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());

        // Starts a Pinpoint session, then records the Chart event and submits it right away.
        pinpointManager = new PinpointManager(configs);

        pinpointManager.getSessionClient().startSession();

        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Chart");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();


        //AdMob and Mopub Banner Ads
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = prefs.edit();

        configuration = ConfigurationService.getAppConfiguration(this);


        // The banner unit id falls back in order: the number matcher id, then the backup id, then
        // a fixed id.
        if (configuration.getNumberMatcherAdUnitId() != null) {
            adUnitId = configuration.getNumberMatcherAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();

        // A null or empty configured MoPub interstitial id is replaced by a fixed one. The AdMob
        // interstitial id below follows the same rule.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();

        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }


        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);

        // AD_PARTNER_SECOND chooses the banner network by exact, case-sensitive match. A null
        // value or any unrecognised value gets an AdMob smart banner.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(adBannerPartner));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");

            if (adBannerPartner.equals("admob smart")) {
                //load Admob Smart Banner

                adLayout.setVisibility(View.VISIBLE);
                // Each AdMob banner is built in code and added to adViewContainer. mAdView keeps
                // the reference that onPause, onResume and onDestroy use.
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);


            } else if (adBannerPartner.equals("admob large")) {
                //load Admob Large Banner

                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
                // Only the ad size differs from the smart-banner branch above.
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);

            } else if (adBannerPartner.equals("aerserv")) {
                //AerServ banner is not shown
                String aerServBannerId = configuration.getAerServBannerId();
                if (aerServBannerId == null || aerServBannerId.equals("")) {

                } else {

                }

            } else if (adBannerPartner.equals("facebook")) {
                //Show Facebook Banner
                String facebookAdId = configuration.getFacebookBannerId();
                if (facebookAdId == null || facebookAdId.equals("")) {
                    facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                // Creates a Facebook banner with the BANNER_HEIGHT_50 size. Its listener switches
                // to MoPub if the ad fails to load.
                fAdView = new com.facebook.ads.AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // On a Facebook load error, the whole adViewContainer is hidden and the
                        // separate mopubAdview from the layout is shown instead. It uses the
                        // configured MoPub banner id, or a fixed id when that is null or empty.
                        String moPubBannerId = configuration.getMoPubBannerId();
                        if (moPubBannerId == null || moPubBannerId.equals("")) {
                            moPubBannerId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                        }

                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        // the ad unit ID from the mopub website
                        moPubView.setAdUnitId(moPubBannerId);
                        // load the ad
                        moPubView.loadAd();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                });
                // Loading starts only after the listener is attached, so an early failure still
                // reaches onError.
                fAdView.loadAd();


            } else {
                // Any partner value not matched above gets the same AdMob smart banner as the null
                // case.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);

            }
        } else {
            Log.d("helloadmobnull", "ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("5545498AAD680271082248FDCBFC834C")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        }

        // AD_PARTNER_INTER is read once here and kept in adInterstitialPartner for onBackPressed.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

        if (adInterstitialPartner != null) {

            if (adInterstitialPartner.equals("admob")) {
                //Load admob Interstitial
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        goBackHome();
                    }
                });

                // Starts loading now so the ad may be ready by the time the user goes back.
                requestNewInterstitial();
            } else if (adInterstitialPartner.equals("facebook")) {
                //Facebook Interstitial is loaded on back press

            } else if (adInterstitialPartner.equals("aerserv")) {
                //AerServ Interstitial is not shown
                String aerServInterstitialId = configuration.getAerServInterstitialId();

                if (aerServInterstitialId == null || aerServInterstitialId.equals("")) {

                } else {

                }

            }

        }


    }

    /**
     * Requests an AdMob interstitial into admobInterstitial, so it must only be called after
     * onCreate's "admob" branch has created that object.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();
        admobInterstitial.loadAd(adRequest);

    }

    /**
     * Overrides the default back behaviour. It may show an interstitial first, and every branch
     * ends in goBackHome rather than a plain finish. If the AdMob ad has not loaded yet, the user
     * leaves without seeing it.
     */
    @Override
    public void onBackPressed() {
        if (adInterstitialPartner != null) {
            // No null check is needed here: the "admob" value is exactly the case in which
            // onCreate created admobInterstitial.
            if (adInterstitialPartner.equals("admob")) {
                //Show admob Interstitial
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    goBackHome();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                //load Facebook Interstitial
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("aerserv")) {
                //AerServ Interstitial is not shown
                goBackHome();
            } else {
                //Show admob Interstitial
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    goBackHome();
                }

            }
        } else {
            //Show admob Interstitial
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                goBackHome();
            }

        }
    }

    /**
     * Uses the configured Facebook interstitial placement, or a fixed one when that is null or
     * empty. It registers this activity as the listener and starts loading; onAdLoaded then shows
     * the ad as soon as it arrives.
     */
    private void loadInterstitialAd() {
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if ((fAdIdCheck == null) || (fAdIdCheck.equals(""))) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook", "displayed");
    }

    /**
     * Closing the Facebook interstitial completes the pending back press.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        goBackHome();
    }

    /**
     * A Facebook interstitial failure still completes the back press instead of leaving the user
     * stuck on this screen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goBackHome();
    }

    /**
     * Shows the ad immediately because the load was started by a back press. The Facebook banner
     * uses its own anonymous listener, so this callback only sees the interstitial.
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
     * The MoPub interstitial callbacks only log, except for dismissal, which leaves the screen
     * like the other networks do.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("hellomopub", "loaded");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d("hellomopub", String.valueOf(errorCode));
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        goBackHome();
    }

    /**
     * Opens the store page for this app's package through the market scheme. The flags open it as
     * a separate document that is kept out of history. If no app handles that scheme, the web
     * store page is opened instead.
     */
    public void goRateApp() {
        final Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
        }
    }

    /**
     * Restarts MoreGameDetailsActivity with the same extra keys that onCreate read, so the details
     * screen gets its full game context back, then finishes this activity. Any extra added to
     * onCreate must also be forwarded here, or it is lost on the way back.
     */
    private void goBackHome() {

        Intent backToGameActivity = new Intent(ChartActivity.this, MoreGameDetailsActivity.class);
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
        startActivity(backToGameActivity);
        finish();

    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it gets the same interstitial handling.
     * Other items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;

    }

    /**
     * Each ad object is null-checked because only the network chosen by the preferences, plus the
     * MoPub banner fallback, ever gets created.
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

        // A download still running finds its progress dialog already closed.
        if (pDialog != null) {
            pDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * The AdMob banner is paused and resumed in onResume. The MoPub objects live until onDestroy.
     */
    @Override
    public void onPause() {
        // Only the AdMob banner is paused here; the Facebook banner is left as is.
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
     * Fetches the same feed as DownloadXML, walks its sort_by_rank rows and draws graph4 as hit
     * bars with a rank line. The chart data comes from list and secondList, which only DownloadXML
     * fills. If that task added nothing, both arrays have length zero and graph4 gets empty
     * series.
     */
    private class DownloadSortByRank extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        //The code to be executed in a background thread.
        @Override
        protected Void doInBackground(String... Url) {
            // Parses the XML at the URL into doc and keeps the root's children in sortByNodes. On
            // any exception it logs and leaves sortByNodes as it was.
            try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // openStream performs a blocking network read, which is why the parse runs in
                // doInBackground and not on the UI thread.
                doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                NodeList documentNodes = doc.getChildNodes();
                //Get the children of the root element
                sortByNodes = documentNodes.item(0).getChildNodes();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (sortByNodes == null) return; // the download failed

            //Iterate through all sort by first level
            for (int k = 0; k < sortByNodes.getLength(); k++) {
                //Get a sortBy node
                Node sortBy = sortByNodes.item(k);
                // Reads only the sort_by_rank section; DownloadXML reads sort_by_numbers from the
                // same document.
                if (sortBy.getNodeName().equals("sort_by_rank")) {
                    System.out.println("SORT BY: " + sortBy.getNodeName());
                    // getLength counts every child node, including any whitespace text nodes, so
                    // the threshold below counts nodes rather than rows.
                    NodeList numberRows = sortBy.getChildNodes();

                    //show a narrower window when there are more than ten rows
                    if (numberRows.getLength() >10) {
                        graph4.getViewport().setMaxX(5);

                    } else {
                        graph4.getViewport().setMaxX(10);
                    }
                    //Iterate through the numbers
                    for (int j = 0; j < numberRows.getLength(); j++) {
                        Node numberRow = numberRows.item(j);
                        // Nodes with no children, such as text between rows, fail the length check
                        // below and are skipped.
                        NodeList numberRowDetails = numberRow.getChildNodes();
                        //Iterate through the details
                        if (numberRowDetails.getLength() > 0) {
                            String number = null;
                            String hit = null;
                            String rank = null;
                            // The number, hit and rank elements are recognised by name, in
                            // whatever order they appear within the row.
                            for (int i = 0; i < numberRowDetails.getLength(); i++) {
                                Node detail = numberRowDetails.item(i);

                                //Retrieve the round details
                                if (detail.getNodeName().equals("number")) {
                                    number = detail.getTextContent();
                                    // Appends after any numbers DownloadXML has already added to
                                    // the shared list.
                                    numbersList.add(number);
                                    Log.d("AAAAAA", number);

                                } else if (detail.getNodeName().equals("hit")) {
                                    hit  = detail.getTextContent();

                                } else if (detail.getNodeName().equals("rank")) {
                                    rank  = detail.getTextContent();
                                    rankList.add(hit);
                                }
                            }

                            System.out.println("Letter=" + number + ", guess=" + hit + ", rank=" + rank);
                        }
                    }

                }
            }

            // Each bar pairs numbersList.get(i) with DownloadXML's list.get(i); for example, "7"
            // and "12" give a bar at x=7 of height 12. Text that is not numeric makes
            // Double.parseDouble throw.
            DataPoint[]barData = new DataPoint[list.size()];
            for (int i = 0; i < list.size(); i++) {
                barData[i] = new DataPoint (Double.parseDouble(numbersList.get(i)), Double.parseDouble(list.get(i)));
            }
            BarGraphSeries<DataPoint> seriesBar = new BarGraphSeries<>(barData);
            seriesBar.setAnimated(true);
            seriesBar.setSpacing(20);
            seriesBar.setDrawValuesOnTop(true);
            seriesBar.setDrawValuesOnTop(true);
            seriesBar.setValuesOnTopColor(Color.RED);

            // The rank line uses the same x values as the bars, with secondList entries as y.
            DataPoint[] dataPoints2 = new DataPoint[list.size()];
            for (int i = 0; i < list.size(); i++) {
                dataPoints2[i] = new DataPoint (Double.parseDouble(numbersList.get(i)), Double.parseDouble(secondList.get(i)));
            }
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<>(dataPoints2);
            series2.setAnimated(true);
            series2.setDrawDataPoints(true);
            series2.setColor(getResources().getColor(R.color.red_800));
            series2.setDataPointsRadius(20);
            series2.setThickness(8);

            // The x bounds are manual: minimum 1, maximum 5 or 10 as set from the node count
            // above. Scrolling reveals the remaining points.
            graph4.getViewport().setXAxisBoundsManual(true);
            graph4.getViewport().setMinX(1);
            graph4.getViewport().setScrollable(true);

            // Both series share graph4's axes. Titles are set after adding, and the legend is
            // shown at the top.
            graph4.addSeries(seriesBar);
            graph4.addSeries(series2);
            seriesBar.setTitle("Hits");
            series2.setTitle("Rank");
            graph4.getLegendRenderer().setVisible(true);
            graph4.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        }
    }

    //Get raw xml data from remote DB
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed at the end of onPostExecute, or at its start when the download failed.
            pDialog = new ProgressDialog(ChartActivity.this);
            pDialog.setTitle("Fetching your Lottery Information");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
        //The code to be executed in a background thread.
        @Override
        protected Void doInBackground(String... Url) {
            // Same parse as in DownloadSortByRank; both tasks overwrite the shared doc and
            // sortByNodes.
            try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                NodeList documentNodes = doc.getChildNodes();
                //Get the children of the root element
                sortByNodes = documentNodes.item(0).getChildNodes();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (sortByNodes == null) { // the download failed
                pDialog.dismiss();
                return;
            }

            //Iterate through all sort by first level
            for (int k = 0; k < sortByNodes.getLength(); k++) {
                //Get a sortBy node
                Node sortBy = sortByNodes.item(k);
                // Reads only the sort_by_numbers section; DownloadSortByRank reads sort_by_rank
                // from the same document.
                if (sortBy.getNodeName().equals("sort_by_numbers")) {
                    System.out.println("SORT BY: " + sortBy.getNodeName());
                    NodeList numberRows = sortBy.getChildNodes();

                    //show a narrower window when there are more than ten rows
                    if (numberRows.getLength() >10) {
                        graph.getViewport().setMaxX(5);
                        graph2.getViewport().setMaxX(5);
                        graph3.getViewport().setMaxX(5);
                    } else {
                        graph.getViewport().setMaxX(10);
                        graph2.getViewport().setMaxX(10);
                        graph3.getViewport().setMaxX(10);
                    }
                    //Iterate through the numbers
                    for (int j = 0; j < numberRows.getLength(); j++) {
                        Node numberRow = numberRows.item(j);
                        NodeList numberRowDetails = numberRow.getChildNodes();
                        //Iterate through the details
                        if (numberRowDetails.getLength() > 0) {
                            // Each number, hit and rank is appended to its own list as it is met.
                            // The three lists stay aligned by index only if every row contains all
                            // three elements.
                            for (int i = 0; i < numberRowDetails.getLength(); i++) {
                                Node detail = numberRowDetails.item(i);

                                //Retrieve the round details
                                if (detail.getNodeName().equals("number")) {
                                    String number = detail.getTextContent();
                                    numbersList.add(number);

                                } else if (detail.getNodeName().equals("hit")) {
                                    String hit  = detail.getTextContent();
                                    list.add(hit);

                                } else if (detail.getNodeName().equals("rank")) {
                                    String rank  = detail.getTextContent();
                                    secondList.add(rank);
                                }
                            }
                        }
                    }

                }
            }

            // The arrays are sized by list, the hit count, so numbersList and secondList must hold
            // at least as many entries or get(i) throws. For example, a row with number 5, hit 9
            // and rank 2 yields (5,9) in the hits series and (5,2) in the rank series.
            DataPoint[] dataPoints = new DataPoint[list.size()];
            for (int i = 0; i < list.size(); i++) {
                dataPoints[i] = new DataPoint (Double.parseDouble(numbersList.get(i)), Double.parseDouble(list.get(i)));
            }

            //Hits series, used in graph 1 and graph 3
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);
            // The same series object is added to both graph and graph3, so both show identical hit
            // data.
            series.setAnimated(true);
            series.setTitle("Random Curve 1");
            series.setDrawDataPoints(true);
            series.setDataPointsRadius(20);
            series.setThickness(8);

            DataPoint[] dataPoints2 = new DataPoint[list.size()];
            for (int i = 0; i < list.size(); i++) {
                dataPoints2[i] = new DataPoint (Double.parseDouble(numbersList.get(i)), Double.parseDouble(secondList.get(i)));
            }

            //Graph 2 and Graph 3
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<>(dataPoints2);
            series2.setAnimated(true);
            series2.setDrawDataPoints(true);
            series2.setColor(getResources().getColor(R.color.red_800));
            series2.setDataPointsRadius(20);
            series2.setThickness(8);

            // All three graphs use manual x bounds starting at 1, keep the maximum chosen earlier,
            // and allow scrolling and pinch-zoom.
            graph.getViewport().setXAxisBoundsManual(true);
            graph.getViewport().setMinX(1);
            graph.getViewport().setScrollable(true);
            graph.getViewport().setScalable(true);
            graph.addSeries(series);

            graph2.getViewport().setXAxisBoundsManual(true);
            graph2.getViewport().setMinX(1);
            graph2.getViewport().setScrollable(true);
            graph2.getViewport().setScalable(true);
            graph2.addSeries(series2);


            graph3.getViewport().setXAxisBoundsManual(true);
            graph3.getViewport().setMinX(1);
            graph3.getViewport().setScrollable(true);
            graph3.getViewport().setScalable(true);
            // graph3 overlays hits and ranks on one shared axis.
            graph3.addSeries(series);
            graph3.addSeries(series2);

            series.setTitle("Hits");
            series2.setTitle("Rank");

            graph.getLegendRenderer().setVisible(true);
            graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            graph2.getLegendRenderer().setVisible(true);
            graph2.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            graph3.getLegendRenderer().setVisible(true);
            graph3.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            // Dismisses the dialog only after every graph has been set up.
            pDialog.dismiss();
        }
    }




}
