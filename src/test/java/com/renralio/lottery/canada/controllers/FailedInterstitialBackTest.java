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

/** Back on the screens whose Back loads a Facebook interstitial first, when that load fails. */
@RunWith(RobolectricTestRunner.class)
public class FailedInterstitialBackTest {

    @Test
    public void backLeavesEachScreenWhenTheFacebookInterstitialFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent game = TestSupport.hubIntent(app, TestSupport.loadConfiguration(app).getGame(0)).putExtra("comingFrom", "dashboard");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_PARTNER_INTER", "facebook").commit();
        Class<?>[] screens = {NewsActivity.class, NewsArticleWebViewActivity.class, ChartActivity.class,
                QuestionsActivity.class, GeneralQuestionsActivity.class, GameCalendarActivity.class,
                SelectAffirmCategoryActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent(game).setClass(app, screen)).setup().get();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
