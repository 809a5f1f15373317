/*
 * Shows the page named by the "url" intent extra in a WebView inside a SwipeRefreshLayout. The
 * spinner is turned on before the first load. The WebViewClient turns it off when any page
 * finishes loading. A pull calls onRefresh, which reloads the current page.
 */
package com.selnotec.matrimonial.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        // Set by hand because the first load is not started by a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }
}
