/*
 * Reads one draw's results from the Parse class BackUpMasterLotteryData. It uses the same field
 * names and logic as the main results model. Main balls come from numbered keys. Bonus and
 * tertiary values come from fixed key lists. Jackpot text is produced only when the stored jackpot
 * date matches the draw being asked about. Every method reads the object's current fields and
 * stores nothing itself.
 */
package com.renralio.lottery.canada.models;

import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.StringUtilities;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Calendar;

@ParseClassName("BackUpMasterLotteryData")
public class BackupGameDetailModel extends ParseObject{

    /**
     * The key is built by appending the index, so index 3 reads field "number3"; an absent field
     * yields null.
     */
    public String getBallNumber(int index) {
        return getString("number" + index);
    }


    /**
     * Candidate bonus keys, checked in this order, which is also the order of the returned values.
     */
    public ArrayList<String> getBonusBall() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("number_bonus");
        strings.add("number_cash_ball");
        strings.add("number_mega_ball");
        strings.add("number_money_ball");
        strings.add("number_powerball");
        strings.add("number_thunderball");
        strings.add("number_lucky_ball");
        strings.add("number_lucky_stars");
        strings.add("number_power_up");
        strings.add("number_race_time");
        strings.add("number_sum_it_up");
        strings.add("number_kicker");
        strings.add("number_fireball");
        strings.add("number_extra_shot");
        strings.add("number_hot_ball");
        strings.add("number_lucky_sum");
        strings.add("number_Xtra");
        strings.add("number_doubler");
        strings.add("number_megaball");
        strings.add("number_wild_card");

        ArrayList<String> result = new ArrayList<>();

        // A numeric field is turned into text; when getNumber returns null the string form is
        // tried, and keys with neither are skipped. Example: number_bonus stored as 7 and
        // number_kicker as "42" give ["7", "42"].
        for (String string : strings) {
            Number number = this.getNumber(string);
            if (number != null) {
                result.add(number.toString());
            } else {
                string = this.getString(string);
                if (string != null) {
                    result.add(string);
                }
            }
        }

        // Returning null instead of an empty list lets callers test a single null to hide the
        // bonus row.
        if (result.isEmpty()) {
            result = null;
        }

        return result;
    }

    public String getDrawFullDate() {
        return this.getString("drawFullDate");
    }

    public Calendar getDrawingDate() {
        return DateUtilities.calendarFromString(this.getString("drawFullDate"), "MM/dd/yyyy");
    }

    public String getGameName() {
        return this.getString("gameName");
    }


    /**
     * A stored jackpot of 0 or less is treated as no jackpot, so 0 returns null rather than 0.
     */
    public Integer getJackpot() {
        int jackpot = this.getNumber("jackpot").intValue();
        if (jackpot > 0) {
            return jackpot;
        }

        return null;
    }

    /**
     * The jackpot is shown for this draw only when its date equals the drawing date; otherwise it
     * is taken to belong to another draw.
     */
    public String getThisJackpot() {
        if (getDrawingDate().equals(getJackpotDate())) {
            return StringUtilities.dollarsFromInteger(this.getJackpot());
        }
        return null;
    }

    public Calendar getJackpotDate() {
        return DateUtilities.calendarFromString(this.getString("jackpotDate"), "MM/dd/yyyy");
    }

    public Calendar getNextDrawingDate() {
        return DateUtilities.calendarFromString(this.getString("nextDrawFullDate"), "MM/dd/yyyy");
    }

    /**
     * Same check as getThisJackpot, but against nextDrawFullDate, so an announced upcoming jackpot
     * is shown for the next draw.
     */
    public String getNextJackpot() {
        if (getNextDrawingDate().equals(getJackpotDate())) {
            return StringUtilities.dollarsFromInteger(this.getJackpot());
        }

        return null;
    }

    /**
     * Only number_power_play is looked up and read as a string; it returns null when absent, as
     * getBonusBall does.
     */
    public ArrayList<String> getTertiaryResults() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("number_power_play");

        ArrayList<String> result = new ArrayList<>();

        for (String string : strings) {
            string = this.getString(string);
            if (string != null) {
                result.add(string);
            }
        }


        if (result.isEmpty()) {
            result = null;
        }

        return result;
    }
}
