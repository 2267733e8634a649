/*
 * Shows the past drawings of one lottery game in a swipe-to-refresh list, loaded from Parse by the
 * game's country, name and region. The game model arrives through the factory's arguments.
 * onCreateView reads it back and onSaveInstanceState saves it again. All other setup waits for
 * onViewStateRestored, when the view and host activity exist. That setup builds the adapter,
 * starts the first fetch, renders an ad, reports the visit to MoEngage, Pinpoint and Answers, and
 * may show a one-time email prompt. fetchNewDrawings shares currentItemCount with the setup and
 * refresh paths to know how many server rows to skip.
 */
package com.renralio.lottery.canada.controllers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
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

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.SingleGameAdapter;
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

public class SingleGameFragment extends BaseGameFragment {

    /**
     * Bundle key for the serialized GameModel. The factory and onSaveInstanceState both write it,
     * and onCreateView reads it.
     */
    private static final String CONFIGURATION = "configuration";
    private static final String GAME_MODELS = "gameModels";
    private static final String GAME_NAME = "gameName";
    private static final String COUNTRY = "country";
    private static final String REGION = "state";

    private static final String CURRENT_ITEM_COUNT = "currentItemCount";

    private static final int LIMIT = 20;

    private String postalCode;
    public FlowLayout ballBlock;
    public LinearLayout bonusBallBlock;
    public TextView drawingDate;
    public LinearLayout tertiaryBlock;
    public TextView lastDrawing;
    public Button pastDrawingsButton;
    public TextView lastDrawingJackpot;
    public Button payoutsButton;
    public Button hotColdNumbersButton;
    /**
     * Default shared preferences and an editor on them. Both are set in onViewStateRestored only
     * when a host activity is present.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    /**
     * Loaded from ConfigurationService during view setup and passed to the ad renderer along with
     * the partner name.
     */
    public AppConfiguration configuration;
    public AdView fAdView;
    public Button frequencyButton;

    InterstitialAd mInterstitialAd;

    /**
     * Puts the game model in the fragment arguments, which the framework keeps when it recreates
     * the fragment, so onCreateView can find the model either way.
     */
    public static SingleGameFragment getInstance(GameModel gameModel) {
        Bundle args = new Bundle();
        args.putSerializable(CONFIGURATION, gameModel);

        SingleGameFragment fragment = new SingleGameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Number of rows received from the server for the current list, including rows the jackpot
     * filter drops. It is used as the skip offset of the next appending fetch.
     */
    private int currentItemCount;
    private GameModel gameModel;

    private SingleGameAdapter singleGameAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static, so every instance shares one manager, and each view setup replaces it with a new
     * one.
     */
    public static PinpointManager pinpointManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is preferred over the arguments. Both carry the model under CONFIGURATION,
        // so a restored fragment keeps its game. With neither bundle present, gameModel keeps
        // whatever value it already had.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if(bundle != null) {
            gameModel = (GameModel) bundle.getSerializable(CONFIGURATION);
        }

        return inflater.inflate(R.layout.fragment_single_game, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreateView reads first on recreation.
        outState.putSerializable(CONFIGURATION, gameModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Activity activity = getActivity();

        // All setup needs a host activity. Views are looked up on the fragment view, not the
        // activity, which still holds the view of the fragment being replaced.
        if(activity != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            editor = prefs.edit();
            // The adapter starts empty, and each fetch appends to it through addAll. A new view
            // starts a new list, so the count of loaded rows starts again from 0.
            singleGameAdapter = new SingleGameAdapter(activity, gameModel, new ArrayList<GameDetailModel>());
            currentItemCount = 0;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

            recyclerView.setAdapter(singleGameAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);

            // The first load appends with a skip of 0, since the count was just reset. It runs in
            // the background and fills the adapter when the callback fires.
            fetchNewDrawings(false);

            //Let's get the AD service
            String adServe = prefs.getString("AD_B_PARTNER", null);

            // With no partner stored in preferences, ad rendering falls back to the named default.
            if (adServe == null) adServe="admob smart";

            //Let's shim the configuration so that the ad template will load
            configuration = ConfigurationService.getAppConfiguration(getActivity());
            renderAdMobAdvertisement(configuration, adServe);

            //Direct callback to MoEngage
            PayloadBuilder builder = new PayloadBuilder();
            // The region is sent under "state", the same name the Parse query and Answers event
            // use for it.
            builder.putAttrString("game", gameModel.getGameName()).putAttrString("state", gameModel.getRegion());
            MoEHelper.getInstance(getActivity()).trackEvent("Past Games", builder.build());

            PinpointConfiguration config = new PinpointConfiguration(
                    getActivity(),
                    AWSMobileClient.getInstance().getCredentialsProvider(),
                    AWSMobileClient.getInstance().getConfiguration());

            pinpointManager = new PinpointManager(config);

            pinpointManager.getSessionClient().startSession();

            final AnalyticsEvent event =
                    pinpointManager.getAnalyticsClient().createEvent("Past Results");

            // One event is recorded and then submitted at once, so it is sent without waiting for
            // other events to collect.
            pinpointManager.getAnalyticsClient().recordEvent(event);
            pinpointManager.getAnalyticsClient().submitEvents();

            //now the Answers call
            Answers.getInstance().logCustom(new CustomEvent("Past Results")
                    .putCustomAttribute("game",gameModel.getGameName())
                    .putCustomAttribute("state",gameModel.getRegion())
                    .putCustomAttribute("country",gameModel.getCountry())
            );

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            Boolean passedFirstTime = prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", Boolean.parseBoolean(""));
            Boolean priorEmail = prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", Boolean.parseBoolean(""));
            Boolean priorMoreOptionsEmail = prefs.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", Boolean.parseBoolean(""));

            // The prompt appears only when all three flags read false: the prompt was not yet
            // shown here, no email was given here, and MORE_OPTIONS_EMAIL_GIVEN is not set.
            if (passedFirstTime == false && priorEmail == false && priorMoreOptionsEmail == false) registerEmail();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh runs the paged query from the top again, and its rows replace the
        // list.
        swipeRefreshLayout.setRefreshing(true);

        fetchNewDrawings(true);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {
        // Newest first by creation time, skipping rows already counted unless prepending. No limit
        // is set, so page size is whatever the Parse server returns by default; LIMIT is not
        // applied here.
        ParseQuery.getQuery(GameDetailModel.class)
                .whereEqualTo("country", gameModel.getCountry())
                .whereEqualTo("gameName", gameModel.getGameName())
                .whereEqualTo("state", gameModel.getRegion())
                .addDescendingOrder("createdAt")
                .setSkip(prepend ? 0 : currentItemCount)
                .findInBackground(new FindCallback<GameDetailModel>() {
                    @Override
                    public void done(List<GameDetailModel> drawings, ParseException e) {
                        // When drawings is null, the list and count stay as they were, but the
                        // spinner below is still turned off.
                        if(drawings != null) {
                            // A refresh starts from the top again: these rows replace the list.
                            if(prepend) {
                                singleGameAdapter.clear();
                                currentItemCount = 0;
                            }
                            // A game model with no jackpot shows only drawings that carry their
                            // own jackpot value; otherwise every received row is shown.
                            if(SingleGameFragment.this.gameModel.getJackpot() == null) {
                                ArrayList<GameDetailModel> drawingsToKeep = new ArrayList<>();

                                for(GameDetailModel gameDetailModel : drawings) {
                                    if(gameDetailModel.getThisJackpot() != null) {
                                        drawingsToKeep.add(gameDetailModel);
                                    }
                                }

                                singleGameAdapter.addAll(drawingsToKeep);
                            } else {
                                singleGameAdapter.addAll(drawings);
                            }

                            // The count grows by every row received, kept or not, so it follows
                            // the server offset. For example, if 20 rows arrive and 4 lack a
                            // jackpot, the list gains 16 while the count gains 20, and the next
                            // page skips 20.
                            currentItemCount += drawings.size();
                        }

                        // Runs for every answer, including a null list, so the spinner that
                        // onRefresh turned on stops once the query returns.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });


    }

    /**
     * Shows a dialog asking for an email and a location, prefilled with a device account name that
     * fits the email pattern and with postalCode. A blank submit resets the shown flag and opens
     * the dialog again. A non-blank submit saves the email and location to Parse and MoEngage and
     * sets both flags true. Declining marks the prompt shown with no email given.
     */
    private void registerEmail() {

        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(getActivity());
        if (mGpsLocationTracker.canGetLocation()) {

        }

        String possibleEmail;

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        possibleEmail = null;
        Account[] accounts = AccountManager.get(getActivity().getApplicationContext()).getAccounts();
        // Later matches overwrite earlier ones, so the last matching account name is used. If none
        // match, possibleEmail stays null.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        //let's build the dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the dialog supplies the container for the view set next.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.register, null);
        alertDialog.setView(dialogView);

        final EditText email = (EditText) dialogView.findViewById(R.id.emailCapture);

        final EditText city = (EditText) dialogView.findViewById(R.id.zipCapture);

        city.setText(postalCode);

        email.setText(possibleEmail);

        // Not cancelable, so back presses and outside taps do not close it; it closes only through
        // its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.email_main_line));
        alertDialog.setMessage(getString(R.string.email_context));
        alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String emailAddress = email.getText().toString();
                //Let's check for something in the form
                if (emailAddress.compareTo("") == 0) {
                    Toast.makeText(getActivity(), R.string.email_blank, Toast.LENGTH_LONG).show();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                    editor.apply();

                    // A new dialog is built and shown, because the clicked one is dismissed once
                    // its button handler returns.
                    registerEmail();
                } else {
                    //Let's save the location and email in Parse
                    UserInfo userInfoObject = new UserInfo();
                    userInfoObject.put("main_contact", emailAddress);
                    userInfoObject.put("user_entered_location", city.getText().toString());
                    userInfoObject.put("packageName", getActivity().getPackageName());
                    // The save runs in the background, and the success toast below is shown
                    // without waiting for it.
                    userInfoObject.saveInBackground();

                    //direct callback to MoEngage Single Game
                    MoEHelper.getInstance(getActivity()).setUserAttribute("email", emailAddress);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                    editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
                    // The same address is kept locally under USER_EMAIL alongside the two flags.
                    editor.putString("USER_EMAIL", emailAddress);
                    editor.apply();

                    Toast.makeText(getActivity(), R.string.receive_alerts, Toast.LENGTH_LONG).show();

                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no_to_email), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String emailAddress = email.getText().toString();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                // Setting SHOWN to true keeps later view setups from prompting again, even though
                // GIVEN is stored as false.
                editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
                editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
                // Whatever text is in the field is stored as USER_EMAIL even on this path.
                editor.putString("USER_EMAIL", emailAddress);
                editor.apply();

                dialog.cancel();
            }
        });

        alertDialog.show();
    }
}
