package cn.seldatix.jjchat.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the common web view screen; only confirm dialogs are customised.
 */
class CommonWebChromeClient extends WebChromeClient {
    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView the dialog is handled, but result is never confirmed or
        // cancelled.
        return true;
    }

}
