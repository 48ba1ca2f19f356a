/*
 * Receives the profile lookup started by requestUserDetails. A successful reply with data is
 * cached through AccountManager and bound into the dialog's views; a failure is only logged,
 * leaving whatever the cache had bound.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowerDetailsCallback
    implements Callback<FollowerDetailsResp>
{

    final AvatarCameraDialog cameraDialog;

    FollowerDetailsCallback(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public void onFailure(Call<FollowerDetailsResp> call, Throwable throwable) {
        Logger.e("load user details error:%s", throwable.getMessage());
    }

    /**
     * A failed status changes nothing. On success, an empty data field still replaces the dialog's
     * userInfo, but it is neither cached nor bound.
     */
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            cameraDialog.userInfo = response.body().data;
            if (!ObjectUtils.isEmpty(cameraDialog.userInfo)) {
                AccountManager.cacheUserDetails(cameraDialog.userInfo);
                cameraDialog.bindUserInfo();
            }
        }
    }

}
