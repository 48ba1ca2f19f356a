/*
 * Maps ChatMsg objects to rows of the CHAT_MSG SQLite table for greenDAO's AbstractDao, which
 * calls these methods during insert, update and load. One column layout ties the methods together.
 * Each Properties ordinal equals the column's position in the CREATE TABLE text and its 0-based
 * offset in readEntity and readKey, and ordinal plus one is its 1-based parameter index in
 * bindValues. createTable and dropTable are static, so the schema can be set up before any DAO
 * instance exists. The instance methods convert between a ChatMsg and a row, and the _id that
 * SQLite assigns flows back into the entity after insert.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MSG".
*/
public class ChatMsgDao extends AbstractDao<ChatMsg, Long> {

    /**
     * The SQL below hard-codes the same quoted name, so a rename must also change createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CHAT_MSG";

    /**
     * Properties of entity ChatMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name, and Id is the only key, mapped to the column _id. Ordinals must stay in
         * step with column order: Txt has ordinal 9, sits tenth in CREATE TABLE, is bound at
         * parameter 10 and is read at offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msgid = new Property(1, String.class, "msgid", false, "MSGID");
        public final static Property Networkstatus = new Property(2, String.class, "networkstatus", false, "NETWORKSTATUS");
        /**
         * Status and MsgStatus are the only Integer properties; they live in INTEGER columns, are
         * widened by bindLong on write and are read back with getInt.
         */
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property File_ty = new Property(4, String.class, "file_ty", false, "FILE_TY");
        public final static Property File_img = new Property(5, String.class, "file_img", false, "FILE_IMG");
        public final static Property Userid = new Property(6, String.class, "userid", false, "USERID");
        public final static Property Touserid = new Property(7, String.class, "touserid", false, "TOUSERID");
        public final static Property Dpt = new Property(8, String.class, "dpt", false, "DPT");
        public final static Property Txt = new Property(9, String.class, "txt", false, "TXT");
        public final static Property Temperature = new Property(10, String.class, "temperature", false, "TEMPERATURE");
        public final static Property File_mp4 = new Property(11, String.class, "file_mp4", false, "FILE_MP4");
        public final static Property Time = new Property(12, String.class, "time", false, "TIME");
        public final static Property TimeLong = new Property(13, Long.class, "timeLong", false, "TIME_LONG");
        public final static Property File_mp3 = new Property(14, String.class, "file_mp3", false, "FILE_MP3");
        public final static Property Weatherid = new Property(15, String.class, "weatherid", false, "WEATHERID");
        public final static Property Battery = new Property(16, String.class, "battery", false, "BATTERY");
        public final static Property Types = new Property(17, String.class, "types", false, "TYPES");
        public final static Property LbsStr = new Property(18, String.class, "lbsStr", false, "LBS_STR");
        public final static Property MsgStatus = new Property(19, Integer.class, "msgStatus", false, "MSG_STATUS");
        public final static Property Address = new Property(20, String.class, "address", false, "ADDRESS");
        public final static Property DescStr = new Property(21, String.class, "descStr", false, "DESC_STR");
    }


    /**
     * Both constructors only pass through to AbstractDao; the second one also links this DAO to
     * the DaoSession that creates it.
     */
    public ChatMsgDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with
        // false, creating an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a fresh id that is never
        // reused whenever the id is bound as NULL; every other column is nullable, with no
        // constraints or indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSGID\" TEXT," + // 1: msgid
                "\"NETWORKSTATUS\" TEXT," + // 2: networkstatus
                "\"STATUS\" INTEGER," + // 3: status
                "\"FILE_TY\" TEXT," + // 4: file_ty
                "\"FILE_IMG\" TEXT," + // 5: file_img
                "\"USERID\" TEXT," + // 6: userid
                "\"TOUSERID\" TEXT," + // 7: touserid
                "\"DPT\" TEXT," + // 8: dpt
                "\"TXT\" TEXT," + // 9: txt
                "\"TEMPERATURE\" TEXT," + // 10: temperature
                "\"FILE_MP4\" TEXT," + // 11: file_mp4
                "\"TIME\" TEXT," + // 12: time
                "\"TIME_LONG\" INTEGER," + // 13: timeLong
                "\"FILE_MP3\" TEXT," + // 14: file_mp3
                "\"WEATHERID\" TEXT," + // 15: weatherid
                "\"BATTERY\" TEXT," + // 16: battery
                "\"TYPES\" TEXT," + // 17: types
                "\"LBS_STR\" TEXT," + // 18: lbsStr
                "\"MSG_STATUS\" INTEGER," + // 19: msgStatus
                "\"ADDRESS\" TEXT," + // 20: address
                "\"DESC_STR\" TEXT);"); // 21: descStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMsg entity) {
        // The compiled statement is reused across entities, so old bindings must be cleared first;
        // otherwise a field that is null now would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so on insert the AUTOINCREMENT key
        // picks a new id; a non-null id is written as it is.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every remaining field follows the same pattern: it is bound only when non-null, at
        // ordinal + 1, so msgid (ordinal 1) goes to parameter 2 and descStr (ordinal 21) to
        // parameter 22.
        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(2, msgid);
        }
 
        String networkstatus = entity.getNetworkstatus();
        if (networkstatus != null) {
            stmt.bindString(3, networkstatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String file_ty = entity.getFile_ty();
        if (file_ty != null) {
            stmt.bindString(5, file_ty);
        }
 
        String file_img = entity.getFile_img();
        if (file_img != null) {
            stmt.bindString(6, file_img);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
 
        String touserid = entity.getTouserid();
        if (touserid != null) {
            stmt.bindString(8, touserid);
        }
 
        String dpt = entity.getDpt();
        if (dpt != null) {
            stmt.bindString(9, dpt);
        }
 
        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(10, txt);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(11, temperature);
        }
 
        String file_mp4 = entity.getFile_mp4();
        if (file_mp4 != null) {
            stmt.bindString(12, file_mp4);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }
 
        Long timeLong = entity.getTimeLong();
        if (timeLong != null) {
            // timeLong is bound as a number and time as text, so the two columns are stored
            // independently and nothing here keeps them consistent.
            stmt.bindLong(14, timeLong);
        }
 
        String file_mp3 = entity.getFile_mp3();
        if (file_mp3 != null) {
            stmt.bindString(15, file_mp3);
        }
 
        String weatherid = entity.getWeatherid();
        if (weatherid != null) {
            stmt.bindString(16, weatherid);
        }
 
        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(17, battery);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(18, types);
        }
 
        String lbsStr = entity.getLbsStr();
        if (lbsStr != null) {
            stmt.bindString(19, lbsStr);
        }
 
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(20, msgStatus);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(21, address);
        }
 
        String descStr = entity.getDescStr();
        if (descStr != null) {
            stmt.bindString(22, descStr);
        }
    }

    @Override
    public Long getKey(ChatMsg entity) {
        // A null entity yields null instead of throwing, and an entity whose id was never set also
        // yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity object may be changed after insert, so
        // the generated key can be written back through updateKeyAfterInsert.
        return true;
    }
    
    @Override
    public ChatMsg readEntity(Cursor cursor, int offset) {
        // Builds a new ChatMsg from 22 consecutive columns that start at offset; with offset 3, id
        // comes from column 3 and descStr from column 24. The arguments are positional, so their
        // order must match the ChatMsg constructor. The isNull checks keep SQL NULL as Java null,
        // which getLong and getInt cannot do because they return primitives.
        ChatMsg entity = new ChatMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // networkstatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_ty
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // file_img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // touserid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dpt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // txt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // temperature
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // file_mp4
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // time
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // timeLong
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // file_mp3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weatherid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // battery
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // types
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lbsStr
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // msgStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // address
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // descStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMsg entity, int offset) {
        // Refills an existing ChatMsg in place with the same column-to-field mapping as the method
        // above. Every field is overwritten, including id, so a NULL column sets its field to null
        // rather than leaving it unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNetworkstatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFile_ty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFile_img(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTouserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDpt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTxt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemperature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFile_mp4(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTimeLong(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setFile_mp3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeatherid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBattery(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTypes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLbsStr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMsgStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDescStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ChatMsg entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and for an INTEGER PRIMARY KEY it
        // equals the new _id. Copying it into the entity lets later update and delete calls find
        // the row, and the returned value becomes the key AbstractDao tracks.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the framework can match the row to an entity already
        // loaded with that id before reading the rest.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
