/*
 * Builds one game's hub screen from the extras it was started with: the toolbar title and two text
 * views show the game name and jackpot, and each button gets a prepared intent to one per-game
 * screen. In onCreate, entry builds each intent once by copying the twelve GAME_EXTRAS keys from
 * the incoming intent through copyGameExtras, so every screen gets the same game context. Some
 * entries then add extras of their own to the returned intent before any tap. copyGameExtras is
 * static, and SearchActivity uses it to carry the extras back to this hub. Back always starts the
 * main screen and finishes this one.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;

/**
 * The per-game hub: the game's name and jackpot and one entry per per-game screen, each started
 * with the game extras this screen was given.
 */
public class MoreGameDetailsActivity extends BaseActivity {

    /** The extras that travel between the hub and its screens. */
    private static final String[] GAME_EXTRAS = {"hotNumbersUrl", "gameName", "state", "country",
            "payoutImageUrl", "frequencyUrl", "gameJackpot", "modelJackpot", "gameWinnersUrl",
            "numberMatchUrl", "chatUrl", "jackpotAnalysisUrl"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        String gameName = intent.getStringExtra("gameName");
        // When this extra is absent, the jackpot view shows the prize_amount_varies string instead
        // of empty text.
        String jackpot = intent.getStringExtra("gameJackpot");
        getSupportActionBar().setTitle(gameName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.gameNameText)).setText(gameName);
        ((TextView) findViewById(R.id.jackpotText)).setText(jackpot != null ? jackpot : getString(R.string.prize_amount_varies));

        // Every intent is built here, once, and the same object is started on each tap, so the
        // extras are those the hub had at creation.
        entry(R.id.hotNumbersButton, HotNumbersWebViewActivity.class);
        entry(R.id.frequencyButton, FrequencyWebViewActivity.class);
        entry(R.id.payoutsButton, PayoutsWebViewActivity.class);
        entry(R.id.gameWinnersButton, GameWinnersPayoutsWebViewActivity.class);
        entry(R.id.numberGeneratorButton, NumberGeneratorWebViewActivity.class);
        // Besides the copied chatUrl, the chat screen gets the same value again under urlForView.
        entry(R.id.chatButton, ChatWebViewActivity.class).putExtra("urlForView", intent.getStringExtra("chatUrl"));
        entry(R.id.gameStatsButton, ChartActivity.class);
        entry(R.id.pastResultsButton, LottoSingleGamePastResultsActivity.class);
        entry(R.id.gameCalendarButton, GameCalendarActivity.class);
        entry(R.id.questionsButton, QuestionsActivity.class);
        // SearchActivity checks the "more games" marker to copy the game extras into its result
        // and Back intents. The deals and coupons screens get the same marker.
        entry(R.id.dailyDealsButton, DailyDealsActivity.class).putExtra("comingFrom", "more games");
        entry(R.id.dailyCouponsButton, DailyCouponsActivity.class).putExtra("comingFrom", "more games");
        entry(R.id.systemsButton, ActivitySystem.class);
        entry(R.id.searchButton, SearchActivity.class).putExtra("comingFrom", "more games");
        // The jackpot analysis button is wired and shown only when its URL extra is present.
        // Otherwise it keeps the visibility set in the layout.
        if (intent.getStringExtra("jackpotAnalysisUrl") != null) {
            entry(R.id.jackpotAnalysisButton, JackpotAnalysisWebViewActivity.class);
            findViewById(R.id.jackpotAnalysisButton).setVisibility(View.VISIBLE);
        }
    }

    /** Lets the button start screen with the game extras; returns that intent for extras of its own. */
    private Intent entry(int buttonId, Class<?> screen) {
        // copyGameExtras writes every key, so an extra missing from the incoming intent becomes a
        // null string extra on the new one.
        final Intent next = copyGameExtras(getIntent(), new Intent(this, screen));
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is captured by reference, so extras put on it after entry returns are
                // included in every start.
                startActivity(next);
            }
        });
        return next;
    }

    /** Copies the game extras of from onto to and returns to. */
    public static Intent copyGameExtras(Intent from, Intent to) {
        for (String key : GAME_EXTRAS) {
            to.putExtra(key, from.getStringExtra(key));
        }
        return to;
    }

    @Override
    public void onBackPressed() {
        // Back skips the previous screen and goes to MainActivity, and finish takes the hub off
        // the stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
