package com.renralio.lottery.app;

import android.os.Bundle;
import android.view.MenuItem;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;

/**
 * Base of every screen. Holds the one PinpointManager that the screens record their events on;
 * the first screen to open builds it and starts its session. Up in the toolbar does what Back does.
 */
public class BaseActivity extends Activity {

    /**
     * Static, so it outlives any one screen. Every later onCreate finds it already set and reuses
     * the same manager and session.
     */
    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first screen to open builds the manager and starts its session; later screens
        // skip this block.
        if (pinpointManager == null) {
            PinpointConfiguration config = new PinpointConfiguration(
                    this,
                    AWSMobileClient.getInstance().getCredentialsProvider(),
                    AWSMobileClient.getInstance().getConfiguration());
            pinpointManager = new PinpointManager(config);
            pinpointManager.getSessionClient().startSession();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up runs the same path as Back, so a screen's onBackPressed override also decides where
        // Up goes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
