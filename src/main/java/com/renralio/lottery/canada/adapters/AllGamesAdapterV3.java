/*
 * Binds lottery draw results to cards in a RecyclerView, one card per entry in the results list.
 * Each result is joined to its configuration model by game name, and that model supplies the
 * display name, the static jackpot, the result labels, the region and the detail URLs. Binding
 * fills in the draw dates, both jackpot lines, the bonus and tertiary ball rows and the main ball
 * or card row. Some cards also start Parse background queries, and their callbacks write into the
 * holder only while it still shows the row that started them. Tapping the headline posts a
 * selection broadcast, and tapping the jump block opens a details activity.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.controllers.MoreGameDetailsActivity;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.util.Bus;
import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.StringUtilities;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Adapter holding the configuration list and the results list; only the results list decides how
 * many rows exist and their order.
 */
public class AllGamesAdapterV3 extends RecyclerView.Adapter<AllGamesAdapterV3.ViewHolder> {
    /**
     * Used for inflating, for resource colors and strings, for starting the details activity and
     * for building row layouts; it is captured by click listeners and background callbacks, so it
     * outlives each bind.
     */
    private Context context;
    /**
     * Backing list of results, stored by reference, so add and set change the caller's list too;
     * it may be null, which makes the adapter show zero rows and ignore add and set(int, ...).
     */
    private List<GameDetailModel> games;
    /**
     * Configuration models searched by game name on every bind; onBindViewHolder reads it without
     * a null check.
     */
    private ArrayList<GameModel> gameModels;

    /**
     * Caches the card's child views once per inflated card so that each rebind reuses them instead
     * of searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout headlineBlock;
        public FrameLayout historyJumpBlock;
        public FrameLayout frequencyJumpBlock;
        public FrameLayout hotNumbersJumpBlock;
        public FrameLayout payoutsJumpBlock;
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;
        public TextView gameName;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;
        public ImageView jackpotAnalysis;
        public TextView nextDrawing;
        public TextView nextDrawingCountdown;
        public TextView nextDrawingJackpot;
        public LinearLayout tertiaryBlock;

        /**
         * Looks up views by id inside the card inflated by onCreateViewHolder, so every id here
         * must exist in that card layout for binding to work.
         */
        public ViewHolder(View view) {
            super(view);
            tertiaryBlock = view.findViewById(R.id.tertiary_block);
            headlineBlock = view.findViewById(R.id.headline_block);
            // The payouts jump field is bound to the generic jump block id, and it is the only
            // jump block that gets a click listener in onBindViewHolder.
            payoutsJumpBlock = (FrameLayout) view.findViewById(R.id.jump_block);
            ballBlock = view.findViewById(R.id.ball_block);
            bonusBallBlock = view.findViewById(R.id.bonus_ball_block);
            gameName = view.findViewById(R.id.game_name);
            lastDrawing = view.findViewById(R.id.last_drawing);
            lastDrawingJackpot = view.findViewById(R.id.last_drawing_jackpot);
            nextDrawing = view.findViewById(R.id.next_drawing);
            nextDrawingCountdown = view.findViewById(R.id.next_drawing_countdown);
            nextDrawingJackpot = view.findViewById(R.id.next_drawing_jackpot);
        }
    }

    /**
     * Keeps both lists as given, with no copy; changes the caller makes to the results list
     * afterwards show up after the next notify call.
     */
    public AllGamesAdapterV3(Context context, ArrayList<GameModel> gameModels, ArrayList<GameDetailModel> games) {
        this.context = context;
        this.games = games;
        this.gameModels = gameModels;
    }

    /**
     * Passes the parent so the card's layout params resolve against the RecyclerView, and uses
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_all_games_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are recycled, so every bind must reset anything an earlier row may have left: the
     * ball and bonus containers are cleared before refilling, and background callbacks check the
     * holder's current adapter position before writing.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // One inflater is shared by the whole bind and by the background callbacks, which also
        // capture it.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The size check skips binding when the list has shrunk below the requested position, and
        // a null entry leaves the holder untouched.
        if (games != null && games.size() > position) {
            final GameDetailModel game = games.get(position);
            if (game != null) {
                // The index is found once per bind and captured by the jump-block listener below,
                // which reads the configuration model at that index on each tap.
                final int gamePosition = GameModel.indexOfGame(gameModels, game.getGameName());
                // Built once per bind and reused for every tap, so each tap posts the same object
                // carrying this row's result.
                final GameSelectedBroadcast gameSelectedBroadcast = new GameSelectedBroadcast();
                gameSelectedBroadcast.setGameDetailModel(game);
                // Replacing the listener on every bind keeps a recycled holder from posting the
                // result of a row it used to show.
                viewHolder.headlineBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bus.getInstance().post(gameSelectedBroadcast);
                    }
                });
                // Opens the details screen with extras taken partly from the result (the game
                // name) and partly from the matched configuration model; the model's region is
                // passed under the key "state".
                viewHolder.payoutsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent is built when the user taps, so it reflects the configuration
                        // list as it is then, not as it was at bind time.
                        Intent getMoreGameDetailsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        getMoreGameDetailsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        getMoreGameDetailsIntent.putExtra("gameName", game.getGameName());
                        getMoreGameDetailsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        getMoreGameDetailsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        getMoreGameDetailsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        getMoreGameDetailsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());
                        context.startActivity(getMoreGameDetailsIntent);
                    }
                });

                // A null draw date leaves the earlier text in place, and the next-draw date below
                // follows the same rule.
                Calendar calendar = game.getDrawingDate();
                if (calendar != null) {
                    viewHolder.lastDrawing.setText(DateUtilities.longDateFromCalendar(calendar));
                }

                // The next draw's date is written into the countdown view, formatted by the same
                // long-date helper used for the last draw.
                calendar = game.getNextDrawingDate();
                if (calendar != null) {
                    viewHolder.nextDrawingCountdown.setText(DateUtilities.longDateFromCalendar(calendar));
                }
                // Walks the configuration list until it reaches the model whose game name equals
                // the result's; the title is set on every pass, so after the break it holds that
                // model's display name.
                for (GameModel gameModel : gameModels) {
                    viewHolder.gameName.setText(gameModel.getDisplayName());
                    // String equality here is case-sensitive, so a result matches only a model
                    // whose game name has exactly the same spelling and case.
                    if(!gameModel.getGameName().equals(game.getGameName())) continue;

                    // Picks the last-draw jackpot in priority order: the result's own jackpot
                    // text, then the configured static jackpot, then a fixed string, and otherwise
                    // a background query.
                    if (game.getThisJackpot() != null) {
                        //get the super result drawing jackpot
                        viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());
                    } else if (gameModel.getJackpot() != null) {
                        //get the static jackpot
                        if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {
                            viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                        } else if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        } else {
                            viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                        }
                    } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                        viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                    } else {
                        // Reached only when the result has an integer jackpot but no jackpot text
                        // and the configuration has no jackpot; the text is then filled in later
                        // from a matching Parse row.
                        ParseQuery<GameDetailModel> futureResult = ParseQuery.getQuery(GameDetailModel.class);
                        futureResult.whereEqualTo("state", gameModel.getRegion());
                        futureResult.whereEqualTo("gameName", game.getGameName());
                        futureResult.whereEqualTo("drawFullDate", game.getDrawFullDate());
                        //key insight, gets super result for when the drawing day matches this jackpot
                        futureResult.whereLessThanOrEqualTo("jackpotDate", game.getDrawFullDate());
                        //returns the first of that group, which is closest in date
                        futureResult.orderByDescending("drawFullDate");
                        // The callback's parameter shadows the outer result, so inside it the name
                        // refers to the fetched row, not to the row being bound.
                        futureResult.getFirstInBackground(new GetCallback<GameDetailModel>() {
                            public void done(GameDetailModel game, ParseException e) {
                                // The check stops a reply that arrives after the holder was
                                // rebound from writing a stale jackpot onto a different game's
                                // card.
                                if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                if (game == null) {
                                    Log.d("score", "The getFirst request failed.");
                                    // A null row, which includes a failed query, is shown as an
                                    // "Updating Shortly" placeholder on this line.
                                    viewHolder.lastDrawingJackpot.setText("Updating Shortly");
                                } else {
                                    // A null or zero jackpot on the fetched row is shown as
                                    // prize-varies; for example a jackpot of 0 shows the string
                                    // resource, and any positive value is formatted as dollars.
                                    Integer futureJackpot = game.getJackpot();
                                    if (futureJackpot != null && futureJackpot != 0) {
                                        viewHolder.lastDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));
                                    } else {
                                        viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                                    }

                                }
                            }
                        });
                    }

                    // The next-draw jackpot follows the same priority order as the last-draw
                    // jackpot, starting from the result's next-jackpot text.
                    if (game.getNextJackpot() != null) {
                        //set super result
                        viewHolder.nextDrawingJackpot.setText(game.getNextJackpot());
                    } else if (gameModel.getJackpot() != null) {
                        //get the static jackpot
                        if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {
                            viewHolder.nextDrawingJackpot.setText("1K a Week for Life");
                        } else if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        } else {
                            viewHolder.nextDrawingJackpot.setText(gameModel.getJackpot());
                        }
                    } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                        viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                    } else {
                        // This query drops the jackpotDate upper bound used for the last draw and
                        // takes the row with the latest jackpot date for the same state, game and
                        // draw date.
                        ParseQuery<GameDetailModel> futureResult = ParseQuery.getQuery(GameDetailModel.class);
                        futureResult.whereEqualTo("state", gameModel.getRegion());
                        futureResult.whereEqualTo("gameName", game.getGameName());
                        futureResult.whereEqualTo("drawFullDate", game.getDrawFullDate());
                        //returns the first of that group, which is closest in date
                        futureResult.orderByDescending("jackpotDate");
                        futureResult.getFirstInBackground(new GetCallback<GameDetailModel>() {
                            public void done(GameDetailModel game, ParseException e) {
                                if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                // On a null row the callback only logs, so the next-draw jackpot
                                // keeps whatever text it already had.
                                if (game == null) {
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
                    }

                    // Cleared on every bind, even when no bonus balls follow, so a recycled card
                    // never shows another game's bonus row.
                    viewHolder.bonusBallBlock.removeAllViews();
                    // Daily Derby is skipped here because its bonus result goes into the derby
                    // layout built in the main ball switch further down.
                    if (!gameModel.getGameName().equals("Daily Derby")) {
                        List<String> secondaryResults = game.getBonusBall();
                        if (secondaryResults != null && !secondaryResults.isEmpty()) {
                            // Each bonus row gets a fresh label-and-balls layout; inflating with a
                            // null parent means the root layout params of that layout are not
                            // applied.
                            final View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                            String secondaryResultsLabel = gameModel.getSecondaryResultsLabel();
                            if (!StringUtilities.isNullOrEmpty(secondaryResultsLabel)) {
                                TextView textView = (TextView) view.findViewById(R.id.results_label);
                                textView.setText(secondaryResultsLabel + ":");
                            }
                            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                            for (String result : secondaryResults) {
                                View ballView;
                                // EuroMillions bonus values use the star layout; every other game
                                // uses the round ball layout.
                                if (game.getGameName().equals("EuroMillions")) {
                                    ballView = layoutInflater.inflate(R.layout.include_star, null);
                                } else {
                                    ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                }
                                TextView textView = (TextView) ballView.findViewById(R.id.number);
                                textView.setText(result);
                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                // Exactly one of these branches applies per ball: these games get
                                // red bonus balls with white text, and every game not named here
                                // falls through to the gold default.
                                if (game.getGameName().equals("Lotto Max")
                                        || game.getGameName().equals("Lotto 6/49")
                                        || game.getGameName().equals("LOTTO")
                                        || game.getGameName().equals("Powerball")) {
                                    textView.setTextColor(context.getResources().getColor(R.color.white));
                                    imageView.setColorFilter(context.getResources().getColor(R.color.red));
                                } else if (game.getGameName().equals("Thunderball")) {
                                    textView.setTextColor(context.getResources().getColor(R.color.white));
                                    imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                                } else if (game.getGameName().equals("Cash4Life") || game.getGameName().equals("Money Ball") || game.getGameName().equals("Super Cash")) {
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                } else if (game.getGameName().equals("Classic Lotto")) {
                                    // Classic Lotto hides the ball image but keeps the number
                                    // visible, with the text color the layout already has.
                                    imageView.setVisibility(View.INVISIBLE);
                                } else {
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));

                                }
                                linearLayout.addView(ballView);
                            }
                            viewHolder.bonusBallBlock.addView(view);
                        }
                    }

                    // Cleared before the synchronous tertiary results are added; the per-game
                    // background lookups further down may clear it again and replace it.
                    viewHolder.tertiaryBlock.removeAllViews();
                    final List<String> tertiaryResults = game.getTertiaryResults();
                    if (tertiaryResults != null && !tertiaryResults.isEmpty()) {
                        // Built the same way as the bonus row, with a label taken from the
                        // configuration model's tertiary label when that label is not empty.
                        final View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                        String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                        if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                            TextView textView = (TextView) view.findViewById(R.id.results_label);
                            textView.setText(tertiaryResultsLabel + ":");
                        }
                        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                        for (String result : tertiaryResults) {
                            View ballView = layoutInflater.inflate(R.layout.include_ball, null);
                            TextView textView = (TextView) ballView.findViewById(R.id.number);
                            textView.setText(result);
                            ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                            // Powerball tertiary balls are drawn green and all others gold, in
                            // both cases with dark text.
                            if (game.getGameName().equals("Powerball")) {
                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                            } else {
                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                            }
                            linearLayout.addView(ballView);
                        }
                        viewHolder.tertiaryBlock.addView(view);
                    }
                    // For these games an extra value is fetched from a related Parse row, and its
                    // callback replaces the whole tertiary block; Powerball is named only to keep
                    // it out of the branches that follow.
                    if (gameModel.getGameName().equals("MEGA Millions")) {
                        // Looks up the MEGA Millions row for the same draw date under a fixed
                        // "Florida" state rather than the configured region, and reads its
                        // megaplier field.
                        ParseQuery.getQuery(GameDetailModel.class)
                                .whereEqualTo("gameName", "MEGA Millions")
                                .whereEqualTo("state", "Florida")
                                .whereEqualTo("drawFullDate" , game.getDrawFullDate())
                                .getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {
                                        // The same position guard as in the jackpot callbacks
                                        // keeps a late reply from overwriting a reused card.
                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                        // Clearing here runs even when no row or no number is
                                        // found, so the tertiary results added during the bind are
                                        // removed in that case too.
                                        viewHolder.tertiaryBlock.removeAllViews();
                                        if ( gameDetailModel != null ) {
                                            // The field is read by name and cast to String, so a
                                            // non-string value in that field would throw a
                                            // ClassCastException inside the callback.
                                            String number = (String) gameDetailModel.get("number_megaplier");
                                            if ( !StringUtilities.isNullOrEmpty(number) ){
                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                                                String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                                if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                    TextView textView = (TextView) view.findViewById(R.id.results_label);
                                                    textView.setText(tertiaryResultsLabel + ":");
                                                }
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);
                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                                TextView textView = (TextView) ballView.findViewById(R.id.number);
                                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                textView.setText(number);
                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);
                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                                linearLayout.addView(ballView);
                                                viewHolder.tertiaryBlock.addView(view);

                                            }
                                        }
                                    }
                                });
                    } else if( gameModel.getGameName().equals("Powerball")){
                        // Powerball has no extra tertiary lookup
                    } else if ( gameModel.getGameName().equals("Money Ball")){
                        // For Money Ball the tertiary ball comes from the "Gold Ball" game row in
                        // the same region and on the same draw date, using that row's first ball.
                        ParseQuery.getQuery(GameDetailModel.class)
                                .whereEqualTo("gameName", "Gold Ball")
                                .whereEqualTo("state", gameModel.getRegion())
                                .whereEqualTo("drawFullDate" , game.getDrawFullDate())
                                .getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {
                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                        viewHolder.tertiaryBlock.removeAllViews();
                                        if ( gameDetailModel != null ) {
                                            String number = gameDetailModel.getBallNumber(1);
                                            if ( !StringUtilities.isNullOrEmpty(number) ){
                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                                                String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                                if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                    TextView textView = (TextView) view.findViewById(R.id.results_label);
                                                    textView.setText(tertiaryResultsLabel + ":");
                                                }
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);
                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                                TextView textView = (TextView) ballView.findViewById(R.id.number);
                                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                textView.setText(number);
                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);
                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                                linearLayout.addView(ballView);
                                                viewHolder.tertiaryBlock.addView(view);
                                            }
                                        }
                                    }
                                });

                    } else if ( gameModel.getGameName().equals("Lotto") ){
                        // This matches a model named exactly "Lotto", which is a different string
                        // from "LOTTO" above, and takes the first ball of the same-date "Lotto
                        // XTRA" row.
                        ParseQuery.getQuery(GameDetailModel.class)
                                .whereEqualTo("gameName", "Lotto XTRA")
                                .whereEqualTo("state", gameModel.getRegion())
                                .whereEqualTo("drawFullDate" , game.getDrawFullDate())
                                .getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {
                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                        viewHolder.tertiaryBlock.removeAllViews();
                                        if ( gameDetailModel != null ) {
                                            String number = gameDetailModel.getBallNumber(1);
                                            if ( !StringUtilities.isNullOrEmpty(number) ){
                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                                                String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                                if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                    TextView textView = (TextView) view.findViewById(R.id.results_label);
                                                    textView.setText(tertiaryResultsLabel + ":");
                                                }
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);
                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                                TextView textView = (TextView) ballView.findViewById(R.id.number);
                                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                textView.setText(number);
                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);
                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                                linearLayout.addView(ballView);
                                                viewHolder.tertiaryBlock.addView(view);
                                            }
                                        }
                                    }
                                });
                    }
                    // Stops after the first matching model, so later models with the same game
                    // name are never used and the title keeps the matched display name.
                    break;
                }

                // The main row is rebuilt from scratch on every bind; this happens after the loop,
                // whether or not a configuration model matched.
                viewHolder.ballBlock.removeAllViews();

                String number;
                View view;
                // Chooses how to draw the main result: as playing cards, as grouped rows of balls,
                // as the Daily Derby layout, or as a single flow of balls.
                switch (game.getGameName()) {
                    case "5 Card Cash":
                    case "Lotto Poker":
                    case "Poker Lotto":
                    case "Poker Pick":
                        // Ball slots 1 to 31 are scanned, and empty or null slots are skipped
                        // rather than ending the scan, so gaps in the numbering are allowed.
                        for (int i = 1; i <= 31; i++) {
                            number = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                view = layoutInflater.inflate(R.layout.include_poker, null);
                                // The last character is taken as the suit; for example "10H" gives
                                // the suit "H" and the rank "10", which shows a heart in the
                                // red_900 color.
                                String suit = number.substring(number.length() - 1);
                                // A value ending in a digit, such as "7", has no suit and is shown
                                // unchanged; a non-digit other than C, D, H or S is stripped but
                                // sets no suit text.
                                if (!suit.matches("\\d")) {
                                    number = number.substring(0, number.length() - 1);
                                    TextView cardSuit = (TextView) view.findViewById(R.id.suit);

                                    switch (suit) {
                                        case "C":
                                            cardSuit.setText(context.getString(R.string.club));
                                            cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            break;
                                        case "D":
                                            cardSuit.setText(context.getString(R.string.diamond));
                                            cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                            break;
                                        case "H":
                                            cardSuit.setText(context.getString(R.string.heart));
                                            cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                            break;
                                        case "S":
                                            cardSuit.setText(context.getString(R.string.spade));
                                            cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            break;
                                    }
                                }
                                TextView textView = (TextView) view.findViewById(R.id.number);
                                textView.setText(number);

                                viewHolder.ballBlock.addView(view);
                            }
                        }
                        break;
                    case "All or Nothing Day":
                    case "All or Nothing Evening":
                    case "All or Nothing Morning":
                    case "All or Nothing Night":
                    case "Evening Keno":
                    case "Midday Keno":
                    case "Keno Atlantic":
                    case "Banco":
                    case "Lotto D":
                        // Balls are gathered into a horizontal LinearLayout that is added to the
                        // flow block and replaced once the slot counter reaches a multiple of the
                        // row size.
                        LinearLayout linearLayout = new LinearLayout(context);
                        for (int i = 1; i <= 31; i++) {
                            number = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                view = layoutInflater.inflate(R.layout.include_ball, null);
                                TextView textView = (TextView) view.findViewById(R.id.number);
                                textView.setText(number);
                                linearLayout.addView(view);
                            }
                            // Rows are cut by slot index, not by the number of balls shown, so
                            // empty slots still count; for example with a row size of 6, slot 6
                            // closes the row holding slots 1 to 6.
                            if (game.getGameName().contains("All or Nothing")) {
                                if (i % 6 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            } else if (game.getGameName().contains("Lotto D") || game.getGameName().contains("Lucky Links Night")) {
                                if (i % 4 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            } else {
                                if (i % 5 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                        }
                        break;
                    // Daily Derby puts the first three results into fixed text views and its bonus
                    // results into a fourth.
                    case "Daily Derby":
                        view = layoutInflater.inflate(R.layout.include_daily_derby, null);
                        TextView derbyText = (TextView) view.findViewById(R.id.number_1);
                        derbyText.setText(game.getBallNumber(1));
                        derbyText = (TextView) view.findViewById(R.id.number_2);
                        derbyText.setText(game.getBallNumber(2));
                        derbyText = (TextView) view.findViewById(R.id.number_3);
                        derbyText.setText(game.getBallNumber(3));
                        ArrayList<String> secondaryResults = game.getBonusBall();
                        // Each bonus value overwrites the fourth view in turn, so only the last
                        // value in the list stays visible.
                        if (secondaryResults != null) {
                            derbyText = (TextView) view.findViewById(R.id.number_4);
                            for (String result : secondaryResults) {
                                derbyText.setText(result);
                            }
                        }
                        viewHolder.ballBlock.addView(view);
                        break;
                    default:
                        // The default drawing puts each non-empty slot in its own ball view
                        // directly in the flow block.
                        for (int i = 1; i <= 31; i++) {
                            number = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                // The games listed here show their values without the ball image,
                                // which is set invisible but still takes up its space.
                                switch (game.getGameName()) {
                                    case "Millionaire Raffle":
                                    case "Post Code Daily":
                                    case "Post Code Weekly":
                                    case "Astro":
                                    case "Guaranteed Million Draw":
                                        view = layoutInflater.inflate(R.layout.include_ball, null);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.ic_ball);
                                        imageView.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        view = layoutInflater.inflate(R.layout.include_ball, null);
                                }

                                TextView textView = (TextView) view.findViewById(R.id.number);
                                // For this game the first two slots are joined with a hyphen in
                                // one view; for example slots "A" and "7" display as "A-7".
                                if ( game.getGameName().equals("Guaranteed Million Draw") && i == 1 ) {
                                    String value = number + "-";
                                    value += game.getBallNumber(i+1);
                                    textView.setText(value);
                                    viewHolder.ballBlock.addView(view);
                                    // This break leaves the for loop, not the inner switch, so
                                    // after the joined first view no further slots are drawn for
                                    // this game.
                                    break;
                                }

                                textView.setText(number);
                                viewHolder.ballBlock.addView(view);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * A null list counts as zero rows, which matches the null guards in onBindViewHolder, add and
     * set.
     */
    @Override
    public int getItemCount() {
        return (games != null ? games.size() : 0);
    }

    /**
     * Appends to the shared list and redraws every row; nothing happens while the list is null.
     */
    public void add(GameDetailModel gameDetailModel) {
        if (games != null) {
            games.add(gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the entry at the given index through List.set, so an index outside the list throws;
     * nothing happens while the list is null.
     */
    public void set(int position, GameDetailModel gameDetailModel) {
        if (games != null) {
            games.set(position, gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a new list by reference and redraws; passing null empties the view and turns off
     * add and set(int, ...) until another list is set.
     */
    public void set(List<GameDetailModel> games) {
        this.games = games;
        notifyDataSetChanged();
    }

}
