/*
 * Handles the details reply for one user shown in a WorldViewHolder. It caches the details, stores
 * them on the entity the request was made for, and shows them only if the holder still displays
 * that entity.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WorldUserDetailsCallback implements Callback<FollowerDetailsResp> {

    final WorldViewHolder holder;
    final String userId;
    final WorldUserEntity worldUserEntity;

    WorldUserDetailsCallback(WorldViewHolder worldViewHolder, String userId, WorldUserEntity entity) {
        this.holder = worldViewHolder;
        this.userId = userId;
        this.worldUserEntity = entity;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            FollowerDetailsResp.DataBean dataBean = response.body().data;
            // Empty data logs the userId and leaves the entity's details unset.
            if (ObjectUtils.isEmpty(dataBean)) {
                com.orhanobut.logger.Logger.e("get user details info failed:%s", userId);
            } else {
                AccountManager.cacheUserDetails(dataBean);
                // Stored on the entity, so the details stay with that user even if the holder now
                // shows someone else.
                worldUserEntity.mUserInfoDetails = dataBean;
                // Identity check: a recycled holder may have been bound to another entity while
                // the request was in flight, and showing the reply then would put this user's info
                // on that row.
                if (holder.userEntity == worldUserEntity) {
                    holder.showUserInfo(dataBean);
                }
            }
        } else {
            try {
                // Reading the error body can throw IOException, which is printed and dropped.
                com.orhanobut.logger.Logger.d("get user details on response error:%s", response.errorBody().string());
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        // A failure is only logged, and the entity keeps no details.
        com.orhanobut.logger.Logger.e("get user details error:%s", t.getMessage());
    }
}
