package cn.seldatix.jjchat.db;

import de.greenrobot.dao.Property;

/**
 * Properties of entity SendInfoEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class SendInfoEntityDao$Properties {
    
    /**
     * The first argument is the column index and must match createTable's order; the last is the
     * SQL column name for queries.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Txt = new Property(1, String.class, "txt", false, "TXT");
    public final static Property ToUserIds = new Property(2, String.class, "toUserIds", false, "TO_USER_IDS");
    public final static Property PhotoPath = new Property(3, String.class, "photoPath", false, "PHOTO_PATH");
    public final static Property TyPath = new Property(4, String.class, "tyPath", false, "TY_PATH");
    public final static Property Mp3Path = new Property(5, String.class, "mp3Path", false, "MP3_PATH");
    public final static Property Mp4Path = new Property(6, String.class, "mp4Path", false, "MP4_PATH");
    public final static Property Temperature = new Property(7, Double.class, "temperature", false, "TEMPERATURE");
    public final static Property WeatherId = new Property(8, Integer.class, "weatherId", false, "WEATHER_ID");
    public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
    public final static Property Lat = new Property(10, Double.class, "lat", false, "LAT");
    public final static Property Lnt = new Property(11, Double.class, "lnt", false, "LNT");
    public final static Property Cid = new Property(12, String.class, "cid", false, "CID");
    public final static Property Dpt = new Property(13, String.class, "dpt", false, "DPT");
    public final static Property NetworkStatus = new Property(14, Integer.class, "networkStatus", false, "NETWORK_STATUS");
    public final static Property Battery = new Property(15, Double.class, "battery", false, "BATTERY");
    public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
    /**
     * Declared Boolean but stored as INTEGER 0 or 1, so query values for it are compared against
     * those numbers.
     */
    public final static Property SendStatus = new Property(17, Boolean.class, "sendStatus", false, "SEND_STATUS");
    /**
     * Only Id has the primary-key flag set to true; every other property is a plain column.
     */
    public final static Property SendTime = new Property(18, Long.class, "sendTime", false, "SEND_TIME");
}
