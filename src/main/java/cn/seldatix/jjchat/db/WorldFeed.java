/*
 * Holds one world-feed post as a serializable record: its text, media file paths, weather,
 * network, battery, location and sender and recipient ids, mostly as strings. The full constructor
 * fills every column except _id, lbs and desc, which callers assign directly. Instances sort
 * newest first by timeLong through compareTo. MessageFeedMixEntity.fromWorldFeed reads the public
 * fields to build a mixed chat and feed row, and falls back to _id when wf_id is empty. Fields are
 * public and also exposed through plain getters and setters, so both access paths read and write
 * the same state.
 */
package cn.seldatix.jjchat.db;

import cn.seldatix.jjchat.entity.MessageDesc;

import java.io.Serializable;
import java.util.List;

public class WorldFeed implements Serializable, Comparable<WorldFeed> {
    /**
     * Four-character status codes; since they are strings, compare them with equals rather than
     * ==.
     */
    public static String STATUS_NONE   = "0000";
    public static String STATUS_FAV    = "1000";
    public static String STATUS_IGNORE = "2000";
    /**
     * Numeric row key, and the only value the one-argument constructor sets.
     */
    public  Long         id;
    /**
     * Alternate string id that no constructor sets; MessageFeedMixEntity.fromWorldFeed copies it
     * into wf_id when wf_id is empty.
     */
    public  String       _id;
    public String wf_id;
    public  String       txt;
    //图片的具体路径
    public String file_img;
    public String file_ty;
    //音频文件路径
    public String file_mp3;
    //动态视频路径
    public String file_mp4;
    public String temperature;
    public String weatherid;
    public String dpt;
    public String networkstatus;
    public String types;
    public String status;
    public String state;
    public String time;
    /**
     * Numeric timestamp used for ordering; compareTo unboxes it, so it must be non-null on both
     * sides of a comparison.
     */
    public Long   timeLong;
    public String arrivedtime;
    public String touserid;
    public String userid;
    /**
     * String form of the location; the constructor sets only this, and the lbs list stays null
     * until something assigns it.
     */
    public String lbsStr;
    public String address;
    public String battery;
    public List<Double> lbs;
    /**
     * Serialized description that the constructor takes and MessageFeedMixEntity copies as its
     * desc; the parsed desc object below is not filled anywhere in this class.
     */
    public     String      descStr;
    public     MessageDesc desc;
    
    public WorldFeed() {
    }
    
    public WorldFeed(Long id) {
        this.id = id;
    }
    
    /**
     * Fills the columns in parameter order; battery comes after arrivedtime here, unlike the field
     * order, so positional calls must follow this signature.
     */
    public WorldFeed(Long id, String wf_id, String txt, String file_img, String file_ty, String file_mp3, String file_mp4,
                     String temperature, String weatherid, String dpt, String networkstatus, String types, String status,
                     String state, String time, Long timeLong, String arrivedtime, String battery, String touserid, String userid,
                     String lbsStr, String address, String descStr) {
        this.id           = id;
        this.wf_id        = wf_id;
        this.txt          = txt;
        this.file_img     = file_img;
        this.file_ty      = file_ty;
        this.file_mp3     = file_mp3;
        this.file_mp4     = file_mp4;
        this.temperature  = temperature;
        this.weatherid    = weatherid;
        this.dpt          = dpt;
        this.networkstatus = networkstatus;
        this.types        = types;
        this.status       = status;
        this.state        = state;
        this.time         = time;
        this.timeLong     = timeLong;
        this.arrivedtime  = arrivedtime;
        this.battery      = battery;
        this.touserid     = touserid;
        this.userid       = userid;
        this.lbsStr       = lbsStr;
        this.address      = address;
        this.descStr      = descStr;
    }
    
    @Override
    public int compareTo(WorldFeed o) {
        // Sorts newest first: returns 1 when this is older, 0 when equal, and -1 when this is
        // newer or o is null. Example: this 5 and o 9 gives 5 <= 9 and 5 < 9, so the result is 1
        // and this sorts after o; this 9 and o 5 gives -1.
        return o != null && timeLong <= o.timeLong ? timeLong < o.timeLong ? 1 : 0 : -1;
    }
    
    /**
     * The plain accessors below read and write the same public fields without validating or
     * copying anything.
     */
    public String getAddress() {
        return this.address;
    }
    
    public String getArrivedtime() {
        return this.arrivedtime;
    }
    
    public String getDpt() {
        return this.dpt;
    }
    
    public String getFile_img() {
        return this.file_img;
    }
    
    public String getFile_mp3() {
        return this.file_mp3;
    }
    
    public String getFile_mp4() {
        return this.file_mp4;
    }
    
    public String getFile_ty() {
        return this.file_ty;
    }
    
    public Long getId() {
        return this.id;
    }
    
    public String getLbsStr() {
        return this.lbsStr;
    }
    
    public String getTemperature() {
        return this.temperature;
    }
    
    public String getTime() {
        return this.time;
    }
    
    public Long getTimeLong() {
        return this.timeLong;
    }
    
    public String getTouserid() {
        return this.touserid;
    }
    
    public String getTxt() {
        return this.txt;
    }
    
    public String getTypes() {
        return this.types;
    }
    
    public String getUserid() {
        return this.userid;
    }
    
    public String getWeatherid() {
        return this.weatherid;
    }
    
    public String getWf_id() {
        return this.wf_id;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setArrivedtime(String arrivedtime) {
        this.arrivedtime = arrivedtime;
    }
    
    public void setDpt(String dpt) {
        this.dpt = dpt;
    }
    
    public void setFile_img(String file_img) {
        this.file_img = file_img;
    }
    
    public void setFile_mp3(String file_mp3) {
        this.file_mp3 = file_mp3;
    }
    
    public void setFile_mp4(String file_mp4) {
        this.file_mp4 = file_mp4;
    }
    
    public void setFile_ty(String file_ty) {
        this.file_ty = file_ty;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setLbsStr(String lbsStr) {
        this.lbsStr = lbsStr;
    }
    
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }
    
    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }
    
    public void setTxt(String txt) {
        this.txt = txt;
    }
    
    public void setTypes(String types) {
        this.types = types;
    }
    
    public void setUserid(String userid) {
        this.userid = userid;
    }
    
    public void setWeatherid(String weatherid) {
        this.weatherid = weatherid;
    }
    
    public void setWf_id(String wf_id) {
        this.wf_id = wf_id;
    }
    
    @Override
    public String toString() {
        // Prints the id, media, weather, network, status, time, user and location fields, but
        // leaves out battery, address, descStr and desc.
        return "WorldFeed{" + "id=" + id + ", _id='" + _id + '\'' + ", wf_id='" + wf_id + '\'' + ", txt='" + txt + '\''
                + ", file_img='" + file_img + '\'' + ", file_ty='" + file_ty + '\'' + ", file_mp3='" + file_mp3 + '\''
                + ", file_mp4='" + file_mp4 + '\'' + ", temperature='" + temperature + '\'' + ", weatherid='" + weatherid + '\''
                + ", dpt='" + dpt + '\'' + ", networkstatus='" + networkstatus + '\'' + ", types='" + types + '\''
                + ", status='" + status + '\'' + ", state='" + state + '\'' + ", time='" + time + '\'' + ", timeLong=" + timeLong
                + ", arrivedtime='" + arrivedtime + '\'' + ", touserid='" + touserid + '\'' + ", userid='" + userid + '\'' + ", lbsStr='" + lbsStr
                + '\'' + ", lbs=" + lbs + '}';
    }
    
    public String getBattery() {
        return this.battery;
    }
    
    public void setBattery(String battery) {
        this.battery = battery;
    }
    
    public String getNetworkstatus() {
        return this.networkstatus;
    }
    
    public void setNetworkstatus(String networkstatus) {
        this.networkstatus = networkstatus;
    }
    
    public String getStatus() {
        return this.status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getState() {
        return this.state;
    }
    
    public void setState(String state) {
        this.state = state;
    }
    
    public String getDescStr() {
        return this.descStr;
    }
    
    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }
}
