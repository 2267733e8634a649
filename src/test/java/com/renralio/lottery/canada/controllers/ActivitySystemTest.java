/*
 * Tests the systems screen and one strategy screen against the seeded server. The list test starts
 * ActivitySystem with Powerball extras and waits until both seeded strategies and the latest draw
 * have loaded. It then taps the first row and checks the started intent's extras. Next it builds
 * Systems5Activity from that intent and reads the ball rows and the sums it shows. balls joins the
 * digit text of each ball in a row, so the result 2-23-35-47-66 reads as 223354766.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.strategies.Systems5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySystemTest {

    /** The digits of the balls in the row under the container with this id. */
    private static String balls(Activity activity, int id) {
        // The search runs inside the container because roundBallLayout appears under both
        // strategyBallName and strategyBallName1.
        ViewGroup row = (ViewGroup) activity.findViewById(id).findViewById(R.id.roundBallLayout);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            digits.append(((TextView) row.getChildAt(i).findViewById(R.id.number)).getText());
        }
        return digits.toString();
    }

    @Test
    public void listsTheStrategiesAndATapShowsOneAppliedToTheLatestDraw() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The configuration is stored before the screen starts, as the launcher does.
        TestSupport.loadConfiguration(app);
        Intent start = new Intent(app, ActivitySystem.class)
                .putExtra("gameName", "Powerball").putExtra("state", "Delaware")
                .putExtra("country", "United States").putExtra("chatUrl", "http://127.0.0.1:1337/pages/powerball/chat");
        final ActivitySystem systems = Robolectric.buildActivity(ActivitySystem.class, start).setup().get();
        final ListView list = (ListView) systems.findViewById(R.id.systemsListView);
        // Both the row count and numberResult are awaited, because the tap's intent carries the
        // draw result checked below.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 && systems.numberResult != null);
        assertEquals(2, list.getAdapter().getCount());

        // A row built by the adapter for position 0 serves as the clicked view that
        // performItemClick needs.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(systems).getNextStartedActivity();
        assertEquals(Systems5Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("12345", open.getStringExtra("strategy"));
        assertEquals("2-23-35-47-66", open.getStringExtra("numberResult"));
        // dateSum is the latest draw's date in month/day/year form.
        assertEquals("01/07/2026", open.getStringExtra("dateSum"));
        assertEquals("Powerball", open.getStringExtra("gameName"));
        assertEquals("http://127.0.0.1:1337/pages/powerball/chat", open.getStringExtra("chatUrl"));

        Systems5Activity system = Robolectric.buildActivity(Systems5Activity.class, open).setup().get();
        assertEquals("12345", balls(system, R.id.strategyBallName));
        assertEquals("223354766", balls(system, R.id.strategyBallName1));
        // 1 + 7 + 2026 = 2034, shown without its first digit
        assertEquals("034", ((TextView) system.findViewById(R.id.dateSumTotal)).getText().toString());

        // A result with an extra part after a comma: the balls and the sum take the part before it.
        system = Robolectric.buildActivity(Systems5Activity.class, open.putExtra("numberResult", "2-23-35-47-66,21")).setup().get();
        // The comma part leaves the main numbers unchanged, so the ball digits match the plain
        // result.
        assertEquals("223354766", balls(system, R.id.strategyBallName1));
        // 2 + 23 + 35 + 47 + 66 = 173, shown without its first digit
        assertEquals("73", ((TextView) system.findViewById(R.id.baseSumTotal)).getText().toString());
    }
}
