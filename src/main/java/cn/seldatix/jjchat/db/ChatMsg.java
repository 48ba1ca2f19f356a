/*
 * Holds one chat message as a serializable bean with public fields and matching accessors. It also
 * defines string codes for the message type kept in types and integer codes for read state. The
 * full constructor sets every field except _id, lbs and desc, which can only be set by direct
 * field access. isContent and isUserable classify a message by comparing types against the codes.
 * toString prints most fields but leaves out _id, timeLong, address, desc and descStr.
 */
package cn.seldatix.jjchat.db;

import cn.seldatix.jjchat.entity.MessageDesc;

import java.io.Serializable;
import java.util.List;

public class ChatMsg implements Serializable {

    /**
     * Type codes are compared as strings with equals, so types must hold exactly "2", not " 2" or
     * "02".
     */
    public static final String TYPE_SAY_HI = "2";
    public static final String TYPE_IMAGE = "4";
    public static final String TYPE_VOICE = "5";
    public static final String TYPE_MOVIE = "6";
    public static final String TYPE_CONFORM = "7";

    /**
     * Both receipt codes count for isUserable but not for isContent.
     */
    public static final String TYPE_RECEIPT_IGNORE = "12";
    public static final String TYPE_RECEIPT_STORE = "13";

    /**
     * Read state values for msgStatus or status; unread is 0, read 1, deleted 2, stored 3, stored
     * and deleted from the conversation list 4.
     */
    public static final int OPERATION_STATUES_READ   = 1;
    public static final int OPERATION_STATUS_UNREAD = 0;

    public static final int OPERATION_STATUS_DEL   = 2;
    public static final int OPERATION_STATUS_STORE = 3;
    public static final int OPERATION_STATUS_STORE_DEL = 4;


    /**
     * No constructor or accessor touches _id; only direct field access sets it.
     */
    public String        _id;
    public Long          id;
    public String        msgid;
    public String        networkstatus;//网络状态
    public Integer       status;
    public String        file_ty;
    public String        file_img;
    public String        userid;
    public String        touserid;
    public String        dpt;
    public String        txt;
    public String        temperature;
    public String        file_mp4;
    /**
     * time is a string and timeLong a Long; nothing in this class derives one from the other, so
     * callers must keep them consistent.
     */
    public String        time;
    public Long          timeLong;
    public String        file_mp3;
    public String        weatherid;
    public String        address;
    public String        battery;//电池剩余
    public String        types;

    /**
     * lbsStr is set by the full constructor, while lbs below is not; nothing here converts between
     * them.
     */
    public String lbsStr;
    public Integer msgStatus;
    public  List<Double> lbs;
    /**
     * desc and descStr are likewise independent; only descStr has accessors and goes through the
     * full constructor.
     */
    public MessageDesc desc;
    public String descStr;

    /**
     * Leaves every field null, so isContent and isUserable return false until types is set.
     */
    public ChatMsg() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public ChatMsg(Long id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the field order: address comes after msgStatus near the
     * end, not after weatherid. Positional callers must follow this signature, or strings land in
     * the wrong fields with no type error.
     */
    public ChatMsg(Long id, String msgid, String networkstatus, Integer status, String file_ty, String file_img, String userid, String touserid, String dpt, String txt, String temperature, String file_mp4, String time, Long timeLong, String file_mp3, String weatherid, String battery, String types, String lbsStr, Integer msgStatus, String address, String descStr) {
        this.id = id;
        this.msgid = msgid;
        this.networkstatus = networkstatus;
        this.status = status;
        this.file_ty = file_ty;
        this.file_img = file_img;
        this.userid = userid;
        this.touserid = touserid;
        this.dpt = dpt;
        this.txt = txt;
        this.temperature = temperature;
        this.file_mp4 = file_mp4;
        this.time = time;
        this.timeLong = timeLong;
        this.file_mp3 = file_mp3;
        this.weatherid = weatherid;
        this.battery = battery;
        this.types = types;
        this.lbsStr = lbsStr;
        this.msgStatus = msgStatus;
        this.address = address;
        this.descStr = descStr;
    }

    public String getAddress() {
        return address;
    }

    public String getBattery() {
        return battery;
    }

    public String getDescStr() {
        return descStr;
    }

    public String getDpt() {
        return dpt;
    }

    public String getFile_img() {
        return file_img;
    }

    public String getFile_mp3() {
        return file_mp3;
    }

    public String getFile_mp4() {
        return file_mp4;
    }

    public String getFile_ty() {
        return file_ty;
    }

    public Long getId() {
        return id;
    }

    public String getLbsStr() {
        return lbsStr;
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getNetworkstatus() {
        return networkstatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public Long getTimeLong() {
        return timeLong;
    }

    public String getTouserid() {
        return touserid;
    }

    public String getTxt() {
        return txt;
    }

    public String getTypes() {
        return types;
    }

    public String getUserid() {
        return userid;
    }

    public String getWeatherid() {
        return weatherid;
    }

    /**
     * True only for TYPE_SAY_HI, TYPE_IMAGE, TYPE_VOICE and TYPE_MOVIE. A null type or any other
     * code gives false, so "4" returns true and "7" returns false.
     */
    public boolean isContent() {
        return ((types != null) && ((TYPE_SAY_HI.equals(types))
                || (TYPE_IMAGE.equals(types))
                || (TYPE_VOICE.equals(types))
                || (TYPE_MOVIE.equals(types))
        ));

    }

    /**
     * Accepts the four isContent codes plus TYPE_CONFORM, TYPE_RECEIPT_STORE and
     * TYPE_RECEIPT_IGNORE. Every message that passes isContent therefore passes here too, and "12"
     * returns true here but false from isContent.
     */
    public boolean isUserable() {
        return ((types != null) && ((TYPE_SAY_HI.equals(types))
                || (TYPE_IMAGE.equals(types))
                || (TYPE_VOICE.equals(types))
                || (TYPE_MOVIE.equals(types))
                || (TYPE_CONFORM.equals(types))
                || (TYPE_RECEIPT_STORE.equals(types))
                || (TYPE_RECEIPT_IGNORE.equals(types))
        ));
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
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

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNetworkstatus(String networkstatus) {
        this.networkstatus = networkstatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    /**
     * networkstatus, battery and types print without quotes, while most other strings are quoted;
     * a null prints as null either way.
     */
    @Override
    public String toString() {
        return "ChatMsg{" +
                "id=" + id +
                ", msgid='" + msgid + '\'' +
                ", networkstatus=" + networkstatus +
                ", status=" + status +
                ", file_ty='" + file_ty + '\'' +
                ", file_img='" + file_img + '\'' +
                ", userid='" + userid + '\'' +
                ", touserid='" + touserid + '\'' +
                ", dpt='" + dpt + '\'' +
                ", txt='" + txt + '\'' +
                ", temperature='" + temperature + '\'' +
                ", file_mp4='" + file_mp4 + '\'' +
                ", time='" + time + '\'' +
                ", file_mp3='" + file_mp3 + '\'' +
                ", weatherid='" + weatherid + '\'' +
                ", battery=" + battery +
                ", types=" + types +
                ", lbsStr='" + lbsStr + '\'' +
                ", msgStatus=" + msgStatus +
                ", lbs=" + lbs +
                '}';
    }
}
