/*
 * A fragment that shows up to ten past drawings for one game and region, fetched from Parse, in a
 * swipe-to-refresh list. The GameModel comes from the arguments bundle or from saved state and is
 * read in onCreateView. onViewStateRestored then uses it to build the adapter, start the first
 * query, record analytics events and possibly open an email dialog. fetchNewDrawings runs the
 * query in the background; its callback appends rows to the adapter, or replaces them when called
 * from onRefresh. Shared preference flags decide whether the email dialog appears, and the
 * dialog's buttons set those flags.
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

public class ANewSearchSingleGameFragment extends BaseGameFragment
{
  private static final String GAME_MODELS = "gameModels";
  private static final String GAME_NAME = "gameName";
  private static final String REGION = "state";
  private static final String COUNTRY = "country";
  /**
   * Bundle key for the GameModel, used both in the arguments and in saved state.
   */
  private static final String CONFIGURATION = "configuration";
  private static final String CURRENT_ITEM_COUNT = "currentItemCount";
  private static final int LIMIT = 20;
  /**
   * Running count of rows added to the adapter, reset to zero when a refresh replaces the list.
   */
  private int currentItemCount;
  public FlowLayout ballBlock;

  public LinearLayout bonusBallBlock, tertiaryBlock;
  public Button searchAgain,goHome,pastDrawingsButton,frequencyButton,hotColdNumbersButton,payoutsButton;
  private String postalCode;
  public SwipeRefreshLayout swipeRefreshLayout;
  private SingleGameAdapterForSearch singleGameAdapterForSearch;
  /**
   * Static, so each setup run replaces the one manager shared by every instance of this fragment.
   */
  public static PinpointManager pinpointManager;
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;

  public LinearLayout emptyStateLinLay;
  public TextView drawingDate,lastDrawing,lastDrawingJackpot,nothingFound;
  public String jackpot,gameNameForToolbar,searchDateQuery,incomingIntent,state,country,modelJackpot,numberMatchUrl,urlForFrequency,urlForHotNumbers,urlForPayouts,urlForGameWinners,urlForWebview;

  public AppConfiguration configuration;
  /**
   * Game whose drawings are shown; its name and region filter the query and tag the analytics
   * events.
   */
  private GameModel gameModel;

  /**
   * Puts the game in the arguments bundle so it survives when the system recreates the fragment
   * through the empty constructor.
   */
  public static ANewSearchSingleGameFragment getInstance(GameModel gameModel)
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable(CONFIGURATION, gameModel);
    ANewSearchSingleGameFragment singleGameFragment = new ANewSearchSingleGameFragment();
    singleGameFragment.setArguments(bundle);
    return singleGameFragment;
  }

  public ANewSearchSingleGameFragment()
  {

    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Saved state wins over the arguments, so a recreated fragment keeps the game written by
    // onSaveInstanceState; with neither bundle, gameModel keeps its current value.
    Bundle bundle = savedInstanceState != null ? savedInstanceState : this.getArguments();
    if (bundle != null)
    {
      gameModel = (GameModel) bundle.getSerializable(CONFIGURATION);
    }
    return inflater.inflate(R.layout.fragment_single_game_search, container, false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Writes the game under the same key that onCreateView reads back.
    outState.putSerializable(CONFIGURATION, gameModel);
    super.onSaveInstanceState(outState);
  }

  /**
   * Setup runs here, after the view hierarchy exists, because the views are looked up on the
   * fragment view. Nothing runs if the fragment is detached.
   */
  @Override
  public void onViewStateRestored(Bundle savedInstanceState)
  {
    super.onViewStateRestored(savedInstanceState);
    Activity activity = this.getActivity();
    if (activity != null)
    {
      prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      editor = prefs.edit();
      searchDateQuery = prefs.getString("PAST_RESULTS_SEARCH_DATE", null);
      Log.d("searchdate1", String.valueOf(searchDateQuery));
      // The adapter starts empty; rows arrive later from the query callback.
      singleGameAdapterForSearch = new SingleGameAdapterForSearch(activity, gameModel, new ArrayList<>());
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
      RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
      recyclerView.setAdapter(singleGameAdapterForSearch);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setHasFixedSize(false);
      swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
      // The fragment itself is the listener, so a pull gesture calls onRefresh.
      swipeRefreshLayout.setOnRefreshListener(this);
      swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);
      nothingFound = (TextView) getView().findViewById(R.id.nothingFoundText);
      // First load passes prepend false, so rows are appended to the empty adapter.
      fetchNewDrawings(false);
      prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
      editor = prefs.edit();
      String prefsAdvertisement = prefs.getString("AD_B_PARTNER", null);
      // With no stored ad partner, the value "admob smart" is passed to renderAdMobAdvertisement.
      if (prefsAdvertisement == null)
      {
        prefsAdvertisement = "admob smart";
      }
      configuration = ConfigurationService.getAppConfiguration(getActivity());

      renderAdMobAdvertisement(configuration, prefsAdvertisement);
      // Tags a "Past Games" event with the game name and region.
      PayloadBuilder builder = new PayloadBuilder();
      builder.putAttrString("game",gameModel.getGameName())
              .putAttrString("state",gameModel.getRegion());
      MoEHelper.getInstance(getActivity()).trackEvent("Past Games", builder.build());

      // Builds a new Pinpoint manager from the AWS mobile client's credentials and configuration,
      // starts a session, then records and submits a "Past Results" event at once.
      PinpointConfiguration config = new PinpointConfiguration( getActivity(), AWSMobileClient.getInstance().getCredentialsProvider(), AWSMobileClient.getInstance().getConfiguration());
      pinpointManager = new PinpointManager( config);
      pinpointManager.getSessionClient().startSession();
      AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Past Results");
      pinpointManager.getAnalyticsClient().recordEvent(event);
      pinpointManager.getAnalyticsClient().submitEvents();
      // Logs the same screen view with game, region and country attributes.
      Answers.getInstance().logCustom(new CustomEvent("Past Results").putCustomAttribute("game", gameModel.getGameName()).putCustomAttribute("state", gameModel.getRegion()).
              putCustomAttribute("country", gameModel.getCountry()));


      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
      // Boolean.parseBoolean("") is false, so a missing flag counts as false; the dialog opens
      // only if it was never marked shown and no email was given here or under
      // MORE_OPTIONS_EMAIL_GIVEN.
      if (!prefs.getBoolean("PAST_RESULTS_EMAIL_SHOWN", Boolean.parseBoolean("")) && !prefs.getBoolean("PAST_RESULTS_EMAIL_GIVEN", Boolean.parseBoolean("")) && !prefs.getBoolean("MORE_OPTIONS_EMAIL_GIVEN", Boolean.parseBoolean(""))) {
        registerEmail();
      }
    }
  }


  /**
   * A pull-to-refresh runs the same query again. Its results replace what the adapter shows.
   */
  @Override
  public void onRefresh()
  {
    // The spinner stays on until the query callback turns it off.
    swipeRefreshLayout.setRefreshing(true);
       // Passing true makes the callback clear the list before adding the new rows.
       fetchNewDrawings(true);
   }



  /**
   * Queries GameDetailModel rows matching the game name and region and returns at once; the
   * callback runs later and updates the adapter and spinner.
   */
  @Override
  protected void fetchNewDrawings(final boolean prepend){

    Log.d("searchdate2", gameModel.getGameName());
    Log.d("searchdate3", String.valueOf(searchDateQuery));
    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
    query.whereEqualTo("gameName", gameModel.getGameName()).whereEqualTo("state", gameModel.getRegion());
    // At most ten rows; no skip is set, so every call, refresh or not, asks for the same first
    // rows.
    query.setLimit(10);
    query.findInBackground(new FindCallback<GameDetailModel>() {
      @Override
      public void done(List<GameDetailModel> drawings, ParseException e) {
        // drawings is null when the query failed
        if (drawings == null) {
          // Stops the spinner so a failed load or refresh does not leave it running; the list
          // stays as it was.
          swipeRefreshLayout.setRefreshing(false);
          return;
        }
        Log.d ("searchdate4", String.valueOf(drawings.size()));
        // An empty result leaves the list unchanged, even on a refresh, so old rows are never
        // cleared by zero new ones.
        if (drawings.size() != 0){
          // A refresh starts from the top again: these rows replace the list.
          if (prepend) {
            singleGameAdapterForSearch.clear();
            currentItemCount = 0;
          }
          singleGameAdapterForSearch.addAll(drawings);
          // Example: the first load adds 10 rows and the count becomes 10; a refresh clears it to
          // 0, adds 10, and it is 10 again.
          currentItemCount = currentItemCount + drawings.size();
        }
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    );

  }



  /**
   * Shows a dialog asking for an email and a location, prefilling the email from device accounts.
   * Its buttons record the answer in shared preferences, which onViewStateRestored checks before
   * calling this again.
   */
  private void registerEmail() {

    GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(getActivity());

    if (mGpsLocationTracker.canGetLocation()) {
      // location result is not used
    }

    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    String possibleEmail = null;

    // Scans every account on the device; the last name that matches the email pattern is kept, and
    // possibleEmail stays null if none match.
    Account[] accounts = AccountManager.get(getActivity().getApplicationContext()).getAccounts();

    for (Account account : accounts) {

      if (emailPattern.matcher(account.name).matches()) {
        possibleEmail = account.name;

      }
    }

    //Creating the Instance of AlertDialog
    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
    View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.register, null);
    alertDialog.setView(alertDialogView);

    final EditText email = (EditText) alertDialogView.findViewById(R.id.emailCapture);
    final EditText city = (EditText) alertDialogView.findViewById(R.id.zipCapture);
    city.setText(postalCode);


    // user email
    email.setText(possibleEmail);

    // Not cancelable, so the dialog closes only through one of its two buttons.
    alertDialog.setCancelable(false);

    //Setting the title manually
    alertDialog.setTitle(getString(R.string.email_main_line));
    alertDialog.setMessage(getString(R.string.email_context));

    //When the submit button is clicked.
    alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        String emailAddress = email.getText().toString();
        // An empty field shows a warning, marks the dialog as not shown and calls registerEmail
        // again, which builds a fresh dialog because the button has already closed this one. A
        // field holding only spaces is not empty and takes the else branch.
        if (emailAddress.compareTo("") == 0) {
          Toast toast = Toast.makeText(getActivity(), R.string.email_blank, Toast.LENGTH_LONG);
          toast.show();
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
          SharedPreferences.Editor edit = prefs.edit();
          edit.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
          edit.apply();
          registerEmail();
        }

        else {

          // Saves the email, the typed location and the app's package name as a UserInfo in the
          // background; the preference writes below do not wait for that save.
          UserInfo info = new UserInfo();
          info.put("main_contact", emailAddress);
          info.put("user_entered_location", city.getText().toString());
          info.put("packageName", getActivity().getPackageName());

          info.saveInBackground();
          MoEHelper.getInstance(getActivity()).setUserAttribute("email", emailAddress);
          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
          SharedPreferences.Editor editor = prefs.edit();
          // With both flags true, onViewStateRestored no longer opens the dialog; the address is
          // also kept under USER_EMAIL.
          editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
          editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", true);
          editor.putString("USER_EMAIL", emailAddress);
          editor.apply();

          Toast toast = Toast.makeText(getActivity(), R.string.receive_alerts, Toast.LENGTH_LONG);
          toast.show();
        }
      }
    });

    alertDialog.setNegativeButton(getString(R.string.no_to_email), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Declining still stores whatever is in the email field, possibly the prefilled account
        // name, under USER_EMAIL. Setting PAST_RESULTS_EMAIL_SHOWN to true is enough to stop later
        // prompts.
        String emailAddress = email.getText().toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", true);
        editor.putBoolean("PAST_RESULTS_EMAIL_GIVEN", false);
        editor.putString("USER_EMAIL", emailAddress);
        editor.apply();

        dialog.cancel();
      }
    });

    //Showing the alert dialog
    alertDialog.show();
  }
}
