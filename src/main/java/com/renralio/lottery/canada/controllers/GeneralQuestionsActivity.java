/*
 * Shows a list of general questions for the configured region, fetched from Parse and filled into
 * a QuestionsAdapter; tapping a row opens ViewAnswersActivity with that row's text. onCreate also
 * picks and loads a banner ad from the "AD_PARTNER_SECOND" preference, falling back to a MoPub
 * banner when an AdMob or Facebook banner fails. It also prepares an interstitial from
 * "AD_PARTNER_INTER" and logs a "DASH FAQ" event to MoEngage, Pinpoint and Answers. Back and
 * toolbar navigation run through onBackPressed, which shows a ready interstitial or calls
 * goToDashboard(). The ad listeners then finish the screen through goToDashboard(), so the fields
 * set in onCreate must exist before any back press.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.QuestionsAdapter;
import com.renralio.lottery.canada.models.Questions;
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
import java.util.Locale;

/**
 * Screen listing general FAQ entries for the configured region, with a banner chosen by the
 * "AD_PARTNER_SECOND" preference and an interstitial chosen by "AD_PARTNER_INTER". The class is
 * itself the listener for both Facebook and MoPub interstitials, so their dismiss callbacks route
 * back here to goToDashboard().
 */
public class GeneralQuestionsActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    public static PinpointManager pinpointManager;
   public ListView newsListView;
    InterstitialAd mInterstitialAd;
    /**
     * Empty-state layout, shown when the Parse query returns no rows or fails, and hidden while
     * results are pending.
     */
    public LinearLayout noBooks;
    /**
     * AdMob banner, created only in the AdMob banner branches of onCreate; it stays null for the
     * MoPub and Facebook banners, hence the null checks in onPause, onResume and onDestroy.
     */
    public AdView mAdView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String gameNameForToolbar;
    public String urlForGameWinners;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForPayouts;
    public String urlForWebview;
    public Button homeButton;
    public Spinner spinner;
    public String country;
    public String state;
    public String language;
    public String[] games;
    public WebView webView;
    public Activity activity;
    public String adUnitId;
    public AppConfiguration configuration;
    public com.facebook.ads.AdView fAdView;
    public int day;
    public int month;
    public int year;
    public Calendar c;
    public String lastInerstitialDate;
    public String jackpot;
    public String modelJackpot;
    public String numberMatchUrl;
    public String aerServInterstitialReady;
    /**
     * Read once in onCreate and not updated afterwards; onBackPressed branches on the same value,
     * so the two must agree on which interstitial exists.
     */
    public String adInterstitialPartner;
    /**
     * Looked up from the layout in onCreate whatever the partner, so it is non-null by onDestroy
     * even when no MoPub banner was loaded.
     */
    public MoPubView moPubView;
    public Boolean showInterstitial;
    /**
     * Created and loaded in onCreate before the partner check, so every path in onBackPressed can
     * call isReady() on it without a null check.
     */
    public MoPubInterstitial moPubInterstitial;
    private String admobInterstitialId;
    public String moPubInterstitialId;
    private QuestionsAdapter questionsAdapter;
    public RelativeLayout adLayout;
    public String interServe;
    /**
     * Created only when the interstitial partner is null or "admob"; for "mopub", "facebook",
     * "aerserv" or any other value it stays null.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Created on back press by loadInterstitialAd(), not in onCreate, so it is null until the user
     * first tries to leave with the "facebook" partner.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_questions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.general_questions_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The configuration supplies every ad unit id and the region used by the query and
        // analytics, so it must be loaded before any of them.
        configuration = ConfigurationService.getAppConfiguration(this);


        // Extras are copied into fields; an extra the caller did not put stays null.
        Intent intent = getIntent();
        urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
        gameNameForToolbar = intent.getStringExtra("gameName");
        urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
        urlForFrequency = intent.getStringExtra("frequencyUrl");
        urlForPayouts = intent.getStringExtra("payoutImageUrl");
        country = intent.getStringExtra("country");
        state = intent.getStringExtra("state");
        jackpot = intent.getStringExtra("gameJackpot");

        modelJackpot = intent.getStringExtra("modelJackpot");
        numberMatchUrl = intent.getStringExtra("numberMatchUrl");


        // noBooks is hidden here so the empty state only appears after the query callback decides
        // there are no results.
        newsListView = (ListView) findViewById(R.id.appsListView);
        noBooks= (LinearLayout) findViewById(R.id.noResultsFoundLinLay);
        noBooks.setVisibility(View.GONE);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);

        configuration = ConfigurationService.getAppConfiguration(this);

        //Ad Stuff

        if(configuration.getMoreOptionsAdUnitId()!=null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        }else{
            if(configuration.getBackupAdUnitId()!=null) {
                adUnitId = configuration.getBackupAdUnitId();
            }else{
                adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
            }
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty MoPub interstitial id is replaced with a fixed literal so
        // MoPubInterstitial always gets a non-null id; equals("") and isEmpty() test the same
        // condition.
        if(moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()){
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();
        if(admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()){
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }



        aerServInterstitialReady = null;
        //Ad stuff
        adLayout = (RelativeLayout)findViewById(R.id.adViewContainer);



        // Banner dispatch by preference: "admob smart" and any unrecognised value load a smart
        // banner; "admob large" loads a large banner; "mopub" loads the MoPub view; "facebook"
        // loads a 50dp Facebook banner. A missing preference (null) also gets the smart banner.
        // For example "admob medium" matches none of the named values and ends in the final else,
        // giving a smart banner.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND",null);
        Log.d("helloadpartner",String.valueOf(configuration.getMoPubBannerId()));
        if(adBannerPartner!=null) {
            Log.d("helloadmobnull","ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                // Must run after mAdView is assigned, because showBackupMopub() sets its listener
                // on mAdView; on failure it swaps to the MoPub banner.
                showBackupMopub();
            }else{
                // This branch does not call showBackupMopub(), so a failed large banner leaves the
                // container without switching to MoPub.
                if (adBannerPartner.equals("admob large")) {
                    adLayout.setVisibility(View.VISIBLE);
                    mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                    mAdView.setAdUnitId(adUnitId);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                    mAdView.loadAd(adRequest);
                    adLayout.addView(mAdView);
                }else{
                    // The MoPub banner lives in its own view from the layout, so the AdMob
                    // container is hidden and the MoPub view is shown in its place.
                    if (adBannerPartner.equals("mopub")) {
                        String moPubBannerId = configuration.getMoPubBannerId();
                        if(moPubBannerId == null || moPubBannerId.equals("")){
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(moPubBannerId);
                        moPubView.loadAd();
                    }else{
                        if (adBannerPartner.equals("facebook")) {
                            String facebookAdId = configuration.getFacebookBannerId();
                            if(facebookAdId == null || facebookAdId.equals("")){
                                facebookAdId = "YOUR_FACEBOOK_BANNER_ID";
                            }
                            adLayout.setVisibility(View.VISIBLE);
                            fAdView = new com.facebook.ads.AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            com.facebook.ads.AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                            adLayout.addView(fAdView);
                            // The listener is attached before loadAd() so a load error reaches
                            // onError, which hides the container and loads the MoPub banner with
                            // the same id fallback as the "mopub" branch.
                            fAdView.setAdListener(new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                    String moPubBannerId = configuration.getMoPubBannerId();
                                    if(moPubBannerId == null || moPubBannerId.equals("")){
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
                            fAdView.loadAd();
                        }else{
                            adLayout.setVisibility(View.VISIBLE);
                            mAdView = new AdView(this);
                            mAdView.setAdSize(AdSize.SMART_BANNER);
                            mAdView.setAdUnitId(adUnitId);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
                            mAdView.loadAd(adRequest);
                            adLayout.addView(mAdView);
                            showBackupMopub();

                        }
                    }
                }
            }

        }else{
            Log.d("helloadmobnull","ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("5545498AAD680271082248FDCBFC834C").build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }


        //INTERSTITIAL

        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);
        // Preloaded for every partner value so it can serve as the second choice in onBackPressed
        // when the AdMob interstitial is not loaded.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();



        // Interstitial partner: "admob" builds an AdMob interstitial, "mopub" rebuilds the MoPub
        // one, "aerserv" creates nothing, and null falls back to AdMob. "facebook" is handled only
        // at back press.
        if(adInterstitialPartner != null) {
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
                    public void onAdFailedToLoad(int i) {
                        Log.d("helloViewDis00", String.valueOf(i));
                        Log.d("helloViewDis1", "in mopub");

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    // Closing the AdMob interstitial is how the user leaves the screen on this
                    // path, so the close callback must call goToDashboard().
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        goToDashboard();
                    }

                });

            } else {
                // The "mopub" preference replaces the instance created above with a new one; the
                // first instance is dropped without destroy().
                if (adInterstitialPartner.equals("mopub")) {
                    //Mopub

                    moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
                    moPubInterstitial.setInterstitialAdListener(this);
                    moPubInterstitial.load();

                    Log.d("helloViewDis1", "in mopub");

                } else {
                    // For "aerserv" no interstitial is built, so onBackPressed takes its final
                    // else branch with admobInterstitial still null.
                    if (adInterstitialPartner.equals("aerserv")) {
                        String aerServInterstitialId = configuration.getAerServInterstitialId();
                        if(aerServInterstitialId != null && !aerServInterstitialId.equals("")){
                        }

                    }
                }
            }



        }else{
            // With no stored preference the AdMob interstitial is built here, which is why the
            // null-partner branch of onBackPressed can use admobInterstitial without a null check.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    goToDashboard();
                }
            });
            requestNewInterstitial();
        }




        //Ad stuff


        questionsAdapter = new QuestionsAdapter(this, new ArrayList<Questions>());

        newsListView.setAdapter(questionsAdapter);

        // This local shadows the language field, which stays null; only the local value is passed
        // to getQuestions().
        String language = Locale.getDefault().getLanguage();

        getQuestions(language);

        // Question and answer are read from the tapped row's TextViews rather than from the
        // adapter item, so ViewAnswersActivity receives exactly the text shown. finish() removes
        // this screen, so going back from the answer does not return here.
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView question = (TextView) view.findViewById(R.id.questionTitle);
                TextView answer = (TextView) view.findViewById(R.id.questionSnippet);
                String questionTitle = question.getText().toString();
                String questionAnswer = answer.getText().toString();

                Intent viewFullAnswer = new Intent(GeneralQuestionsActivity.this, ViewAnswersActivity.class);
                viewFullAnswer.putExtra("comingFrom","dashboard");
                viewFullAnswer.putExtra("question", questionTitle);
                viewFullAnswer.putExtra("answer",questionAnswer);
                viewFullAnswer.putExtra("type", "Generic");
                startActivity(viewFullAnswer);
                finish();

            }
        });


        //Moengage stuff DASH FAQ
        PayloadBuilder builder = new PayloadBuilder();
        // The region is attached as the "state" attribute, matching the attribute sent to Answers
        // below.
        builder.putAttrString("state", configuration.getRegion());
        MoEHelper.getInstance(this).trackEvent("DASH FAQ", builder.build());

        //Amazon Analytics Stuff DASH FAQ
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("DASH FAQ");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        //Answers Stuff DASH FAQ

        Answers.getInstance().logCustom(new CustomEvent("DASH FAQ")
                .putCustomAttribute("state", configuration.getRegion()));



    }

    /**
     * Builds a Parse query on Questions filtered by region, type "general" and a language. "en"
     * and "es" query their own language sorted ascending by questionTitle. Any other locale
     * queries English sorted descending; for example a device set to "fr" gets English rows in
     * reverse title order.
     */
    private void getQuestions(String language) {

        if (language.equals("en") || language.equals("es")) {
            ParseQuery<Questions> query = ParseQuery.getQuery(Questions.class);
            query.whereEqualTo("state", configuration.getRegion());
            query.whereEqualTo("type", "general");
            query.whereEqualTo("language", language);
            query.orderByAscending("questionTitle");
            query.findInBackground(new FindCallback<Questions>() {
                public void done(List<Questions> questions, ParseException e) {
                    if (e == null) {

                        Log.d("hassa", String.valueOf(questions.size()));
                        // If there are results, add them to the adapter
                        if (questions.size() > 0) {
                            // Rows are appended to whatever the adapter already holds and it is
                            // not cleared first, so each call adds another copy of the results;
                            // onCreate calls this once.
                            for(int i = 0; i < questions.size(); i++){
                                questionsAdapter.add(questions.get(i));
                            }
                            noBooks.setVisibility(View.GONE);
                        } else {
                            noBooks.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        noBooks.setVisibility(View.VISIBLE);

                    }
                }
            });

        }else {
            // Same filters as above except the language is fixed to "en" and the sort is
            // descending.
            ParseQuery<Questions> query = ParseQuery.getQuery(Questions.class);
            query.whereEqualTo("state", configuration.getRegion());
            query.whereEqualTo("type", "general");
            query.whereEqualTo("language", "en");
            query.orderByDescending("questionTitle");
            query.findInBackground(new FindCallback<Questions>() {
                public void done(List<Questions> questions, ParseException e) {
                    if (e == null) {
                        // If there are results, add them to the adapter
                        if (questions.size() > 0) {
                            for(int i = 0; i < questions.size(); i++){
                                questionsAdapter.add(questions.get(i));
                            }
                            noBooks.setVisibility(View.GONE);
                        } else {
                            noBooks.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        noBooks.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


    }
    /**
     * Precondition: admobInterstitial is non-null; it is called only from the branches that
     * created it.
     */
    private void requestNewInterstitial() {
        // Each call issues a fresh request, so after one ad closes the next can load.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C").build();
        admobInterstitial.loadAd(adRequest);
    }
    /**
     * Precondition: mAdView is non-null. This replaces any listener on mAdView; when the AdMob
     * banner fails, whatever the error code, it hides the AdMob container and loads the MoPub
     * banner. An empty configured MoPub id falls back to a fixed literal.
     */
    private void showBackupMopub(){
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded","admob loaded");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                String moPubBannerId = configuration.getMoPubBannerId();
                if(moPubBannerId == null || moPubBannerId.equals("")){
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

    /**
     * Back navigation doubles as the interstitial trigger: the activity only leaves through
     * goToDashboard(), either directly when no ad is ready or from an ad's dismiss/close callback. Every
     * branch must end in either showing an ad or calling goToDashboard(), or the back press does nothing.
     */
    @Override
    public void onBackPressed() {


        // With the "admob" partner the order is: AdMob interstitial, then the preloaded MoPub one,
        // then straight to the dashboard.
        if(adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    if (moPubInterstitial.isReady()) {
                        moPubInterstitial.show();
                    }else{
                        goToDashboard();
                    }

                }

            } else {
                // The Facebook interstitial is only requested on back press. The user stays on
                // this screen until onAdLoaded() shows it and onInterstitialDismissed() calls
                // goToDashboard(); onError() goes there too.
                if (adInterstitialPartner.equals("facebook")) {
                    loadInterstitialAd();
                    } else {
                    if (adInterstitialPartner.equals("mopub")) {

                        //Mopub

                        Log.d("helloViewDisOO","backMopub");
                        if (moPubInterstitial.isReady()) {
                            moPubInterstitial.show();
                        }else{
                            // mInterstitialAd is never assigned in this class, so the null check
                            // is what keeps this branch from failing; in practice it ends in
                            // goToDashboard().
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }else{
                            goToDashboard();
                            }
                            Log.d("helloViewDisOOO","backMopubMain");
                       }

                    } else {
                        // Any partner value other than admob, facebook or mopub reaches this
                        // branch, including "aerserv". In onCreate none of those values creates
                        // admobInterstitial, so it may be null here.
                        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            if(moPubInterstitial.isReady()) {
                                moPubInterstitial.show();
                            }else{
                                goToDashboard();
                            }

                        }
                    }
                }
            }
        }else{
            // No stored partner: admobInterstitial was built in onCreate's else branch, so it is
            // non-null here, with the same AdMob-then-MoPub order.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                if(moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                }else{
                    goToDashboard();
                }

            }
        }



    }

    /**
     * Each call builds a new Facebook interstitial with this activity as listener, so onAdLoaded
     * shows it at once and onError leaves the screen. A null or empty configured id falls back to
     * a fixed literal.
     */
    private void loadInterstitialAd(){

        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if(fAdIdCheck == null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        }else{
            // Reads the getter again instead of using fAdIdCheck; both return the value already
            // checked as non-empty.
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this,fAdID);
        facebookInterstitialAd.setAdListener(this);
        com.facebook.ads.AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        facebookInterstitialAd.loadAd();

    }

    /**
     * Every exit from this screen through ads or back navigation lands here. finish() takes this
     * screen off the back stack after starting DashboardActivity.
     */
    private void goToDashboard(){
        Intent backToDashboard = new Intent(this, DashboardActivity.class);
        startActivity(backToDashboard);
        finish();
    }

    /**
     * Every menu item, including the toolbar up arrow, is routed to onBackPressed() so it gets the
     * same interstitial handling, and returns true to consume the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        onBackPressed();

        return true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook","displayed");
    }

    /**
     * Facebook dismiss callback: the Facebook path leaves the screen here.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        goToDashboard();
    }

    /**
     * A Facebook load error still leaves the screen, so a back press with the "facebook" partner
     * ends on the dashboard even when no ad arrives.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork",String.valueOf(ad));
        goToDashboard();
    }

    /**
     * Facebook banner events go to their own anonymous listener, so this callback fires only for
     * the interstitial, which is shown as soon as it loads because loading starts only on back
     * press.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded","loaded");
        facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * MoPub load and failure callbacks do nothing; a failed load only leaves isReady() false,
     * which sends onBackPressed to goToDashboard().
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
     * MoPub dismiss callback: the MoPub path leaves the screen here, for both the "mopub" partner
     * and its use as a fallback.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        goToDashboard();
    }

    /**
     * Each ad object exists only on some paths through onCreate or onBackPressed, so each is
     * null-checked before destroy().
     */
    @Override
    public void onDestroy() {
        // Destroy the ad views and interstitials.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if(fAdView != null){
            fAdView.destroy();
        }
        if(facebookInterstitialAd != null){
            facebookInterstitialAd.destroy();
        }
        if(moPubInterstitial != null){
            moPubInterstitial.destroy();
        }
        if(moPubView != null){
            moPubView.destroy();
        }
        if(moPubInterstitial != null){
            moPubInterstitial.destroy();
        }

        super.onDestroy();
    }
    /**
     * The AdMob banner is paused and resumed; the MoPub banner and interstitial live until
     * onDestroy().
     */
    @Override
    public void onPause() {
        // Pausing the AdMob banner while the screen is hidden stops its refresh until onResume.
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
}
