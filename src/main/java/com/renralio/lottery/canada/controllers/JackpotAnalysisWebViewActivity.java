/*
 * Shows one game's jackpot analysis page, loaded from the "jackpotAnalysisUrl" extra, in a
 * JavaScript-enabled WebView with the game name in the title. Back rebuilds
 * MoreGameDetailsActivity from the game extras that copyGameExtras carries over.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;

/**
 * Jackpot analysis page of one game in a WebView; Back returns to the game's hub.
 */
public class JackpotAnalysisWebViewActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_analysis_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title string is formatted with the "gameName" extra.
        getSupportActionBar().setTitle(getString(R.string.jackpot_analysis_title, getIntent().getStringExtra("gameName")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("jackpotAnalysisUrl"));
    }

    @Override
    public void onBackPressed() {
        // Only the game extras are copied, so the hub reopens for the same game.
        startActivity(MoreGameDetailsActivity.copyGameExtras(getIntent(), new Intent(this, MoreGameDetailsActivity.class)));
        finish();
    }
}
