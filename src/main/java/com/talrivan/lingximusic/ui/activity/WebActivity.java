/*
 * Shows one web page inside the app, taking the title and address from the starting intent's
 * extras. The page runs with JavaScript and DOM storage on, and Back walks the page's own history
 * before closing the screen. The WebView is destroyed before the activity's own teardown runs.
 */
package com.talrivan.lingximusic.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.video.BaseActivity;

/**
 * 网页：标题取 "title"，地址取 "url"（用户协议、隐私政策、资讯详情）
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        TextView tTitle = findViewById(R.id.t_title);
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows as an empty title.
        tTitle.setText(title == null ? "" : title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank and nothing loads.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press steps one page back: after the agreement and then a link, Back returns to the
        // agreement. The screen closes only when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
