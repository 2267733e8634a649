/*
 * Tests the books list against the seeded server. It checks four cases. The two seeded books load,
 * and the first row's button opens its page with ACTION_VIEW. A reused row does not show a stale
 * cover. With no app to handle the link, nothing is started. Each test builds a fresh activity and
 * waits on the main looper with idleUntil until the adapter holds both books.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class BooksDownloadActivityTest {

    @Test
    public void listsTheSeededBooksAndABooksButtonOpensItsPage() throws Exception {
        BooksDownloadActivity books = Robolectric.buildActivity(BooksDownloadActivity.class).setup().get();
        final ListView list = (ListView) books.findViewById(R.id.booksListView);
        // idleUntil returns after about ten seconds without failing, so the count is asserted
        // again.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lottery Math", ((TextView) row.findViewById(R.id.appTitle)).getText().toString());
        row.findViewById(R.id.buyBookDirect).performClick();
        Intent open = shadowOf(books).getNextStartedActivity();
        // The book page opens through an ACTION_VIEW intent that carries the link as its data.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:1337/pages/books/lottery-math", open.getDataString());
    }

    @Test
    public void aRowReusedForAnotherBookShowsNoCoverUntilItsOwnArrives() throws Exception {
        BooksDownloadActivity books = Robolectric.buildActivity(BooksDownloadActivity.class).setup().get();
        final ListView list = (ListView) books.findViewById(R.id.booksListView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        final ListAdapter adapter = list.getAdapter();
        final View row = adapter.getView(0, null, list);
        final ImageView cover = (ImageView) row.findViewById(R.id.appPicture);
        // The first cover is waited for, so the placeholder seen after the rebind comes from the
        // rebind and not from a first load.
        TestSupport.idleUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.image_placeholder);

        // The first book's cover, asked for again, arrives after the row shows the second book.
        TestSupport.rebindBeforeReply(() -> adapter.getView(0, row, list), () -> adapter.getView(1, row, list));
        // Right after the rebind, the row shows the placeholder, not the first book's late cover.
        assertEquals(R.drawable.image_placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // The cover asked for by the rebind then arrives and replaces the placeholder.
        TestSupport.idleUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.image_placeholder);
        assertNotEquals(R.drawable.image_placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBooksButtonWithNoAppForTheLinkOpensNothingAndKeepsTheList() throws Exception {
        BooksDownloadActivity books = Robolectric.buildActivity(BooksDownloadActivity.class).setup().get();
        final ListView list = (ListView) books.findViewById(R.id.booksListView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. The test passes only if the screen handles that and records no start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        list.getAdapter().getView(0, null, list).findViewById(R.id.buyBookDirect).performClick();
        assertNull(shadowOf(books).getNextStartedActivity());
    }
}
