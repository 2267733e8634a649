/*
 * Shows a list of affirmation categories fetched with a Parse query and opens SelectAffirmActivity
 * for the tapped one, while running banner and interstitial ads around it. onCreate reads the app
 * configuration and two preference keys: AD_PARTNER_SECOND picks the banner network and
 * AD_PARTNER_INTER the interstitial network, and any id missing from the configuration falls back
 * to a fixed id. A failed AdMob or Facebook banner is swapped for a MoPub banner in the same
 * screen. Leaving through back or the toolbar up button first tries to show a loaded interstitial,
 * and the interstitial's dismiss or error callback then calls goHome, which starts MainActivity
 * and finishes this screen. onDestroy releases the banner views and the Facebook and MoPub
 * interstitials that were created.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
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
import com.renralio.lottery.canada.adapters.CategoryAffirmSelectAdapater;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements both the Facebook and the MoPub interstitial listener interfaces, so this one object
 * receives callbacks from both networks. The AdMob interstitial uses anonymous listeners instead.
 */
public class SelectAffirmCategoryActivity extends BaseActivity implements InterstitialAdListener,
        MoPubInterstitial.InterstitialAdListener {

    public static PinpointManager pinpointManager;
    public AppConfiguration configuration;
    /**
     * Overwritten in onCreate by the comingFrom intent extra, which is null rather than empty when
     * the extra is absent.
     */
    public String comingFrom = "";
    public ListView newsListView;
    /**
     * Created only when AD_PARTNER_INTER is "admob" or not set, and null otherwise, which is why
     * the item click handler and the fallback branch of onBackPressed test it for null.
     */
    private InterstitialAd admobInterstitial;
    private String admobInterstitialId;
    private ProgressDialog dialog;
    private CategoryAffirmSelectAdapater adapterChooseAffirmation;
    private String state;

    public MoPubView moPubView;
    public MoPubInterstitial moPubInterstitial;
    public String moPubInterstitialId;
    InterstitialAd mInterstitialAd;
    public AdView fAdView;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Value of the AD_PARTNER_INTER preference, read once in onCreate. onBackPressed branches on
     * it to pick which interstitial to try.
     */
    public String adInterstitialPartner;
    public com.google.android.gms.ads.AdView mAdView;
    public String adUnitId;
    /**
     * Holds the AdMob or Facebook banner. It is hidden whenever the MoPub banner, which has its
     * own view, takes over.
     */
    public RelativeLayout adLayout;
    public SharedPreferences.Editor editor;
    public Activity activity;
    public SharedPreferences prefs;
    private SharedPreferences sharedPref;
    public String isPremiumUser;

    public Calendar c;

    public int day;
    public Spinner spinner;
    public WebView webView;
    public String interServe;
    private InterstitialAd mInterstitial;
    public String dateSum;
    public int month;
    public int year;
    public String lastInerstitialDate;
    private String gameName;
    public String language;

    public String numberResult;

    public String aerServInterstitialReady;

    public Boolean showInterstitial;

    int ballNumber;

    public String[] games;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affirm_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Affirmations");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ListView affirmationsListview = (ListView) findViewById(R.id.affirmations);
        // The adapter starts empty and is filled only when the Parse query returns, so the list
        // shows nothing until then.
        adapterChooseAffirmation = new CategoryAffirmSelectAdapater(this, new ArrayList<ParseObject>());
        affirmationsListview.setAdapter(adapterChooseAffirmation);
        // Uses the shared BaseActivity manager without a null check, so it must be set up before
        // this screen opens. Events are submitted at once rather than waiting for a later batch.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Affirmation Category");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);

        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        configuration = ConfigurationService.getAppConfiguration(this);

        comingFrom = getIntent().getStringExtra("comingFrom");

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        aerServInterstitialReady = null;

        // new ad setup
        // setup the ads
        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
        // check to see if the configuration fails. If it does, set the ad unit id to the default
        configuration = ConfigurationService.getAppConfiguration(this);
        // The banner unit id is chosen in order: the more-options id, then the backup id, then a
        // fixed fallback. For example, with no more-options id but a backup id set, the backup id
        // is used.
        if (configuration.getMoreOptionsAdUnitId() != null) {
            adUnitId = configuration.getMoreOptionsAdUnitId();
        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        }
        //interstitial ad unit id
        moPubInterstitialId = configuration.getMoPubInterstitialId();
        // A null or empty interstitial id falls back to a fixed id, so the MoPub interstitial
        // below is always built with a non-empty id.
        if (moPubInterstitialId == null || moPubInterstitialId.equals("") || moPubInterstitialId.isEmpty()) {
            moPubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
        }

        admobInterstitialId = configuration.getAdmobInterstitialId();
        if (admobInterstitialId == null || admobInterstitialId.equals("") || admobInterstitialId.isEmpty()) {
            admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        }
        aerServInterstitialReady = null;

        AdRequest adRequest; // actual ad object to load with corresponding ad request parameters
        adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Recognised values are "admob smart", "admob large", "mopub" and "facebook". A missing
        // value, or any other value, gets an AdMob smart banner with the MoPub backup.
        String adBannerPartner = prefs.getString("AD_PARTNER_SECOND", null);
        Log.d("helloadpartner", String.valueOf(configuration.getMoPubBannerId()));
        if (adBannerPartner != null) {
            Log.d("helloadmobnull", "ish is not null");
            // Smart banner with two test devices registered. showBackupMopub then attaches a
            // listener that replaces it with a MoPub banner if loading fails.
            if (adBannerPartner.equals("admob smart")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_SECOND_ADMOB_TEST_DEVICE_ID")
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                showBackupMopub();
            } else if (adBannerPartner.equals("admob large")) {
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
            } else if (adBannerPartner.equals("mopub")) {
                String mopubBanner = configuration.getMoPubBannerId();
                if (mopubBanner == null || mopubBanner.equals("")) {
                    mopubBanner = "YOUR_MOPUB_BANNER_ID";
                }
                // The MoPub banner lives in its own view, so the AdMob container is hidden rather
                // than reused.
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBanner);
                moPubView.loadAd();

            } else if (adBannerPartner.equals("facebook")) {
                String fAdId = configuration.getFacebookBannerId();
                if (fAdId == null || fAdId.equals("")) {
                    fAdId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                }
                adLayout.setVisibility(View.VISIBLE);
                // The Facebook banner goes into the shared container. Its onError does the same
                // MoPub swap that showBackupMopub does for AdMob.
                fAdView = new AdView(this, fAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
                adLayout.addView(fAdView);
                fAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String mopubBanner = configuration.getMoPubBannerId();
                        if (mopubBanner == null || mopubBanner.equals("")) {
                            mopubBanner = "YOUR_MOPUB_BANNER_ID";
                        }
                        adLayout.setVisibility(View.GONE);
                        moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                        moPubView.setVisibility(View.VISIBLE);
                        moPubView.setAdUnitId(mopubBanner);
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
                adLayout.setVisibility(View.VISIBLE);
                mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();
                mAdView.loadAd(adRequest);
                adLayout.addView(mAdView);
                showBackupMopub();
            }
        } else {
            Log.d("helloadmobnull", "ish is null");
            adLayout.setVisibility(View.VISIBLE);
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId);
            adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
            showBackupMopub();
        }


        // Read once here. A preference change takes effect only when this screen is created again.
        adInterstitialPartner = prefs.getString("AD_PARTNER_INTER", null);

        // A MoPub interstitial is created and loaded for every partner value, so onBackPressed can
        // fall back to it when the preferred network has nothing ready. Its callbacks come to this
        // activity.
        moPubInterstitial = new MoPubInterstitial(this, moPubInterstitialId);
        moPubInterstitial.setInterstitialAdListener(this);
        moPubInterstitial.load();

        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // requestNewInterstitial runs before the listener is attached. onAdClosed loads a
                // fresh ad and then leaves the screen through goHome.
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

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        goHome();

                    }
                });

            } else if (adInterstitialPartner.equals("mopub")) {
                // For the "mopub" partner this replaces the instance created just above.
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
            // With no interstitial partner set, AdMob is used just as for "admob", so
            // admobInterstitial is non-null on this path.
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

        // Fetches the FullAffirms rows whose type is "base". Each row is added to the adapter in
        // the order it is returned, so list positions match indexes in categories.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("FullAffirms");
        query.whereEqualTo("type", "base");
        query.addAscendingOrder("type");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> categories, ParseException e) {
                // Logs 0 when the result list is null.
                Log.d("helloyou", String.valueOf(categories != null ? categories.size() : 0));
                if (e == null) {
                    // This loop runs only when e is null. categories is then expected to be
                    // non-null, unlike the log line above, which guards against null.
                    for (int i = 0; i < categories.size(); i++) {
                        adapterChooseAffirmation.add(categories.get(i));
                    }


                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }

                // Open the chosen category, showing the interstitial first when one is loaded
                affirmationsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The click listener is attached only after the query returns, so taps
                        // before then do nothing. position indexes categories, which matches the
                        // adapter because the adapter was filled from that list in order. Setting
                        // a new listener after show replaces the onCreate one, so closing this ad
                        // opens the category instead of going home.
                        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            admobInterstitial.show();

                            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Only the category's "affirmation" string is passed to the
                                    // next screen, under the extra key "affirmation".
                                    Intent intent = new Intent(SelectAffirmCategoryActivity.this, SelectAffirmActivity.class);
                                    intent.putExtra("affirmation", categories.get(position).getString("affirmation"));
                                    startActivity(intent);

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Intent intent = new Intent(SelectAffirmCategoryActivity.this, SelectAffirmActivity.class);
                                    intent.putExtra("affirmation", categories.get(position).getString("affirmation"));
                                    startActivity(intent);

                                }
                            });
                        } else {
                            Intent intent = new Intent(SelectAffirmCategoryActivity.this, SelectAffirmActivity.class);
                            intent.putExtra("affirmation", categories.get(position).getString("affirmation"));
                            startActivity(intent);
                        }


                    }
                });


            }
        });

    }

    /**
     * Loads a new AdMob interstitial with a test device registered. admobInterstitial must already
     * exist; it is called only on the paths in onCreate that create it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build();

        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Never calls super, so back leaves this screen only through goHome, either directly or from
     * an interstitial's dismiss callback. Example: partner "admob", AdMob ad not loaded, MoPub
     * ready, so the MoPub ad is shown and its onInterstitialDismissed goes home.
     */
    @Override
    public void onBackPressed() {
        if (adInterstitialPartner != null) {
            if (adInterstitialPartner.equals("admob")) {
                // For "admob", onCreate always built admobInterstitial, so no null check is made
                // here.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goHome();
                }
            } else if (adInterstitialPartner.equals("facebook")) {
                // Back does not leave the screen here. Navigation happens in
                // onInterstitialDismissed, once the Facebook ad has been shown and closed, or in
                // onError when it fails.
                loadInterstitialAd();
            } else if (adInterstitialPartner.equals("mopub")) {
                Log.d("helloViewDisOO", "backMopub");

                // For "mopub", MoPub is tried first, then mInterstitialAd, and home is the last
                // resort.
                if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        goHome();
                    }
                    Log.d("helloViewDisOOO", "backMopubMain");
                }
            } else {
                // Other values such as "aerserv" create no AdMob interstitial, hence the null
                // check before the MoPub fallback.
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else if (moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                } else {
                    goHome();
                }

            }
        } else {
            // With no partner set, onCreate created admobInterstitial, so it is used without a
            // null check.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                goHome();
            }
        }
    }

    /**
     * Builds a new Facebook interstitial on each call, with this activity as listener. Nothing is
     * shown here: onAdLoaded shows the ad once it arrives, and dismiss or error then goes home.
     */
    private void loadInterstitialAd() {
        String fAdID;
        String fAdIdCheck = configuration.getFacebookInterstitialId();
        if (fAdIdCheck == null || fAdIdCheck.equals("")) {
            fAdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        } else {
            // Reads the configuration again instead of reusing fAdIdCheck. Both give the same
            // non-empty id.
            fAdID = configuration.getFacebookInterstitialId();
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, fAdID);
        facebookInterstitialAd.setAdListener(this);
        AdSettings.addTestDevice("YOUR_FACEBOOK_INTERSTITIAL_TEST_DEVICE_ID");
        facebookInterstitialAd.loadAd();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("hellofacebook", "displayed");
    }

    /**
     * Closing the Facebook interstitial completes the back navigation.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        goHome();
    }

    /**
     * A Facebook interstitial error goes home, as closing the ad does.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("hellofacebooknotwork", String.valueOf(ad));
        goHome();
    }

    /**
     * Shows the Facebook interstitial as soon as it loads. This is how a back press ends up
     * displaying the ad.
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
     * MoPub load results are not tracked here. onBackPressed polls isReady instead.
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
     * Closing the MoPub interstitial completes the back navigation, the same as for Facebook.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        goHome();
    }

    /**
     * Every exit path ends here. finish removes this screen so that back from MainActivity does
     * not return to it.
     */
    private void goHome() {
        Intent backToHome;
        backToHome = new Intent(this, MainActivity.class);
        startActivity(backToHome);
        finish();
    }


    /**
     * Each ad object is created only on some paths in onCreate or onBackPressed, so each is
     * null-checked before being destroyed.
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
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the AdMob banner is paused. The MoPub objects live until onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only the AdMob banner. MoPub views are not paused.
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Must be called after mAdView is assigned. On an AdMob banner failure it hides the container
     * and loads a MoPub banner in its own view, using the configured id or a fixed one. The other
     * callbacks only log or do nothing.
     */
    private void showBackupMopub() {
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admobloaded", "admob loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String mopubBanner = configuration.getMoPubBannerId();
                if (mopubBanner == null || mopubBanner.equals("")) {
                    mopubBanner = "YOUR_MOPUB_BANNER_ID";
                }
                adLayout.setVisibility(View.GONE);
                moPubView = (MoPubView) findViewById(R.id.mopubAdview);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(mopubBanner);
                moPubView.loadAd();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {

            }

        });
    }


    /**
     * The toolbar up button is routed to onBackPressed, so it follows the same
     * show-an-interstitial-then-go-home logic as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


}
