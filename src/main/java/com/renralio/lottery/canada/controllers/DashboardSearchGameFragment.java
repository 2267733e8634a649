/*
 * Shows the past drawings of one lottery game on or before a search date chosen earlier, and
 * offers a way back to search or home when none match. The game arrives as a serialized model in
 * the fragment arguments; onViewStateRestored finds the views, reads the search date and launch
 * extras, and starts the first fetch. fetchNewDrawings runs a Parse query in the background, and
 * its callback fills the adapter or shows the empty state. Setup also renders a banner, logs
 * analytics and may open a one-time email sign-up dialog. That dialog's answers are stored in
 * shared preferences so it is not shown again.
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
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class DashboardSearchGameFragment extends BaseGameFragment {

    private static final String GAME_MODELS = "gameModels";
    private static final int LIMIT = 20;
    private static final String CONFIGURATION = "configuration";
    private static final String CURRENT_ITEM_COUNT = "currentItemCount";
    /**
     * Parse column names used as query keys; the region column is named "state".
     */
    private static final String REGION = "state";
    private static final String COUNTRY = "country";
    private static final String GAME_NAME = "gameName";
    public String numberMatchUrl;
    public FlowLayout ballBlock;
    public LinearLayout tertiaryBlock;
    public LinearLayout bonusBallBlock;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public TextView drawingDate;
    public String country;
    public String state;
    public String gameNameForToolbar;
    public String incomingIntent;
    public String searchDateQuery;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView nothingFound;
    public LinearLayout emptyStateLinLay;
    public Button searchAgain;
    public Button goHome;
    public String urlForFrequency;
    public String urlForGameWinners;
    public String urlForHotNumbers;
    public TextView lastDrawing;
    public String urlForWebview;
    public String jackpot;
    public String modelJackpot;
    public TextView lastDrawingJackpot;
    public Button payoutsButton;
    public Button frequencyButton;
    public Button hotColdNumbersButton;
    public Button pastDrawingsButton;
    public String urlForPayouts;
    public AppConfiguration configuration;
    private String postalCode;
    private GameModel gameModel;
    private SingleGameAdapterForSearch singleGameAdapterForSearch;
    /**
     * Running total of drawings returned by fetches since the last refresh; it is reset to zero
     * when a refresh clears the list.
     */
    private int currentItemCount;

    public DashboardSearchGameFragment() {
    }

    /**
     * Use this factory instead of the empty constructor: the game model travels in the arguments
     * bundle, so it survives the fragment being recreated by the system.
     */
    public static DashboardSearchGameFragment getInstance(GameModel gameModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIGURATION, gameModel);
        DashboardSearchGameFragment singleGameFragment = new DashboardSearchGameFragment();
        singleGameFragment.setArguments(bundle);
        return singleGameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state takes priority over the arguments, so after recreation the model comes
        // from onSaveInstanceState; if both are null, gameModel stays null and later setup will
        // fail on it.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            gameModel = (GameModel) bundle.getSerializable(CONFIGURATION);
        }
        return inflater.inflate(R.layout.fragment_single_game_search, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key the arguments use, so onCreateView can read either bundle the
        // same way.
        outState.putSerializable(CONFIGURATION, gameModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Views are looked up on the fragment view, not the activity, which still holds the view of
     * the fragment being replaced.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        final Activity activity = getActivity();

        // Every view lookup, listener and fetch is skipped if the fragment is no longer attached
        // to an activity.
        if (activity != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            editor = prefs.edit();
            // Upper bound for the drawing query, in whatever format drawFullDate is stored in; it
            // is null if no search has written it.
            searchDateQuery = prefs.getString("PAST_RESULTS_SEARCH_DATE", null);

            // The adapter starts empty; rows arrive only from the asynchronous fetch below.
            singleGameAdapterForSearch = new SingleGameAdapterForSearch(activity, gameModel, new ArrayList<GameDetailModel>());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            recyclerView.setAdapter(singleGameAdapterForSearch);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);
            nothingFound = (TextView) getView().findViewById(R.id.nothingFoundText);
            emptyStateLinLay = (LinearLayout) getView().findViewById(R.id.emptyState);
            searchAgain = (Button) getView().findViewById(R.id.searchAgain);
            goHome = (Button) getView().findViewById(R.id.home);
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);


            String noResultsFound = String.valueOf(getText(R.string.no_search_games_found));
            String tryAgain = String.valueOf(getText(R.string.no_search_games_found_try_again));
            // Builds the empty-state text in advance, e.g. "<no results> Lotto Max on 2017-05-01.
            // <try again>", so it is ready if the query returns nothing.
            nothingFound.setText(noResultsFound + " " + gameModel.getGameName() + " on " + searchDateQuery + ". " + tryAgain);

            final Intent intent = activity.getIntent();
            // Kept invisible until the fetch callback decides there are no rows.
            emptyStateLinLay.setVisibility(View.INVISIBLE);
            incomingIntent = intent.getStringExtra("comingFrom");


            // The navigation extras are only captured when the launch came from the more-games
            // screen; otherwise these fields stay null and the search-again button goes home
            // instead.
            if ("more games".equals(incomingIntent)) {
                //game winners url for webview
                urlForGameWinners = intent.getStringExtra("gameWinnersUrl");
                //game name for toolbar
                gameNameForToolbar = intent.getStringExtra("gameName");
                urlForHotNumbers = intent.getStringExtra("hotNumbersUrl");
                urlForFrequency = intent.getStringExtra("frequencyUrl");
                urlForPayouts = intent.getStringExtra("payoutImageUrl");
                country = intent.getStringExtra("country");
                state = intent.getStringExtra("state");
                jackpot = intent.getStringExtra("gameJackpot");
                modelJackpot = intent.getStringExtra("modelJackpot");
                numberMatchUrl = intent.getStringExtra("numberMatchUrl");
            }

            searchAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read when the click happens, not when the listener is
                    // created; since they are set only in the more-games branch above, that branch
                    // is the only one that can pass the check.
                    if (incomingIntent != null && incomingIntent.equals("more games")) {
                        // Relaunches the search screen with the same extras it was opened with, so
                        // the user can pick another date for the same game; the current activity
                        // is finished so Back does not return to the empty results.
                        Intent searchAgain = new Intent(activity, DashboardSearchActivity.class);
                        searchAgain.putExtra("hotNumbersUrl", urlForHotNumbers);
                        searchAgain.putExtra("gameName", gameNameForToolbar);
                        searchAgain.putExtra("state", state);
                        searchAgain.putExtra("country", country);
                        searchAgain.putExtra("payoutImageUrl", urlForPayouts);
                        searchAgain.putExtra("frequencyUrl", urlForFrequency);
                        searchAgain.putExtra("gameJackpot", jackpot);
                        searchAgain.putExtra("modelJackpot", modelJackpot);
                        searchAgain.putExtra("gameWinnersUrl", urlForGameWinners);
                        searchAgain.putExtra("numberMatchUrl", numberMatchUrl);
                        searchAgain.putExtra("comingFrom", incomingIntent);
                        activity.startActivity(searchAgain);
                        activity.finish();

                    } else {
                        // Without the more-games context there is no search screen to return to,
                        // so the user is sent to the main screen.
                        Intent searchAgain = new Intent(activity, MainActivity.class);
                        activity.startActivity(searchAgain);
                        activity.finish();
                    }
                }
            });

            goHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike search-again, this does not finish the current activity, so Back from
                    // the main screen returns here.
                    Intent goHome = new Intent(activity, MainActivity.class);
                    activity.startActivity(goHome);
                }
            });


            // The first load passes false because the adapter is already empty and has nothing to
            // clear.
            fetchNewDrawings(false);
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                    .getApplicationContext());
            editor = prefs.edit();
            String adServe = prefs.getString("AD_B_PARTNER", null);
            // Falls back to "admob smart" as the ad partner when none has been saved.
            if (adServe == null) {
                adServe = "admob smart";
            }
            configuration = ConfigurationService.getAppConfiguration(getActivity());
            renderAdMobAdvertisement(configuration, adServe);
            configuration = ConfigurationService.getAppConfiguration(getActivity());
            PayloadBuilder builder = new PayloadBuilder();
            // Tags the past-results view with the game and region for both analytics libraries;
            // the second one also gets the country.
            builder.putAttrString("game", gameModel.getGameName())
                    .putAttrString("state", gameModel.getRegion());
            MoEHelper.getInstance(getActivity()).trackEvent("Past Results", builder.build());
            Answers.getInstance().logCustom(new CustomEvent("Past Results")
                    .putCustomAttribute("game", gameModel.getGameName())
                    .putCustomAttribute("state", gameModel.getRegion())
                    .putCustomAttribute("country", gameModel.getCountry()));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                    .getApplicationContext());
            boolean hasSeenEmail = prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", Boolean.parseBoolean(""));
            boolean emailRegistered = prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", Boolean.parseBoolean(""));
            boolean emailRegisteredFromMoreActivity = prefs.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", Boolean.parseBoolean(""));

            // The sign-up dialog opens only if it has never been dismissed and no email was given,
            // either here or from the more-options screen.
            if (!hasSeenEmail && !emailRegistered && !emailRegisteredFromMoreActivity) {
                registerEmail();
            }
        }


    }

    @Override
    public void onRefresh() {
        // Shows the spinner straight away; the fetch callback hides it on both success and empty
        // results.
        swipeRefreshLayout.setRefreshing(true);
        fetchNewDrawings(true);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {
        // Matches the game on country, name and region, keeps draws dated on or before the search
        // date, newest first, and caps the result at 100 rows.
        ParseQuery.getQuery(GameDetailModel.class).whereEqualTo(COUNTRY, gameModel.getCountry())
                .whereEqualTo(GAME_NAME, gameModel.getGameName())
                .whereEqualTo(REGION, gameModel.getRegion())
                .whereLessThanOrEqualTo("drawFullDate", searchDateQuery)
                .orderByDescending("drawFullDate")
                .setLimit(100)
                .findInBackground(new FindCallback<GameDetailModel>() {
                    @Override
                    public void done(List<GameDetailModel> drawings, ParseException exception) {
                        // A null list (as on a failed query) and an empty list are handled the
                        // same way: the list area is hidden and the empty-state panel with its
                        // buttons is shown.
                        if (drawings == null || drawings.size() == 0) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            emptyStateLinLay.setVisibility(View.VISIBLE);
                        } else {
                            // A refresh starts from the top again: these rows replace the list.
                            if (prepend) {
                                singleGameAdapterForSearch.clear();
                                currentItemCount = 0;
                            }
                            // When the game itself has no jackpot, drawings without their own
                            // jackpot are dropped. For example, 5 returned rows with 2 null
                            // jackpots add 3 rows to the adapter.
                            if (gameModel.getJackpot() == null) {
                                ArrayList<GameDetailModel> drawingsToKeep = new ArrayList<GameDetailModel>();
                                for (GameDetailModel gameDetailModel : drawings) {
                                    if (gameDetailModel.getThisJackpot() != null) {
                                        drawingsToKeep.add(gameDetailModel);
                                    }

                                }
                                singleGameAdapterForSearch.addAll(drawingsToKeep);
                            } else {
                                singleGameAdapterForSearch.addAll(drawings);
                            }


                            // Counts every returned drawing, including the ones the jackpot filter
                            // dropped; in the example above, the count grows by 5, not 3.
                            currentItemCount = currentItemCount + drawings.size();
                        }

                        // Runs on every outcome, so a pull-to-refresh spinner never stays stuck.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Opens a modal dialog asking for an email address and a location. The email field is
     * pre-filled from the device accounts.
     */
    private void registerEmail() {
        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(getActivity());
        if (mGpsLocationTracker.canGetLocation()) {
        }


        String possibleEmail = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getActivity()
                .getApplicationContext()).getAccounts();
        // Every account is checked, so if several account names look like email addresses, the
        // last one in the array is used.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.register, null);
        alertDialog.setView(dialogView);

        final EditText email = (EditText) dialogView.findViewById(R.id.emailCapture);
        final EditText city = (EditText) dialogView.findViewById(R.id.zipCapture);
        city.setText(postalCode);
        email.setText(possibleEmail);


        // Not cancelable, so the dialog can only close through one of its two buttons, and each
        // button records a choice.
        alertDialog.setCancelable(false);

        alertDialog.setTitle(getString(R.string.email_main_line));
        alertDialog.setMessage(getString(R.string.email_context));


        alertDialog.setPositiveButton(getString(R.string.submit),
                new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String emailAddress = email.getText().toString();

                        // A blank email shows a warning, keeps the shown flag false and calls this
                        // method again, so a new dialog replaces the one just closed.
                        if (emailAddress.compareTo("") == 0) {
                            Toast.makeText(getActivity(), R.string.email_blank,
                                    Toast.LENGTH_LONG).show();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                            editor.apply();
                            registerEmail();
                        }
                        else {
                            // Stores the email, the typed location and the package name as a Parse
                            // object in the background; the local flags are written right away,
                            // without waiting for the save to finish.
                            UserInfo userInfo = new UserInfo();
                            userInfo.put("main_contact", emailAddress);
                            userInfo.put("user_entered_location", city.getText().toString());
                            userInfo.put("packageName", getActivity().getPackageName());
                            userInfo.saveInBackground();
                            MoEHelper.getInstance(getActivity()).setUserAttribute("email", emailAddress);

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                                    .getApplicationContext());
                            SharedPreferences.Editor editor = prefs.edit();
                            // Both flags are set to true, so the check in onViewStateRestored
                            // never opens the dialog again.
                            editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                            editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
                            editor.putString("USER_EMAIL", emailAddress);
                            editor.apply();
                            Toast.makeText(getActivity(),
                                    R.string.receive_alerts, Toast.LENGTH_LONG).show();
                        }

                    }

                });


        alertDialog.setNegativeButton(getString(R.string.no_to_email),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String emailAddress = email.getText().toString();
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                                .getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        // Declining also marks the dialog as shown, so it is not offered again;
                        // whatever text was in the email field is still saved as the user email.
                        editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                        editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
                        editor.putString("USER_EMAIL", emailAddress);
                        editor.apply();
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }
}
