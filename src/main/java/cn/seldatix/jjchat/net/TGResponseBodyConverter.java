/*
 * Gson-based converter that reads the whole response as text, patches empty desc strings into a
 * MessageDesc object, and parses the result with the given TypeAdapter. Alongside, it hands
 * JJChatApplication a task that checks the same text for code 113. If that code is present, the
 * task signs up again to refresh the stored openid and token and the registration time. The
 * returned value does not depend on that task.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.base.ApiTask;
import cn.seldatix.jjchat.entity.Credentials;
import cn.seldatix.jjchat.entity.MessageDesc;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.util.PrefsUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * 自定义解析
 */

public class TGResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    TGResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so valueStr is the only copy left for both the parse and the
        // token check.
        String valueStr = value.string();
        //replace desc 若有
        if(valueStr.indexOf("\"desc\":\"\"") > 0) {
            // Replaces every empty desc string with the JSON of MessageDesc.empty(), so the
            // adapter can read desc as an object even when the server sends an empty string.
            valueStr = valueStr.replace("\"desc\":\"\"",
                    "\"desc\":" + new Gson().toJson(MessageDesc.empty()));
        }
        //发现返回token过期，更新token
        final String finalValueStr = valueStr;
        JJChatApplication.getInstance().runTask(new ApiTask<AccountInfo>() {
            @Override
            public void execute() {
                try {
                    // A body that is not a JSON object throws here, and the exception is swallowed
                    // below, so it never affects the conversion.
                    JSONObject json = new JSONObject(finalValueStr);
                    if (json.has("code") && 113 == json.getInt("code")) {
                        //token expired,new

                        Callback<SignupResp> callback = new Callback<SignupResp>() {
                            @Override
                            public void onResponse(Call<SignupResp> call, Response<SignupResp> response) {
                                if (response.isSuccessful() && response.body().isSuccess()) {
                                    AccountManager.saveOpenIdToken(response.body().data.openId, response.body().data.token);
                                    PrefsUtils.putLong("key_register_time", System.currentTimeMillis());
                                }
                            }

                            @Override
                            public void onFailure(Call<SignupResp> call, Throwable t) {

                            }

                        };
                        // Signs up again with the stored username and password when the account
                        // was made that way; otherwise it uses the device id.
                        if (AccountManager.isSignupWithAccount()) {
                            Credentials credentials = AccountManager.getCredentials();
                            APIBusiness.getInstance().signup(credentials.username, credentials.password, callback);

                        } else {
                            APIBusiness.getInstance().signup(JJChatApplication.getInstance().deviceInfo.deviceId, callback);
                        }
                    }
                } catch (Exception e) {
                    //ignore

                }

            }
        });


        return adapter.fromJson(valueStr);
    }

}
