/*
 * Maps ServiceRecord entities to five-column SERVICE_RECORD rows. bindValues writes an entity's
 * fields into statement slots 1 to 5 in column order, and readEntity reads them back from a cursor
 * starting at a given offset. Properties names the same columns for query conditions. The key
 * methods let the base class store the autoincrement id after an insert and tell unsaved entities
 * from stored ones.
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

import cn.mitevo.cgaapp.model.ServiceRecord;

/**
 * DAO for table "SERVICE_RECORD": 图片缓存记录(model.ServiceRecord); 图片类型存在 content 中, 以 Properties.testType 查询。
 */
public class ImageCacheDao extends AbstractDao<ServiceRecord, Long> {

    public static final String TABLENAME = "SERVICE_RECORD";

    /**
     * Ordinals 0 to 4 must match the column order in createTable, the bind slots (ordinal + 1) and
     * the readEntity offsets. testType is this class's name for the CONTENT column.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property testType = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property remark = new Property(4, String.class, "remark", false, "REMARK");
    }

    public ImageCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // for an existing table. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"STATUS\" INTEGER," + // 2: status
                "\"CONTENT\" TEXT," + // 3: content
                "\"REMARK\" TEXT);"); // 4: remark
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceRecord entity) {
        // The statement is reused, so it is cleared first; any null field then stays unbound and
        // is written as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so SQLite assigns the autoincrement key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // status is unboxed and widened to long for binding.
            stmt.bindLong(3, status);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceRecord entity) {
        // Wraps the raw Android statement so both paths share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0. For example, offset 5 reads column 5, when this
        // entity's columns follow five others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ServiceRecord readEntity(Cursor cursor, int offset) {
        ServiceRecord entity = new ServiceRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServiceRecord entity, int offset) {
        // Each column is checked for NULL first, because getLong or getInt on a NULL cell yields 0
        // instead of null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ServiceRecord entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes find the row. For
        // example, the first insert into an empty table gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ServiceRecord entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceRecord entity) {
        // Unlike getKey, this dereferences the entity, so null throws. A null id marks an entity
        // not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on stored ServiceRecord entities.
        return true;
    }

}
