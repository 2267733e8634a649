/*
 * Shows the backup results site in a JavaScript-enabled WebView. The address comes from the
 * "mainBackupUrl" extra when present, or from the stored configuration otherwise. No link opens
 * inside this WebView: each tapped link starts BackupClickWebViewActivity and closes this screen.
 * Back always returns to MainActivity.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.services.ConfigurationService;

/**
 * Shows the backup results site: the "mainBackupUrl" extra (sent back by
 * BackupClickWebViewActivity), else the configuration's backupSiteUrl. A tapped link opens in
 * BackupClickWebViewActivity.
 */
public class BackUpActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.backup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra takes precedence, so a return from a link screen shows the page it was sent,
        // not the configured site.
        String url = getIntent().getStringExtra("mainBackupUrl");
        if (url == null) {
            url = ConfigurationService.getAppConfiguration(this).getBackupSiteUrl();
        }

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Intent open = new Intent(BackUpActivity.this, BackupClickWebViewActivity.class);
                open.putExtra("url", link);
                startActivity(open);
                // BackupClickWebViewActivity's Back starts this screen again.
                finish();
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to MainActivity, whichever screen opened this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
