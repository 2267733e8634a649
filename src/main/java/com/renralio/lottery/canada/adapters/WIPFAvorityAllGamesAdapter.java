/*
 * Turns a list of lottery draw records into RecyclerView cards, pairing each record with the
 * configuration entry in gameModels that has the same game name. Each bind does the same steps in
 * order: it sets the tap handlers (detail or jackpot-analysis screens, a selection event on the
 * Bus, or a favorite saved to Parse), fills the draw dates and the last and next jackpot texts,
 * and draws the bonus, tertiary and primary number balls, whose layout and colours depend on the
 * game name. Some values come from background Parse queries whose callbacks write into the holder
 * later, but only if it still shows the same row. The games list belongs to the caller, and add
 * and the two set methods change it and then refresh every visible row.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.controllers.JackpotAnalysisWebViewActivity;
import com.renralio.lottery.canada.controllers.MoreGameDetailsActivity;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.UserSpecificConfig;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.models.Configuration;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.Bus;
import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.StringUtilities;
import com.parse.GetCallback;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card adapter for the all-games list. Each row binds one GameDetailModel from games and looks up
 * display data in the gameModels list, matched by game name.
 */
public class WIPFAvorityAllGamesAdapter extends RecyclerView.Adapter<WIPFAvorityAllGamesAdapter.ViewHolder>{

    /**
     * Caches the card's child views once per inflated card, so each bind can reach them without
     * searching the view tree again. The holder is reused for other rows, which is why bind resets
     * or clears these views instead of assuming they start empty.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout tertiaryBlock;
        public TextView jackpotAnalysis;
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;

        public TextView gameName;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;

        public final ImageView favoriteIcon;
        public TextView nextDrawing;
        public TextView nextDrawingCountdown;
        public TextView nextDrawingJackpot;
        public FrameLayout headlineBlock;
        public FrameLayout hotNumbersJumpBlock;
        public FrameLayout frequencyJumpBlock;
        public FrameLayout pastResultsJumpBlock;
        public FrameLayout moreOptionsJumpBlock;
        public RelativeLayout hideBlock;

        /**
         * Each findViewById result is cast to the class the bind code expects. If the view at an
         * id in include_all_games_card_v3 has another class, building the holder throws
         * ClassCastException. If an id is missing from the layout, the field is left null.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            tertiaryBlock = (LinearLayout) itemView.findViewById(R.id.tertiary_block);
            headlineBlock = (FrameLayout) itemView.findViewById(R.id.headline_block);
            pastResultsJumpBlock = (FrameLayout) itemView.findViewById(R.id.past_results_jump_block);
            moreOptionsJumpBlock = (FrameLayout) itemView.findViewById(R.id.more_options_jump_block);
            hideBlock = (RelativeLayout) itemView.findViewById(R.id.hideBlock);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
            jackpotAnalysis = (TextView) itemView.findViewById(R.id.jackpot_analysis_textView);
            ballBlock = (FlowLayout) itemView.findViewById(R.id.ball_block);
            bonusBallBlock = (LinearLayout) itemView.findViewById(R.id.bonus_ball_block);

            gameName = (TextView) itemView.findViewById(R.id.game_name);
            lastDrawing = (TextView) itemView.findViewById(R.id.last_drawing);
            lastDrawingJackpot = (TextView) itemView.findViewById(R.id.last_drawing_jackpot);

            nextDrawing = (TextView) itemView.findViewById(R.id.next_drawing);
            nextDrawingCountdown = (TextView) itemView.findViewById(R.id.next_drawing_countdown);
            nextDrawingJackpot = (TextView) itemView.findViewById(R.id.next_drawing_jackpot);
        }


    }



    /**
     * Rows come from this list, and the adapter position indexes it directly. It may be null: the
     * count is then zero and bind does nothing. It is the caller's own list object, not a copy, so
     * add and set(position, ...) change the caller's list as well.
     */
    private List<GameDetailModel> games;
    /**
     * Used to get the inflater, strings and colours, and to start activities from the click
     * handlers. Those intents carry no FLAG_ACTIVITY_NEW_TASK, so this is expected to be an
     * Activity context.
     */
    private Context context;
    /**
     * Configuration entries, matched to each row by game name during bind.
     */
    private ArrayList<GameModel> gameModels;
    public String showFavIcon;

    /**
     * Keeps references to both lists. gameModels needs an entry for every game name that can
     * appear in games, because bind and every click handler read gameModels through the index
     * found by name.
     */
    public WIPFAvorityAllGamesAdapter(Context context,ArrayList<GameModel> gameModels, ArrayList<GameDetailModel> games){
       this.context = context;
       this.games=games;
        this.gameModels = gameModels;
   }


    @Override
    public WIPFAvorityAllGamesAdapter.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int viewType) {
        // The parent is passed so the card's root gets proper RecyclerView layout params.
        // attachToRoot is false because RecyclerView adds the view itself, and a view that already
        // has a parent would make that fail.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_all_games_card_v3, viewGroup,false);

                return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Ball and container layouts below are inflated with a null parent, so the layout_*
        // attributes on their root elements are ignored. They get default params from the
        // LinearLayout or FlowLayout they are added to.
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // For a null list or a position past the end, the method returns without touching the
        // holder, so it keeps whatever the previous row left in it.
        if (games != null && games.size() > position) {

            final GameDetailModel game = games.get(position);
            if (game !=null ) {
                // Index of this game's entry in gameModels, matched by name. Every later
                // gameModels.get(gamePosition) depends on it. The click handlers capture the
                // index, not the entry, so they read gameModels at tap time. If the list changes
                // between bind and tap, the same index can point at a different game.
                final int gamePosition = GameModel.indexOfGame(gameModels, game.getGameName());

                // Built on every bind, but it is only posted when the past-results block is
                // tapped.
                GameSelectedBroadcast gameSelectedBroadcast = new GameSelectedBroadcast();
                gameSelectedBroadcast.setGameDetailModel(game);

                final AppConfiguration configuration = ConfigurationService.getAppConfiguration(context);
                ///**** GOTO More Game Details Screen *****////
                viewHolder.headlineBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // All extras except gameName and gameJackpot are read from the
                        // configuration entry at tap time. gameJackpot is the draw's integer
                        // jackpot formatted by dollarsFromInteger, while modelJackpot is the
                        // configuration's own jackpot string. The keys must match those that
                        // MoreGameDetailsActivity reads.
                        Intent moreOptionsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName",game.getGameName());
                        moreOptionsIntent.putExtra("state",gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country",gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());
                        moreOptionsIntent.putExtra("jackpotAnalysisUrl", gameModels.get(gamePosition).getJackpotAnalysisURL());
                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));

                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        context.startActivity(moreOptionsIntent);
                    }
                });
                ///**** GOTO Past Results ****////
                viewHolder.pastResultsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter does not navigate here. It only hands the draw to whatever
                        // is subscribed to this event type on the Bus.
                        Bus.getInstance().post(gameSelectedBroadcast);
                    }
                });
                ///**** GOTO MORE OPTIONS ****////
                viewHolder.moreOptionsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same screen and extras as the headline tap, except jackpotAnalysisUrl is
                        // not put. The activity gets no value under that key when opened from
                        // here.
                        Intent moreOptionsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName",game.getGameName());
                        moreOptionsIntent.putExtra("state",gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country",gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());
                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));

                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        context.startActivity(moreOptionsIntent);
                    }
                });
                ///***** FAVORITE ICON SAVE to Config *****////
                viewHolder.favoriteIcon.setImageResource(R.drawable.grey_star);
                viewHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The star turns yellow at once, before the query runs. Nothing here sets
                        // it back if the query or the save fails.
                        viewHolder.favoriteIcon.setImageResource(R.drawable.yellow_star);

                        // Fetches the first Configuration whose packageName is "baseConfig".
                        // NETWORK_ELSE_CACHE tries the network first and uses the cached result
                        // only if the network request fails.
                        ParseQuery<Configuration> query = ParseQuery.getQuery(Configuration.class);

                        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
                        query.whereEqualTo("packageName","baseConfig");
                        query.getFirstInBackground(new GetCallback<Configuration>() {
                            @Override
                            public void done(Configuration object, com.parse.ParseException e) {

                                // If no object arrives (the query failed or matched nothing),
                                // nothing is saved and the star stays yellow.
                                if (object != null) {
                                    JSONObject appConfiguration = object.getAppConfiguration();

                                    if (appConfiguration != null){

                                        Log.d("appConfiff", appConfiguration.toString());

                                        // This game entry is built from the game's entry in
                                        // gameModels. Only the gameName value comes from the draw
                                        // model.
                                        JSONObject gameConfig = new JSONObject();
                                        // If any put throws, the catch only prints the trace and
                                        // execution goes on. The partly filled gameConfig is still
                                        // appended below with the keys added before the failure.
                                        try {
                                            gameConfig.put("adUnitId",gameModels.get(gamePosition).getAdUnitId());
                                            gameConfig.put("country",gameModels.get(gamePosition).getCountry());
                                            gameConfig.put("displayName",gameModels.get(gamePosition).getDisplayName());
                                            gameConfig.put("gameName",game.getGameName());
                                            gameConfig.put("frequency",gameModels.get(gamePosition).getFrequencyURL());
                                            gameConfig.put("hotColdNumbers",gameModels.get(gamePosition).getHotColdNumbersUrl());
                                            gameConfig.put("jackpotAnalysis",gameModels.get(gamePosition).getJackpotAnalysisURL());
                                            gameConfig.put("payoutImage",gameModels.get(gamePosition).getPayoutImageURL());
                                            gameConfig.put("prizePayouts",gameModels.get(gamePosition).getPrizePayoutsUrl());
                                            gameConfig.put("groupId",gameModels.get(gamePosition).getGroupId());
                                            gameConfig.put("id",gameModels.get(gamePosition).getId());
                                            gameConfig.put("jackpot",gameModels.get(gamePosition).getJackpot());
                                            gameConfig.put("region",gameModels.get(gamePosition).getRegion());
                                            gameConfig.put("secondaryResultsLabel",gameModels.get(gamePosition).getSecondaryResultsLabel());
                                            gameConfig.put("sortOrder",gameModels.get(gamePosition).getSortOrder());
                                            // The key is written exactly as spelled here. Code
                                            // that reads the saved configuration must use this
                                            // same key name.
                                            gameConfig.put("tertiarysortOrderResultsLabel",gameModels.get(gamePosition).getTertiaryResultsLabel());

                                            Log.d("appConfiff", gameConfig.toString());

                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }

                                        try {


                                            // This local games is a JSONArray and hides the
                                            // adapter's list field inside this block. In org.json,
                                            // getJSONArray returns the array stored inside
                                            // appConfiguration, so the put adds the entry to
                                            // appConfiguration itself. If "games" is missing or is
                                            // not an array, JSONException skips the whole save.
                                            JSONArray games = appConfiguration.getJSONArray("games");
                                            games.put(gameConfig);

                                            UserSpecificConfig userInfo = new UserSpecificConfig();
                                            // The whole base configuration, with this game
                                            // appended, is stored on the new per-user object under
                                            // "userAppConfig".
                                            userInfo.put("userAppConfig",appConfiguration);
                                            userInfo.put("userId", ParseUser.getCurrentUser().getObjectId());
                                            // The game's position in gameModels is stored as a
                                            // string alongside the config. Each tap saves a new
                                            // object; nothing removes or merges earlier saves.
                                            userInfo.put("position", String.valueOf(gamePosition));
                                            userInfo.put("userParse" ,ParseUser.getCurrentUser());

                                            // Returns without waiting for the save. A failed save
                                            // is not reported or retried here.
                                            userInfo.saveInBackground();

                                           // Logs the adapter position captured at bind time, not
                                           // gamePosition.
                                           Log.d("appConfiff", String.valueOf(position));

                                        } catch (JSONException ex){
                                            ex.printStackTrace();
                                        }

                                    }

                                }
                            }
                        });

                        // Runs as soon as the query has been started, before its done callback
                        // fires.
                        Log.d("gameModel", configuration.toString());

                        Log.d("gameModels", String.valueOf(gameModels.get(gamePosition).getPayoutImageURL()));

                    }
                });


                // lastDrawing is written only when the draw date is present.
                Calendar calendar = game.getDrawingDate();
                if (calendar != null) {

                    viewHolder.lastDrawing.setText(DateUtilities.longDateFromCalendar(calendar));
                }


                calendar = game.getNextDrawingDate();
                if (calendar != null) {
                    // The next draw date goes into nextDrawingCountdown. The nextDrawing view is
                    // not written by bind.
                    viewHolder.nextDrawingCountdown.setText(DateUtilities.longDateFromCalendar(calendar));
                }
                ////*** Set the Stuff for All Games Card ****


                for (GameModel gameModel : gameModels) {

                    // The title is overwritten on each pass, before the name test. After the loop
                    // it shows the matching model's display name, because the loop breaks there,
                    // or the last model's name if none match. Example: with models A, B, C and a
                    // draw matching B, the loop stops at B and the title shows B's display name.
                    viewHolder.gameName.setText(gameModel.getDisplayName());

                    // The whole jackpot and results section runs only for the first model whose
                    // name equals the draw's name (String.equals, so case counts). If no model
                    // matches, that section is skipped and only the primary balls below are drawn.
                    if (gameModel.getGameName().equals(game.getGameName())) {


                        // Last-draw jackpot text, in order of precedence: the draw's own
                        // thisJackpot text; then the model's jackpot string, with fixed text for
                        // two game names and for the placeholder amount; then a Parse lookup; then
                        // the "prize varies" string.
                        if (game.getThisJackpot() != null) {

                            viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());

                        } else if (gameModel.getJackpot() != null) {
                            // For these two names the fixed text wins over any jackpot value
                            // stored in the model.
                            if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")){

                                viewHolder.lastDrawingJackpot.setText("1K a Week for Life");

                            } else if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                                // placeholder jackpot value stands for a varying prize

                                viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                            } else {

                                // The model's jackpot is already a display string, so it is shown
                                // unformatted.
                                viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                            }

                        } else if (game.getJackpot() != null || gameModel.getJackpot() != null) {


                            // Fallback fetch for this draw's record by state, name and draw date.
                            // It runs on every bind that reaches this branch, and the callback
                            // writes to this holder only while it still shows this row.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            // The previous branch catches any non-null model jackpot, so this
                            // query runs only when the model's jackpot is null and the draw's
                            // integer jackpot is not.
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("gameName", game.getGameName());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                                // Added to the equality on drawFullDate, this also requires the
                                // record's jackpotDate to be no later than this draw's date.
                                query.whereLessThanOrEqualTo("jackpotDate", game.getDrawFullDate());

                                    query.orderByDescending("drawFullDate");
                                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                        @Override
                                        public void done(GameDetailModel game, com.parse.ParseException e) {
                                            // The callback's game parameter hides the outer draw.
                                            // getAdapterPosition returns NO_POSITION (-1) while
                                            // the holder is detached or an adapter update is
                                            // pending layout, so results are also dropped in those
                                            // cases.
                                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                            if (game == null) {

                                                // A missing record and a failed query both end here,
                                                // since the query delivers a null object in either
                                                // case.
                                                viewHolder.lastDrawingJackpot.setText("Updating Shortly");
                                            } else {
                                                Integer futureJackpot = game.getJackpot();
                                                // A zero jackpot is treated like a missing one. For
                                                // example, 0 shows the prize_amount_varies string,
                                                // while 5000000 shows dollarsFromInteger(5000000).
                                                if (futureJackpot != null && futureJackpot != 0) {

                                                        viewHolder.lastDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));
                                                } else {

                                                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                                }
                                            }
                                        }
                                    });



                        } else {

                            // Reached when the draw has neither a thisJackpot text nor an integer
                            // jackpot, and the model has no jackpot.
                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                        }

                        //// FOR NEXT DRAWING JACKPOT

                        if (game.getNextJackpot() !=null){

                            // Next-draw jackpot follows the same order as the last-draw jackpot,
                            // starting from the draw's nextJackpot text.
                            viewHolder.nextDrawingJackpot.setText(game.getNextJackpot());

                        } else if (gameModel.getJackpot() != null) {
                            if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")){

                                viewHolder.nextDrawingJackpot.setText("1K a Week for Life");

                            } else if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {

                                viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                            } else {

                                viewHolder.nextDrawingJackpot.setText(gameModel.getJackpot());
                            }

                        } else if (game.getJackpot() != null || gameModel.getJackpot() != null){


                            // As above, this runs only when the model's jackpot is null and the
                            // draw's integer jackpot is not. There is no jackpotDate bound here.
                            // Results are sorted by jackpotDate, newest first, so getFirst returns
                            // the match with the latest jackpotDate.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("gameName", game.getGameName());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            query.orderByDescending("jackpotDate");
                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel game, com.parse.ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    if (game == null) {
                                        // When nothing is found, this branch only logs.
                                        // nextDrawingJackpot keeps the text it had, which may have
                                        // been set for an earlier row shown in this holder.
                                        Log.d("score", "The getFirst request failed.");
                                    } else {
                                        Integer futureJackpot = game.getJackpot();
                                        if (futureJackpot != null && futureJackpot != 0) {

                                            viewHolder.nextDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));

                                        } else {

                                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                                        }
                                    }
                                }
                            });





                        } else {

                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                        }



                        // END NEXT JACKPOT


                        if (gameModel.getGameName().equals("MEGA Millions") || gameModel.getGameName().equals("Powerball")) {

                            // The link is shown only for these two names and only when the URL is
                            // set. Otherwise it is set to GONE, so a recycled holder does not keep
                            // a visible link or an old listener.
                            if (gameModels.get(gamePosition).getJackpotAnalysisURL() != null) {

                                viewHolder.jackpotAnalysis.setVisibility(View.VISIBLE);
                                viewHolder.jackpotAnalysis.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent seeJackpotAnalysisIntent = new Intent(context, JackpotAnalysisWebViewActivity.class);
                                        // The URL is read again at tap time through gamePosition,
                                        // not captured from the check above.
                                        seeJackpotAnalysisIntent.putExtra("jackpotAnalysisUrl", gameModels.get(gamePosition).getJackpotAnalysisURL());
                                        seeJackpotAnalysisIntent.putExtra("gameName",game.getGameName());
                                        seeJackpotAnalysisIntent.putExtra("state",gameModels.get(gamePosition).getRegion());
                                        seeJackpotAnalysisIntent.putExtra("country",gameModels.get(gamePosition).getCountry());
                                        context.startActivity(seeJackpotAnalysisIntent);
                                    }
                                });

                            } else {

                                viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                            }
                        } else {


                            viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                        }

                        // Cleared before refilling. Holders are recycled, and addView would
                        // otherwise stack these balls on top of an earlier row's.
                        viewHolder.bonusBallBlock.removeAllViews();
                        // Daily Derby's bonus value is drawn inside its own primary layout further
                        // down, so it is skipped here.
                        if (!gameModel.getGameName().equals("Daily Derby")) {

                            List<String> secondaryResults = game.getBonusBall();
                            if (secondaryResults != null && !secondaryResults.isEmpty()) {
                                // One include_bonus_ball container per row, holding a label and
                                // the balls. A non-empty label gets a colon appended, so "Bonus"
                                // shows as "Bonus:". An empty label leaves the layout's default
                                // text.
                                View v = inflater.inflate(R.layout.include_bonus_ball, null);

                                String resultsLabel = gameModel.getSecondaryResultsLabel();
                                if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                                    TextView lbl = (TextView) v.findViewById(R.id.results_label);
                                    lbl.setText(resultsLabel + ":");
                                }

                                // This local bonusBallBlock is the inner row of the inflated
                                // container, not the holder field of the same name. Balls go into
                                // it, and then the whole container goes into the holder.
                                LinearLayout bonusBallBlock = (LinearLayout) v.findViewById(R.id.bonus_ball_block);
                                for (String result : secondaryResults) {
                                    View ball;
                                    // EuroMillions uses the star layout. The code below still
                                    // looks up R.id.number and R.id.ic_ball in that view, so
                                    // include_star must define both ids.
                                    if (game.getGameName().equals("EuroMillions")) {

                                        ball = inflater.inflate(R.layout.include_star, null);
                                    } else {

                                        ball = inflater.inflate(R.layout.include_ball, null);
                                    }
                                    TextView numberView = (TextView) ball.findViewById(R.id.number);

                                    numberView.setText(result);

                                    ////For Extended Games
                                    final ImageView imgView = (ImageView) ball.findViewById(R.id.ic_ball);
                                    // Colour groups by exact draw name: white text on red for
                                    // these four, purple for Thunderball, dark text on green for
                                    // three names, a hidden ball image for Classic Lotto, and dark
                                    // text on gold for every other name.
                                    if (game.getGameName().equals("Lotto Max") ||
                                            game.getGameName().equals("Lotto 6/49") ||
                                            game.getGameName().equals("LOTTO") ||
                                            game.getGameName().equals("Powerball")) {

                                        numberView.setTextColor(context.getResources().getColor(R.color.white));
                                        imgView.setColorFilter(context.getResources().getColor(R.color.red));
                                    } else if (game.getGameName().equals("Thunderball")) {

                                        numberView.setTextColor(context.getResources().getColor(R.color.white));
                                        imgView.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                                    } else if (game.getGameName().equals("Cash4Life") || game.getGameName().equals("Money Ball") || game.getGameName().equals("Super Cash")) {

                                        numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                        imgView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                    } else if (game.getGameName().equals("Classic Lotto")) {

                                        // INVISIBLE keeps the image's space, so the number stays
                                        // in place. Its text colour stays as set in the layout.
                                        imgView.setVisibility(View.INVISIBLE);
                                    } else {

                                        numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                        imgView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                                    }

                                    bonusBallBlock.addView(ball);

                                }
                                viewHolder.bonusBallBlock.addView(v);
                            }
                        }

                        // Cleared and refilled from the draw's own tertiary results. For three
                        // game names, a query callback below may later replace this content.
                        viewHolder.tertiaryBlock.removeAllViews();
                        List<String> tertiaryResults = game.getTertiaryResults();

                        if (tertiaryResults != null && !tertiaryResults.isEmpty() ) {
                            View tertiaryView = inflater.inflate(R.layout.include_bonus_ball, null);

                            String resultsLabel = gameModel.getTertiaryResultsLabel();
                            if (!StringUtilities.isNullOrEmpty(resultsLabel)) {

                                TextView lbl = (TextView) tertiaryView.findViewById(R.id.results_label);
                                lbl.setText(resultsLabel + ":");
                            }

                            LinearLayout bonusBallBlock = (LinearLayout) tertiaryView.findViewById(R.id.bonus_ball_block);
                            for (String result : tertiaryResults) {
                                // Tertiary values always use the plain ball layout: green for
                                // Powerball and gold for every other name.
                                View ball = inflater.inflate(R.layout.include_ball, null);
                                TextView numberView = (TextView) ball.findViewById(R.id.number);
                                numberView.setText(result);

                                final ImageView t_imgView = (ImageView) ball.findViewById(R.id.ic_ball);
                                if (game.getGameName().equals("Powerball")) {

                                    numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    t_imgView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                } else {


                                    numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    t_imgView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                                }

                                bonusBallBlock.addView(ball);

                            }
                            viewHolder.tertiaryBlock.addView(tertiaryView);
                        }
                        // The multiplier is read from a separate MEGA Millions record with state
                        // fixed to "Florida" and the same drawFullDate, whatever the model's
                        // region. The callback clears tertiaryBlock before it checks the result.
                        // With no record or an empty value, the block ends up empty even if
                        // tertiary results were drawn above.
                        if (gameModel.getGameName().equals("MEGA Millions")) {
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("gameName", "MEGA Millions");
                            query.whereEqualTo("state", "Florida");
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                @Override
                                public void done(GameDetailModel object, com.parse.ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (object != null) {
                                        // Read by raw key and cast to String. A value of another
                                        // type stored under that key would throw
                                        // ClassCastException inside the callback.
                                        String number = (String) object.get("number_megaplier");
                                        if (!StringUtilities.isNullOrEmpty(number)) {
                                            View v = inflater.inflate(R.layout.include_bonus_ball, null);

                                            // gameModel is the loop variable captured when the
                                            // callback was created. The loop breaks on this pass,
                                            // so it is still the matched model.
                                            String resultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                                                TextView lbl = (TextView) v.findViewById(R.id.results_label);
                                                lbl.setText(resultsLabel + ":");
                                            }

                                            LinearLayout bonusBallBlock = (LinearLayout) v.findViewById(R.id.bonus_ball_block);
                                            View ball = inflater.inflate(R.layout.include_ball, null);
                                            TextView numberView = (TextView) ball.findViewById(R.id.number);
                                            numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            numberView.setText(number);

                                            final ImageView t_imgView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            t_imgView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            bonusBallBlock.addView(ball);

                                            viewHolder.tertiaryBlock.addView(v);
                                        }

                                    }
                                }
                            });
                        } else if (gameModel.getGameName().equals("Money Ball")) {

                            // Gold Ball 1
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            // For Money Ball, the tertiary value is ball 1 of the "Gold Ball"
                            // record in the model's region for the same draw date.
                            query.whereEqualTo("gameName", "Gold Ball");
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                @Override
                                public void done(GameDetailModel object, com.parse.ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (object != null) {

                                        String number = object.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(number)) {

                                            View v = inflater.inflate(R.layout.include_bonus_ball, null);

                                            String resultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(resultsLabel)) {

                                                TextView lbl = (TextView) v.findViewById(R.id.results_label);
                                                lbl.setText(resultsLabel + ":");
                                            }

                                            LinearLayout bonusBallBlock = (LinearLayout) v.findViewById(R.id.bonus_ball_block);
                                            View ball = inflater.inflate(R.layout.include_ball, null);
                                            TextView numberView = (TextView) ball.findViewById(R.id.number);
                                            numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            numberView.setText(number);

                                            final ImageView t_imgView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            t_imgView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            bonusBallBlock.addView(ball);

                                            viewHolder.tertiaryBlock.addView(v);
                                        }
                                    }
                                }
                            });
                        } else if (gameModel.getGameName().equals("Lotto")) {

                            // Lotto XTRA
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            // This matches "Lotto" exactly, which is not the same as the "LOTTO"
                            // name used for colouring above. The value is ball 1 of the "Lotto
                            // XTRA" record in the same region and draw date.
                            query.whereEqualTo("gameName", "Lotto XTRA");
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                @Override
                                public void done(GameDetailModel object, com.parse.ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (object != null) {

                                        String number = object.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(number)) {

                                            View v = inflater.inflate(R.layout.include_bonus_ball, null);

                                            String resultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(resultsLabel)) {

                                                TextView lbl = (TextView) v.findViewById(R.id.results_label);
                                                lbl.setText(resultsLabel + ":");
                                            }

                                            LinearLayout bonusBallBlock = (LinearLayout) v.findViewById(R.id.bonus_ball_block);
                                            View ball = inflater.inflate(R.layout.include_ball, null);
                                            TextView numberView = (TextView) ball.findViewById(R.id.number);
                                            numberView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            numberView.setText(number);

                                            final ImageView t_imgView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            t_imgView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            bonusBallBlock.addView(ball);

                                            viewHolder.tertiaryBlock.addView(v);
                                        }
                                    }
                                }
                            });
                        }
                        // Stops at the first matching model. A later model with the same name is
                        // never used.
                        break;
                    }
                }
                ////****Handle Primary Results ***
                viewHolder.ballBlock.removeAllViews();

                // Primary balls are drawn after the model loop, whether or not a model matched. A
                // String switch compares with equals, so case counts. A null game name throws
                // NullPointerException here.
                View ballView;
                int i;
                switch (game.getGameName()) {
                    case "All or Nothing Morning":
                    case "All or Nothing Day":
                    case "All or Nothing Evening":
                    case "All or Nothing Night":
                    case "Keno Atlantic":
                        // Slots 1 to 31 are read with getBallNumber. Empty slots are skipped, but
                        // they still count toward row breaks, because the break test uses i and
                        // not the number of balls added. All or Nothing starts a new row at i = 6,
                        // 12, 18, 24, 30, so 12 numbers make two rows of six. Keno Atlantic takes
                        // the five-slot branch: 20 numbers give rows at 5, 10, 15 and 20, then
                        // rows with no balls at 25 and 30.
                        LinearLayout rowLayout = new LinearLayout(context);
                        for (i = 1; i <= 31; i++) {

                            String number = game.getBallNumber(i);

                            if (!StringUtilities.isNullOrEmpty(number)) {

                                ballView = inflater.inflate(R.layout.include_ball, null);
                                TextView numberView = (TextView) ballView.findViewById(R.id.number);
                                numberView.setText(number);
                                rowLayout.addView(ballView);
                            }
                            if (game.getGameName().contains("All or Nothing")) {

                                if (i % 6 == 0) {

                                    viewHolder.ballBlock.addView(rowLayout);
                                    rowLayout = new LinearLayout(context);
                                }

                            } else if (game.getGameName().contains("Lotto D") || game.getGameName().contains("Lucky Links Night")) {

                                if (i % 4 == 0) {

                                    viewHolder.ballBlock.addView(rowLayout);
                                    rowLayout = new LinearLayout(context);
                                }
                            } else {

                                if (i % 5 == 0) {

                                    viewHolder.ballBlock.addView(rowLayout);
                                    rowLayout = new LinearLayout(context);
                                }
                            }
                        }
                        break;
                    case "Lotto D":
                    case "Evening Keno":
                    case "Midday Keno":
                    case "Banco":
                        // Lotto D matches the four-slot branch, and the three other names use five
                        // slots. For example, Banco with 20 numbers adds rows at i = 5, 10, 15 and
                        // 20. Lotto D with 8 numbers adds rows at 4 and 8.
                        LinearLayout secondRowLayout = new LinearLayout(context);
                        for (i = 1; i <= 31; i++) {

                            String number = game.getBallNumber(i);

                            if (!StringUtilities.isNullOrEmpty(number)) {

                                ballView = inflater.inflate(R.layout.include_ball, null);
                                TextView numberView = (TextView) ballView.findViewById(R.id.number);
                                numberView.setText(number);
                                secondRowLayout.addView(ballView);
                            }

                            if (!game.getGameName().contains("Lotto D") && !game.getGameName().contains("Lucky Links Night")) {

                                if (i % 5 == 0) {

                                    viewHolder.ballBlock.addView(secondRowLayout);
                                    secondRowLayout = new LinearLayout(context);
                                }
                            } else if (i % 4 == 0) {

                                viewHolder.ballBlock.addView(secondRowLayout);
                                secondRowLayout = new LinearLayout(context);
                            }
                        }
                        break;
                    case "Daily Derby":
                        // Balls 1 to 3 go into three fixed fields, and number_4 takes the bonus
                        // list. The loop overwrites that field on each pass, so only the last
                        // element shows: a list of "2" and "7" shows "7". A null list leaves the
                        // layout's default text.
                        ballView = inflater.inflate(R.layout.include_daily_derby, null);
                        TextView derbyText = (TextView) ballView.findViewById(R.id.number_1);
                        derbyText.setText(game.getBallNumber(1));

                        derbyText = (TextView) ballView.findViewById(R.id.number_2);
                        derbyText.setText(game.getBallNumber(2));

                        derbyText = (TextView) ballView.findViewById(R.id.number_3);
                        derbyText.setText(game.getBallNumber(3));

                        ArrayList<String> secondaryResults = game.getBonusBall();
                        if (secondaryResults != null) {

                            derbyText = (TextView) ballView.findViewById(R.id.number_4);
                            for (String result : secondaryResults) {
                                derbyText.setText(result);
                            }
                        }
                        viewHolder.ballBlock.addView(ballView);
                        break;
                    default:
                        // Each non-empty slot from 1 to 31 becomes one view added straight to the
                        // FlowLayout, which wraps the views onto new lines.
                        for (i = 1; i <= 31; i++) {

                            String number = game.getBallNumber(i);

                            if (!StringUtilities.isNullOrEmpty(number)) {
                                // The layout is chosen per ball. Each case assigns ballView before it
                                // is used below.
                                switch (game.getGameName()) {

                                    case "Guaranteed Million Draw":
                                    case "Astro":
                                    case "Post Code Weekly":
                                    case "Post Code Daily":
                                    case "Millionaire Raffle":
                                        // These games show the number only: the ball image is
                                        // hidden but keeps its space.
                                        ballView = inflater.inflate(R.layout.include_ball, null);

                                        final ImageView imgView = (ImageView) ballView.findViewById(R.id.ic_ball);
                                        imgView.setVisibility(View.INVISIBLE);

                                        break;

                                    case "Lotto Poker":
                                    case "Poker Lotto":
                                    case "Poker Pick":
                                    case "5 Card Cash":

                                        // Card values end in a suit letter that is split into its
                                        // own view. For example, "10H" becomes "10" with a heart
                                        // in red_900. "7" ends in a digit, so it stays whole and
                                        // the suit view is not touched. Any other last letter is
                                        // still removed, but no suit text is set.
                                        ballView = inflater.inflate(R.layout.include_poker, null);

                                        // last character is the card suit unless it is a digit
                                        String suit = number.substring(number.length() - 1);

                                        if (!suit.matches("\\d")) {

                                            number = number.substring(0, number.length() - 1);

                                            TextView cardSuit = (TextView) ballView.findViewById(R.id.suit);

                                            switch (suit) {

                                                case "H":
                                                    cardSuit.setText(context.getString(R.string.heart));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "D":
                                                    cardSuit.setText(context.getString(R.string.diamond));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "C":
                                                    cardSuit.setText(context.getString(R.string.club));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "S":
                                                    cardSuit.setText(context.getString(R.string.spade));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;

                                            }
                                        }
                                        break;

                                    default:
                                        ballView = inflater.inflate(R.layout.include_ball, null);
                                        break;
                                }
                                TextView numberView = (TextView) ballView.findViewById(R.id.number);
                                // For this game, balls 1 and 2 are joined with a hyphen in one
                                // view, so "12" and "345" show as "12-345". The break then leaves
                                // the for loop, because the inner switch has already closed, so no
                                // later slots are drawn.
                                if (game.getGameName().equals("Guaranteed Million Draw") && i == 1) {
                                    String joinedNumber = number + "-" + game.getBallNumber(i + 1);
                                    numberView.setText(joinedNumber);
                                    viewHolder.ballBlock.addView(ballView);
                                    break;
                                }

                                numberView.setText(number);
                                viewHolder.ballBlock.addView(ballView);
                            }
                        }
                        break;
                }
            }


        }
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the guard at the top of onBindViewHolder.
        return (null != games ? games.size() : 0);
    }


    /**
     * Appends to the caller's list. When the list is null, the call is silently ignored.
     * notifyDataSetChanged rebinds every visible row, which starts their background Parse queries
     * again.
     */
    public void add(final GameDetailModel gameDetailModel) {
        if (null != games) {

            games.add(gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the element in place. List.set throws IndexOutOfBoundsException for a position
     * outside 0 to size - 1. A null list makes this a no-op.
     */
    public void set(final int position, final GameDetailModel gameDetailModel) {

        if (null != games) {

            games.set(position, gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later add or set calls change that list. Null is
     * accepted and makes the item count zero.
     */
    public void set(final List<GameDetailModel> _games) {
        games = _games;
        notifyDataSetChanged();
    }
}
