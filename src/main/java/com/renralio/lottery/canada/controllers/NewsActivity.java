/*
 * Shows a list of news items fetched from Parse, newest first, under a banner ad, and may show an
 * interstitial ad when the user leaves. onCreate picks the banner network from the
 * AD_PARTNER_SECOND preference and the interstitial network from AD_PARTNER_INTER, starts the
 * Parse query, and logs a "News" event to several analytics services. Back presses and toolbar
 * items both go through onBackPressed, which shows a ready interstitial if there is one. The close
 * or dismiss callbacks of those interstitials then call takeUserBack, which opens the dashboard or
 * the main screen depending on the "comingFrom" extra. A failed AdMob smart banner or Facebook
 * banner is replaced by a MoPub banner.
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
import com.renralio.lottery.canada.adapters.NewsAdapter;
import com.renralio.lottery.canada.models.News;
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

/**
 * Implements both the Facebook and the MoPub interstitial listener interfaces, so this one
 * instance receives callbacks from both networks, and each dismiss path ends in takeUserBack.
 */
public class NewsActivity extends BaseActivity implements  InterstitialAdListener,
        MoPubInterstitial.InterstitialAdListener{
    private NewsAdapter newsAdapter;
    public Boolean showInterstitial;
    public ListView newsListView;
    public Calendar c;
    public int year;
    public int month;
    public int day;
    public Spinner spinner;
    /**
     * Holds the "comingFrom" intent extra, read once in onCreate; takeUserBack uses it to choose
     * which screen to open.
     */
    public String incomingIntent;
    public AdView fAdView;
    public String[] games;
    public Activity activity;
    public WebView webView;
    public String urlForWebview;
    public String gameNameForToolbar;
    public  SharedPreferences prefs;
    public  SharedPreferences.Editor editor;
    public static PinpointManager pinpointManager;
    public String country;
    public String state;
    public String language;
    public String lastInerstitialDate;
    public String interServe;
    public String aerServInterstitialReady;
    /**
     * Read from the AD_PARTNER_INTER preference in onCreate; onBackPressed branches on it, and
     * null selects the default AdMob-then-MoPub path.
     */
    public String adInterstitialPartner;
    public String jackpot;
    public AppConfiguration configuration;
    public MoPubView moPubView;
    public String adUnitId;
    public String moPubInterstitialId;
    /**
     * Created and loaded in onCreate for every partner value, so onBackPressed can call isReady on
     * it without a null check.
     */
    public MoPubInterstitial moPubInterstitial;
    public RelativeLayout adLayout;
    public com.google.android.gms.ads.AdView mAdView;
    InterstitialAd mInterstitialAd;
    private String admobInterstitialId;
    /**
     * Assigned only when the interstitial partner is "admob" or null; for any other value it stays
     * null, which is why the last branch of onBackPressed checks it for null.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Built anew by loadInterstitialAd on each Facebook back press, so the field always holds the
     * most recent request.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.news_activiity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        aerServInterstitialReady = null;
        newsListView = (ListView) findViewById(R.id.newsListView);
        incomingIntent = getIntent().getStringExtra("comingFrom");
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);

        // The banner unit id comes from the more-options id, else the backup id, else a fixed
        // literal; for example, a null more-options id and a backup id of "b" gives "b".
        configuration = ConfigurationService.getAppConfiguration(this);
        if (configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }
        //Mopub Interstitial Id-------------------------------------
        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty id is replaced with a fixed literal, so the MoPubInterstitial built
        // later never receives null.
        if(moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()){
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";


        }

        //Admob Interstitial Id-------------------------------------
        admobInterstitialId = configuration.getAdmobInterstitialId();
        // Same fallback as for the MoPub id, applied to the AdMob interstitial id.
        if(admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()){
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";


        }
        aerServInterstitialReady = null;

        adLayout = (RelativeLayout)findViewById(R.id.adViewContainer);
        // Selects the banner network: "admob smart", "admob large", "mopub" or "facebook". Any
        // other value, or a missing preference, gets a smart AdMob banner with the MoPub fallback.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND",null);


        Log.d("helloadpartner",String.valueOf(configuration.getMoPubBannerId()));

        if(adBannerPartner !=null) {
            Log.d("helloadmobnull","ish is not null");

            // The AdView is built in code and added to adLayout. showBackupMopub must run after
            // mAdView is assigned, because it sets a listener on that view.
            if (adBannerPartner.equals("admob smart")) {

                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);

                showBackupMopub();


            }else if(adBannerPartner.equals("admob large")){
                adLayout.setVisibility(View.VISIBLE);

                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);

            }else if(adBannerPartner.equals("mopub")){
                // A null or empty MoPub banner id falls back to a fixed literal before loading.
                String moPubId = configuration.getMoPubBannerId();

                if(moPubId == null || moPubId.equals("")){
                    moPubId = "YOUR_MOPUB_BANNER_ID";

                }
                // The MoPub banner is a separate view in the layout, so adLayout is hidden and
                // that view is made visible instead.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId( moPubId);
                moPubView.loadAd();
            }else if(adBannerPartner.equals("facebook")){
                // Facebook banner, 50dp high. Its own anonymous listener handles errors, so banner
                // failures never reach the activity-level onError used by the Facebook
                // interstitial.
                String fAdIdCheck = configuration.getFacebookBannerId();
                String fAdID;
                if(fAdIdCheck == null || fAdIdCheck.equals("")){
                    fAdID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }else{
                    fAdID = configuration.getFacebookBannerId();
                }
                adLayout.setVisibility(View.VISIBLE);
                fAdView = new AdView(this, fAdID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");

                adLayout.addView(fAdView);

                fAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String moPubId = configuration.getMoPubBannerId();

                        if(moPubId == null || moPubId.equals("")){
                            moPubId = "YOUR_MOPUB_BANNER_ID";

                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId( moPubId);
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
            }

            else {
                adLayout.setVisibility(View.VISIBLE);

                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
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

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
            mAdView.loadAd(adRequest);


            adLayout.addView(mAdView);

            showBackupMopub();

        }

        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER",null);
        // Built and loaded before the partner check, so a MoPub interstitial is available as a
        // second choice whichever partner is set.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);


        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();

        if(adInterstitialPartner !=null) {
            if (adInterstitialPartner.equals("admob")) {
                // The AdMob interstitial is requested as soon as it is created, so it may be ready
                // by the time the user presses back.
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
                        requestNewInterstitial();
                        takeUserBack();
                    }
                });
            } else if (adInterstitialPartner.equals("mopub")) {
                // For the "mopub" partner, the interstitial built above is replaced by a new one.
                moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);

                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");
            }else if(adInterstitialPartner.equals("aerserv")) {
                // For "aerserv" nothing is loaded here. On back press this value falls into the
                // last branch of onBackPressed, where admobInterstitial is null, so only the MoPub
                // interstitial or takeUserBack can follow.
                String aerServIntId = configuration.getAerServInterstitialId();
                if (aerServIntId != null && !aerServIntId.equals("")) {

                }

            }
        }else{
            // No interstitial partner stored: AdMob is used, with the same close behaviour as the
            // "admob" branch.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {

                    requestNewInterstitial();
                    takeUserBack();
                }
            });
            requestNewInterstitial();
        }



        // The adapter starts empty and is filled later by the asynchronous query, so the list is
        // blank until results arrive.
        newsAdapter = new NewsAdapter(this, new ArrayList<News>());
        newsListView.setAdapter(newsAdapter);

        ParseQuery<News> query = ParseQuery.getQuery(News.class);
        // Sorting by the Parse createdAt field in descending order puts the newest news first.
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<News>() {
            public void done(List<News> news, ParseException e) {
                // On a query error the list stays empty and no message is shown.
                if (e == null) {
                    // Items are added one at a time in query order, which keeps newest first in
                    // the list.
                    for(int i = 0 ; i < news.size(); i++){
                        newsAdapter.add(news.get(i));
                    }



                }
            }
        });





        PayloadBuilder builder = new PayloadBuilder();

        // The event carries the configured region as its "state" attribute.
        builder.putAttrString("state", configuration.getRegion());
        MoEHelper.getInstance(this).trackEvent("News", builder.build());




        Answers.getInstance().logCustom(new CustomEvent("News")
                .putCustomAttribute("packageName", getPackageName()));


        // Uses the static manager on BaseActivity; the event is recorded and then submitted right
        // away rather than left for a later batch.
        AnalyticsEvent event = BaseActivity.pinpointManager
                .getAnalyticsClient()
                .createEvent("News");

        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();
        //------End Analytics---------------


    }

    /**
     * A "dashboard" value opens DashboardActivity. Any other value, an empty string or null opens
     * MainActivity. Both paths finish this activity.
     */
    private void takeUserBack() {

        if(incomingIntent !=null && !incomingIntent.equals("")){
            if(incomingIntent.equals("dashboard")){
                goToDashboard();
            }else{
                goHome();
            }
        }else {
            goHome();
        }


    }

    /**
     * Finishing after the start removes this screen from the back stack, so back from the
     * dashboard does not return here.
     */
    private void goToDashboard() {
        Intent backToDashboard = new Intent(this, DashboardActivity.class);
        startActivity(backToDashboard);
        finish();

    }

    /**
     * Requires admobInterstitial to be non-null; it is called only from branches that have just
     * created it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Attaches a listener to the current mAdView: on load failure the AdMob container is hidden
     * and the MoPub banner is shown with the configured id, or the fixed literal when the id is
     * null or empty.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded","admob loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String moPubId = configuration.getMoPubBannerId();
                if(moPubId == null || moPubId.equals("")){

                    moPubId = "YOUR_MOPUB_BANNER_ID";


                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(moPubId);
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
     * Showing an interstitial does not navigate; navigation happens later in that network's close
     * or dismiss callback. Only when no ad is ready does this call takeUserBack directly. For
     * example, with partner "admob", no AdMob ad loaded and the MoPub ad ready, MoPub is shown and
     * its onInterstitialDismissed leads to takeUserBack.
     */
    @Override
    public void onBackPressed() {

        if(adInterstitialPartner !=null) {
            // Preference order: the AdMob interstitial, then the MoPub one, then leave without an
            // ad.
            if (adInterstitialPartner.equals("admob")) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    if (moPubInterstitial.isReady()) {

                        moPubInterstitial.show();

                    } else {
                        takeUserBack();
                    }
                }

            }else if (adInterstitialPartner.equals("facebook")) {
                    // Only starts a load here. The ad is shown in onAdLoaded, and the user is
                    // taken back in onInterstitialDismissed, or in onError when it fails.
                    loadInterstitialAd();

                } else if (adInterstitialPartner.equals("mopub")) {
                    // MoPub first; if it is not ready, mInterstitialAd is tried only when it is
                    // non-null and loaded, else the user leaves at once.
                    Log.d("helloViewDisOO","backMopub");
                    if (moPubInterstitial.isReady()) {
                        moPubInterstitial.show();

                    }else{
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            takeUserBack();
                        }
                        Log.d("helloViewDisOOO","backMopubMain");
                    }
                }

            else {
                // Reached for any other partner value, such as "aerserv", where admobInterstitial
                // was not created, so the null check is needed before isLoaded.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    if (moPubInterstitial.isReady()) {

                        moPubInterstitial.show();

                    } else {
                        takeUserBack();
                    }
                }
            }
        }else{
            // With no partner stored, onCreate always created admobInterstitial, so it is used
            // here without a null check.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                if (moPubInterstitial.isReady()) {

                    moPubInterstitial.show();

                } else {
                    takeUserBack();
                }
            }
        }

    }

    /**
     * Each call creates and loads a new Facebook interstitial with this activity as its listener;
     * onAdLoaded shows it, and onInterstitialDismissed or onError then takes the user back.
     */
    private void loadInterstitialAd() {
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        String fAdID;
        if(fAdIdCheck == null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        }else{
            fAdID =configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        facebookInterstitialAd.loadAd();



    }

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
     * A shown MoPub interstitial navigates only after the user dismisses it.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {

        takeUserBack();

    }





    private void goHome() {
        Intent backToHome = new Intent(this, MainActivity.class);
        startActivity(backToHome);
        finish();

    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, goes through onBackPressed, so
     * the interstitial logic also runs for toolbar navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
            // Each ad object is released only if it was created; which ones exist depends on the
            // partner preferences read in onCreate.
            if (mAdView != null) {
                mAdView.destroy();
            }
            if(fAdView != null){
                fAdView.destroy();
            }
            if(facebookInterstitialAd != null){
                facebookInterstitialAd.destroy();
            }
        if(moPubInterstitial !=null) {
            moPubInterstitial.destroy();
        }
            if(moPubView !=null){
                moPubView.destroy();
            }

            if(moPubInterstitial !=null){
                moPubInterstitial.destroy();
            }


        super.onDestroy();
    }


    /** Called when the activity is paused. */
    @Override
    public void onPause() {
        // Pause the AdView.
        super.onPause();
        // Only the AdMob banner is paused; the other ad views are left running.
        if (mAdView != null) {
            mAdView.pause();
        }


    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();



        // Resumes the AdMob banner that onPause paused. The MoPub objects live until onDestroy.
        if (mAdView != null) {
            mAdView.resume();
        }

    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook","displayed");
    }

    /**
     * Facebook interstitial closed by the user: leave the screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        takeUserBack();
    }

    /**
     * A Facebook interstitial that fails to load still sends the user on, so a back press never
     * leaves them stuck on this screen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork",String.valueOf(ad));
        takeUserBack();

    }

    @Override
    public void onAdLoaded(Ad ad) {
         Log.d("hellofacebookloaded","loaded");
        // The ad is shown as soon as it loads, so on the Facebook path it appears right after the
        // back press that requested it.
        facebookInterstitialAd.show();


    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    }
