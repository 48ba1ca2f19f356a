/*
 * Retrofit callback for a follower-details request: a successful reply with data sets the
 * activity's onForbidden flag from its disable field and shows the empty state when set; failures
 * are only logged.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowerDetailsCallback
    implements Callback<FollowerDetailsResp>
{

    final MainActivity activity;

    FollowerDetailsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("check forbiddon error.");
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (!response.isSuccessful()) return;
        // Without data, the previous onForbidden value stays as it was.
        if (ObjectUtils.isNull(response.body().data)) return;

        // Only disable == 1 forbids; 0 or any other value clears the flag.
        activity.onForbidden = response.body().data.disable == 1;

        if (activity.onForbidden) {
            // Only entering the forbidden state shows the placeholder; becoming allowed does not.
            MainActivity.callShowEmptyState(activity);
        }
    }

}
