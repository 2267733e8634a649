/*
 * Shows one game's search results inside a drawer screen, building its state from the launch
 * intent. onCreate reads the "comingFrom", "position" and "searchDate" extras (plus a set of URLs
 * and labels when coming from "more games") and calls navigateToSingleGame, which looks the game
 * up in the app configuration and swaps a DashboardSearchGameFragment into the layout. Drawer
 * items and GameSelectedBroadcast events, received only between onResume and onPause, take the
 * same path. onBackPressed hands the stored extras back to the screen named by "comingFrom", and
 * the options menu opens other screens.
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

public class DashboardSearchFragmentActivity extends SearchDrawerActivity {

    /**
     * Bundle keys under which onSaveInstanceState stores the action bar title and the
     * fragment-visible flag.
     */
    private static String ACTION_BAR_TITLE = "actionBarTitle";
    private static String SINGLE_FRAGMENT_VISIBLE = "singleFragmentVisible";
    /**
     * Holds the "comingFrom" extra; "more games" and "dashboard" each pick their own extras and
     * back destination, and any other value sends back navigation to MainActivity.
     */
    public String incomingIntent;
    /**
     * This and the following string fields up to chatUrl are kept only to be passed back in
     * onBackPressed; onCreate fills them only for "more games" launches and leaves them null
     * otherwise.
     */
    public String gameNameForToolbar;
    public String urlForFrequency;
    public String urlForHotNumbers;
    public String urlForWebview;
    public String urlForGameWinners;
    public String jackpot;
    public String modelJackpot;
    public String numberMatchUrl;
    public String urlForPayouts;
    public String state;
    public String country;
    /**
     * Game id parsed from the "position" extra and looked up with config.getGame.
     */
    public int positionForGameDetail;
    /**
     * Copied into the arguments of every fragment that navigateToSingleGame creates.
     */
    public String searchDate;
    public String jackpotAnalysisUrl;
    public String chatUrl;
    /**
     * Set true once a game fragment is placed; onBackPressed uses it to choose between relaunching
     * the previous screen and the default back behaviour.
     */
    private boolean singleFragmentVisible;

    // Opens the game whose name matches the one in the broadcast.
    private Object eventListeners = new Object() {
        // Otto finds this handler by its annotation and its GameSelectedBroadcast parameter;
        // events posted while the activity is paused are not delivered here because the listener
        // is unregistered then.
        @Subscribe
        public void gameSelectedListener(GameSelectedBroadcast gameSelectedBroadcast) {
            AppConfiguration config = ConfigurationService.getAppConfiguration(getBaseContext());
            // A missing configuration, broadcast or detail model ends the handler with no change.
            if (config != null  && gameSelectedBroadcast != null && gameSelectedBroadcast.getGameDetailModel() != null) {
                GameDetailModel gameDetailModel = gameSelectedBroadcast.getGameDetailModel();

                GameModel gameModel = null;
                // Takes the first configured game whose name equals the broadcast name exactly,
                // case included; if none matches, nothing is shown.
                for (GameModel searchSource : config.getGames()) {
                    if (searchSource.getGameName().equals( gameDetailModel.getGameName()) ) {
                        gameModel = searchSource;
                        break;
                    }
                }

                if (gameModel != null) {
                    navigateToSingleGame(gameModel);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent activeIntent = getIntent();
        incomingIntent = activeIntent.getStringExtra("comingFrom");

        // A "dashboard" launch skips these reads, so that branch of onBackPressed passes null
        // values for them.
        if(incomingIntent.equals("more games")) {
            urlForGameWinners = activeIntent.getStringExtra("gameWinnersUrl");
            gameNameForToolbar = activeIntent.getStringExtra("gameName");
            urlForHotNumbers = activeIntent.getStringExtra("hotNumbersUrl");
            urlForFrequency = activeIntent.getStringExtra("frequencyUrl");
            urlForPayouts = activeIntent.getStringExtra("payoutImageUrl");
            country = activeIntent.getStringExtra("country");
            state = activeIntent.getStringExtra("state");
            jackpot = activeIntent.getStringExtra("gameJackpot");
            modelJackpot = activeIntent.getStringExtra("modelJackpot");
            numberMatchUrl = activeIntent.getStringExtra("numberMatchUrl");
            jackpotAnalysisUrl = activeIntent.getStringExtra("jackpotAnalysisUrl");
            chatUrl = activeIntent.getStringExtra("chatUrl");
        }

        // The extra arrives as a string and must hold a plain integer, e.g. "12" gives 12;
        // anything else makes parseInt throw NumberFormatException.
        positionForGameDetail = Integer.parseInt(activeIntent.getStringExtra("position"));
        searchDate = activeIntent.getStringExtra("searchDate");

        // Runs after searchDate is read because navigateToSingleGame copies searchDate into the
        // new fragment.
        navigateToSingleGame(positionForGameDetail);
    }

    @Override
    public void onBackPressed() {
        // Stays false when the id or name matched no game, so the superclass handles back in that
        // case.
        if (singleFragmentVisible) {
            if(incomingIntent.equals("more games")) {
                Intent intent = new Intent(this, MoreGameDetailsActivity.class);
                intent.putExtra("hotNumbersUrl", urlForHotNumbers);
                intent.putExtra("gameName", gameNameForToolbar);
                intent.putExtra("state", state);
                intent.putExtra("country", country);
                intent.putExtra("payoutImageUrl", urlForPayouts);
                intent.putExtra("frequencyUrl", urlForFrequency);
                intent.putExtra("gameJackpot", jackpot);
                intent.putExtra("modelJackpot", modelJackpot);
                intent.putExtra("gameWinnersUrl", urlForGameWinners);
                intent.putExtra("numberMatchUrl", numberMatchUrl);
                intent.putExtra("comingFrom", incomingIntent);
                intent.putExtra("jackpotAnalysisUrl", jackpotAnalysisUrl);
                intent.putExtra("chatUrl", chatUrl);
                // NEW_TASK with CLEAR_TASK empties the current task so the started screen becomes
                // its root; finish then closes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }else if(incomingIntent.equals("dashboard")){
                Intent intent = new Intent(this, DashboardSearchActivity.class);
                intent.putExtra("hotNumbersUrl", urlForHotNumbers);
                intent.putExtra("gameName", gameNameForToolbar);
                intent.putExtra("state", state);
                intent.putExtra("country", country);
                intent.putExtra("payoutImageUrl", urlForPayouts);
                intent.putExtra("frequencyUrl", urlForFrequency);
                intent.putExtra("gameJackpot", jackpot);
                intent.putExtra("modelJackpot", modelJackpot);
                intent.putExtra("gameWinnersUrl", urlForGameWinners);
                intent.putExtra("numberMatchUrl", numberMatchUrl);
                intent.putExtra("comingFrom", incomingIntent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume so the listener is on the bus only while this
        // screen is in the foreground.
        Bus.getInstance().unregister(eventListeners);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Title and flag are written before the superclass call so they are in the bundle it
        // saves.
        outState.putString(ACTION_BAR_TITLE, getActionBarTitle());
        outState.putBoolean(SINGLE_FRAGMENT_VISIBLE, singleFragmentVisible);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onClickRateNow() {
        // Runs only the superclass's onResume, not this class's, so no bus registration happens
        // here.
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

        // all_games opens MainActivity without finishing this screen; every other item id is
        // treated as a game id for the configuration lookup.
        switch(menuItem.getItemId()) {
            case R.id.all_games:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                navigateToSingleGame(menuItem.getItemId());
                break;
        }

        // The superclass result is returned for both branches.
        return super.onNavigationItemSelected(menuItem);
    }

    protected void navigateToSingleGame(int itemId) {
        // A null configuration or an id with no game leaves the current fragment and title
        // unchanged.
        AppConfiguration config = ConfigurationService.getAppConfiguration(this);
        if (config != null)
        {
            GameModel gameModel = config.getGame(itemId);
            navigateToSingleGame(gameModel);
        }
    }

    protected void navigateToSingleGame(GameModel gameModel)
    {
        if (gameModel != null)
        {
            DashboardSearchGameFragment gameFragment = DashboardSearchGameFragment.getInstance(gameModel);
            Bundle searchInfo = new Bundle();
            // The search date goes into the fragment's arguments.
            searchInfo.putString("searchDate", searchDate);
            gameFragment.getArguments().putAll(searchInfo);

            FragmentManager fragmentManager = getFragmentManager();
            // replace removes whatever fragment sits in game_block, so only one game is shown at a
            // time; commit is applied asynchronously.
            fragmentManager.beginTransaction()
                    .replace(R.id.game_block, gameFragment)
                    .commit();

            setActionBarTitle(gameModel.getDisplayName());
            // Set only after a fragment is committed, which is what makes back navigation relaunch
            // the previous screen.
            singleFragmentVisible = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for every item handled here; unknown ids take the superclass's answer.
        boolean retVal = true;
        switch (item.getItemId()) {
            // Refresh restarts MainActivity and closes this screen.
            case R.id.refresh:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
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
                moreApps();
                break;
            case R.id.search:
                search();
                break;
            case R.id.tips:
                lotteryTips();
                break;
            case R.id.books:
                goToBooks();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    protected int getContentView() {
        // This layout has to contain the game_block container that navigateToSingleGame fills.
        return R.layout.activity_main_activity;
    }

    public void goRateApp() {
        // The market scheme opens an installed store app for this package; if no app handles it,
        // ActivityNotFoundException triggers the web page fallback below.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task.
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
        Intent intent = new Intent(this, SearchActivity.class);
        // Tells the search screen it was opened from the dashboard.
        intent.putExtra("comingFrom", "dashboard");
        startActivity(intent);
    }

    public void sendFeedbackEmail() {

        // ACTION_SENDTO with a mailto URI restricts handlers to email apps; the chooser lets the
        // user pick one.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to help make your app better!");
        startActivity(Intent.createChooser(emailIntent, "Send email with..."));
    }

    public void moreApps() {
        Intent intent = new Intent(this, DownloadMoreApps.class);
        startActivity(intent);
    }

    public void goToBooks() {
        Intent intent = new Intent(this, BooksDownloadActivity.class);
        // Books is told "home" as its origin, unlike the "dashboard" origin used by search and
        // tips.
        intent.putExtra("comingFrom", "home");
        startActivity(intent);
    }

    public void lotteryTips() {
        Intent intent = new Intent(this, LotteryTipsActivity.class);
        intent.putExtra("comingFrom", "dashboard");
        startActivity(intent);
    }
}
