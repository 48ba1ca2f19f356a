package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowUserDetailsCallback implements Callback<FollowerDetailsResp> {

    final FollowUserViewHolder holder;
    final String userId;

    FollowUserDetailsCallback(FollowUserViewHolder followUserViewHolder, String userId) {
        this.holder = followUserViewHolder;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {

        // A null body or null data is logged and nothing is cached; only non-empty details are
        // cached and then bound, if the holder still shows this user.
        if (response.isSuccessful()) {

            FollowerDetailsResp.DataBean dataBean = response.body().data;

            if (ObjectUtils.isEmpty(dataBean)) {
                com.orhanobut.logger.Logger.e("get user details info failed:%s", userId);
            } else {
                AccountManager.cacheUserDetails(dataBean);
                // a holder recycled for another user meanwhile keeps that user
                if (userId.equals(holder.userId)) {
                    holder.bindUserDetails(dataBean);
                }
            }

        } else {
            try {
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
