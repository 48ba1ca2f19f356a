/*
 * Merges chat messages and world-feed posts into one row type so both kinds can be held and sorted
 * together. fromChatMsg and fromWorldFeed copy the shared columns from a ChatMsg or a WorldFeed,
 * and only chat rows get isChatMsg set. The constructor makes id the msgid or, failing that, the
 * wf_id. Rows sort newest first by timeLong through compareTo. Neither factory fills txt, status,
 * state, arrivedtime or msgStatus, so they stay null unless set later.
 */
package cn.seldatix.jjchat.entity;

import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.Serializable;

public class MessageFeedMixEntity implements Serializable, Comparable {
    
    public  String  msgid;
    public Integer msgStatus;
    /**
     * Unified key: msgid for chat rows and wf_id for feed rows, chosen in the constructor.
     */
    public String              id;
    public String wf_id;
    public String       txt;
    //图片的具体路径
    public String file_img;
    public String file_ty;
    //音频文件路径
    public String file_mp3;
    //动态视频路径
    public String file_mp4;
    public String              temperature;
    public String              weatherid;
    public String              dpt;
    public String              networkstatus;
    public String              types;
    public String              time;
    /**
     * Primitive long; fromWorldFeed unboxes WorldFeed.timeLong into it, so that source value must
     * be non-null.
     */
    public long                timeLong;
    public String              arrivedtime;
    public String              touserid;
    public String              userid;
    public String              lbsStr;
    /**
     * Raw description string taken from the source's descStr, not a parsed MessageDesc.
     */
    public String              desc;
    public String              status;
    public String              battery;
    public String              address;
    /**
     * Set to true only by fromChatMsg; feed rows keep the default false.
     */
    public boolean             isChatMsg;
    public String              state;
    
    public MessageFeedMixEntity(String msgid,
                                String wf_id,
                                String file_img,
                                String file_ty,
                                String file_mp3,
                                String file_mp4,
                                String types,
                                String time,
                                long timeLong,
                                String touserid,
                                String userid,
                                String lbsStr,
                                String desc) {
        this.msgid = msgid;
        this.wf_id    = wf_id;
        this.file_img = file_img;
        this.file_ty  = file_ty;
        this.file_mp3 = file_mp3;
        this.file_mp4 = file_mp4;
        this.types = types;
        this.time     = time;
        this.timeLong = timeLong;
        
        this.touserid = touserid;
        this.userid   = userid;
        this.lbsStr   = lbsStr;
        
        // fromChatMsg passes a msgid with a null wf_id and fromWorldFeed does the reverse, so id
        // becomes whichever one is present. Example: msgid null and wf_id "w7" give id "w7"; when
        // both are null, id is null.
        if (msgid != null) {
            this.id = msgid;
        } else {
            this.id = wf_id;
        }
        
        this.desc = desc;
    }
    
    /**
     * The weather, network, battery, dpt and address columns are set after construction because
     * the constructor has no parameters for them.
     */
    public static MessageFeedMixEntity fromChatMsg(ChatMsg db) {
        MessageFeedMixEntity entity = new MessageFeedMixEntity(
                db.msgid,
                null,
                db.file_img,
                db.file_ty,
                db.file_mp3,
                db.file_mp4,
                db.types,
                db.time,
                db.timeLong,
                db.touserid,
                db.userid,
                db.lbsStr,
                db.descStr);
    
        entity.networkstatus = db.networkstatus;
        entity.battery = db.battery;
        entity.dpt     = db.dpt;
        entity.address = db.address;
    
        entity.isChatMsg = true;
    
        entity.weatherid = db.weatherid;
        entity.temperature = db.temperature;
    
        return entity;
    }
    
    public static MessageFeedMixEntity fromWorldFeed(WorldFeed db) {
        // Writes _id back into the given WorldFeed's wf_id when wf_id is empty, so the caller's
        // object changes too, and the entity id then comes from _id.
        if (ObjectUtils.isEmpty(db.wf_id)) {
            db.wf_id = db._id;
        }
        MessageFeedMixEntity entity = new MessageFeedMixEntity(
                null,
                db.wf_id,
                db.file_img,
                db.file_ty,
                db.file_mp3,
                db.file_mp4,
                db.types,
                db.time,
                db.timeLong,
                db.touserid,
                db.userid,
                db.lbsStr,
                db.descStr);
        
        entity.networkstatus = db.networkstatus;
        entity.battery = db.battery;
        entity.dpt     = db.dpt;
        entity.address = db.address;
        
        entity.weatherid = db.weatherid;
        entity.temperature = db.temperature;
        
        return entity;
    }
    
    /**
     * Same ordering as WorldFeed.compareTo: 1 when this is older, 0 when equal, and -1 when this
     * is newer or ObjectUtils reports o as empty. Example: 100 against 200 gives 1, so the row at
     * 200 sorts first.
     */
    public int compareFeed(MessageFeedMixEntity o) {
        return !ObjectUtils.isEmpty(o) && timeLong <= o.timeLong ? timeLong < o.timeLong ? 1 : 0 : -1;
    }
    
    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing with any other type throws ClassCastException.
        return compareFeed((MessageFeedMixEntity) o);
    }
    
    @Override
    public String toString() {
        return "MessageFeedMixEntity{" + "msgid='" + msgid + '\'' + ", msgStatus=" + msgStatus + ", id=" + id + ", wf_id='" + wf_id
                + '\'' + ", txt='" + txt + '\'' + ", file_img='" + file_img + '\'' + ", file_ty='" + file_ty + '\'' + ", file_mp3='"
                + file_mp3 + '\'' + ", file_mp4='" + file_mp4 + '\'' + ", temperature='" + temperature + '\'' + ", weatherid='" + weatherid
                + '\'' + ", dpt='" + dpt + '\'' + ", networkstatus='" + networkstatus + '\'' + ", types='" + types + '\'' + ", status='"
                + status + '\'' + ", state='" + state + '\'' + ", time='" + time + '\'' + ", timeLong=" + timeLong + ", arrivedtime='"
                + arrivedtime + '\'' + ", touserid='" + touserid + '\'' + ", userid='" + userid + '\'' + ", lbsStr='" + lbsStr + '\'' + '}';
    }
}
