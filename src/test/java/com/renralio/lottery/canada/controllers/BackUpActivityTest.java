/*
 * Tests the backup site screen. It loads the configured backup URL, and a link passed through its
 * WebViewClient starts the click screen with the link as "url". For each of three interstitial
 * partner settings, the test then opens that click screen, presses Back, and checks two things.
 * BackUpActivity must be started again with the link in "mainBackupUrl", and the page must be
 * finishing.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BackUpActivityTest {

    @Test
    public void showsTheBackupSiteOpensATappedLinkInTheClickScreenAndBackReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The configuration is stored before BackUpActivity is built, since the expected URL comes
        // from it.
        String site = TestSupport.loadConfiguration(app).getBackupSiteUrl();
        BackUpActivity backup = Robolectric.buildActivity(BackUpActivity.class).setup().get();
        WebView webView = (WebView) backup.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(site, shadowWebView.getLastLoadedUrl());

        String link = site + "powerball";
        // Calling shouldOverrideUrlLoading directly acts as a tap on a link inside the page.
        shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        Intent open = shadowOf(backup).getNextStartedActivity();
        assertEquals(BackupClickWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link, open.getStringExtra("url"));

        // Back from the link's page, with an interstitial partner the screen does not create, with a Facebook
        // interstitial that fails to load and with an AdMob interstitial not loaded: the page closes each time.
        for (String partner : new String[] {"aerserv", "facebook", "admob"}) {
            // commit stores the partner before the click screen is built and reads it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_PARTNER_INTER", partner).commit();
            final BackupClickWebViewActivity page = Robolectric.buildActivity(BackupClickWebViewActivity.class, open).setup().get();
            assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
            page.onBackPressed();
            // Back may start the next screen only after a callback, so the looper is idled until a
            // start is queued rather than checked at once.
            TestSupport.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent back = shadowOf(page).getNextStartedActivity();
            // The partner name is the failure message, so a failing case names itself.
            assertEquals(partner, BackUpActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(link, back.getStringExtra("mainBackupUrl"));
            assertTrue(partner, page.isFinishing());
        }
    }
}
