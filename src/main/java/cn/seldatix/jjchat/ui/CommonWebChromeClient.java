package cn.seldatix.jjchat.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the common web view screen; confirm dialogs are left to WebView's own.
 */
class CommonWebChromeClient extends WebChromeClient {
    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Left to WebView's own dialog, which confirms or cancels the result.
        return super.onJsConfirm(view, url, message, result);
    }

}
