/*
 * Lists the latest drawing for each game in a given list and reloads on pull-to-refresh. The list
 * comes in through getInstance as a serialized argument and is kept across recreation through
 * saved state. Each view restore or pull calls fetchNewDrawings. That method resets the adapter to
 * one empty row per game, queries each game's newest drawing by draw date in the background, and
 * places each reply at its game's sort order.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.AllGamesAdapter;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class AllGamesFragmentTwo extends BaseGameFragment {
    private static final String MODEL = "model";
    private static final String REGION = "state";
    private static final String COUNTRY = "country";
    private static final String GAME_NAME = "gameName";
    private ArrayList<GameModel> gameModels;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AllGamesAdapter allGamesAdapter;

    /**
     * The list is stored with putSerializable under MODEL, the same key onCreateView and
     * onSaveInstanceState use.
     */
    public static AllGamesFragmentTwo getInstance(ArrayList<GameModel> gameModels) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, gameModels);

        AllGamesFragmentTwo allGamesFragment = new AllGamesFragmentTwo();
        allGamesFragment.setArguments(bundle);

        return allGamesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments; if neither bundle exists gameModels
        // stays null.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if (bundle != null) {
            gameModels = (ArrayList<GameModel>) bundle.getSerializable(MODEL);
        }

        return inflater.inflate(R.layout.fragment_all_games, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writing under MODEL lets onCreateView restore the list after recreation.
        outState.putSerializable(MODEL, gameModels);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Setup runs only while attached, since the adapter and layout manager need the activity.
        Activity activity = getActivity();
        if (activity != null) {
            allGamesAdapter = new AllGamesAdapter(activity, gameModels, new ArrayList<GameDetailModel>());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            recyclerView.setAdapter(allGamesAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);
            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            // The fragment handles the pull gesture itself, so a pull calls onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);
            fetchNewDrawings(false);
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        fetchNewDrawings(false);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {
        // Each load starts from an empty drawing list, so stale rows disappear until fresh replies
        // arrive.
        allGamesAdapter.set(new ArrayList<GameDetailModel>());

        // One placeholder row per game until its latest drawing arrives
        for (int i = 0; i < gameModels.size(); i++) {
            // For two games this leaves two null rows, at positions 0 and 1.
            allGamesAdapter.add(null);
        }

        for (GameModel gameModel : gameModels) {
            // One query per game on country, game name and state, sorted by drawFullDate
            // descending, so the row gets the drawing with the latest draw date rather than the
            // most recently created record.
            ParseQuery<GameDetailModel> detailModelQuery = ParseQuery.getQuery(GameDetailModel.class)
                    .whereEqualTo(COUNTRY, gameModel.getCountry())
                    .whereEqualTo(GAME_NAME, gameModel.getGameName())
                    .whereEqualTo(REGION, gameModel.getRegion())
                    .orderByDescending("drawFullDate");



            detailModelQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                @Override
                public void done(GameDetailModel gameDetailModel, ParseException exception) {
                    // Rows are placed by sort order, so replies may arrive in any order; that
                    // value must lie within the placeholder range. A game is matched by name,
                    // region and country, as the query picked it.
                    if (gameDetailModel != null) {
                        // Every game in the list is checked, so each matching game gets the reply
                        // and an unmatched reply changes nothing.
                        for (int i = 0; i < gameModels.size(); i++) {
                            final GameModel gameModel = gameModels.get(i);
                            if (gameModel.getGameName().equals(gameDetailModel.getGameName())
                                    && gameModel.getRegion().equals(gameDetailModel.getString(REGION))
                                    && gameModel.getCountry().equals(gameDetailModel.getString(COUNTRY))) {
                                allGamesAdapter.set(gameModel.getSortOrder(), gameDetailModel);
                            }
                        }
                    }

                    // Called on success, error and empty reply alike, so the spinner stops at the
                    // first reply even if other queries are still running.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }
}
