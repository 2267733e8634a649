/*
 * Plain holder for one past draw: the day and three forms of the drawn number, exposed both as
 * public fields and through getters and setters.
 */
package com.renralio.lottery.canada.strategies;

public class PastLotteryResultsPojo {

    public String day;
    public String lotteryNumber;
    public String EOlotteryNumber;
    public String realLotteryNumber;

    public String getLotteryNumber() {
        return lotteryNumber;
    }
    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    /**
     * The EO number's setter and getter have different names, and getEORealLotteryNumber returns
     * EOlotteryNumber, not realLotteryNumber, so pick the accessor by the field it touches.
     */
    public void setEOLotteryNumber(String EOnumber) {
        this.EOlotteryNumber = EOnumber;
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
