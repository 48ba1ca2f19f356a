/*
 * Maps SendInfoEntity objects to rows of the SEND_INFO_ENTITY SQLite table for greenDAO.
 * Properties fixes each field's column index and name, and createTable builds the table in the
 * same order. bindValues writes an entity into the base class's prepared statement by 1-based
 * parameter, and both readEntity overloads read one back from a cursor at a 0-based offset. A null
 * field becomes SQL NULL and a NULL column becomes a null field, so no value is swapped for a
 * default. After an insert, updateKeyAfterInsert copies the generated row id into the entity.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEND_INFO_ENTITY".
*/
public class SendInfoEntityDao extends AbstractDao<SendInfoEntity, Long> {

    /**
     * The table name. createTable and dropTable repeat it as a literal, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "SEND_INFO_ENTITY";

    /**
     * Properties of entity SendInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 18 equal the cursor offsets used in readEntity and are one less than the
         * bind indexes used in bindValues. The true flag marks id as the primary key, mapped to
         * column _id.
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
         * A Boolean property, though its column is INTEGER and holds 1 or 0.
         */
        public final static Property SendStatus = new Property(17, Boolean.class, "sendStatus", false, "SEND_STATUS");
        public final static Property SendTime = new Property(18, Long.class, "sendTime", false, "SEND_TIME");
    }

    /**
     * Passes no session, so this DAO is tied to no DaoSession; DaoSession uses the two-argument
     * form.
     */
    public SendInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SendInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS, so
        // running this on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals. With _id as INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns a new id when the inserted _id is NULL and never reuses
        // the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TXT\" TEXT," + // 1: txt
                "\"TO_USER_IDS\" TEXT," + // 2: toUserIds
                "\"PHOTO_PATH\" TEXT," + // 3: photoPath
                "\"TY_PATH\" TEXT," + // 4: tyPath
                "\"MP3_PATH\" TEXT," + // 5: mp3Path
                "\"MP4_PATH\" TEXT," + // 6: mp4Path
                "\"TEMPERATURE\" REAL," + // 7: temperature
                "\"WEATHER_ID\" INTEGER," + // 8: weatherId
                "\"TYPE\" INTEGER," + // 9: type
                "\"LAT\" REAL," + // 10: lat
                "\"LNT\" REAL," + // 11: lnt
                "\"CID\" TEXT," + // 12: cid
                "\"DPT\" TEXT," + // 13: dpt
                "\"NETWORK_STATUS\" INTEGER," + // 14: networkStatus
                "\"BATTERY\" REAL," + // 15: battery
                "\"STATUS\" INTEGER," + // 16: status
                "\"SEND_STATUS\" INTEGER," + // 17: sendStatus
                "\"SEND_TIME\" INTEGER);"); // 18: sendTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SEND_INFO_ENTITY__id ON SEND_INFO_ENTITY" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that doesn't exist makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SendInfoEntity entity) {
        // The statement is reused across calls, so old bindings are cleared first. Any parameter
        // skipped below for a null field is then bound as NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above each Property ordinal: id binds at 1 and sendTime at
        // 19.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets AUTOINCREMENT assign the key.
            stmt.bindLong(1, id);
        }
 
        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(2, txt);
        }
 
        String toUserIds = entity.getToUserIds();
        if (toUserIds != null) {
            stmt.bindString(3, toUserIds);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(4, photoPath);
        }
 
        String tyPath = entity.getTyPath();
        if (tyPath != null) {
            stmt.bindString(5, tyPath);
        }
 
        String mp3Path = entity.getMp3Path();
        if (mp3Path != null) {
            stmt.bindString(6, mp3Path);
        }
 
        String mp4Path = entity.getMp4Path();
        if (mp4Path != null) {
            stmt.bindString(7, mp4Path);
        }
 
        Double temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(8, temperature);
        }
 
        Integer weatherId = entity.getWeatherId();
        if (weatherId != null) {
            // Integer values go through bindLong; widening to long keeps each value exact.
            stmt.bindLong(9, weatherId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(11, lat);
        }
 
        Double lnt = entity.getLnt();
        if (lnt != null) {
            stmt.bindDouble(12, lnt);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(13, cid);
        }
 
        String dpt = entity.getDpt();
        if (dpt != null) {
            stmt.bindString(14, dpt);
        }
 
        Integer networkStatus = entity.getNetworkStatus();
        if (networkStatus != null) {
            stmt.bindLong(15, networkStatus);
        }
 
        Double battery = entity.getBattery();
        if (battery != null) {
            stmt.bindDouble(16, battery);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        Boolean sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            // Maps the Boolean to 1L or 0L; readEntity reverses this, treating any nonzero value
            // as true.
            stmt.bindLong(18, sendStatus ? 1L: 0L);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(19, sendTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SendInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public SendInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and it is 0 for a plain
        // query on this table. Each column is checked with isNull first, because the numeric
        // getters return primitives and can't express NULL. For example, a NULL TEMPERATURE at
        // offset+7 gives temperature null, not 0.0.
        SendInfoEntity entity = new SendInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // txt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toUserIds
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tyPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mp3Path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mp4Path
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // temperature
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // weatherId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // lat
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // lnt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dpt
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // networkStatus
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // battery
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // sendStatus
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // sendTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SendInfoEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the overload above. Every
        // field is overwritten, including with null, so no stale value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTxt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToUserIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTyPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMp3Path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMp4Path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemperature(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setWeatherId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLat(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLnt(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setCid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDpt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNetworkStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBattery(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSendStatus(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setSendTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, so the base class gets the key without decoding the other 18
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SendInfoEntity entity, long rowId) {
        // The row id from the insert becomes the entity's id. For example, inserting an entity
        // with a null id into a new table gives rowId 1, after which getId() returns 1.
        entity.setId(rowId);
        return rowId;
    }
}
