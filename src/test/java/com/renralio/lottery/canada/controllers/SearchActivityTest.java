/*
 * Checks the past-results search screen: picking a date and a game starts SearchFragmentActivity
 * with extras built from the pick and the incoming intent. The pick helper sets the date picker,
 * taps a game row and returns the intent that was started. A date with a seeded draw lists that
 * one draw, while a date without one shows the empty state, whose search-again button starts the
 * search screen again with the same comingFrom.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Application app;
    /**
     * Screens on the results side are built through this rule, as open(...) does below.
     */
    @Rule
    public final TestSupport.OpenScreens screens = new TestSupport.OpenScreens();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The seeded configuration is loaded before each test so the search screen's game list has
        // entries.
        TestSupport.loadConfiguration(app);
    }

    /** Picks the date and the game at position on a search screen and returns the intent it starts. */
    static Intent pick(SearchActivity search, int year, int month, int day, int position) {
        // DatePicker months are zero-based, so month 0 is January.
        search.datePicker.updateDate(year, month, day);
        // The tap passes a null view and uses the position as the row id.
        search.gamesListView.performItemClick(null, position, position);
        // Returns null if the pick started no activity; callers read the intent's fields directly.
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchForASeededDrawShowsThatDraw() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Picks January 5, 2026 and the game at position 0, a date with a seeded draw.
        Intent result = pick(search, 2026, 0, 5, 0);

        assertEquals(SearchFragmentActivity.class.getName(), result.getComponent().getClassName());
        // With no incoming extras the screen reports "home" as where the search came from.
        assertEquals("home", result.getStringExtra("comingFrom"));
        // The position goes out as the string "0", not as an int extra.
        assertEquals("0", result.getStringExtra("position"));
        assertEquals("01/05/2026", result.getStringExtra("searchDate"));
        // The picked date is also stored in default preferences under PAST_RESULTS_SEARCH_DATE, in
        // the same MM/dd/yyyy form as the extra.
        assertEquals("01/05/2026", PreferenceManager.getDefaultSharedPreferences(app).getString("PAST_RESULTS_SEARCH_DATE", null));

        SearchFragmentActivity screen = screens.open(SearchFragmentActivity.class, result);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The results load after the screen is built, so the count is awaited and then must be
        // exactly one.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A holder of view type 0 is created and bound by hand, and the drawing date it shows is
        // read from it.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, 0);
        assertEquals("Monday January 5, 2026", ((TextView) card.itemView.findViewById(R.id.drawing_date)).getText().toString());
    }

    @Test
    public void dateWithoutADrawShowsNothingFoundAndSearchAgainReturnsToSearch() throws Exception {
        // The extras mimic arriving from a game's hub, so the test can check they are carried
        // through.
        Intent fromHub = new Intent(app, SearchActivity.class)
                .putExtra("comingFrom", "more games")
                .putExtra("gameName", "Powerball")
                .putExtra("chatUrl", "http://127.0.0.1:1337/pages/powerball/chat");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHub).setup().get();
        // January 4, 2026 has no seeded draw for the first game, which leads to the empty state.
        Intent result = pick(search, 2026, 0, 4, 0);
        assertEquals("more games", result.getStringExtra("comingFrom"));
        assertEquals("Powerball", result.getStringExtra("gameName"));

        SearchFragmentActivity screen = screens.open(SearchFragmentActivity.class, result);
        final View emptyState = screen.findViewById(R.id.emptyState);
        // The empty state appears only after the search finishes, so its visibility is awaited
        // first.
        TestSupport.idleUntil(() -> emptyState.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptyState.getVisibility());

        screen.findViewById(R.id.searchAgain).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), again.getComponent().getClassName());
        // Search again keeps the original comingFrom, so the search screen knows it was opened
        // from a hub.
        assertEquals("more games", again.getStringExtra("comingFrom"));
    }
}
