/*
 * Shows a list of coupon records fetched from Parse in the background, with a banner ad and an
 * interstitial ad. The ad networks are chosen by the AD_PARTNER_SECOND and AD_PARTNER_INTER
 * preferences. onCreate reads the game details carried in the launching intent, builds the banner,
 * prepares the interstitial, starts the coupon query and logs a visit event to three analytics
 * services. Tapping a coupon forwards the game details plus the coupon's title, description and
 * link to LotteryTripViewAllActivity. Leaving through back or any toolbar item may first show the
 * interstitial; takeUserBack then reopens MoreGameDetailsActivity with the same game details, and
 * both exits finish this activity.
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
import com.renralio.lottery.canada.adapters.DailyDealsAdapter;
import com.renralio.lottery.canada.models.DailyDeals;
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
 * Implements both the Facebook and the MoPub interstitial listener interfaces. The Facebook
 * callbacks drive the back-press flow, and among the MoPub callbacks only dismissal has a body,
 * which also leads back to the game screen.
 */
public class DailyCouponsActivity extends BaseActivity implements InterstitialAdListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * The list that shows the coupon rows supplied by couponsAdapter.
     */
    public ListView newsListView;
    /**
     * Starts empty, is appended to from the Parse callback in getCoupons, and is read by position
     * in the item click listener.
     */
    private DailyDealsAdapter couponsAdapter;
    public String chatUrl;
    public String numberMatchUrl;
    public String urlForWebview;
    public String[] games;
    public int day; public Calendar c; public int month; public int year;
    public Spinner spinner; public String language;
    public WebView webView;
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    public com.google.android.gms.ads.AdView mAdView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Activity activity;
    /**
     * adUnitId holds the AdMob banner unit id resolved in onCreate; state is one of the game
     * details forwarded to both next screens.
     */
    public String lastInerstitialDate, interServe, adUnitId, state;
    public AdView fAdView;
    public MoPubInterstitial moPubInterstitial;
    public MoPubView moPubView;
    InterstitialAd mInterstitialAd; public String moPubInterstitialId;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * The game details are filled from the intent only when comingFrom is "more games"; otherwise
     * they stay null and are forwarded as null extras. adInterstitialPartner caches
     * AD_PARTNER_INTER so onBackPressed picks the same network that onCreate prepared.
     */
    public String country, jackpot, modelJackpot, adInterstitialPartner, urlForFrequency, urlForPayouts, gameNameForToolbar, urlForGameWinners, incomingIntent;
    /**
     * Read by the aerserv branch of onBackPressed, where a null or "not available" value leads
     * straight back to the game screen.
     */
    public String aerServInterstitialReady; public String urlForHotNumbers;
    /**
     * Container that the AdMob and Facebook banners are added to; it is hidden when the Facebook
     * banner fails.
     */
    public RelativeLayout adLayout;
    public AppConfiguration configuration; public static PinpointManager pinpointManager;
    public Boolean showInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_coupons);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daily Deals");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Loaded before anything else that needs it, because the ad ids, the banner fallback and
        // the analytics region all come from this object.
        configuration = ConfigurationService.getAppConfiguration(DailyCouponsActivity.this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        Intent intent = getIntent();

        aerServInterstitialReady = null;

        // Every launch is expected to carry comingFrom. Only the value "more games" fills the game
        // fields, which the click listener and takeUserBack later forward unchanged.
        incomingIntent = intent.getStringExtra("comingFrom");
        if (incomingIntent.equals("more games")){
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
            chatUrl = intent.getStringExtra("chatUrl");
        }

        //the banner and interstitial ad unit ids
        if (configuration.getNumberMatcherAdUnitId() != null) {
            adUnitId = configuration.getNumberMatcherAdUnitId();
        } else {
            adUnitId =  "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }

        moPubInterstitialId = configuration.getMoPubInterstitialId();

        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }
        admobInterstitialId = configuration.getAdmobInterstitialId();

        // A null or empty AdMob interstitial id falls back to a fixed id, so setAdUnitId below
        // always receives a non-empty string.
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        }

        //the banner load for the configured partner
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The saved partner name picks the banner. For example, "admob large" gives an AdMob
        // LARGE_BANNER, while a missing preference gives an AdMob SMART_BANNER from the final
        // else.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(adBannerPartner));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(DailyCouponsActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                // The builder marks one device as a test device; other devices get ordinary ad
                // requests.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(DailyCouponsActivity.this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("5545498AAD680271082248FDCBFC834C")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("aerserv")) {
                String aerServBannerId = configuration.getAerServBannerId();

                if ( aerServBannerId != null && !aerServBannerId.equals("") ) {
                }

            } else if (adBannerPartner.equals("facebook")) {
                String facebookAdId = configuration.getFacebookBannerId();

                if (facebookAdId == null || facebookAdId.equals("")) {
                    facebookAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }

                adLayout.setVisibility(View.VISIBLE);
                // A Facebook banner 50 dp high, using the configured placement id or the fixed
                // fallback id.
                fAdView = new AdView(this, facebookAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                com.facebook.ads.AdSettings.addTestDevice("dc2a23424680b2d5acd7afac14d7827d");
                adLayout.addView(fAdView);
                // Set a listener to get notified on changes or when the user interact with the ad.
                fAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String moPubBannerId = configuration.getMoPubBannerId();

                        if ( moPubBannerId == null || moPubBannerId.equals("") ) {
                            moPubBannerId = "YOUR_MOPUB_BANNER_ID";
                        }

                        // The whole container is hidden so the failed Facebook view takes no
                        // space. The MoPub view is part of the layout itself rather than a child
                        // of adLayout, so it stays usable after the hide.
                        adLayout.setVisibility(View.GONE);
                        // Fall back to the MoPub banner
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
                        // Ad clicked callback
                    }
                });
                fAdView.loadAd();
            }  else {
                // Any other non-null value, for example "mopub", gets the same AdMob smart banner
                // as a missing preference.
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(DailyCouponsActivity.this);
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
            mAdView = new com.google.android.gms.ads.AdView(DailyCouponsActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("5545498AAD680271082248FDCBFC834C")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        }

        //the interstitial for the configured partner
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

        // Only the "admob" branch and the no-preference branch create admobInterstitial here; for
        // every other value it stays null until the activity ends.
        if (adInterstitialPartner != null) {

            if (adInterstitialPartner.equals("admob")) {
                admobInterstitial = new InterstitialAd(DailyCouponsActivity.this);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                // In the "admob" case, closing the ad only leaves the screen; unlike the default
                // branch below, no new ad is requested first.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        takeUserBack();
                    }
                });
                // Create ad request.
                requestNewInterstitial();
            } else if (adInterstitialPartner.equals("facebook")) {
                // the facebook interstitial is loaded on back press
            } else if (adInterstitialPartner.equals("aerserv")) {
                String aerServInterstitialId = configuration.getAerServInterstitialId();
                if (aerServInterstitialId != null && !aerServInterstitialId.equals("")) {


                }
            }
        } else {
            // With no preference saved, AdMob is used, and on close a fresh ad is requested before
            // navigating back.
            admobInterstitial = new InterstitialAd(DailyCouponsActivity.this);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    takeUserBack();
                }
            });
            // Loading starts now so that the ad may be ready by the time the user presses back;
            // onBackPressed only shows it if isLoaded is true.
            requestNewInterstitial();
        }

        newsListView = (ListView) findViewById(R.id.appsListView);
        // The adapter starts empty and is filled asynchronously by getCoupons.
        couponsAdapter = new DailyDealsAdapter(DailyCouponsActivity.this, new ArrayList<DailyDeals>());
        newsListView.setAdapter(couponsAdapter);
        // A two-letter language code such as "en" or "fr" taken from the device locale.
        String language = Locale.getDefault().getLanguage();

        getCoupons(language);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //read the tapped coupon's data
                DailyDeals coupon = couponsAdapter.getItem(position);
                // Reads the "title", "description" and "link" keys of the Parse object; these
                // become the tipTitle, tipDescription and tipUrl extras.
                String tipTitle = coupon.getString("title");
                String tipContext = coupon.getString("description");
                String tipLink = coupon.getString("link");

                Intent viewCoupon = new Intent(DailyCouponsActivity.this, LotteryTripViewAllActivity.class);
                viewCoupon.putExtra("hotNumbersUrl", urlForHotNumbers);
                viewCoupon.putExtra("gameName", gameNameForToolbar);
                viewCoupon.putExtra("state", state);
                viewCoupon.putExtra("country", country);
                viewCoupon.putExtra("payoutImageUrl", urlForPayouts);
                viewCoupon.putExtra("frequencyUrl", urlForFrequency);
                viewCoupon.putExtra("gameJackpot", jackpot);
                viewCoupon.putExtra("modelJackpot", modelJackpot);
                viewCoupon.putExtra("gameWinnersUrl", urlForGameWinners);
                viewCoupon.putExtra("numberMatchUrl", numberMatchUrl);
                viewCoupon.putExtra("comingFrom", incomingIntent);
                viewCoupon.putExtra("tipTitle", tipTitle);
                viewCoupon.putExtra("tipDescription", tipContext);
                viewCoupon.putExtra("tipUrl", tipLink);
                viewCoupon.putExtra("chatUrl", chatUrl);

                startActivity(viewCoupon);
                // Finishing removes this screen from the back stack, so leaving the coupon viewer
                // does not return here.
                finish();
            }
        });

        //analytics events
        PayloadBuilder builder = new PayloadBuilder();
        // The same event name, "Daily Coupons", goes to MoEngage, Pinpoint and Answers, and two of
        // them also carry the configured region.
        builder.putAttrString("state", configuration.getRegion());

        MoEHelper.getInstance(DailyCouponsActivity.this).trackEvent("Daily Coupons", builder.build());

        // Relies on BaseActivity.pinpointManager having been set before this screen opens.
        // submitEvents sends the event that was just recorded.
        AnalyticsEvent event =
                BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Daily Coupons");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        Answers.getInstance().logCustom(new CustomEvent("Daily Coupons")
                .putCustomAttribute("state", configuration.getRegion()));

    }

    //both language branches run the same coupon query
    private void getCoupons(String language) {
        // For example, "fr" takes the else branch and runs the identical query, so every language
        // sees the same coupons. On a ParseException the list stays empty. Each successful call
        // appends to the adapter rather than replacing its rows.
        if (language.equals("en") || language.equals("es")){
            ParseQuery<DailyDeals> query = ParseQuery.getQuery(DailyDeals.class);
            query.whereEqualTo("type", "coupon");
            query.findInBackground(new FindCallback<DailyDeals>() {
                @Override
                public void done(List<DailyDeals> coupons, ParseException e) {
                    if (e == null) {
                        for (int i = 0; i < coupons.size(); i++) {
                            couponsAdapter.add(coupons.get(i));
                        }
                    }
                }
            });
        }
        else {
            ParseQuery<DailyDeals> query = ParseQuery.getQuery(DailyDeals.class);
            query.whereEqualTo("type", "coupon");
            query.findInBackground(new FindCallback<DailyDeals>() {
                @Override
                public void done(List<DailyDeals> coupons, ParseException e) {
                    if (e == null) {
                        for (int i = 0; i < coupons.size(); i++) {
                            couponsAdapter.add(coupons.get(i));
                        }
                    }
                }
            });
        }
    }

    //admob new interstitial ad
    private void requestNewInterstitial() {
        // Requires admobInterstitial to exist; it is only called from the branches of onCreate
        // that have just created it, or from its own close listener.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5545498AAD680271082248FDCBFC834C")
                .build();

        admobInterstitial.loadAd(adRequest);
    }

    //the back press handler
    @Override
    public void onBackPressed(){
        // Chooses how to leave based on the partner cached in onCreate. Each path either shows an
        // ad, whose close or dismiss callback then calls takeUserBack, or calls takeUserBack
        // directly.
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                    // If the ad has not finished loading, the user leaves with no ad. Otherwise
                    // takeUserBack runs later from onAdClosed.
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        takeUserBack();
                    }
            } else if (adInterstitialPartner.equals("facebook")) {
                // The Facebook ad only starts loading now. Navigation waits for onAdLoaded to show
                // it and for onInterstitialDismissed, or for onError if the load fails.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("aerserv")) {
                // aerServInterstitialReady is reset to null in onCreate, so this check leads
                // straight back unless something sets a different value.
                if (aerServInterstitialReady == null || aerServInterstitialReady.equals("not available")) {
                    takeUserBack();
                }
            } else {
                // For values such as "mopub", onCreate built no AdMob interstitial, and the null
                // check sends the user straight back.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    takeUserBack();
                }
            }
        } else {
            // With no preference saved, onCreate always created admobInterstitial, so it is safe
            // to check isLoaded here without a null test.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                takeUserBack();
            }
        }
    }

    private void takeUserBack(){
        // Shared exit for the back press, the AdMob close, the Facebook dismiss and error, and the
        // MoPub dismiss. It always opens MoreGameDetailsActivity with the game details read in
        // onCreate, and it does not pass comingFrom.
        Intent backToGameActivity = new Intent(DailyCouponsActivity.this, MoreGameDetailsActivity.class);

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
        finish();
    }

    private void goToDashboard() {
        Intent backToDashboard = new Intent(DailyCouponsActivity.this, DashboardActivity.class);
        startActivity(backToDashboard);
        finish();
    }

    //go back to main activity
    private void goHome(){
        Intent backToHome = new Intent(DailyCouponsActivity.this, MainActivity.class);
        startActivity(backToHome);
        finish();
    }

    //facebook interstitial ad
    private void loadInterstitialAd() {
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();

        // A null or empty configured placement id falls back to a fixed id; otherwise the
        // configured value is read a second time and used.
        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            fAdID = configuration.getFacebookInterstitialId();
        }

        // A new ad object is created on each call and replaces the field. With this class as its
        // listener, onAdLoaded shows exactly this object and onDestroy releases it.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("93128131935a56689c86c9715a1df09a");
        facebookInterstitialAd.loadAd();
    }

    //facebook listener method
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.d("hellofacebook", "displayed");
    }

    /**
     * Closing the shown Facebook interstitial completes the back press that started its load.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        takeUserBack();
    }

    //facebook listener method
    @Override
    public void onError(Ad ad, AdError adError) {
        // The interstitial is loaded only on a back press, so a failed load leaves as a
        // dismissal does.
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        takeUserBack();
    }

    //facebook listener method
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("hellofacebookloaded", "loaded");
        // Shown as soon as it loads, because loading only begins once the user has already asked
        // to leave.
        facebookInterstitialAd.show();
    }

    //facebook listener method
    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    //mopub methods for listener
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }
    //mopub methods for listener
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }
    //mopub methods for listener
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }
    //mopub methods for listener
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }
    //mopub methods for listener
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Gives a MoPub interstitial dismissal the same exit as the other networks.
        takeUserBack();
    }

    //if the back is pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles every menu item, including the home-up arrow enabled in onCreate, as a back
        // press, so the interstitial logic also applies to the toolbar. It always reports the
        // event as consumed.
        onBackPressed();
        return true;
    }

    //clean up the ads
    @Override
    public void onDestroy() {
        // Only the objects of the networks that were chosen exist, so each release is guarded by a
        // null check before super.onDestroy runs.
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
        if(moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }

        super.onDestroy();
    }

    //pause method
    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner is paused. onResume resumes it; the MoPub objects are released
        // in onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    //resume methods
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Resumes the AdMob banner paused in onPause; the null check covers screens whose
            // banner came from Facebook or MoPub.
            mAdView.resume();
        }
    }
}
