/*
 * Holds the app configuration: ad unit identifiers plus lists of game and group models. Nothing is
 * validated here; the lists are returned as stored.
 */
package com.renralio.lottery.canada.models;

import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.canada.models.configuration.GroupModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigModel implements Serializable {
    private String adUnitId;

    private String moreOptionsAdUnitId;

    private ArrayList<GameModel> games;

    private ArrayList<GroupModel> groups;

    public String getAdUnitId() {
        return adUnitId;
    }

    public ArrayList<GameModel> getGames() {
        return games;
    }

    /**
     * An index past the end gives null, so with 3 games index 3 returns null; a negative index
     * passes the check and ArrayList.get throws.
     */
    public GameModel getGame(int index) {
        return games.size() > index ? games.get(index) : null;
    }

    public ArrayList<GroupModel> getGroups() {
        return groups;
    }
}
