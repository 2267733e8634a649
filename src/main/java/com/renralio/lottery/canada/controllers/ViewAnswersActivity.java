package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;

/**
 * Shows one question and its answer. Both callers finish, so Back starts the list again:
 * "more games" → QuestionsActivity with the game extras, "dashboard" → GeneralQuestionsActivity.
 */
public class ViewAnswersActivity extends BaseActivity {

    public String comingFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_answers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.answer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Any value other than "more games", including a missing one, sends Back to
        // GeneralQuestionsActivity.
        comingFrom = intent.getStringExtra("comingFrom");
        ((TextView) findViewById(R.id.question)).setText(intent.getStringExtra("question"));
        ((TextView) findViewById(R.id.answer)).setText(intent.getStringExtra("answer"));
    }

    @Override
    public void onBackPressed() {
        Intent back;
        if ("more games".equals(comingFrom)) {
            back = new Intent(this, QuestionsActivity.class);
            // QuestionsActivity reads the game extras it sent here.
            back.putExtras(getIntent());
        } else {
            back = new Intent(this, GeneralQuestionsActivity.class);
        }
        startActivity(back);
        // Closing here keeps this answer from staying under the restarted list.
        finish();
    }
}
