/*
 * Sends chat messages and action receipts. sendMessage gathers device context kept on the
 * application object: location, weather, battery, network and orientation. It wraps the media file
 * paths into upload bodies and saves a SendInfoEntity for new messages. It then calls APIBusiness
 * with a SendMessageCallback, which deletes or flags that entity. The two save-action methods send
 * a receipt through CmdSender's cached commands and update the local message state. A
 * shared-preferences flag tracks unread world-feed content.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.entity.MessageDesc;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.entity.TGNetworkInfo;
import cn.seldatix.jjchat.entity.WeatherEntity;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PrefsUtils;

import com.amap.api.location.AMapLocation;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;

public class MessageSender {

    /**
     * A greeting has no text or media. It uses type 2, cid "sayHi" and status 1, and is addressed
     * to the JSON list of all followed users.
     */
    public static void sendGreeting(){
        String toUserIds = FollowUserIdsJson.toJsonAllFollowUsers();
        sendMessage(null,toUserIds,null,null,null,null,2,"sayHi",1,null,null);
    }

    /**
     * Passing the saved entity means sendMessage creates no new row. The stored values are sent
     * again, and the callback updates that same entity.
     */
    public static void sendEntity(SendInfoEntity entity,Callback<SimpleResp> callback){

        sendMessage(entity.txt,entity.toUserIds,entity.photoPath,entity.tyPath,entity.mp3Path,entity.mp4Path,entity.type,entity.cid,entity.status,callback,entity);

    }

    //收到ChatMsg后，根据动作处理相关信息
    public static void saveChatMsgAction(MessageFeedMixEntity entity,int action){



        // A null entity is ignored, and no receipt is sent.
        if (ObjectUtils.isEmpty(entity)) return;

        // lbsStr must be "lat,lnt" with exactly two parts, for example "31.2,121.5" → 31.2 and
        // 121.5. Any other shape, or a number that fails to parse, leaves both at 0.
        double lat =0,lnt = 0;
        if (!ObjectUtils.isEmpty(entity.lbsStr)){
            String[] locStr = entity.lbsStr.split(",");
            if(locStr != null && locStr.length == 2){
                try {
                    lat = Double.parseDouble(locStr[0]);
                    lnt = Double.parseDouble(locStr[1]);
                }catch (Exception e){
                    Logger.e("parse lbs error:%s",e.getMessage());
                }
            }
        }

        // Each field is parsed in its own try, so a null or malformed value keeps only that field
        // at 0.
        int networkStatus = 0;
        try {networkStatus = Integer.parseInt(entity.networkstatus);}catch (Exception e){}
        double temperature = 0;
        try {temperature = Double.parseDouble(entity.temperature);}catch (Exception e){}
        int weatherId = 0;
        try {weatherId = Integer.parseInt(entity.weatherid);}catch (Exception e){}
        String msgId = entity.id;
        double battery = 0;
        try {battery = Double.parseDouble(entity.battery);}catch (Exception e){}
        // The received action code is sent as the receipt type. Codes other than 13 and 12 only
        // send the receipt.
        CmdSender.getInstance().sendChatMsgReceipt(msgId,action,lat,lnt,entity.dpt,networkStatus,battery,temperature,weatherId);

        if (action == 13){
            //更新本地收藏状态
            GlobalDao.favChatMsg(msgId);
        } else if (action == 12){
            //更新本地删除状态
            GlobalDao.deleteChatMsg(msgId);
        }

    }

    public static void saveWorldFeedAction(String msgId,int action){

        // Action codes other than 1 and 2 only send the receipt and leave local state unchanged.
        CmdSender.getInstance().sendWorldFeedReceipt(msgId,action);

        if (action == 1){
            //更新本地收藏状态
            GlobalDao.favWorldFeed(msgId);
        } else if (action == 2){
            //更新本地删除状态
            GlobalDao.delWorldFeed(msgId);
        }

    }

    /**
     * The type argument is forwarded as the status parameter, and content goes out as the message
     * text.
     */
    public static void sendPhoto(String content,String toUserIds,String photoPath,String tyPath,String txt,int type,Callback<SimpleResp> callback){

        // Photo messages use type 4 and pass txt in the cid slot.
        sendMessage(content,toUserIds,photoPath,tyPath,null,null,4,txt,type,callback,null);

    }

    /**
     * caption becomes the text, content fills the cid slot, and type is forwarded as status.
     */
    public static void sendVideo(String caption,String toUserIds,String tyPath,String videoPath,String content,int type,Callback<SimpleResp> callback){

        // Video messages use type 6 and send the video as the mp4 part.
        sendMessage(caption,toUserIds,null,tyPath,null,videoPath,6,content,type,callback,null);

    }

    /**
     * 发送一条新消息
     */
    public static void sendMessage(String txt,String toUserIds,String  photoPath, String  tyPath,String mp3Path,String mp4Path,int type,String cid,int status,Callback<SimpleResp> callback,SendInfoEntity entity){

        // Without a known location, the message reports 0,0.
        double lat=0,lnt=0;
        AMapLocation loc = JJChatApplication.getInstance().location;
        if (!ObjectUtils.isEmpty(loc)){
            lat = loc.getLatitude();
            lnt = loc.getLongitude();
        }

        // Weather id and temperature are taken only when the weather list has an entry. The id
        // comes from the first entry; otherwise both stay 0.
        int weatherId = 0;
        double temperature = 0;
        WeatherEntity weatherEntity = JJChatApplication.getInstance().weather;
        if (!ObjectUtils.isEmpty(weatherEntity)){
            if (!CollectionUtils.isEmpty(weatherEntity.weather)){
                weatherId = weatherEntity.weather.get(0).id;
                temperature = weatherEntity.main.temp;
            }
        }

        // A null path makes new File throw, which is caught and leaves the body null. So each
        // media part is simply left out when its path is absent.
        RequestBody photoBody = null;
        try {
            File file = new File(photoPath);
            photoBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        }catch (Exception e){
            Logger.d("file image error:%s",e.getMessage());
        }
        RequestBody tyBody = null;
        try {
            File file = new File(tyPath);
            tyBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        }catch (Exception e){
            Logger.d("file ty error:%s",e.getMessage());
        }

        RequestBody mp3Body = null;
        try {
            File file = new File(mp3Path);
            mp3Body = RequestBody.create(MediaType.parse("audio/mpeg"), file);
        }catch (Exception e){
            Logger.d("file ty error:%s",e.getMessage());
        }

        RequestBody mp4Body = null;
        try {
            File file = new File(mp4Path);
            mp4Body = RequestBody.create(MediaType.parse("video/mp4"), file);
        }catch (Exception e){
            Logger.d("file ty error:%s",e.getMessage());
        }

        String dpt =android.os.Build.MODEL;
        double battery = 0;
        int batteryStatus = 0;
        if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().batteryInfo)){
            // The level is divided by 100 to give the same 0–1 fraction as the battery command,
            // for example 80 → 0.8.
            battery = JJChatApplication.getInstance().batteryInfo.level / 100f;
            batteryStatus = JJChatApplication.getInstance().batteryInfo.batteryStatus;
        }
        // The default 2 is used when no network status has been stored.
        int networkStatus = 2;
        if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().networkStatus)){
            networkStatus = JJChatApplication.getInstance().networkStatus.networkStatus;
        }

        String netName ="";
        String bssid = "";
        //先尝试取一次
        if (JJChatApplication.getInstance().networkInfo == null){
            TGNetworkInfo.refreshNetworkInfo(JJChatApplication.getInstance());
        }

        if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().networkInfo)){
            netName = JJChatApplication.getInstance().networkInfo.netName;
            bssid = JJChatApplication.getInstance().networkInfo.bssid;

            if (ObjectUtils.isEmpty(netName) && ObjectUtils.isEmpty(bssid)){
                //再尝试取一次
                TGNetworkInfo.refreshNetworkInfo(JJChatApplication.getInstance());
                netName = JJChatApplication.getInstance().networkInfo.netName;
                bssid = JJChatApplication.getInstance().networkInfo.bssid;
            }
        }


        double degree = 0;
        if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().orientation)){
            degree = JJChatApplication.getInstance().orientation.degree;
        }
        // The message description is serialised with Gson and sent as the desc field.
        MessageDesc messageDesc = new MessageDesc(netName, bssid, battery, degree, batteryStatus, networkStatus);

        String desc = new Gson().toJson(messageDesc);

        // Only a brand-new message gets a stored row. A resend through sendEntity reuses the
        // entity it was given.
        if (ObjectUtils.isEmpty(entity)){
            //send info is null

            entity = new SendInfoEntity();
            entity.txt = txt;
            entity.toUserIds = toUserIds;
            entity.photoPath = photoPath;
            entity.tyPath = tyPath;

            entity.mp3Path = mp3Path;
            entity.mp4Path = mp4Path;

            entity.temperature = temperature;
            entity.weatherId = weatherId;
            entity.type = type;
            entity.lnt = lnt;
            entity.lat = lat;
            entity.dpt = dpt;
            entity.networkStatus = networkStatus;
            entity.battery = battery;
            entity.status = status;
            // sendStatus stays true while the request is under way. SendMessageCallback sets it
            // false on failure or deletes the row on success.
            entity.sendStatus = true;
            // The stored cid is a fresh random UUID, independent of the cid argument sent in the
            // request. The callback finds the row by this stored value.
            entity.cid = UUID.randomUUID().toString();
            GlobalDao.saveSendInfoEntity(entity);
        }

        // The request carries the cid argument, so for a new message the server's cid and the
        // stored entity's cid differ.
        APIBusiness.getInstance()
                .sendMessage(txt, toUserIds, photoBody, tyBody, mp3Body, mp4Body, temperature, weatherId, type,
                        lat, lnt, cid, dpt,networkStatus , battery, status, desc, new SendMessageCallback(entity,callback));

    }

    /**
     * The flag is kept in shared preferences under a fixed key and reads false until it is first
     * set.
     */
    public static void setNewUnreadWorldFeed(boolean flag){
        PrefsUtils.putBoolean("key_new_unread_world_feed",flag);
    }

    public static boolean hasNewUnreadWorldFeed(){
        return PrefsUtils.getBoolean("key_new_unread_world_feed",false);
    }



}
