/*
 * Binds a list of lottery draw results to cards in a RecyclerView, all for the one game described
 * by the shared GameModel. Each card shows the draw date, a jackpot line, the main numbers laid
 * out by game name, and then optional bonus and tertiary rows. Holders are recycled, so every bind
 * clears the three number blocks before refilling them. For three model names the tertiary row is
 * filled later by a background Parse query for a companion draw on the same full draw date. The
 * list can grow through addAll, which redraws every card.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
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

public class SingleGameAdapterNew extends RecyclerView.Adapter<SingleGameAdapterNew.ViewHolder> {

    /**
     * Every row uses the same card layout, so viewType is ignored. Inflating with the parent and
     * attachToRoot false gives the card the parent's layout params and leaves attaching it to
     * RecyclerView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_single_game_card, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // A null list or a position past its end leaves the holder exactly as it was, with no view
        // cleared or filled.
        if(games != null && games.size() > position) {

            GameDetailModel game = games.get(position);
            // A null entry in the list is skipped the same way, so no part of the card is touched
            // for it.
            if (game != null) {
                Calendar calendar = game.getDrawingDate();
                // With no drawing date the date text view is not written at all.
                if (calendar != null) {
                    viewHolder.drawingDate.setText(DateUtilities.longDateFromCalendar(calendar));
                }

                // last drawing jackpot
                if (game.getThisJackpot() != null) {
                    viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());
                } else if (StringUtilities.dollarsFromInteger(123456789).equals(gameModel.getJackpot())) {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                } else if (gameModel.getJackpot() != null) {
                    // A non-null model jackpot is shown as is, except for a fixed weekly text when
                    // the draw is named Cash4Life or the model is named Lucky For Life. The first
                    // test reads the draw's name and the second reads the model's.
                    if (game.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {
                        viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                    } else {
                        viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                    }
                } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                    // Any case not matched above ends with the prize-varies string.
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                } else {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                }

                // A recycled holder still carries the previous row's balls, so clearing first
                // stops them from piling up in the flow block.
                viewHolder.ballBlock.removeAllViews();
                // This one inflater serves the main, bonus and tertiary rows and also the
                // background callbacks further down.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The main numbers are laid out by the draw's own game name: a fixed Daily Derby
                // view, fixed-width rows for keno-style games, or balls flowed straight into the
                // FlowLayout.
                switch (game.getGameName()) {
                    case "Daily Derby":
                        // The first three numbers fill fixed slots and the bonus list fills the
                        // fourth.
                        View derbyView = inflater.inflate(R.layout.include_daily_derby, null);
                        TextView derbyTv = (TextView) derbyView.findViewById(R.id.number_1);
                        derbyTv.setText(game.getBallNumber(1));

                        derbyTv = (TextView) derbyView.findViewById(R.id.number_2);
                        derbyTv.setText(game.getBallNumber(2));

                        derbyTv = (TextView) derbyView.findViewById(R.id.number_3);
                        derbyTv.setText(game.getBallNumber(3));

                        ArrayList<String> bonusBallValues = game.getBonusBall();
                        if (bonusBallValues != null) {
                            TextView numberTv = (TextView) derbyView.findViewById(R.id.number_4);
                            // Each bonus value replaces the text set before it, so the fourth slot
                            // ends up showing the list's last value.
                            for (String bonusBall : bonusBallValues) {
                                numberTv.setText(bonusBall);
                            }
                        }

                        viewHolder.ballBlock.addView(derbyView);
                        break;
                    case "Evening Keno":
                    case "Midday Keno":
                    case "Keno Atlantic":
                    case "Banco":
                    case "All or Nothing Morning":
                    case "All or Nothing Day":
                    case "All or Nothing Evening":
                    case "All or Nothing Night":
                    case "Lotto D":
                        // Balls go into LinearLayout rows; a row is added to the flow block when
                        // it is full, and a fresh one is started.
                        LinearLayout linearLayout = new LinearLayout(context);
                        // All 31 slots are scanned. Empty slots add no ball but still count toward
                        // the row breaks, so a row can hold fewer balls than its width.
                        for (int i = 1; i <= 31; i++) {
                            String value = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(value)) {
                                View ballView = inflater.inflate(R.layout.include_ball, null);
                                TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                                numberTv.setText(value);
                                linearLayout.addView(ballView);
                            }

                            // For All or Nothing models this break and the 5-slot break below both
                            // apply. Rows then end at every multiple of 5 or 6: slots 1–5, 6,
                            // 7–10, 11–12, 13–15, and so on.
                            if (gameModel.getGameName().contains("All or Nothing")) {
                                if (i % 6 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }

                            // Lotto D rows break every 4 slots and other games every 5. A row is
                            // added when i reaches a multiple; the balls after slot 30 (or slot 28
                            // for Lotto D) are added as the last row after the loop.
                            if (game.getGameName().contains("Lotto D")) {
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
                        viewHolder.ballBlock.addView(linearLayout);
                        break;
                    default:
                        // These games add each non-empty slot straight to the FlowLayout, which
                        // wraps the balls onto lines itself.
                        for (int i = 1; i <= 31; i++) {
                            String value = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(value)) {
                                View ballView;
                                switch (game.getGameName()) {
                                    case "Lotto Poker":
                                    case "5 Card Cash":
                                    case "Poker Lotto":
                                    case "Poker Pick":
                                        ballView = inflater.inflate(R.layout.include_poker, null);
                                        // A card value ends in a suit letter unless its last
                                        // character is a digit. For example, "10H" shows "10" with
                                        // a red heart, while "7" is shown unchanged and no suit is
                                        // set. A final letter other than H, D, S or C is still
                                        // stripped but sets no suit.
                                        String suit = value.substring(value.length() - 1);
                                        if (!suit.matches("\\d")) {
                                            value = value.substring(0, value.length() - 1);
                                            TextView suitTv = (TextView) ballView.findViewById(R.id.suit);
                                            switch (suit) {
                                                case "H":
                                                    suitTv.setText(context.getString(R.string.heart));
                                                    suitTv.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "D":
                                                    suitTv.setText(context.getString(R.string.diamond));
                                                    suitTv.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "S":
                                                    suitTv.setText(context.getString(R.string.spade));
                                                    suitTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "C":
                                                    suitTv.setText(context.getString(R.string.club));
                                                    suitTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                            }
                                        }
                                        break;
                                    case "Guaranteed Million Draw":
                                    case "Astro":
                                    case "Post Code Weekly":
                                    case "Post Code Daily":
                                    case "Millionaire Raffle":
                                        ballView = inflater.inflate(R.layout.include_ball, null);
                                        ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);
                                        // INVISIBLE hides the ball graphic but keeps its space in
                                        // the layout, so only the number text shows.
                                        ballIcon.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        ballView = inflater.inflate(R.layout.include_ball, null);
                                        break;
                                }

                                TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                                // For this game slots 1 and 2 are joined into one view as
                                // "slot1-slot2". The break then leaves the whole slot loop, so no
                                // later slots are shown.
                                if (game.getGameName().equals("Guaranteed Million Draw") && i == 1) {
                                    value += "-" + game.getBallNumber(i + 1);
                                    numberTv.setText(value);
                                    viewHolder.ballBlock.addView(ballView);
                                    break;
                                } else {
                                    numberTv.setText(value);
                                }
                                viewHolder.ballBlock.addView(ballView);
                            }
                        }
                        break;
                }

                // bonus balls
                viewHolder.bonusBallBlock.removeAllViews();
                // Skipped when the model is named Daily Derby, whose bonus value already sits in
                // the fixed fourth slot above.
                if (!gameModel.getGameName().equals("Daily Derby")) {
                    List<String> bonusBall = game.getBonusBall();
                    if (bonusBall != null && !bonusBall.isEmpty()) {
                        // All bonus values share one labelled block. The model's secondary label
                        // gets a colon appended, and the layout's own label is left in place when
                        // the model has none.
                        View bonusBallView = inflater.inflate(R.layout.include_bonus_ball, null);
                        String bonusLabel = gameModel.getSecondaryResultsLabel();
                        if (!StringUtilities.isNullOrEmpty(bonusLabel)) {
                            TextView labelView = (TextView) bonusBallView.findViewById(R.id.results_label);
                            labelView.setText(bonusLabel + ":");
                        }
                        LinearLayout blockView = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                        for (String value : bonusBall) {
                            View ballView;
                            // EuroMillions bonus values use a star layout, and every other game
                            // uses a ball.
                            if (game.getGameName().equals("EuroMillions")) {
                                ballView = inflater.inflate(R.layout.include_star, null);
                            } else {
                                ballView = inflater.inflate(R.layout.include_ball, null);
                            }
                            TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                            numberTv.setText(value);
                            ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);

                            if (game.getGameName().equals("Lotto Max") || game.getGameName().equals("Lotto 6/49") ||
                                    game.getGameName().equals("LOTTO") || game.getGameName().equals("Powerball")) {
                                numberTv.setTextColor(context.getResources().getColor(R.color.white));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.red));
                            }

                            // This chain runs after the one above and sets the final colours:
                            // Thunderball is purple with white text, Cash4Life and Money Ball are
                            // green, and every other name is gold with dark text.
                            if (game.getGameName().equals("Thunderball")) {
                                numberTv.setTextColor(context.getResources().getColor(R.color.white));
                                ballIcon.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                            } else if (!game.getGameName().equals("Cash4Life") && !game.getGameName().equals("Money Ball")) {
                                numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                            } else {
                                numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                            }

                            blockView.addView(ballView);
                        }

                        // The whole labelled block goes in as one child, so the holder's bonus
                        // block holds at most one view per bind.
                        viewHolder.bonusBallBlock.addView(bonusBallView);
                    }
                }


                // tertiary
                viewHolder.tertiaryBlock.removeAllViews();
                // The draw's own tertiary results use the same labelled block layout with the
                // model's tertiary label. Powerball balls are tinted green and all others gold.
                List<String> tertiary = game.getTertiaryResults();
                if (tertiary != null && !tertiary.isEmpty()) {
                    View bonusBallView = inflater.inflate(R.layout.include_bonus_ball, null);
                    String bonusLabel = gameModel.getTertiaryResultsLabel();
                    if (!StringUtilities.isNullOrEmpty(bonusLabel)) {
                        TextView labelView = (TextView) bonusBallView.findViewById(R.id.results_label);
                        labelView.setText(bonusLabel + ":");
                    }
                    LinearLayout blockView = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                    for (String value : tertiary) {
                        View ballView;
                        ballView = inflater.inflate(R.layout.include_ball, null);
                        TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                        numberTv.setText(value);
                        ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);
                        if (game.getGameName().equals("Powerball")) {
                            numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                        } else {
                            numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ballIcon.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                        }
                        blockView.addView(ballView);
                    }
                    viewHolder.tertiaryBlock.addView(bonusBallView);
                }

                // These lookups finish asynchronously, after bind has returned. By then the holder
                // may be showing a different row, so a callback returns when it no longer shows this
                // one. Each callback clears the block first, so a result arriving twice only shows
                // once.
                if (gameModel.getGameName().equals("MEGA Millions")) {
                    // MEGA Millions models look up the first Florida MEGA Millions row with the
                    // same full draw date and show its number_megaplier field as a single green
                    // ball.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    query.whereEqualTo("gameName", "MEGA Millions");
                    query.whereEqualTo("state", "Florida");
                    query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetailModel, ParseException ex) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // This clear also removes any tertiary row filled from the draw's own
                            // results above. It runs even when no row comes back, which leaves the
                            // block empty.
                            viewHolder.tertiaryBlock.removeAllViews();
                            if (gameDetailModel != null) {
                                // The field is read by key and cast to String. An empty or missing
                                // value adds nothing, so the block stays empty.
                                String value = (String) gameDetailModel.get("number_megaplier");
                                if (!StringUtilities.isNullOrEmpty(value)) {
                                    View bonusBallView = inflater.inflate(R.layout.include_bonus_ball, null);
                                    String bonusLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(bonusLabel)) {
                                        TextView labelView = (TextView) bonusBallView.findViewById(R.id.results_label);
                                        labelView.setText(bonusLabel + ":");
                                    }
                                    LinearLayout blockView = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = inflater.inflate(R.layout.include_ball, null);
                                    TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                                    numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    numberTv.setText(value);
                                    ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    blockView.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(bonusBallView);
                                }
                            }
                        }
                    });
                } else if (gameModel.getGameName().equals("Money Ball")) {
                    // Money Ball models look up the first Gold Ball draw in the model's region
                    // with the same full draw date and show its first ball in green.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    query.whereEqualTo("gameName", "Gold Ball");
                    query.whereEqualTo("state", gameModel.getRegion());
                    query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetailModel, ParseException ex) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // As in the MEGA Millions callback, this clear empties the block even
                            // when no Gold Ball row is found.
                            viewHolder.tertiaryBlock.removeAllViews();
                            if (gameDetailModel != null) {
                                String value = gameDetailModel.getBallNumber(1);
                                if (!StringUtilities.isNullOrEmpty(value)) {
                                    View bonusBallView = inflater.inflate(R.layout.include_bonus_ball, null);
                                    String bonusLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(bonusLabel)) {
                                        TextView labelView = (TextView) bonusBallView.findViewById(R.id.results_label);
                                        labelView.setText(bonusLabel + ":");
                                    }
                                    LinearLayout blockView = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = inflater.inflate(R.layout.include_ball, null);
                                    TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                                    numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    numberTv.setText(value);
                                    ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    blockView.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(bonusBallView);
                                }
                            }
                        }
                    });
                } else if (gameModel.getGameName().equals("Lotto")) {
                    // Lotto models look up the first Lotto XTRA draw in the model's region with
                    // the same full draw date and show its first ball the same way.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    query.whereEqualTo("gameName", "Lotto XTRA");
                    query.whereEqualTo("state", gameModel.getRegion());
                    query.whereEqualTo("drawFullDate", game.getDrawFullDate());
                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetailModel, ParseException ex) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // As in the other callbacks, this clear empties the block even when no
                            // Lotto XTRA row is found.
                            viewHolder.tertiaryBlock.removeAllViews();
                            if (gameDetailModel != null) {
                                String value = gameDetailModel.getBallNumber(1);
                                if (!StringUtilities.isNullOrEmpty(value)) {
                                    View bonusBallView = inflater.inflate(R.layout.include_bonus_ball, null);
                                    String bonusLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(bonusLabel)) {
                                        TextView labelView = (TextView) bonusBallView.findViewById(R.id.results_label);
                                        labelView.setText(bonusLabel + ":");
                                    }
                                    LinearLayout blockView = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = inflater.inflate(R.layout.include_ball, null);
                                    TextView numberTv = (TextView) ballView.findViewById(R.id.number);
                                    numberTv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    numberTv.setText(value);
                                    ImageView ballIcon = (ImageView) ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    blockView.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(bonusBallView);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the guard in bind.
        return games != null ? games.size() : 0;
    }

    /**
     * Used for inflating and for string and colour lookups, both in bind and in the background
     * callbacks.
     */
    private Context context;
    /**
     * Draws in display order. The list may be null until addAll creates one.
     */
    private List<GameDetailModel> games;
    /**
     * Describes the one game every row belongs to; its name, region, jackpot and labels drive much
     * of the layout.
     */
    private GameModel gameModel;

    /**
     * The caller's list is stored as given, with no copy, so later changes to it show on the next
     * notify or rebind.
     */
    public SingleGameAdapterNew(Context context, GameModel gameModel, ArrayList<GameDetailModel> values) {
        this.context = context;
        this.games = values;
        this.gameModel = gameModel;
    }

    /**
     * A null list is replaced with a new ArrayList before appending. notifyDataSetChanged rebinds
     * every row, not just the added range, and a null results argument makes addAll throw
     * NullPointerException.
     */
    public void addAll(List<GameDetailModel> results) {
        if (games == null) {
            games = new ArrayList<>();
        }
        games.addAll(results);
        notifyDataSetChanged();
    }

    public GameDetailModel get(int position) {
        // Returns null for a null list or a position past the end. A negative position is not
        // checked and throws from List.get.
        return games != null && games.size() > position ? games.get(position) : null;
    }

    /**
     * Looks up the card's views once per inflated card, so rebinding reuses them. The casts need
     * the card layout's ids to be these view types, with ball_block a FlowLayout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout tertiaryBlock;
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;
        public TextView drawingDate;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;


        public ViewHolder(View view) {
            super(view);
            tertiaryBlock = (LinearLayout) view.findViewById(R.id.tertiary_block);
            ballBlock = (FlowLayout) view.findViewById(R.id.ball_block);
            bonusBallBlock = (LinearLayout) view.findViewById(R.id.bonus_ball_block);
            drawingDate = (TextView) view.findViewById(R.id.drawing_date);
            lastDrawing = (TextView) view.findViewById(R.id.last_drawing);
            lastDrawingJackpot = (TextView) view.findViewById(R.id.last_drawing_jackpot);
        }
    }

}
