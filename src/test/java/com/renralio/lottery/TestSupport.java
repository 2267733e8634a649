package com.renralio.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.models.Configuration;
import com.renralio.lottery.services.ConfigurationService;

import java.util.concurrent.Callable;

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
        ConfigurationService.setAppConfiguration(context, row.getAppConfiguration().toString());
        return ConfigurationService.getAppConfiguration(context);
    }

    /** Runs the main looper until done is true (Parse callbacks arrive there) or about 10 s pass. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
    }
}
