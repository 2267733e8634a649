/*
 * Shows the past drawings of one lottery game in a swipe-to-refresh list, loaded from Parse LIMIT
 * rows at a time by country, game name and region, with the newest drawFullDate first. The game
 * model travels through the fragment arguments and the saved state under one key. Once a host
 * activity exists, onViewStateRestored builds the adapter and starts the first fetch.
 * currentItemCount, shared by setup, refresh and the fetch callback, is the skip offset for the
 * next page.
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
import com.renralio.lottery.canada.adapters.SingleGameAdapter;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class SingleGameFragmentOld extends BaseGameFragment {

    private static final String CONFIGURATION = "configuration";
    private static final String GAME_MODELS = "gameModels";
    private static final String GAME_NAME = "gameName";
    private static final String COUNTRY = "country";
    private static final String REGION = "state";

    private static final String CURRENT_ITEM_COUNT = "currentItemCount";

    private static final int LIMIT = 10;

    /**
     * Returns a SingleGameFragment, not an instance of this class, carrying the model under
     * CONFIGURATION.
     */
    public static SingleGameFragment getInstance(GameModel gameModel) {
        Bundle args = new Bundle();
        args.putSerializable(CONFIGURATION, gameModel);

        SingleGameFragment fragment = new SingleGameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Counts all rows received for the current list, filtered or not, and serves as the skip for
     * the next appending page.
     */
    private int currentItemCount;
    private GameModel gameModel;

    private SingleGameAdapter singleGameAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is preferred over the arguments. Both hold the model under the same key, so
        // a recreated fragment keeps its game.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if(bundle != null) {
            gameModel = (GameModel) bundle.getSerializable(CONFIGURATION);
        }

        return inflater.inflate(R.layout.fragment_single_game, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(CONFIGURATION, gameModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Activity activity = getActivity();

        if(activity != null) {
            // A new view starts a new list, so the count of loaded rows starts again from 0.
            singleGameAdapter = new SingleGameAdapter(activity, gameModel, new ArrayList<GameDetailModel>());
            // Reset together with the new empty adapter, so the first fetch below starts at offset
            // 0.
            currentItemCount = 0;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

            recyclerView.setAdapter(singleGameAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);

            fetchNewDrawings(false);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, then reloads from offset 0. The fetch callback clears the list and
        // turns the spinner off.
        swipeRefreshLayout.setRefreshing(true);

        fetchNewDrawings(true);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {
        ParseQuery.getQuery(GameDetailModel.class)
                .whereEqualTo("country", gameModel.getCountry())
                .whereEqualTo("gameName", gameModel.getGameName())
                .whereEqualTo("state", gameModel.getRegion())
                .orderByDescending("drawFullDate")
                .setLimit(LIMIT)
                .setSkip(prepend ? 0 : currentItemCount)
                .findInBackground(new FindCallback<GameDetailModel>() {
                    @Override
                    public void done(List<GameDetailModel> drawings, ParseException e) {
                        // A null list leaves both the adapter and the count untouched. Only the
                        // spinner is reset below.
                        if(drawings != null) {
                            // A refresh starts from the top again: these rows replace the list.
                            if(prepend) {
                                singleGameAdapter.clear();
                                currentItemCount = 0;
                            }
                            if(singleGameAdapter.get(0) == null && !drawings.isEmpty()) {
                                GameDetailModel gameDetailModel = drawings.get(0);

                                if(gameDetailModel != null) {
                                    View view = getView();

                                    if(view != null) {

                                    }
                                }
                            }

                            // A game model without a jackpot keeps only drawings that have their
                            // own jackpot value.
                            if(SingleGameFragmentOld.this.gameModel.getJackpot() == null) {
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

                            // Adding the full page size, not the kept count, keeps the offset
                            // aligned with the server. If a page has 10 rows and 3 lack a jackpot,
                            // the list gains 7 and the next skip is 10.
                            currentItemCount += drawings.size();
                        }

                        // Reached for every answer, so a refresh spinner stops even when no rows
                        // arrive.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
