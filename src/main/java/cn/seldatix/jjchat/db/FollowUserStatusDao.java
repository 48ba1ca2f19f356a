/*
 * Maps FollowUserStatus objects to the two-column FOLLOW_USER_STATUS table for greenDAO: an
 * auto-assigned _id and a nullable USER_ID text. Property ordinals, the column order in CREATE
 * TABLE, the 1-based bind indices and the 0-based cursor offsets all follow one order, so a new
 * field must be added at the same place in each.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FOLLOW_USER_STATUS".
*/
public class FollowUserStatusDao extends AbstractDao<FollowUserStatus, Long> {

    public static final String TABLENAME = "FOLLOW_USER_STATUS";

    /**
     * Properties of entity FollowUserStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
    }


    public FollowUserStatusDao(DaoConfig config) {
        super(config);
    }
    
    public FollowUserStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID has no UNIQUE constraint, so nothing here stops the same user id from being
        // stored in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_USER_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT);"); // 1: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_USER_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowUserStatus entity) {
        // Clearing is needed because the statement is reused: a null userId must reach SQLite as
        // NULL rather than as the previous entity's value, and a null id leaves _id for SQLite to
        // assign.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
    }

    @Override
    public Long getKey(FollowUserStatus entity) {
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
    public FollowUserStatus readEntity(Cursor cursor, int offset) {
        // _id is read from column offset and USER_ID from offset + 1; for a cursor whose rows
        // begin with this table's columns, offset is 0.
        FollowUserStatus entity = new FollowUserStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowUserStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FollowUserStatus entity, long rowId) {
        // Stores SQLite's new row id, which equals _id here, in the entity so that later updates
        // and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
