/*
 * Lists the LotteryTips rows, oldest first, and opens a tapped tip in LotteryTripViewAllActivity.
 * This screen finishes itself when a tip opens, because the tip screen's Back starts it again. The
 * comingFrom value travels with the tip so that screen can return with it. Back chooses
 * DashboardActivity or MainActivity from comingFrom.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.TipsAdapter;
import com.renralio.lottery.canada.models.LotteryTips;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the LotteryTips rows; a tap opens the tip in LotteryTripViewAllActivity.
 * Started with comingFrom "home" or "dashboard", which decides where Back goes.
 */
public class LotteryTipsActivity extends BaseActivity {

    public ListView tipsListView;
    /**
     * Read once in onCreate and passed to the tip screen, so the origin survives leaving and
     * returning.
     */
    public String comingFrom;
    private TipsAdapter tipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_tips);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.tips);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        comingFrom = getIntent().getStringExtra("comingFrom");

        tipsListView = (ListView) findViewById(R.id.tipsListView);
        tipsAdapter = new TipsAdapter(this, new ArrayList<LotteryTips>());
        tipsListView.setAdapter(tipsAdapter);

        ParseQuery<LotteryTips> query = ParseQuery.getQuery(LotteryTips.class);
        // Ascending createdAt puts the oldest tip first.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<LotteryTips>() {
            @Override
            public void done(List<LotteryTips> tips, ParseException e) {
                if (e == null) {
                    tipsAdapter.addAll(tips);
                }
            }
        });

        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter directly, since the list shows its items
                // in order.
                LotteryTips tip = tipsAdapter.getItem(position);
                Intent viewTip = new Intent(LotteryTipsActivity.this, LotteryTripViewAllActivity.class);
                // The tip's "tipName" field travels as the "tipTitle" extra that the tip screen
                // reads.
                viewTip.putExtra("tipTitle", tip.getString("tipName"));
                viewTip.putExtra("tipDescription", tip.getString("tipDescription"));
                viewTip.putExtra("tipUrl", tip.getString("tipUrl"));
                viewTip.putExtra("comingFrom", comingFrom);
                startActivity(viewTip);
                // The tip screen's Back starts this screen again.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only "dashboard" leads back to the dashboard; "home", null or any other value leads to
        // MainActivity.
        Intent back = new Intent(this, "dashboard".equals(comingFrom) ? DashboardActivity.class : MainActivity.class);
        startActivity(back);
        finish();
    }
}
