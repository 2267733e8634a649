/*
 * Holds one game's draw results as public strings: the state or province, game, results, and next
 * jackpot and draw dates.
 */
package com.renralio.lottery.canada.models;

public class LottoResultsPojo
{

    /**
     * The fields are public and have no setters, so values are assigned directly and the getters
     * only read them back.
     */
    public String stateprov_id,stateprov_name,game_id,game_name,draw_results,next_jackpot,
            next_draw_date,draw_date;


    public  String getStateprov_id() {
        return stateprov_id;
    }

    public String getStateprov_name() {
        return stateprov_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getDraw_results() {
        return draw_results;
    }

    public String getNext_jackpot() {
        return next_jackpot;
    }

    public String getNext_draw_date() {
        return next_draw_date;
    }

    public String getDraw_date() {
        return draw_date;
    }


}
