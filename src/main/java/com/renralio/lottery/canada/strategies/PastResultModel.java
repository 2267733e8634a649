/*
 * Holds one past draw's day and three number fields as public fields; only day has a getter and
 * setter.
 */
package com.renralio.lottery.canada.strategies;

public class PastResultModel {

    public String day;
    public String lotteryNumber;
    public String EOlotteryNumber;
    public String realLotteryNumber;

    public String getDay() {
        return day;
    }
    public void setDay(String day) {
        this.day = day;
    }

}
