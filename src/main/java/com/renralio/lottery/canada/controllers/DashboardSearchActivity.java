package com.renralio.lottery.canada.controllers;

/**
 * The search screen as reached from the dashboard: its results list the draws on or before the date.
 */
public class DashboardSearchActivity extends SearchActivity {

    @Override
    protected Class<?> getResultScreen() {
        // Results open in DashboardSearchFragmentActivity, which lists draws on or before the
        // chosen date.
        return DashboardSearchFragmentActivity.class;
    }

    @Override
    protected String getDefaultComingFrom() {
        return "dashboard";
    }
}
