/*
 * Completes the video send started by FriendsRecordListener. Both the response path and the
 * failure path log the outcome and then call GlobalDao.updateFollowerSortIndex for the friend of
 * the listener's holder, so the sort index changes whether or not the server accepted the message.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.SimpleResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FriendsMediaSendCallback implements Callback<SimpleResp> {

    final FriendsRecordListener recordListener;

    FriendsMediaSendCallback(FriendsRecordListener friendsRecordListener) {
        this.recordListener = friendsRecordListener;
    }

    @Override
    public void onResponse(Call<SimpleResp> call, retrofit2.Response<SimpleResp> response) {
        // Only the success flag is logged; the response body is not read.
        com.orhanobut.logger.Logger.d("send media message : %s", response.isSuccessful());
        GlobalDao.updateFollowerSortIndex(recordListener.holder.user.friendid);
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("send media message : %s", t.getMessage());
        GlobalDao.updateFollowerSortIndex(recordListener.holder.user.friendid);

    }
}
