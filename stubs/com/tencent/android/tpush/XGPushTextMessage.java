// Stand-in for the Tencent XG push SDK: a pushed text message, as the app's receiver gets it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    final String content;

    XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
