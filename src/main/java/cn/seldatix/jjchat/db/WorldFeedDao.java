/*
 * Maps WorldFeed entities to the 23 columns of the WORLD_FEED table for greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name, createTable creates the columns in that
 * order, bindValues fills statement parameter ordinal + 1, and readEntity reads column offset +
 * ordinal, so the four lists must stay aligned. Apart from the _id key and TIME_LONG, every column
 * is TEXT and read back as a String. GlobalDao looks feeds up by WF_ID, keeps the fav or ignore
 * mark in STATUS, and filters and orders by TIME_LONG.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WORLD_FEED".
*/
public class WorldFeedDao extends AbstractDao<WorldFeed, Long> {

    /**
     * Same name that createTable and dropTable write out literally, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "WORLD_FEED";

    /**
     * Properties of entity WorldFeed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the local primary key, stored in "_id". It is separate from Wf_id, which
         * GlobalDao uses to recognise the same feed when it arrives again.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * GlobalDao.findWorldFeed looks a feed up by this column; mergeWorldFeeds fills it from
         * the entity's _id field when it is empty.
         */
        public final static Property Wf_id = new Property(1, String.class, "wf_id", false, "WF_ID");
        public final static Property Txt = new Property(2, String.class, "txt", false, "TXT");
        public final static Property File_img = new Property(3, String.class, "file_img", false, "FILE_IMG");
        public final static Property File_ty = new Property(4, String.class, "file_ty", false, "FILE_TY");
        public final static Property File_mp3 = new Property(5, String.class, "file_mp3", false, "FILE_MP3");
        public final static Property File_mp4 = new Property(6, String.class, "file_mp4", false, "FILE_MP4");
        /**
         * Fields of this kind that are not used in any query in GlobalDao are stored and returned
         * as text, unchanged.
         */
        public final static Property Temperature = new Property(7, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Weatherid = new Property(8, String.class, "weatherid", false, "WEATHERID");
        public final static Property Dpt = new Property(9, String.class, "dpt", false, "DPT");
        public final static Property Networkstatus = new Property(10, String.class, "networkstatus", false, "NETWORKSTATUS");
        public final static Property Types = new Property(11, String.class, "types", false, "TYPES");
        /**
         * Holds the fav, ignore or none mark that GlobalDao sets and filters on. mergeWorldFeeds
         * keeps the stored value when a feed is saved again.
         */
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property State = new Property(13, String.class, "state", false, "STATE");
        /**
         * Time is the text form; TimeLong, the next property, is the numeric one used for ordering
         * and for the "since" filters in GlobalDao.
         */
        public final static Property Time = new Property(14, String.class, "time", false, "TIME");
        /**
         * The only numeric column besides _id: a Long, stored as INTEGER and read with getLong.
         * Example: ordinal 15 is bound at parameter 16 and read at offset + 15.
         */
        public final static Property TimeLong = new Property(15, Long.class, "timeLong", false, "TIME_LONG");
        public final static Property Arrivedtime = new Property(16, String.class, "arrivedtime", false, "ARRIVEDTIME");
        public final static Property Battery = new Property(17, String.class, "battery", false, "BATTERY");
        public final static Property Touserid = new Property(18, String.class, "touserid", false, "TOUSERID");
        /**
         * GlobalDao.queryWorldFeedByUserId filters on this column.
         */
        public final static Property Userid = new Property(19, String.class, "userid", false, "USERID");
        /**
         * Filled by GlobalDao.mergeWorldFeeds from the first two entries of the entity's lbs list,
         * joined with a comma.
         */
        public final static Property LbsStr = new Property(20, String.class, "lbsStr", false, "LBS_STR");
        public final static Property Address = new Property(21, String.class, "address", false, "ADDRESS");
        /**
         * Filled by GlobalDao.mergeWorldFeeds with the entity's desc converted to JSON by Gson.
         */
        public final static Property DescStr = new Property(22, String.class, "descStr", false, "DESC_STR");
    }


    public WorldFeedDao(DaoConfig config) {
        super(config);
    }
    
    public WorldFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on a table that already exists, where plain
        // CREATE TABLE would fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals in Properties. AUTOINCREMENT stops SQLite from
        // reusing a deleted row's _id.
        db.execSQL("CREATE TABLE " + constraint + "\"WORLD_FEED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WF_ID\" TEXT," + // 1: wf_id
                "\"TXT\" TEXT," + // 2: txt
                "\"FILE_IMG\" TEXT," + // 3: file_img
                "\"FILE_TY\" TEXT," + // 4: file_ty
                "\"FILE_MP3\" TEXT," + // 5: file_mp3
                "\"FILE_MP4\" TEXT," + // 6: file_mp4
                "\"TEMPERATURE\" TEXT," + // 7: temperature
                "\"WEATHERID\" TEXT," + // 8: weatherid
                "\"DPT\" TEXT," + // 9: dpt
                "\"NETWORKSTATUS\" TEXT," + // 10: networkstatus
                "\"TYPES\" TEXT," + // 11: types
                "\"STATUS\" TEXT," + // 12: status
                "\"STATE\" TEXT," + // 13: state
                "\"TIME\" TEXT," + // 14: time
                "\"TIME_LONG\" INTEGER," + // 15: timeLong
                "\"ARRIVEDTIME\" TEXT," + // 16: arrivedtime
                "\"BATTERY\" TEXT," + // 17: battery
                "\"TOUSERID\" TEXT," + // 18: touserid
                "\"USERID\" TEXT," + // 19: userid
                "\"LBS_STR\" TEXT," + // 20: lbsStr
                "\"ADDRESS\" TEXT," + // 21: address
                "\"DESC_STR\" TEXT);"); // 22: descStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORLD_FEED\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WorldFeed entity) {
        // The statement is reused across entities; clearing first means each null field below is
        // bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id on insert is bound as NULL, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wf_id = entity.getWf_id();
        // Parameter 2 is Wf_id's ordinal 1 plus one; every binding below follows that same rule.
        if (wf_id != null) {
            stmt.bindString(2, wf_id);
        }
 
        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(3, txt);
        }
 
        String file_img = entity.getFile_img();
        if (file_img != null) {
            stmt.bindString(4, file_img);
        }
 
        String file_ty = entity.getFile_ty();
        if (file_ty != null) {
            stmt.bindString(5, file_ty);
        }
 
        String file_mp3 = entity.getFile_mp3();
        if (file_mp3 != null) {
            stmt.bindString(6, file_mp3);
        }
 
        String file_mp4 = entity.getFile_mp4();
        if (file_mp4 != null) {
            stmt.bindString(7, file_mp4);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            // The text fields from here on are bound only when non-null; a null leaves the
            // parameter NULL after clearBindings.
            stmt.bindString(8, temperature);
        }
 
        String weatherid = entity.getWeatherid();
        if (weatherid != null) {
            stmt.bindString(9, weatherid);
        }
 
        String dpt = entity.getDpt();
        if (dpt != null) {
            stmt.bindString(10, dpt);
        }
 
        String networkstatus = entity.getNetworkstatus();
        if (networkstatus != null) {
            stmt.bindString(11, networkstatus);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(12, types);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(15, time);
        }
 
        Long timeLong = entity.getTimeLong();
        if (timeLong != null) {
            // TIME_LONG is bound with bindLong; it is the only field besides id that is not bound
            // as a string.
            stmt.bindLong(16, timeLong);
        }
 
        String arrivedtime = entity.getArrivedtime();
        if (arrivedtime != null) {
            stmt.bindString(17, arrivedtime);
        }
 
        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(18, battery);
        }
 
        String touserid = entity.getTouserid();
        if (touserid != null) {
            stmt.bindString(19, touserid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(20, userid);
        }
 
        String lbsStr = entity.getLbsStr();
        if (lbsStr != null) {
            stmt.bindString(21, lbsStr);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(22, address);
        }
 
        String descStr = entity.getDescStr();
        if (descStr != null) {
            // Parameter 23 is the last, matching DescStr's ordinal 22 and the 23 columns that
            // createTable creates.
            stmt.bindString(23, descStr);
        }
    }

    @Override
    public Long getKey(WorldFeed entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update() calls; GlobalDao updates feeds in place to change their
        // status or merge new data.
        return true;
    }
    
    @Override
    public WorldFeed readEntity(Cursor cursor, int offset) {
        // Argument order must follow the WorldFeed constructor, which takes the fields in the same
        // ordinal order; a NULL column becomes a null field.
        WorldFeed entity = new WorldFeed( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wf_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // txt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // file_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_ty
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // file_mp3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_mp4
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // temperature
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weatherid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dpt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // networkstatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // types
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // time
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // timeLong
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // arrivedtime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // battery
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // touserid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lbsStr
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // address
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // descStr
        );
        // For example, with offset 0 a row whose STATUS is NULL gives a feed with a null status
        // field.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorldFeed entity, int offset) {
        // Refills an existing entity from the same columns rather than creating one, so it must
        // stay in step with the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWf_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTxt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile_ty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFile_mp3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_mp4(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemperature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeatherid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDpt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNetworkstatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTypes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimeLong(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setArrivedtime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBattery(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTouserid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLbsStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDescStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected Long updateKeyAfterInsert(WorldFeed entity, long rowId) {
        // Writes the rowid of the insert into the entity, so a later update on the same object
        // addresses that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
