package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;

/**
 * Shows one tip (from LotteryTipsActivity) or coupon (from DailyCouponsActivity): its title,
 * description and link. Back returns to the list it came from.
 */
public class LotteryTripViewAllActivity extends BaseActivity {

    public String comingFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_trip_view_all);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // This value decides where Back goes.
        comingFrom = intent.getStringExtra("comingFrom");

        ((TextView) findViewById(R.id.tipTitle)).setText(intent.getStringExtra("tipTitle"));
        ((TextView) findViewById(R.id.tipDescription)).setText(intent.getStringExtra("tipDescription"));
        // The layout's autoLink makes the URL a tappable link.
        ((TextView) findViewById(R.id.tipUrl)).setText(intent.getStringExtra("tipUrl"));
    }

    @Override
    public void onBackPressed() {
        Intent back;
        // "home" and "dashboard" mean a tip. Any other value, null included, is treated as a
        // coupon.
        if ("home".equals(comingFrom) || "dashboard".equals(comingFrom)) {
            back = new Intent(this, LotteryTipsActivity.class);
            // LotteryTipsActivity needs comingFrom again to pick its own Back target.
            back.putExtra("comingFrom", comingFrom);
        } else {
            // A coupon: DailyCouponsActivity needs the game extras and comingFrom it sent.
            back = new Intent(this, DailyCouponsActivity.class);
            back.putExtras(getIntent());
        }
        startActivity(back);
        finish();
    }
}
