/*
 * Maps UserDetails objects to the USER_DETAILS table for greenDAO, with an auto-assigned _id, a
 * USERID text, a DATA text and a CACHE_TIME integer. The static createTable and dropTable manage
 * the schema, while the instance methods convert between entities and rows. bindValues fills a
 * reused statement at ordinal + 1, readEntity and readKey read columns at offset + ordinal, and
 * updateKeyAfterInsert records the id SQLite assigned. Properties and these methods must all list
 * the columns in the same order.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_DETAILS".
*/
public class UserDetailsDao extends AbstractDao<UserDetails, Long> {

    public static final String TABLENAME = "USER_DETAILS";

    /**
     * Properties of entity UserDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        /**
         * CacheTime is the only numeric field besides Id; both are Long and go through bindLong
         * and getLong.
         */
        public final static Property CacheTime = new Property(3, Long.class, "cacheTime", false, "CACHE_TIME");
    }


    public UserDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public UserDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USERID has no UNIQUE constraint and no index, so several rows may hold the same user id,
        // and a lookup by it scans the table.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"DATA\" TEXT," + // 2: data
                "\"CACHE_TIME\" INTEGER);"); // 3: cacheTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserDetails entity) {
        // Clearing first makes every null field, including a null id, reach SQLite as NULL rather
        // than as a value left over from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        Long cacheTime = entity.getCacheTime();
        if (cacheTime != null) {
            stmt.bindLong(4, cacheTime);
        }
    }

    @Override
    public Long getKey(UserDetails entity) {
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
    public UserDetails readEntity(Cursor cursor, int offset) {
        // With offset 0 the row maps _id from column 0, USERID from 1, DATA from 2 and CACHE_TIME
        // from 3; a NULL CACHE_TIME stays null only because of the isNull check, since getLong
        // cannot return null.
        UserDetails entity = new UserDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // cacheTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCacheTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(UserDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, so the framework can match the row to an entity already loaded with that
        // id before reading USERID, DATA and CACHE_TIME.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
