/*
 * Tests the favourites screen and its overflow menu against a Parse backend. Before each test, two
 * UserSpecificConfig rows for the current Parse user mark games 0 and 2 as favourites. After each
 * test, every row for that user is deleted, whatever the test left behind. Favourites is opened
 * through the home screen's drawer, and its cards are compared as sorted "name latest-draw"
 * strings, so on-screen order does not matter. Other tests cover removing a favourite, the
 * change-email dialog with an address and with blank fields, and the rate and feedback menu items.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.UserInfo;
import com.renralio.lottery.canada.models.UserSpecificConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FavoriteGamesActivityTest {

    /**
     * Each expected card string is a game name followed by its latest draw date, as cards() builds
     * them.
     */
    private static final String POWERBALL = "Powerball Wednesday January 7, 2026";
    private static final String MULTI_WIN = "Multi-Win Lotto Friday January 16, 2026";

    @Rule
    public final TestSupport.OpenScreens screens = new TestSupport.OpenScreens();
    /**
     * Object id of the current Parse user. It is set before each test and used by favourites() to
     * find and delete that user's rows.
     */
    private String userId;

    /** The current user's favourites: Powerball (game 0) and Multi-Win Lotto (game 2). */
    @Before
    public void saveTwoFavourites() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        // The current user's object id is assigned asynchronously. Waiting for it keeps favourites
        // from being saved with a null userId.
        TestSupport.idleUntil(() -> ParseUser.getCurrentUser().getObjectId() != null);
        userId = ParseUser.getCurrentUser().getObjectId();
        // position stores the game index as a string.
        for (String position : new String[] {"0", "2"}) {
            UserSpecificConfig favourite = new UserSpecificConfig();
            favourite.put("userId", userId);
            favourite.put("position", position);
            favourite.save();
        }
    }

    /** Deletes the favourites. */
    @After
    public void cleanUp() throws Exception {
        // Deletes only the rows still present, so after a removal test only the remaining
        // favourite is deleted here.
        for (UserSpecificConfig favourite : favourites()) {
            favourite.delete();
        }
    }

    private List<UserSpecificConfig> favourites() throws Exception {
        // A synchronous find returning every row for this user, whatever its position.
        return ParseQuery.getQuery(UserSpecificConfig.class).whereEqualTo("userId", userId).find();
    }

    /** "game name latest draw" of every card, sorted. */
    private static List<String> cards(Activity activity) {
        // Names and draws are read in the same row order, so each name pairs with its own draw
        // before sorting. A draws list shorter than the names list throws.
        List<String> names = MainActivityTest.rowTexts(activity, R.id.game_name);
        List<String> draws = MainActivityTest.rowTexts(activity, R.id.last_drawing);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            cards.add(names.get(i) + " " + draws.get(i));
        }
        Collections.sort(cards);
        return cards;
    }

    private static View card(Activity activity, String gameName) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Only attached children are searched; a card outside the layout is not found and
        // AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.game_name)).getText().toString().equals(gameName)) return card;
        }
        throw new AssertionError("no card for " + gameName);
    }

    /** Opens Favourites from the home screen's drawer and waits until it shows these cards. */
    private FavoriteGamesActivity openFavourites(final List<String> expected) throws Exception {
        MainActivity home = screens.open(MainActivity.class, null);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.favorites, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoriteGamesActivity.class.getName(), intent.getComponent().getClassName());

        final FavoriteGamesActivity favourites = screens.open(FavoriteGamesActivity.class, intent);
        // Cards load asynchronously, so the method returns only once the expected cards are shown.
        TestSupport.idleUntil(() -> cards(favourites).equals(expected));
        return favourites;
    }

    private static AlertDialog clickDialogButton(int which) {
        // Takes the latest shown dialog and casts it to the support-library AlertDialog. The
        // removal test casts its confirmation dialog to the framework class instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Idling the main looper lets the button's handler, and any dialog it shows, run before
        // the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void favouritesShowTheUsersGamesWithTheirLatestDrawsAndOpenTheirPages() throws Exception {
        // Sorting puts Multi-Win Lotto before Powerball.
        FavoriteGamesActivity favourites = openFavourites(Arrays.asList(MULTI_WIN, POWERBALL));
        assertEquals(Arrays.asList(MULTI_WIN, POWERBALL), cards(favourites));

        // The more-options block opens MoreGameDetailsActivity with the game's frequency page in
        // frequencyUrl.
        card(favourites, "Multi-Win Lotto").findViewById(R.id.more_options_jump_block).performClick();
        Intent hub = shadowOf(favourites).getNextStartedActivity();
        assertEquals(MoreGameDetailsActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1337/pages/multi-win-lotto/frequency", hub.getStringExtra("frequencyUrl"));

        // The past-results block lists the game's draws inside this same activity, newest first,
        // two days apart.
        card(favourites, "Multi-Win Lotto").findViewById(R.id.past_results_jump_block).performClick();
        final List<String> draws = Arrays.asList(
                "Friday January 16, 2026", "Wednesday January 14, 2026", "Monday January 12, 2026");
        TestSupport.idleUntil(() -> MainActivityTest.rowTexts(favourites, R.id.drawing_date).equals(draws));
        assertEquals(draws, MainActivityTest.rowTexts(favourites, R.id.drawing_date));
    }

    @Test
    public void removingAFavouriteDeletesItsRowAndLeavesTheOther() throws Exception {
        FavoriteGamesActivity favourites = openFavourites(Arrays.asList(MULTI_WIN, POWERBALL));

        // Tapping the favourite icon asks for confirmation in a framework AlertDialog, hence the
        // other cast.
        card(favourites, "Multi-Win Lotto").findViewById(R.id.favorite_icon).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion is asynchronous; the test waits until one row remains.
        TestSupport.idleUntil(() -> favourites().size() == 1);

        // The remaining row has position "0", Powerball. Removal then starts MainActivity, and a
        // freshly opened Favourites shows only Powerball.
        assertEquals("0", favourites().get(0).getString("position"));
        assertEquals(MainActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList(POWERBALL), cards(openFavourites(Collections.singletonList(POWERBALL))));
    }

    @Test
    public void changeEmailWithAnAddressSavesAMemberInfoRow() throws Exception {
        FavoriteGamesActivity screen = screens.open(FavoriteGamesActivity.class, null);
        // nanoTime makes the address unique, so the query below matches only this test's row.
        final String address = "favourites-" + System.nanoTime() + "@mail.example";

        shadowOf(screen).clickMenuItem(R.id.change_email);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailCapture)).setText(address);
        ((EditText) dialog.findViewById(R.id.zipCapture)).setText("19901");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Rows are matched on main_contact, the field that holds the entered address.
        final ParseQuery<UserInfo> saved = ParseQuery.getQuery(UserInfo.class).whereEqualTo("main_contact", address);
        TestSupport.idleUntil(() -> saved.count() == 1);
        UserInfo row = saved.getFirst();
        // The row is deleted before the assertions so that a failure does not leave it behind. Its
        // fields are still read from the fetched object.
        row.delete();
        assertEquals("19901", row.getString("user_entered_location"));
        assertEquals(screen.getPackageName(), row.getString("packageName"));
        // Submitting an address also stores PAST_RESULTS_EMAIL_GIVEN as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("PAST_RESULTS_EMAIL_GIVEN", false));
    }

    @Test
    public void changeEmailBlankAsksAgainAndNoStoresTheEmailAsNotGiven() throws Exception {
        FavoriteGamesActivity screen = screens.open(FavoriteGamesActivity.class, null);
        shadowOf(screen).clickMenuItem(R.id.change_email);

        // Positive with empty fields shows the email_blank toast and opens a new dialog, a
        // different object that is showing.
        AlertDialog blank = clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.email_blank), ShadowToast.getTextOfLatestToast());
        assertNotSame(blank, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Negative on the new dialog records that the prompt was shown. GIVEN is read with default
        // true, so reading false proves that false was stored.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertTrue(prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", false));
        assertFalse(prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", true));
    }

    @Test
    public void rateAndFeedbackOpenTheStorePageAndAFeedbackMail() throws Exception {
        FavoriteGamesActivity screen = screens.open(FavoriteGamesActivity.class, null);

        shadowOf(screen).clickMenuItem(R.id.rate_the_app);
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rate opens this package's store listing through the market scheme.
        assertEquals("market://details?id=" + screen.getPackageName(), market.getDataString());

        shadowOf(screen).clickMenuItem(R.id.send_feedback);
        // Feedback starts a wrapping Intent; the mail Intent itself is carried in EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
    }
}
