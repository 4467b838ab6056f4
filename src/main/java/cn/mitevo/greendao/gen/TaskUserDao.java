/*
 * Maps ElderInfo entities to the thirteen-column ELDER_INFO table. Properties, createTable,
 * bindValues and readEntity share one column order, from id at 0 to updateTime at 12. Writes bind
 * each non-null field to slot index + 1, and reads copy each cursor column back with NULL kept as
 * null. After an insert, the row id becomes the entity's id, which hasKey then uses to tell stored
 * entities from new ones.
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

import cn.mitevo.cgaapp.model.ElderInfo;

/**
 * DAO for table "ELDER_INFO": 评估暂存记录(model.ElderInfo)。
 */
public class TaskUserDao extends AbstractDao<ElderInfo, Long> {

    public static final String TABLENAME = "ELDER_INFO";

    /**
     * Ordinal, column position, bind slot minus one and cursor offset are the same number for each
     * property. Adding a column means changing all four places together.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, stored in the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property birthPlace = new Property(4, String.class, "birthPlace", false, "BIRTH_PLACE");
        public final static Property education = new Property(5, String.class, "education", false, "EDUCATION");
        public final static Property maritalStatus = new Property(6, String.class, "maritalStatus", false, "MARITAL_STATUS");
        public final static Property nation = new Property(7, String.class, "nation", false, "NATION");
        public final static Property remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property idcard = new Property(9, String.class, "idcard", false, "IDCARD");
        public final static Property type = new Property(10, String.class, "type", false, "TYPE");
        /**
         * createTime and updateTime are INTEGER columns read with getLong; the unit is whatever
         * the caller stores.
         */
        public final static Property createTime = new Property(11, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(12, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public TaskUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing ELDER_INFO table is kept; with false, a second create
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ELDER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"GENDER\" TEXT," + // 3: gender
                "\"BIRTH_PLACE\" TEXT," + // 4: birthPlace
                "\"EDUCATION\" TEXT," + // 5: education
                "\"MARITAL_STATUS\" TEXT," + // 6: maritalStatus
                "\"NATION\" TEXT," + // 7: nation
                "\"REMARK\" TEXT," + // 8: remark
                "\"IDCARD\" TEXT," + // 9: idcard
                "\"TYPE\" TEXT," + // 10: type
                "\"CREATE_TIME\" INTEGER," + // 11: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 12: updateTime
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, ElderInfo entity) {
        // The statement is reused between entities, so it is cleared first; a null field then
        // stays unbound and becomes NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, and SQLite assigns the autoincrement key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String birthPlace = entity.getBirthPlace();
        if (birthPlace != null) {
            stmt.bindString(5, birthPlace);
        }

        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(6, education);
        }

        String maritalStatus = entity.getMaritalStatus();
        if (maritalStatus != null) {
            stmt.bindString(7, maritalStatus);
        }

        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(8, nation);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(10, idcard);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }

        // Slots run one above the property index; for example, createTime is index 11 and binds to
        // slot 12.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime, index 12, takes the last slot, 13, matching the thirteen columns.
            stmt.bindLong(13, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ElderInfo entity) {
        // Wraps the platform statement so both overloads bind the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; offset shifts all thirteen reads when these columns start
        // later in a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ElderInfo readEntity(Cursor cursor, int offset) {
        ElderInfo entity = new ElderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ElderInfo entity, int offset) {
        // Every column is checked for NULL before reading, since getLong and getString would
        // otherwise give 0 or null depending on type.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthPlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEducation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaritalStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdcard(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The timestamps are read as Long, so a NULL column stays null instead of becoming 0.
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(ElderInfo entity, long rowId) {
        // Stores the new row id on the entity; for example, inserting into a table whose highest
        // id is 7 sets id 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ElderInfo entity) {
        // A null entity yields null instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ElderInfo entity) {
        // A null entity throws here, unlike in getKey. A null id means not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update on stored ElderInfo entities.
        return true;
    }

}
