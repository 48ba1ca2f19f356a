/*
 * Binds a ReceiptViewHolder to the user details returned for it. The response data is stored on
 * holder.userDetail; when it is non-empty it is cached in AccountManager and passed to bindUser. A
 * failed request only logs its message.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReceiptDetailsCallback implements Callback<FollowerDetailsResp> {

    final ReceiptViewHolder holder;

    ReceiptDetailsCallback(ReceiptViewHolder receiptViewHolder) {
        this.holder = receiptViewHolder;
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            // Non-empty data is cached and bound; an error response is only logged.
            holder.userDetail = response.body().data;
            if (!ObjectUtils.isEmpty(holder.userDetail)) {
                AccountManager.cacheUserDetails(holder.userDetail);
                // bindUser gets the same object just stored, so holder.userDetail and the bound
                // view agree.
                holder.bindUser(holder.userDetail);
            }
        } else {
            try {
                // Reading the error body may throw IOException; its stack trace is printed and the
                // holder keeps its earlier details.
                com.orhanobut.logger.Logger.d("get user details on response error:%s", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("get user details error:%s", t.getMessage());
    }
}
