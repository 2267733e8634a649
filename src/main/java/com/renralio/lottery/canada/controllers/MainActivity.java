/*
 * The launcher screen, showing every game through AllGamesFragment. When no configuration is
 * stored, it fetches this package's Configuration row, stores it, rebuilds the drawer's game items
 * and moves to the all-games view. Separately, it fetches ParseConfig and copies four settings
 * into the default SharedPreferences, where other screens read them. The two background requests
 * are independent of each other.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.parse.ConfigCallback;
import com.parse.GetCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.Configuration;
import com.renralio.lottery.services.ConfigurationService;

import java.util.ArrayList;

/**
 * The launcher: loads this package's configuration when none is stored, keeps the ParseConfig
 * settings that the screens read from preferences, and shows the latest draw of every game.
 */
public class MainActivity extends FavoriteGamesActivity {

    /**
     * Only these keys are copied from ParseConfig into the default preferences.
     */
    private static final String[] CONFIG_PREFERENCES = {"FREQ_BASE", "AD_PARTNER_SECOND", "AD_PARTNER_INTER", "AD_B_PARTNER"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate builds the drawer and the game view before the configuration
        // checks below run.
        super.onCreate(savedInstanceState);

        // A stored configuration skips the query, so the server is asked only until a first
        // configuration is saved.
        if (ConfigurationService.getAppConfiguration(this) == null) {
            ParseQuery.getQuery(Configuration.class)
                    .whereEqualTo("packageName", getPackageName())
                    .getFirstInBackground(new GetCallback<Configuration>() {
                        @Override
                        public void done(Configuration configuration, ParseException e) {
                            if (configuration != null) {
                                // The configuration is stored as its string form; addGameItems and
                                // navigateToAllGames then read the new configuration, so storing
                                // has to come first.
                                ConfigurationService.setAppConfiguration(MainActivity.this,
                                        configuration.getAppConfiguration().toString());
                                addGameItems();
                                navigateToAllGames();
                            }
                        }
                    });
        }

        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (config != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    for (String key : CONFIG_PREFERENCES) {
                        // A key missing from ParseConfig is skipped, so any value saved earlier
                        // stays.
                        if (config.getString(key) != null) editor.putString(key, config.getString(key));
                    }
                    // apply writes the preferences in the background, so the callback does not
                    // block.
                    editor.apply();
                }
            }
        });
    }

    @Override
    protected Fragment getAllGamesFragment(ArrayList<GameModel> games) {
        // Supplies AllGamesFragment for the game list, so the launcher shows every game.
        return AllGamesFragment.getInstance(games);
    }
}
