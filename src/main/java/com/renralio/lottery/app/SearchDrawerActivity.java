package com.renralio.lottery.app;

/**
 * The drawer of the search result screens, whose game items carry the game's index itself.
 */
public abstract class SearchDrawerActivity extends DrawerActivity {

    @Override
    protected int getGameItemOffset() {
        // Offset 0 makes the item id the index itself, so the game at index 2 gets id 2.
        return 0;
    }
}
