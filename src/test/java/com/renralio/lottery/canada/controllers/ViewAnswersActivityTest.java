package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAnswersActivityTest {

    @Test
    public void backReturnsToTheQuestionListItCameFrom() {
        Application app = RuntimeEnvironment.getApplication();
        Intent fromGame = new Intent(app, ViewAnswersActivity.class)
                .putExtra("comingFrom", "more games").putExtra("gameName", "Powerball")
                .putExtra("question", "When is the draw?").putExtra("answer", "At 10:59 pm.");
        ViewAnswersActivity answer = Robolectric.buildActivity(ViewAnswersActivity.class, fromGame).setup().get();
        assertEquals("At 10:59 pm.", ((TextView) answer.findViewById(R.id.answer)).getText().toString());
        answer.onBackPressed();
        Intent back = shadowOf(answer).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Powerball", back.getStringExtra("gameName"));

        Intent fromDashboard = new Intent(app, ViewAnswersActivity.class).putExtra("comingFrom", "dashboard");
        answer = Robolectric.buildActivity(ViewAnswersActivity.class, fromDashboard).setup().get();
        answer.onBackPressed();
        assertEquals(GeneralQuestionsActivity.class.getName(),
                shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
    }
}
