/*
 * Tests the two screens that pick a date and start a results screen: the dashboard's
 * DashboardSearchActivity and the home screen's SearchActivity. SearchActivityTest.pick drives the
 * picker and returns the Intent the search started, and the OpenScreens rule opens the screen that
 * Intent names. The tests check which draws are listed for a date and that a refresh does not
 * duplicate them. They also check that a Megaplier saved for another draw does not show on a card,
 * and that a GameSelectedBroadcast posted on the Bus switches the results to the chosen game. The
 * loop-based tests run once for each entry of SEARCHES, so both screens are held to the same
 * behaviour.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.app.SearchDrawerActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.util.Bus;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardSearchActivityTest {

    /** Both search screens: the dashboard's and the home screen's. */
    private static final List<Class<? extends SearchActivity>> SEARCHES =
            Arrays.asList(DashboardSearchActivity.class, SearchActivity.class);

    @Rule
    public final TestSupport.OpenScreens screens = new TestSupport.OpenScreens();

    /** The results screen that a search screen starts for the first game on this day of January 2026. */
    private Activity results(Class<? extends SearchActivity> search, int day) throws Exception {
        // Month 0 is January, as in java.util.Calendar. The target class is read from the started
        // Intent, so each search screen opens whichever results screen it chose.
        Intent result = SearchActivityTest.pick(Robolectric.buildActivity(search).setup().get(), 2026, 0, day, 0);
        return screens.open(Class.forName(result.getComponent().getClassName()).asSubclass(Activity.class), result);
    }

    @Test
    public void dashboardSearchListsTheDrawsOnOrBeforeTheDate() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        DashboardSearchActivity search = Robolectric.buildActivity(DashboardSearchActivity.class).setup().get();
        // Picking January 6 must list only draws on or before that date, newest first: January 5,
        // then January 3.
        Intent result = SearchActivityTest.pick(search, 2026, 0, 6, 0);
        // The comingFrom extra marks these results as reached from the dashboard.
        assertEquals(DashboardSearchFragmentActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("dashboard", result.getStringExtra("comingFrom"));

        DashboardSearchFragmentActivity screen = screens.open(DashboardSearchFragmentActivity.class, result);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Draws load asynchronously; the exact count is checked only once at least one has
        // arrived.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Monday January 5, 2026", drawingDate(list, 0));
        assertEquals("Saturday January 3, 2026", drawingDate(list, 1));
    }

    @Test
    public void aFoundDrawsCardReusedForAnotherDrawShowsNoLateMegaplier() throws Exception {
        // The saved row is deleted in finally, so later tests never see it even when an assertion
        // fails.
        GameDetailModel florida = MainActivityTest.saveFloridaMegaplier("01/06/2026", "4");
        try {
            TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
            DashboardSearchActivity search = Robolectric.buildActivity(DashboardSearchActivity.class).setup().get();
            Intent result = SearchActivityTest.pick(search, 2026, 0, 9, 1);
            DashboardSearchFragmentActivity screen = screens.open(DashboardSearchFragmentActivity.class, result);
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
            // Waiting for a view holder at position 0, not just a nonzero count, ensures that card
            // is laid out before the Megaplier check inspects it.
            TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(3, list.getAdapter().getItemCount());

            MainActivityTest.assertALateMegaplierStaysOff(list, list.findViewHolderForAdapterPosition(0), 1, 0);
        } finally {
            florida.delete();
        }
    }

    private static String drawingDate(RecyclerView list, int position) {
        // Creates a standalone holder of view type 0 and binds it to the position, so items off
        // screen are read without scrolling. This assumes every item uses that layout, which has a
        // drawing_date TextView.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, position);
        return ((TextView) card.itemView.findViewById(R.id.drawing_date)).getText().toString();
    }

    @Test
    public void refreshShowsTheFoundDrawsOnce() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        for (Class<? extends SearchActivity> search : SEARCHES) {
            // The count found before refreshing is the baseline the refresh must keep.
            Activity screen = results(search, 5);
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
            int found = list.getAdapter().getItemCount();

            final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout);
            ((BaseGameFragment) screen.getFragmentManager().findFragmentById(R.id.game_block)).onRefresh();
            // The swipe layout no longer refreshing marks the reload as done. An equal count means
            // reloaded draws replaced the list instead of being appended. The message names the
            // search screen that failed.
            TestSupport.idleUntil(() -> !swipe.isRefreshing());
            assertEquals(search.getSimpleName(), found, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void gameSelectedBroadcastOpensThatGamesResults() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        // Only gameName is set on the model; the broadcast carries it to every screen listening on
        // the Bus.
        GameDetailModel megaMillions = new GameDetailModel();
        megaMillions.put("gameName", "MEGA Millions");
        GameSelectedBroadcast broadcast = new GameSelectedBroadcast();
        broadcast.setGameDetailModel(megaMillions);

        for (Class<? extends SearchActivity> search : SEARCHES) {
            final SearchDrawerActivity screen = (SearchDrawerActivity) results(search, 6);
            // The broadcast object is posted again for each screen, after that screen is open, so
            // only a live results screen can react.
            Bus.getInstance().post(broadcast);
            TestSupport.idleUntil(() -> !MainActivityTest.rowTexts(screen, R.id.drawing_date).isEmpty());

            // The title is "Mega Millions" although the model says "MEGA Millions", so the screen
            // shows its own form of the name. The first date listed is January 6, the day
            // searched.
            assertEquals("Mega Millions", screen.getActionBarTitle());
            assertEquals("Tuesday January 6, 2026", MainActivityTest.rowTexts(screen, R.id.drawing_date).get(0));
        }
    }
}
