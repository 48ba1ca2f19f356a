/*
 * Ends a video send. Success and failure take the same path: they update the recipient's follower
 * sort index, post EventFollowChanged(false) and close the camera through onCloseCameraClick.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.net.response.SimpleResp;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Called after send media finish or failure
 */
class MediaSendCallback implements Callback<SimpleResp> {

    final CameraRecordListener parent;

    MediaSendCallback(CameraRecordListener c){
        parent = c;
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        Logger.e("send media message : %s", t.getMessage());
        GlobalDao.updateFollowerSortIndex(parent.userId);
        EventBus.getDefault().post(new EventFollowChanged(false));
        parent.fragment.onCloseCameraClick();
    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // isSuccessful is only logged here, so an HTTP error still runs the sort-index update and
        // the close step.
        Logger.d("send media message : %s", response.isSuccessful());
        GlobalDao.updateFollowerSortIndex(parent.userId);
        EventBus.getDefault().post(new EventFollowChanged(false));
        parent.fragment.onCloseCameraClick();
    }
}
