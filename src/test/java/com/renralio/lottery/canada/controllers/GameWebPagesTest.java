/*
 * Drives the hub screen of one seeded game through Robolectric and checks the web pages its
 * entries open. Before each test the hub is built afresh from the game's hub intent. The open
 * helper taps an entry, takes the intent the hub started and builds that screen from it, so each
 * call consumes one started intent. The tests check each screen's class and first URL, the return
 * to the same hub on Back under two ad-partner settings, and the element-hiding script a page
 * loads once it has finished.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.parse.ParseQuery;
import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.configuration.GameModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The per-game web pages reached from the hub of one game (Mega Millions).
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebPagesTest {

    /**
     * The order matters: the first test pairs these buttons by index with its expected URL and
     * screen arrays, so a button added here needs an entry at the same place in both.
     */
    private static final int[] PAGE_BUTTONS = {R.id.hotNumbersButton, R.id.frequencyButton, R.id.payoutsButton,
            R.id.gameWinnersButton, R.id.numberGeneratorButton, R.id.chatButton};

    private Application app;
    private GameModel game;
    private Intent hubIntent;
    private MoreGameDetailsActivity hub;

    @Before
    public void openTheHub() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Index 1 of the loaded configuration's games; the hub intent built from it is kept so the
        // Back test can compare every extra against it.
        game = TestSupport.loadConfiguration(app).getGame(1);
        hubIntent = TestSupport.hubIntent(app, game);
        hub = Robolectric.buildActivity(MoreGameDetailsActivity.class, hubIntent).setup().get();
    }

    /** Taps a hub entry and opens the screen it starts. */
    private Activity open(int button) throws Exception {
        hub.findViewById(button).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second tap
        // without a new start would get null here and fail on the next line.
        Intent page = shadowOf(hub).getNextStartedActivity();
        // The screen class is resolved by name from the intent's component; asSubclass throws if
        // that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, page).setup().get();
    }

    private static ShadowWebView webViewOf(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview));
    }

    @Test
    public void eachHubEntryOpensItsPageOfTheGame() throws Exception {
        String[] urls = {game.getHotColdNumbersUrl(), game.getFrequencyURL(), game.getPayoutImageURL(),
                game.getPrizePayoutsUrl(), game.getHotColdNumbersUrl(), game.getChatUrl()};
        Class<?>[] screens = {HotNumbersWebViewActivity.class, FrequencyWebViewActivity.class,
                PayoutsWebViewActivity.class, GameWinnersPayoutsWebViewActivity.class,
                NumberGeneratorWebViewActivity.class, ChatWebViewActivity.class};
        for (int i = 0; i < PAGE_BUTTONS.length; i++) {
            Activity page = open(PAGE_BUTTONS[i]);
            assertEquals(screens[i], page.getClass());
            // The shadow records the URL passed to loadUrl rather than fetching it, so this checks
            // which address the screen asked for.
            assertEquals(urls[i], webViewOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void backFromEachPageReturnsToTheSameGamesHub() throws Exception {
        // "aerserv": an interstitial partner these screens do not create; "facebook": its ad, loaded on back, fails.
        for (String partner : new String[] {"aerserv", "facebook"}) {
            // commit() writes synchronously, so the partner value is in place before the next page
            // is built and its Back handler reads it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_PARTNER_INTER", partner).commit();
            for (int button : PAGE_BUTTONS) {
                final Activity page = open(button);
                page.onBackPressed();
                // peekNextStartedActivity leaves the intent queued, so the wait does not consume
                // what getNextStartedActivity takes on the next line.
                TestSupport.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
                Intent back = shadowOf(page).getNextStartedActivity();
                // The partner name is the failure message, telling which setting broke the return.
                assertEquals(partner, MoreGameDetailsActivity.class.getName(), back.getComponent().getClassName());
                // Every string extra of the original hub intent must come back unchanged, so the
                // hub reopens on the same game.
                for (String key : hubIntent.getExtras().keySet()) {
                    assertEquals(key, hubIntent.getStringExtra(key), back.getStringExtra(key));
                }
                assertTrue(page.getClass().getSimpleName(), page.isFinishing());
            }
        }
    }

    @Test
    public void afterLoadingEachPageHidesTheSeededElement() throws Exception {
        // The selector is read from the seeded loadUpdate row whose where field is "hot/cold", and
        // is spliced unquoted into querySelectorAll, so the stored value must itself be a quoted
        // selector.
        String what = ParseQuery.getQuery("loadUpdate").whereEqualTo("where", "hot/cold").getFirst().getString("what");
        String hide = "document.querySelectorAll(" + what + ")[0].style.display = 'none';";
        // The chat page is not in this list; the sixth screen is built directly with only a url
        // extra, because no entry in PAGE_BUTTONS starts it.
        Activity[] pages = {open(R.id.hotNumbersButton), open(R.id.frequencyButton), open(R.id.payoutsButton),
                open(R.id.gameWinnersButton), open(R.id.numberGeneratorButton),
                Robolectric.buildActivity(BackupClickWebViewActivity.class, new Intent(app, BackupClickWebViewActivity.class)
                        .putExtra("url", game.getFrequencyURL())).setup().get()};
        for (Activity page : pages) {
            WebView view = (WebView) page.findViewById(R.id.webview);
            final ShadowWebView webView = shadowOf(view);
            // Robolectric's WebView does not load pages, so onPageFinished never fires on its own;
            // it is called here with the last URL to start the page's after-load step.
            webView.getWebViewClient().onPageFinished(view, webView.getLastLoadedUrl());
            // The hide script is expected to arrive as a javascript: URL, which replaces the page
            // URL as the last one loaded.
            TestSupport.idleUntil(() -> webView.getLastLoadedUrl().startsWith("javascript:"));
            assertTrue(page.getClass().getSimpleName() + ": " + webView.getLastLoadedUrl(),
                    webView.getLastLoadedUrl().contains(hide));
        }
    }
}
