package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.GameDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardSearchActivityTest {

    @Test
    public void dashboardSearchListsTheDrawsOnOrBeforeTheDate() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        DashboardSearchActivity search = Robolectric.buildActivity(DashboardSearchActivity.class).setup().get();
        Intent result = SearchActivityTest.pick(search, 2026, 0, 6, 0);
        assertEquals(DashboardSearchFragmentActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("dashboard", result.getStringExtra("comingFrom"));

        DashboardSearchFragmentActivity screen = Robolectric.buildActivity(DashboardSearchFragmentActivity.class, result).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Monday January 5, 2026", drawingDate(list, 0));
        assertEquals("Saturday January 3, 2026", drawingDate(list, 1));
    }

    @Test
    public void aFoundDrawsCardReusedForAnotherDrawShowsNoLateMegaplier() throws Exception {
        GameDetailModel florida = MainActivityTest.saveFloridaMegaplier("01/06/2026", "4");
        try {
            TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
            DashboardSearchActivity search = Robolectric.buildActivity(DashboardSearchActivity.class).setup().get();
            Intent result = SearchActivityTest.pick(search, 2026, 0, 9, 1);
            DashboardSearchFragmentActivity screen = Robolectric.buildActivity(DashboardSearchFragmentActivity.class, result).setup().get();
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
            TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(3, list.getAdapter().getItemCount());

            MainActivityTest.assertALateMegaplierStaysOff(list, list.findViewHolderForAdapterPosition(0), 1, 0);
        } finally {
            florida.delete();
        }
    }

    private static String drawingDate(RecyclerView list, int position) {
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, position);
        return ((TextView) card.itemView.findViewById(R.id.drawing_date)).getText().toString();
    }
}
