/*
 * Opens the horoscopes entry of the main screen's navigation drawer and follows the intent it
 * starts into HoroActivity. The test then checks the address that screen's WebView loads and that
 * a non-Back key is reported as not handled.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoroActivityTest {

    @Test
    public void drawerOpensTheHoroscopesPageFromParseConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The seeded configuration is loaded before MainActivity is built, so the drawer and the
        // horoscopes page read it from the start.
        TestSupport.loadConfiguration(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.horoscopes, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HoroActivity.class.getName(), open.getComponent().getClassName());

        // The intent from the drawer is reused as is, so HoroActivity gets whatever extras the
        // main screen put on it.
        HoroActivity horo = Robolectric.buildActivity(HoroActivity.class, open).setup().get();
        final WebView page = (WebView) horo.findViewById(R.id.webview);
        // The URL may be set only after setup returns, so the check waits until the WebView has
        // been given one.
        TestSupport.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:1337/pages/horoscope", shadowOf(page).getLastLoadedUrl());

        // Keys other than Back, such as volume, are left to the system.
        assertFalse(horo.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
