/*
 * OkHttp application interceptor that logs each request URL, can reroute weather calls to a
 * configured host, and adds the logged-in user's openid and token to POST bodies. It reads the
 * account from AccountManager on every call. It turns the existing body into text so the
 * credentials can be appended to it.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class GlobalInterceptor implements Interceptor {
    /**
     * Copies the body into an okio Buffer and reads it back as UTF-8. A null body gives an empty
     * string, and an IOException gives the text "did not work".
     */
    public static String bodyToString(final RequestBody body){
        try {
            final Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        }
        catch (final IOException e) {
            return "did not work";
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With the system property jjchat.host set, the weather comes from that host too, over its
        // plain HTTP API port.
        if (System.getProperty("jjchat.host") != null && "api.openweathermap.org".equals(request.url().host()))
            request = request.newBuilder().url(request.url().newBuilder().scheme("http").host(System.getProperty("jjchat.host")).port(8001).build()).build();
        String url = request.url().toString();
        Logger.d("request url:%s", url);
        //测试是不是新的请求，会过滤一部分已经处理好了的api
        if(url.endsWith("sendmsg") || url.endsWith("uploadAvatar") || url.endsWith("setUserInfoRegister")
                || url.endsWith("setfriendnote")) {
            // The four suffixes are exactly the multipart endpoints of APIService. Rewriting their
            // bodies as url-encoded text would destroy the part boundaries.
            return chain.proceed(request);
        }

        //检查本地有没有这俩id，若没有就不加了
        String method = request.method();
        if("POST".equals(method)&& AccountManager.isLoggedIn()) {
            String openid = AccountManager.getCurrentOpenId();
            String token = AccountManager.getCurrentToken();
            if(! ObjectUtils.isEmpty(openid) && !ObjectUtils.isEmpty(token)) {
                //强行改变post 请求的body内容
                Request.Builder requestBuilder = request.newBuilder();
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody formBody = formBodyBuilder.add("openid", openid).add("token", token).build();
                String origBody = bodyToString(request.body());
                // The credentials go after the original fields; for example, friendid=683959
                // becomes friendid=683959&openid=…&token=…. An empty body gets no leading
                // ampersand.
                String newBodyStr = origBody + (origBody.length() > 0 ? "&" : "")
                        + bodyToString(formBody);
                // The new body replaces the old one and uses a form-urlencoded UTF-8 content type,
                // whatever type the original carried.
                requestBuilder.post(RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                        newBodyStr
                ));
                return chain.proceed(requestBuilder.build());

            }
        }
        // GET requests, logged-out users and a missing openid or token all leave the request
        // unchanged.
        return chain.proceed(request);
    }
}
