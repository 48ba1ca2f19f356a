/*
 * Maps UserSimple entities to rows of the USER_SIMPLE table for greenDAO's AbstractDao. Properties
 * gives each field an ordinal and column name, createTable lays the columns out in that same
 * order, bindValues writes the fields to statement parameters ordinal + 1, and both readEntity
 * methods read cursor columns offset + ordinal. All four must change together when a column is
 * added or moved, or values land in the wrong columns. The key is the autoincrement _id, which
 * updateKeyAfterInsert copies into the entity once SQLite has assigned it.
 */
package cn.seldatix.jjchat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_SIMPLE".
*/
public class UserSimpleDao extends AbstractDao<UserSimple, Long> {

    /**
     * Same name that createTable and dropTable write out literally, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "USER_SIMPLE";

    /**
     * Properties of entity UserSimple.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: bind index minus one and cursor offset. true marks
         * the primary key, stored in the "_id" column rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Friendid = new Property(1, String.class, "friendid", false, "FRIENDID");
        public final static Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        public final static Property SortIndex = new Property(3, Integer.class, "sortIndex", false, "SORT_INDEX");
        public final static Property Mynickname = new Property(4, String.class, "mynickname", false, "MYNICKNAME");
        /**
         * Stored as an INTEGER 0 or 1, because SQLite has no boolean type; bindValues and
         * readEntity do the conversion.
         */
        public final static Property Followed = new Property(5, Boolean.class, "followed", false, "FOLLOWED");
    }


    public UserSimpleDao(DaoConfig config) {
        super(config);
    }
    
    public UserSimpleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on a table that already exists, where plain
        // CREATE TABLE would fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the _id of a deleted row, so an id is never
        // given to a second user row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SIMPLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIENDID\" TEXT," + // 1: friendid
                "\"LEVEL\" INTEGER," + // 2: level
                "\"SORT_INDEX\" INTEGER," + // 3: sortIndex
                "\"MYNICKNAME\" TEXT," + // 4: mynickname
                "\"FOLLOWED\" INTEGER);"); // 5: followed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SIMPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserSimple entity) {
        // The statement is reused across entities; clearing first leaves every field that is null
        // below unbound, which SQLite reads as NULL, instead of a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // On insert a null id is bound as NULL, and SQLite then picks the next rowid for the
        // primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String friendid = entity.getFriendid();
        if (friendid != null) {
            stmt.bindString(2, friendid);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }
 
        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(4, sortIndex);
        }
 
        String mynickname = entity.getMynickname();
        if (mynickname != null) {
            stmt.bindString(5, mynickname);
        }
 
        Boolean followed = entity.getFollowed();
        if (followed != null) {
            // true is written as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(6, followed ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(UserSimple entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update() calls on these entities; GlobalDao updates followed flags
        // and sort indexes in place.
        return true;
    }
    
    @Override
    public UserSimple readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, and a NULL column becomes a null field. For
        // example, with offset 0 a FOLLOWED value of 1 gives true, 0 gives false and NULL gives
        // null.
        UserSimple entity = new UserSimple( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friendid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sortIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mynickname
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // followed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSimple entity, int offset) {
        // Refills an existing entity from the same columns rather than creating one, keeping the
        // mapping identical to the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMynickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(UserSimple entity, long rowId) {
        // Writes the rowid of the insert into the entity, so later update or delete calls on that
        // object address the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
