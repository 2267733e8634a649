/*
 * Shows a list of favourite lottery drawings as RecyclerView cards, each with draw dates,
 * jackpots, result balls and links to detail screens. For each row, onBindViewHolder finds the
 * GameModel whose name matches the drawing and fills the card right away. It also starts
 * background Parse queries, whose callbacks fill jackpot or extra-number views later, but only if
 * the holder still shows the same row. Tapping the star asks for confirmation, deletes the user's
 * matching UserSpecificConfig record and restarts MainActivity. The list can grow through add,
 * have placeholders filled through set(GameDetailModel), or be replaced through set(List); each
 * calls notifyDataSetChanged when it changes the list.
 */
package com.renralio.lottery.canada.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.broadcasts.GameSelectedBroadcast;
import com.renralio.lottery.canada.controllers.JackpotAnalysisWebViewActivity;
import com.renralio.lottery.canada.controllers.MainActivity;
import com.renralio.lottery.canada.controllers.MoreGameDetailsActivity;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.UserSpecificConfig;
import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.services.ConfigurationService;
import com.renralio.lottery.util.Bus;
import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.StringUtilities;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * This adapter shows the user's favourite games as cards. games supplies each card's draw data,
 * and gameModels supplies the configuration matched by game name. A favourite's position is its
 * game's index in gameModels, not a row of this list.
 */
public class FavoriteGamesAdapter extends RecyclerView.Adapter<FavoriteGamesAdapter.ViewHolder> {

    /**
     * Used to inflate views, read resources, start activities and build the removal AlertDialog,
     * so it should be an Activity. AlertDialog needs an Activity context to show, and
     * startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
     */
    private Context context;
    /**
     * One GameDetailModel per card. Entries may be null placeholders until set(GameDetailModel)
     * fills them, and the whole field may be null, in which case getItemCount reports zero rows.
     */
    private List<GameDetailModel> games;
    /**
     * Searched by game name on every bind. The index found there is the position sent to the
     * server and the source of every URL passed to the detail screens.
     */
    private ArrayList<GameModel> gameModels;

    // Provide a suitable constructor (depends on the kind of data set)
    public FavoriteGamesAdapter(Context context, ArrayList<GameModel> gameModels, ArrayList<GameDetailModel> games) {
        // Both lists are stored as given, not copied, so the caller and the adapter share them.
        // Changes the caller makes outside add and set appear only after a notify call.
        this.context = context;
        this.games = games;
        this.gameModels = gameModels;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_all_games_card_hide, parent, false);
        // The layout is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView, which attaches the view itself. The holder looks up its
        // child views once, here.
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Fills one card from games.get(position). It first sets the fixed text and click targets,
     * then the model-dependent jackpots, analysis link and extra results inside the name-matching
     * loop, and last the main ball row chosen by game name. Several views are also written by
     * background Parse callbacks, so a card can still change after this method returns.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // - get element from your data set at this position
        // - replace the contents of the view with that element
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.d("positiontrue", "beforequery");

        // An index past the end or a null list binds nothing. A null entry, the placeholder that
        // set(GameDetailModel) fills later, is also skipped until notifyDataSetChanged rebinds the
        // row.
        if (games != null && games.size() > position) {
            final GameDetailModel game = games.get(position);

            if (game != null) {
                // Every listener below captures gamePosition and reads
                // gameModels.get(gamePosition) at click time. The model list must therefore still
                // hold this game at the same index when the user taps.
                final int gamePosition = GameModel.indexOfGame(gameModels, game.getGameName());

                // Build broadcast for game
                final GameSelectedBroadcast gameSelectedBroadcast = new GameSelectedBroadcast();
                // Built once per bind, so the past-results listener posts the same object,
                // carrying this row's drawing, on every tap.
                gameSelectedBroadcast.setGameDetailModel(game);

                ConfigurationService.getAppConfiguration(context);

                // The star and the card's visibility are reset on every bind. The removal flow
                // hides cardView on this holder, and a recycled holder would otherwise carry a
                // hidden card into another row.
                viewHolder.favoriteIcon.setImageResource(R.drawable.yellow_star);
                viewHolder.cardView.setVisibility(View.VISIBLE);

                // Opens MoreGameDetailsActivity with the same extras as the more-options block,
                // plus jackpotAnalysisUrl. gameJackpot is the drawing's integer jackpot formatted
                // by dollarsFromInteger, while modelJackpot is the model's jackpot string passed
                // as stored.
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
                        moreOptionsIntent.putExtra("jackpotAnalysisUrl", gameModels.get(gamePosition).getJackpotAnalysisURL());
                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Posts this row's GameSelectedBroadcast on the shared Bus instance. What follows
                // depends on whatever subscribes to that bus.
                viewHolder.pastResultsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bus.getInstance().post(gameSelectedBroadcast);
                    }
                });

                // Same target activity and extras as the headline, except that no
                // jackpotAnalysisUrl is sent from here.
                viewHolder.moreOptionsJumpBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent moreOptionsIntent = new Intent(context, MoreGameDetailsActivity.class);
                        moreOptionsIntent.putExtra("hotNumbersUrl", gameModels.get(gamePosition).getHotColdNumbersUrl());
                        moreOptionsIntent.putExtra("gameName", game.getGameName());
                        moreOptionsIntent.putExtra("state", gameModels.get(gamePosition).getRegion());
                        moreOptionsIntent.putExtra("country", gameModels.get(gamePosition).getCountry());
                        moreOptionsIntent.putExtra("payoutImageUrl",  gameModels.get(gamePosition).getPayoutImageURL());
                        moreOptionsIntent.putExtra("frequencyUrl", gameModels.get(gamePosition).getFrequencyURL());
                        moreOptionsIntent.putExtra("gameJackpot", StringUtilities.dollarsFromInteger(game.getJackpot()));
                        moreOptionsIntent.putExtra("modelJackpot", gameModels.get(gamePosition).getJackpot());
                        moreOptionsIntent.putExtra("gameWinnersUrl", gameModels.get(gamePosition).getPrizePayoutsUrl());
                        context.startActivity(moreOptionsIntent);
                    }
                });

                // Only the Yes button touches the server; Cancel just closes the dialog and leaves
                // the card as it was.
                viewHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setTitle("Remove Game?");

                        builder.setMessage(
                                "Are you sure you want to remove this game from your favorites list?");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The card is hidden at once, before the server lookup finishes.
                                // If the record is found, it is deleted and MainActivity is
                                // restarted with CLEAR_TOP to rebuild the list. If no record is
                                // found, the card stays hidden until its row is bound again.
                                viewHolder.cardView.setVisibility(View.GONE);
                                ParseQuery<UserSpecificConfig> query = ParseQuery.getQuery(UserSpecificConfig.class);
                                // This matches the record by the game's position and the user.
                                query.whereEqualTo("position", String.valueOf(gamePosition));
                                // Assumes a signed-in user. getCurrentUser returns null when
                                // nobody is logged in, and calling getObjectId on null throws a
                                // NullPointerException.
                                query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());
                                // Runs the query off the main thread and calls done on the main
                                // thread. When nothing matches, Parse passes a null object
                                // together with an exception, and only the null check is used
                                // here.
                                query.getFirstInBackground(new GetCallback<UserSpecificConfig>() {
                                    public void done(UserSpecificConfig userFavGame, ParseException e) {
                                        // With no record found, the card is hidden again, matching
                                        // the hide done before the query started.
                                        if (userFavGame == null) {
                                            viewHolder.cardView.setVisibility(View.GONE);
                                        } else {
                                            // The delete starts in the background and is not
                                            // waited for, so the restart below does not depend on
                                            // it finishing.
                                            userFavGame.deleteInBackground();
                                            Intent goHome = new Intent(context, MainActivity.class);
                                            // CLEAR_TOP finishes any activities above an existing
                                            // MainActivity in the task before that activity
                                            // receives this intent.
                                            goHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(goHome);
                                        }
                                    }
                                });
                                // Logs the adapter row, which is not the same number as the
                                // gamePosition used in the query.
                                Log.d("helllooocountryNamePos", String.valueOf(position));
                            }
                        });

                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        // A new dialog is built on every tap, so no dialog state carries over
                        // between taps.
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

                // Both drawing dates are formatted by longDateFromCalendar; a null date leaves
                // that text view unchanged.
                Calendar calendar;

                calendar = game.getDrawingDate();
                if (calendar != null) {
                    viewHolder.lastDrawing.setText(DateUtilities.longDateFromCalendar(calendar));
                }

                calendar = game.getNextDrawingDate();
                if (calendar != null) {
                    viewHolder.nextDrawingCountdown.setText(DateUtilities.longDateFromCalendar(calendar));
                }

                // Walks the models until one has the same game name as the drawing. The jackpot,
                // analysis-link and extra-result work runs only for that model, and break stops
                // the loop there, so a later model with the same name is never used.
                for (GameModel gameModel : gameModels) {

                    // Runs on every model visited, so the name left showing is the one set on the
                    // last pass, the matched model's display name.
                    viewHolder.gameName.setText(gameModel.getDisplayName());

                    if (!gameModel.getGameName().equals(game.getGameName())) {
                        // skip models for other games
                    } else {
                        // Last-draw jackpot precedence: the drawing's own text jackpot, then the
                        // model's jackpot string with two special cases, then a server lookup,
                        // else the prize-varies text. This lookup branch is reached only when the
                        // model's jackpot is null, so its condition reduces to the drawing's
                        // integer jackpot being non-null.
                        if (game.getThisJackpot() != null) {
                            viewHolder.lastDrawingJackpot.setText(game.getThisJackpot());
                        } else if (gameModel.getJackpot() != null) {
                            // These two game names show fixed text instead of an amount, in both
                            // the last-draw and next-draw slots.
                            if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {
                                viewHolder.lastDrawingJackpot.setText("1K a Week for Life");
                            } else if
                                    (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                                viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                            } else {
                                viewHolder.lastDrawingJackpot.setText(gameModel.getJackpot());
                            }
                        } else if (game.getJackpot() != null || gameModel.getJackpot() != null) {
                            // Asks for a GameDetailModel with the model's region as state, the
                            // same game name and drawFullDate, and a jackpotDate no later than
                            // that draw, newest drawFullDate first.
                            ParseQuery<GameDetailModel> jackpotQuery = ParseQuery.getQuery(GameDetailModel.class);
                            jackpotQuery.whereEqualTo("state", gameModel.getRegion());
                            jackpotQuery.whereEqualTo("gameName", game.getGameName());
                            jackpotQuery.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            jackpotQuery.whereLessThanOrEqualTo("jackpotDate", game.getDrawFullDate());
                            jackpotQuery.orderByDescending("drawFullDate");

                            jackpotQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                // This parameter shadows the outer game, so inside done it is the
                                // record the query returned, not the row's drawing.
                                public void done(GameDetailModel game, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    if (game == null) {
                                        // No matching record shows Updating Shortly. A record
                                        // whose jackpot is null or 0 shows the prize-varies text.
                                        // Any other value, for example 2000000, is shown as
                                        // dollarsFromInteger(2000000).
                                        viewHolder.lastDrawingJackpot.setText("Updating Shortly");
                                    } else {
                                        Integer futureJackpot = game.getJackpot();
                                        if (futureJackpot != null && futureJackpot != 0) {
                                            viewHolder.lastDrawingJackpot.setText(
                                                    StringUtilities.dollarsFromInteger(futureJackpot));
                                        } else {
                                            viewHolder.lastDrawingJackpot.setText(
                                                    context.getString(R.string.prize_amount_varies));
                                        }
                                    }
                                }
                            });
                        } else {
                            viewHolder.lastDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        }

                        // Same precedence as the last-draw jackpot, but it starts with the
                        // drawing's getNextJackpot text.
                        if (game.getNextJackpot() != null) {
                            viewHolder.nextDrawingJackpot.setText(game.getNextJackpot());
                        } else if (gameModel.getJackpot() != null) {
                            if (gameModel.getGameName().equals("Cash4Life") || gameModel.getGameName().equals("Lucky For Life")) {
                                viewHolder.nextDrawingJackpot.setText("1K a Week for Life");
                            } else if
                                    (gameModel.getJackpot().equals(StringUtilities.dollarsFromInteger(123456789))) {
                                viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                            } else {
                                viewHolder.nextDrawingJackpot.setText(gameModel.getJackpot());
                            }
                        } else if (game.getJackpot() != null || gameModel.getJackpot() != null) {
                            // Same filters as the last-draw query except that there is no
                            // jackpotDate bound. Results are ordered by jackpotDate descending, so
                            // the latest jackpot entry for that draw date comes first.
                            ParseQuery<GameDetailModel> jackpotQuery = ParseQuery.getQuery(GameDetailModel.class);
                            jackpotQuery.whereEqualTo("state", gameModel.getRegion());
                            jackpotQuery.whereEqualTo("gameName", game.getGameName());
                            jackpotQuery.whereEqualTo("drawFullDate", game.getDrawFullDate());
                            jackpotQuery.orderByDescending("jackpotDate");

                            jackpotQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel game, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    // Here a missing record is only logged, so nextDrawingJackpot
                                    // keeps whatever text it already had.
                                    if (game == null) {
                                        Log.d("score", "The getFirst request failed.");
                                    } else {
                                        // Same rule as the last-draw callback: a null or 0 jackpot
                                        // gives the prize-varies text, and anything else is
                                        // formatted as dollars.
                                        Integer futureJackpot = game.getJackpot();
                                        if (futureJackpot != null && futureJackpot != 0) {
                                            viewHolder.nextDrawingJackpot.setText(
                                                    StringUtilities.dollarsFromInteger(futureJackpot));
                                        } else {
                                            viewHolder.nextDrawingJackpot.setText(
                                                    context.getString(R.string.prize_amount_varies));
                                        }
                                    }
                                }
                            });
                        } else {
                            viewHolder.nextDrawingJackpot.setText(context.getString(R.string.prize_amount_varies));
                        }

                        // The analysis link appears only for these two games, and only when the
                        // game's model has a URL.
                        if (gameModel.getGameName().equals("MEGA Millions") || gameModel.getGameName().equals("Powerball")) {
                            // The URL is read from the model at gamePosition, the same index the
                            // click handler reads again when tapped.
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
                                // Hidden explicitly in both else branches so a recycled holder
                                // does not keep a link bound for another game.
                                viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.jackpotAnalysis.setVisibility(View.GONE);
                        }

                        // Cleared first so that rebinding a holder does not stack bonus views left
                        // from an earlier row.
                        viewHolder.bonusBallBlock.removeAllViews();

                        // Daily Derby's bonus result is written into its own layout in the ball
                        // switch below, so it is skipped here.
                        if (!gameModel.getGameName().equals("Daily Derby")) {
                            List<String> secondaryResults = game.getBonusBall();
                            if (secondaryResults != null && !secondaryResults.isEmpty()) {
                                // One include_bonus_ball wrapper holds the label and a single row
                                // of balls for all secondary results.
                                View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                                String secondaryResultsLabel = gameModel.getSecondaryResultsLabel();
                                if (!StringUtilities.isNullOrEmpty(secondaryResultsLabel)) {
                                    TextView textView = (TextView) view.findViewById(R.id.results_label);
                                    // A label such as Bonus is shown as Bonus:. A null or empty
                                    // label leaves the layout's own label text.
                                    textView.setText(secondaryResultsLabel + ":");
                                }

                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                                for (String result : secondaryResults) {
                                    View ballView;
                                    // EuroMillions secondary numbers use the star layout. That
                                    // layout must also contain views with the ids number and
                                    // ic_ball, since both are looked up below.
                                    if (game.getGameName().equals("EuroMillions")) {
                                        ballView = layoutInflater.inflate(R.layout.include_star, null);
                                    } else {
                                        ballView = layoutInflater.inflate(R.layout.include_ball, null);
                                    }

                                    TextView textView = (TextView) ballView.findViewById(R.id.number);
                                    textView.setText(result);
                                    ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

                                    // Colour is chosen from the drawing's game name. String
                                    // comparisons are exact and case-sensitive, so LOTTO here and
                                    // Lotto in the tertiary queries are different names. Classic
                                    // Lotto hides the ball image, but INVISIBLE keeps its space,
                                    // so spacing matches the other games.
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

                                    linearLayout.addView(ballView);
                                }

                                viewHolder.bonusBallBlock.addView(view);
                            }
                        }

                        // Cleared before the tertiary results are drawn. The three queries below
                        // clear it again when they answer.
                        viewHolder.tertiaryBlock.removeAllViews();

                        // Built the same way as the secondary results, wrapper first and then one
                        // row, but always with the ball layout. Powerball balls are green and
                        // every other game's are gold.
                        List<String> tertiaryResults = game.getTertiaryResults();
                        if (tertiaryResults != null && !tertiaryResults.isEmpty()) {
                            View view = layoutInflater.inflate(R.layout.include_bonus_ball, null);

                            String tertiaryResultsLabel = gameModel.getTertiaryResultsLabel();
                            if (!StringUtilities.isNullOrEmpty(tertiaryResultsLabel)) {
                                TextView textView = (TextView) view.findViewById(R.id.results_label);
                                textView.setText(tertiaryResultsLabel + ":");
                            }

                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bonus_ball_block);

                            for (String result : tertiaryResults) {
                                View ballView = layoutInflater.inflate(R.layout.include_ball, null);

                                TextView textView = (TextView) ballView.findViewById(R.id.number);
                                textView.setText(result);
                                ImageView imageView = (ImageView) ballView.findViewById(R.id.ic_ball);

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

                        // For three games a separate record supplies one extra number for the same
                        // draw date. MEGA Millions reads number_megaplier from the record stored
                        // under the fixed state Florida. Money Ball reads ball 1 of the region's
                        // Gold Ball record, and Lotto reads ball 1 of its Lotto XTRA record.
                        if (gameModel.getGameName().equals("MEGA Millions")) {
                            ParseQuery<GameDetailModel> extraQuery = ParseQuery.getQuery(GameDetailModel.class);
                            extraQuery.whereEqualTo("gameName", "MEGA Millions");
                            extraQuery.whereEqualTo("state", "Florida");
                            extraQuery.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            extraQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    // The block is cleared before the null and empty checks, so a
                                    // missing record or blank number also removes any tertiary
                                    // results drawn during the bind.
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        // Read as a raw field instead of through a getter; the
                                        // cast assumes the stored value is a String.
                                        String number = (String) gameDetailModel.get("number_megaplier");
                                        if (!StringUtilities.isNullOrEmpty(number)) {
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
                        } else if (gameModel.getGameName().equals("Money Ball")) {
                            // Same build as the MEGA Millions branch, except that the number comes
                            // from the Gold Ball record in this model's region.
                            ParseQuery<GameDetailModel> extraQuery = ParseQuery.getQuery(GameDetailModel.class);
                            extraQuery.whereEqualTo("gameName", "Gold Ball");
                            extraQuery.whereEqualTo("state", gameModel.getRegion());
                            extraQuery.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            extraQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        // Only the first ball of the Gold Ball record is shown.
                                        String number = gameDetailModel.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(number)) {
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
                        } else if (gameModel.getGameName().equals("Lotto")) {
                            // Same build again, using ball 1 of the Lotto XTRA record for this
                            // model's region and draw date.
                            ParseQuery<GameDetailModel> extraQuery = ParseQuery.getQuery(GameDetailModel.class);
                            extraQuery.whereEqualTo("gameName", "Lotto XTRA");
                            extraQuery.whereEqualTo("state", gameModel.getRegion());
                            extraQuery.whereEqualTo("drawFullDate", game.getDrawFullDate());

                            extraQuery.getFirstInBackground(new GetCallback<GameDetailModel>() {
                                public void done(GameDetailModel gameDetailModel, ParseException e) {
                                    if (viewHolder.getAdapterPosition() != position) return; // the holder shows another row now
                                    viewHolder.tertiaryBlock.removeAllViews();

                                    if (gameDetailModel != null) {
                                        String number = gameDetailModel.getBallNumber(1);
                                        if (!StringUtilities.isNullOrEmpty(number)) {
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

                        // Ends the model search after the first match.
                        break;
                    }
                }

                // The main balls are rebuilt from scratch on every bind. Java's switch on a String
                // throws a NullPointerException if the game name is null.
                viewHolder.ballBlock.removeAllViews();
                switch (game.getGameName()) {
                    case "Daily Derby": {
                        // Daily Derby shows three numbers and one bonus value in its own fixed
                        // layout rather than as separate ball views.
                        View view = layoutInflater.inflate(R.layout.include_daily_derby, null);

                        // Balls 1, 2 and 3 fill number_1 to number_3 in that order.
                        TextView derbyText = (TextView) view.findViewById(R.id.number_1);
                        derbyText.setText(game.getBallNumber(1));

                        TextView derbyText1 = (TextView) view.findViewById(R.id.number_2);
                        derbyText1.setText(game.getBallNumber(2));

                        TextView derbyText2 = (TextView) view.findViewById(R.id.number_3);
                        derbyText2.setText(game.getBallNumber(3));

                        ArrayList<String> secondaryResults = game.getBonusBall();
                        if (secondaryResults != null) {
                            TextView derbyText3 = (TextView) view.findViewById(R.id.number_4);
                            // Each bonus result overwrites the same view, so only the last one
                            // shows. For ["4", "9"] the text ends as 9; an empty list leaves the
                            // layout's default text.
                            for (String result : secondaryResults) {
                                derbyText3.setText(result);
                            }
                        }

                        viewHolder.ballBlock.addView(view);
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
                    case "Lotto D": {
                        // Balls 1 to 31 are grouped into horizontal LinearLayout rows. When i
                        // reaches a multiple of the row size, the current row is added to
                        // ballBlock and a new one is started.
                        LinearLayout linearLayout = new LinearLayout(context);
                        for (int i = 1; i <= 31; i++) {
                            String number = game.getBallNumber(i);
                            // Empty values are skipped, but i still advances, so row breaks follow
                            // the ball index, not the number of balls shown.
                            if (!StringUtilities.isNullOrEmpty(number)) {
                                View view = layoutInflater.inflate(R.layout.include_ball, null);

                                TextView textView = (TextView) view.findViewById(R.id.number);
                                textView.setText(number);

                                linearLayout.addView(view);
                            }

                            // All or Nothing names also close a row at every multiple of 6, on top
                            // of the multiple-of-5 check below. Rows therefore end at 5, 6, 10,
                            // 12, 15, 18 and so on.
                            if (game.getGameName().contains("All or Nothing") && i % 6 == 0) {
                                viewHolder.ballBlock.addView(linearLayout);
                                linearLayout = new LinearLayout(context);
                            }

                            // Names containing Lotto D or Lucky Links Night use rows of four;
                            // every other name in this case uses rows of five.
                            if (!game.getGameName().contains("Lotto D") &&
                                    !game.getGameName().contains("Lucky Links Night")) {
                                if (i % 5 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            } else {
                                if (i % 4 == 0) {
                                    viewHolder.ballBlock.addView(linearLayout);
                                    linearLayout = new LinearLayout(context);
                                }
                            }
                        }

                        break;
                    }

                    default: {
                        // Each non-empty number among balls 1 to 31 becomes one view added
                        // straight to ballBlock, a FlowLayout that wraps its children onto new
                        // lines.
                        for (int i = 1; i <= 31; i++) {
                            String number = game.getBallNumber(i);
                            if (!StringUtilities.isNullOrEmpty(number)) {

                                View view;

                                switch (game.getGameName()) {
                                    case "5 Card Cash":
                                    case "Lotto Poker":
                                    case "Poker Lotto":
                                    case "Poker Pick": {
                                        // Card games store each value with its suit as the last
                                        // character.
                                        view = layoutInflater.inflate(R.layout.include_poker, null);

                                        // When the last character is not a digit, it is taken as
                                        // the suit and stripped. For example, 10H shows 10 with a
                                        // red heart and KS shows K with a dark spade. A value such
                                        // as 7 keeps its full text, and then, as with an unknown
                                        // suit letter, the suit view keeps its layout default.
                                        String suit = number.substring(number.length() - 1);
                                        if (!suit.matches("\\d")) {
                                            number = number.substring(0, number.length() - 1);

                                            TextView cardSuit = (TextView) view.findViewById(R.id.suit);

                                            switch (suit) {
                                                case "S": {
                                                    cardSuit.setText(context.getString(R.string.spade));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                }

                                                case "C": {
                                                    cardSuit.setText(context.getString(R.string.club));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.grey_900));
                                                    break;
                                                }

                                                case "D": {
                                                    cardSuit.setText(context.getString(R.string.diamond));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                }

                                                case "H": {
                                                    cardSuit.setText(context.getString(R.string.heart));
                                                    cardSuit.setTextColor(context.getResources().getColor(R.color.red_900));
                                                    break;
                                                }
                                            }
                                        }

                                        break;
                                    }

                                    case "Guaranteed Million Draw":
                                    case "Astro":
                                    case "Post Code Weekly":
                                    case "Post Code Daily":
                                    case "Millionaire Raffle": {
                                        // These games show the number without the ball image;
                                        // INVISIBLE keeps the image's space in the layout.
                                        view = layoutInflater.inflate(R.layout.include_ball, null);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.ic_ball);
                                        imageView.setVisibility(View.INVISIBLE);
                                        break;
                                    }

                                    default:
                                        view = layoutInflater.inflate(R.layout.include_ball, null);
                                }

                                TextView textView = (TextView) view.findViewById(R.id.number);

                                // For Guaranteed Million Draw, the first two ball values are
                                // joined with a hyphen into one view, so A and 7 become A-7. The
                                // break then leaves the for loop, so no further balls are shown
                                // for that game.
                                if (game.getGameName().equals("Guaranteed Million Draw") && i == 1) {
                                    number = number + "-" + game.getBallNumber(i + 1);
                                    textView.setText(number);

                                    viewHolder.ballBlock.addView(view);
                                    break;
                                }

                                // Every other game adds one view per non-empty number, in ball
                                // order.
                                textView.setText(number);
                                viewHolder.ballBlock.addView(view);
                            }
                        }

                        break;
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. Null entries still count, so placeholders get rows that
        // onBindViewHolder leaves untouched.
        return games != null ? games.size() : 0;
    }

    /**
     * Appends to the shared list and rebinds every row; the call is ignored when no list is set.
     */
    public void add(GameDetailModel gameDetailModel) {
        if (games != null) {
            games.add(gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * For [A, null, null] the model goes to index 1. When no null entry remains, the call does
     * nothing.
     */
    public void set(GameDetailModel gameDetailModel) {
        // A favourite's drawing fills the first empty row the fragment added for it.
        if (games != null && games.contains(null)) {
            games.set(games.indexOf(null), gameDetailModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself, not a copy; a null list gives zero rows, and add and the
     * single-item set then do nothing.
     */
    public void set(List<GameDetailModel> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Visible only for MEGA Millions and Powerball when the model has an analysis URL; hidden
         * for every other bind.
         */
        public TextView jackpotAnalysis;
        /**
         * Root card. It is hidden when a favourite is removed and made visible again on every
         * bind.
         */
        public CardView cardView;
        /**
         * Holds the main ball views directly, or the rows of balls built for the Keno-style games.
         */
        public FlowLayout ballBlock;
        public LinearLayout bonusBallBlock;
        public LinearLayout tertiaryBlock;
        public TextView gameName;
        public TextView lastDrawing;
        public TextView lastDrawingJackpot;
        public TextView nextDrawing;
        public TextView nextDrawingCountdown;
        public TextView nextDrawingJackpot;
        public FrameLayout headlineBlock;
        public FrameLayout frequencyJumpBlock;
        public FrameLayout pastResultsJumpBlock;
        public FrameLayout hotNumbersJumpBlock;
        public FrameLayout moreOptionsJumpBlock;
        /**
         * Assigned once in the constructor; its click handler is replaced on every bind, so the
         * handler always matches the row being shown.
         */
        public final ImageView favoriteIcon;
        public RelativeLayout hideBlock;

        /**
         * Each findViewById returns null if the inflated layout lacks that id, and a later use of
         * that field in onBindViewHolder would then throw.
         */
        public ViewHolder(View view) {
            super(view);
            tertiaryBlock = (LinearLayout) view.findViewById(R.id.tertiary_block);
            headlineBlock = (FrameLayout) view.findViewById(R.id.headline_block);
            pastResultsJumpBlock = (FrameLayout) view.findViewById(R.id.past_results_jump_block);
            moreOptionsJumpBlock = (FrameLayout) view.findViewById(R.id.more_options_jump_block);
            hideBlock = (RelativeLayout) view.findViewById(R.id.hideBlock);
            favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
            jackpotAnalysis = (TextView) view.findViewById(R.id.jackpot_analysis_textView);
            cardView = (CardView) view.findViewById(R.id.card_view);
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
}
