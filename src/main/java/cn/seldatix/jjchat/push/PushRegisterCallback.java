/*
 * Logs the outcome of push registration and changes no state; null data is logged as an empty
 * string.
 */
package cn.seldatix.jjchat.push;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        Logger.d("XG register success:%s | i:%d", data == null ? "" : data.toString(), flag);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.e("XG register fail:%s | i:%d | s:%s", data == null ? "" : data.toString(), errCode, msg);
    }
}
