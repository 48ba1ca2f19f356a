/*
 * Maps CmdCache objects to the CMD_CACHE SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable run the schema statements. bindValues writes an entity's fields into an insert or
 * update statement by column position, and the two readEntity methods and readKey read a cursor
 * row back from a given offset. The Properties ordinals 0 to 5, the column order in CREATE TABLE,
 * the bind indexes 1 to 6 and the cursor offsets must stay in step. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CMD_CACHE".
*/
public class CmdCacheDao extends AbstractDao<CmdCache, Long> {

    public static final String TABLENAME = "CMD_CACHE";

    /**
     * Properties of entity CmdCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets used in readEntity; Id is the primary key and maps to
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CmdId = new Property(1, Long.class, "cmdId", false, "CMD_ID");
        public final static Property CmdInfo = new Property(2, String.class, "cmdInfo", false, "CMD_INFO");
        public final static Property CmdType = new Property(3, Integer.class, "cmdType", false, "CMD_TYPE");
        public final static Property CmdTime = new Property(4, Long.class, "cmdTime", false, "CMD_TIME");
        public final static Property CmdSendStatus = new Property(5, Boolean.class, "cmdSendStatus", false, "CMD_SEND_STATUS");
    }


    public CmdCacheDao(DaoConfig config) {
        super(config);
    }
    
    public CmdCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix goes on the table and both index statements, so
        // running createTable again on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id autoincrements, and CMD_ID is UNIQUE, so inserting a second row with the same
        // non-null cmdId raises a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"CMD_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CMD_ID\" INTEGER UNIQUE ," + // 1: cmdId
                "\"CMD_INFO\" TEXT," + // 2: cmdInfo
                "\"CMD_TYPE\" INTEGER," + // 3: cmdType
                "\"CMD_TIME\" INTEGER," + // 4: cmdTime
                "\"CMD_SEND_STATUS\" INTEGER);"); // 5: cmdSendStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CMD_CACHE__id ON CMD_CACHE" +
                " (\"_id\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CMD_CACHE_CMD_ID ON CMD_CACHE" +
                " (\"CMD_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CMD_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CmdCache entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's values instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, one above the Properties ordinal: id at ordinal 0 binds
            // to index 1. A null id leaves _id unbound, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        Long cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindLong(2, cmdId);
        }
 
        String cmdInfo = entity.getCmdInfo();
        if (cmdInfo != null) {
            stmt.bindString(3, cmdInfo);
        }
 
        Integer cmdType = entity.getCmdType();
        if (cmdType != null) {
            stmt.bindLong(4, cmdType);
        }
 
        Long cmdTime = entity.getCmdTime();
        if (cmdTime != null) {
            stmt.bindLong(5, cmdTime);
        }
 
        Boolean cmdSendStatus = entity.getCmdSendStatus();
        if (cmdSendStatus != null) {
            // true is stored as 1 and false as 0; reading treats any non-zero value as true.
            stmt.bindLong(6, cmdSendStatus ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(CmdCache entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CmdCache readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. Each column is checked with
        // isNull, so SQL NULL comes back as null rather than 0 or false.
        CmdCache entity = new CmdCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cmdId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cmdInfo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cmdType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // cmdTime
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // cmdSendStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CmdCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCmdId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCmdInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCmdType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCmdTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCmdSendStatus(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(CmdCache entity, long rowId) {
        // Storing the generated row id in the entity lets later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset plus 0, the _id column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
