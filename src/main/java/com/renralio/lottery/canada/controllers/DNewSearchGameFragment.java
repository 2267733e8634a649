/*
 * Shows a lottery game's past drawings in a pull-to-refresh list, loaded from Parse in pages of up
 * to 200 and newest first. The game comes from the fragment's arguments or saved state, and the
 * searched game name comes from default shared preferences. onCreateView must run before
 * onViewStateRestored, which needs gameModel, builds the adapter, starts the first fetch and logs
 * a "Past Results" event to MoEngage and Answers. currentItemCount is shared by the fetch callback
 * and later fetches as the server-side skip offset. On first visits, a dialog asks for an e-mail
 * address and saves it to Parse and preferences.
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

public class DNewSearchGameFragment extends BaseGameFragment {

	public AppConfiguration configuration;
	private static final String CONFIGURATION = "configuration";
	private static final String COUNTRY = "country";
	private static final String REGION = "state";
	public String gameNameForToolbar, incomingIntent, country, state;
	public String gameName;
	public String gameName2;
	private int currentItemCount;
	private static final int LIMIT = 20;
	public String modelJackpot;
	public String numberMatchUrl;
	public String jackpot;
	public String urlForWebview;
	public String urlForFrequency;
	public String urlForHotNumbers;
	public String urlForPayouts;
	public String urlForGameWinners;
	public String searchDateQuery;
	private static final String CURRENT_ITEM_COUNT = "currentItemCount";
	private SingleGameAdapterForSearch singleGameAdapterForSearch;
	private static final String GAME_MODELS = "gameModels";
    private static final String GAME_NAME = "gameName";
	private GameModel gameModel;
	public SwipeRefreshLayout swipeRefreshLayout;

	public TextView nothingFound, lastDrawingJackpot, drawingDate, lastDrawing;
	public FlowLayout ballBlock;
	public LinearLayout bonusBallBlock, tertiaryBlock, emptyStateLinLay;
	public Button frequencyButton, hotColdNumbersButton, payoutsButton,
			pastDrawingsButton, goHome, searchAgain;
	private String postalCode;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	/**
	 * Stores the game under the same CONFIGURATION key that onCreateView and onSaveInstanceState
	 * use. Creating the fragment any other way leaves gameModel null, and onViewStateRestored then
	 * fails when it reads the game's fields.
	 */
	public static DNewSearchGameFragment getInstance(GameModel gameModel) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(CONFIGURATION, gameModel);
		DNewSearchGameFragment singleGameFragment = new DNewSearchGameFragment();
		singleGameFragment.setArguments(bundle);
		return singleGameFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Saved state takes priority over the arguments. Both hold the same game under
		// CONFIGURATION, so either one restores gameModel after the fragment is recreated.
		Bundle bundle;
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else {
			bundle = getArguments();
		}
		if (bundle != null) {
			gameModel = (GameModel) bundle.getSerializable(CONFIGURATION);
		}

		return inflater.inflate(R.layout.fragment_single_game_search, container, false);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the game back under CONFIGURATION so that onCreateView can read it from
		// savedInstanceState when the fragment is recreated.
		outState.putSerializable(CONFIGURATION, gameModel);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Stops before any preference or view work when the fragment is not attached. getView()
		// below relies on onCreateView having already returned the inflated layout.
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(activity
				.getApplicationContext());
		editor = prefs.edit();

		// The search inputs live in default shared preferences and are set by another screen;
		// gameName is the value that fetchNewDrawings filters on.
		searchDateQuery = prefs.getString("PAST_RESULTS_SEARCH_DATE", null);

		gameName = prefs.getString("GAME_SEARCH", null);

		// A new view starts a new list, so the count of loaded rows starts again from 0.
		singleGameAdapterForSearch = new SingleGameAdapterForSearch(activity,
				gameModel, new ArrayList<GameDetailModel>());
		currentItemCount = 0;

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				activity);
		final RecyclerView recyclerView = (RecyclerView) getView()
				.findViewById(R.id.recycler_view);
		recyclerView.setAdapter(singleGameAdapterForSearch);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(false);

		swipeRefreshLayout = (SwipeRefreshLayout) getView()
				.findViewById(R.id.swipe_refresh_layout);
		// The fragment itself receives pull gestures through onRefresh.
		swipeRefreshLayout.setOnRefreshListener(this);

		// Set colors used in the progress animation.
		swipeRefreshLayout.setColorSchemeResources(R.color.orange_500,
				R.color.orange_700);
		emptyStateLinLay = (LinearLayout) getView().findViewById(R.id.emptyState);
		emptyStateLinLay.setVisibility(View.INVISIBLE);

		// This first load runs with currentItemCount reset above, so it skips nothing and fetches
		// up to 200 drawings.
		fetchNewDrawings(false);

        prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity()
                        .getApplicationContext());
        editor = prefs.edit();
		configuration = ConfigurationService.getAppConfiguration(getActivity());

		// Track with MoEngage
		PayloadBuilder builder = new PayloadBuilder();
		// Reads the region and country from gameModel, so a game must have been supplied through
		// getInstance or restored from saved state.
		builder.putAttrString("game", gameModel.getGameName())
				.putAttrString("state", gameModel.getRegion());

		MoEHelper.getInstance(getActivity()).trackEvent(
                "Past Results", builder.build());
		Answers.getInstance().logCustom(
                new CustomEvent("Past Results")
						.putCustomAttribute("game", gameModel.getGameName())
						.putCustomAttribute("state", gameModel.getRegion())
						.putCustomAttribute("country",
								gameModel.getCountry()));

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity()
						.getApplicationContext());
		// The e-mail dialog appears only while none of the three flags is set. Submitting or
		// declining in registerEmail sets PAST_RESULTS_EMAIL_SHOWN, which stops the dialog on
		// later visits.
		if (pref.getBoolean("PAST_RESULTS_EMAIL_SHOWN",
				Boolean.parseBoolean(""))
				|| pref.getBoolean("PAST_RESULTS_EMAIL_GIVEN",
				Boolean.parseBoolean(""))
				|| pref.getBoolean("MORE_OPTIONS_EMAIL_GIVEN",
				Boolean.parseBoolean(""))) {

		} else {
			registerEmail();
		}

	}


	@Override
	public void onRefresh() {
		// A pull fetches the first page again, and its rows replace the list.
		swipeRefreshLayout.setRefreshing(true);
		fetchNewDrawings(true);
	}

	@Override
	protected void fetchNewDrawings(final boolean prepend) {
		// A fixed page size of 200 is used for every fetch, first load and refresh alike.
		final int localLim = 200;
		// Matches drawings by the searched game name from preferences and the game's region,
		// newest first. A refresh always skips 0; other loads skip the rows already fetched.
		ParseQuery
				.getQuery(GameDetailModel.class)
				.whereEqualTo("gameName", gameName)
				.whereEqualTo("state", gameModel.getRegion())
				.addDescendingOrder("createdAt").setSkip(prepend ? 0 : currentItemCount)
				.setLimit(localLim)
				.findInBackground(new FindCallback<GameDetailModel>() {

					@Override
					public void done(List<GameDetailModel> objects,
							ParseException e) {

						// objects is null when the query failed
						if (objects == null) {
							swipeRefreshLayout.setRefreshing(false);
							return;
						}
						if (objects.size() == 0) {
							// An empty page hides the list and shows the empty state.
							swipeRefreshLayout.setVisibility(View.GONE);
							emptyStateLinLay.setVisibility(View.VISIBLE);
						} else {
							// A refresh starts from the top again: these rows replace the list.
							if (prepend) {
								// The offset is reset before it is increased below, so after a
								// refresh it equals the size of this page alone.
								singleGameAdapterForSearch.clear();
								currentItemCount = 0;
							}

							// Without a game jackpot, only drawings that carry their own jackpot are shown
							if (gameModel.getJackpot() == null) {
								final ArrayList<GameDetailModel> drawingsToKeep = new ArrayList<>();
								for (GameDetailModel model : objects) {
									if (model.getThisJackpot() != null) {
										drawingsToKeep.add(model);
									}
								}

								singleGameAdapterForSearch.addAll(drawingsToKeep);
							} else {
								singleGameAdapterForSearch.addAll(objects);
							}
							// Counts every fetched row, including ones dropped by the jackpot
							// filter, because the offset is applied on the server. Example: a
							// 200-row page with 30 rows lacking a jackpot adds 170 rows to the
							// adapter but moves the offset to 200.
							currentItemCount = currentItemCount
									+ objects.size();
						}
						// Clears the spinner on both the empty and non-empty paths; the failure
						// path clears it before returning.
						swipeRefreshLayout.setRefreshing(false);

					}
				});
	}


    /**
     * Builds and shows a modal dialog that collects an e-mail address and a location. The result
     * is recorded in preferences so that onViewStateRestored does not ask again.
     */
    private void registerEmail() {

        GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(getActivity());

        if (mGpsLocationTracker.canGetLocation()) {

        }

        // Stays null when no device account name matches the e-mail pattern, so the field then
        // starts empty.
        String possibleEmail = null;

        // Prefill with the last device account name that looks like an e-mail address
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(getActivity()
                .getApplicationContext());
        Account[] accounts = accountManager.getAccounts();
        // The loop does not stop at the first match, so a later matching account overwrites an
        // earlier one.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.register, null);
        alertDialog.setView(dialogView);
        final EditText email = (EditText) dialogView
                .findViewById(R.id.emailCapture);

        final EditText city = (EditText) dialogView
                .findViewById(R.id.zipCapture);

        // The location field is prefilled from postalCode.
        city.setText(postalCode);
        email.setText(possibleEmail);
        // Back and outside taps cannot dismiss the dialog, so it closes only through one of its
        // two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.email_main_line));
        alertDialog.setMessage(getString(R.string.email_context));
        alertDialog.setPositiveButton(getString(R.string.submit),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String emailAddress = email.getText().toString();
                        // Only a completely empty field counts as blank; a value made only of
                        // spaces takes the submit path.
                        if (emailAddress.compareTo("") == 0) {
                            Toast.makeText(getActivity(),
                                    R.string.email_blank, Toast.LENGTH_LONG).show();
                            SharedPreferences pref =
                                    PreferenceManager
                                            .getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = pref.edit();
                            // Leaving SHOWN false keeps the prompt eligible on later visits if the
                            // user never submits.
                            editor.putBoolean("PAST_RESULTS_EMAIL_SHOWN", false);
                            editor.apply();
                            // The positive button closes the dialog after this handler runs, so
                            // calling registerEmail again builds and shows a fresh dialog until an
                            // address is entered or the user declines.
                            registerEmail();

                        } else {
                            UserInfo userInfo = new UserInfo();
                            // Sends the address, the typed location and the app's package name to
                            // Parse in the background; the toast below does not wait for the save
                            // to finish.
                            userInfo.put("main_contact", emailAddress);
                            userInfo.put("user_entered_location", city
                                    .getText().toString());

                            userInfo.put("packageName",
                                    getActivity().getPackageName());

                            userInfo.saveInBackground();
                            MoEHelper.getInstance(getActivity())
                                    .setUserAttribute("email", emailAddress);

                            SharedPreferences pref = PreferenceManager
                                    .getDefaultSharedPreferences(getActivity()
                                            .getApplicationContext());
                            SharedPreferences.Editor editor = pref.edit();
                            // Setting both SHOWN and GIVEN stops the dialog in
                            // onViewStateRestored. USER_EMAIL keeps the address on the device.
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
                    public void onClick(DialogInterface dialog, int which) {
                        // Whatever text is in the field is stored even when the user declines,
                        // including an address prefilled from a device account.
                        String emailAddress = email.getText().toString();

                        SharedPreferences pref = PreferenceManager
                                .getDefaultSharedPreferences(getActivity()
                                        .getApplicationContext());
                        SharedPreferences.Editor editor = pref.edit();
                        // Setting SHOWN is enough to stop the dialog from appearing again, even
                        // though GIVEN is false.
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
