/*
 * Opens the per-game statistics screens, either from the home screen's Powerball card or from
 * Intents built directly, and checks what they show for the seeded draws. powerballCard waits
 * until FREQ_BASE is stored and Powerball is listed, clicks one block of the first card, and
 * returns the Intent that the click started. Each test then builds its screen from that Intent.
 * The chart is checked for hit counts per number and for a closed progress dialog after a failed
 * download. Past results are checked for dates and balls, a game without feed ids for staying open
 * with no rows, and the calendar for draw days, times and cutoffs.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.configuration.GameModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The per-game statistics screens against the seeded server and the results-feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameStatisticsTest {

    /** Opens the home screen and taps the given block of the Powerball card (after the feed URL is stored). */
    private static Intent powerballCard(int blockId) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure test below removes FREQ_BASE after this wait to make the chart's download
        // fail.
        TestSupport.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("FREQ_BASE")
                && MainActivityTest.rowTexts(main, R.id.game_name).contains("Powerball"));
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(blockId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> pastDates(LottoSingleGamePastResultsActivity screen) {
        // Rows are read as laid-out children of the container, not through an adapter.
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.pastResultsList);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            dates.add(((TextView) rows.getChildAt(i).findViewById(R.id.drawing_date)).getText().toString());
        }
        return dates;
    }

    @Test
    public void chartPlotsTheHitCountsOfTheSeededDraws() throws Exception {
        final ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, powerballCard(R.id.game_stats)).setup().get();
        final GraphView hitsGraph = (GraphView) chart.findViewById(R.id.graph);
        TestSupport.idleUntil(() -> !hitsGraph.getSeries().isEmpty());

        Series<?> hits = hitsGraph.getSeries().get(0);
        Map<Double, Double> hitsByNumber = new HashMap<>();
        // Iterating between the lowest and highest X yields every point; X is a ball number and Y
        // is its hit count.
        for (Iterator<?> it = hits.getValues(hits.getLowestValueX(), hits.getHighestValueX()); it.hasNext(); ) {
            DataPointInterface point = (DataPointInterface) it.next();
            hitsByNumber.put(point.getX(), point.getY());
        }
        assertEquals(14, hitsByNumber.size());          // 3 draws of 5 numbers, 23 twice
        assertEquals(2.0, hitsByNumber.get(23.0), 0);
        assertEquals(1.0, hitsByNumber.get(66.0), 0);
    }

    @Test
    public void chartWhoseDownloadFailsClosesItsProgressDialog() throws Exception {
        Intent card = powerballCard(R.id.game_stats);
        // FREQ_BASE is removed after the Intent is made but before the chart is built, so the
        // chart's download fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("FREQ_BASE").commit();
        final ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, card).setup().get();
        // pDialog is read straight from the activity and is null until created, so the wait checks
        // both conditions.
        TestSupport.idleUntil(() -> chart.pDialog != null && !chart.pDialog.isShowing());
        assertFalse(chart.pDialog.isShowing());
    }

    @Test
    public void pastResultsListTheSeededDrawsNewestFirst() throws Exception {
        final LottoSingleGamePastResultsActivity past = Robolectric.buildActivity(
                LottoSingleGamePastResultsActivity.class, powerballCard(R.id.past_results_jump_block)).setup().get();
        // Three draws are expected. This screen zero-pads the day ("January 07"), unlike the other
        // screens' dates.
        TestSupport.idleUntil(() -> pastDates(past).size() == 3);

        assertEquals(Arrays.asList("Wednesday January 07, 2026", "Monday January 05, 2026", "Saturday January 03, 2026"),
                pastDates(past));
        // The balls of the first, newest row, which must read in ascending order.
        ViewGroup balls = (ViewGroup) ((ViewGroup) past.findViewById(R.id.pastResultsList)).getChildAt(0)
                .findViewById(R.id.resultsBallLayout);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < balls.getChildCount(); i++) {
            numbers.add(((TextView) balls.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        assertEquals(Arrays.asList("2", "23", "35", "47", "66"), numbers);
    }

    @Test
    public void pastResultsOfAGameWithoutFeedIdsStaysOpen() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        // The Intent is built directly with only gameName and state, bypassing the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LottoSingleGamePastResultsActivity.class)
                .putExtra("gameName", "Play 3").putExtra("state", "Delaware");
        final LottoSingleGamePastResultsActivity past =
                Robolectric.buildActivity(LottoSingleGamePastResultsActivity.class, intent).setup().get();
        // Both StateGameIds queries answer with no row (each logs its row count under "helloyou").
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("helloyou").size() == 2);

        // With no ids found, the screen neither finishes nor adds rows.
        assertFalse(past.isFinishing());
        assertEquals(0, ((ViewGroup) past.findViewById(R.id.pastResultsList)).getChildCount());
    }

    @Test
    public void calendarShowsTheSeededDrawDaysTimeAndCutoff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameModel game = TestSupport.loadConfiguration(app).getGame(0);
        // The hub Intent carries game 0's name and region as gameName and state.
        Intent hubIntent = new Intent(app, MoreGameDetailsActivity.class)
                .putExtra("gameName", game.getGameName()).putExtra("state", game.getRegion());
        MoreGameDetailsActivity hub = Robolectric.buildActivity(MoreGameDetailsActivity.class, hubIntent).setup().get();
        hub.findViewById(R.id.gameCalendarButton).performClick();

        GameCalendarActivity calendar = Robolectric.buildActivity(GameCalendarActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        final ListView days = (ListView) calendar.findViewById(R.id.partsListView);
        // The adapter is set only once the calendar's data arrives.
        TestSupport.idleUntil(() -> days.getAdapter() != null);

        ListAdapter adapter = days.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, days);
            // Each row is joined as day, draw time and ticket cutoff, separated by spaces.
            rows.add(((TextView) row.findViewById(R.id.drawDate)).getText() + " "
                    + ((TextView) row.findViewById(R.id.drawTime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ticketCutoff)).getText());
        }
        // Three draw days, Mon, Wed and Sat, each with the same draw time and cutoff.
        assertEquals(Arrays.asList("Mon 10:59 PM 9:45 PM", "Wed 10:59 PM 9:45 PM", "Sat 10:59 PM 9:45 PM"), rows);
    }
}
