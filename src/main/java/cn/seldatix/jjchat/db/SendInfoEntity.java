/*
 * Carries one logged send request: text, a recipient string, paths to a photo and to recorded
 * media, weather, location, network and battery readings, and send state. Each value sits in a
 * boxed, nullable field. SendInfoEntityDao maps the nineteen fields one to one onto table columns,
 * turning null into SQL NULL and back. After an insert it writes the generated row id back through
 * setId. Only the no-argument, id-only and all-fields constructors exist, so a partial record is
 * built with setters.
 */
package cn.seldatix.jjchat.db;

/**
 * 发送请求日志记录
 */
public class SendInfoEntity {

    /**
     * When null, the DAO leaves the _id parameter NULL, so SQLite's AUTOINCREMENT picks the key
     * and updateKeyAfterInsert stores it here.
     */
    public Long id;
    /**
     * 发送的文字消息
     */
    public String txt;
    /**
     * 消息单播对象
     */
    public String toUserIds;
    /**
     * 照片路径
     */
    public String photoPath;
    /**
     * Stored as TEXT in column TY_PATH, next to the other path columns.
     */
    public String tyPath;
    /**
     * mp3录音路径
     */
    public String mp3Path;
    /**
     * mp4录制路径
     */
    public String mp4Path;
    /**
     * 气温
     */
    public Double temperature;
    /**
     * 天气标记
     */
    public Integer weatherId;
    /**
     * Stored in the INTEGER column TYPE; a null value stays SQL NULL.
     */
    public Integer type;
    /**
     * 经纬度
     */
    public Double lat;
    /**
     * Read together with lat under the shared comment above; stored as REAL in column LNT.
     */
    public Double lnt;
    /**
     * Plain TEXT columns CID and DPT; nothing here checks their format.
     */
    public String cid;
    public String dpt;
    /**
     * 网络信号值
     */
    public Integer networkStatus;
    /**
     * 电池电量
     */
    public Double battery;

    /**
     * An Integer kept apart from the Boolean sendStatus below; the DAO stores both in INTEGER
     * columns.
     */
    public Integer status;

    /**
     * Written as 1 or 0 and read back as true for any nonzero value, so a stored 2 loads as true;
     * null stays null.
     */
    public Boolean sendStatus;

    /**
     * Kept as a Long and stored in the INTEGER column SEND_TIME without conversion.
     */
    public Long sendTime;

    public SendInfoEntity() {
    }

    public SendInfoEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column order 0 to 18. readEntity relies on this because it passes
     * cursor values by position.
     */
    public SendInfoEntity(Long id, String txt, String toUserIds, String photoPath, String tyPath, String mp3Path, String mp4Path, Double temperature, Integer weatherId, Integer type, Double lat, Double lnt, String cid, String dpt, Integer networkStatus, Double battery, Integer status, Boolean sendStatus, Long sendTime) {
        this.id = id;
        this.txt = txt;
        this.toUserIds = toUserIds;
        this.photoPath = photoPath;
        this.tyPath = tyPath;
        this.mp3Path = mp3Path;
        this.mp4Path = mp4Path;
        this.temperature = temperature;
        this.weatherId = weatherId;
        this.type = type;
        this.lat = lat;
        this.lnt = lnt;
        this.cid = cid;
        this.dpt = dpt;
        this.networkStatus = networkStatus;
        this.battery = battery;
        this.status = status;
        this.sendStatus = sendStatus;
        this.sendTime = sendTime;
    }

    public Double getBattery() {
        return battery;
    }

    public String getCid() {
        return cid;
    }

    public String getDpt() {
        return dpt;
    }

    public Long getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLnt() {
        return lnt;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    public Integer getNetworkStatus() {
        return networkStatus;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Boolean getSendStatus() {
        return sendStatus;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getToUserIds() {
        return toUserIds;
    }

    public String getTxt() {
        return txt;
    }

    public String getTyPath() {
        return tyPath;
    }

    public Integer getType() {
        return type;
    }

    public Integer getWeatherId() {
        return weatherId;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLnt(Double lnt) {
        this.lnt = lnt;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    public void setNetworkStatus(Integer networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setSendStatus(Boolean sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setToUserIds(String toUserIds) {
        this.toUserIds = toUserIds;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTyPath(String tyPath) {
        this.tyPath = tyPath;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWeatherId(Integer weatherId) {
        this.weatherId = weatherId;
    }
}
