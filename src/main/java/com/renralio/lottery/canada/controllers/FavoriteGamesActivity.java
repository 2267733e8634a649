/*
 * Shows, inside the game_block container, either a list of all configured games or a single game's
 * detail, and records which one is showing in singleFragmentVisible so that Back from a single
 * game returns to the list instead of leaving the activity. A switch can come from a drawer item,
 * from a GameSelectedBroadcast received on the Bus while the activity is resumed, or from first
 * creation, which shows the list. Both navigate methods replace the fragment, set the action bar
 * title and update the flag together. The flag and the title are saved and restored across
 * recreation. The options menu reloads the activity, opens the store page, starts a feedback
 * email, changes the registered email or opens search.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renralio.lottery.app.DrawerActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.Bus;
import com.renralio.lottery.util.Registration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FavoriteGamesActivity extends DrawerActivity {

    /**
     * True while SingleGameFragment occupies game_block. It is set only by the two navigate
     * methods, read by onBackPressed, and carried through onSaveInstanceState and onCreate.
     */
    private boolean singleFragmentVisible;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate, so a restore finds exactly the
     * values that were saved.
     */
    private static String SINGLE_FRAGMENT_VISIBLE = "singleFragmentVisible";
    private static String ACTION_BAR_TITLE = "actionBarTitle";

    /**
     * Bus subscriber held in a field so the same instance can be registered in onResume and
     * unregistered in onPause; broadcasts sent while the activity is paused do not reach it.
     */
    private Object eventListeners = new Object() {
        @Subscribe
        public void gameSelectedListener(GameSelectedBroadcast broadcast) {
            AppConfiguration appConfiguration = ConfigurationService.getAppConfiguration(getBaseContext());
            if (appConfiguration != null) {
                if (broadcast != null && broadcast.getGameDetailModel() != null) {
                    GameDetailModel gameDetailModel = broadcast.getGameDetailModel();

                    // Matches by game name, not by object: the first configured game whose name
                    // equals the broadcast's detail name is shown, and the loop stops there. If no
                    // name matches, or the configuration, broadcast or detail is null, the screen
                    // stays as it is.
                    for (GameModel gm : appConfiguration.getGames()) {
                        if (gm.getGameName().equals(gameDetailModel.getGameName())) {
                            navigateToSingleGame(gm);
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When a single game is showing, Back swaps the list back in and keeps the activity open.
        if(singleFragmentVisible) {
            navigateToAllGames();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved state this is a fresh start, so the list is shown. On recreation only the
        // flag and the title are restored, defaulting to false and an empty title when missing.
        if(savedInstanceState == null) {
            navigateToAllGames();
        } else {
            singleFragmentVisible = savedInstanceState.getBoolean(SINGLE_FRAGMENT_VISIBLE, false);
            String actionBarTitle = savedInstanceState.getString(ACTION_BAR_TITLE, "");
            setActionBarTitle(actionBarTitle);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the listener is on the Bus only while the
        // activity is in the foreground.
        Bus.getInstance().unregister(eventListeners);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(ACTION_BAR_TITLE, getActionBarTitle());
        outState.putBoolean(SINGLE_FRAGMENT_VISIBLE, singleFragmentVisible);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onClickRateNow () {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Any item other than all_games is taken as a game entry, and its id is handed to
        // navigateToSingleGame(int).
        switch(item.getItemId()) {

            case R.id.all_games:
                navigateToAllGames();
                break;
            default:

                navigateToSingleGame(item.getItemId());
                break;
        }

        // The superclass result is returned after navigating, so DrawerActivity still handles the
        // item, for example closing the drawer.
        return super.onNavigationItemSelected(item);
    }

    protected void navigateToAllGames(){
        // With a null configuration nothing happens, and the current fragment, title and flag stay
        // as they were.
        AppConfiguration appConfiguration = ConfigurationService.getAppConfiguration(this);
        if(appConfiguration != null) {


            Fragment gamesFragment = getAllGamesFragment(appConfiguration.getGames());
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.game_block, gamesFragment)
                    .commit();
            setActionBarTitle(getString(R.string.region));
            singleFragmentVisible = false;
        }
    }

    /**
     * Protected hook; subclasses can return another list fragment. By default the games are passed
     * to FavoriteGamesFragment.getInstance.
     */
    protected Fragment getAllGamesFragment(ArrayList<GameModel> games) {
        return FavoriteGamesFragment.getInstance(games);
    }

    protected void navigateToSingleGame(int itemId) {
        AppConfiguration appConfiguration = ConfigurationService.getAppConfiguration(this);
        if(appConfiguration != null) {
            // Drawer item ids map to configuration positions by subtracting one; for example, item
            // id 3 selects getGame(2).
            GameModel gameModel = appConfiguration.getGame(itemId - 1);
            navigateToSingleGame(gameModel);
        }
    }

    protected void navigateToSingleGame(GameModel gameModel) {
        // A null model is ignored, so the screen and the flag do not change.
        if(gameModel != null) {
            SingleGameFragment singleGameFragment = SingleGameFragment.getInstance(gameModel);
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.game_block, singleGameFragment).commit();
            setActionBarTitle(gameModel.getDisplayName());
            singleFragmentVisible = true;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;

        // Each handled item returns true to consume the click; unknown items go to the superclass.
        switch(item.getItemId()) {
            case R.id.refresh:
                    // Reload works by starting a fresh instance of the same class with no saved
                    // state and finishing this one, so the new instance opens on the all-games
                    // list.
                    Intent intent = new Intent(this, getClass());
                    startActivity(intent);
                    finish();
                value = true;
                break;
            case R.id.rate_the_app:
                    goRateApp();
                value = true;
                break;
            case R.id.send_feedback:
                    sendFeedbackEmail();
                value = true;
                break;
            case R.id.change_email:
                Registration.changeEmail(this);
                value = true;
                break;
            case R.id.search:
                search();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }

        return value;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_activity;
    }

    public void goRateApp() {
        //Adds Actuall Link of app to go to
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no installed app handles the market: scheme, startActivity throws
        // ActivityNotFoundException, and the same package id is opened as a web page instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    //Adds Actuall Link of app to go to.
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    public void search() {

        Intent search = new Intent(this, SearchActivity.class);
        startActivity(search);

    }

    public void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser makes
        // the user pick one each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to help make your app better!");
        //Opens up a different app to send a text as an email
        startActivity(Intent.createChooser(emailIntent, "Send email with..."));
    }
}
