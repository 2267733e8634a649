/*
 * Binds one game's past draw results into RecyclerView cards. Each card shows the draw date, a
 * jackpot line, the main numbers, an optional bonus block and an optional tertiary block.
 * Game-wide settings from the GameModel (jackpot, labels, region, name) are combined with the
 * per-draw GameDetailModel at the bound position, and most layout choices depend on exact
 * game-name strings. Every bind empties the card's three containers, because holders are reused,
 * and then inflates fresh child views. For three games a background Parse query later replaces the
 * tertiary block, but only if the holder still shows the same position.
 */
package com.renralio.lottery.canada.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.controllers.MainActivity;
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

public class SingleGameAdapter extends RecyclerView.Adapter<SingleGameAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list by reference, so addAll and clear change that same
     * list. It may be null; getItemCount, get and onBindViewHolder all treat null as an empty
     * list.
     */
    private List<GameDetailModel> games;

    /**
     * Game-wide configuration shared by every row. Its name, not each draw's name, decides the
     * bonus-block skip, the All or Nothing row width and which background query runs.
     */
    private GameModel gameModel;

    /**
     * gameModel must be non-null before any row is bound, because onBindViewHolder calls its
     * getters without checking.
     */
    public SingleGameAdapter(Context context, GameModel gameModel, ArrayList<GameDetailModel> games) {
        this.context = context;
        this.games = games;
        this.gameModel = gameModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the card's layout params come from the RecyclerView. It
        // passes false because the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_single_game_card_for_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Set on every bind, which replaces the previous listener of a reused holder. It starts
        // MainActivity from the adapter's context, not from the clicked view's.
        viewHolder.goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go home
                Intent goHome = new Intent(context, MainActivity.class);
                context.startActivity(goHome);
            }
        });
        // A null list or a position past its end leaves the holder exactly as it was.
        if(games != null && games.size() > position){
            GameDetailModel gameDetailModel = games.get(position);

            if(gameDetailModel != null){
                Calendar drawingDate = gameDetailModel.getDrawingDate();
                if(drawingDate != null){
                    viewHolder.drawingDate.setText(DateUtilities.longDateFromCalendar(drawingDate));
                }


                // Jackpot text comes from the first match: the draw's own jackpot; then the varies
                // string when the game jackpot equals the dollar text formatted from 123456789;
                // then the game jackpot itself; else the varies string.
                if(gameDetailModel.getThisJackpot() != null){
                    viewHolder.lastDrawingJackpot.setText(gameDetailModel.getThisJackpot());
                }
                else if (StringUtilities.dollarsFromInteger(123456789).equals(gameModel.getJackpot())) {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                }
                else if(gameModel.getJackpot() != null ){
                    // Either name shows a fixed weekly text in place of the game jackpot. The
                    // first name is tested on the draw and the second on the game.
                    if(gameDetailModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")){
                        viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                    }
                    else{
                        viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                    }
                }
                else if(gameDetailModel.getJackpot() == null && gameModel.getJackpot() == null ) {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                }
                else {
                    viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                }

                // Cleared first because a reused holder may still hold balls from a draw it showed
                // before.
                viewHolder.ballBlock.removeAllViews();
                // Declared final so the background query callbacks below can inflate with it.
                final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Switches on the draw's game name. Any unlisted name falls to default, which
                // makes one ball view per non-empty position.
                switch(gameDetailModel.getGameName()){
                    case "Daily Derby":
                        // Daily Derby uses a fixed layout with three number slots and a fourth
                        // slot for the bonus, so the generic bonus block further down is skipped
                        // for it.
                        View dailyDerbyBallView = layoutInflater.inflate(R.layout.include_daily_derby, null);

                        TextView number_1 = (TextView) dailyDerbyBallView.findViewById(R.id.number_1);
                        number_1.setText(gameDetailModel.getBallNumber(1));

                        TextView number_2 = (TextView) dailyDerbyBallView.findViewById(R.id.number_2);
                        number_2.setText(gameDetailModel.getBallNumber(2));

                        TextView number_3 = (TextView) dailyDerbyBallView.findViewById(R.id.number_3);
                        number_3.setText(gameDetailModel.getBallNumber(3));

                        ArrayList<String> bonusBalls = gameDetailModel.getBonusBall();
                        if(bonusBalls != null){
                            TextView number_4 = (TextView) dailyDerbyBallView.findViewById(R.id.number_4);
                            for(String bonusNumber : bonusBalls){
                                number_4.setText(bonusNumber);
                            }
                        }
                        viewHolder.ballBlock.addView(dailyDerbyBallView);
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
                        // the number of rows is dynamic, loop through all the possible numbers

                        LinearLayout linearLayout = new LinearLayout(context);
                        // Row breaks depend on the position number, not on how many balls were
                        // drawn, so empty positions still count toward a row. For a Keno draw with
                        // 20 balls, rows close after 5, 10, 15 and 20. Positions 21 to 30 then add
                        // two rows with no balls, and the add after the loop appends the last row
                        // for position 31.
                        for(int number = 1 ; number <= 31 ; number ++){
                            String ball = gameDetailModel.getBallNumber(number);
                            if(!StringUtilities.isNullOrEmpty(ball)){
                                View ballView;
                                ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                TextView resultTextView = (TextView) ballView.findViewById(R.id.number);
                                resultTextView.setText(ball);
                                linearLayout.addView(ballView);
                            }

                            // All or Nothing games: every row has 6 columns
                            if(gameModel.getGameName().contains("All or Nothing")){
                                // Example: rows close at 6, 12, 18, 24 and 30, so a 12-number draw
                                // fills two rows of six.
                                if( number % 6 == 0){
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                            // every row has 4 columns
                            else if(gameDetailModel.getGameName().contains("Lotto D")){
                                if(number % 4 == 0){
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                            // every row has 5 columns
                            else {
                                if(number % 5 == 0 ){
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                        }
                        // Adds the row still open when the loop ends. That row covers only
                        // position 31 with five or six per row, or positions 29 to 31 with four
                        // per row.
                        viewHolder.ballBlock.addView(linearLayout);
                        break;
                    default:
                        // the number of rows is dynamic, loop through all the possible numbers
                        for(int number = 1 ; number <= 31 ; number ++){
                            // Every non-empty position becomes one view, added straight to the
                            // flow layout, which wraps the views into lines itself.
                            String ball = gameDetailModel.getBallNumber(number);
                            if(!StringUtilities.isNullOrEmpty(ball)){
                                View ballView;
                                switch (gameDetailModel.getGameName()){
                                    case "5 Card Cash":
                                    case "Lotto Poker":
                                    case "Poker Lotto":
                                    case "Poker Pick":
                                        ballView = layoutInflater.inflate(R.layout.include_poker, null);

                                        // A card value carries a trailing suit letter unless its
                                        // last character is a digit. "10H" becomes "10" with the
                                        // heart text in red, "AS" becomes "A" with the spade text
                                        // in dark grey, and "10" keeps its text with no suit set.
                                        // Any other trailing non-digit is still cut off but sets
                                        // no suit.
                                        String lastCharacter = ball.substring(ball.length()-1);
                                        if(!lastCharacter.matches("\\d")){
                                            ball = ball.substring(0, ball.length()-1);

                                            // the last character is not a number
                                            TextView suit = (TextView) ballView.findViewById(R.id.suit);
                                            switch (lastCharacter){
                                                case "S":
                                                    suit.setText(context.getString(R.string.spade));
                                                    suit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "C":
                                                    suit.setText(context.getString(R.string.club));
                                                    suit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                case "H":
                                                    suit.setText(context.getString(R.string.heart));
                                                    suit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                case "D":
                                                    suit.setText(context.getString(R.string.diamond));
                                                    suit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                            }
                                        }

                                        break;
                                    case "Post Code Daily":
                                    case "Post Code Weekly":
                                    case "Astro":
                                        ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                        ImageView ballImageView = (ImageView) ballView.findViewById(R.id.ic_ball);
                                        // INVISIBLE hides the ball image but keeps its space in
                                        // the layout, so only the number text shows.
                                        ballImageView.setVisibility(View.INVISIBLE);
                                        break;
                                    case "Guaranteed Million Draw":
                                    case "Millionaire Raffle":
                                        ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                        ImageView ballImageView1 = (ImageView) ballView.findViewById(R.id.ic_ball);
                                        // Same hidden-image treatment as the Post Code and Astro
                                        // group.
                                        ballImageView1.setVisibility(View.INVISIBLE);
                                        break;
                                    default:
                                        ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                }

                                TextView resultTextView = (TextView) ballView.findViewById(R.id.number);
                                // For this game the first two positions are joined into one view
                                // and then the loop ends. Balls "12" and "34" give "12-34", and
                                // positions 3 to 31 are not read.
                                if (gameDetailModel.getGameName().equals("Guaranteed Million Draw") && number == 1) {
                                    ball += "-" + gameDetailModel.getBallNumber(number + 1);
                                    resultTextView.setText(ball);
                                    viewHolder.ballBlock.addView(ballView);
                                    // This break leaves the for loop, not the outer switch. The
                                    // outer switch then ends at its own break.
                                    break;
                                } else {
                                    resultTextView.setText(ball);
                                    viewHolder.ballBlock.addView(ballView);
                                }
                            }
                        }
                        break;
                }

                // view holders are recycled, so the previously rendered bonus ball block
                // has to be removed each time the data is bound to avoid double rendering.
                viewHolder.bonusBallBlock.removeAllViews();

                // render bonus ball block
                if(!gameModel.getGameName().equals("Daily Derby")){
                    // Skipped when the game itself is Daily Derby, whose bonus already sits in its
                    // own layout. A null or empty list adds nothing.
                    List<String> bonusBall = gameDetailModel.getBonusBall();
                    if(bonusBall != null && !bonusBall.isEmpty()){
                        View bonusBallView;
                        bonusBallView = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                        // The label gets a trailing colon. A null or empty label leaves that
                        // TextView untouched.
                        String label = gameModel.getSecondaryResultsLabel();
                        if(!StringUtilities.isNullOrEmpty(label)){
                            TextView resultsLabel = (TextView) bonusBallView.findViewById(R.id.results_label);
                            resultsLabel.setText(label + ":");
                        }
                        LinearLayout ballsBlock = (LinearLayout) bonusBallView.findViewById(R.id.bonus_ball_block);
                        for(String ball : bonusBall){
                            View ballView;
                            // EuroMillions bonus values use the star layout; every other game uses
                            // the ball layout.
                            if(gameDetailModel.getGameName().equals("EuroMillions")){
                                ballView = layoutInflater.inflate(R.layout.include_star, null);
                            }
                            else{
                                ballView = layoutInflater.inflate(R.layout.include_ball, null);
                            }
                            TextView tv = (TextView) ballView.findViewById(R.id.number);
                            tv.setText(ball);
                            ImageView ivBonusBall = (ImageView) ballView.findViewById(R.id.ic_ball);

                            // Colour pairs: white text on a red ball for these four names, a
                            // purple ball for Thunderball, a green ball for Cash4Life and Money
                            // Ball, and a gold ball for any other game.
                            if(gameDetailModel.getGameName().equals("Lotto Max")
                                    || gameDetailModel.getGameName().equals("Lotto 6/49")
                                    || gameDetailModel.getGameName().equals("LOTTO")
                                    || gameDetailModel.getGameName().equals("Powerball")) {
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                ivBonusBall.setColorFilter(context.getResources().getColor(R.color.red));
                            }
                            else if(gameDetailModel.getGameName().equals("Thunderball")){
                                tv.setTextColor(context.getResources().getColor(R.color.white));
                                ivBonusBall.setColorFilter(context.getResources().getColor(android.R.color.holo_purple));
                            }
                            else if(gameDetailModel.getGameName().equals("Cash4Life") || gameDetailModel.getGameName().equals("Money Ball")){
                                tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ivBonusBall.setColorFilter(context.getResources().getColor(R.color.green_300));
                            }
                            else {
                                tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                ivBonusBall.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                            }
                            ballsBlock.addView(ballView);
                        }
                        // dynamic UI render of bonus ball block in accordance with retrieved data
                        viewHolder.bonusBallBlock.addView(bonusBallView);
                    }
                }

                // render tertiary results block
                viewHolder.tertiaryBlock.removeAllViews();

                // Filled first from the draw's own tertiary list. For the three games queried
                // below, the callback clears this block again, so their final tertiary content
                // comes only from the query.
                List<String> tertiaryResults = gameDetailModel.getTertiaryResults();
                if(tertiaryResults != null && !tertiaryResults.isEmpty()){
                    View tertiaryBallView;
                    tertiaryBallView = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                    String label = gameModel.getTertiaryResultsLabel();
                    if(!StringUtilities.isNullOrEmpty(label)){
                        TextView resultsLabel = (TextView) tertiaryBallView.findViewById(R.id.results_label);
                        resultsLabel.setText(label + ":");
                    }
                    LinearLayout ballsBlock = (LinearLayout) tertiaryBallView.findViewById(R.id.bonus_ball_block);
                    for(String tertiaryResult : tertiaryResults){
                        View ballView;
                        ballView = layoutInflater.inflate(R.layout.include_ball, null);

                        TextView tv = (TextView) ballView.findViewById(R.id.number);
                        tv.setText(tertiaryResult);

                        ImageView ivBonusBall = (ImageView) ballView.findViewById(R.id.ic_ball);

                        // Only Powerball gets green here; every other game's tertiary balls are
                        // gold.
                        if(gameDetailModel.getGameName().equals("Powerball")){
                            tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ivBonusBall.setColorFilter(context.getResources().getColor(R.color.green_300));
                        }
                        else {
                            tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                            ivBonusBall.setColorFilter(context.getResources().getColor(R.color.money_ball_gold_color));
                        }

                        ballsBlock.addView(ballView);
                    }
                    // dynamic UI render of tertiary results block in accordance with retrieved data
                    viewHolder.tertiaryBlock.addView(tertiaryBallView);
                }

                // based on the game, try to fetch tertiary results from other sources
                if(gameModel.getGameName().equals("MEGA Millions")){
                    // Looks up the Florida MEGA Millions row with the same drawFullDate, whatever
                    // the game's region, and uses only the first match.
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    query.whereEqualTo("gameName", "MEGA Millions")
                            .whereEqualTo("state", "Florida")
                            .whereEqualTo("drawFullDate", gameDetailModel.getDrawFullDate())
                            .getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetail, ParseException e) {
                            // Holders are reused while the query runs. If this holder now shows
                            // another position, the result is dropped so it cannot overwrite a
                            // different draw's block. The compared position is the one captured at
                            // bind time.
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // remove all views
                            viewHolder.tertiaryBlock.removeAllViews();

                            // The block was cleared before this test. So a failed query, where e
                            // is set and gameDetail is null, or a row with no megaplier leaves the
                            // block empty.
                            if(gameDetail != null){
                                // Read by raw column name, not through a getter. A stored value
                                // that is not a String would throw ClassCastException.
                                String megaplier = (String) gameDetail.get("number_megaplier");
                                if(!StringUtilities.isNullOrEmpty(megaplier)){
                                    // Builds a bonus-ball card holding the game's tertiary label
                                    // and a single green ball.
                                    View singleBallView = layoutInflater.inflate(R.layout.include_bonus_ball, null);
                                    String label = gameModel.getTertiaryResultsLabel();
                                    if(!StringUtilities.isNullOrEmpty(label)){
                                        TextView resultsLabel = (TextView) singleBallView.findViewById(R.id.results_label);
                                        resultsLabel.setText(label + ":");
                                    }
                                    LinearLayout ballsBlock = (LinearLayout) singleBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                    TextView tv = (TextView) ballView.findViewById(R.id.number);
                                    tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    tv.setText(megaplier);

                                    ImageView ivBonusBall = (ImageView) ballView.findViewById(R.id.ic_ball);
                                    ivBonusBall.setColorFilter(context.getResources().getColor(R.color.green_300));


                                    ballsBlock.addView(ballView);


                                    viewHolder.tertiaryBlock.addView(singleBallView);
                                }
                            }
                        }
                    });
                }
                else if(gameModel.getGameName().equals("Money Ball")) {
                    // fetch golden ball from database and add it as tertiary results
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    // Money Ball's tertiary value is position 1 of the Gold Ball draw in the
                    // game's own region, on the same drawFullDate.
                    query.whereEqualTo("gameName", "Gold Ball")
                            .whereEqualTo("state", gameModel.getRegion())
                            .whereEqualTo("drawFullDate", gameDetailModel.getDrawFullDate())
                            .getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetail, ParseException e) {
                            // Same stale-holder guard as in the MEGA Millions callback.
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // remove all views
                            viewHolder.tertiaryBlock.removeAllViews();

                            // As above, a miss or a failed query leaves the just-cleared block
                            // empty.
                            if(gameDetail != null){
                                String goldenBall = gameDetail.getBallNumber(1);
                                if(!StringUtilities.isNullOrEmpty(goldenBall)){
                                    View singleBallView = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                    String label = gameModel.getTertiaryResultsLabel();
                                    if(!StringUtilities.isNullOrEmpty(label)){
                                        TextView resultsLabel = (TextView) singleBallView.findViewById(R.id.results_label);
                                        resultsLabel.setText(label + ":");
                                    }
                                    LinearLayout ballsBlock = (LinearLayout) singleBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                    TextView tv = (TextView) ballView.findViewById(R.id.number);
                                    tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    tv.setText(goldenBall);

                                    ImageView ivBonusBall = (ImageView) ballView.findViewById(R.id.ic_ball);
                                    ivBonusBall.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    ballsBlock.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(singleBallView);
                                }
                            }
                        }
                    });
                }
                else if(gameModel.getGameName().equals("Lotto")) {
                    // fetch Lotto XTRA from database and add it as tertiary results
                    ParseQuery<GameDetailModel> query = ParseQuery.getQuery(GameDetailModel.class);
                    // Lotto takes position 1 of the Lotto XTRA draw for the same region and
                    // drawFullDate, shown in the same single-ball card.
                    query.whereEqualTo("gameName", "Lotto XTRA")
                            .whereEqualTo("state", gameModel.getRegion())
                            .whereEqualTo("drawFullDate", gameDetailModel.getDrawFullDate())
                            .getFirstInBackground(new GetCallback<GameDetailModel>() {
                        @Override
                        public void done(GameDetailModel gameDetail, ParseException e) {
                            // Same stale-holder guard as in the other two callbacks.
                            if (viewHolder.getAdapterPosition() != position) return; // the holder shows another draw now
                            // remove all views
                            viewHolder.tertiaryBlock.removeAllViews();

                            if(gameDetail != null){
                                String lottoXTRA = gameDetail.getBallNumber(1);
                                if(!StringUtilities.isNullOrEmpty(lottoXTRA)){
                                    View singleBallView = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                    String label = gameModel.getTertiaryResultsLabel();
                                    if(!StringUtilities.isNullOrEmpty(label)){
                                        TextView resultsLabel = (TextView) singleBallView.findViewById(R.id.results_label);
                                        resultsLabel.setText(label + ":");
                                    }
                                    LinearLayout ballsBlock = (LinearLayout) singleBallView.findViewById(R.id.bonus_ball_block);
                                    View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                    TextView tv = (TextView) ballView.findViewById(R.id.number);
                                    tv.setTextColor(context.getResources().getColor(R.color.grey_900));
                                    tv.setText(lottoXTRA);

                                    ImageView ivBonusBall = (ImageView) ballView.findViewById(R.id.ic_ball
                                    );
                                    ivBonusBall.setColorFilter(context.getResources().getColor(R.color.green_300));
                                    ballsBlock.addView(ballView);

                                    viewHolder.tertiaryBlock.addView(singleBallView);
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
        // A null list counts as zero rows, so onBindViewHolder is not called at all.
        return games != null ? games.size() : 0;
    }

    /**
     * Appends after any existing rows, creating the list first when the constructor got null. The
     * argument must not be null, since List.addAll throws on it. notifyDataSetChanged makes every
     * visible card rebind.
     */
    public void addAll(List<GameDetailModel> games){
        if(this.games == null){
            this.games = new ArrayList<>();
        }
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    /**
     * Empties the list, as a refresh does before it adds the rows again.
     */
    public void clear(){
        // A null list stays null. It still notifies, so any cards on screen are removed.
        if(games != null){
            games.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null list or for a position at or past the end. Position must not be
     * negative, since List.get would throw.
     */
    public GameDetailModel get(int position){
        if(games != null && games.size() > position){
            return games.get(position);
        }
        return null;
    }

    /**
     * Looks up the card's fixed views once per holder. Bind then fills only the child views it
     * inflates.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout tertiaryBlock;
        /**
         * FlowLayout wraps its children into lines itself, which the default case relies on. The
         * grouped case adds whole LinearLayout rows instead.
         */
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;

        public TextView drawingDate;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;

        public Button goHome;
        public Button searchAgain;

        public ViewHolder(View itemView) {
            super(itemView);
            tertiaryBlock = (LinearLayout) itemView.findViewById(R.id.tertiary_block);
            ballBlock = (FlowLayout) itemView.findViewById(R.id.ball_block);
            bonusBallBlock = (LinearLayout) itemView.findViewById(R.id.bonus_ball_block);

            drawingDate = (TextView) itemView.findViewById(R.id.drawing_date);
            lastDrawing = (TextView) itemView.findViewById(R.id.last_drawing);
            lastDrawingJackpot = (TextView) itemView.findViewById(R.id.last_drawing_jackpot);

            searchAgain = (Button) itemView.findViewById(R.id.searchAgain);
            goHome = (Button) itemView.findViewById(R.id.home);
        }
    }
}
