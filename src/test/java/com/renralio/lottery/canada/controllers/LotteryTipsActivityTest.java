/*
 * Opens the tips list with a comingFrom extra and checks that it shows both seeded tips. It then
 * taps the second one and follows the started intent to the detail screen, checking that the extra
 * is forwarded and that the title, description and a single link come from that tip.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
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
public class LotteryTipsActivityTest {

    @Test
    public void listsTheSeededTipsAndATapShowsThatTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The comingFrom value set here is expected unchanged on the intent the tap starts.
        Intent start = new Intent(app, LotteryTipsActivity.class).putExtra("comingFrom", "dashboard");
        LotteryTipsActivity tips = Robolectric.buildActivity(LotteryTipsActivity.class, start).setup().get();
        final ListView list = (ListView) tips.findViewById(R.id.tipsListView);
        // The rows arrive after setup returns, so the count is awaited before it is asserted.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // Taps position 1, the second seeded tip, passing a row view built by the adapter and an
        // id equal to the position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(tips).getNextStartedActivity();
        assertEquals(LotteryTripViewAllActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dashboard", open.getStringExtra("comingFrom"));

        LotteryTripViewAllActivity tip = Robolectric.buildActivity(LotteryTripViewAllActivity.class, open).setup().get();
        assertEquals("Set a budget", ((TextView) tip.findViewById(R.id.tipTitle)).getText().toString());
        assertEquals("Decide what you spend on tickets each week and keep to it.",
                ((TextView) tip.findViewById(R.id.tipDescription)).getText().toString());
        TextView link = (TextView) tip.findViewById(R.id.tipUrl);
        // The link text is expected to be a Spanned carrying exactly one URLSpan across its whole
        // length, so plain text or extra links fail the next checks.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertTrue(spans.length == 1);
        assertEquals("http://127.0.0.1:1337/pages/tips/budget", spans[0].getURL());
    }
}
