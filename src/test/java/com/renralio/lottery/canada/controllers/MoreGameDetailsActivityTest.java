/*
 * Builds the hub for the first seeded game from its hub intent and checks the name and formatted
 * jackpot it shows. The stats entry must start ChartActivity with every string extra of the hub
 * intent copied over.
 */
package com.renralio.lottery.canada.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renralio.lottery.TestSupport;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.configuration.GameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreGameDetailsActivityTest {

    @Test
    public void hubShowsTheGameAndItsStatsEntryCarriesTheGameExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Index 0 of the loaded configuration's games, which the name check confirms is Powerball.
        GameModel game = TestSupport.loadConfiguration(app).getGame(0);
        Intent intent = TestSupport.hubIntent(app, game);

        MoreGameDetailsActivity hub = Robolectric.buildActivity(MoreGameDetailsActivity.class, intent).setup().get();
        assertEquals("Powerball", ((TextView) hub.findViewById(R.id.gameNameText)).getText().toString());
        // The jackpot is expected formatted with a dollar sign and thousands separators.
        assertEquals("$250,000,000", ((TextView) hub.findViewById(R.id.jackpotText)).getText().toString());

        hub.findViewById(R.id.gameStatsButton).performClick();
        Intent stats = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), stats.getComponent().getClassName());
        // Each key of the hub intent must arrive on the stats intent with the same string value;
        // the key is the failure message.
        for (String key : intent.getExtras().keySet()) {
            assertEquals(key, intent.getStringExtra(key), stats.getStringExtra(key));
        }
    }
}
