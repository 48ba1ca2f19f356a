/*
 * Handles the reply to a follower query. When the response is successful and its user list is not
 * empty, the list goes to GlobalDao to update follow status. Unsuccessful responses are ignored,
 * and network failures are only logged.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FollowerCallback implements Callback<FollowerResp> {
    @Override
    public void onResponse(Call<FollowerResp> call, Response<FollowerResp> response) {
        if (response.isSuccessful()) {

            List<UserSimple> userSimpleList = response.body().data;
            // An empty list returns here, so stored follow status stays unchanged.
            if (CollectionUtils.isEmpty(userSimpleList)) return;

            GlobalDao.updateAllFollowUserStatus(userSimpleList);

        }
    }

    @Override
    public void onFailure(Call<FollowerResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("query followers error:%s", t.getMessage());

    }
}
