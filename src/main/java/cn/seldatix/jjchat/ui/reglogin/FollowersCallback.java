/*
 * Handles the reply to RegisterFollowFragment.fetchFollowings. A successful HTTP reply starts the
 * broadcast request and records any returned users as already followed, both in the fragment and
 * in the database. An unsuccessful reply or a network failure schedules a retry one second later.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowersCallback implements Callback<FollowerResp> {

    final RegisterFollowFragment fragment;

    FollowersCallback(RegisterFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<FollowerResp> call, Response<FollowerResp> response) {
        if (response.isSuccessful()) {
            fragment.fetchBroadcast();

            // The body is read without a null check on success; null or empty data records
            // nothing, though the broadcast request has already been sent.
            List<UserSimple> data = response.body().data;

            if (!CollectionUtils.isEmpty(data)) {
                fragment.addFollowedUsers(data);
                GlobalDao.updateAllFollowStatus(data, AccountManager.getCurrentOpenId());
            }
        } else {
            fragment.scheduleRetry();
        }
    }

    @Override
    public void onFailure(Call<FollowerResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("get followers error:%s", t.getMessage());
        fragment.scheduleRetry();
    }
}
