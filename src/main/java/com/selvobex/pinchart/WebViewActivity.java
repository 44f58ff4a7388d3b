/*
 * Acts as a plain page viewer: the title bar's back button finishes the activity, and its menu
 * icon is hidden.
 */
package com.selvobex.pinchart;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity implements TitleBarView.onItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TitleBarView titleBar = findViewById(R.id.web_titlebar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.showIvMenu(false);
        titleBar.setOnItemClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads exactly what the intent carried; JavaScript stays at WebView's default, which is
        // off.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onMenuClick(View view) {
    }
}
