package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.net.response.WorldResp;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 广场动态加载回调
 */
class WorldFeedCallback implements Callback<WorldResp> {
    final WorldFragment fragment;
    final boolean isRefresh;
    final long startTime;

    WorldFeedCallback(WorldFragment f, boolean isRefresh, long time){
        fragment = f;
        this.isRefresh = isRefresh;
        this.startTime = time;
    }

    /**
     * A failed refresh is retried by raising retryCount; retries stop once retryCount exceeds
     * maxRetryCount.
     */
    @Override
    public void onFailure(Call<WorldResp> call, Throwable t) {
        Logger.e("get world feed error:%s", t.getMessage());
        if(isRefresh){
            fragment.retryCount++;
            if (fragment.retryCount > fragment.maxRetryCount){
                return ;
            }
            //再次触发加载
            WorldFragment.callLoadBroadcast(fragment, isRefresh);
        }else{
            // A failed load-more only turns loading back on, so the next scroll can try again.
            fragment.recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
        if (response.isSuccessful()) {
            // A non-200 code in a successful HTTP reply is handled as a failed request, under the
            // same retry limit.
            if (response.body().code != 200) {
                //再次触发加载
                onFailure(call, new IllegalStateException("code " + response.body().code));
            } else {
                long endTime = System.currentTimeMillis();
                Logger.e("insert ... from net : %d", endTime - startTime);
                fragment.saveFeeds(response.body().data);
                // Resetting retryCount after a good save lets the next failed refresh start its
                // retry count from zero.
                fragment.retryCount = 0;
            }
        }

        // Runs for every response, successful or not, so paging is never left switched off.
        fragment.recyclerView.setLoadMoreEnabled(true);
    }
}
