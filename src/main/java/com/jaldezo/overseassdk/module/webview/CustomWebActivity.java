/*
 * Displays a web page inside the SDK: initData takes the title and value extras, sets the bar
 * title, hooks the back arrow to the page history and then loads the address.
 */
package com.jaldezo.overseassdk.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;

/**
 * Shows the page of the value extra, with the title extra in its bar. Back goes back in the
 * page history, or closes at its start.
 */
public class CustomWebActivity extends MpaasBaseFragmentActivity {
    public WebView webView;
    public ImageView backButton;
    public TextView titleView;

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_custom_web");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        webView = findViewByName("wv_custom_web");
        backButton = findViewByName("iv_custom_web_back");
        titleView = findViewByName("tv_custom_web_title");
        titleView.setText(getIntent().getStringExtra("title"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Script is on so pages that need it run; a plain WebViewClient keeps followed links
        // inside this WebView instead of handing them to an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Loaded last, after the client is set, so links on the first page already stay in the
        // view.
        webView.loadUrl(getIntent().getStringExtra("value"));
    }
}
