/*
 * Handles the broadcast reply for RegisterFollowFragment. New feed authors are added to the
 * pending list, the adapter is refreshed with that list, and the feeds are saved through a task.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WorldFeedCallback implements Callback<WorldResp> {

    final RegisterFollowFragment fragment;

    WorldFeedCallback(RegisterFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
        if (response.isSuccessful()) {
            List<WorldFeed> data = response.body().data;

            // Null or empty data, unsuccessful replies and network failures change nothing.
            if (!CollectionUtils.isEmpty(data)) {
                fragment.addPendingUsers(data);
                fragment.adapter.setItems(fragment.pendingUserIds);

                fragment.app.runTask(new SaveWorldFeedTask(this, data));
            }
        }
    }

    @Override
    public void onFailure(Call<WorldResp> call, Throwable t) {

    }
}
