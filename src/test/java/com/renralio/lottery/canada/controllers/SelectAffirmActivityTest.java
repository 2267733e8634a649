/*
 * Opens the affirmation category list, checks that it shows two seeded category rows and taps the
 * Wealth one. The intent it starts must name that category in an affirmation extra, and the screen
 * built from it must list only that category's two affirmations, in a fixed order.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.parse.ParseObject;
import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectAffirmActivityTest {

    @Test
    public void categoriesListTheBaseRowsAndATapListsThatCategorysAffirmationsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.loadConfiguration(app);
        SelectAffirmCategoryActivity categories = Robolectric.buildActivity(SelectAffirmCategoryActivity.class).setup().get();
        final ListView categoryList = (ListView) categories.findViewById(R.id.affirmations);
        // The categories load after setup, so the wait holds until both rows are present.
        TestSupport.idleUntil(() -> categoryList.getAdapter().getCount() == 2);
        ListAdapter categoryAdapter = categoryList.getAdapter();
        assertEquals(2, categoryAdapter.getCount());

        // The category order is not fixed, so Wealth's position is found by checking row 0's
        // affirmation field: 0 if it says Wealth, else 1.
        int wealth = "Wealth".equals(((ParseObject) categoryAdapter.getItem(0)).getString("affirmation")) ? 0 : 1;
        // The tap passes the row view built by the adapter for that position and uses the position
        // as the id.
        categoryList.performItemClick(categoryAdapter.getView(wealth, null, categoryList), wealth, wealth);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(SelectAffirmActivity.class.getName(), open.getComponent().getClassName());
        // The category name is handed on as the affirmation extra, which the next screen filters
        // by.
        assertEquals("Wealth", open.getStringExtra("affirmation"));

        SelectAffirmActivity affirmations = Robolectric.buildActivity(SelectAffirmActivity.class, open).setup().get();
        final ListView list = (ListView) affirmations.findViewById(R.id.affirmations);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Exactly two rows must appear, so affirmations from the other category would make this
        // fail.
        assertEquals(2, list.getAdapter().getCount());
        // Both texts are checked by position, so the screen must list them in this order.
        assertEquals("Money comes to me easily.", ((ParseObject) list.getAdapter().getItem(0)).getString("affirmationFull"));
        assertEquals("I am open to abundance.", ((ParseObject) list.getAdapter().getItem(1)).getString("affirmationFull"));
    }
}
