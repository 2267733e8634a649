/*
 * Holds plain string values for one breakdown entry: a day and several forms of a lottery number,
 * all public and also reachable by accessors.
 */
package com.renralio.lottery.canada.models;

public class BreakdownStats {

    public String EOlotteryNumber;
    public String lotteryNumber,day,realLotteryNumber;


    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }
    /**
     * The setter and getEORealLotteryNumber share the EOlotteryNumber field, separate from
     * realLotteryNumber.
     */
    public void setEOLotteryNumber(String EOlotteryNumber) {
        this.EOlotteryNumber = EOlotteryNumber;
    }
    public String getEORealLotteryNumber() {
        return EOlotteryNumber;
    }
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRealLotteryNumber() {
        return realLotteryNumber;
    }

    public void setRealLotteryNumber(String realLotteryNumber) {
        this.realLotteryNumber = realLotteryNumber;
    }
}
