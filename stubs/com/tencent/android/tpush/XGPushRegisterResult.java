// Stand-in for the Tencent XG push SDK: the result of a registration, as the app's receiver gets it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    final String token;
    final String account;

    XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[token=" + token + ", account=" + account + "]";
    }
}
