/*
 * Applies a user-details response to a MessageViewHolder row for one ChatMsgUserEntity. Non-empty
 * details are cached in AccountManager; while the row still shows that entity, they are also
 * stored on the holder and bound. An error status has its error body logged, and a network failure
 * logs its message.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageDetailsCallback implements Callback<FollowerDetailsResp> {

    final MessageViewHolder holder;
    final ChatMsgUserEntity chatMsgUserEntity;

    MessageDetailsCallback(MessageViewHolder holder, ChatMsgUserEntity entity) {
        this.holder = holder;
        this.chatMsgUserEntity = entity;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {

        if (response.isSuccessful()) {

            // Stored on the holder first, since bindUser reads the same details passed to it; a
            // holder recycled for another conversation meanwhile keeps that one.
            FollowerDetailsResp.DataBean userDetail = response.body().data;
            if (!ObjectUtils.isEmpty(userDetail)) {
                AccountManager.cacheUserDetails(userDetail);
                // This is reference equality: only the exact entity object the request was made
                // for matches, not an equal copy.
                if (holder.conversation == chatMsgUserEntity) {
                    holder.userDetail = userDetail;
                    holder.bindUser(chatMsgUserEntity, holder.userDetail);
                }
            }

        } else {
            try {
                // Reading the error body can throw IOException, which is only printed, so a failed
                // read leaves the row as it was.
                com.orhanobut.logger.Logger.d("get user details on response error:%s", response.errorBody().string());
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("get user details error:%s", t.getMessage());
    }
}
