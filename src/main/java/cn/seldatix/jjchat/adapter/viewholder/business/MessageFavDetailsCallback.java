/*
 * Loads the avatar of a MessageFavViewHolder from a user-details response. On success the data is
 * stored on the holder, and non-empty data is cached and its avatar drawn. An error status hands
 * the avatar view to the loader with an empty address, then logs the error body. A failure only
 * logs.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageFavDetailsCallback implements Callback<FollowerDetailsResp> {

    final MessageFavViewHolder holder;

    MessageFavDetailsCallback(MessageFavViewHolder messageFavViewHolder) {
        this.holder = messageFavViewHolder;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            // Like the other detail callbacks, only non-empty data is cached and shown.
            holder.userDetail = response.body().data;
            // holder.userDetail is already set at this point, also when the data is empty, so
            // later readers of the holder see the latest response.
            if (!ObjectUtils.isEmpty(holder.userDetail)) {
                AccountManager.cacheUserDetails(holder.userDetail);
                JJChatApplication.getInstance().getImageLoader().displayImage(holder.userDetail.avatar, holder.avatarView, ImageOptions.getPhotoOptions());
            }
        } else {
            // This uses the same ImageOptions.getPhotoOptions as the success path, so both cases
            // are drawn with the same settings.
            JJChatApplication.getInstance().getImageLoader().displayImage("", holder.avatarView, ImageOptions.getPhotoOptions());
            try {
                com.orhanobut.logger.Logger.d("get user details on response error:%s", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("get user details error:%s", t.getMessage());
    }
}
