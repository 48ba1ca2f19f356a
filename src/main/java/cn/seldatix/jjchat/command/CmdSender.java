/*
 * Singleton that turns user actions and profile updates into Command objects and sends them
 * through APIBusiness. Each command is saved to the command cache before its request goes out, so
 * it survives a failed request. CmdSendCallback then deletes the cached row on success or flags it
 * as unsent. The public helpers build a command and call sendCmd. dispatchCmd picks the API call
 * first by command type, then, for profile updates, by concrete class.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.db.CmdCache;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.command2.BaseCommand;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.command2.CmdFollow;
import cn.seldatix.jjchat.command2.CmdReport;
import cn.seldatix.jjchat.command2.CmdSendChatMsgReceipt;
import cn.seldatix.jjchat.command2.CmdSendWorldfeedReceipt;
import cn.seldatix.jjchat.command2.CmdSetFriendNote;
import cn.seldatix.jjchat.command2.CmdSetUserProfileBattery;
import cn.seldatix.jjchat.command2.CmdSetUserProfileDefault;
import cn.seldatix.jjchat.command2.CmdSetUserProfileDevice;
import cn.seldatix.jjchat.command2.CmdSetUserProfileLocation;
import cn.seldatix.jjchat.command2.CmdSetUserProfileNetwork;
import cn.seldatix.jjchat.command2.CmdUnfollow;
import cn.seldatix.jjchat.command2.CmdUploadAvatar;
import cn.seldatix.jjchat.net.APIBusiness;

import retrofit2.Callback;

public class CmdSender {

    private CmdSender() {
    }

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final CmdSender INSTANCE= new CmdSender();

    public static CmdSender getInstance(){
        return INSTANCE;
    }

    /**
     * The cached row stores the command's JSON, type and wall-clock creation time. cmdSendStatus
     * starts true for the attempt now under way; CmdSendCallback later sets it false on failure or
     * deletes the row on success.
     */
    private void saveCmdCache(Command cmd){
        CmdCache cmdCache = new CmdCache();
        cmdCache.cmdId = cmd.getCmdId();
        cmdCache.cmdInfo = cmd.toJson();
        cmdCache.cmdType = cmd.getCmdType();
        cmdCache.cmdTime = System.currentTimeMillis();
        cmdCache.cmdSendStatus = true;
        GlobalDao.cacheCmd(cmdCache);
    }

    public void sendUserLocation(double lat,double lnt,String country,String province,String city,String address){
        sendCmd(new CmdSetUserProfileLocation(lat,lnt,country,province,city,address));
    }

    /**
     * batteryStatus is the 1/0 charging flag and battery is the 0–1 fraction produced by
     * BatteryBroadcastReceiver.
     */
    public void sendBatteryInfo(int batteryStatus,float battery){
        sendCmd(new CmdSetUserProfileBattery(batteryStatus,battery));
    }

    public void sendNetInfo(int netType,String netBland,String bssid){
        sendCmd(new CmdSetUserProfileNetwork(netType,netBland,bssid));
    }

    /**
     * Pairing the command with a CmdSendCallback is what keeps the cache in step with the
     * request's outcome.
     */
    public void sendCmd(Command cmd){
        dispatchCmd(cmd,new CmdSendCallback(cmd));
    }

    /**
     * The command is cached before the request, so it stays stored even if the request fails or no
     * callback runs. A callback other than CmdSendCallback leaves the cache row as it is, unless
     * it updates the row itself. A type that matches no branch is cached but no request is made.
     */
    public void dispatchCmd(Command cmd,Callback callback){
        saveCmdCache(cmd);

        // Each cast assumes the type constant matches the concrete class. A command whose
        // getCmdType disagrees with its class throws ClassCastException here, after it has already
        // been cached.
        if (cmd.getCmdType() == BaseCommand.CMD_TYPE_FOLLOW){

            CmdFollow cmdFollow = (CmdFollow) cmd;
            APIBusiness.getInstance().follow(cmdFollow.userId,callback);

        }

        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_UNFOLLOW){

            CmdUnfollow cmdUnfollow = (CmdUnfollow) cmd;
            APIBusiness.getInstance().unfollow(cmdUnfollow.userId,callback);

        }

        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_REPORT){

            CmdReport cmdReport = (CmdReport) cmd;
            APIBusiness.getInstance().report(cmdReport.userId,cmdReport.msgId,cmdReport.type,callback);

        }

        else  if (cmd.getCmdType() == BaseCommand.CMD_TYPE_UPLOAD_AVATAR){

            CmdUploadAvatar cmdUploadAvatar = (CmdUploadAvatar) cmd;
            APIBusiness.getInstance().uploadAvatar(cmdUploadAvatar.avatarFile,callback);

        }

        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_SET_USER_PROFILE){
            // The profile-update type covers several classes, so the request is chosen with
            // instanceof checks.
            if (cmd instanceof CmdSetUserProfileLocation){

                CmdSetUserProfileLocation cmdLoc = (CmdSetUserProfileLocation)cmd;
                APIBusiness.getInstance().setUserLocation(cmdLoc.lat,cmdLoc.lnt,cmdLoc.country,cmdLoc.provice,cmdLoc.city,cmdLoc.address,callback);

            }else if (cmd instanceof CmdSetUserProfileDefault){

                // The default profile command sends setUserInfo with a null argument.
                APIBusiness.getInstance().setUserInfo(null,callback);

            }
            else if (cmd instanceof CmdSetUserProfileBattery){

                CmdSetUserProfileBattery cmdBattery=(CmdSetUserProfileBattery)cmd;
                APIBusiness.getInstance().setupUserBattery(cmdBattery.batteryStatus,cmdBattery.battery,callback);

            }
            else if (cmd instanceof CmdSetUserProfileDevice){

                CmdSetUserProfileDevice cmdDeviceInfo = (CmdSetUserProfileDevice) cmd;
                APIBusiness.getInstance().setupDeviceInfo(cmdDeviceInfo.deviceInfo,cmdDeviceInfo.deviceTitle,cmdDeviceInfo.deviceName,callback);

            }
            else if (cmd instanceof CmdSetUserProfileNetwork){

                CmdSetUserProfileNetwork cmdNetwork = (CmdSetUserProfileNetwork) cmd;
                APIBusiness.getInstance().setupNetInfo(cmdNetwork.netType,cmdNetwork.netBland,cmdNetwork.bssid,callback);

            }
            else {

                // any other profile command is sent as a plain profile update
                APIBusiness.getInstance().setUserInfo(null,callback);

            }

        }

        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_SET_FRIEND_NOTE){

            CmdSetFriendNote cmdsetFriendNote = (CmdSetFriendNote) cmd;
            APIBusiness.getInstance().setFriendNote(cmdsetFriendNote.friendId,cmdsetFriendNote.nickname,callback);
        }
        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_SEND_CHAT_MSG_RECEIPT){

            CmdSendChatMsgReceipt cmdChatMsgReceipt = (CmdSendChatMsgReceipt) cmd;
            // The receipt's nine fields are passed in the same order CmdSendChatMsgReceipt stores
            // them.
            APIBusiness.getInstance().sendChatMsgReceipt(cmdChatMsgReceipt.msgId,cmdChatMsgReceipt.type,cmdChatMsgReceipt.lat,cmdChatMsgReceipt.lnt,cmdChatMsgReceipt.dpt,cmdChatMsgReceipt.networkStatus,cmdChatMsgReceipt.battery,cmdChatMsgReceipt.temperature,cmdChatMsgReceipt.weatherId,callback);

        }

        else if (cmd.getCmdType() == BaseCommand.CMD_TYPE_SEND_WORLDFEED_RECEIPT){

            CmdSendWorldfeedReceipt cmdReceipt = (CmdSendWorldfeedReceipt)cmd;
            APIBusiness.getInstance().sendWorldFeedReceipt(cmdReceipt.msgId,cmdReceipt.state,callback);
        }

    }



    /**
     * Each helper from here on builds one command and routes it through sendCmd, so it is cached
     * and tracked like any other command.
     */
    public void follow(String userId){
        CmdFollow cmd = new CmdFollow(userId);
        sendCmd(cmd);
    }

    public void sendWorldFeedReceipt(String msgId,int state){
        CmdSendWorldfeedReceipt cmdSendWorldfeedReceipt = new CmdSendWorldfeedReceipt(msgId,state);
        sendCmd(cmdSendWorldfeedReceipt);
    }

    /**
     * battery is a double fraction here. MessageSender passes the value it parsed from the
     * received message.
     */
    public void sendChatMsgReceipt(String msgId,int type,double lat,double lnt,String dpt,int networkStatus,double battery,double temperature,int weatherId){

        CmdSendChatMsgReceipt cmdSendChatMsgReceipt = new CmdSendChatMsgReceipt(msgId,type,lat,lnt,dpt,networkStatus,battery,temperature,weatherId);
        sendCmd(cmdSendChatMsgReceipt);

    }

    public void setFriendNote(String friendId,String nickname){

        CmdSetFriendNote cmdSetFriendNote = new CmdSetFriendNote(friendId,nickname);
        sendCmd(cmdSetFriendNote);

    }

    public void setupDeviceInfo(String deviceInfo,String deviceTitle,String deviceName){

        CmdSetUserProfileDevice cmd = new CmdSetUserProfileDevice(deviceInfo,deviceTitle,deviceName);
        sendCmd(cmd);
    }

    public void report(String userId,String msgId,int type){

        CmdReport cmdReport = new CmdReport(userId,msgId,type);
        sendCmd(cmdReport);

    }

    public void unfollow(String userId){

        CmdUnfollow cmdUnfollow = new CmdUnfollow(userId);
        sendCmd(cmdUnfollow);

    }

    /**
     * The avatar path is stored in the command and handed to uploadAvatar unchanged.
     */
    public void uploadAvatar(String avatarFile){

        CmdUploadAvatar cmdUploadAvatar = new CmdUploadAvatar(avatarFile);
        sendCmd(cmdUploadAvatar);
    }

}
