/*
 * Base class for the client commands: it holds the id, timestamp and type code that every subclass
 * shares. toJson writes the whole object with Gson, and parseCommand rebuilds a typed instance
 * from JSON plus a type code. Subclasses pass one of the CMD_TYPE constants to this constructor
 * and add public fields that Gson writes and reads by name.
 */
package cn.seldatix.jjchat.command2;

import cn.seldatix.jjchat.util.ObjectUtils;

import com.google.gson.Gson;

public class BaseCommand implements Command {

    /**
     * Type codes that subclasses pass to the constructor and that parseCommand matches. The if
     * chain takes the first branch that matches, so each code must stay unique.
     */
    public static final int CMD_TYPE_FOLLOW = 1;
    public static final int CMD_TYPE_UNFOLLOW = 2;
    public static final int CMD_TYPE_REPORT = 3;
    public static final int CMD_TYPE_SEND_CHAT_MSG_RECEIPT = 4;
    public static final int CMD_TYPE_SEND_WORLDFEED_RECEIPT = 5;
    public static final int CMD_TYPE_SET_USER_PROFILE = 6;
    public static final int CMD_TYPE_SET_FRIEND_NOTE = 7;
    public static final int CMD_TYPE_UPLOAD_AVATAR = 8;

    /**
     * Id and time come from the same clock read at construction, so two commands made in one
     * millisecond get equal ids. Gson writes these fields too, so a parsed command carries the
     * values in its JSON.
     */
    protected long cmdId = System.currentTimeMillis();
    protected long cmdTime = cmdId;
    protected int cmdType;

    public BaseCommand(int cmdType) {
        this.cmdType = cmdType;
    }

    /**
     * Maps a type code to its class and lets Gson fill it from body. An unknown type returns null.
     * Type 6 yields the profile subclass whose group the body carries (device, network, location,
     * else battery), so CmdSender picks its API call again.
     */
    public static Command parseCommand(String body, int type) {

        Command command = null;
        Class<?> cls = null;
        if (CMD_TYPE_FOLLOW == type) {
            cls = CmdFollow.class;
        } else if (CMD_TYPE_UNFOLLOW == type) {
            cls = CmdUnfollow.class;
        } else if (CMD_TYPE_REPORT == type) {
            cls = CmdReport.class;
        } else if (CMD_TYPE_UPLOAD_AVATAR == type) {
            cls = CmdUploadAvatar.class;
        } else if (CMD_TYPE_SET_USER_PROFILE == type) {
            // The body is parsed once as the base profile only to see which group is filled. The
            // checks run device, then network, then location, so a body holding several groups
            // becomes the first one found.
            CmdSetUserProfile profile = new Gson().fromJson(body, CmdSetUserProfile.class);
            cls = profile.deviceInfo != null ? CmdSetUserProfileDevice.class : profile.netBland != null ? CmdSetUserProfileNetwork.class
                    : profile.address != null ? CmdSetUserProfileLocation.class : CmdSetUserProfileBattery.class;
        }  else if(CMD_TYPE_SET_FRIEND_NOTE == type) {
            cls = CmdSetFriendNote.class;
        } else if(CMD_TYPE_SEND_CHAT_MSG_RECEIPT == type) {
            cls = CmdSendChatMsgReceipt.class;
        } else if(CMD_TYPE_SEND_WORLDFEED_RECEIPT == type) {
            cls = CmdSendWorldfeedReceipt.class;
        }


        // The second parse makes Gson fill the chosen subclass. The cast holds because every
        // mapped class extends BaseCommand.
        if (!ObjectUtils.isNull(cls)) {
            command = (Command) new Gson().fromJson(body, cls);
        }
        return command;
    }

    @Override
    public long getCmdId() {
        return cmdId;
    }

    @Override
    public int getCmdType() {
        return cmdType;
    }

    @Override
    public String toJson() {
        // Gson serializes the runtime class, so the subclass fields and the base id, time and type
        // all reach the JSON that parseCommand reads back.
        return new Gson().toJson(this);
    }
}
