/*
 * Wraps the app's HTTP API behind one shared instance that turns plain arguments into Retrofit
 * calls and starts them asynchronously. init must run before any method that uses APIService, and
 * initTGSpecial before getBroadcast or queryUserWorldFeedInPages; until then those fields are null
 * and the calls throw NullPointerException. Most profile and message methods build a map of text
 * or file RequestBody parts, append the current openid and token through fillToken, and hand the
 * map to one service method. Every request goes out through doCall, which enqueues it and returns
 * the Call so callers can cancel it. A page can park its Call with cacheCallOnPage; an
 * EventActivityClosed event on the EventBus, which init subscribes to and release leaves, then
 * cancels it.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.d.HashPicker;
import cn.seldatix.jjchat.entity.Credentials;
import cn.seldatix.jjchat.entity.WeatherEntity;
import cn.seldatix.jjchat.event.EventActivityClosed;
import cn.seldatix.jjchat.net.response.AgreementResp;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.net.response.UserInfoSimpleListResp;
import cn.seldatix.jjchat.net.response.UserShortInfoResp;
import cn.seldatix.jjchat.net.response.VersionResp;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.ui.reglogin.SignupCallback;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.StringEncoder;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;

public class APIBusiness {

    public static final String URL_AGREEMENT = "http://www.legal.example/agreements.html";

    /**
     * Content type for every text part built here; getMediaType re-parses it if it is ever null.
     */
    static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final APIBusiness INSTANCE = new APIBusiness();

    /**
     * Stays null until init creates it; every later init returns this same instance.
     */
    private APIService mAPIService;
    /**
     * Built by initTGSpecial on its own Retrofit instance, separate from mAPIService.
     */
    private TGSpecialAPIService mTGSpecailAPIService;

    /**
     * Maps a page id to the single call cached for that page. Adding a second call under the same
     * id cancels and replaces the first.
     */
    private HashMap<String, Call<?>> mCalls  = new HashMap<>(10);

    // The system property jjchat.host, when set, points the API at that host.
    private static final String BASE_URL_ONLINE = "http://" + System.getProperty("jjchat.host", "203.0.113.10") + ":8001/";
    /**
     * Picked when init or initTGSpecial gets offlineApi true; it is built from the same property
     * and port as the online URL.
     */
    private static final String BASE_URL_OFFLINE = "http://" + System.getProperty("jjchat.host", "203.0.113.10") + ":8001/";

    /**
     * Private so getInstance is the only way to reach the shared instance.
     */
    private APIBusiness() {
    }

    /**
     * Removes the entry before cancelling, so the map drops the call in every case. Cancel runs
     * only for a call that exists and is still live; an unknown page id does nothing.
     */
    private void cancelCallByKey(String pageId) {
        Call<?> call = mCalls.remove(pageId);
        if (!ObjectUtils.isNull(call) && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Starts the request on Retrofit's async queue. The callback runs when the response or failure
     * arrives, not before this method returns. A null call is returned as is and nothing is
     * enqueued.
     */
    private  <T extends Serializable> Call<T> doCall(Call<T> call, Callback<T> callback) {
        if (!ObjectUtils.isNull(call)) {
            call.enqueue(callback);
        }

        return call;
    }

    /**
     * Adds "openid" and "token" parts from AccountManager and overwrites any parts already under
     * those keys. String.valueOf turns a null open id into the text "null". The token is passed
     * unchanged.
     */
    private static void fillToken(HashMap<String, RequestBody> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        String openId = AccountManager.getCurrentOpenId();
        String token = AccountManager.getCurrentToken();

        map.put("openid", RequestBody.create(getMediaType(), String.valueOf(openId)));
        map.put("token", RequestBody.create(getMediaType(), token));
    }

    /**
     * business API
     * @return instance
     */
    public static final APIBusiness getInstance() {
        return INSTANCE;
    }

    /**
     * Lazily re-creates the JSON media type if the static field is null, so every RequestBody
     * built here gets a content type.
     */
    private static MediaType getMediaType(){
        if(mediaType == null){
            mediaType = MediaType.parse("application/json; charset=utf-8");
        }
        return mediaType;
    }
    /**
     * 缓存call对象
     * @param pageId tag
     * @param call 网络请求
     */
    public void cacheCallOnPage(String pageId, Call<?> call) {
        // Cancelling first means a call replaced under the same page id does not keep running with
        // nothing left to cancel it.
        cancelCallByKey(pageId);
        mCalls.put(pageId, call);
    }

    /**
     * Asks the server for the user's simple info by name; the callback reads availability from the
     * reply.
     */
    public Call<UserShortInfoResp> checkUsernameAvaliable(String username, Callback<UserShortInfoResp> callback) {
        return doCall(mAPIService.getUserInfoSimple(username), callback);
    }

    public Call<SimpleResp> follow(String userId, Callback<SimpleResp> callback) {
        return doCall(mAPIService.follow(userId), callback);
    }

    public APIService getAPIService(){ return mAPIService;
    }
    public Call<AgreementResp> getAgreement(Callback<AgreementResp> callback) {
        return doCall(mAPIService.getAgreement(), callback);
    }
    /**
     * Goes through the separate service, so initTGSpecial must have run first.
     */
    public Call<WorldResp> getBroadcast(String time, int isBackward, Callback<WorldResp> callback) {
        return doCall(mTGSpecailAPIService.getBroadcast(time,isBackward), callback);
    }

    public Call<FollowerDetailsResp> getFollowerDetailInfo(String userId, Callback<FollowerDetailsResp> callback) {
        return doCall(mAPIService.getFollowerDetailInfo(userId), callback);
    }

    public Call<FollowerResp> getFollowers(Callback<FollowerResp> callback) {
        return doCall(mAPIService.getFollowers(), callback);
    }

    public Call<FollowerResp> getFollowings(Callback<FollowerResp> callback) {
        return doCall(mAPIService.getFollowings(), callback);
    }

    public Call<UserInfoSimpleListResp> getNearbyUsers(Callback<UserInfoSimpleListResp> callback) {
        return doCall(mAPIService.getNearbyUsers(), callback);
    }

    public Call<VersionResp> getVersion(Callback<VersionResp> callback) {
        return doCall(mAPIService.getVersion(), callback);
    }

    /**
     * Idempotent. The first call builds Retrofit with the online or offline base URL, the given
     * converter factory and interceptor, creates APIService and subscribes to the EventBus. Later
     * calls ignore their arguments and return the existing service, so the subscription happens
     * only once.
     */
    public APIService init(boolean offlineApi, Converter.Factory converterFactory, Interceptor interceptor) {
        if (!ObjectUtils.isNull(mAPIService)) {
            return mAPIService;
        }

        mAPIService = RetrofitManager.getInstance()
                .initRetrofit(offlineApi ? BASE_URL_OFFLINE : BASE_URL_ONLINE, converterFactory, interceptor)
                .getRetrofit().create(APIService.class);
        EventBus.getDefault().register(this);
        return mAPIService;
    }
    /**
     * Same guard-and-build pattern as init, using RetrofitManager's second Retrofit instance. It
     * does not subscribe to the EventBus, so closing a page never affects this service directly.
     */
    public TGSpecialAPIService initTGSpecial(boolean offlineApi, Converter.Factory converterFactory, Interceptor interceptor) {
        if (!ObjectUtils.isNull(mTGSpecailAPIService)) {
            return mTGSpecailAPIService;
        }

        mTGSpecailAPIService = RetrofitManager.getInstanceTgSpecial()
                .initRetrofitTGSpecial(offlineApi ? BASE_URL_OFFLINE : BASE_URL_ONLINE, converterFactory, interceptor)
                .getRetrofitTGSpecial().create(TGSpecialAPIService.class);
        return mTGSpecailAPIService;
    }
    /**
     * 页面关闭时触发，用来关闭正在进行的网络请求
     * @param event 关闭activty 事件
     */
    @Subscribe
    public void onEvent(EventActivityClosed event) {
        // Null events are ignored. Otherwise the call cached for the closed page's id is cancelled
        // and removed.
        if (!ObjectUtils.isNull(event)) {
            cancelCallByKey(event.getPageId());
        }
    }

    public Call<String> ping(Callback<String> callback) {
        return doCall(mAPIService.ping(), callback);
    }

    public Call<WorldResp> queryUserWorldFeedInPages(String userId, int page, Callback<WorldResp> callback) {
        // Served by the separate service; page is passed through unchanged for the server to page
        // the user's feed.
        return doCall(mTGSpecailAPIService.queryUserWorldFeedInPages(userId,page), callback);

    }


    public Call<WeatherEntity> queryWeatherInfo(double lat, double lng, Callback<WeatherEntity> callback) {
        // The value from HashPicker.pickHash() goes first, ahead of the coordinates.
        return doCall(mAPIService.queryWeatherInfo(HashPicker.pickHash(), lat , lng), callback);
    }

    /**
     * 注册行为,如果当前用户当前天时间未注册,则请求注册接口
     * 外部可以调用注册接口,再重新登录
     * 需要检查账号问题,如果是账号登录,则调用scode接口
     * @return 是否 已注册
     */
    public boolean registerPer24Hour(String deviceCode) {
        // Returns true as soon as a signup request has been started, without waiting for the
        // server; false means AccountManager reported no registration needed and nothing was sent.
        // For account sign-up it calls the three-argument signup, so the stored username goes out
        // as "mobile_device" and the password as "scode" with logintype "4". Otherwise the device
        // code is sent with logintype "1". Both pass the current time to SignupCallback.
        boolean result = false;

        if (AccountManager.needsRegister()) {
            long ts = System.currentTimeMillis();
            if (AccountManager.isSignupWithAccount()) {
                Credentials credentials = AccountManager.getCredentials();
                getInstance().signup(credentials.username, credentials.password, new SignupCallback(ts));
            } else {
                signup(deviceCode, new SignupCallback(ts));
            }


            result = true;
        }

        return result;
    }

    public void release() {
        // Ends the EventBus subscription made by init, after which closed pages no longer cancel
        // their cached calls.
        EventBus.getDefault().unregister(this);
    }

    public Call<SimpleResp> report(String userId, String content, int type, Callback<SimpleResp> callback) {
        // Empty content selects the two-argument report overload, so no content field is sent. Any
        // other content uses the three-argument form.
        return  ObjectUtils.isEmpty(content) ?  doCall(mAPIService.report(userId, type), callback) :
                doCall(mAPIService.report(userId, type, content), callback);
    }

    public Call<SimpleResp> sendChatMsgReceipt(String openid, int uid, double lat, double lng, String cid, int dpt,
                                               double accuracy, double speed, int status, Callback<SimpleResp> callback) {
        return doCall(mAPIService.sendChatMsgReceipt(openid, uid, lat, lng, cid, dpt,accuracy,speed,status), callback);
    }

    public Call<SimpleResp> sendMessage(String txt, String tousers, RequestBody fileImg,
                                        RequestBody fileTy, RequestBody fileMp3, RequestBody fileMp4, double temperature,
                                        int weatherid, int types, double lat, double lnt, String cid, String dpt, int networkstatus,
                                        double battery, int status, String desc, Callback<SimpleResp> callback) {
        // Builds the multipart map for one message. Text goes in only when non-empty and each file
        // part only when non-null. Every other field is always sent, numbers as their decimal
        // text: a temperature of 21.5 becomes "21.5" and a weatherid of 3 becomes "3".
        HashMap<String, RequestBody> filesMap = new HashMap<>();
        RequestBody txt_body = null;
        if(!ObjectUtils.isEmpty(txt)){
            txt_body = RequestBody.create(getMediaType(), txt);
        }

        // tousers, cid, dpt and desc are wrapped as given, with no empty check like the one
        // applied to txt.
        RequestBody tousers_body = RequestBody.create(getMediaType(), tousers);

        RequestBody temperature_body = RequestBody.create(getMediaType(), String.valueOf(temperature));

        RequestBody weatherid_body = RequestBody.create(getMediaType(), String.valueOf(weatherid));

        RequestBody types_body = RequestBody.create(getMediaType(), String.valueOf(types));

        RequestBody lat_body = RequestBody.create(getMediaType(), String.valueOf(lat));

        RequestBody lnt_body = RequestBody.create(getMediaType(), String.valueOf(lnt));

        RequestBody cid_body = RequestBody.create(getMediaType(), cid);

        RequestBody dpt_body = RequestBody.create(getMediaType(), dpt);

        RequestBody networkstatus_body = RequestBody.create(getMediaType(), String.valueOf(networkstatus));

        RequestBody battery_body = RequestBody.create(getMediaType(), String.valueOf(battery));

        RequestBody status_body = RequestBody.create(getMediaType(), String.valueOf(status));

        RequestBody desc_body = RequestBody.create(getMediaType(), desc);

        if(!ObjectUtils.isNull(txt_body)){
            filesMap.put("txt", txt_body);
        }
        // The recipients go to the server under the key "touserids".
        filesMap.put("touserids", tousers_body);
        if(!ObjectUtils.isNull(fileImg)){
            // Retrofit places the map key inside the part's name="…" header. The embedded quote
            // and filename attribute therefore make the part arrive as a file named file_img.jpg;
            // the other file keys below work the same way.
            filesMap.put("file_img\"; filename=\"file_img.jpg", fileImg);
        }

        if(!ObjectUtils.isNull(fileTy)){
            filesMap.put("file_ty\"; filename=\"file_ty.jpg", fileTy);
        }


        if(!ObjectUtils.isNull(fileMp3)){
            filesMap.put("file_mp3\"; filename=\"file_mp3.mp3", fileMp3);
        }


        if(!ObjectUtils.isNull(fileMp4)){
            filesMap.put("file_mp4\"; filename=\"file_mp4.mp4", fileMp4);
        }


        filesMap.put("temperature", temperature_body);

        filesMap.put("weatherid", weatherid_body);

        filesMap.put("types", types_body);

        filesMap.put("lat", lat_body);

        filesMap.put("lnt", lnt_body);

        filesMap.put("cid", cid_body);

        filesMap.put("dpt", dpt_body);

        filesMap.put("networkstatus", networkstatus_body);

        filesMap.put("battery", battery_body);

        filesMap.put("status", status_body);

        filesMap.put("desc", desc_body);

        // Added last, so the openid and token parts come from AccountManager even if a field above
        // used one of those names.
        fillToken(filesMap);

        return doCall(mAPIService.sendMessage( filesMap), callback);
    }

    public Call<SimpleResp> sendWorldFeedReceipt(String openid, int uid, Callback<SimpleResp> callback) {
        return doCall(mAPIService.sendWorldFeedReceipt(openid, uid), callback);
    }

    public Call<SimpleResp> setFriendNote(String friendid, String mynickname, Callback<SimpleResp> callback) {
        // Sends the note as a "mynickname" part next to the friend's id, together with the token
        // parts.
        HashMap<String, RequestBody> filesMap = new HashMap<>(7);
        RequestBody friendid_body = RequestBody.create(getMediaType(), friendid);
        RequestBody mynickname_body = RequestBody.create(getMediaType(), mynickname);

        filesMap.put("friendid", friendid_body);
        filesMap.put("mynickname", mynickname_body);

        fillToken(filesMap);

        return doCall(mAPIService.setFriendNote(filesMap), callback);
    }

    public Call<SimpleResp> setUserInfo(FollowerDetailsResp.DataBean data, Callback<SimpleResp> callback) {
        return null;
    }

    /**
     * Only the password is run through StringEncoder.encode with "utf-8"; the username is sent as
     * given. It uses the same setUserInfo endpoint as the location, nickname, push token, device,
     * network and battery updates below, each with its own part names.
     */
    public Call<SimpleResp> setUserInfoByRegister(String username,String pass, Callback<SimpleResp> callback) {
        RequestBody username_body = RequestBody.create(getMediaType(), username);
        RequestBody password_body = RequestBody.create(getMediaType(), StringEncoder.encode(pass,"utf-8"));

        HashMap<String, RequestBody> filesMap = new HashMap<>(4);
        filesMap.put("username", username_body);
        filesMap.put("password", password_body);

        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }

    public Call<SimpleResp> setUserLocation(double lat, double lnt, String country, String province, String city, String address, Callback<SimpleResp> callback) {
        // Coordinates become decimal text, so 39.9 is sent as "39.9". The four place names are
        // wrapped unchanged.
        HashMap<String, RequestBody> filesMap = new HashMap<>(8);
        RequestBody lat_body = RequestBody.create(getMediaType(), String.valueOf(lat));
        RequestBody lnt_body = RequestBody.create(getMediaType(), String.valueOf(lnt));
        RequestBody country_body = RequestBody.create(getMediaType(), country);
        RequestBody province_body = RequestBody.create(getMediaType(), province);
        RequestBody city_body = RequestBody.create(getMediaType(), city);
        RequestBody address_body = RequestBody.create(getMediaType(), address);


        filesMap.put("lat", lat_body);
        filesMap.put("lnt", lnt_body);
        filesMap.put("country", country_body);
        filesMap.put("province", province_body);
        filesMap.put("city", city_body);
        filesMap.put("address", address_body);

        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }

    public Call<SimpleResp> setUserNickname(String nickName, Callback<SimpleResp> callback) {
        HashMap<String, RequestBody> files = new HashMap<>(3);
        RequestBody nickname = RequestBody.create(getMediaType(), nickName);
        files.put("nickname", nickname);
        fillToken(files);

        return doCall(mAPIService.setUserInfo(files), callback);
    }

    public Call<SimpleResp> setXGToken(String token, Callback<SimpleResp> callback) {
        // The push token goes under "android_token"; fillToken then adds the separate session
        // "token" part.
        RequestBody token_body = RequestBody.create(getMediaType(), token);

        HashMap<String, RequestBody> filesMap = new HashMap<>(3);
        filesMap.put("android_token", token_body);

        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }

    public Call<SimpleResp> setupDeviceInfo(String myDevice, String deviceModel, String deviceName, Callback<SimpleResp> callback) {
        // The parts are "mydevice", "devicename" and "devicemodel"; the order they are put in does
        // not matter because they are map keys.
        HashMap<String, RequestBody> filesMap = new HashMap<>(5);
        RequestBody myDevice_body = RequestBody.create(getMediaType(), myDevice);
        RequestBody deviceModel_body = RequestBody.create(getMediaType(), deviceModel);
        RequestBody deviceName_body = RequestBody.create(getMediaType(), deviceName);

        filesMap.put("mydevice", myDevice_body);
        filesMap.put("devicename", deviceName_body);
        filesMap.put("devicemodel", deviceModel_body);


        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }

    public Call<SimpleResp> setupNetInfo(int netType, String ssid, String bSSID, Callback<SimpleResp> callback) {
        // The network type goes as its number text, the SSID as "netname" and the BSSID as
        // "mybssid".
        HashMap<String, RequestBody> filesMap = new HashMap<>(5);
        RequestBody netType_body = RequestBody.create(getMediaType(), String.valueOf(netType));
        RequestBody ssid_body = RequestBody.create(getMediaType(), ssid);
        RequestBody bSSID_body = RequestBody.create(getMediaType(), bSSID);


        filesMap.put("nettype", netType_body);
        filesMap.put("netname", ssid_body);
        filesMap.put("mybssid", bSSID_body);

        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }
    public Call<SimpleResp> setupUserBattery(int plugged, float battery, Callback<SimpleResp> callback) {
        // plugged is sent as "batterystate" and the float level as its text, so 0.85f becomes
        // "0.85".
        HashMap<String, RequestBody> filesMap = new HashMap<>(4);
        RequestBody plugged_body = RequestBody.create(getMediaType(), String.valueOf(plugged));
        RequestBody battery_body = RequestBody.create(getMediaType(), String.valueOf(battery));


        filesMap.put("batterystate", plugged_body);
        filesMap.put("battery", battery_body);

        fillToken(filesMap);

        return doCall(mAPIService.setUserInfo(filesMap), callback);
    }

    public Call<SignupResp> signup(String deviceCode, String scode,  Callback<SignupResp> callback) {
        // Plain string fields with no openid or token, because this request is what registers the
        // device; logintype "4" marks the scode form.
        HashMap<String, String> keys = new HashMap<>();
        keys.put("mobile_device", deviceCode);
        keys.put("scode", scode);
        keys.put("logintype", "4");
        return doCall(mAPIService.signup(keys), callback);
    }
    /**
     * 设备注册
     */
    public Call<SignupResp> signup(String deviceCode, Callback<SignupResp> callback) {
        // Same request without scode, using logintype "1".
        HashMap<String, String> keys = new HashMap<>();
        keys.put("mobile_device", deviceCode);
        keys.put("logintype", "1");
        return doCall(mAPIService.signup(keys), callback);
    }

    public Call<SimpleResp> unfollow(String userId, Callback<SimpleResp> callback) {
        return doCall(mAPIService.unfollow(userId), callback);
    }

    public Call<SimpleResp> uploadAvatar(String path, Callback<SimpleResp> callback) {

        // If building the body throws, the error is logged and requestBody stays null.
        RequestBody requestBody = null;
        try {
            File file = new File(path);
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        } catch (Exception e) {
            Logger.d("file image error:%s", e.getMessage());
        }

        HashMap<String, RequestBody> filesMap = new HashMap<>(3);
        // As in sendMessage, the key carries a filename attribute so the image arrives as
        // avatar_img.jpg.
        filesMap.put("avatar\"; filename=\"avatar_img.jpg", requestBody);

        fillToken(filesMap);

        return doCall(mAPIService.setUserAvatar(filesMap), callback);
    }
}
