/*
 * Tests the daily deals and daily coupons screens as the game hub starts them. fromGameHub stores
 * the configuration and an interstitial partner, opens a Powerball hub and returns the intent its
 * button would start. Each screen therefore gets the hub's extras and the "more games" marker. The
 * tests check which rows each list holds, what a deal button or a coupon tap starts, and that Back
 * reaches the hub under several partner settings. They also check that a reused row does not keep
 * another deal's logo and that an unresolvable deal link starts nothing. rowsByTitle keys
 * positions by title, so no test depends on row order.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** A game's daily deals and daily coupons, entered from the game hub. */
@RunWith(RobolectricTestRunner.class)
public class DailyDealsActivityTest {

    @Test
    public void dealsListOnlyDealRowsAndADealsButtonOpensItsLink() throws Exception {
        // Each title maps to the link its deal button should open. The key set also fixes which
        // rows the list may hold.
        Map<String, String> seededLinks = new HashMap<>();
        seededLinks.put("Two tickets for one", "http://127.0.0.1:1337/pages/deals/lucky-mart");
        seededLinks.put("Free coffee", "http://127.0.0.1:1337/pages/deals/corner-store");
        // Back with the "mopub" interstitial partner used to dereference a null AdMob interstitial.
        DailyDealsActivity deals = Robolectric.buildActivity(DailyDealsActivity.class,
                fromGameHub(R.id.dailyDealsButton, "mopub")).setup().get();
        ListView list = deals.newsListView;
        // Equal key sets mean every seeded deal is listed and no coupon row is.
        assertEquals(seededLinks.keySet(), rowsByTitle(list).keySet());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.downloadButton).performClick();
        Intent open = shadowOf(deals).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Row 0's expected link is looked up by its title, because row order is not asserted.
        assertEquals(seededLinks.get(title(row)), open.getDataString());

        // With "mopub" stored, Back starts the hub at once, with no idling of the looper.
        deals.onBackPressed();
        assertEquals(MoreGameDetailsActivity.class.getName(),
                shadowOf(deals).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponsListOnlyCouponRowsAndATapOpensThatCouponsDetails() throws Exception {
        DailyCouponsActivity coupons = Robolectric.buildActivity(DailyCouponsActivity.class,
                fromGameHub(R.id.dailyCouponsButton, "unknown partner")).setup().get();
        ListView list = coupons.newsListView;
        Map<String, Integer> rows = rowsByTitle(list);
        assertEquals(new HashSet<>(Arrays.asList("$1 off", "10% off snacks")), rows.keySet());
        // The coupon's position is found by title, since row order is not fixed.
        int position = rows.get("$1 off");

        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent open = shadowOf(coupons).getNextStartedActivity();
        assertEquals(LotteryTripViewAllActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("$1 off", open.getStringExtra("tipTitle"));
        assertEquals("$1 off a Mega Millions ticket.", open.getStringExtra("tipDescription"));
        assertEquals("127.0.0.1:1337/pages/coupons/dollar-off", open.getStringExtra("tipUrl"));

        // Back from the coupon returns to the coupons, whose Back (an unknown interstitial partner) returns to the hub.
        LotteryTripViewAllActivity coupon = Robolectric.buildActivity(LotteryTripViewAllActivity.class, open).setup().get();
        coupon.onBackPressed();
        // The coupons screen is rebuilt from the intent the coupon's Back started, so the second
        // Back is tested on what the coupon passed back.
        coupons = Robolectric.buildActivity(DailyCouponsActivity.class, shadowOf(coupon).getNextStartedActivity())
                .setup().get();
        coupons.onBackPressed();
        assertEquals(MoreGameDetailsActivity.class.getName(),
                shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhenTheFacebookInterstitialFailsReturnsToTheHubAndClosesTheScreen() throws Exception {
        // Both screens are built before either Back, and "facebook" is stored as the partner at
        // each creation.
        Activity[] screens = {
                Robolectric.buildActivity(DailyDealsActivity.class, fromGameHub(R.id.dailyDealsButton, "facebook")).setup().get(),
                Robolectric.buildActivity(DailyCouponsActivity.class, fromGameHub(R.id.dailyCouponsButton, "facebook")).setup().get()};
        for (final Activity screen : screens) {
            screen.onBackPressed();
            // Back may start the hub only after an ad callback, so the looper is idled until a
            // start is queued.
            TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent back = shadowOf(screen).getNextStartedActivity();
            // The screen's simple name is the failure message, telling which of the two screens
            // failed.
            assertEquals(screen.getClass().getSimpleName(), MoreGameDetailsActivity.class.getName(),
                    back.getComponent().getClassName());
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aRowReusedBetweenDealsShowsOnlyTheLogoOfTheDealItShows() throws Exception {
        DailyDealsActivity deals = Robolectric.buildActivity(DailyDealsActivity.class,
                fromGameHub(R.id.dailyDealsButton, "mopub")).setup().get();
        final ListView list = deals.newsListView;
        final Map<String, Integer> rows = rowsByTitle(list);
        final ListAdapter adapter = list.getAdapter();
        final View row = adapter.getView(rows.get("Two tickets for one"), null, list);
        // The same row view is passed to every binding below, so this one image view sees both
        // deals.
        ImageView logo = (ImageView) row.findViewById(R.id.appPicture);

        // Lucky Mart's logo arrives after the row shows the Corner Store deal, which has none.
        TestSupport.rebindBeforeReply(() -> adapter.getView(rows.get("Two tickets for one"), row, list),
                () -> adapter.getView(rows.get("Free coffee"), row, list));
        // Even after the late reply has run, the view stays hidden with the placeholder, so the
        // reply did not draw onto a row now showing another deal.
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(R.drawable.image_placeholder, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Binding the Lucky Mart deal again shows the view. Only its visibility is asserted, not
        // that the logo has loaded.
        adapter.getView(rows.get("Two tickets for one"), row, list);
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void aDealsButtonWithNoAppForTheLinkOpensNothingAndKeepsTheList() throws Exception {
        DailyDealsActivity deals = Robolectric.buildActivity(DailyDealsActivity.class,
                fromGameHub(R.id.dailyDealsButton, "mopub")).setup().get();
        ListView list = deals.newsListView;
        // This call only waits until the list has rows; its map is not used.
        rowsByTitle(list);
        // With checkActivities on, an intent no activity resolves makes startActivity throw. The
        // test passes only if the screen handles that and records no start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        list.getAdapter().getView(0, null, list).findViewById(R.id.downloadButton).performClick();
        assertNull(shadowOf(deals).getNextStartedActivity());
    }

    /** Stores the interstitial partner, opens the game hub and returns what its button starts. */
    private static Intent fromGameHub(int buttonId, String interstitialPartner) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.loadConfiguration(app);
        // commit stores the partner before the hub and the screen it starts read the preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("AD_PARTNER_INTER", interstitialPartner).commit();
        // Only gameName is given, so every other game extra copied onto the button's intent is
        // null.
        Intent game = new Intent(app, MoreGameDetailsActivity.class).putExtra("gameName", "Powerball");
        MoreGameDetailsActivity hub = Robolectric.buildActivity(MoreGameDetailsActivity.class, game).setup().get();
        hub.findViewById(buttonId).performClick();
        // The button's intent is only recorded, not run, so the caller builds the screen from it.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Waits for the list and maps each row's title to its position. */
    private static Map<String, Integer> rowsByTitle(final ListView list) throws Exception {
        // The wait is for at least one row, not a fixed count. A title shared by two rows would
        // keep only the later position.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        Map<String, Integer> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from a null convertView, so reading titles reuses no
            // view.
            rows.put(title(list.getAdapter().getView(i, null, list)), i);
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.appTitle)).getText().toString();
    }
}
