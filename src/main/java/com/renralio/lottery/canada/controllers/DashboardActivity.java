/*
 * Hub screen that wires four buttons to fixed screens and lists the LotUpdates rows, newest first.
 * Each button starts an Intent built once in onCreate. The updates adapter is created only when
 * the background query returns a list. Back always goes to MainActivity.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.LotUpdatesAdapter;

import java.util.List;

/**
 * The general hub: news, general questions, the dashboard search, tips and the lottery updates.
 */
public class DashboardActivity extends BaseActivity {

    public ListView updatesListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.dashboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // News and tips receive comingFrom "dashboard", which lets their Back return here instead
        // of to MainActivity.
        entry(R.id.newsButton, new Intent(this, NewsActivity.class).putExtra("comingFrom", "dashboard"));
        entry(R.id.generalQuestionsButton, new Intent(this, GeneralQuestionsActivity.class));
        entry(R.id.searchButton, new Intent(this, DashboardSearchActivity.class));
        entry(R.id.tipsButton, new Intent(this, LotteryTipsActivity.class).putExtra("comingFrom", "dashboard"));

        updatesListView = (ListView) findViewById(R.id.updatesListView);
        // Newest updates come first, because the query sorts by descending createdAt.
        ParseQuery.getQuery("LotUpdates")
                .orderByDescending("createdAt")
                .findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> updates, ParseException e) {
                        // Checks the list rather than the error; on failure no adapter is set, and
                        // the list stays blank.
                        if (updates != null) {
                            updatesListView.setAdapter(new LotUpdatesAdapter(DashboardActivity.this, updates));
                        }
                    }
                });
    }

    /**
     * The Intent is built once and reused, so every tap starts the same screen with the same
     * extras.
     */
    private void entry(int buttonId, final Intent next) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(next);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to MainActivity, whichever screen opened the dashboard.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
