/*
 * Shows one category's affirmations. The category from the "affirmation" extra becomes the toolbar
 * title and the filter of a background Parse query on FullAffirms. The adapter starts empty and
 * attached to the list, and the query callback fills it, oldest first, when the rows arrive.
 */
package com.renralio.lottery.canada.controllers;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.AffirmSelectAdapater;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the affirmations of the category chosen in SelectAffirmCategoryActivity (extra
 * "affirmation"): the FullAffirms rows with that affirmation and an affirmationFull text.
 */
public class SelectAffirmActivity extends BaseActivity {

    public ListView affirmationsListView;
    private AffirmSelectAdapater affirmationsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_affirm);
        String category = getIntent().getStringExtra("affirmation");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        affirmationsListView = (ListView) findViewById(R.id.affirmations);
        affirmationsAdapter = new AffirmSelectAdapater(this, new ArrayList<ParseObject>());
        affirmationsListView.setAdapter(affirmationsAdapter);

        // The category's own "base" row has no affirmationFull, so it is left out.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("FullAffirms");
        query.whereEqualTo("affirmation", category);
        query.whereExists("affirmationFull");
        // Ascending createdAt keeps the affirmations in the order they were stored.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> affirmations, ParseException e) {
                // On a query error nothing is added, and the list stays empty with no message.
                if (e == null) {
                    // Parse delivers this callback on the main thread, so the adapter is changed
                    // on the thread the list reads it from.
                    affirmationsAdapter.addAll(affirmations);
                }
            }
        });
    }
}
