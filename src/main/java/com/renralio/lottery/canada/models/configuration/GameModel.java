/*
 * Holds the settings for one lottery game, filled from the stored configuration JSON when Gson
 * builds an AppConfiguration in ConfigurationService. There are no setters, so Gson matches JSON
 * keys to the field names here. Most getters return their field unchanged. The link getters have
 * names that differ from their fields. getJackpot is the only getter that turns its value into
 * display text, and indexOfGame finds a game in a list by name.
 */
package com.renralio.lottery.canada.models.configuration;

import com.renralio.lottery.util.StringUtilities;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class GameModel extends JSONObject implements Serializable {

    private String adUnitId;
    private String country;
    private String displayName;
    private int id;
    private String gameName;
    private int groupId;
    /**
     * Boxed so that a jackpot missing from the JSON stays null rather than 0; getJackpot treats
     * null and non-positive values alike as no jackpot.
     */
    private Integer jackpot;
    private String region;
    private String secondaryResultsLabel;
    private int sortOrder;
    private String tertiaryResultsLabel;

    /**
     * The fields from here down are read through getters whose names differ from the fields
     * (getNumberMatchUrl reads numberMatcher, getFrequencyURL reads frequency), so JSON keys must
     * follow these field names.
     */
    private String chatUrl;
    private String frequency;
    private String hotColdNumbers;
    private String jackpotAnalysis;
    private String numberMatcher;
    private String payoutImage;
    private String prizePayouts;

    public GameModel() {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getCountry() {
        return country;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * A null jackpot gives null without calling the formatter; otherwise dollarsFromInteger turns
     * 5000000 into "$5,000,000" and turns 0 or a negative amount into null, so callers must handle
     * null either way.
     */
    public String getJackpot() {
        String jackpotStr;
        if (jackpot != null) {
            jackpotStr =  StringUtilities.dollarsFromInteger(jackpot);
        } else {
            jackpotStr =  null;
        }
        return jackpotStr;
    }

    public String getRegion() {
        return region;
    }

    public String getSecondaryResultsLabel() {
        return secondaryResultsLabel;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTertiaryResultsLabel() {
        return tertiaryResultsLabel;
    }

	public String getPayoutImageURL() {
		return payoutImage;
	}

    public String getHotColdNumbersUrl() {
        return hotColdNumbers;
    }

    public String getFrequencyURL() {
        return frequency;
    }

    public String getJackpotAnalysisURL() {
        return jackpotAnalysis;
    }

    public String getPrizePayoutsUrl() {
        return prizePayouts;
    }

    public String getNumberMatchUrl() {
        return numberMatcher;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    /** The index in games of the game with this name (a favourite's position), or -1. */
    public static int indexOfGame(List<GameModel> games, String gameName) {
        for (int i = 0; i < games.size(); i++) {
            // Calls equals on the stored name, so a list entry whose gameName is null throws
            // NullPointerException, while a null gameName argument just never matches; with
            // duplicate names the first index wins.
            if (games.get(i).getGameName().equals(gameName)) return i;
        }
        return -1;
    }
}
