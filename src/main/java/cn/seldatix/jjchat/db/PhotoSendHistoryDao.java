/*
 * Maps PhotoSendHistory objects to the PHOTO_SEND_HISTORY table for greenDAO, storing an
 * auto-assigned _id, a PHOTO_PATH text and a PHOTO_SEND_TIME integer. bindValues writes an entity
 * into a reused insert or update statement, readEntity builds or refills an entity from a cursor
 * row, and updateKeyAfterInsert copies the generated id back. The three columns keep one order
 * across Properties, the DDL, the bind indices (ordinal + 1) and the cursor offsets (offset +
 * ordinal).
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_SEND_HISTORY".
*/
public class PhotoSendHistoryDao extends AbstractDao<PhotoSendHistory, Long> {

    public static final String TABLENAME = "PHOTO_SEND_HISTORY";

    /**
     * Properties of entity PhotoSendHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotoPath = new Property(1, String.class, "photoPath", false, "PHOTO_PATH");
        /**
         * PhotoSendTime is a Long kept in an INTEGER column; the code fixes no unit and only
         * round-trips the number through bindLong and getLong.
         */
        public final static Property PhotoSendTime = new Property(2, Long.class, "photoSendTime", false, "PHOTO_SEND_TIME");
    }


    public PhotoSendHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoSendHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_SEND_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_PATH\" TEXT," + // 1: photoPath
                "\"PHOTO_SEND_TIME\" INTEGER);"); // 2: photoSendTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_SEND_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoSendHistory entity) {
        // Without clearing, a null path or time would keep the previous entity's binding on the
        // reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(2, photoPath);
        }
 
        Long photoSendTime = entity.getPhotoSendTime();
        if (photoSendTime != null) {
            // An entity with a null id, a path and a time binds only parameters 2 and 3, so _id is
            // NULL on insert and SQLite assigns the next id.
            stmt.bindLong(3, photoSendTime);
        }
    }

    @Override
    public Long getKey(PhotoSendHistory entity) {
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
    public PhotoSendHistory readEntity(Cursor cursor, int offset) {
        // The isNull guards matter most for the two Long columns: getLong returns a primitive, so
        // only this check lets a NULL send time stay null.
        PhotoSendHistory entity = new PhotoSendHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoPath
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // photoSendTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhotoSendHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoSendTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(PhotoSendHistory entity, long rowId) {
        // For this table rowId equals the new _id, so the entity now carries the key that later
        // updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
