/*
 * Shows a list of questions and answers for one game, fetched from Parse by game name, region,
 * type and language, with a banner and an interstitial picked by ad-partner strings kept in the
 * default shared preferences. onCreate reads the game's extras from the launching intent, sets up
 * the banner (with fallbacks to a MoPub banner view), prepares the interstitials, starts the query
 * and records an "FAQ" analytics event. Tapping a row opens ViewAnswersActivity, and going back
 * tries to show an interstitial first, reaching MoreGameDetailsActivity through takeUserBack once
 * the ad is dismissed or when none is ready. The game extras are passed unchanged to both next
 * screens so they can rebuild the same game context.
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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
 * Acts as the listener for both the Facebook interstitial and the MoPub interstitials. The
 * dismissal callbacks of both, and the Facebook error callback, call takeUserBack, so these
 * callbacks decide when the screen is left.
 */
public class QuestionsActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    public AdView fAdView;
    public com.google.android.gms.ads.AdView mAdView;
    public MoPubView moPubView;
    public LinearLayout noBooks;
    public String[] games;
    public int day;
    public int month;
    public int year;
    public Calendar c;
    public String country;
    public String state;
    public String jackpot;
    public String modelJackpot;
    public String urlForPayouts;
    public String urlForFrequency;
    public String gameNameForToolbar;
    public String urlForHotNumbers;
    public String urlForGameWinners;
    public String language;
    public Button homeButton;
    public String numberMatchUrl;
    public String chatUrl;
    /**
     * Read from the "AD_PARTNER_INTER" preference in onCreate. onBackPressed branches on this
     * value; null takes the default path of AdMob first, then MoPub.
     */
    public String adInterstitialPartner;
    public String lastInerstitialDate;
    public RelativeLayout adLayout;
    public MoPubInterstitial moPubInterstitial;
    public String moPubInterstitialId;
    private String admobInterstitialId;
    /**
     * Created only when the interstitial partner is "admob" or no partner is stored. For any other
     * value it stays null, which is why one branch of onBackPressed checks it for null.
     */
    private InterstitialAd admobInterstitial;
    InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public String aerServInterstitialReady;
    public Activity activity;
    public Boolean showInterstitial;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String adUnitId;
    public String interServe;
    public Spinner spinner;
    public String urlForWebview;
    public WebView webView;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static PinpointManager pinpointManager;

    /**
     * Starts with an empty list. getQuestions fills it from the query callback, so the list
     * renders before any data arrives.
     */
    private QuestionsAdapter questionsAdapter;

    public ListView newsListView;
    /**
     * Supplies the ad unit ids and the region. The region filters the question query and tags the
     * analytics events.
     */
    public AppConfiguration configuration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_questions);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.most_questions_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        configuration = ConfigurationService.getAppConfiguration(this);



        Intent intent = getIntent();
        // Each extra is null when the caller did not set it. These values are only stored here and
        // forwarded to the next activity.
        urlForGameWinners= intent.getStringExtra("gameWinnersUrl");
        gameNameForToolbar= intent.getStringExtra("gameName");
        urlForHotNumbers= intent.getStringExtra("hotNumbersUrl");
        urlForFrequency= intent.getStringExtra("frequencyUrl");
        urlForPayouts= intent.getStringExtra("payoutImageUrl");
        country= intent.getStringExtra("country");
        state= intent.getStringExtra("state");
        jackpot= intent.getStringExtra("gameJackpot");
        modelJackpot= intent.getStringExtra("modelJackpot");
        numberMatchUrl= intent.getStringExtra("numberMatchUrl");
        chatUrl= intent.getStringExtra("chatUrl");

        newsListView = (ListView) findViewById(R.id.appsListView);

        noBooks = (LinearLayout) findViewById(R.id.noResultsFoundLinLay);

        // Hidden until the question query reports either no rows or an error.
        noBooks.setVisibility(View.GONE);

        prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();


           aerServInterstitialReady =null;



        moPubView = (MoPubView)findViewById(R.id.mopubAdview);
        configuration = ConfigurationService.getAppConfiguration(this);

        // Banner unit id precedence: the more-options id, then the backup id, then a fixed
        // default. For example, if the more-options id is null and a backup id is set, the backup
        // id is used.
        if(configuration.getMoreOptionsAdUnitId()!= null){
            adUnitId= configuration.getMoreOptionsAdUnitId();
        }
        else if(configuration.getBackupAdUnitId() != null){
            adUnitId= configuration.getBackupAdUnitId();

        }
        else{
            adUnitId="YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId= configuration.getMoPubInterstitialId();
        // A null or empty configured id is replaced by a fixed non-empty default before being
        // passed to the MoPubInterstitial constructor.
        if(moPubInterstitialId==null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()){
            moPubInterstitialId="YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
        }

        // Same null-or-empty fallback, for the AdMob interstitial id.
        admobInterstitialId =  configuration.getAdmobInterstitialId();
        if(admobInterstitialId==null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()){
            admobInterstitialId= "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }



        aerServInterstitialReady=null;

        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // "AD_PARTNER_SECOND" picks the banner. "admob smart", "admob large", "mopub" and
        // "facebook" each get their own branch. Any other non-null value, and a missing
        // preference, both fall back to a smart AdMob banner that can switch to MoPub on failure.
        String adBannerPartner= prefs.getString("AD_PARTNER_SECOND", null);

        Log.d("helloadpartner",String.valueOf(configuration.getMoPubBannerId()));

        if(adBannerPartner !=null){
            Log.d("helloadmobnull","ish is not null");

            // The smart banner is added to the container, and showBackupMopub then attaches the
            // listener that swaps to the MoPub view if this load fails.
            if(adBannerPartner.equals("admob smart")){

                adLayout.setVisibility(View.VISIBLE);

                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();

                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);
                showBackupMopub();
            }
            else if(adBannerPartner.equals("admob large")){
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();

                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);
            }
            else if (adBannerPartner.equals("mopub") ){

                String mopubBannerId= configuration.getMoPubBannerId();

                if(mopubBannerId == null || mopubBannerId.equals("")){

                    mopubBannerId= "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }

                // The MoPub banner is a separate view in the layout, not a child of adLayout. The
                // container is hidden so that only the MoPub view takes space.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBannerId);
                moPubView.loadAd();
            }
            else if(adBannerPartner.equals("facebook")) {
                String facebookBanner=  configuration.getFacebookBannerId();
                if(facebookBanner==null || facebookBanner.equals("")){
                    facebookBanner= "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }


                adLayout.setVisibility(View.VISIBLE);
                // A Facebook banner with a fixed 50dp height, added to the same container the
                // AdMob banners use.
                fAdView = new AdView(this, facebookBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);


                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_1");



                adLayout.addView(fAdView);
                // The listener is attached before loadAd at the end of this branch, so the MoPub
                // fallback in onError is in place when the request completes.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // Banner failed: fall back to MoPub
                        String mopubBannerId= configuration.getMoPubBannerId();

                        if(mopubBannerId == null || mopubBannerId.equals("")){

                            mopubBannerId= "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                        }

                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(mopubBannerId);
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
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();

                mAdView.loadAd(adRequest);

                adLayout.addView(mAdView);
                showBackupMopub();
            }
        }

        else {
            Log.d("helloadmobnull","ish is null");
            adLayout.setVisibility(View.VISIBLE);


            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .build();

            mAdView.loadAd(adRequest);

            adLayout.addView(mAdView);
            showBackupMopub();

        }






        adInterstitialPartner= prefs.getString("AD_PARTNER_INTER", null);

        // Created and loaded for every partner value, so the back-press branches that fall back to
        // MoPub have an instance to check with isReady.
        moPubInterstitial = new MoPubInterstitial(this,moPubInterstitialId);

        // With this activity as listener, dismissing this ad reaches
        // onInterstitialDismissed(MoPubInterstitial), which calls takeUserBack.
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();

        if(adInterstitialPartner != null){

            if(adInterstitialPartner.equals("admob")){
                admobInterstitial = new InterstitialAd(QuestionsActivity.this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                requestNewInterstitial();


                // A failed load is only logged. onBackPressed then finds isLoaded false and tries
                // the MoPub interstitial instead.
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

                    // After the ad closes, a new request is started before takeUserBack finishes the
                    // activity. That load is for an instance that is about to go away.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();

                        takeUserBack();
                    }
                });



            }

            else if(adInterstitialPartner.equals("mopub")){
                // For the "mopub" partner the instance created above is replaced by a new one. The
                // first instance is never destroyed.
                moPubInterstitial = new MoPubInterstitial(this,moPubInterstitialId);

                moPubInterstitial.setInterstitialAdListener(this);
                moPubInterstitial.load();
                Log.d("helloViewDis1", "in mopub");


            }

            else if(adInterstitialPartner.equals("aerserv")){
                String aerServPlacementId = configuration.getAerServInterstitialId();
                if(aerServPlacementId == null || aerServPlacementId.equals("")){

                }
                else{

                }



            }
        }




        else {

            // With no interstitial partner stored, the AdMob interstitial is still created. Its
            // close handler loads a new ad and then leaves the screen, as in the "admob" branch.
            admobInterstitial = new InterstitialAd(QuestionsActivity.this);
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






        questionsAdapter = new QuestionsAdapter(QuestionsActivity.this, new ArrayList<Questions>());
        newsListView.setAdapter(questionsAdapter);


        // The device language code, such as "en" or "fr", decides which language filter
        // getQuestions uses.
        String language= Locale.getDefault().getLanguage();
        getQuestions(language);





        // The question and answer are read from the tapped row's TextViews, not from the adapter
        // item. They are sent on with all the game extras and the "more games" origin tag.
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Get the selected item text from ListView

                final TextView question = (TextView) view.findViewById(R.id.questionTitle);
                TextView answer = (TextView) view.findViewById(R.id.questionSnippet);

                String questionTitle= question.getText().toString();
                String questionAnswer = answer.getText().toString();

                Intent viewFullAnswer = new Intent(QuestionsActivity.this, ViewAnswersActivity.class);

                viewFullAnswer.putExtra("hotNumbersUrl", urlForHotNumbers);
                viewFullAnswer.putExtra("gameName",gameNameForToolbar );
                viewFullAnswer.putExtra("state", state);
                viewFullAnswer.putExtra("country", country);
                viewFullAnswer.putExtra("payoutImageUrl", urlForPayouts);
                viewFullAnswer.putExtra("frequencyUrl", urlForFrequency);
                viewFullAnswer.putExtra("gameJackpot", jackpot);
                viewFullAnswer.putExtra("modelJackpot", modelJackpot);
                viewFullAnswer.putExtra("gameWinnersUrl", urlForGameWinners);
                viewFullAnswer.putExtra("numberMatchUrl", numberMatchUrl);
                viewFullAnswer.putExtra("comingFrom", "more games");
                viewFullAnswer.putExtra("question", questionTitle);
                viewFullAnswer.putExtra("answer", questionAnswer);
                viewFullAnswer.putExtra("type", gameNameForToolbar);
                viewFullAnswer.putExtra("chatUrl", chatUrl);
                startActivity(viewFullAnswer);
                // Finishing here removes this screen from the back stack once the answer screen
                // starts.
                finish();


            }
        });


        // The same "FAQ" event is sent to three analytics services. MoEngage and Answers also get
        // the region as a "state" attribute.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("state", configuration.getRegion());
        MoEHelper.getInstance(this).trackEvent("FAQ", builder.build());


        // Relies on BaseActivity.pinpointManager being set up before this screen opens. A null
        // manager would throw here and abort onCreate.
        final AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("FAQ");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        Answers.getInstance().logCustom(new CustomEvent("FAQ")
                .putCustomAttribute("state", configuration.getRegion()));

    }

    /**
     * Queries Parse in the background for Questions rows matching the toolbar game name, the
     * configured region and type "specific". English and Spanish use the device language. Any
     * other language uses "en"; for example, "fr" takes the second branch. Results are appended to
     * the adapter. No rows, or a ParseException, shows the no-results layout.
     */
    private void getQuestions(final String language){
        if((language.equals("en")) || (language.equals("es"))){
            ParseQuery<Questions> query = ParseQuery.getQuery(Questions.class);
            query.whereEqualTo("gameName", gameNameForToolbar);
            query.whereEqualTo("state", configuration.getRegion());

            query.whereEqualTo("type", "specific");
            query.whereEqualTo("language", language);

            query.orderByAscending("questionTitle");
            query.findInBackground(new FindCallback<Questions>() {
                @Override
                public void done(List<Questions> questions, ParseException e) {

                    if (e == null) {
                        Log.d("hassa", String.valueOf(questions.size()));
                        // Rows are only ever added, never cleared. This works because getQuestions
                        // runs once per onCreate.
                        if(questions.size()>0){
                            for(int i = 0 ;i< questions.size();i++){
                                questionsAdapter.add(questions.get(i));
                            }

                            noBooks.setVisibility(View.GONE);
                        }
                        else{
                            noBooks.setVisibility(View.VISIBLE);
                        }


                    }
                    else {
                        noBooks.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        else{
            // Other languages fall back to the English questions
            ParseQuery<Questions> query = ParseQuery.getQuery(Questions.class);
            query.whereEqualTo("gameName", gameNameForToolbar);
            query.whereEqualTo("state", configuration.getRegion());
            query.whereEqualTo("language", "en");
            query.whereEqualTo("type", "specific");
            query.orderByDescending("questionTitle");
            query.findInBackground(new FindCallback<Questions>() {
                @Override
                public void done(List<Questions> questions, ParseException e) {

                    if (e == null) {
                        if(questions.size()>0){
                            for(int i = 0 ;i< questions.size();i++){
                                questionsAdapter.add(questions.get(i));
                            }

                            noBooks.setVisibility(View.GONE);
                        }
                        else{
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
     * Precondition: admobInterstitial must already exist. Callers reach this only from the "admob"
     * and no-partner paths, which create it.
     */
    private void requestNewInterstitial() {


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Precondition: mAdView has just been created. Setting this listener replaces any earlier one.
     * On a failed load, the AdMob container is hidden and the MoPub banner view is shown and
     * loaded with the configured id or a fixed default.
     */
    private void showBackupMopub(){
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                Log.d("admobloaded", "admob loaded");


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                String mopubBannerId= configuration.getMoPubBannerId();

                if(mopubBannerId == null || mopubBannerId.equals("")){

                    mopubBannerId= "YOUR_MOPUB_BANNER_AD_UNIT_ID";
                }

                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView)findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBannerId);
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
     * The interstitial shown on back delays leaving: takeUserBack runs from the dismiss callback, not
     * from here. A change to this method must make sure every branch either shows an ad whose
     * dismissal calls takeUserBack, or calls takeUserBack itself. Otherwise back does nothing.
     */
    @Override
    public void onBackPressed() {
        if(adInterstitialPartner != null){

            if(adInterstitialPartner.equals("admob")){
                // AdMob first, then MoPub, then leave right away. For example, if AdMob failed to
                // load and MoPub is ready, the MoPub ad shows and its dismissal callback calls
                // takeUserBack.
                if(admobInterstitial.isLoaded()){
                    admobInterstitial.show();
                }
                else{
                    if(moPubInterstitial.isReady()){
                        moPubInterstitial.show();
                    }

                    else{
                        takeUserBack();

                    }

                }

            }

            else if(adInterstitialPartner.equals("facebook")){

                // Each back press creates and loads a new Facebook interstitial. Nothing happens
                // until onAdLoaded shows it or onError calls takeUserBack, so the user stays on
                // this screen while the ad loads.
                loadInterstitialAd();
            }

            else if(adInterstitialPartner.equals("mopub")){
                Log.d("helloViewDisOO","backMopub");
                if(moPubInterstitial.isReady() ){
                    moPubInterstitial.show();

                }
                else{
                    // mInterstitialAd is never assigned in this class, so the null check is what
                    // keeps this branch from failing, and it falls through to takeUserBack.
                    if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }
                    else{
                        takeUserBack();

                    }
                    Log.d("helloViewDisOOO","backMopubMain");

                }

            }
            else{
                // Covers any other partner value, such as "aerserv". admobInterstitial was not
                // created for these values, so the null check sends them straight to the MoPub
                // check.
                if(admobInterstitial != null && admobInterstitial.isLoaded()){
                    admobInterstitial.show();
                }
                else{
                    if(moPubInterstitial.isReady()){
                        moPubInterstitial.show();
                    }

                    else{
                        takeUserBack();

                    }

                }

            }



        }




        else{
            // With no partner stored, onCreate's else branch created admobInterstitial, so it is
            // called here without a null check.
            if(admobInterstitial.isLoaded()){
                admobInterstitial.show();
            }
            else{
                if(moPubInterstitial.isReady()){
                    moPubInterstitial.show();
                }

                else{
                    takeUserBack();

                }

            }

        }




    }




    /**
     * Forwards every game extra read in onCreate to MoreGameDetailsActivity, then finishes this
     * activity. This is the only way the screen is left, other than by tapping an answer.
     */
    private void takeUserBack(){
        Intent backToGameActivity = new Intent(QuestionsActivity.this,MoreGameDetailsActivity.class);

        backToGameActivity.putExtra("hotNumbersUrl", urlForHotNumbers);
        backToGameActivity.putExtra("gameName",gameNameForToolbar );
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
     * Every menu item, including the Up arrow enabled in onCreate, goes through onBackPressed, so
     * Up also shows an interstitial first. Returning true marks the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        onBackPressed();
        return true;


    }



    /**
     * Builds a new Facebook interstitial for the configured placement id, or a fixed default when
     * that id is null or empty. Showing is deferred to onAdLoaded, because this activity is the
     * ad's listener.
     */
    private void loadInterstitialAd() {
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        String fAdID;
        if(fAdIdCheck==null || fAdIdCheck.equals("")){
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        }
        else{
            fAdID = configuration.getFacebookInterstitialId();

        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);

        facebookInterstitialAd.setAdListener(this);

        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH_2");

        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {


        Log.d("hellofacebook", "displayed");

    }

    /**
     * Two onInterstitialDismissed overloads exist, one for Facebook and one for MoPub. Both end in
     * takeUserBack, so whichever network showed the ad, closing it finishes this screen.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

        takeUserBack();


    }

    /**
     * A failed Facebook interstitial load leaves the screen at once, so the back press is not
     * lost.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        Log.d("hellofacebooknotwork", String.valueOf(ad));
        takeUserBack();

    }

    /**
     * The Facebook banner uses its own anonymous listener, so this callback fires only for
     * facebookInterstitialAd. The ad is shown as soon as it loads.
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
     * The MoPub load callbacks do nothing. Readiness is checked with isReady when back is pressed.
     */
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

    /**
     * The MoPub counterpart of the Facebook dismissal callback, also ending in takeUserBack.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {



        takeUserBack();
    }




    /**
     * Each ad object is created only on some partner paths, so each one is null-checked before
     * destroy.
     */
    @Override
    public void onDestroy(){



        if(mAdView!=null){

            mAdView.destroy();
        }

        if(fAdView!=null){
            fAdView.destroy();
        }

        if(facebookInterstitialAd!=null){
            facebookInterstitialAd.destroy();

        }

        if(moPubInterstitial!=null){
            moPubInterstitial.destroy();
        }

        if(moPubView !=null){

            moPubView.destroy();

        }

        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }

        super.onDestroy();
    }
    /**
     * Only the AdMob banner is paused here. The MoPub and Facebook ad views are released in
     * onDestroy.
     */
    @Override
    public void onPause() {

        super.onPause();

        // The AdMob banner is only paused, and onResume resumes it, so it keeps working across
        // pause and resume. The MoPub views live until onDestroy.
        if(mAdView !=null){
            mAdView.pause();
        }


    }
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the pause in onPause. It is null-checked because mAdView exists only on the
        // AdMob banner paths.
        if(mAdView !=null){
            mAdView.resume();
        }
        // Resume the AdView
    }
}
