/*
 * Lists two other apps as cards and sends the user to the Play Store listing when a card or its
 * button is tapped. onCreate reads the game extras passed in by the launching screen, sets up the
 * toolbar, loads a smart banner into the ad container and records an analytics event. Each store
 * link tries the Play Store app first and falls back to the web listing. Back and any toolbar item
 * both return to MainActivity and finish this screen, and the banner is paused, resumed and
 * destroyed along with the activity.
 */
package com.renralio.lottery.canada.controllers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

public class DownloadMoreApps extends BaseActivity {

    /**
     * This static field shadows the one on BaseActivity; the analytics calls below go through
     * BaseActivity.pinpointManager, not through this field.
     */
    public static PinpointManager pinpointManager;
    public String state;
    public String country;
    public String adUnitId;
    public String language;
    public com.google.android.gms.ads.AdView mAdView;
    public String urlForFrequency;
    public String urlForHotNumbers;
    public String gameNameForToolbar;
    public AppConfiguration configuration;
    public AdView fAdView;
    public String modelJackpot;
    public CardView appOne;
    public CardView appTwo;
    public Button appOneButton;
    public Button appTwoButton;
    public String urlForGameWinners;
    public String jackpot;
    public String urlForPayouts;
    public String urlForWebview;
    InterstitialAd mInterstitialAd;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_apps);
        // Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Intent intent = getIntent();
        // Of these extras, only state is used in this class, as an attribute of the analytics
        // event.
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

        getSupportActionBar().setTitle(R.string.more_apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        configuration = ConfigurationService.getAppConfiguration(this);

        // The ad unit is chosen in order: the configured number-matcher unit, then the backup
        // unit, then the literal placeholder id.
        if (configuration.getNumberMatcherAdUnitId() != null) {
            adUnitId = configuration.getNumberMatcherAdUnitId();

        } else if (configuration.getBackupAdUnitId() != null) {
            adUnitId = configuration.getBackupAdUnitId();
        } else {
            adUnitId = "YOUR_AD_UNIT_ID";
        }

        mAdView = new com.google.android.gms.ads.AdView(DownloadMoreApps.this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adUnitId);

        // Devices registered as test devices get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ECADEF23992A5C4DA6669BD4776E8A47")
                .addTestDevice("B70A2E7787BCC0AABBA36E6C6FD557B3")
                .addTestDevice("B91FE07219CCB51F43F9B87A16853A14")
                .addTestDevice("C93C8B692CD0D9E6A5C20EC25ABC6DB1")
                .build();

        mAdView.loadAd(adRequest);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
        // The banner is created in code and added to the container at runtime, which is why its
        // size and unit id are set before loadAd.
        adContainer.addView(mAdView);

        appOne = (CardView) findViewById(R.id.app_one_cardview);
        appTwo = (CardView) findViewById(R.id.app_two_cardview);
        appOneButton = (Button) findViewById(R.id.app_one_button);
        appTwoButton = (Button) findViewById(R.id.app_two_button);

        // The card and its button do the same thing, so a tap anywhere on the card counts as a
        // download.
        appOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadRightLightApp();
            }
        });

        appTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTrafficTv();
            }
        });

        appOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadRightLightApp();
            }
        });

        appTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTrafficTv();
            }
        });
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("state", state);
        MoEHelper.getInstance(this).trackEvent("Download Apps", builder.build());
        // The event is submitted right after it is recorded, instead of waiting for a later batch.
        AnalyticsEvent event = BaseActivity.pinpointManager.getAnalyticsClient().createEvent("Download Apps");
        BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
        BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing MainActivity instead of stacking a
        // new one on top of this screen.
        final Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, leads here and is treated as handled.
        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(myIntent);
        finish();
        return true;
    }

    public void downloadRightLightApp() {
        // The market: scheme opens the Play Store app directly when it is installed.
        Uri uri = Uri.parse("market://details?id=com.renralio.redlight.allstates");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a separate task instead of on top of this screen.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.renralio.redlight.allstates")));
        }
        // Logged after either launch path, so it counts taps, not completed installs.
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("app", "RedLight");
        MoEHelper.getInstance(this).trackEvent("Download More App", builder.build());
    }

    public void downloadTrafficTv() {
        Uri uri = Uri.parse("market://details?id=com.renralio.traffictv.unitedstates.allstates");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.renralio.traffictv.unitedstates.allstates")));
        }
        PayloadBuilder builder = new PayloadBuilder();
        builder.putAttrString("app", "TrafficTv");
        MoEHelper.getInstance(this).trackEvent("Download More App", builder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the activity lifecycle to the banner so it stops loading while paused and
        // releases its resources on destroy; the null checks cover a failure before the view was
        // created.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
