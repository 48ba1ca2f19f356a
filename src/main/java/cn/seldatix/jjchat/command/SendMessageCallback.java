/*
 * Wraps an optional caller callback for one message send. The SendInfoEntity row is deleted on a
 * 2xx response and marked not sent otherwise. Any failure also starts ReSendMsgInCacheService_ to
 * retry cached messages, and the outcome is then passed on to the caller.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.service.ReSendMsgInCacheService_;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageCallback implements Callback<SimpleResp> {

    /**
     * Optional caller callback, which may be null.
     */
    Callback<SimpleResp> userCallback;
    /**
     * The row this send belongs to, found by its cid.
     */
    SendInfoEntity entity;

    public SendMessageCallback(SendInfoEntity entity,Callback<SimpleResp> userCallback) {
        this.userCallback = userCallback;
        this.entity = entity;
    }

    @Override public void onFailure(Call<SimpleResp> call, Throwable t) {

        // The row is marked unsent before the caller is told, so it is already eligible for
        // resending by the time the service starts.
        GlobalDao.markMsgSendStauts(entity.cid,false);
        if(!ObjectUtils.isEmpty(userCallback)){
            userCallback.onFailure(call,t);
        }

        //发送消息数据失败，这告诉服务唤醒重发
        ReSendMsgInCacheService_.intentBuilder(JJChatApplication.getInstance())
                .start();

    }

    @Override public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {

        if (response.isSuccessful()){

            // A 2xx response removes the cached row, so it is never resent.
            GlobalDao.deleteSendInfoWhenSent(entity.cid);

        }else {
            GlobalDao.markMsgSendStauts(entity.cid,false);
            //发送消息失败，这告诉服务唤醒重发
            ReSendMsgInCacheService_.intentBuilder(JJChatApplication.getInstance())
                    .start();
        }

        // A server error starts the resend service with or without a user callback.
        if(!ObjectUtils.isEmpty(userCallback)){
            if (response.isSuccessful()){
                userCallback.onResponse(call,response);
            }else {

                try {
                    // A non-2xx reply reaches the caller as onFailure with a null Call and a
                    // Throwable whose message is the error body text. If reading the body throws
                    // IOException, the caller is not notified.
                    userCallback.onFailure(null,new Throwable(response.errorBody().string()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
