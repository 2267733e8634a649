/*
 * Shows a RecyclerView of lottery result cards, one per GameDetailModel in the result list.
 * Binding looks up the configuration entry whose game name equals the row's game name. That entry
 * supplies the display name, result labels, a fallback jackpot text, the region used in Parse
 * queries, and the web-view URLs. Because holders are reused, every container is cleared and
 * rebuilt on each bind. Several values come from background Parse queries whose callbacks write
 * into the holder only while it still shows the same position. Taps either post a selection event
 * on the shared Bus or start a web-view activity with "url" and "gameName" extras.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.controllers.FrequencyWebViewActivity;
import com.renralio.lottery.canada.controllers.JackpotAnalysisWebViewActivity;
import com.renralio.lottery.canada.controllers.PayoutsWebViewActivity;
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
 * Binds each game result card: draw dates, jackpots, main balls laid out per game, bonus and
 * tertiary balls, and buttons that open web views. Rows come from the result list; the
 * configuration list is matched to them by game name.
 */
public class AllGamesAdapterV2 extends RecyclerView.Adapter<AllGamesAdapterV2.ViewHolder> {

    /**
     * Rows to display, in adapter order. The constructor and set(List) store the caller's list
     * itself, so add and set(int, …) change that same list. May be null, in which case the adapter
     * shows zero rows.
     */
    private List<GameDetailModel> games;

    /**
     * Used to get the inflater and resources, to build the nested row layouts, and to start the
     * web-view activities from click listeners.
     */
    private Context context;

    /**
     * Game configuration entries. Cards are matched to them by game name, not by position, so the
     * two lists may differ in order and length.
     */
    private ArrayList<GameModel> gameModels;

    /**
     * Keeps references to both lists as given. No copy or validation is made, and a null result
     * list is allowed.
     */
    public AllGamesAdapterV2(Context context, ArrayList<GameModel> gameModels, ArrayList<GameDetailModel> games) {

        this.context = context;
        this.games = games;
        this.gameModels = gameModels;

    }

    /**
     * Caches the card's child views once per inflated card, so each rebind only reads fields. The
     * containers are emptied and refilled by onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The tertiary block receives a labelled row of extra balls. For MEGA Millions, Money Ball
         * and Lotto, the background callbacks replace that row afterwards. The bonus block
         * receives the labelled secondary balls.
         */
        public LinearLayout tertiaryBlock, bonusBallBlock;

        /**
         * Hidden on every bind and made visible again only for the games that have an analysis
         * page.
         */
        public ImageView jackpotAnalysis;

        /**
         * FlowLayout wraps its children onto new lines when a row is full. Ball views added one by
         * one therefore reflow to the card width.
         */
        public FlowLayout ballBlock;

        /**
         * Tap targets. Each has its click listener replaced on every bind, so the listener always
         * refers to the current row's game.
         */
        public FrameLayout
                historyJumpBlock,
                frequencyJumpBlock,
                payoutsJumpBlock,
                hotNumbersJumpBlock,
                headlineBlock;

        /**
         * Text fields for the card header and the jackpot and date lines. When the data for a
         * field is null, binding leaves its text unchanged.
         */
        public TextView
                gameName,
                lastDrawing,
                lastDrawingJackpot,
                nextDrawing,
                nextDrawingCountdown,
                nextDrawingJackpot;

        /**
         * Each findViewById runs once here rather than on every bind. The casts assume the card
         * layout declares these ids with these view types.
         */
        public ViewHolder(View view) {

            super(view);

            tertiaryBlock = (LinearLayout) view.findViewById(R.id.tertiary_block);

            headlineBlock = (FrameLayout) view.findViewById(R.id.headline_block);

            // The payouts tap target is looked up under the id jump_block.
            payoutsJumpBlock = (FrameLayout) view.findViewById(R.id.jump_block);

            jackpotAnalysis = (ImageView) view.findViewById(R.id.jackpot_analysis_imageview);

            historyJumpBlock = (FrameLayout) view.findViewById(R.id.history_jump_block);

            frequencyJumpBlock = (FrameLayout) view.findViewById(R.id.frequency_jump_block);

            hotNumbersJumpBlock = (FrameLayout) view.findViewById(R.id.hot_numbers_jump_block);

            ballBlock = (FlowLayout) view.findViewById(R.id.ball_block);

            bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

            gameName = (TextView) view.findViewById(R.id.game_name);
            lastDrawing = (TextView) view.findViewById(R.id.last_drawing);
            lastDrawingJackpot = (TextView) view.findViewById(R.id.last_drawing_jackpot);
            nextDrawing = (TextView) view.findViewById(R.id.next_drawing);
            nextDrawingCountdown = (TextView) view.findViewById(R.id.next_drawing_countdown);
            nextDrawingJackpot = (TextView) view.findViewById(R.id.next_drawing_jackpot);

        }

    }

    /**
     * Every row uses the same card layout, so viewType is ignored.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ViewHolder viewHolder;

        // Passing the parent with attachToRoot false applies the parent's layout params to the
        // card root. The card is not attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_all_games_card, parent, false);

        viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    /**
     * Fills one card. It matches the configuration entry by name, wires the click listeners, and
     * sets the dates. It then resolves both jackpot lines, rebuilds the bonus and tertiary rows,
     * and finally rebuilds the main numbers with a layout chosen by game name. Asynchronous Parse
     * lookups capture the holder and position and check them again before writing.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Nested ball layouts are inflated from the adapter's context rather than from the parent
        // view's context.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list, a position past the end, or a null entry all return without touching the
        // holder. In those cases the card keeps whatever the previous binding left in it.
        if (games != null) {

            if (games.size() > position) {

                final GameDetailModel game = games.get(position);

                if (game != null) {

                    // Resolved once per bind. The click listeners below read gameModels at this
                    // index only when tapped, so they see whatever entry sits there at tap time.
                    final int gamePosition = GameModel.indexOfGame(gameModels, game.getGameName());

                    // A single broadcast object, carrying this row's model, is shared by the
                    // headline and history listeners.
                    final GameSelectedBroadcast gameSelectedBroadcast = new GameSelectedBroadcast();

                    gameSelectedBroadcast.setGameDetailModel(game);

                    // Tapping the headline posts the selection event on the process-wide Bus.
                    // Whatever subscribes to GameSelectedBroadcast decides what happens next.
                    viewHolder.headlineBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bus.getInstance().post(gameSelectedBroadcast);

                        }
                    });

                    // Opens the jackpot-analysis web view, but with the hot and cold numbers URL
                    // from the configuration entry.
                    viewHolder.hotNumbersJumpBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent seeHotNumbersIntent = new Intent(context, JackpotAnalysisWebViewActivity.class);
                            seeHotNumbersIntent.putExtra("url", gameModels.get(gamePosition).getHotColdNumbersUrl());
                            seeHotNumbersIntent.putExtra("gameName", game.getGameName());
                            context.startActivity(seeHotNumbersIntent);

                        }
                    });

                    // Opens the payouts web view with the payout image URL from the configuration
                    // entry.
                    viewHolder.payoutsJumpBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent seePayoutIntent = new Intent(context, PayoutsWebViewActivity.class);
                            seePayoutIntent.putExtra("url", gameModels.get(gamePosition).getPayoutImageURL());
                            seePayoutIntent.putExtra("gameName", game.getGameName());
                            context.startActivity(seePayoutIntent);

                        }
                    });

                    // Posts the same broadcast as the headline tap, so both targets lead to the
                    // same handling.
                    viewHolder.historyJumpBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bus.getInstance().post(gameSelectedBroadcast);

                        }
                    });

                    // Opens the frequency web view with the frequency URL from the configuration
                    // entry.
                    viewHolder.frequencyJumpBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent seeFrequencyIntent = new Intent(context, FrequencyWebViewActivity.class);
                            seeFrequencyIntent.putExtra("url", gameModels.get(gamePosition).getFrequencyURL());
                            seeFrequencyIntent.putExtra("gameName", game.getGameName());
                            context.startActivity(seeFrequencyIntent);

                        }
                    });

                    // The last draw date goes into lastDrawing, formatted by
                    // DateUtilities.longDateFromCalendar.
                    Calendar calendar = game.getDrawingDate();

                    if (calendar != null) {

                        viewHolder.lastDrawing.setText(DateUtilities.longDateFromCalendar(calendar));

                    }

                    // The next draw date is written into nextDrawingCountdown; the nextDrawing
                    // field is not written here.
                    calendar = game.getNextDrawingDate();

                    if (calendar != null) {

                        viewHolder.nextDrawingCountdown.setText(DateUtilities.longDateFromCalendar(calendar));

                    }

                    // Walks the configuration list until it finds the entry with the same game
                    // name, then breaks. The name, jackpots, extra balls and analysis button are
                    // set only for that entry.
                    for (final GameModel gameModel : gameModels) {

                        // This runs before the name check. The text left behind is therefore the
                        // matching entry's display name, or the last entry's when no entry
                        // matches.
                        viewHolder.gameName.setText(gameModel.getDisplayName());

                        if (gameModel.getGameName().equals(game.getGameName())) {

                            // The last-draw jackpot is chosen in this order. First the row's own
                            // thisJackpot string. Then the configuration jackpot text: fixed text
                            // for two named games, the varies string when it equals the formatted
                            // constant, otherwise the text itself. Finally, with no configuration
                            // jackpot, a Parse lookup.
                            if (game.getThisJackpot() != null) {

                                viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());

                            }

                            else {

                                if (gameModel.getJackpot() != null) {

                                    // These two game names always show the fixed prize text
                                    // whenever the row has no jackpot of its own.
                                    if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {

                                        viewHolder.lastDrawingJackpot.setText("1K a Week for Life");

                                    }

                                    else {

                                        // The comparison is made against the formatted string from
                                        // StringUtilities.dollarsFromInteger, not against a
                                        // number. It matches only if the configuration text uses
                                        // exactly the same format.
                                        if ((gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789)))) {

                                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                        }

                                        else {

                                            viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());

                                        }

                                    }

                                }

                                else {

                                    // Inside this branch the configuration jackpot is already
                                    // known to be null. The test therefore depends only on the
                                    // row's numeric jackpot.
                                    if (game.getJackpot() == null && gameModel.getJackpot() == null) {

                                        viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                    }

                                    else {

                                        // Looks for a record with the same region, game and draw
                                        // date whose jackpotDate is not after that draw date. The
                                        // newest such record supplies the amount.
                                        ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

                                        query.whereEqualTo("state", gameModel.getRegion());
                                        query.whereEqualTo("gameName", game.getGameName());
                                        query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                                        query.whereLessThanOrEqualTo("jackpotDate", game.getDrawFullDate());

                                        // All matches share the same drawFullDate, so this
                                        // ordering does not decide between them. Which record
                                        // getFirst returns among ties is left to the server.
                                        query.orderByDescending("drawFullDate");

                                        // The callback runs after binding has returned; by then
                                        // the holder may have been recycled for another row, and
                                        // then it writes nothing.
                                        query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                            @Override
                                            public void done(GameDetailModel game, ParseException e) {

                                                if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                                // When the lookup returns no record, the card shows
                                                // "Updating Shortly" instead of an amount.
                                                if (game == null) {

                                                    viewHolder.lastDrawingJackpot.setText("Updating Shortly");

                                                }

                                                else {

                                                    Integer futureJackpot = game.getJackpot();

                                                    // A jackpot of null or 0 shows the varies string.
                                                    // Any other value is formatted with
                                                    // dollarsFromInteger. For example, 5000000 is passed
                                                    // through that formatter.
                                                    if (futureJackpot == null || futureJackpot == 0) {

                                                        viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                                    }

                                                    else {

                                                        viewHolder.lastDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));

                                                    }

                                                }

                                            }
                                        });

                                    }

                                }

                            }

                            // The next-draw jackpot follows the same order and the same special
                            // cases as the last-draw jackpot, but writes to nextDrawingJackpot.
                            if (game.getNextJackpot() != null) {

                                viewHolder.nextDrawingJackpot.setText(game.getNextJackpot());

                            }

                            else {

                                if (gameModel.getJackpot() != null) {

                                    if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {

                                        viewHolder.nextDrawingJackpot.setText("1K a Week for Life");

                                    }

                                    else {

                                        if ((gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789)))) {

                                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                        }

                                        else {

                                            viewHolder.nextDrawingJackpot.setText(gameModel.getJackpot());

                                        }

                                    }

                                }

                                else {

                                    if (game.getJackpot() == null && gameModel.getJackpot() == null) {

                                        viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                    }

                                    else {

                                        // Unlike the last-draw lookup, this one has no jackpotDate
                                        // bound. Any record for the draw date qualifies, and the
                                        // one with the latest jackpotDate is taken.
                                        ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

                                        query.whereEqualTo("state", gameModel.getRegion());
                                        query.whereEqualTo("gameName", game.getGameName());
                                        query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                                        query.orderByDescending("jackpotDate");

                                        query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                            @Override
                                            public void done(GameDetailModel game, ParseException e) {

                                                if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                                // When no record comes back, nextDrawingJackpot
                                                // keeps whatever text it already had.
                                                if (game != null) {

                                                    Integer futureJackpot = game.getJackpot();

                                                    if (futureJackpot == null || futureJackpot == 0) {

                                                        viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));

                                                    }

                                                    else {

                                                        viewHolder.nextDrawingJackpot.setText(StringUtilities.dollarsFromInteger(futureJackpot));

                                                    }

                                                }

                                            }
                                        });

                                    }

                                }

                            }

                            // Cleared first because the holder may still hold balls from another
                            // row. Without this, balls would pile up across rebinds.
                            viewHolder.bonusBallBlock.removeAllViews();

                            // Daily Derby's bonus list holds its bet numbers, which the
                            // main-number section shows inside the derby layout. They are
                            // therefore not shown again here.
                            if (!(gameModel.getGameName().equals("Daily Derby"))) {

                                List<String> bonusBalls = game.getBonusBall();

                                if (bonusBalls != null && !bonusBalls.isEmpty()) {

                                    // Inflated with a null parent, so layout_ attributes on the
                                    // included root are dropped. The view gets default params when
                                    // added.
                                    View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                    // The label gets a trailing colon and is set only when
                                    // non-empty. Otherwise the layout's own text stays.
                                    final String bonusBallLabel = gameModel.getSecondaryResultsLabel();

                                    if (!StringUtilities.isNullOrEmpty(bonusBallLabel)) {

                                        TextView bonusBallLabelTextView = (TextView) view.findViewById(R.id.results_label);

                                        bonusBallLabelTextView.setText(bonusBallLabel + ":");

                                    }

                                    // This is the inner container of the freshly inflated bonus
                                    // layout, not the holder's field of the same id. The balls go
                                    // here, and the whole layout then goes into the holder's
                                    // block.
                                    LinearLayout bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                    for (String bonusBall : bonusBalls) {

                                        View ballView = null;

                                        // EuroMillions draws its bonus numbers with the star
                                        // layout. That layout must also contain the number and
                                        // ic_ball ids used below.
                                        if (game.getGameName().equals("EuroMillions")) {

                                            ballView = layoutInflater.inflate(R.layout.include_star, null);

                                        }

                                        else {

                                            ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                        }

                                        TextView bonusBallTextView = (TextView) ballView.findViewById(R.id.number);

                                        bonusBallTextView.setText(bonusBall);

                                        ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                        // The ball colours depend on the game name. Four games get
                                        // white text on red and Thunderball gets white on purple.
                                        // Three games get dark text on green, Classic Lotto shows
                                        // no ball image, and every other game gets dark text on
                                        // gold.
                                        if (game.getGameName().equals("Lotto Max") || game.getGameName().equals("Lotto 6/49") || game.getGameName().equals("LOTTO") || game.getGameName().equals("Powerball")) {

                                            bonusBallTextView.setTextColor(context.getResources().getColor(R.color.white));

                                            imageView.setColorFilter(context.getResources().getColor(R.color.red));

                                        }

                                        else if (game.getGameName().equals("Thunderball")) {

                                            bonusBallTextView.setTextColor(context.getResources().getColor(R.color.white));

                                            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));

                                        }

                                        else if (game.getGameName().equals("Cash4Life") || game.getGameName().equals("Money Ball") || game.getGameName().equals("Super Cash")) {

                                            bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                            imageView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                        }

                                        else if (game.getGameName().equals("Classic Lotto")) {

                                            // INVISIBLE hides the ball image but keeps its space,
                                            // so the number stays where it would sit on a ball.
                                            imageView.setVisibility(View.INVISIBLE);

                                        }

                                        else {

                                            bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                            imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));

                                        }

                                        bonusBallBlock.addView(ballView);

                                    }

                                    viewHolder.bonusBallBlock.addView(view);

                                }

                            }

                            // Cleared for the same reason as the bonus block. For three games the
                            // background callbacks below clear it again and replace its contents.
                            viewHolder.tertiaryBlock.removeAllViews();

                            List<String> tertiaryBalls = game.getTertiaryResults();

                            if (tertiaryBalls != null && !tertiaryBalls.isEmpty()) {

                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                final String bonusBallLabel = gameModel.getTertiaryResultsLabel();

                                if (!StringUtilities.isNullOrEmpty(bonusBallLabel)) {

                                    TextView bonusBallLabelTextView = (TextView) view.findViewById(R.id.results_label);

                                    bonusBallLabelTextView.setText(bonusBallLabel + ":");

                                }

                                LinearLayout bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                for (String bonusBall : tertiaryBalls) {

                                    View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                    TextView bonusBallTextView = (TextView) ballView.findViewById(R.id.number);

                                    bonusBallTextView.setText(bonusBall);

                                    ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                    // Powerball's tertiary balls are dark on green; every other
                                    // game's are dark on gold.
                                    if (game.getGameName().equals("Powerball")) {

                                        bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                        imageView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                    }

                                    else {

                                        bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                        imageView.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));

                                    }

                                    bonusBallBlock.addView(ballView);

                                }

                                viewHolder.tertiaryBlock.addView(view);

                            }

                            // Games with a jackpot-analysis button set it visible here; every
                            // other game hides it.
                            viewHolder.jackpotAnalysis.setVisibility(View.GONE);

                            // MEGA Millions shows the analysis button and also fetches the
                            // megaplier asynchronously into the tertiary block.
                            if (gameModel.getGameName().equals("MEGA Millions")) {

                                viewHolder.jackpotAnalysis.setVisibility(View.VISIBLE);

                                viewHolder.jackpotAnalysis.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent seeJackpotAnalysisIntent = new Intent(context, JackpotAnalysisWebViewActivity.class);
                                        seeJackpotAnalysisIntent.putExtra("url", gameModels.get(gamePosition).getJackpotAnalysisURL());
                                        seeJackpotAnalysisIntent.putExtra("gameName", game.getGameName());
                                        context.startActivity(seeJackpotAnalysisIntent);

                                    }
                                });

                                // The megaplier is read from the Florida record of the same draw
                                ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

                                query.whereEqualTo("gameName", "MEGA Millions");
                                query.whereEqualTo("state", "Florida");
                                query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                                // The callback replaces the whole tertiary block. If no record or
                                // no megaplier is found, the block ends up empty even when the row
                                // had tertiary results.
                                query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {

                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                        viewHolder.tertiaryBlock.removeAllViews();

                                        if (gameDetailModel != null) {

                                            // Read with the generic get and the key
                                            // number_megaplier, not through a typed getter. The
                                            // cast assumes that field holds a String.
                                            String number = (String) gameDetailModel.get("number_megaplier");

                                            if (!StringUtilities.isNullOrEmpty(number)) {

                                                // Builds a single-ball labelled row with the same
                                                // structure as the tertiary section above. The ball
                                                // is always dark text on green.
                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                                final String bonusBallLabel = gameModel.getTertiaryResultsLabel();

                                                if (!StringUtilities.isNullOrEmpty(bonusBallLabel)) {

                                                    TextView bonusBallLabelTextView = (TextView) view.findViewById(R.id.results_label);

                                                    bonusBallLabelTextView.setText(bonusBallLabel + ":");

                                                }

                                                LinearLayout bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                                TextView bonusBallTextView = (TextView) ballView.findViewById(R.id.number);

                                                bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                                bonusBallTextView.setText(number);

                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                                bonusBallBlock.addView(ballView);

                                                viewHolder.tertiaryBlock.addView(view);

                                            }

                                        }

                                    }
                                });

                            }

                            else if (gameModel.getGameName().equals("Powerball")) {

                                // Powerball only gets the analysis button. Its tertiary balls come
                                // from the row itself, not from a lookup.
                                viewHolder.jackpotAnalysis.setVisibility(View.VISIBLE);

                                viewHolder.jackpotAnalysis.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent seeJackpotAnalysisIntent = new Intent(context, JackpotAnalysisWebViewActivity.class);
                                        seeJackpotAnalysisIntent.putExtra("url", gameModels.get(gamePosition).getJackpotAnalysisURL());
                                        seeJackpotAnalysisIntent.putExtra("gameName", game.getGameName());
                                        context.startActivity(seeJackpotAnalysisIntent);

                                    }
                                });

                            }

                            else if (gameModel.getGameName().equals("Money Ball")) {

                                // Money Ball's tertiary ball comes from a separate "Gold Ball"
                                // record in the same region with the same draw date.
                                ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

                                query.whereEqualTo("gameName", "Gold Ball");
                                query.whereEqualTo("state", gameModel.getRegion());
                                query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                                query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {

                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                        // Clearing happens before the null check. A missing Gold
                                        // Ball record therefore leaves the tertiary block empty.
                                        viewHolder.tertiaryBlock.removeAllViews();

                                        if (gameDetailModel != null) {

                                            // Only ball 1 of the companion record is shown.
                                            String number = gameDetailModel.getBallNumber(1);

                                            if (!StringUtilities.isNullOrEmpty(number)) {

                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                                final String bonusBallLabel = gameModel.getTertiaryResultsLabel();

                                                if (!StringUtilities.isNullOrEmpty(bonusBallLabel)) {

                                                    TextView bonusBallLabelTextView = (TextView) view.findViewById(R.id.results_label);

                                                    bonusBallLabelTextView.setText(bonusBallLabel + ":");

                                                }

                                                LinearLayout bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                                TextView bonusBallTextView = (TextView) ballView.findViewById(R.id.number);

                                                bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                                bonusBallTextView.setText(number);

                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                                bonusBallBlock.addView(ballView);

                                                viewHolder.tertiaryBlock.addView(view);

                                            }

                                        }

                                    }
                                });

                            }

                            else if (gameModel.getGameName().equals("Lotto")) {

                                // Lotto's tertiary ball comes from the "Lotto XTRA" record in the
                                // same region with the same draw date. Ball 1 is shown, and the
                                // block is replaced in the same way as for Money Ball.
                                ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);

                                query.whereEqualTo("gameName", "Lotto XTRA");
                                query.whereEqualTo("state", gameModel.getRegion());
                                query.whereEqualTo("drawFullDate", game.getDrawFullDate());

                                query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                    @Override
                                    public void done(GameDetailModel gameDetailModel, ParseException e) {

                                        if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now

                                        viewHolder.tertiaryBlock.removeAllViews();

                                        if (gameDetailModel != null) {

                                            String number = gameDetailModel.getBallNumber(1);

                                            if (!StringUtilities.isNullOrEmpty(number)) {

                                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                                final String bonusBallLabel = gameModel.getTertiaryResultsLabel();

                                                if (!StringUtilities.isNullOrEmpty(bonusBallLabel)) {

                                                    TextView bonusBallLabelTextView = (TextView) view.findViewById(R.id.results_label);

                                                    bonusBallLabelTextView.setText(bonusBallLabel + ":");

                                                }

                                                LinearLayout bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                                TextView bonusBallTextView = (TextView) ballView.findViewById(R.id.number);

                                                bonusBallTextView.setTextColor(context.getResources().getColor(R.color.grey_900));

                                                bonusBallTextView.setText(number);

                                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                                imageView.setColorFilter(context.getResources().getColor(R.color.green_300));

                                                bonusBallBlock.addView(ballView);

                                                viewHolder.tertiaryBlock.addView(view);

                                            }

                                        }

                                    }
                                });

                            }

                            // Stops at the first matching entry, so a duplicate game name later in
                            // the list cannot overwrite this card.
                            break;

                        }

                    }

                    // Emptied before the main numbers are rebuilt, for the same reuse reason as
                    // the other blocks.
                    viewHolder.ballBlock.removeAllViews();

                    // The game name selects one of four layouts: playing cards, the derby layout,
                    // fixed-size rows for keno-style games, or one ball per number.
                    switch (game.getGameName()) {

                        case "5 Card Cash":
                        case "Lotto Poker":
                        case "Poker Lotto":
                        case "Poker Pick":

                            // Ball slots 1 to 31 are probed, and empty or null slots are skipped.
                            // Gaps in numbering therefore produce no empty cards.
                            for (int i = 1; i <= 31; i++) {

                                String ballNumber = game.getBallNumber(i);

                                if (!StringUtilities.isNullOrEmpty(ballNumber)) {

                                    View view = layoutInflater.inflate(R.layout.include_poker, null);

                                    // The last character is treated as a possible suit. For
                                    // example, "10H" splits into the number "10" and suit "H",
                                    // while "7" ends in a digit and is shown whole.
                                    String suit = ballNumber.substring(ballNumber.length() - 1);

                                    if (!suit.matches("\\d")) {

                                        ballNumber = ballNumber.substring(0, ballNumber.length() - 1);

                                        TextView cardSuit = (TextView) view.findViewById(R.id.suit);

                                        // C, D, H and S map to suit strings, with diamonds and
                                        // hearts in dark red and the others in dark grey. Any
                                        // other letter is still stripped from the number, but the
                                        // suit view keeps its layout text.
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
                                    textView.setText(ballNumber);

                                    viewHolder.ballBlock.addView(view);

                                }

                            }

                            break;

                        // The derby layout has fixed slots. Balls 1 to 3 fill the first three, and
                        // the fourth comes from the bonus list.
                        case "Daily Derby":

                            View view = layoutInflater.inflate(R.layout.include_daily_derby, null);

                            TextView derbyText = (TextView) view.findViewById(R.id.number_1);

                            derbyText.setText(game.getBallNumber(1));

                            derbyText = (TextView) view.findViewById(R.id.number_2);

                            derbyText.setText(game.getBallNumber(2));

                            derbyText = (TextView) view.findViewById(R.id.number_3);

                            derbyText.setText(game.getBallNumber(3));

                            // Every entry is written into the same fourth view in turn, so only
                            // the last entry remains visible.
                            ArrayList<String> betNumbers = game.getBonusBall();

                            if (betNumbers != null) {

                                derbyText = (TextView) view.findViewById(R.id.number_4);

                                for (String betNumber : betNumbers) {

                                    derbyText.setText(betNumber);

                                }

                            }

                            viewHolder.ballBlock.addView(view);

                            break;

                        // These games show their numbers as rows of plain balls. Each row is added
                        // to the FlowLayout as soon as it reaches a fixed count of slots.
                        case "Evening Keno":
                        case "Midday Keno":
                        case "Keno Atlantic":
                        case "Banco":
                        case "All or Nothing Morning":
                        case "All or Nothing Day":
                        case "All or Nothing Evening":
                        case "All or Nothing Night":
                        case "Lotto D":

                            // This row collects balls until the slot counter hits a multiple of
                            // the row size. Then it is added and a new row is started.
                            LinearLayout linearLayout = new LinearLayout(context);

                            for (int i = 1; i <= 31; i++) {

                                String ballNumber = game.getBallNumber(i);

                                if (!StringUtilities.isNullOrEmpty(ballNumber)) {

                                    View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                    TextView textView = (TextView) ballView.findViewById(R.id.number);

                                    textView.setText(ballNumber);

                                    linearLayout.addView(ballView);

                                }

                                // The row size is set by slot index, not by how many balls are
                                // present. For All or Nothing, slots 1–6, 7–12 and so on form
                                // rows, and empty slots make a row shorter.
                                if (game.getGameName().contains("All or Nothing")) {

                                    if (( i % 6 == 0)) {

                                        viewHolder.ballBlock.addView(linearLayout);

                                        linearLayout = new LinearLayout(context);

                                    }

                                }

                                else if (game.getGameName().contains("Lotto D") || game.getGameName().contains("Lucky Links Night")) {

                                    // Rows of four slots for Lotto D.
                                    if ((i % 4 == 0)) {

                                        viewHolder.ballBlock.addView(linearLayout);

                                        linearLayout = new LinearLayout(context);

                                    }

                                }

                                else {

                                    // All other games in this group use rows of five slots. Rows
                                    // are flushed at slots 5, 10, 15, 20, 25 and 30.
                                    if (( i % 5 ==0)) {

                                        viewHolder.ballBlock.addView(linearLayout);

                                        linearLayout = new LinearLayout(context);

                                    }

                                }

                            }

                            break;

                        // Every other game shows one ball per non-empty slot, added straight to
                        // the FlowLayout in slot order.
                        default:

                            for (int i = 1; i <= 31; i++) {

                                String ballNumber = game.getBallNumber(i);

                                if (!StringUtilities.isNullOrEmpty(ballNumber)) {

                                    View ballView = null;

                                    switch (game.getGameName()) {

                                        // These games show their numbers without the ball image.
                                        // INVISIBLE keeps the spacing.
                                        case "Guaranteed Million Draw":
                                        case "Astro":
                                        case "Post Code Weekly":
                                        case "Post Code Daily":
                                        case "Millionaire Raffle":

                                            ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                            ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                            imageView.setVisibility(View.INVISIBLE);

                                            break;

                                        default:

                                            ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                            break;

                                    }

                                    TextView textView = (TextView) ballView.findViewById(R.id.number);

                                    // For Guaranteed Million Draw, slot 2 is appended to slot 1
                                    // with a dash, so "AB" and "123" become "AB-123". The result
                                    // is shown as a single view.
                                    if (game.getGameName().equals("Guaranteed Million Draw") && (i == 1)) {

                                        ballNumber += "-" + game.getBallNumber(i + 1);

                                        textView.setText(ballNumber);
                                        viewHolder.ballBlock.addView(ballView);

                                        // This break leaves the for loop, not the switch. No
                                        // further slots are read for this game after the joined
                                        // value.
                                        break;

                                    }

                                    else {

                                        textView.setText(ballNumber);
                                        viewHolder.ballBlock.addView(ballView);

                                    }

                                }

                            }

                            break;

                    }

                }

            }

        }

    }

    /**
     * A null list counts as zero rows, matching the null guard in onBindViewHolder.
     */
    @Override
    public int getItemCount() {

        return games != null ? games.size() : 0;

    }

    /**
     * Appends to the shared list and refreshes every row. All visible cards rebind and start their
     * Parse lookups again. Nothing happens while the list is null.
     */
    public void add(GameDetailModel gameDetailModel) {

        if (games != null) {

            games.add(gameDetailModel);

            notifyDataSetChanged();

        }

    }

    /**
     * Replaces one entry in the shared list. List.set throws for a position outside 0 to size−1.
     * Every row is then refreshed, not only the changed one.
     */
    public void set(int position, GameDetailModel gameDetailModel) {

        if (games != null) {

            games.set(position, gameDetailModel);

            notifyDataSetChanged();

        }

    }

    /**
     * Swaps in a new list reference, which may be null, and refreshes every row. Positions in
     * callbacks still pending from earlier binds are then checked against the new data.
     */
    public void set(List<GameDetailModel> games) {

        this.games = games;

        notifyDataSetChanged();

    }

}
