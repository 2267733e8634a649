/*
 * Lists the latest drawing for each game the current user has marked in their UserSpecificConfig
 * rows, in a RecyclerView with pull-to-refresh. The game list comes in through the arguments
 * written by getInstance and is written back in onSaveInstanceState. Once the view state is
 * restored, the adapter and refresh layout are built and fetchNewDrawings runs. Each fetch clears
 * the adapter, raises fetchNumber and issues Parse background queries per game: the user's config
 * rows, and the newest GameDetailModel matching the game's country, name and region. Callbacks
 * from an earlier fetch return without touching the adapter or the spinner.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.FavoriteGamesAdapter;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.UserSpecificConfig;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGamesFragment extends BaseGameFragment {

    private String theAdUnitID;

    /**
     * Parse column names used to match GameDetailModel rows; the REGION constant selects the
     * "state" column.
     */
    private static final String REGION = "state";

    private static final String COUNTRY = "country";

    private static final String GAME_NAME = "gameName";

    /**
     * Bundle key for the game list, used both in the arguments and in the saved state.
     */
    private static final String MODEL = "model";

    private Button searchButton;
    private ArrayList<GameModel> gameModels;


    /**
     * The list is stored with putSerializable, which ArrayList allows, so the framework can keep
     * it with the fragment's arguments.
     */
    public static FavoriteGamesFragment getInstance(ArrayList<GameModel> gameModels) {

        Bundle args = new Bundle();
        args.putSerializable(MODEL, gameModels);
        FavoriteGamesFragment gamesFragment = new FavoriteGamesFragment();
        gamesFragment.setArguments(args);
        return gamesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle;
        // Saved state takes priority over the arguments, so after recreation the list written by
        // onSaveInstanceState is used. If both are null, gameModels keeps its previous value.
        if(savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }

        if(bundle != null) {
            gameModels = (ArrayList<GameModel>)bundle.getSerializable(MODEL);
        }


        return inflater.inflate(R.layout.fragment_fav_games, container, false);
    }



    private FavoriteGamesAdapter favoriteGamesAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    // Numbers the fetches, so an earlier fetch's callbacks leave a later fetch's rows alone.
    private int fetchNumber;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(MODEL, gameModels);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Setup happens here because getView() is non-null by now. Without an attached activity
        // nothing is built, and later calls to onRefresh or fetchNewDrawings would find null
        // fields.
        Activity activity = getActivity();
        if(activity != null) {

            Log.d("positiontrue", "favfrag");

            // The adapter starts with no drawings; fetchNewDrawings fills it as callbacks arrive.
            favoriteGamesAdapter = new FavoriteGamesAdapter(activity, gameModels, new ArrayList<GameDetailModel>());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

            recyclerView.setAdapter(favoriteGamesAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);

            swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.orange_500, R.color.orange_700);

            fetchNewDrawings(false);

            AppConfiguration appConfiguration = ConfigurationService.getAppConfiguration(getActivity());

            appConfiguration.getAdUnitId();

            Answers.getInstance().logCustom(new CustomEvent("All Games"));
        }



    }

    @Override
    public void onRefresh () {
        // Shows the spinner until the first detail callback of the current fetch hides it.
        swipeRefreshLayout.setRefreshing(true);
        fetchNewDrawings(false);
    }

    @Override
    protected void fetchNewDrawings(final boolean prepend) {

        // Clearing and then incrementing marks every callback from older fetches as stale. For
        // example, if fetch 1 is in flight and a refresh starts fetch 2, fetchNumber becomes 2 and
        // fetch 1's callbacks compare 1 with 2 and return.
        favoriteGamesAdapter.set(new ArrayList<GameDetailModel>());
        final int thisFetch = ++fetchNumber;

        // One config query per game index i, each returning all of the user's rows. The "position"
        // string of each row is parsed as an int and compared with i, and a text that is not a
        // decimal integer makes parseInt throw inside the callback.
        for(int i = 0; i < gameModels.size(); i++){

            ParseQuery<UserSpecificConfig> query = ParseQuery.getQuery(UserSpecificConfig.class);
            query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());

            final int finalI = i;

            query.findInBackground(new FindCallback<UserSpecificConfig>() {
                @Override
                public void done(List<UserSpecificConfig> userConfList, ParseException e) {
                    if (thisFetch != fetchNumber) return; // a later fetch cleared the rows
                    if (e == null) {

                        for(int x = 0; x < userConfList.size(); x++){

                            int userFavGamePosition = Integer.parseInt(userConfList.get(x).getString("position"));

                            if(finalI == userFavGamePosition) {
                                Log.d("positionstuffy", String.valueOf(x) + " + " + String.valueOf(x));

                                favoriteGamesAdapter.add(null);
                            }

                        }


                    } else {

                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        }

        // For each game, the newest drawing by drawFullDate that matches the game's country, name
        // and region. When none is found, gameDetailModel is null, nothing is added and only the
        // spinner is cleared.
        for(final GameModel gameModel : gameModels) {
            ParseQuery.getQuery(GameDetailModel.class)
                    .whereEqualTo(COUNTRY, gameModel.getCountry())
                    .whereEqualTo(GAME_NAME, gameModel.getGameName())
                    .whereEqualTo(REGION, gameModel.getRegion())
                    .orderByDescending("drawFullDate")
                    .getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(final GameDetailModel gameDetailModel, ParseException e) {
                            if (thisFetch != fetchNumber) return; // a later fetch cleared the rows
                            if (gameDetailModel != null) {

                                // For a found drawing, the user's config rows are queried again
                                // for every game index x. A row whose position equals x, where the
                                // game at x has the drawing's name, passes the drawing to the
                                // adapter. For example, with a drawing for the game at index 2 and
                                // a row with position "2", set is called; a row with position "0"
                                // adds nothing unless game 0 has the same name.
                                for(int x = 0; x < gameModels.size(); x++){

                                    GameModel gameModel = gameModels.get(x);


                                    Log.d("positionstuff", String.valueOf(x));

                                    ParseQuery<UserSpecificConfig> query = ParseQuery.getQuery(UserSpecificConfig.class);

                                    query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());

                                    final int finalX = x;

                                    query.findInBackground(new FindCallback<UserSpecificConfig>() {
                                        @Override
                                        public void done(List<UserSpecificConfig> userConfList, ParseException e) {
                                            if (thisFetch != fetchNumber) return; // a later fetch cleared the rows
                                            if (e == null) {

                                                for(int i = 0; i < userConfList.size(); i++){

                                                    int userFavGamePosition = Integer.parseInt(userConfList.get(i).getString("position"));

                                                    if(finalX == userFavGamePosition) {
                                                        Log.d("positionstuff", String.valueOf(finalX) + " + " + String.valueOf(i));



                                                        if(gameModel.getGameName().equals(gameDetailModel.getGameName())){
                                                            favoriteGamesAdapter.set(gameDetailModel);
                                                        }

                                                    }

                                                }


                                            } else {
                                                Log.d("score", "Error: " + e.getMessage());
                                            }
                                        }
                                    });

                                }

                            }
                            // Runs for every current detail callback, whether or not a drawing was
                            // found, so the first one to finish hides the spinner; stale callbacks
                            // have already returned above.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

}
