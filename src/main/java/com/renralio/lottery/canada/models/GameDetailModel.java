/*
 * Reads one draw's results from the Parse class MasterLotteryGamesResultsData. It turns raw fields
 * into display values: main balls by numbered key, and bonus and tertiary values from fixed key
 * lists. Jackpot text is formatted only when the stored jackpot date matches the draw being shown.
 * The object's own fields are the only state. Each accessor reads them fresh.
 */
package com.renralio.lottery.canada.models;

import com.renralio.lottery.util.DateUtilities;
import com.renralio.lottery.util.StringUtilities;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Calendar;

@ParseClassName("MasterLotteryGamesResultsData")
public class GameDetailModel extends ParseObject {

    /**
     * The index is appended to "number", so index 1 reads "number1"; a missing field returns null.
     */
    public String getBallNumber(int index) {
        return getString("number" + index);
    }


    /**
     * Every bonus key the model knows, in the order their values will appear in the result.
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

        // Numbers are converted with toString; if getNumber returns null the value is read as a
        // string, and keys holding neither are left out. Example: number_powerball 12 and
        // number_Xtra "3X" give ["12", "3X"].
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

        // An empty result becomes null, so callers check for null, not for an empty list.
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
     * Only positive jackpots count; a stored value of 0 or less yields null.
     */
    public Integer getJackpot() {
        int jackpot = this.getNumber("jackpot").intValue();
        if (jackpot > 0) {
            return jackpot;
        }

        return null;
    }

    /**
     * The formatted jackpot is given only when the jackpot date equals this draw's date, so it is
     * not shown for the wrong draw.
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
     * Matches the jackpot date against nextDrawFullDate instead, giving the jackpot of the
     * upcoming draw.
     */
    public String getNextJackpot() {
        if (getNextDrawingDate().equals(getJackpotDate())) {
            return StringUtilities.dollarsFromInteger(this.getJackpot());
        }

        return null;
    }

    /**
     * Looks up only number_power_play as a string and gives null when it is absent.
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
