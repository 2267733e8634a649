/*
 * Shows the one drawing of a lottery game held on a date the user searched for, and also serves
 * ads, logs analytics events and may prompt for an email address. The game model arrives through
 * getInstance arguments or saved state and is read in onCreateView. onViewStateRestored then reads
 * the search date from default shared preferences, wires up the list, the empty-state buttons and
 * swipe refresh, and starts the first fetch. fetchNewDrawings asks Parse for the row matching game
 * name, region and full draw date, and either fills the adapter or swaps the list for the empty
 * state. The host intent's "comingFrom" extra decides where "search again" leads, and three
 * preference flags decide whether registerEmail runs.
 */
package com.renralio.lottery.canada.controllers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.SingleGameAdapterForSearch;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.UserInfo;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.GpsLocationTracker;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The class declares no interfaces of its own, so the refresh-listener role it passes to
 * setOnRefreshListener comes from BaseGameFragment. The same base declares the fetchNewDrawings
 * hook that is overridden here and supplies renderAdMobAdvertisement.
 */
public class SearchSingleGameFragment extends BaseGameFragment {

    /**
     * Static, so all instances share it; each view-state restore builds a new manager and
     * overwrites this one.
     */
    public static PinpointManager pinpointManager;
    private static final int LIMIT = 20;
    private static final String CONFIGURATION = "configuration";
    private static final String GAME_MODELS = "gameModels";
    private static final String CURRENT_ITEM_COUNT = "currentItemCount";
    private static final String COUNTRY = "country";
    private static final String REGION = "state";
    private static final String GAME_NAME = "gameName";
    /** The application configuration. */
    public AppConfiguration configuration;
    /**
     * Running total of rows the query returned, reset to zero on refresh. It counts the rows
     * before jackpot filtering, so it can exceed the number of rows the adapter shows.
     */
    private int currentItemCount;
    private SingleGameAdapterForSearch singleGameAdapterForSearch;
    /**
     * The game being searched. onViewStateRestored and fetchNewDrawings dereference it, so it must
     * already be set by onCreateView.
     */
    private GameModel gameModel;
    /**
     * Prefills the location field of the email dialog.
     */
    private String postalCode;
    public TextView lastDrawingJackpot;
    /**
     * Holds the host intent's "comingFrom" extra, such as "more games" or "dashboard", which picks
     * the target of the search-again button.
     */
    public String incomingIntent;
    /**
     * Matched exactly against drawFullDate, so its text must use the same format as the stored
     * column. It is null when no search date was saved in preferences.
     */
    public String searchDateQuery;
    /**
     * This field and the following URL, place and jackpot fields are filled only when the source
     * is "more games". The search-again button passes them unchanged back to SearchActivity.
     */
    public String urlForFrequency;
    public String urlForHotNumbers;
    public String urlForPayouts;
    public String country;
    public String jackpot;
    public String modelJackpot;
    public String state;
    public String gameNameForToolbar;
    public String urlForWebview;
    public String numberMatchUrl;
    public String urlForGameWinners;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlowLayout ballBlock;
    public TextView drawingDate;
    public TextView lastDrawing;
    public LinearLayout tertiaryBlock;
    public LinearLayout bonusBallBlock;
    public TextView nothingFound;
    public LinearLayout emptyStateLinLay;
    public Button goHome;
    public Button searchAgain;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Button payoutsButton;
    public Button frequencyButton;
    public Button hotColdNumbersButton;
    public Button pastDrawingsButton;

    public SearchSingleGameFragment() {
    }

    /**
     * Stores the model under CONFIGURATION, the same key onCreateView and onSaveInstanceState use,
     * so the model survives recreation.
     */
    public static SearchSingleGameFragment getInstance(GameModel gameModel) {
        Bundle arguments = new Bundle();

        arguments.putSerializable(CONFIGURATION, gameModel);

        SearchSingleGameFragment singleGameFragment = new SearchSingleGameFragment();
        singleGameFragment.setArguments(arguments);
        return singleGameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments. After recreation the model comes from
        // what onSaveInstanceState stored.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();

        if (arguments != null) {
            this.gameModel = (GameModel) arguments.getSerializable(CONFIGURATION);
        }

        return inflater.inflate(R.layout.fragment_single_game_search, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the model back so onCreateView can read it from savedInstanceState on recreation.
        outState.putSerializable(CONFIGURATION, gameModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This callback runs after onCreateView, so gameModel and the fragment view exist. All
        // setup is skipped while the fragment has no activity.
        final Activity activity = getActivity();

        if (activity != null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            editor = prefs.edit();
            // The date comes from preferences rather than from the arguments, so it reflects
            // whatever search was saved most recently.
            searchDateQuery = prefs.getString("PAST_RESULTS_SEARCH_DATE", null);
            Log.d("searchdate1", String.valueOf(searchDateQuery));

            // Create an adapter with an empty data source.
            singleGameAdapterForSearch = new SingleGameAdapterForSearch(
                    activity, gameModel, new ArrayList<GameDetailModel>());

        /*
         * Attach the adapter to a recycler view and configure
         * it accordingly.
         */
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

            // Views are looked up on the fragment view, not the activity, which still holds the
            // view of the fragment being replaced.
            final RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            // The adapter starts empty; fetchNewDrawings fills it once the query returns.
            recyclerView.setAdapter(singleGameAdapterForSearch);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            // Pulling down calls onRefresh, which reruns the query with prepend set to true.
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);

            nothingFound = (TextView) getView().findViewById(R.id.nothingFoundText);
            emptyStateLinLay = (LinearLayout) getView().findViewById(R.id.emptyState);
            searchAgain = (Button) getView().findViewById(R.id.searchAgain);
            goHome = (Button) getView().findViewById(R.id.home);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);

            String midPhrase = String.valueOf(getText(R.string.no_search_games_found));
            String endPhrase = String.valueOf(getText(R.string.no_search_games_found_try_again));
            // For game X and date D this reads "<mid phrase> X on D. <end phrase>". A missing date
            // shows as "null".
            nothingFound.setText(midPhrase + " " + gameModel.getGameName() + " on " + searchDateQuery + ". " + endPhrase);
            // INVISIBLE keeps the empty state's space in the layout. The fetch callback makes it
            // VISIBLE when no row matches.
            emptyStateLinLay.setVisibility(View.INVISIBLE);
            Intent comingFrom = activity.getIntent();
            incomingIntent = comingFrom.getStringExtra("comingFrom");

            // Only the "more games" source carries these extras; any other source leaves the
            // fields null.
            if ("more games".equals(incomingIntent)) {

                urlForGameWinners = comingFrom.getStringExtra("gameWinnersUrl");
                gameNameForToolbar = comingFrom.getStringExtra("gameName");
                urlForHotNumbers = comingFrom.getStringExtra("hotNumbersUrl");
                urlForFrequency = comingFrom.getStringExtra("frequencyUrl");
                urlForPayouts = comingFrom.getStringExtra("payoutImageUrl");
                country = comingFrom.getStringExtra("country");
                state = comingFrom.getStringExtra("state");
                jackpot = comingFrom.getStringExtra("gameJackpot");
                modelJackpot = comingFrom.getStringExtra("modelJackpot");
                numberMatchUrl = comingFrom.getStringExtra("numberMatchUrl");
            }

            searchAgain.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the same extras back under the same keys so SearchActivity reopens
                    // with its original context. Calling finish removes this screen from the back
                    // stack.
                    if (incomingIntent != null && incomingIntent.equals("more games")) {
                        Intent moreOptions = new Intent(activity, SearchActivity.class);

                        moreOptions.putExtra("hotNumbersUrl", urlForHotNumbers);
                        moreOptions.putExtra("gameName", gameNameForToolbar);
                        moreOptions.putExtra("state", state);
                        moreOptions.putExtra("country", country);
                        moreOptions.putExtra("payoutImageUrl", urlForPayouts);
                        moreOptions.putExtra("frequencyUrl", urlForFrequency);
                        moreOptions.putExtra("gameJackpot", jackpot);
                        moreOptions.putExtra("modelJackpot", modelJackpot);
                        moreOptions.putExtra("gameWinnersUrl", urlForGameWinners);
                        moreOptions.putExtra("numberMatchUrl", numberMatchUrl);
                        moreOptions.putExtra("comingFrom", incomingIntent);

                        activity.startActivity(moreOptions);

                        activity.finish();
                    } else if ("dashboard".equals(incomingIntent)) {
                        Intent gameMain = new Intent(activity, DashboardActivity.class);

                        activity.startActivity(gameMain);

                        activity.finish();
                    } else {

                        Intent gameMain = new Intent(activity, MainActivity.class);

                        activity.startActivity(gameMain);

                        activity.finish();
                    }
                }
            });

            // Unlike search-again, this button always goes to MainActivity whatever the source.
            goHome.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent gameMain = new Intent(activity, MainActivity.class);

                    activity.startActivity(gameMain);

                    activity.finish();
                }
            });

            // Fetch data.
            fetchNewDrawings(false);

            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            editor = prefs.edit();

            // The ad partner comes from preferences, and "admob smart" is used when none is
            // stored.
            String adServe = prefs.getString("AD_B_PARTNER", null);

            if (adServe == null) {
                adServe = "admob smart";
            }

            // The loaded configuration and the chosen partner are both handed to the base class's
            // ad rendering.
            this.configuration = ConfigurationService.getAppConfiguration(getActivity());

            renderAdMobAdvertisement(configuration,adServe);

            /*
            MoEngage SDK
             */
            final PayloadBuilder loadGame = new PayloadBuilder();

            // Sends a MoEngage "Past Games" event tagged with the game name and its region.
            loadGame
                    .putAttrString("game", gameModel.getGameName())
                    .putAttrString("state", gameModel.getRegion());

            MoEHelper.getInstance(getActivity()).trackEvent("Past Games", loadGame.build());

            /*
            Pinpoint SDK
         */
            PinpointConfiguration config = new PinpointConfiguration(
                    getActivity(),
                    AWSMobileClient.getInstance().getCredentialsProvider(),
                    AWSMobileClient.getInstance().getConfiguration()
            );

            // A new manager is built on every restore. Its session is started, then a single "Past
            // Results" event is recorded and submitted at once instead of waiting for a batch.
            pinpointManager = new PinpointManager(config);

            //Start a session with Pinpoint
            pinpointManager.getSessionClient().startSession();

            AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Past Results");

            pinpointManager.getAnalyticsClient().recordEvent(event);
            pinpointManager.getAnalyticsClient().submitEvents();

            //Log an Answers Event
            Answers.getInstance().logCustom(new CustomEvent("Past Results")
                    .putCustomAttribute("game", gameModel.getGameName())
                    .putCustomAttribute("state", gameModel.getRegion())
                    .putCustomAttribute("country", gameModel.getCountry()));

            /*
            Register email
             */
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

            // The dialog is offered only when none of the three flags is true; any one of them set
            // skips the prompt.
            if (prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", Boolean.parseBoolean("")) ||
                    prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", Boolean.parseBoolean("")) ||
                    prefs.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", Boolean.parseBoolean(""))) {

            } else {
                registerEmail();
            }

        }

    }

    @Override
    public void onRefresh() {

        // The indicator is shown before the query starts, and every path through the callback
        // turns it off again.
        swipeRefreshLayout.setRefreshing(true);

/*
         * fetchNewDrawings(boolean prepend) fetches new objects from the server.
         */
        fetchNewDrawings(true);
    }

    /**
     * Refresh and first load run the same query; a refresh (prepend) replaces what the adapter
     * shows, the first load appends to it.
     */
    @Override
    protected void fetchNewDrawings(final boolean prepend) {

        Log.d("searchdate2", gameModel.getGameName());
        Log.d("searchdate3", String.valueOf(searchDateQuery));

        ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

        // Matches game name, region and full draw date exactly. setLimit(1) keeps at most one
        // drawing even if several rows match.
        query
                .whereEqualTo("gameName", gameModel.getGameName())
                .whereEqualTo("state", gameModel.getRegion())
                .whereEqualTo("drawFullDate", searchDateQuery)
                // Don't retrieve more than 1.
                .setLimit(1)
                // And fetch the results in the background.
                .findInBackground(new FindCallback<GameDetailModel>() {
                    @Override
                    public void done(final List<GameDetailModel> drawings, ParseException error) {
                        // drawings is null when the query failed
                        if (drawings == null) {
                            // On failure only the spinner is stopped; the list and the empty state
                            // stay as they were.
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        Log.d("searchdate4", String.valueOf(drawings.size()));

                        // When nothing matches, the whole swipe layout is hidden and the
                        // empty-state block with its two buttons takes its place.
                        if (drawings.size() == 0) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            emptyStateLinLay.setVisibility(View.VISIBLE);
                        } else {
                            // A refresh starts from the top again: these rows replace the list.
                            if (prepend) {
                                // The adapter is cleared and the count reset before new rows are
                                // added, so a refresh does not duplicate the row already shown.
                                singleGameAdapterForSearch.clear();
                                currentItemCount = 0;
                            }
                            /**
                             * If this is a game whose jackpots are not stored in
                             * the database, then hide all entries that do not have
                             * non-null jackpot values. A game with an offline
                             * jackpot value will not be shown in the interface.
                             */

                            if (gameModel.getJackpot() == null) {
                                // Example: the game's jackpot is null and the one returned row has
                                // a null thisJackpot. drawingsToKeep stays empty and the adapter
                                // gets nothing, yet currentItemCount still rises by one.
                                ArrayList<GameDetailModel> drawingsToKeep = new ArrayList<>();

                                for (final GameDetailModel gameDetailModel : drawings) {
                                    if (gameDetailModel.getThisJackpot() != null) {
                                        drawingsToKeep.add(gameDetailModel);
                                    }
                                }

                                singleGameAdapterForSearch.addAll(drawingsToKeep);
                            } else {
                                singleGameAdapterForSearch.addAll(drawings);
                            }

                            currentItemCount += drawings.size();
                        }
                        // Hide the swipe to refresh indicator.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Asks for an email address and a location, prefilled from device accounts. On submit it saves
     * a UserInfo row and preference flags; on decline it records the refusal. The dialog is not
     * cancelable, so only its two buttons dismiss it.
     */
    private void registerEmail() {
        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(getActivity());

        if (mGpsLocationTracker.canGetLocation()) {
        }

        String possibleEmail = null;

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        Account[] accounts = AccountManager.get(getActivity().getApplicationContext()).getAccounts();

        // The loop keeps the last account whose name matches the email pattern. If the second and
        // third of three accounts match, the third one is used; with no match the field stays
        // empty.
        for (final Account account : accounts) {

            if (emailPattern.matcher(account.name).matches()) {

                possibleEmail = account.name;
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout


        View dialogView = inflater.inflate(R.layout.register, null);

        alertDialog.setView(dialogView);

        final EditText email = (EditText) dialogView.findViewById(R.id.emailCapture);

        // Named city but bound to the zipCapture view; its text is saved as user_entered_location.
        final EditText city = (EditText) dialogView.findViewById(R.id.zipCapture);

        city.setText(postalCode);

        email.setText(possibleEmail);

        alertDialog.setCancelable(false);

        alertDialog.setTitle(getString(R.string.email_main_line));

        alertDialog.setMessage(getString(R.string.email_context));

        alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                String emailAddress = email.getText().toString();

                // An empty submission shows a toast, stores PAST_RESULTS_EMAIL_SHOWN as false and
                // calls registerEmail again. That shows a fresh dialog, so the prompt repeats
                // until the user enters an address or declines.
                if (emailAddress.compareTo("") == 0) {

                    Toast.makeText(getActivity(), R.string.email_blank, Toast.LENGTH_LONG).show();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);

                    editor.apply();

                    registerEmail();

                } else {

                    // The address, the location text and the app's package name are saved in the
                    // background. The address is also set as a MoEngage user attribute.
                    UserInfo emailInfo = new UserInfo();

                    emailInfo.put("main_contact", emailAddress);

                    emailInfo.put("user_entered_location", city.getText().toString());

                    emailInfo.put("packageName", getActivity().getPackageName());

                    emailInfo.saveInBackground();

                    MoEHelper.getInstance(getActivity()).setUserAttribute("email", emailAddress);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                    SharedPreferences.Editor editor = prefs.edit();

                    // Setting both flags to true makes the check in onViewStateRestored skip this
                    // dialog on later visits.
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);

                    editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);

                    editor.putString("USER_EMAIL", emailAddress);

                    editor.apply();

                    Toast.makeText(getActivity(),R.string.receive_alerts, Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no_to_email), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Whatever is in the field is stored as USER_EMAIL even on decline, which may be
                // the prefilled account name.
                String emailAddress = email.getText().toString();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                SharedPreferences.Editor editor = prefs.edit();

                // SHOWN set to true stops future prompts, while GIVEN false records that no
                // address was submitted.
                editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);

                editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);

                editor.putString("USER_EMAIL", emailAddress);

                editor.apply();

                dialog.cancel();
            }

        });

        // Showing Alert Message

        alertDialog.show();

    }

}
