/*
 * Carries one lottery game's descriptive data as strings, such as names, region, country, labels,
 * payouts, jackpot, frequency and sort order. All fields are read through getters. Only the result
 * position has a setter, so the other values must be filled in some other way.
 */
package com.renralio.lottery.canada.models;

public class LotteryResultsMainPojo
{

    /**
     * Only arrLottertResultPosition starts as an empty string; every other field is null until
     * assigned.
     */
    private String id,gameName,groupId,secondaryResultsLabel,tertiaryResultsLabel,region,country,prizePayouts,displayName,jackpot,
    frequency,gameId,payoutImage,sortOrder,arrLottertResultPosition="";

    public String getArrLottertResultPosition() {
        return arrLottertResultPosition;
    }

    /**
     * The only mutator; it records where this game sits in a results list.
     */
    public void setArrLottertResultPosition(String arrLottertResultPosition) {
        this.arrLottertResultPosition = arrLottertResultPosition;
    }
    /**
     * The sort order is kept as text, so any ordering by it compares strings, not numbers.
     */
    public String getSortOrder() {
        return sortOrder;
    }

    public String getPrizePayouts() {
        return prizePayouts;
    }

    public String getPayoutImage() {
        return payoutImage;
    }

    public String getCountry() {
        return country;
    }

    public String getSecondaryResultsLabel() {
        return secondaryResultsLabel;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }

    public String getTertiaryResultsLabel() {
        return tertiaryResultsLabel;
    }

    public String getRegion() {
        return region;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getJackpot() {
        return jackpot;
    }

    /**
     * Returns the gameId field, which is distinct from id.
     */
    public String getGameIdId() {
        return gameId;
    }
}
