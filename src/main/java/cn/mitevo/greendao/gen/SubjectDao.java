/*
 * Maps ServiceDetail entities to six-column SERVICE_DETAIL rows. Properties, createTable,
 * bindValues and readEntity all use one column order, recordId first. updateKeyAfterInsert and
 * hasKey let the base class handle the autoincrement key. ServiceDetailDao extends this class
 * without overrides, so each method here serves it too.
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

import cn.mitevo.cgaapp.model.ServiceDetail;

/**
 * DAO for table "SERVICE_DETAIL": 题库/规则缓存(model.ServiceDetail), 按 flag 查询。
 */
public class SubjectDao extends AbstractDao<ServiceDetail, Long> {

    public static final String TABLENAME = "SERVICE_DETAIL";

    /**
     * Ordinals 0 to 5 must line up with the createTable column order, the bindValues slots
     * (ordinal + 1) and the readEntity offsets; for example, flag has ordinal 5, slot 6 and offset
     * + 5.
     */
    public static class Properties {
        /**
         * The key column is named RECORD_ID, unlike the _id key of the other three tables.
         */
        public final static Property recordId = new Property(0, Long.class, "recordId", true, "RECORD_ID");
        public final static Property level = new Property(1, Integer.class, "level", false, "LEVEL");
        public final static Property code = new Property(2, String.class, "code", false, "CODE");
        public final static Property category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property summary = new Property(4, String.class, "summary", false, "SUMMARY");
        public final static Property flag = new Property(5, String.class, "flag", false, "FLAG");
    }

    public SubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false, creating it again
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_DETAIL\" (" + //
                "\"RECORD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"LEVEL\" INTEGER," + // 1: level
                "\"CODE\" TEXT," + // 2: code
                "\"CATEGORY\" TEXT," + // 3: category
                "\"SUMMARY\" TEXT," + // 4: summary
                "\"FLAG\" TEXT);"); // 5: flag
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceDetail entity) {
        // Cleared because the statement is reused across entities, so a null field stays NULL
        // instead of inheriting the last bound value.
        stmt.clearBindings();

        // A null recordId leaves slot 1 unbound, and SQLite then assigns the next autoincrement
        // key.
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer level is unboxed and bound as a long.
            stmt.bindLong(2, level);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(6, flag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceDetail entity) {
        // Adapts the Android statement to the shared binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; a nonzero offset means these columns start later in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ServiceDetail readEntity(Cursor cursor, int offset) {
        ServiceDetail entity = new ServiceDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServiceDetail entity, int offset) {
        // NULL checks come first because getLong and getInt return 0 for NULL cells, which would
        // look like a real value.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ServiceDetail entity, long rowId) {
        // Writes the SQLite row id back as recordId so the entity can be updated or deleted
        // afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ServiceDetail entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceDetail entity) {
        // Throws on a null entity; a null recordId means the entity has not been inserted yet.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets stored ServiceDetail entities be changed through update.
        return true;
    }

}
