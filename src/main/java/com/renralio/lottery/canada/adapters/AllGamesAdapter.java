/*
 * Binds a list of drawn-game results to RecyclerView cards, one card per GameDetailModel, and
 * pairs each result with the configuration entry in gameModels that has the same game name.
 * onBindViewHolder fills the card in a fixed order: tap listeners, drawing dates, then jackpot
 * texts with bonus and tertiary rows, and finally the main ball block. Which path each of these
 * steps takes is decided by comparing game name strings. When a jackpot text must be looked up, or
 * when a game shows a value from a companion draw, it runs background Parse queries. Their
 * callbacks write into the same holder only if it still shows the position it was bound for.
 * Callers share the games list through add and the two set overloads, and each of them makes
 * RecyclerView rebind every row.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import com.renralio.lottery.canada.controllers.ChartActivity;
import com.renralio.lottery.canada.controllers.JackpotAnalysisWebViewActivity;
import com.renralio.lottery.canada.controllers.LottoSingleGamePastResultsActivity;
import com.renralio.lottery.canada.controllers.MoreGameDetailsActivity;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.configuration.GameModel;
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
 * Has a single view type and keeps no per-row state of its own. Everything that varies between
 * rows is worked out from game names during binding, so a recycled holder must be fully reset by
 * each bind.
 */
public class AllGamesAdapter extends RecyclerView.Adapter<AllGamesAdapter.ViewHolder> {

    /**
     * Backing list with one entry per card, used by reference and not copied. It may be null: the
     * adapter then reports zero items, and add and set(int, ...) do nothing.
     */
    private List<GameDetailModel> games;
    /**
     * Assigned only inside the past-results tap handler, to the app's default shared preferences.
     * It stays null until the first such tap.
     */
    public SharedPreferences prefs;
    /**
     * Editor taken from prefs in the same tap handler. The handler commits it with apply(), which
     * updates the in-memory preferences at once and writes to disk later.
     */
    public SharedPreferences.Editor editor;
    /**
     * Used to inflate views, read strings and colours, and start every activity. Activities are
     * started through it directly, with no extra intent flags.
     */
    private Context context;
    /**
     * Configuration entries that are matched to results by game name. They supply the region,
     * country, the URLs passed to other screens, and fallback jackpot text when a result has none.
     */
    private ArrayList<GameModel> gameModels;

    /**
     * Stores the three references exactly as given and triggers no notify call. Nothing else
     * prepares state, so binding can begin as soon as the adapter is attached.
     */
    public AllGamesAdapter(Context context, ArrayList<GameModel> gameModels, ArrayList<GameDetailModel> games) {
        this.context = context;
        this.games = games;
        this.gameModels = gameModels;

    }

    /**
     * Caches the card's child views, found once per inflated layout, so that binding does not
     * search the view tree again for every row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cleared and refilled on each bind with the tertiary result row. For three game names it
         * is cleared and refilled a second time by a query callback.
         */
        public LinearLayout tertiaryBlock;
        public FrameLayout frequencyJumpBlock;
        public FrameLayout headlineBlock;
        public FrameLayout hotNumbersJumpBlock;
        public FrameLayout pastResultsJumpBlock;
        public FrameLayout moreOptionsJumpBlock;
        public FrameLayout game_stats;
        /**
         * Visible only for two game names whose configuration has an analysis URL. Every other
         * path hides it so that a recycled holder does not keep an old link.
         */
        public TextView jackpotAnalysis;
        /**
         * Wrapping layout for the main drawn numbers. It is emptied at the start of the ball step
         * on every bind, before any balls are added.
         */
        public FlowLayout ballBlock;
        /**
         * Emptied on every bind where a configuration matches, and then refilled with a labelled
         * secondary row when the result carries bonus values.
         */
        public LinearLayout bonusBallBlock;
        public TextView gameName;
        public TextView lastDrawing;
        /**
         * Set synchronously from text when a jackpot is already known, or later from a query
         * callback when it has to be fetched.
         */
        public TextView lastDrawingJackpot;
        public TextView nextDrawing;
        /**
         * Receives the long-form date of the next drawing, formatted by DateUtilities, and only
         * when that date is non-null.
         */
        public TextView nextDrawingCountdown;
        /**
         * Filled by the same fallback chain as lastDrawingJackpot, but it starts from the result's
         * next-jackpot text.
         */
        public TextView nextDrawingJackpot;

        /**
         * Looks each view up once. Every id must exist in the card layout with a matching type,
         * because the generic findViewById result is cast when it is assigned to these typed
         * fields.
         */
        public ViewHolder(View view) {
            super(view);

            tertiaryBlock = view.findViewById(R.id.tertiary_block);
            headlineBlock = view.findViewById(R.id.headline_block);
            pastResultsJumpBlock = view.findViewById(R.id.past_results_jump_block);
            moreOptionsJumpBlock = view.findViewById(R.id.more_options_jump_block);
            game_stats = view.findViewById(R.id.game_stats);
            jackpotAnalysis = view.findViewById(R.id.jackpot_analysis_textView);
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
     * Every card, whatever its game, starts from the same layout and is specialised only during
     * binding.
     */
    @Override
    public AllGamesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false. RecyclerView attaches the card itself, while the
        // parent still supplies the card's layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_all_games_card_v3, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Fills one card for one position. Every container is cleared before it is refilled, and every
     * optional view is shown or hidden on each path, because holders are reused across positions
     * and otherwise keep the previous row's content.
     */
    @Override
    public void onBindViewHolder(final AllGamesAdapter.ViewHolder viewHolder, final int position) {
        // Used for every dynamic ball view in this bind. Those views are inflated with a null
        // parent, so the root layout params in their XML are dropped and the container's defaults
        // apply.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A null list, or a position past the end, leaves the holder's previous content untouched.
        // The same happens when the entry itself is null.
        if (games != null && games.size() > position) {
            final GameDetailModel game = games.get(position);

            if (game != null) {
                // Index of the configuration entry with this result's game name, computed once per
                // bind. Every click listener reads gameModels at this index when it fires, not
                // when it is set.
                final int gamePosition = GameModel.indexOfGame(gameModels, game.getGameName());

                // A tap on the headline opens the details screen. gameJackpot is the result's
                // integer jackpot formatted as dollars, and modelJackpot is the configuration's
                // jackpot text passed through unchanged.
                viewHolder.headlineBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent moreOptionsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName", game.getGameName());
                        moreOptionsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());
                        // Of the four tap areas, only the headline passes the analysis URL. The
                        // more-options area opens the same screen without it.
                        moreOptionsIntent.putExtra("jackpotAnalysisUrl", gameModels.get(gamePosition).getJackpotAnalysisURL());

                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        moreOptionsIntent.putExtra("numberMatchUrl", gameModels.get(gamePosition).getNumberMatchUrl());
                        moreOptionsIntent.putExtra("chatUrl", gameModels.get(gamePosition).getChatUrl());

                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Saves the game name under GAME_SEARCH before starting the past-results screen.
                // Because apply() updates memory at once, the new screen can read the key straight
                // away.
                viewHolder.pastResultsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        editor = prefs.edit();
                        editor.putString("GAME_SEARCH", game.getGameName());
                        editor.apply();

                        Intent moreOptionsIntent = new Intent(context, LottoSingleGamePastResultsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName", game.getGameName());
                        moreOptionsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());

                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        moreOptionsIntent.putExtra("numberMatchUrl", gameModels.get(gamePosition).getNumberMatchUrl());
                        moreOptionsIntent.putExtra("chatUrl", gameModels.get(gamePosition).getChatUrl());

                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Opens the same details screen as the headline with the same extras, except that
                // jackpotAnalysisUrl is left out.
                viewHolder.moreOptionsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent moreOptionsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName", game.getGameName());
                        moreOptionsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());

                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        moreOptionsIntent.putExtra("numberMatchUrl", gameModels.get(gamePosition).getNumberMatchUrl());
                        moreOptionsIntent.putExtra("chatUrl", gameModels.get(gamePosition).getChatUrl());

                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Opens the chart screen with the same set of extras as the more-options tap area.
                viewHolder.game_stats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent moreOptionsIntent = new Intent(context, ChartActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName", game.getGameName());
                        moreOptionsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl", gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());

                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        moreOptionsIntent.putExtra("numberMatchUrl", gameModels.get(gamePosition).getNumberMatchUrl());
                        moreOptionsIntent.putExtra("chatUrl", gameModels.get(gamePosition).getChatUrl());

                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Each date is set only when it is present. A null date leaves whatever text the
                // holder already showed from an earlier bind.
                Calendar drawingDate = game.getDrawingDate();
                if (drawingDate != null) {
                    viewHolder.lastDrawing.setText(DateUtilities.longDateFromCalendar(drawingDate));
                }

                Calendar nextDrawingDate = game.getNextDrawingDate();
                if (nextDrawingDate != null) {
                    viewHolder.nextDrawingCountdown.setText(DateUtilities.longDateFromCalendar(nextDrawingDate));
                }

                // Linear scan for the configuration whose game name equals the result's. The break
                // at the end of the match stops the scan after the first match. If no entry
                // matches, this bind sets no jackpot text, bonus row or tertiary row.
                for (final GameModel gameModel : gameModels) {

                    viewHolder.gameName.setText(gameModel.getDisplayName());

                    if (gameModel.getGameName().equals(game.getGameName())) {

                        // Fallback chain for the last draw's jackpot, in this order. First the
                        // result's own text. Then the configuration's text. Then a fixed
                        // prize-varies string when both the integer jackpot and the configured
                        // jackpot are null. Only otherwise does it run a background query.
                        if (game.getThisJackpot() != null) {
                            viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());
                        } else if (gameModel.getJackpot() != null) {

                            // For the two names checked here, the configured jackpot is replaced
                            // by a fixed phrase. Any other game shows its configured text, unless
                            // that text equals the dollar formatting of 123456789.
                            if (!gameModel.getGameName().equals("Cash4Life") && !gameModel.getGameName().equals("Lucky For Life")) {
                                // The comparison is between formatted strings, so it only matches
                                // if dollarsFromInteger gives exactly the same text that is stored
                                // in the configuration.
                                if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                                } else {
                                    viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                                }
                            } else {
                                viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                            }

                        } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        } else {

                            // Reached only when the result has an integer jackpot but neither
                            // jackpot text exists. It asks for a row with the configuration's
                            // region as state, the same name and draw date, and a jackpotDate no
                            // later than that date. Rows are ordered newest draw first, and only
                            // the first row is used.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("gameName", game.getGameName());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            query.whereLessThanOrEqualTo("jackpotDate", game.getDrawFullDate());
                            query.orderByDescending("drawFullDate");

                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                // This callback's parameter is also named game and shadows the
                                // bound result. Inside it, game refers to the row returned by the
                                // query.
                                public void done(GameDetailModel game, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    if (game == null) {
                                        // The exception is never inspected. Any null row, whatever
                                        // the cause, shows the placeholder text.
                                        viewHolder.lastDrawingJackpot.setText("Updating Shortly");
                                    } else {
                                        Integer futureJackpot = game.getJackpot();
                                        // A zero jackpot counts the same as a missing one. A value
                                        // of 0 shows the prize-varies string, while a non-zero
                                        // value such as 5000000 is passed to dollarsFromInteger
                                        // for display.
                                        if (futureJackpot != null && futureJackpot != 0) {
                                            viewHolder.lastDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));
                                        } else {
                                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                                        }

                                    }

                                }
                            });

                        }

                        // Same chain for the next draw. The result's next-jackpot text wins, and
                        // the configuration text, the prize-varies string or a query are used
                        // after it in that order.
                        if (game.getNextJackpot() != null) {
                            viewHolder.nextDrawingJackpot.setText(game.getNextJackpot());
                        } else if (gameModel.getJackpot() != null) {

                            if (!gameModel.getGameName().equals("Cash4Life") && !gameModel.getGameName().equals("Lucky For Life")) {
                                if (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                                    viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                                } else {
                                    viewHolder.nextDrawingJackpot.setText(gameModel.getJackpot());
                                }
                            } else {
                                viewHolder.nextDrawingJackpot.setText("1K a Week for Life");
                            }

                        } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        } else {

                            // Unlike the last-draw query, this one has no jackpotDate bound. It
                            // sorts by jackpotDate descending, so the row with the latest
                            // jackpotDate for that draw date is used.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("gameName", game.getGameName());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            query.orderByDescending("jackpotDate");

                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel game, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    if (game == null) {
                                        // A null row here only writes a debug log.
                                        // nextDrawingJackpot keeps whatever text it held before.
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

                        // The analysis link needs one of two game names and also a non-null
                        // analysis URL. The listener is attached only on the visible path, and the
                        // URL is read again at click time.
                        if ((gameModel.getGameName().equals("MEGA Millions") || gameModel.getGameName().equals("Powerball"))) {
                            if (gameModels.get(gamePosition).getJackpotAnalysisURL() != null) {

                                viewHolder.jackpotAnalysis.setVisibility(View.VISIBLE);
                                viewHolder.jackpotAnalysis.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent seeJackpotAnalysisIntent = new Intent(context, JackpotAnalysisWebViewActivity.class);
                                        seeJackpotAnalysisIntent.putExtra("jackpotAnalysisUrl", gameModels.get(gamePosition).getJackpotAnalysisURL());
                                        seeJackpotAnalysisIntent.putExtra("gameName", game.getGameName());
                                        seeJackpotAnalysisIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                                        seeJackpotAnalysisIntent.putExtra("country", gameModels.get(gamePosition).getCountry());

                                        context.startActivity(seeJackpotAnalysisIntent);
                                    }
                                });
                            } else {
                                viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                        }

                        // Cleared before the name check, so a card of the derby-style game, or a
                        // result with no bonus values, ends up with an empty secondary row.
                        viewHolder.bonusBallBlock.removeAllViews();

                        // The derby-style game shows its bonus value inside its own ball layout in
                        // the switch below, so it gets no separate secondary row.
                        if (!gameModel.getGameName().equals("Daily Derby")) {

                            List<String> secondaryResults = game.getBonusBall();

                            if (secondaryResults != null && !secondaryResults.isEmpty()) {

                                // One wrapper per card, holding an optional label with a trailing
                                // colon and a horizontal row of balls. When the label is null or
                                // empty, the label view keeps its layout text.
                                View bonusBallBlock = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                String secondaryResultsLabel = gameModel.getSecondaryResultsLabel();
                                if (!StringUtilities.isNullOrEmpty(secondaryResultsLabel)) {
                                    TextView textView = (TextView) bonusBallBlock.findViewById(R.id.results_label);
                                    textView.setText(secondaryResultsLabel + ":");
                                }

                                LinearLayout linearLayout = (LinearLayout) bonusBallBlock.findViewById(R.id.bonus_ball_block);
                                for (String secondaryResult : secondaryResults) {

                                    View bonusBall;
                                    // One game name uses the star layout and all others use the
                                    // round ball layout. Both layouts are read for the number and
                                    // ic_ball ids below, so both need those ids.
                                    if (game.getGameName().equals("EuroMillions")) {

                                        bonusBall = layoutInflater.inflate(R.layout.include_star, null);

                                    } else {

                                        bonusBall = layoutInflater.inflate(R.layout.include_ball, null);
                                    }

                                    TextView textView = (TextView) bonusBall.findViewById(R.id.number);
                                    textView.setText(secondaryResult);
                                    ImageView imageView = (ImageView) bonusBall.findViewById(R.id.ic_ball);

                                    // Ball colours are chosen by exact game name. The first group
                                    // gets white text on red, the next gets purple, the third
                                    // group gets dark text on green, and one name hides the ball
                                    // image while keeping the text's default colour. Every other
                                    // name gets dark text on gold.
                                    if (game.getGameName().equals("Lotto Max") || game.getGameName().equals("Lotto 6/49") || game.getGameName().equals("LOTTO") || game.getGameName().equals("Powerball")) {
                                        textView.setTextColor(context.getResources().getColor(R.color.white));
                                        imageView.setColorFilter(context.getResources().getColor(R.color.red));
                                    } else if (game.getGameName().equals("Thunderball")) {
                                        textView.setTextColor(context.getResources().getColor(R.color.white));
                                        imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                                    } else if (game.getGameName().equals("Cash4Life") || game.getGameName().equals("Money Ball") || game.getGameName().equals("Super Cash")) {
                                        textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                        imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    } else if (game.getGameName().equals("Classic Lotto")) {
                                        imageView.setVisibility(View.INVISIBLE);
                                    } else {
                                        textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                        imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                                    }
                                    linearLayout.addView(bonusBall);
                                }
                                viewHolder.bonusBallBlock.addView(bonusBallBlock);
                            }
                        }

                        // Tertiary row built from the result's own list and cleared first so that
                        // recycled holders drop old balls. For three names, a query further down
                        // clears it again when it completes and may replace it.
                        viewHolder.tertiaryBlock.removeAllViews();
                        List<String> tertiaryResults = game.getTertiaryResults();
                        // A null or empty list adds nothing, so the row stays empty unless a
                        // companion query fills it.
                        if (tertiaryResults != null && !tertiaryResults.isEmpty()) {

                            View bonusBall = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                            String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                            if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                TextView textView = (TextView) bonusBall.findViewById(R.id.results_label);
                                textView.setText(tertiaryResultsLabel + ":");
                            }

                            LinearLayout linearLayout = (LinearLayout) bonusBall.findViewById(R.id.bonus_ball_block);
                            for (String tertiaryResult : tertiaryResults) {

                                View ball = layoutInflater.inflate(R.layout.include_ball, null);
                                TextView textView = (TextView) ball.findViewById(R.id.number);
                                textView.setText(tertiaryResult);
                                ImageView imageView = (ImageView) ball.findViewById(R.id.ic_ball);

                                // In this row only one game name gets green balls; every other
                                // name gets gold, and all of them use dark text.
                                if (game.getGameName().equals("Powerball")) {
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                } else {
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                                }
                                linearLayout.addView(ball);
                            }
                            viewHolder.tertiaryBlock.addView(bonusBall);
                        }

                        // Three names fetch a companion draw for the same draw date and show a
                        // single value from it as the tertiary row. Each callback first clears the
                        // row, which removes any balls from the result's own list, and leaves the
                        // row empty if the row or its value is missing.
                        if (gameModel.getGameName().equals("MEGA Millions")) {
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("gameName", "MEGA Millions");
                            // The state here is a fixed value rather than the configuration's
                            // region, so the same companion row is read whatever region this card
                            // belongs to.
                            query.whereEqualTo("state", "Florida");
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        // Read by raw key rather than through a getter. The value
                                        // is cast to String, so a stored value of another type
                                        // would make the cast fail.
                                        String megaplier = (String) gameDetailModel.get("number_megaplier");
                                        if (!StringUtilities.isNullOrEmpty(megaplier)) {
                                            View bonusBall = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                            String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                TextView textView = (TextView) bonusBall.findViewById(R.id.results_label);
                                                textView.setText(tertiaryResultsLabel + ":");
                                            }

                                            LinearLayout linearLayout = (LinearLayout) bonusBall.findViewById(R.id.bonus_ball_block);

                                            View ball = layoutInflater.inflate(R.layout.include_ball, null);
                                            TextView textView = (TextView) ball.findViewById(R.id.number);
                                            textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            textView.setText(megaplier);
                                            ImageView imageView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            linearLayout.addView(ball);
                                            viewHolder.tertiaryBlock.addView(bonusBall);
                                        }
                                    }
                                }
                            });

                        } else if (gameModel.getGameName().equals("Money Ball")) {

                            // The companion draw is stored under a different game name in the same
                            // region, and its first ball is the value that is shown.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("gameName", "Gold Ball");
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        String goldBall = gameDetailModel.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(goldBall)) {
                                            View bonusBall = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                            String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                TextView textView = (TextView) bonusBall.findViewById(R.id.results_label);
                                                textView.setText(tertiaryResultsLabel + ":");
                                            }

                                            LinearLayout linearLayout = (LinearLayout) bonusBall.findViewById(R.id.bonus_ball_block);

                                            View ball = layoutInflater.inflate(R.layout.include_ball, null);
                                            TextView textView = (TextView) ball.findViewById(R.id.number);
                                            textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            textView.setText(goldBall);
                                            ImageView imageView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            linearLayout.addView(ball);
                                            viewHolder.tertiaryBlock.addView(bonusBall);
                                        }
                                    }
                                }
                            });
                        } else if (gameModel.getGameName().equals("Lotto")) {

                            // Same pattern as above: a second game name in the same region and
                            // draw date, with ball 1 shown as the single tertiary ball.
                            ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                            query.whereEqualTo("gameName", "Lotto XTRA");
                            query.whereEqualTo("state", gameModel.getRegion());
                            query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        String extraBall = gameDetailModel.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(extraBall)) {

                                            View bonusBall = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                            String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                                            if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                                TextView textView = (TextView) bonusBall.findViewById(R.id.results_label);
                                                textView.setText(tertiaryResultsLabel + ":");
                                            }

                                            LinearLayout linearLayout = (LinearLayout) bonusBall.findViewById(R.id.bonus_ball_block);

                                            View ball = layoutInflater.inflate(R.layout.include_ball, null);
                                            TextView textView = (TextView) ball.findViewById(R.id.number);
                                            textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                            textView.setText(extraBall);
                                            ImageView imageView = (ImageView) ball.findViewById(R.id.ic_ball);
                                            imageView.setColorFilter(context.getResources().getColor(R.color.green_300));
                                            linearLayout.addView(ball);
                                            viewHolder.tertiaryBlock.addView(bonusBall);
                                        }
                                    }
                                }
                            });

                        }

                        // Ends the configuration scan once the first matching entry has been fully
                        // handled.
                        break;
                    }
                }

                // The main balls are rebuilt from scratch on every bind, and the game name picks
                // the layout.
                viewHolder.ballBlock.removeAllViews();
                switch (game.getGameName()) {

                    // Fixed four-slot layout. Slots one to three hold balls 1 to 3, and slot four
                    // holds the last entry of the bonus list, because each loop pass overwrites
                    // the previous text.
                    case "Daily Derby": {
                        View ball = layoutInflater.inflate(R.layout.include_daily_derby, null);

                        TextView number = (TextView) ball.findViewById(R.id.number_1);
                        number.setText(game.getBallNumber(1));

                        number = (TextView) ball.findViewById(R.id.number_2);
                        number.setText(game.getBallNumber(2));

                        number = (TextView) ball.findViewById(R.id.number_3);
                        number.setText(game.getBallNumber(3));

                        ArrayList<String> bonusBalls = game.getBonusBall();

                        if (bonusBalls != null) {
                            number = (TextView) ball.findViewById(R.id.number_4);
                            for (String bonusBall : bonusBalls) {
                                number.setText(bonusBall);
                            }
                        }
                        viewHolder.ballBlock.addView(ball);
                        break;
                    }
                    case "Evening Keno":
                    case "Midday Keno":
                    case "Keno Atlantic":
                    case "Banco":
                    case "All or Nothing Morning":
                    case "All or Nothing Day":
                    case "All or Nothing Evening":
                    case "All or Nothing Night":
                    case "Lotto D":
                        // A plain LinearLayout used as the current row. It is added to ballBlock
                        // only when a row break is reached, and a fresh one replaces it after
                        // that.
                        LinearLayout linearLayout = new LinearLayout(context);

                        // Ball indexes 1 to 31 are checked in turn. Empty slots add no ball, but
                        // they still count toward the row-break indexes below.
                        for (int k = 1; k <= 31; k++) {
                            String number = game.getBallNumber(k);
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                View ball = layoutInflater.inflate(R.layout.include_ball, null);
                                TextView textView = (TextView) ball.findViewById(R.id.number);
                                textView.setText(number);
                                linearLayout.addView(ball);
                            }

                            // Row breaks depend on the index k, not on how many balls were added.
                            // With the every-5 rule, k = 5, 10, 15 and so on each add the current
                            // row and start a new one, and names that match this contains check
                            // also break at k = 6, 12, 18 and so on.
                            if (game.getGameName().contains("All or Nothing") && k % 6 == 0) {
                                viewHolder.ballBlock.addView(linearLayout);
                                linearLayout = new LinearLayout(context);
                            }

                            // Names that match these contains checks break every 4 indexes instead
                            // of every 5. The every-6 rule above still applies on top of either.
                            if (game.getGameName().contains("Lotto D") || game.getGameName().contains("Lucky Links Night")) {
                                if (k % 4 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            } else {
                                if (k % 5 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                        }
                        break;

                    default:
                        // All remaining games: up to 31 ball slots, and each non-empty one is
                        // inflated and added straight to the wrapping ballBlock.
                        for (int k = 1; k <= 31; k++) {
                            String number = game.getBallNumber(k);
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                View ball;

                                switch (game.getGameName()) {
                                    case "Poker Pick":
                                    case "Poker Lotto":
                                    case "Lotto Poker":
                                    case "5 Card Cash":

                                        // Card values may end in a suit letter. For example "10H"
                                        // becomes the number "10" with the heart symbol in red,
                                        // while "7" ends in a digit, so it is shown whole and the
                                        // suit view is left as inflated. The number is non-empty
                                        // here, so taking its last character is valid.
                                        ball = layoutInflater.inflate(R.layout.include_poker, null);
                                        // Last character is the card suit unless it is a digit
                                        String lastLetter = number.substring(number.length() - 1);
                                        if (!lastLetter.matches("\\d")) {
                                            number = number.substring(0, number.length() - 1);
                                            TextView suit = (TextView) ball.findViewById(R.id.suit);
                                            // A trailing non-digit other than D, C, H or S is
                                            // still cut from the number, but no suit symbol or
                                            // colour is set.
                                            switch (lastLetter) {
                                                case "D":
                                                    suit.setText(context.getString(R.string.diamond));
                                                    suit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "C":
                                                    suit.setText(context.getString(R.string.club));
                                                    suit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "H":
                                                    suit.setText(context.getString(R.string.heart));
                                                    suit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "S":
                                                    suit.setText(context.getString(R.string.spade));
                                                    suit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                            }
                                        }
                                        break;
                                    case "Post Code Weekly":
                                    case "Post Code Daily":
                                    case "Millionaire Raffle":
                                    case "Guaranteed Million Draw":
                                    case "Astro":
                                        // These names show only the number text. INVISIBLE hides
                                        // the ball image but keeps its space, so spacing matches
                                        // the other balls.
                                        ball = layoutInflater.inflate(R.layout.include_ball, null);
                                        ImageView imageView = (ImageView) ball.findViewById(R.id.ic_ball);
                                        imageView.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        ball = layoutInflater.inflate(R.layout.include_ball, null);
                                }

                                TextView textView = (TextView) ball.findViewById(R.id.number);

                                // For this name, slot 1 shows balls 1 and 2 joined by a hyphen
                                // (for example "A" and "12" give "A-12"). It then returns from
                                // onBindViewHolder, so no later slot is added for this card.
                                if (game.getGameName().equals("Guaranteed Million Draw")) {
                                    if (k == 1) {
                                        number = number + "-" + game.getBallNumber(k + 1);
                                        textView.setText(number);
                                        viewHolder.ballBlock.addView(ball);
                                        return;
                                    } else {
                                        textView.setText(number);
                                        viewHolder.ballBlock.addView(ball);
                                    }

                                } else {
                                    textView.setText(number);
                                    viewHolder.ballBlock.addView(ball);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds no rows.
        return games != null ? games.size() : 0;
    }

    /**
     * Appends to the shared list and rebinds every row. It is ignored while the list is null, so
     * an adapter built with null can only be filled through set(List).
     */
    public void add(GameDetailModel gameDetailModel) {
        if (games != null) {
            games.add(gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the entry at position. An index outside the list makes List.set throw before any
     * notify call. It is ignored while the list is null.
     */
    public void set(int position, GameDetailModel gameDetailModel) {
        if (games != null) {
            games.set(position, gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a new list reference, which may be null, and rebinds everything. Callbacks still
     * pending from earlier binds compare only the holder's position, not which list they came
     * from.
     */
    public void set(List<GameDetailModel> games) {
        this.games = games;
        notifyDataSetChanged();
    }
}
