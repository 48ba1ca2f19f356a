/*
 * Full-screen in-app browser. The page URL and title arrive as intent extras. setupPage sets the
 * title, configures the WebView and loads the URL. Back presses walk the WebView history before
 * closing the activity, and cookies are cleared when the activity is destroyed.
 */
package cn.seldatix.jjchat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.DialogUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_common_web_view)
@Fullscreen
public class CommonWebViewActivity extends BaseActivity {
    @Extra("key_web_url")
    String webUrl;

    @Extra("key_common_web_title")
    String webTitle;

    @ViewById
    WebView webView;

    @ViewById(R.id.common_txt_title)
    TextView titleView;

    MaterialDialog loadingDialog;
    boolean blockBack;

    /**
     * Must run after webView is bound. JavaScript, DOM storage and database storage are enabled,
     * while LOAD_NO_CACHE together with clearCache(true) makes each visit load from the network.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webView.clearCache(true);
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // The loading dialog is created and stored here but not shown by this method.
        loadingDialog = DialogUtils.createDialog(this, R.string.common_loading);
        webView.setWebChromeClient(new CommonWebChromeClient(this));
        webView.setWebViewClient(new CommonWebViewClient(this));
    }

    @AfterViews
    void setupPage() {
        setTitleText(webTitle);
        initWebView();
        // An empty or null URL leaves the page blank, but the title has already been set.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Click({R.id.back_button, R.id.close_button})
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.close_button:
                // The close button skips the page history and closes at once with the close
                // transition.
                closeActivity(true);
                break;
        }
    }

    protected void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    /**
     * Back presses are ignored while blockBack is true, and it starts false. Otherwise the WebView
     * goes back one page at a time, and only an empty history finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!blockBack) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All WebView cookies are removed as the activity goes away, so a later visit starts
        // without them.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
