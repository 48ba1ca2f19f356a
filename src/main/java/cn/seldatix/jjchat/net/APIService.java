/*
 * Declares the chat server's Retrofit endpoints, two absolute-URL calls, and the field-name
 * constants its forms use. Relative paths resolve against the base URL given to RetrofitManager,
 * and every request passes through GlobalInterceptor. When a user is logged in, form-encoded POSTs
 * and body-less POSTs therefore get openid and token appended. The four multipart endpoints and
 * the GET calls reach the server exactly as Retrofit built them. Responses are decoded by
 * whichever converter factory the Retrofit instance was set up with.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.entity.WeatherEntity;
import cn.seldatix.jjchat.net.response.AgreementResp;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.net.response.UserInfoSimpleListResp;
import cn.seldatix.jjchat.net.response.UserShortInfoResp;
import cn.seldatix.jjchat.net.response.VersionResp;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APIService {
    /**
     * These constants only name the server's form fields. The annotated methods below spell the
     * same names inline, so changing a value here does not change what those methods send.
     */
    String PARAM_FIELD_TYPES = "types";

    String PARAM_FIELD_USERNAME = "username";
    String PARAM_FIELD_PASSWORD = "password";

    String PARAM_FIELD_AVATAR = "avatar";
    String PARAM_FIELD_NICKNAME_ME = "nickname";  //用于自已
    String PARAM_FIELD_NICKNAME = "mynickname";   //用于自已及朋友

    String PARAM_FIELD_USERID = "userid";
    String PARAM_FIELD_LANGUAGE = "language";
    String PARAM_FIELD_CITY = "city";
    String PARAM_FIELD_CID = "cid";
    String PARAM_FIELD_STATUS = "status";
    String PARAM_FIELD_LAT = "lat";
    String PARAM_FIELD_LNT = "lnt";
    String PARAM_FIELD_ADDRESS = "address";
    String PARAM_FIELD_LEVEL = "level";
    String PARAM_FIELD_PROVINCE = "province";
    String PARAM_FIELD_COUNTRY = "country";
    String PARAM_FIELD_MYDEVICE = "mydevice";
    String PARAM_FIELD_MYDEVICETITLE = "mydevicetitle";
    String PARAM_FIELD_COLOR = "mycolor";
    String PARAM_FIELD_MYBSSID = "mybssid";
    String PARAM_FIELD_MSGBADGE = "msgbadge";
    String PARAM_FIELD_IOS_TOKEN = "ios_token";
    String PARAM_FIELD_ANDROID_TOKEN = "android_token";
    String PARAM_FIELD_LOGIN_TYPE = "logintype";
    String PARAM_FIELD_FILE_IMG = "file_img";
    String PARAM_FIELD_FILE_MP4 = "file_mp4";
    String PARAM_FIELD_FILE_MP3 = "file_mp3";
    String PARAM_FIELD_FILE_TY = "file_ty";

    String PARAM_FIELD_TOUSERIDS = "touserids";
    String PARAM_FIELD_TO_USERID = "touserid";
    String PARAM_FIELD_MOBILE_DIVICE = "mobile_device";
    String PARAM_FIELD_STATE = "state";
    String PARAM_FIELD_MSGID = "msgid";
    String PARAM_FIELD_SCODE = "scode";
    String PARAM_FIELD_PAGE = "page";

    String PARAM_FIELD_TXT = "txt";
    String PARAM_FIELD_TIME = "time";
    String PARAM_FIELD_ISBACKWORD = "isbackward";
    String PARAM_FIELD_OPENID = "openid";
    String PARAM_FIELD_TOKEN = "token";

    String PARAM_FIELD_FRIENDID = "friendid";
    String PARAM_FIELD_DPT = "dpt";
    String PARAM_FIELD_DEVICEMODULE = "devicemodel";
    String PARAM_FIELD_DEVICENAME = "devicename";
    String PARAM_FIELD_WEATHERID = "weatherid";
    String PARAM_FIELD_NETWORKSTATUS = "networkstatus";
    String PARAM_FIELD_BATTERY = "battery";
    String PARAM_FIELD_BATTERY_STATUS = "batterystate";
    String PARAM_FIELD_TEMPERATURE = "temperature";
    /**
     * Holds the same value as PARAM_FIELD_MYBSSID, so both constants address one field.
     */
    String PARAMS_FIELD_NETBSSID = "mybssid";
    String PARAMS_FIELD_NETBLAND = "netname";
    String PARAMS_FIELD_NETTYPE = "nettype";

    String PARAMS_FIELD_DESC = "desc";

    /**
     * The absolute URL overrides the Retrofit base URL. lang=zh_cn stays fixed in the query, and
     * appid, lat and lon are appended after it. As a GET it gets no credentials, but
     * GlobalInterceptor can reroute its host.
     */
    @GET("https://api.openweathermap.org/data/2.5/weather?lang=zh_cn")
    Call<WeatherEntity> queryWeatherInfo(@Query("appid") String appid, @Query("lat") double lat, @Query("lon") double lon);

    /**
     * Retrofit url-encodes each field into the body, and GlobalInterceptor then appends openid and
     * token. The multipart overload below reaches the same path with a different query.
     */
    @FormUrlEncoded
    @POST("setuserinfo")
    Call<SimpleResp> setUserInfo(@Field("nickname") String nickname, @Field("lat") double lat,
                                 @Field("lnt") double lnt, @Field("country") String country,
                                 @Field("province") String province, @Field("city") String city,
                                 @Field("address") String address, @Field("mybssid") String mybssid,
                                 @Field("mydevice") String mydevice, @Field("mydevicetitle") String mydevicetitle,
                                 @Field("msgbadge") int msgbadge, @Field("language") String language,
                                 @Field("devicename") String devicename);

    /**
     * The query has no value, so the full URL ends in setUserInfoRegister. That is one of the
     * suffixes GlobalInterceptor passes through, so it adds no openid or token here.
     */
    @Multipart
    @POST("setuserinfo?setUserInfoRegister")
    Call<SimpleResp> setUserInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("setuserinfo?uploadAvatar")
    Call<SimpleResp> setUserAvatar(@PartMap HashMap<String, RequestBody> params);

    /**
     * Like the other multipart calls, its URL suffix makes GlobalInterceptor skip rewriting the
     * body.
     */
    @Multipart
    @POST("sendmsg")
        //发送msg，不走pomelo
    Call<SimpleResp> sendMessage(@PartMap HashMap<String, RequestBody> params);

    /**
     * Numeric fields are sent as their Java string forms; for example, a battery of 0.5 becomes
     * battery=0.5.
     */
    @FormUrlEncoded
        //发送消息回执
    @POST("sendreceipt")
    Call<SimpleResp> sendChatMsgReceipt(@Field("msgid") String msgid, @Field("types") int types,
                                        @Field("lat") double lat, @Field("lnt") double lnt,
                                        @Field("dpt") String dpt,
                                        @Field("networkstatus") int networkstatus,
                                        @Field("battery") double battery,
                                        @Field("temperature") double temperature,
                                        @Field("weatherid") int weatherid);
    @FormUrlEncoded
        //发送广播消息回执
    @POST("msghistoryfav")
    Call<SimpleResp> sendWorldFeedReceipt(@Field("msgid") String msgid, @Field("state") int state);


    @FormUrlEncoded
    @POST("getuinfo")
    Call<UserShortInfoResp> getUserInfoSimple(@Field("username") String username);

    /**
     * Takes no parameters, so the body starts out empty. When a user is logged in,
     * GlobalInterceptor turns it into just openid=…&token=….
     */
    @POST("getnearbyusers_1211")
    Call<UserInfoSimpleListResp> getNearbyUsers();

    @FormUrlEncoded
    @POST("getuserinfo")
    Call<FollowerDetailsResp> getFollowerDetailInfo(@Field("userid") String userid);

    @Multipart
    @POST("setfriendnote")
    Call<SimpleResp> setFriendNote(@PartMap HashMap<String, RequestBody> params);

    /**
     * GET requests skip the openid and token step, so these two calls reach the server without
     * them.
     */
    @GET("getversion")
    Call<VersionResp> getVersion();

    @GET("agreement")
    Call<AgreementResp> getAgreement();

    @FormUrlEncoded
    @POST("report")
    Call<SimpleResp> report(@Field("touserid") String touserid, @Field("types") int types);

    /**
     * Overload of report that also names the reported message.
     */
    @FormUrlEncoded
    @POST("report")
    Call<SimpleResp> report(@Field("touserid") String touserid, @Field("types") int types, @Field("msgid") String msgid);

    /**
     * Map entries are url-encoded in the map's iteration order. If a user is already logged in,
     * openid and token are appended after them.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<SignupResp> signup(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("addfriend")
    Call<SimpleResp> follow(@Field("friendid") String friendid);

    @FormUrlEncoded
    @POST("delfriend")
    Call<SimpleResp> unfollow(@Field("friendid") String friendid);

    @POST("getfollowings")
    Call<FollowerResp> getFollowings();

    @POST("getfollowers")
    Call<FollowerResp> getFollowers();


    /**
     * Uses an absolute URL and returns a String. The Retrofit instance it runs on therefore needs
     * a converter that yields String, such as the one from
     * RetrofitManager.generateStringConverterFactory.
     */
    @GET("http://blog.example/p/5500151.html")
    Call<String> ping();
}
