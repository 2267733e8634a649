/*
 * Walks two Robolectric paths to the answer screen: from a game's details screen to its question
 * list, and from the dashboard to the general question list. Robolectric records started
 * activities without running them, so each hop takes the intent from the current screen's shadow
 * and builds the next activity from it. Each test checks the listed titles, taps one row, checks
 * the question and the opening of its answer, then presses Back and checks which list the answer
 * screen starts.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The question lists (per game and general), a tapped question's answer and Back to its list. */
@RunWith(RobolectricTestRunner.class)
public class ViewAnswersActivityTest {

    @Test
    public void gameQuestionsAreListedByTitleAndATapShowsThatAnswerBackReturningToTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.loadConfiguration(app);
        // The "gameName" extra picks the game whose questions are listed; the Back intent is
        // expected to carry the same value.
        Intent game = new Intent(app, MoreGameDetailsActivity.class).putExtra("gameName", "Powerball");
        MoreGameDetailsActivity hub = Robolectric.buildActivity(MoreGameDetailsActivity.class, game).setup().get();
        hub.findViewById(R.id.questionsButton).performClick();
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("How do I claim a Powerball prize?", "When is Powerball drawn?"),
                titles(questions.newsListView));

        // Position 1 is the second title asserted above, "When is Powerball drawn?", so the answer
        // screen must show that question.
        ViewAnswersActivity answer = tap(questions, questions.newsListView, 1);
        assertEquals("When is Powerball drawn?", text(answer, R.id.question));
        // startsWith pins only the opening sentence, so later text in the answer can change
        // without breaking the test.
        assertTrue(text(answer, R.id.answer).startsWith("Powerball is drawn on Monday, Wednesday and Saturday nights."));
        answer.onBackPressed();
        // Back is expected to start the list activity again rather than only finish, so the test
        // reads the next started intent instead of checking isFinishing.
        Intent back = shadowOf(answer).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Powerball", back.getStringExtra("gameName"));
    }

    @Test
    public void generalQuestionsListTheRegionsGeneralRowsAndATapShowsThatAnswerBackReturningToTheList() throws Exception {
        TestSupport.loadConfiguration(RuntimeEnvironment.getApplication());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.generalQuestionsButton).performClick();
        GeneralQuestionsActivity questions = Robolectric.buildActivity(GeneralQuestionsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Can I buy tickets online?", "Who can play?"), titles(questions.newsListView));

        ViewAnswersActivity answer = tap(questions, questions.newsListView, 0);
        assertEquals("Can I buy tickets online?", text(answer, R.id.question));
        assertTrue(text(answer, R.id.answer).startsWith("No, tickets are sold only at lottery retailers."));
        answer.onBackPressed();
        assertEquals(GeneralQuestionsActivity.class.getName(),
                shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the list and returns the question titles its rows show. */
    private static List<String> titles(final ListView list) throws Exception {
        // The rows may arrive after setup returns, so this waits for a non-empty adapter; reading
        // at once could yield an empty list.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row for each position,
            // so no recycled view carries an earlier row's title.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.questionTitle))
                    .getText().toString());
        }
        return titles;
    }

    /** Taps row position and opens the answer screen the list starts. */
    private static ViewAnswersActivity tap(Activity screen, ListView list, int position) {
        // The position doubles as the row id; a row built directly by the adapter stands in for
        // the on-screen child.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return Robolectric.buildActivity(ViewAnswersActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
