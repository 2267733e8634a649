/*
 * Shows the latest drawing for each game in a list. It also adds a header that opens the
 * dashboard, a refresh-time label that restarts the host activity, and pull-to-refresh. The game
 * list arrives through getInstance as a serialized argument, is read back in onCreateView, and is
 * written to saved state so it survives recreation. onViewStateRestored wires the views and
 * adapter, starts the first load and records analytics events; onRefresh reloads the same way.
 * fetchNewDrawings resets the adapter to one empty row per game, runs one background query per
 * game, and fills each row as its reply arrives.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.AdView;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.AllGamesAdapter;
import com.renralio.lottery.canada.adapters.NewsAdapter;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AllGamesFragment extends BaseGameFragment {
    /**
     * Key shared by the arguments bundle and saved state, so both paths hand onCreateView the list
     * under the same name.
     */
    private static final String MODEL = "model";
    public LinearLayout refreshTextView;
    public LinearLayout dashboardText;
    public NewsAdapter newsAdapter;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    /**
     * These three keys are column names used twice: as query filters in fetchNewDrawings and again
     * to read the reply back with getString when matching it to a game.
     */
    private static final String REGION = "state";
    private static final String COUNTRY = "country";
    private static final String GAME_NAME = "gameName";
    private ArrayList<GameModel> gameModels;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AllGamesAdapter allGamesAdapter;
    public static PinpointManager pinpointManager;
    public AppConfiguration configuration;
    public TextView resultsUpdatedTime;
    private Button searchButton;
    public AdView fAdView;
    private String theAdUnitID;

    /**
     * The list goes into the bundle with putSerializable, so its GameModel elements are serialized
     * along with it whenever the bundle is written out.
     */
    public static AllGamesFragment getInstance(ArrayList<GameModel> gameModels) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, gameModels);

        AllGamesFragment allGamesFragment = new AllGamesFragment();
        allGamesFragment.setArguments(bundle);

        return allGamesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state wins over the arguments, so after recreation the list comes from
        // onSaveInstanceState; when neither bundle exists gameModels stays null.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if (bundle != null) {
            gameModels = (ArrayList<GameModel>) bundle.getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_all_games, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes under the same key onCreateView reads, which is what carries the list across
        // recreation.
        outState.putSerializable(MODEL, gameModels);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Final so the click listeners below can capture it; all setup is skipped while the
        // fragment has no activity.
        final Activity activity = getActivity();


        // The views are looked up on this fragment's own view: while a replace runs, the view of
        // the fragment being replaced is still attached to the activity.
        if (activity != null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            editor = prefs.edit();

            refreshTextView = (LinearLayout) getView().findViewById(R.id.refreshText);
            dashboardText = (LinearLayout) getView().findViewById(R.id.newsText);
            dashboardText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    Intent goToNews = new Intent(activity, DashboardActivity.class);
                    activity.startActivity(goToNews);
                }
            });
            refreshTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Relaunches the current activity with its own intent, finishing first and
                    // suppressing the animation so the swap has no transition; the new instance
                    // rebuilds this fragment, which queries again.
                    Intent intent = activity.getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.finish();
                    activity.startActivity(intent);
                }
            });

            resultsUpdatedTime = (TextView) getView().findViewById(R.id.favoritesText);

            // The time is taken once here, so the label shows when the screen was built; onRefresh
            // does not update it.
            resultsUpdatedTime.setText(activity.getString(R.string.refreshed) + getTime(TimeZone.getDefault().toString()));

            resultsUpdatedTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    Intent intent = activity.getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.finish();
                    activity.startActivity(intent);
                }
            });

            // Starts with the game list and an empty drawing list; fetchNewDrawings supplies the
            // drawing rows.
            allGamesAdapter = new AllGamesAdapter(activity, gameModels, new ArrayList<GameDetailModel>());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            recyclerView.setAdapter(allGamesAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            // The fragment is the refresh listener, so a pull gesture calls onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);
            configuration = ConfigurationService.getAppConfiguration(getActivity());
            configuration.getAdUnitId();


            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            editor = prefs.edit();
            // Falls back to a fixed default network name when no partner is stored under this key.
            String adsDefaultNetwork = prefs.getString("AD_B_PARTNER", null);
            if (adsDefaultNetwork == null) {
                adsDefaultNetwork = "admob smart";

            }

            Log.d("helloadmobnull", adsDefaultNetwork + "ish is not null - all fragment");
            configuration = ConfigurationService.getAppConfiguration(getActivity());

            // Loads drawings as soon as the views are wired, ahead of the analytics calls below.
            fetchNewDrawings(false);
            Answers.getInstance().logCustom(new CustomEvent("All Games"));

            // The catch keeps a failure here, such as get(0) on an empty list, from stopping the
            // rest of the setup; that event is then skipped.
            try {


                // The event carries the package name and the region of the first game in the list.
                PayloadBuilder pb = new PayloadBuilder();
                pb
                        .putAttrString("package", getActivity().getPackageName())
                        .putAttrString("state", gameModels.get(0).getRegion());

                MoEHelper.getInstance(getActivity())
                        .trackEvent("All Games New New", pb.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One event is created, recorded and submitted on every view-state restore, through
            // the manager held by BaseActivity; if that manager is null these calls throw.
            final AnalyticsEvent event =
                    BaseActivity.pinpointManager.getAnalyticsClient().createEvent("All Results New New New");

            BaseActivity.pinpointManager.getAnalyticsClient().recordEvent(event);
            BaseActivity.pinpointManager.getAnalyticsClient().submitEvents();

        }
    }

    /**
     * Formats the current moment as month/day and 12-hour time in the device's default zone, with
     * a leading space so it follows the label directly; 14:07 on March 5 gives " 3/5 2:07 PM" in
     * an English locale.
     */
    public String getTime(String timeZoneID) {

        SimpleDateFormat dateFromat = new SimpleDateFormat("M/d h:mm aa");
        dateFromat.setTimeZone(TimeZone.getDefault());
        Date now = new Date();
        String strDate = dateFromat.format(now);
        return " " + strDate;
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until the first query reply turns it off.
        swipeRefreshLayout.setRefreshing(true);

        fetchNewDrawings(false);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {
        // Clearing first drops the previous results, so a refresh shows empty rows again until
        // replies come back.
        allGamesAdapter.set(new ArrayList<GameDetailModel>());

        // One placeholder row per game until its latest drawing arrives
        for (int i = 0; i < gameModels.size(); i++) {
            // With three games the adapter holds three null rows, at positions 0 to 2, ready to be
            // replaced by sort order.
            allGamesAdapter.add(null);
        }

        for (GameModel gameModel : gameModels) {
            // Each game gets its own query on country, game name and state, newest createdAt
            // first; getFirstInBackground hands only that top record to the callback.
            ParseQuery<GameDetailModel> detailModelQuery = ParseQuery.getQuery(GameDetailModel.class)
                    .whereEqualTo(COUNTRY, gameModel.getCountry())
                    .whereEqualTo(GAME_NAME, gameModel.getGameName())
                    .whereEqualTo(REGION, gameModel.getRegion())
                    .addDescendingOrder("createdAt");

            detailModelQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                @Override
                public void done(GameDetailModel gameDetailModel, ParseException exception) {
                    // Replies arrive in any order, so each drawing is placed by its game's sort
                    // order, not by arrival. The game whose name, region and country match, as
                    // the query picked it, fills its row.
                    if (gameDetailModel != null) {
                        // The whole list is scanned, so a reply fills every game that matches it,
                        // and a reply with no match changes no row.
                        for (int i = 0; i < gameModels.size(); i++) {
                            final GameModel gameModel = gameModels.get(i);
                            if (gameModel.getGameName().equals(gameDetailModel.getGameName())
                                    && gameModel.getRegion().equals(gameDetailModel.getString(REGION))
                                    && gameModel.getCountry().equals(gameDetailModel.getString(COUNTRY))) {
                                allGamesAdapter.set(gameModel.getSortOrder(), gameDetailModel);
                            }
                        }
                    }
                    // Runs on every reply, including errors and empty results, so the spinner
                    // stops when the first query answers even while others are still pending.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
