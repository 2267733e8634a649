/*
 * Runs MainActivity against the seeded Parse draws and configuration and checks its game list, the
 * single-game view opened from the drawer, and the intents that cards, the news link and the menu
 * start. rowTexts reads a text view from each laid-out row of the shared RecyclerView, and launch
 * waits until the list shows LATEST_DRAWS before a test goes on. Two tests rebind one view holder
 * to another draw or game before a megaplier lookup replies and check what the card keeps. Tests
 * that store a fourth game or save draws undo this in restoreSeed, which runs after every test.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseQuery;
import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.AllGamesAdapter;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.models.Configuration;
import com.renralio.lottery.services.ConfigurationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * rowTexts reads only the rows attached as children, so a 2000dp tall screen lets every row be
 * laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainActivityTest {

    /**
     * The latest draw of each seeded game, in the list's sort order; launch and the back check
     * wait for exactly these texts.
     */
    private static final List<String> LATEST_DRAWS = Arrays.asList(
            "Wednesday January 7, 2026", "Friday January 9, 2026", "Friday January 16, 2026");

    /** The text of the view with this id in each row the list shows. */
    static List<String> rowTexts(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        // A missing list gives an empty result rather than an error, so a wait on rowTexts can
        // start before the list is built.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // The view with this id must be a TextView in every row; otherwise the cast throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static MainActivity launch() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returning only once the rows match means later clicks and bindings act on the finished
        // list, not on a list that is still loading.
        TestSupport.idleUntil(() -> rowTexts(main, R.id.last_drawing).equals(LATEST_DRAWS));
        return main;
    }

    @Test
    public void launchShowsTheLatestDrawOfEveryGameInSortOrder() throws Exception {
        MainActivity main = launch();

        assertEquals(Arrays.asList("Powerball", "Mega Millions", "Multi-Win Lotto"), rowTexts(main, R.id.game_name));
        assertEquals(LATEST_DRAWS, rowTexts(main, R.id.last_drawing));
    }

    @Test
    public void drawerGameShowsItsDrawsNewestFirstAndBackReturnsToTheList() throws Exception {
        final MainActivity main = launch();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);

        // Item id 1 opens Powerball, as the title check below confirms; the refresh test opens its
        // added game, stored with id 4, through item 4.
        drawer.getMenu().performIdentifierAction(1, 0);
        final List<String> powerballDraws = Arrays.asList(
                "Wednesday January 7, 2026", "Monday January 5, 2026", "Saturday January 3, 2026");
        // The draws are expected newest first: January 7, 5, then 3.
        TestSupport.idleUntil(() -> rowTexts(main, R.id.drawing_date).equals(powerballDraws));
        assertEquals(powerballDraws, rowTexts(main, R.id.drawing_date));
        assertEquals("Powerball", main.getActionBarTitle());

        // Back leaves the single-game view, and the list of every game's latest draw must show
        // again.
        main.onBackPressed();
        TestSupport.idleUntil(() -> rowTexts(main, R.id.last_drawing).equals(LATEST_DRAWS));
        assertEquals(LATEST_DRAWS, rowTexts(main, R.id.last_drawing));
    }

    /** Saves the Florida MEGA Millions row whose megaplier the game's cards look up for that draw. */
    static GameDetailModel saveFloridaMegaplier(String drawFullDate, String megaplier) throws Exception {
        GameDetailModel florida = new GameDetailModel();
        florida.put("gameName", "MEGA Millions");
        florida.put("state", "Florida");
        florida.put("drawFullDate", drawFullDate);
        florida.put("number_megaplier", megaplier);
        // save() stores the row in the test's Parse store; the caller keeps the returned object
        // and deletes it when done, as the test below does in its finally block.
        florida.save();
        return florida;
    }

    /** Shows draw from on card, then draw to before the megaplier of from arrives: to's card shows none. */
    static void assertALateMegaplierStaysOff(final RecyclerView list, final RecyclerView.ViewHolder card, final int from, final int to)
            throws Exception {
        final ViewGroup tertiary = (ViewGroup) card.itemView.findViewById(R.id.tertiary_block);
        // Binding to from starts that draw's megaplier lookup; the wait then expects it to add one
        // child to the tertiary block.
        list.getAdapter().bindViewHolder(card, from);
        TestSupport.idleUntil(() -> tertiary.getChildCount() == 1);
        assertEquals(1, tertiary.getChildCount());

        // The first action binds the card to from again; the second rebinds it to to before from's
        // lookup replies, and the assert below expects to's card to have no child once that reply
        // has come.
        TestSupport.rebindBeforeReply(() -> list.getAdapter().bindViewHolder(card, from),
                () -> list.getAdapter().bindViewHolder(card, to));
        assertEquals(0, tertiary.getChildCount());
    }

    @Test
    public void aDrawsCardReusedForAnotherDrawShowsNoLateMegaplier() throws Exception {
        // This date matches the Tuesday January 6 draw, position 1 in the Mega Millions list
        // below, so only that card has a megaplier to look up.
        GameDetailModel florida = saveFloridaMegaplier("01/06/2026", "4");
        try {
            final MainActivity main = launch();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(2, 0);
            final List<String> megaDraws = Arrays.asList(
                    "Friday January 9, 2026", "Tuesday January 6, 2026", "Friday January 2, 2026");
            TestSupport.idleUntil(() -> rowTexts(main, R.id.drawing_date).equals(megaDraws));
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);

            // The holder at position 1 shows January 6, the draw with the saved megaplier, and is
            // then rebound to position 0, January 9, which has none.
            assertALateMegaplierStaysOff(list, list.findViewHolderForAdapterPosition(1), 1, 0);
        } finally {
            // Deleting in finally keeps the megaplier row from reaching later tests even when an
            // assert fails.
            florida.delete();
        }
    }

    @Test
    public void cardHeadlineOpensTheGamesHub() throws Exception {
        MainActivity main = launch();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);

        // Child 1 is the second row in sort order, Mega Millions; its headline block is what opens
        // the hub.
        list.getChildAt(1).findViewById(R.id.headline_block).performClick();

        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreGameDetailsActivity.class.getName(), hub.getComponent().getClassName());
        // The extra carries the stored game name, "MEGA Millions", not the "Mega Millions" shown
        // in the list.
        assertEquals("MEGA Millions", hub.getStringExtra("gameName"));
        assertEquals("http://127.0.0.1:1337/pages/mega-millions/frequency", hub.getStringExtra("frequencyUrl"));
    }

    @Test
    public void cardOpensItsOwnGameWhenTheConfigurationListsTheGamesOutOfSortOrder() throws Exception {
        // Reverses the game list of the configuration returned by loadConfiguration; the first row
        // must still be Powerball, and its click must carry Powerball's own extras.
        Collections.reverse(TestSupport.loadConfiguration(RuntimeEnvironment.getApplication()).getGames());
        MainActivity main = launch();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.headline_block).performClick();

        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals("Powerball", hub.getStringExtra("gameName"));
        assertEquals("http://127.0.0.1:1337/pages/powerball/frequency", hub.getStringExtra("frequencyUrl"));
    }

    @Test
    public void aLateMegaplierLookupLeavesTheCardItsHolderShowsNow() throws Exception {
        MainActivity main = launch();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Position 0 in the sorted list is the Powerball card.
        final AllGamesAdapter.ViewHolder holder = (AllGamesAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);

        // As a scroll does: the Powerball holder shows Mega Millions (its megaplier lookup starts), then Powerball again.
        TestSupport.rebindBeforeReply(() -> list.getAdapter().bindViewHolder(holder, 1),
                () -> list.getAdapter().bindViewHolder(holder, 0));
        // After the holder is rebound to Powerball, its tertiary block must hold exactly one
        // child, so the late Mega Millions reply must neither add a second one nor clear
        // Powerball's.
        assertEquals(1, holder.tertiaryBlock.getChildCount());
    }

    @Test
    public void newsLinkOpensTheDashboardAndMenuOpensMoreApps() throws Exception {
        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.newsText).performClick();
        // getNextStartedActivity consumes this intent, so the menu check below sees only the
        // intent the menu item starts.
        assertEquals(DashboardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.more_apps);
        assertEquals(DownloadMoreApps.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** A game that only the refresh test has draws of. */
    private static final String REFRESH_GAME = "Refresh Test Lotto";

    /** Deletes the draws the refresh test saved and stores the seeded configuration again. */
    @After
    public void restoreSeed() throws Exception {
        // Every draw saved under this name is deleted, from either save in the refresh test; after
        // tests that saved none the query finds nothing to delete.
        for (GameDetailModel draw : ParseQuery.getQuery(GameDetailModel.class).whereEqualTo("gameName", REFRESH_GAME).find()) {
            draw.delete();
        }
        // Loads the seeded configuration again, undoing any fourth game a test stored.
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
    }

    /** Stores the seeded configuration with a copy of Powerball under this name and region as a fourth game. */
    private static void storeConfigurationWithFourthGame(String gameName, String region) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the Configuration row for this app's package; getFirst throws if there is no such
        // row.
        JSONObject configuration = ParseQuery.getQuery(Configuration.class)
                .whereEqualTo("packageName", app.getPackageName()).getFirst().getAppConfiguration();
        JSONArray games = configuration.getJSONArray("games");
        // The first game is copied through its JSON text, so putting the new name, region, id 4
        // and sortOrder 3 changes only the copy, not the first entry.
        games.put(new JSONObject(games.getJSONObject(0).toString())
                .put("gameName", gameName).put("displayName", gameName).put("region", region).put("id", 4).put("sortOrder", 3));
        // Only the modified JSON is handed to ConfigurationService; the Configuration row read
        // above is not saved back.
        ConfigurationService.setAppConfiguration(app, configuration.toString());
    }

    private static void saveRefreshGameDraw(String drawFullDate) throws Exception {
        GameDetailModel draw = new GameDetailModel();
        draw.put("gameName", REFRESH_GAME);
        // The state matches the Delaware region the refresh test gives its added game.
        draw.put("state", "Delaware");
        draw.put("country", "United States");
        draw.put("drawFullDate", drawFullDate);
        draw.put("nextDrawFullDate", "01/10/2026");
        draw.put("jackpot", 1000000);
        draw.put("jackpotDate", "01/10/2026");
        // Numbers 1 to 5 are stored as the strings "1" to "5" under number1 to number5.
        for (int i = 1; i <= 5; i++) {
            draw.put("number" + i, String.valueOf(i));
        }
        draw.save();
    }

    @Test
    public void aGameSharingAnotherGamesNameShowsOnlyItsOwnDraw() throws Exception {
        // The added game shares Powerball's name but has the Maryland region.
        storeConfigurationWithFourthGame("Powerball", "Maryland");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<String> draws = new ArrayList<>(LATEST_DRAWS);
        // The added game's row is expected with an empty last-draw text: the seeded Powerball
        // draws must not appear for it just because the name matches.
        draws.add("");

        TestSupport.idleUntil(() -> rowTexts(main, R.id.last_drawing).equals(draws));
        assertEquals(draws, rowTexts(main, R.id.last_drawing));
    }

    @Test
    public void refreshShowsANewDrawOnTopAndEveryDrawOnce() throws Exception {
        // Delaware matches the state of the draws saved below, so they belong to this added game.
        storeConfigurationWithFourthGame(REFRESH_GAME, "Delaware");
        saveRefreshGameDraw("01/01/2026");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(4, 0);
        TestSupport.idleUntil(() -> rowTexts(main, R.id.drawing_date).equals(Arrays.asList("Thursday January 1, 2026")));

        // The second draw is saved only after the first is shown, so it can reach the screen only
        // through the refresh.
        saveRefreshGameDraw("01/02/2026");
        ((SingleGameFragment) main.getFragmentManager().findFragmentById(R.id.game_block)).onRefresh();
        // The newer draw must come first and the January 1 draw must still appear only once, so a
        // refresh that appends duplicates fails.
        final List<String> draws = Arrays.asList("Friday January 2, 2026", "Thursday January 1, 2026");
        TestSupport.idleUntil(() -> rowTexts(main, R.id.drawing_date).equals(draws));
        assertEquals(draws, rowTexts(main, R.id.drawing_date));
    }
}
