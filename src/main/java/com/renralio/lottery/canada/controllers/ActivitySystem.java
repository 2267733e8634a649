/*
 * Shows the list of lottery systems and, in parallel, fetches the newest draw of the game named by
 * the intent extras. Two background queries run independently: one fills the adapter, the other
 * sets numberResult and dateSum. A tap only proceeds once the draw has arrived. It then hands the
 * strategy, the draw and all incoming extras to Systems5Activity and finishes this screen. Back
 * rebuilds the game hub from the same extras.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.AdapterSystem;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.strategies.Systems5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lottery systems (Parse class "Strategies": strategyName, strategy digits). A tap
 * applies the chosen strategy to the game's latest draw in Systems5Activity. Started with the
 * game extras, which go on to Systems5Activity and back to MoreGameDetailsActivity.
 */
public class ActivitySystem extends BaseActivity {

    /**
     * Filled by the adapter; item positions match the order the strategies were added.
     */
    public ListView systemsListView;
    // The latest draw: numbers as "n-n-n-n-n" and its drawFullDate
    public String numberResult;
    /**
     * Both stay null until the draw query succeeds, and the click listener tests numberResult for
     * that.
     */
    public String dateSum;
    private AdapterSystem adapterSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        final Intent intent = getIntent();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.systems_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        systemsListView = (ListView) findViewById(R.id.systemsListView);
        adapterSystem = new AdapterSystem(this, new ArrayList<ParseObject>());
        systemsListView.setAdapter(adapterSystem);

        // Strategies are listed oldest first; on a query error the list stays empty.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Strategies");
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> strategies, ParseException e) {
                if (e == null) {
                    adapterSystem.addAll(strategies);
                }
            }
        });

        // Matches country, gameName and state from the extras, orders newest createdAt first and
        // takes the first row, which is the latest draw.
        ParseQuery.getQuery(GameDetailModel.class)
                .whereEqualTo("country", intent.getStringExtra("country"))
                .whereEqualTo("gameName", intent.getStringExtra("gameName"))
                .whereEqualTo("state", intent.getStringExtra("state"))
                .addDescendingOrder("createdAt")
                .getFirstInBackground(new GetCallback<GameDetailModel>() {
                    @Override
                    public void done(GameDetailModel draw, ParseException e) {
                        if (e == null) {
                            StringBuilder numbers = new StringBuilder();
                            // Ball numbers are read from 1 upward until one is null. Worked
                            // example: balls 3, 14, 22, 35 and 41, with ball 6 null, give
                            // "3-14-22-35-41".
                            for (int i = 1; draw.getBallNumber(i) != null; i++) {
                                if (i > 1) {
                                    numbers.append("-");
                                }
                                numbers.append(draw.getBallNumber(i));
                            }
                            numberResult = numbers.toString();
                            dateSum = draw.getDrawFullDate();
                        }
                    }
                });

        systemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Systems5Activity needs a draw; none has arrived yet (or the game has none).
                if (numberResult == null) {
                    return;
                }
                Intent system = new Intent(ActivitySystem.this, Systems5Activity.class);
                // Copies every extra this screen was started with, such as the game extras, so
                // that Systems5Activity can send them back here.
                system.putExtras(intent);
                // The tapped position indexes the adapter directly, because the list shows the
                // adapter's items in order.
                system.putExtra("strategy", adapterSystem.getItem(position).getString("strategy"));
                system.putExtra("numberResult", numberResult);
                system.putExtra("dateSum", dateSum);
                startActivity(system);
                // Systems5Activity's Back starts this screen again.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the game hub from this screen's own extras, since the hub needs the game extras
        // to show its game.
        Intent back = new Intent(this, MoreGameDetailsActivity.class);
        back.putExtras(getIntent());
        startActivity(back);
        finish();
    }
}
