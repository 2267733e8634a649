/*
 * Drives the dashboard through Robolectric along two paths. The first goes from the dashboard's
 * news button to the news list, then to a tapped article's web page, then Back to the home screen.
 * The second reads the dashboard's own updates list and taps a row's action button. At each step
 * the test catches the Intent that the current screen started and builds the next activity from
 * it, so extras passed between screens are exercised. List contents arrive asynchronously, so each
 * test waits on the adapter's row texts before it asserts.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** The text of the view with this id in each row the adapter makes. */
    private static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each position gets a fresh row view from getView with no convertView, so rows that are
        // not on screen are read too. A null adapter, before the list is filled, gives an empty
        // list instead of a failure.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Throws if a row has no TextView with this id.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void newsListsArticlesNewestFirstAndATapOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.loadConfiguration(app);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.newsButton).performClick();
        // getNextStartedActivity only records the Intent the click started. The test builds
        // NewsActivity from it itself, so the comingFrom extra reaches the news screen.
        Intent openNews = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("dashboard", openNews.getStringExtra("comingFrom"));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, openNews).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.newsListView);
        final List<String> newestFirst = Arrays.asList("Delaware player wins $1 million",
                "Powerball jackpot climbs to $250 million", "Powerball draw schedule set for the new year");
        // Articles load asynchronously and must be listed newest first. The assertion repeats the
        // check so that a mismatch is reported with both lists.
        TestSupport.idleUntil(() -> rowTexts(list, R.id.title).equals(newestFirst));
        assertEquals(newestFirst, rowTexts(list, R.id.title));

        // Row 1 is the second-newest article, the jackpot one. Tapping its card view must start
        // the article web view, and the URL checked below is that article's page.
        list.getAdapter().getView(1, null, list).findViewById(R.id.card_view).performClick();
        Intent openArticle = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsArticleWebViewActivity.class.getName(), openArticle.getComponent().getClassName());

        NewsArticleWebViewActivity article =
                Robolectric.buildActivity(NewsArticleWebViewActivity.class, openArticle).setup().get();
        WebView page = (WebView) article.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:1337/pages/news/jackpot-climbs", shadowOf(page).getLastLoadedUrl());

        // Back from an article starts MainActivity instead of returning to the news list, and
        // finishes the article screen.
        article.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertTrue(article.isFinishing());
    }

    @Test
    public void updatesListShowsTheSeededUpdatesAndAButtonOpensItsLink() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final ListView list = (ListView) dashboard.findViewById(R.id.updatesListView);
        final List<String> titles = Arrays.asList("Record jackpot", "New draw times");
        // No configuration is loaded in this test. The two update titles come from the dashboard's
        // own list, in this order.
        TestSupport.idleUntil(() -> rowTexts(list, R.id.notificationTitle).equals(titles));
        assertEquals(titles, rowTexts(list, R.id.notificationTitle));

        View row = list.getAdapter().getView(0, null, list);
        // The action button of row 0, the Record jackpot update, must fire an ACTION_VIEW Intent
        // whose data is that update's page link.
        row.findViewById(R.id.notificationActionButton).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:1337/pages/updates/jackpot", open.getDataString());
    }
}
