package com.renralio.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.renralio.lottery.canada.controllers.MoreGameDetailsActivity;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.models.Configuration;
import com.renralio.lottery.services.ConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the screen tests against the seeded server.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Stores the seeded Configuration row of this package, as the launcher does. */
    public static AppConfiguration loadConfiguration(Context context) throws ParseException {
        Configuration row = ParseQuery.getQuery(Configuration.class)
                .whereEqualTo("packageName", context.getPackageName())
                .getFirst();
        // Stored as JSON text and read back through the same service the screens use.
        ConfigurationService.setAppConfiguration(context, row.getAppConfiguration().toString());
        return ConfigurationService.getAppConfiguration(context);
    }

    /** Runs the main looper until done is true (Parse callbacks arrive there) or about 10 s pass. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // 100 rounds of 100 ms is about 10 s. On timeout it returns quietly, and the caller's next
        // assertion reports the failure.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
    }

    /**
     * Runs bind, leaves the Parse reply it asked for queued on the main looper for a second, then runs
     * rebind and only what was queued before it: a row reused before its reply came.
     */
    public static void rebindBeforeReply(Runnable bind, Runnable rebind) throws Exception {
        bind.run();
        // The second is meant to let the background fetch finish and post its reply to the main
        // looper.
        Thread.sleep(1000);
        final boolean[] reached = {false};
        // The marker goes in before rebind runs, so it sits after bind's reply and before anything
        // rebind queues.
        new Handler(Looper.getMainLooper()).post(() -> reached[0] = true);
        rebind.run();
        while (!reached[0]) {
            // Runs tasks one at a time, in order, up to the marker. Rebind's own replies stay
            // queued.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Opens screens and, after the test, pauses them: screens that register on the shared event bus leave it. */
    public static final class OpenScreens extends ExternalResource {

        private final List<ActivityController<?>> opened = new ArrayList<>();

        public <T extends Activity> T open(Class<T> type, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        }

        @Override
        protected void after() {
            for (ActivityController<?> controller : opened) {
                // Only paused, not destroyed. Pausing is enough for screens to leave the bus.
                controller.pause();
            }
        }
    }

    /** The intent with the 11 game extras that a game card starts the game's hub with. */
    public static Intent hubIntent(Context context, GameModel game) {
        // There is no "jackpotAnalysisUrl", so the hub leaves that button without a listener.
        // "gameJackpot" and "modelJackpot" both carry getJackpot().
        return new Intent(context, MoreGameDetailsActivity.class)
                .putExtra("hotNumbersUrl", game.getHotColdNumbersUrl())
                .putExtra("gameName", game.getGameName())
                .putExtra("state", game.getRegion())
                .putExtra("country", game.getCountry())
                .putExtra("payoutImageUrl", game.getPayoutImageURL())
                .putExtra("frequencyUrl", game.getFrequencyURL())
                .putExtra("gameJackpot", game.getJackpot())
                .putExtra("modelJackpot", game.getJackpot())
                .putExtra("gameWinnersUrl", game.getPrizePayoutsUrl())
                .putExtra("numberMatchUrl", game.getNumberMatchUrl())
                .putExtra("chatUrl", game.getChatUrl());
    }
}
