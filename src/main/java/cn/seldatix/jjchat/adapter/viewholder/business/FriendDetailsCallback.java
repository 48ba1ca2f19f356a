/*
 * Handles a friend-details response for one FriendsViewHolder row. Non-empty details go into the
 * AccountManager cache, and the row is rebound through bindData with the UserSimple the request
 * was made for. An error status is dropped without a log, and a network failure only logs its
 * message.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FriendDetailsCallback implements Callback<FollowerDetailsResp> {

    final FriendsViewHolder holder;
    final UserSimple user;

    FriendDetailsCallback(FriendsViewHolder friendsViewHolder, UserSimple userSimple) {
        this.holder = friendsViewHolder;
        this.user = userSimple;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            // Non-empty data is cached; the holder binds it only while it still shows this friend.
            FollowerDetailsResp.DataBean userDetail = response.body().data;
            if (!ObjectUtils.isEmpty(userDetail)) {
                AccountManager.cacheUserDetails(userDetail);
                // This is a reference comparison: only the very UserSimple object the request
                // started with passes, so a recycled holder now showing another friend is left
                // alone.
                if (holder.user == user) {
                    holder.bindData(user);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("get user details error:%s", t.getMessage());
    }

}
