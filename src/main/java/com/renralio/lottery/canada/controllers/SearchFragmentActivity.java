/*
 * Shows the detail screen for one lottery game chosen from the app configuration, and sends the
 * user back to the screen that opened it. onCreate reads the launch extras and passes the
 * "position" extra to navigateToSingleGame(int), which looks up a GameModel; the GameModel
 * overload then swaps a SearchSingleGameFragment, with the search date added to its arguments,
 * into the game_block container. Drawer items and GameSelectedBroadcast events on the bus, which
 * is only listened to while the activity is resumed, reach the same overload. The
 * singleFragmentVisible flag set there decides whether onBackPressed rebuilds the caller's screen
 * from the stored extras or falls back to default handling.
 */
package com.renralio.lottery.canada.controllers;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renralio.lottery.app.SearchDrawerActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.Bus;
import com.renralio.lottery.util.Registration;
import com.squareup.otto.Subscribe;

public class SearchFragmentActivity extends SearchDrawerActivity {

    /**
     * Bundle keys under which onSaveInstanceState stores the action bar title and the visibility
     * flag.
     */
    private static String ACTION_BAR_TITLE = "actionBarTitle";
    private static String SINGLE_FRAGMENT_VISIBLE = "singleFragmentVisible";
    /**
     * Starts false and is only ever set, to true, by navigateToSingleGame(GameModel) once a
     * fragment has been committed; onBackPressed branches on it.
     */
    private boolean singleFragmentVisible;
    /**
     * These fields are filled from the launch intent only when comingFrom is "more games"; on any
     * other route they stay null and are forwarded as null extras by onBackPressed.
     */
    public String urlForGameWinners;
    public String gameNameForToolbar;
    public String urlForHotNumbers;
    public String urlForFrequency;
    public String urlForWebview;
    public String urlForPayouts;
    public String incomingIntent;
    public int positionForGameDetail;
    public String country;
    public String state;
    public String jackpot;
    public String modelJackpot;
    public String searchDate;
    public String numberMatchUrl;
    public String jackpotAnalysisUrl;
    public String chatUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        //get the position to load the selected games single screen
        Intent intent = getIntent();
        // The launching intent must carry a "comingFrom" extra, since equals is called on it here
        // and again in onBackPressed.
        incomingIntent = intent.getStringExtra("comingFrom");
        if(incomingIntent.equals("more games")){
            urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
            gameNameForToolbar = intent.getStringExtra("gameName");
            urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
            urlForFrequency = intent.getStringExtra("frequencyUrl");
            urlForPayouts = intent.getStringExtra("payoutImageUrl");
            country = intent.getStringExtra("country");
            state = intent.getStringExtra("state");
            jackpot = intent.getStringExtra("gameJackpot");
            modelJackpot = intent.getStringExtra("modelJackpot");
            numberMatchUrl = intent.getStringExtra("numberMatchUrl");
            jackpotAnalysisUrl = intent.getStringExtra("jackpotAnalysisUrl");
            chatUrl = intent.getStringExtra("chatUrl");
        }
        // The position arrives as a string and is parsed before use, so an extra of "3" becomes
        // game id 3 for the configuration lookup; a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        positionForGameDetail = Integer.parseInt(intent.getStringExtra("position"));
        // Read on every route, not only "more games"; it may be null and is copied into each
        // fragment's arguments as is.
        searchDate = intent.getStringExtra("searchDate");
        //show the game at the requested position
        navigateToSingleGame(positionForGameDetail);
    }


    @Override
    public void onBackPressed() {
        // Once a game is showing, Back rebuilds the navigation: SearchActivity is started in a
        // cleared task, and then a second activity is chosen from comingFrom.
        if (singleFragmentVisible) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

            // Forwards every stored extra, including jackpotAnalysisUrl and chatUrl, so
            // MoreGameDetailsActivity receives the same values this activity was given.
            if (incomingIntent.equals("more games")) {
                Intent intentMore = new Intent(this, MoreGameDetailsActivity.class);
                intentMore.putExtra("hotNumbersUrl", urlForHotNumbers);
                intentMore.putExtra("gameName", gameNameForToolbar);
                intentMore.putExtra("state", state);
                intentMore.putExtra("country", country);
                intentMore.putExtra("payoutImageUrl", urlForPayouts);
                intentMore.putExtra("frequencyUrl", urlForFrequency);
                intentMore.putExtra("gameJackpot", jackpot);
                intentMore.putExtra("modelJackpot", modelJackpot);
                intentMore.putExtra("gameWinnersUrl", urlForGameWinners);
                intentMore.putExtra("numberMatchUrl", numberMatchUrl);
                intentMore.putExtra("comingFrom", incomingIntent);
                intentMore.putExtra("jackpotAnalysisUrl", jackpotAnalysisUrl);
                intentMore.putExtra("chatUrl", chatUrl);

                intentMore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentMore);
                finish();
            } else if (incomingIntent.equals("dashboard")) {
                // Receives the same extras as the "more games" branch except jackpotAnalysisUrl
                // and chatUrl, which are not put on this intent.
                Intent intentDashboard = new Intent(this, DashboardSearchActivity.class);
                intentDashboard.putExtra("hotNumbersUrl", urlForHotNumbers);
                intentDashboard.putExtra("gameName", gameNameForToolbar);
                intentDashboard.putExtra("state", state);
                intentDashboard.putExtra("country", country);
                intentDashboard.putExtra("payoutImageUrl", urlForPayouts);
                intentDashboard.putExtra("frequencyUrl", urlForFrequency);
                intentDashboard.putExtra("gameJackpot", jackpot);
                intentDashboard.putExtra("modelJackpot", modelJackpot);
                intentDashboard.putExtra("gameWinnersUrl", urlForGameWinners);
                intentDashboard.putExtra("numberMatchUrl", numberMatchUrl);
                intentDashboard.putExtra("comingFrom", incomingIntent);

                intentDashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentDashboard);
                finish();
            }else {
                // Any other comingFrom value opens MainActivity without the new-task and
                // clear-task flags.
                Intent main = new Intent(this, MainActivity.class);
                startActivity(main);
                finish();
            }
        } else {
            // Only reached before any game fragment has been shown, for example when the
            // configuration or the game lookup returned null in onCreate.
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means bus events are only handled while
        // the activity is in the foreground, and each register is paired with one unregister.
        Bus.getInstance().unregister(eventListeners);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The title is read back from the action bar, so it reflects the last game shown.
        outState.putString(ACTION_BAR_TITLE, getActionBarTitle());
        outState.putBoolean(SINGLE_FRAGMENT_VISIBLE, singleFragmentVisible);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onClickRateNow(){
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
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Every item other than all_games is treated as a game id and passed straight to the
            // configuration lookup.
            case R.id.all_games:
                Intent main = new Intent(this, MainActivity.class);
                startActivity(main);
                break;
            default:
                navigateToSingleGame(menuItem.getItemId());
        }
        // The result of the superclass handler is returned for both branches.
        return super.onNavigationItemSelected(menuItem);
    }

    protected void navigateToSingleGame(int gameId) {
        // If no configuration is available, nothing happens and the current fragment stays on
        // screen.
        AppConfiguration appConfiguration = ConfigurationService.getAppConfiguration(this);
        if (appConfiguration != null) {
            // getGame may return null for an unknown id; the overload below ignores a null model.
            GameModel gameModel = appConfiguration.getGame(gameId);
            navigateToSingleGame(gameModel);
        }
    }

    protected void navigateToSingleGame(GameModel gameModel) {
        if (gameModel != null) {
            SearchSingleGameFragment gameFragment = SearchSingleGameFragment.getInstance(gameModel);
            // The search date goes into the fragment's arguments.
            Bundle searchBundle = new Bundle();
            searchBundle.putString("searchDate",searchDate);
            // Merges searchDate into the Bundle that getInstance attached, keeping its existing
            // entries; this relies on getArguments() being non-null.
            gameFragment.getArguments().putAll(searchBundle);
            FragmentManager fragmentManager = getFragmentManager();
            // replace removes whatever fragment is in game_block, so only one game is shown at a
            // time, and commit schedules the transaction rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.game_block, gameFragment).commit();
            setActionBarTitle(gameModel.getDisplayName());
            singleFragmentVisible = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    ////////////////////////////////////////////
    //Menu
    ///////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every item handled here; unknown ids take the superclass's answer
        // instead.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                // Refresh restarts MainActivity and finishes this activity instead of reloading
                // the fragment in place.
                Intent refresh = new Intent(this, MainActivity.class);
                startActivity(refresh);
                finish();
                break;
            case R.id.rate_the_app:
                goRateApp();
                break;
            case R.id.send_feedback:
                sendFeedbackEmail();
                break;
            case R.id.change_email:
                Registration.changeEmail(this);
                break;
            case R.id.more_apps:
                this.moreApps();
                break;
            case R.id.search:
                this.search();
                break;
            case R.id.tips:
                lotteryTips();
                break;
            case R.id.books:
                goToBooks();
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_activity;
    }

//Go to play store market and suggest that they rate the app

    public void goRateApp() {
        // The market: scheme opens the Play Store app; when no activity can handle it,
        // ActivityNotFoundException triggers the web URL built from the same package name.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens as its own task and document and is not kept in history, so returning
        // from it lands back on this activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    public void search() {
        Intent search = new Intent(this, SearchActivity.class);
        search.putExtra("comingFrom","home");
        startActivity(search);
    }

    public void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses,
        // and the subject is prefilled.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@support.example", null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to help make your app better!");

        startActivity(Intent.createChooser(emailIntent, "Send email with..."));
    }

    public void moreApps() {
        // Starts the screen without extras, unlike goToBooks and lotteryTips, which mark the
        // caller as "home".
        Intent resultIntent = new Intent(this, DownloadMoreApps.class);
        startActivity(resultIntent);
    }

    public void goToBooks() {
        Intent resultIntent = new Intent(this, BooksDownloadActivity.class);
        resultIntent.putExtra("comingFrom","home");
        startActivity(resultIntent);
    }

    public void lotteryNews() {
        Intent resultIntent = new Intent(this, NewsActivity.class);
        startActivity(resultIntent);
    }

    public void lotteryTips() {
        Intent resultIntent = new Intent(this, LotteryTipsActivity.class);
        resultIntent.putExtra("comingFrom","home");
        startActivity(resultIntent);
    }

    private Object eventListeners = new Object() {
        @Subscribe
        public void gameSelectedListener(GameSelectedBroadcast broadcast) {
            AppConfiguration configuration = ConfigurationService.getAppConfiguration(getBaseContext());
            // A null configuration, broadcast or detail model is ignored, leaving the current
            // screen unchanged.
            if(configuration != null && broadcast != null && broadcast.getGameDetailModel() != null) {
                GameDetailModel gameDetailModel = broadcast.getGameDetailModel();
                for(GameModel gameModel : configuration.getGames()) {
                    // Games are matched by exact, case-sensitive name, and the first match in
                    // configuration order wins; if none matches, nothing is shown.
                    if(gameModel.getGameName().equals(gameDetailModel.getGameName())) {
                        // found the matching game, show it
                        navigateToSingleGame(gameModel);
                        // Returning stops the scan so a later game with the same name cannot
                        // replace the fragment again.
                        return;
                    }
                }
            }
        }
    };
}
