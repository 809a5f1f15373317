package com.selnotec.matrimonial.activities;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotec.matrimonial.BaseActivity;

public class WebViewActivity extends BaseActivity {
    WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
}
