/*
 * Prepares Parse once per process when the application starts. Every Parse model class is
 * registered first. Parse is then connected with the application id, client key and server URL
 * read from string resources. Finally an automatic user is turned on, and the current user is
 * saved in the background so it gets a server id.
 */
package com.renralio.lottery.app;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.models.About;
import com.renralio.lottery.canada.models.BackupCheck;
import com.renralio.lottery.canada.models.BackupGameDetailModel;
import com.renralio.lottery.canada.models.Books;
import com.renralio.lottery.canada.models.DailyDeals;
import com.renralio.lottery.canada.models.GameDetailModel;
import com.renralio.lottery.canada.models.GameDrawingTimes;
import com.renralio.lottery.canada.models.LotteryGamesList;
import com.renralio.lottery.canada.models.LotteryTips;
import com.renralio.lottery.canada.models.MoreApps;
import com.renralio.lottery.canada.models.News;
import com.renralio.lottery.canada.models.Questions;
import com.renralio.lottery.canada.models.Retailers;
import com.renralio.lottery.canada.models.Rules;
import com.renralio.lottery.canada.models.UserInfo;
import com.renralio.lottery.canada.models.UserSpecificConfig;
import com.renralio.lottery.models.Configuration;

/**
 * Registers the Parse models, connects Parse to the server named in the settings (res/values/parse.xml)
 * and makes the current user, saved so that it has an objectId.
 */
public class LotteryApplication extends Application {

    /**
     * Static, so the flag holds for the whole process; a repeated onCreate returns before
     * registering or initializing again.
     */
    private static boolean parseInitialized;

    @Override
    public void onCreate() {
        super.onCreate();

        // Parse keeps its state per process: it is set up once.
        if (parseInitialized) return;
        parseInitialized = true;

        // Parse requires subclasses to be registered before Parse.initialize, so that query
        // results come back as these model classes.
        ParseObject.registerSubclass(Configuration.class);
        ParseObject.registerSubclass(About.class);
        ParseObject.registerSubclass(BackupCheck.class);
        ParseObject.registerSubclass(BackupGameDetailModel.class);
        ParseObject.registerSubclass(Books.class);
        ParseObject.registerSubclass(DailyDeals.class);
        ParseObject.registerSubclass(GameDetailModel.class);
        ParseObject.registerSubclass(GameDrawingTimes.class);
        ParseObject.registerSubclass(LotteryGamesList.class);
        ParseObject.registerSubclass(LotteryTips.class);
        ParseObject.registerSubclass(MoreApps.class);
        ParseObject.registerSubclass(News.class);
        ParseObject.registerSubclass(Questions.class);
        ParseObject.registerSubclass(Retailers.class);
        ParseObject.registerSubclass(Rules.class);
        ParseObject.registerSubclass(UserInfo.class);
        ParseObject.registerSubclass(UserSpecificConfig.class);

        // Connection settings come from string resources, so changing the server needs no code
        // change.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());

        // With automatic users on, getCurrentUser returns an anonymous user rather than null,
        // which the next line relies on; the save runs in the background, so onCreate does not
        // wait for the network, and its result is not observed.
        ParseUser.enableAutomaticUser();
        ParseUser.getCurrentUser().saveInBackground();
    }
}
