/*
 * Checks that a Parse query for GameDetailModel reaches the seeded server under Robolectric and
 * returns the seeded Powerball draws, newest first.
 */
package com.renralio.lottery.app;

import static org.junit.Assert.assertEquals;

import com.parse.ParseQuery;
import com.renralio.lottery.canada.models.GameDetailModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryApplicationTest {

    @Test
    public void applicationConnectsParseModelsToTheSeededServer() throws Exception {
        List<GameDetailModel> draws = ParseQuery.getQuery(GameDetailModel.class)
                .whereEqualTo("gameName", "Powerball")
                .addDescendingOrder("createdAt")
                .find();

        // The expected count of three ties this test to the seeded data.
        assertEquals(3, draws.size());
        assertEquals("Powerball", draws.get(0).getGameName());
    }
}
