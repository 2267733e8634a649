/*
 * Builds the toolbar and navigation drawer shared by the game screens, then fills the drawer with
 * one item per game in the stored configuration. Subclasses supply the layout through
 * getContentView(), and that layout must contain the toolbar, the drawer layout and the navigation
 * view that onCreate looks up. addGameItems() can run again once a configuration arrives, and it
 * replaces the game group rather than adding to it. Drawer taps on fixed entries start their
 * screens, and overflow-menu taps start the tips, books and more-apps screens. Any other menu item
 * goes on to BaseActivity, which treats Up as Back.
 */
package com.renralio.lottery.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.controllers.BackUpActivity;
import com.renralio.lottery.canada.controllers.BooksDownloadActivity;
import com.renralio.lottery.canada.controllers.DashboardActivity;
import com.renralio.lottery.canada.controllers.DownloadMoreApps;
import com.renralio.lottery.canada.controllers.FavoriteGamesActivity;
import com.renralio.lottery.canada.controllers.HoroActivity;
import com.renralio.lottery.canada.controllers.LotteryTipsActivity;
import com.renralio.lottery.canada.controllers.SelectAffirmCategoryActivity;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.services.ConfigurationService;

/**
 * A screen with the toolbar and the navigation drawer: "all games", one item per configured game
 * (item id = game index + getGameItemOffset()) and the screens reached only from here.
 */
public abstract class DrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so that onNavigationItemSelected can close the drawer after any tap.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    /**
     * Layout resource set in onCreate; it must hold R.id.toolbar, R.id.drawer_layout and
     * R.id.nav_view, or the lookups below return null.
     */
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before any findViewById call, since every lookup below
        // searches this layout.
        setContentView(getContentView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Linking the toggle to the toolbar lets the navigation icon open and close the drawer;
        // syncState then sets the icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // When no configuration is stored yet, the games group stays empty until addGameItems is
        // called again.
        addGameItems();
    }

    /**
     * Adds one drawer item per configured game; called again once a configuration is loaded.
     */
    protected void addGameItems() {
        Menu menu = navigationView.getMenu();
        // Clearing the group first means a second call rebuilds the list instead of duplicating
        // every game.
        menu.removeGroup(R.id.games);
        AppConfiguration configuration = ConfigurationService.getAppConfiguration(this);
        if (configuration != null) {
            for (int i = 0; i < configuration.getGames().size(); i++) {
                // Worked example: with the default offset 1 and three games, the items get ids 1,
                // 2 and 3; SearchDrawerActivity's offset 0 gives 0, 1 and 2, so the id equals the
                // game index.
                menu.add(R.id.games, i + getGameItemOffset(), Menu.NONE, configuration.getGames().get(i).getDisplayName());
            }
        }
    }

    protected int getGameItemOffset() {
        return 1;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Game items and any other unmatched ids start nothing here, but the drawer still closes
        // and the tap is reported as handled.
        switch (item.getItemId()) {
            case R.id.favorites:
                startActivity(new Intent(this, FavoriteGamesActivity.class));
                break;
            case R.id.dashboard:
                startActivity(new Intent(this, DashboardActivity.class));
                break;
            case R.id.horoscopes:
                startActivity(new Intent(this, HoroActivity.class));
                break;
            case R.id.affirmations:
                startActivity(new Intent(this, SelectAffirmCategoryActivity.class));
                break;
            case R.id.backup:
                startActivity(new Intent(this, BackUpActivity.class));
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public String getActionBarTitle() {
        CharSequence title = getSupportActionBar().getTitle();
        // Returns null when the action bar has no title, instead of failing on toString.
        return title == null ? null : title.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.more_apps:
                startActivity(new Intent(this, DownloadMoreApps.class));
                return true;
            case R.id.tips:
                startActivity(new Intent(this, LotteryTipsActivity.class).putExtra("comingFrom", "home"));
                return true;
            case R.id.books:
                startActivity(new Intent(this, BooksDownloadActivity.class).putExtra("comingFrom", "home"));
                return true;
            default:
                // Unmatched items go to BaseActivity, where the home item turns into
                // onBackPressed.
                return super.onOptionsItemSelected(item);
        }
    }
}
