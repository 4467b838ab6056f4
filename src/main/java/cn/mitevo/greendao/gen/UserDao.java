/*
 * Maps UserProfile entities to the seven-column USER_PROFILE table: an _id key plus six text
 * columns. Writes go through bindValues, which binds each non-null field to its column slot. Reads
 * go through readEntity, which fills an entity from a cursor row starting at offset. After an
 * insert, the row id is copied into the entity, and hasKey uses that id to tell stored profiles
 * from new ones.
 */
package cn.mitevo.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.mitevo.cgaapp.model.UserProfile;

/**
 * DAO for table "USER_PROFILE": 本地老人资料(model.UserProfile)。
 */
public class UserDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Ordinals 0 to 6 match the createTable column order, the bindValues slots (ordinal + 1) and
     * the readEntity offsets.
     */
    public static class Properties {
        /**
         * The key column is _id, filled by autoincrement when no id is bound.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property idcard = new Property(2, String.class, "idcard", false, "IDCARD");
        public final static Property county = new Property(3, String.class, "county", false, "COUNTY");
        public final static Property city = new Property(4, String.class, "city", false, "CITY");
        public final static Property address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property zipCode = new Property(6, String.class, "zipCode", false, "ZIP_CODE");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS; false makes execSQL throw if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"IDCARD\" TEXT," + // 2: idcard
                "\"COUNTY\" TEXT," + // 3: county
                "\"CITY\" TEXT," + // 4: city
                "\"ADDRESS\" TEXT," + // 5: address
                "\"ZIP_CODE\" TEXT);"); // 6: zipCode
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Cleared first because the statement is reused, so a null field is stored as NULL, not as
        // the previous entity's value.
        stmt.clearBindings();

        // With a null id, slot 1 stays unbound and SQLite picks the next autoincrement key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(3, idcard);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(4, county);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        // zipCode is stored as TEXT, so a value such as a leading-zero code keeps its zeros.
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(7, zipCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Adapts the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; a nonzero offset means this entity's columns start
        // later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        UserProfile entity = new UserProfile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Only the id needs the NULL check to avoid a 0 key. The string columns are checked the
        // same way, so NULL reads back as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdcard(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCounty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZipCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Copies the row id into the entity so later updates and deletes address the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserProfile entity) {
        // Throws on a null entity; a null id marks a profile not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on stored UserProfile entities.
        return true;
    }

}
