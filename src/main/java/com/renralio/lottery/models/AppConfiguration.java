/*
 * Holds the app-wide settings parsed from the stored configuration JSON: ad unit and placement ids
 * for several ad networks, a few site links, the region and country, and the lists of games and
 * groups. ConfigurationService fills the private fields by name through Gson, so each JSON key
 * must match a field name here, and the class offers only getters. getGame turns a list position,
 * such as a spinner selection, into a game.
 */
package com.renralio.lottery.models;

import com.renralio.lottery.canada.models.configuration.GameModel;
import com.renralio.lottery.canada.models.configuration.GroupModel;

import java.util.ArrayList;

public class AppConfiguration {

    private String adUnitId;
    private String moreOptionsAdUnitId;
    private String jackpotAnalysisAdUnitId;
    private String hotColdAdUnitId;
    private String payoutImageAdUnitId;
    private String prizePayoutsAdUnitId;
    private String frequencyAdUnitId;
    private String backupErrorAdUnitId;
    private String facebookBannerId;
    private String facebookBannerIdLarge;
    private String facebookInterstitialId;
    private String numberMatchAdUnitId;
    private String tipsAdUnitId;

    private String aerServBannerId;
    private String aerServInterstitialId;
	private String aerServAppId;
    private String moPubInterstitialId;
    private String moPubBannerId;
    private String admobInterstitialId;

    private String chatTopicsUrl;
    private String backupSiteUrl;
    private String region;
    private String country;

    /**
     * Gson leaves this null when the JSON has no games key, and getGame then fails on
     * games.size().
     */
    private ArrayList<GameModel> games;
	private ArrayList<GroupModel> groups;

    public String getAdUnitId() {
        return adUnitId;
    }
    public String getMoreOptionsAdUnitId() { return moreOptionsAdUnitId; }
    public String getJackpotAnalysisAdUnitId() { return jackpotAnalysisAdUnitId; }
    public String getHotColdAdUnitId() { return hotColdAdUnitId; }
    public String getPayoutImageAdUnitId() { return payoutImageAdUnitId; }
    public String getPrizePayoutsAdUnitId() { return prizePayoutsAdUnitId; }
    public String getFrequencyAdUnitId() { return frequencyAdUnitId; }
    /**
     * Returns backupErrorAdUnitId; the getter name drops the word Error, but the JSON key must
     * still be backupErrorAdUnitId.
     */
    public String getBackupAdUnitId() { return backupErrorAdUnitId; }
    public String getFacebookBannerId() {
        return facebookBannerId;
    }
    public String getFacebookBannerIdLarge() {
        return facebookBannerIdLarge;
    }
    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }
    /**
     * Reads numberMatchAdUnitId, so the JSON key is numberMatchAdUnitId even though the getter
     * says NumberMatcher.
     */
    public String getNumberMatcherAdUnitId() { return numberMatchAdUnitId; }
    public String getTipsAdUnitId() { return tipsAdUnitId; }

    public String getAerServBannerId() {
        return aerServBannerId;
    }
    public String getAerServInterstitialId() {
        return aerServInterstitialId;
    }
	public String getAerServAppId() { return aerServAppId; }
    public String getMoPubBannerId() { return moPubBannerId; }
    public String getMoPubInterstitialId() { return moPubInterstitialId; }
    public String getAdmobInterstitialId() { return admobInterstitialId; }

    public String getChatTopicsUrl() {
        return chatTopicsUrl;
    }

    public String getBackupSiteUrl() { return backupSiteUrl; }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<GameModel> getGames() {
        return games;
    }

    /**
     * Returns null when the position is past the end: with three games, position 3 gives null. A
     * negative position passes the size test and makes games.get throw.
     */
    public GameModel getGame(int spinnerPosition) {
        return games.size() > spinnerPosition ? games.get(spinnerPosition) : null;
    }

	 public ArrayList<GroupModel> getGroups(){
		return groups;
	}

}
