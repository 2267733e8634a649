/*
 * Checks that Back closes each of eight game and news screens when no interstitial is shown.
 * Before each round, the ad partner is written to the default SharedPreferences under
 * AD_PARTNER_INTER. Every screen is then built from a copy of one game hub Intent whose comingFrom
 * is dashboard. After Back, the main looper is drained and the screen must be finishing. The
 * failure message names both the partner and the screen.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renralio.lottery.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Back on the screens whose Back first tries an interstitial, when none is shown. */
@RunWith(RobolectricTestRunner.class)
public class FailedInterstitialBackTest {

    @Test
    public void backLeavesEachScreenWhenNoInterstitialIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hub Intent for game 0 is built once. Each screen gets a copy with only its class
        // changed, so all share the same extras.
        Intent game = TestSupport.hubIntent(app, TestSupport.loadConfiguration(app).getGame(0)).putExtra("comingFrom", "dashboard");
        Class<?>[] screens = {NewsActivity.class, NewsArticleWebViewActivity.class, ChartActivity.class,
                QuestionsActivity.class, GeneralQuestionsActivity.class, GameCalendarActivity.class,
                SelectAffirmCategoryActivity.class, LottoSingleGamePastResultsActivity.class};
        // "facebook": its ad, loaded on Back, fails; "aerserv": a partner these screens create no interstitial for.
        for (String partner : new String[] {"facebook", "aerserv"}) {
            // commit writes synchronously, so the screens built next read the new partner.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_PARTNER_INTER", partner).commit();
            for (Class<?> screen : screens) {
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                        new Intent(game).setClass(app, screen)).setup().get();
                activity.onBackPressed();
                // Idling runs any work that Back posted to the main looper, such as handling a
                // failed ad load, before isFinishing is checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(partner + " " + screen.getSimpleName(), activity.isFinishing());
            }
        }
    }
}
