/*
 * Builds one result card per lottery draw for a RecyclerView, filling it from a list of draw
 * records and one game configuration that all rows share. onCreateViewHolder inflates the card and
 * caches its child views. onBindViewHolder then writes the date and jackpot text and rebuilds the
 * main ball area, the bonus block and the tertiary block from scratch, choosing layouts and colors
 * by game name. For three configured games it also starts a background Parse query for a companion
 * draw on the same date, and fills the tertiary block when the reply arrives if the holder still
 * shows that row. addAll, clear and get work on the same list the adapter draws from.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class SingleGameAdapterForSearch extends RecyclerView.Adapter<SingleGameAdapterForSearch.ViewHolder> {
    /**
     * Rows to show, in display order. It may be null, in which case getItemCount reports zero and
     * addAll creates a fresh list before appending.
     */
    private List<GameDetailModel> games;
    /**
     * Configuration of the game being searched. Its name selects the bonus, tertiary and
     * companion-query paths, while each row's own game name selects the ball layout and the
     * colors.
     */
    private GameModel gameModel;
    /**
     * Used to inflate views and to resolve strings and colors, both during binding and inside the
     * background query callbacks.
     */
    private Context context;

    /**
     * Caches the card's child views once per holder, so each rebind only rewrites their contents
     * instead of searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout tertiaryBlock;
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;
        public TextView drawingDate;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;
        public Button goHome;
        public Button searchAgain;

        public ViewHolder(View itemView) {
            super(itemView);

            tertiaryBlock = itemView.findViewById(R.id.tertiary_block);
            ballBlock = itemView.findViewById(R.id.ball_block);
            bonusBallBlock = itemView.findViewById(R.id.bonus_ball_block);
            drawingDate = itemView.findViewById(R.id.drawing_date);
            lastDrawing = itemView.findViewById(R.id.last_drawing);
            lastDrawingJackpot = itemView.findViewById(R.id.last_drawing_jackpot);
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so addAll and clear change that
     * same list.
     */
    public SingleGameAdapterForSearch(Context context, GameModel gameModel, ArrayList<GameDetailModel> games) {
        this.context = context;
        this.games = games;
        this.gameModel = gameModel;
    }

    @Override
    public SingleGameAdapterForSearch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the card's layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_single_game_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SingleGameAdapterForSearch.ViewHolder viewHolder, int position) {
        // Skips binding when the list is null or the position lies past its end, leaving the
        // holder's views as they were.
        if (games != null && games.size() > position) {
            final GameDetailModel game = games.get(position);

            if (game != null) {
                Calendar drawingDate = game.getDrawingDate();
                if (drawingDate != null) {
                    // The draw date is formatted as a long date string; when the row has no date
                    // this line is skipped.
                    viewHolder.drawingDate.setText(DateUtilities.longDateFromCalendar(drawingDate));
                }

                // Jackpot text is picked by the first branch that matches. First comes the row's
                // own jackpot, then a check of the configured jackpot against one fixed formatted
                // amount, then the configured jackpot itself. For example, with no row jackpot and
                // a configured jackpot of "$5,000,000" for another game, the card shows
                // "$5,000,000".
                if(game.getThisJackpot() != null) {
                    viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());
                } else if (StringUtilities.dollarsFromInteger(123456789).equals(gameModel.getJackpot())) {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                } else if (gameModel.getJackpot() != null) {
                    // The check mixes names: it tests the row's game name against one value and
                    // the configured game name against the other, so either match gives the fixed
                    // weekly text.
                    if (game.getGameName().equals("Cash4Life")
                            || gameModel.getGameName().equals("Lucky For Life")) {
                        viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                    } else {
                        viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                    }
                } else if (game.getJackpot() == null && gameModel.getJackpot() == null) {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                } else {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                }

                // Holders are reused for other rows, so the previous row's ball views are removed
                // before new ones are added.
                viewHolder.ballBlock.removeAllViews();

                // One inflater serves every step below, including the background callbacks that
                // build the tertiary block later.
                LayoutInflater inflater =
                        (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View ball;

                // The ball layout is chosen by the row's game name: a fixed four-slot layout, rows
                // of balls cut at fixed counts, or a free flow of single views.
                switch (game.getGameName()) {
                    case "Daily Derby":
                        // Uses a layout with four numbered slots. The first three take balls 1 to
                        // 3 and the fourth takes the bonus value.
                        View dailyDerby = inflater.inflate(R.layout.include_daily_derby, null);

                        TextView number1 = dailyDerby.findViewById(R.id.number_1);
                        number1.setText(game.getBallNumber(1));
                        TextView number2 = dailyDerby.findViewById(R.id.number_2);
                        number2.setText(game.getBallNumber(2));
                        TextView number3 = dailyDerby.findViewById(R.id.number_3);
                        number3.setText(game.getBallNumber(3));

                        List<String> bonusList = game.getBonusBall();
                        if (bonusList != null) {
                            TextView number4 = dailyDerby.findViewById(R.id.number_4);

                            // Each bonus entry is written into the same slot, so when the list
                            // holds several entries only the last one stays visible.
                            for (String bonus : bonusList) {
                                number4.setText(bonus);
                            }
                        }

                        viewHolder.ballBlock.addView(dailyDerby);

                        break;
                    case "Keno Atlantic":
                    case "Banco":
                    case "Lotto D":
                    case "All or Nothing Morning":
                    case "All or Nothing Day":
                    case "All or Nothing Evening":
                    case "All or Nothing Night":
                    case "Evening Keno":
                    case "Midday Keno":
                        // These games show balls in horizontal rows. Each LinearLayout collects
                        // balls until a cut point, is then added to the ball block, and a new row
                        // starts.
                        LinearLayout listOfBalls = new LinearLayout(context);

                        // Ball indexes run from 1 to 31. Empty or missing balls are skipped, but
                        // the cut tests use the index i rather than the number of balls drawn, so
                        // a skipped index still moves toward the next cut.
                        for (int i = 1; i <= 31; i++) {
                            String ballNumber = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(ballNumber)) {
                                ball = inflater.inflate(R.layout.include_ball, null);

                                TextView textView = ball.findViewById(R.id.number);
                                textView.setText(ballNumber);

                                listOfBalls.addView(ball);
                            }

                            // This test uses the configured game name, while the Lotto D test
                            // below uses the row name. For All or Nothing games both this rule and
                            // the every-five rule apply, so a row is closed at each multiple of 5
                            // and at each multiple of 6.
                            if (gameModel.getGameName().contains("All or Nothing") && i % 6 == 0) {
                                viewHolder.ballBlock.addView(listOfBalls);
                                listOfBalls = new LinearLayout(context);
                            }

                            // Rows are cut every 4 numbers for this game and every 5 for the rest;
                            // the last, partial row is added after the loop.
                            if (game.getGameName().contains("Lotto D")) {
                                if (i % 4 == 0) {
                                    viewHolder.ballBlock.addView(listOfBalls);
                                    listOfBalls = new LinearLayout(context);
                                }
                            } else {
                                if (i % 5 == 0) {
                                    viewHolder.ballBlock.addView(listOfBalls);
                                    listOfBalls = new LinearLayout(context);
                                }
                            }
                        }
                        // Adds the last row, which holds whatever balls came after the final cut
                        // point.
                        viewHolder.ballBlock.addView(listOfBalls);

                        break;
                    default:
                        // Adds each non-empty ball as its own view straight into the FlowLayout,
                        // which wraps the views onto new lines by itself.
                        for (int i = 1; i <= 31; i++) {
                            String ballNumber = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(ballNumber)) {
                                // Picks a ball layout by the row's game name: card faces for poker
                                // games, a bare number for draw-code games, or the standard ball.
                                switch (game.getGameName()) {
                                    case "5 Card Cash":
                                    case "Poker Pick":
                                    case "Poker Lotto":
                                    case "Lotto Poker":
                                        ball = inflater.inflate(R.layout.include_poker, null);

                                        // The last character is read as the suit. For example,
                                        // "10H" becomes "10" with a red heart, while "7" ends in a
                                        // digit, so the value is kept whole and the suit view is
                                        // left unset.
                                        String suit = ballNumber.substring(ballNumber.length() - 1);
                                        // The isNullOrEmpty check above guarantees at least one
                                        // character, so substring(length - 1) always has a
                                        // character to read.
                                        if (!suit.matches("\\d")) {
                                            ballNumber = ballNumber.substring(0, ballNumber.length() - 1);
                                            TextView suitText = ball.findViewById(R.id.suit);

                                            // A final letter other than H, D, S or C is still
                                            // stripped from the number, but no branch writes to
                                            // the suit view.
                                            switch (suit) {
                                                case "H":
                                                    suitText.setText(context.getString(R.string.heart));
                                                    suitText.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "D":
                                                    suitText.setText(context.getString(R.string.diamond));
                                                    suitText.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "S":
                                                    suitText.setText(context.getString(R.string.spade));
                                                    suitText.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "C":
                                                    suitText.setText(context.getString(R.string.club));
                                                    suitText.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                            }
                                        }
                                        break;
                                    case "Guaranteed Million Draw":
                                    case "Astro":
                                    case "Post Code Weekly":
                                    case "Post Code Daily":
                                    case "Millionaire Raffle":
                                        // These games use the standard ball layout with its ball
                                        // image hidden. INVISIBLE still keeps the image's space,
                                        // so the number stays in the same place it would have
                                        // inside a ball.
                                        ball = inflater.inflate(R.layout.include_ball, null);

                                        ImageView icBall = ball.findViewById(R.id.ic_ball);
                                        icBall.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        ball = inflater.inflate(R.layout.include_ball, null);
                                        break;
                                }

                                TextView textView = ball.findViewById(R.id.number);

                                // For this game, balls 1 and 2 are joined into one label such as
                                // "A-123". The break then leaves the for loop, so this game gets
                                // only that single view and no later indexes are shown.
                                if (game.getGameName().equals("Guaranteed Million Draw") && i == 1) {
                                    ballNumber = ballNumber + "-" + game.getBallNumber(i + 1);
                                    textView.setText(ballNumber);
                                    viewHolder.ballBlock.addView(ball);
                                    break;
                                } else {
                                    textView.setText(ballNumber);
                                    viewHolder.ballBlock.addView(ball);
                                }
                            }
                        }
                        break;
                }

                // Cleared on every bind for the same reuse reason as the ball block, even when no
                // bonus block follows.
                viewHolder.bonusBallBlock.removeAllViews();

                // Daily Derby already shows its bonus inside its own four-slot layout, so the
                // separate bonus block is skipped for it. This check uses the configured game
                // name.
                if (!gameModel.getGameName().equals("Daily Derby")) {
                    List<String> bonusBalls = game.getBonusBall();

                    // A null or empty bonus list adds nothing, which leaves the block empty after
                    // the clear above.
                    if (bonusBalls != null && !bonusBalls.isEmpty()) {
                        View inflateBonus = inflater.inflate(R.layout.include_bonus_ball, null);

                        // The label gets a trailing colon. When the configured label is empty, the
                        // label view keeps whatever its layout defines.
                        String resultsLabel = gameModel.getSecondaryResultsLabel();
                        if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                            TextView textView = inflateBonus.findViewById(R.id.results_label);
                            textView.setText(resultsLabel + ":");
                        }

                        LinearLayout bonusBallBlock = inflateBonus.findViewById(R.id.bonus_ball_block);

                        View ballView;

                        for (String result : bonusBalls) {
                            // EuroMillions bonus values use the star layout. Both layouts are then
                            // searched for the same number and ic_ball ids.
                            if (game.getGameName().equals("EuroMillions")) {
                                ballView = inflater.inflate(R.layout.include_star, null);
                            } else {
                                ballView = inflater.inflate(R.layout.include_ball, null);
                            }

                            TextView textView = ballView.findViewById(R.id.number);
                            textView.setText(result);
                            ImageView ballIcon = ballView.findViewById(R.id.ic_ball);

                            // Bonus colors are chosen by the row's game name: white text on red
                            // for four games, white on purple for Thunderball, dark text on green
                            // for two games, and dark text on gold for everything else.
                            if (game.getGameName().equals("Lotto Max") || game.getGameName().equals("Lotto 6/49") || game.getGameName().equals("LOTTO") || game.getGameName().equals("Powerball")) {
                                textView.setTextColor(context.getResources().getColor(R.color.white));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.red));
                            } else if (game.getGameName().equals("Thunderball")) {
                                textView.setTextColor(context.getResources().getColor(R.color.white));
                                ballIcon.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                            } else if (game.getGameName().equals("Cash4Life") || game.getGameName().equals("Money Ball")) {
                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                            } else {
                                textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ballIcon.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                            }

                            bonusBallBlock.addView(ballView);
                        }

                        viewHolder.bonusBallBlock.addView(inflateBonus);
                    }
                }

                // The tertiary block is built like the bonus block but from the row's tertiary
                // results, with its own label and a simpler color rule.
                viewHolder.tertiaryBlock.removeAllViews();
                final List<String> tertiaryResults = game.getTertiaryResults();

                if (tertiaryResults != null && !tertiaryResults.isEmpty()) {
                    View inflateBonus = inflater.inflate(R.layout.include_bonus_ball, null);

                    String resultsLabel = gameModel.getTertiaryResultsLabel();
                    if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                        TextView textView = inflateBonus.findViewById(R.id.results_label);
                        textView.setText(resultsLabel + ":");
                    }

                    LinearLayout bonusBallBlock = inflateBonus.findViewById(R.id.bonus_ball_block);

                    for (String result : tertiaryResults) {
                        View ballView = inflater.inflate(R.layout.include_ball, null);

                        TextView textView = ballView.findViewById(R.id.number);
                        textView.setText(result);
                        ImageView ballIcon = ballView.findViewById(R.id.ic_ball);

                        // Powerball tertiary balls are tinted green and every other game's are
                        // tinted gold, always with dark text.
                        if (game.getGameName().equals("Powerball")) {
                            textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));
                        } else {
                            textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ballIcon.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                        }

                        bonusBallBlock.addView(ballView);
                    }

                    viewHolder.tertiaryBlock.addView(inflateBonus);
                }

                // At most one companion query starts per bind, chosen by the configured game name.
                // Each query looks for a record with the same drawFullDate as this row, and its
                // reply rebuilds the tertiary block with one green ball.
                if (gameModel.getGameName().equals("MEGA Millions")) {
                    // The state filter is a fixed value here, unlike the two queries below, which
                    // take the region from the configuration.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class)
                            .whereEqualTo("gameName", "MEGA Millions")
                            .whereEqualTo("state", "Florida")
                            .whereEqualTo("drawFullDate", game.getDrawFullDate());

                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel object, ParseException e) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // Views are recycled, so this callback can run after the holder has
                            // been rebound to another row; such a late reply is dropped above, and
                            // clearing first keeps repeated callbacks from stacking blocks.
                            viewHolder.tertiaryBlock.removeAllViews();
                            // When no object arrives, nothing is added, so the tertiary block
                            // stays empty after the clear above.
                            if (object != null) {
                                // Reads the value by its field key and casts it to String. A value
                                // of another type stored under that key would make this cast
                                // throw.
                                String megaplier = (String) object.get("number_megaplier");
                                if (!StringUtilities.isNullOrEmpty(megaplier)) {
                                    View inflateBonus = inflater.inflate(R.layout.include_bonus_ball, null);

                                    String resultsLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                                        TextView textView = inflateBonus.findViewById(R.id.results_label);
                                        textView.setText(resultsLabel + ":");
                                    }

                                    LinearLayout bonusBallBlock = inflateBonus.findViewById(R.id.bonus_ball_block);

                                    View ballView = inflater.inflate(R.layout.include_ball, null);

                                    TextView textView = ballView.findViewById(R.id.number);
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    textView.setText(megaplier);
                                    ImageView ballIcon = ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));

                                    bonusBallBlock.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(inflateBonus);
                                }
                            }
                        }
                    });
                } else if (gameModel.getGameName().equals("Money Ball")) {
                    // For Money Ball, the companion record is the "Gold Ball" draw in the
                    // configured region, and its first ball becomes the tertiary value.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class)
                            .whereEqualTo("gameName", "Gold Ball")
                            .whereEqualTo("state", gameModel.getRegion())
                            .whereEqualTo("drawFullDate", game.getDrawFullDate());

                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel object, ParseException e) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // This clear also removes any tertiary block built synchronously
                            // during the bind, so the reply's single ball replaces it, or the
                            // block is left empty when no usable ball arrives.
                            viewHolder.tertiaryBlock.removeAllViews();
                            if (object != null) {
                                String goldBall = object.getBallNumber(1);
                                if (!StringUtilities.isNullOrEmpty(goldBall)) {
                                    View inflateBonus = inflater.inflate(R.layout.include_bonus_ball, null);

                                    String resultsLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                                        TextView textView = inflateBonus.findViewById(R.id.results_label);
                                        textView.setText(resultsLabel + ":");
                                    }

                                    LinearLayout bonusBallBlock = inflateBonus.findViewById(R.id.bonus_ball_block);

                                    View ballView = inflater.inflate(R.layout.include_ball, null);

                                    TextView textView = ballView.findViewById(R.id.number);
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    textView.setText(goldBall);
                                    ImageView ballIcon = ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));

                                    bonusBallBlock.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(inflateBonus);
                                }
                            }
                        }
                    });
                } else if (gameModel.getGameName().equals("Lotto")) {
                    // For Lotto, the companion record is the "Lotto XTRA" draw in the configured
                    // region on the same date, and its first ball is shown in the same way.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class)
                            .whereEqualTo("gameName", "Lotto XTRA")
                            .whereEqualTo("state", gameModel.getRegion())
                            .whereEqualTo("drawFullDate", game.getDrawFullDate());

                    query.getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel object, ParseException e) {
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // The same clear-then-rebuild order as the other callbacks, so a
                            // repeated reply for the same position leaves exactly one block.
                            viewHolder.tertiaryBlock.removeAllViews();
                            if (object != null) {
                                String ball = object.getBallNumber(1);
                                if (!StringUtilities.isNullOrEmpty(ball)) {
                                    View inflateBonus = inflater.inflate(R.layout.include_bonus_ball, null);

                                    String resultsLabel = gameModel.getTertiaryResultsLabel();
                                    if (!StringUtilities.isNullOrEmpty(resultsLabel)) {
                                        TextView textView = inflateBonus.findViewById(R.id.results_label);
                                        textView.setText(resultsLabel + ":");
                                    }

                                    LinearLayout bonusBallBlock = inflateBonus.findViewById(R.id.bonus_ball_block);

                                    View ballView = inflater.inflate(R.layout.include_ball, null);

                                    TextView textView = ballView.findViewById(R.id.number);
                                    textView.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    textView.setText(ball);
                                    ImageView ballIcon = ballView.findViewById(R.id.ic_ball);
                                    ballIcon.setColorFilter(context.getResources().getColor(R.color.green_300));

                                    bonusBallBlock.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(inflateBonus);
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
        // Returns zero for a null list, so the RecyclerView shows nothing until addAll creates and
        // fills the list.
        if (games != null) {
            return games.size();
        } else {
            return 0;
        }
    }

    /**
     * Appends the new rows after the existing ones and redraws the whole list. With an empty
     * argument, the only effect is the redraw.
     */
    public void addAll(List<GameDetailModel> listOfGames) {
        if (games == null) {
            games = new ArrayList<>();
        }

        games.addAll(listOfGames);

        notifyDataSetChanged();
    }

    /**
     * Empties the list, as a refresh does before it adds the rows again.
     */
    public void clear() {
        if (games != null) {
            games.clear();
        }
        // Notifies even when the list is null, so the view always redraws and shows zero items.
        notifyDataSetChanged();
    }

    /**
     * Returns the row at the given position, or null when the list is null or the position is at
     * or beyond its size, so callers must handle null.
     */
    public GameDetailModel get(int position) {
        if (games != null && games.size() > position) {
            return games.get(position);
        } else {
            return null;
        }
    }
}
