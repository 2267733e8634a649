/*
 * Lets the user pick a date and then a game. The game list comes from the stored app
 * configuration. A tap formats the picked date, saves it in the default shared preferences and
 * starts the result screen with the list position and the date. incomingIntent, taken from the
 * comingFrom extra or from getDefaultComingFrom, decides whether the game extras travel along and
 * where Back goes. getResultScreen and getDefaultComingFrom are protected hooks that a subclass
 * can override to change the target screen and the default origin.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.SearchResultsAdapter;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Search of one game's draw by date: pick a date, then tap a game to open its result screen.
 */
public class SearchActivity extends BaseActivity {

    public DatePicker datePicker;
    public ListView gamesListView;
    public String incomingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.search_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This value is read once and used by both search and onBackPressed. A missing extra
        // becomes "home" unless a subclass changes the default.
        incomingIntent = getIntent().getStringExtra("comingFrom");
        if (incomingIntent == null) {
            incomingIntent = getDefaultComingFrom();
        }
        datePicker = (DatePicker) findViewById(R.id.searchDatePicker);

        // SearchResultsAdapter shows each game's "displayName".
        ArrayList<JSONObject> games = new ArrayList<>();
        // With no stored configuration the list stays empty, so no search can start.
        AppConfiguration configuration = ConfigurationService.getAppConfiguration(this);
        if (configuration != null) {
            for (GameModel game : configuration.getGames()) {
                // Each game becomes a one-key JSONObject in configuration order. The result screen
                // gets the row position, not the name.
                games.add(new JSONObject(Collections.singletonMap("displayName", game.getDisplayName())));
            }
        }
        gamesListView = (ListView) findViewById(R.id.searchGamesList);
        gamesListView.setAdapter(new SearchResultsAdapter(this, games));
        gamesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(position);
            }
        });
    }

    /** Stores the picked date where the result fragments read it and opens the result screen. */
    private void search(int position) {
        // DatePicker months are zero-based, hence the +1. Picking 7 January 2026 gives month 0,
        // day 7 and year 2026, which format to 01/07/2026. Locale.US keeps the digits ASCII.
        String searchDate = String.format(Locale.US, "%02d/%02d/%04d",
                datePicker.getMonth() + 1, datePicker.getDayOfMonth(), datePicker.getYear());
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the screen started next can read the new date.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("PAST_RESULTS_SEARCH_DATE", searchDate).apply();

        Intent result = new Intent(this, getResultScreen());
        // Only a search that came from the hub carries the game extras on to the result screen.
        if ("more games".equals(incomingIntent)) {
            MoreGameDetailsActivity.copyGameExtras(getIntent(), result);
        }
        result.putExtra("comingFrom", incomingIntent);
        // The position travels as a String, so it has to be read with getStringExtra, not as an
        // int.
        result.putExtra("position", String.valueOf(position));
        result.putExtra("searchDate", searchDate);
        startActivity(result);
        // finish takes the search screen off the stack, so reaching it again needs a new start.
        finish();
    }

    protected Class<?> getResultScreen() {
        return SearchFragmentActivity.class;
    }

    protected String getDefaultComingFrom() {
        return "home";
    }

    @Override
    public void onBackPressed() {
        Intent back;
        // Back rebuilds the origin screen rather than returning to it. That is the hub with the
        // game extras this screen got, the dashboard, or MainActivity for "home" and any other
        // value.
        if ("more games".equals(incomingIntent)) {
            back = MoreGameDetailsActivity.copyGameExtras(getIntent(), new Intent(this, MoreGameDetailsActivity.class));
        } else if ("dashboard".equals(incomingIntent)) {
            back = new Intent(this, DashboardActivity.class);
        } else {
            back = new Intent(this, MainActivity.class);
        }
        startActivity(back);
        finish();
    }
}
