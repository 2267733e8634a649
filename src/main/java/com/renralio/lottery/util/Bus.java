package com.renralio.lottery.util;

/**
 * The app's one Otto event bus.
 */
public class Bus {

    /**
     * Created once and shared by every caller. Otto's default bus accepts calls only from the main
     * thread.
     */
    private static final com.squareup.otto.Bus BUS = new com.squareup.otto.Bus();

    public static com.squareup.otto.Bus getInstance() {
        return BUS;
    }
}
