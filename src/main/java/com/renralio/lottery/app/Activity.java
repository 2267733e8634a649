package com.renralio.lottery.app;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base screen: an AppCompatActivity that the app's own helpers (Registration) take.
 */
public class Activity extends AppCompatActivity {
}
