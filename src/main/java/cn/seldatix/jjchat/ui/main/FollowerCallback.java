/*
 * Handles the network reply with the followers. On an HTTP success with a non-empty list, it
 * writes follow status to the database, reloads the fragment's followers from the database and
 * gives them to the adapter. Failures are only logged.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Called after loading the followers
 */
class FollowerCallback implements Callback<FollowerResp> {

    final CameraFragment fragment;

    FollowerCallback(CameraFragment f){
        fragment = f;
    }

    @Override
    public void onFailure(Call<FollowerResp> call, Throwable t) {
        Logger.e("get followers error:%s", t.getMessage());
    }

    @Override
    public void onResponse(Call<FollowerResp> call, Response<FollowerResp> res) {
        if (res.isSuccessful()) {
            List<UserSimple> follows = res.body().data;
            // An empty list leaves the database and the displayed followers as they were.
            if (!CollectionUtils.isEmpty(follows)) {
                GlobalDao.updateAllFollowStatus(follows, AccountManager.getCurrentOpenId());
                //更新本地
                fragment.followers.clear();
                fragment.followers.addAll(GlobalDao.queryFollowers());
                fragment.friendsAdapter.setItems(fragment.followers);
            }
        } else {
            Logger.e("get follower error:%s", res.code());
        }
    }
}
