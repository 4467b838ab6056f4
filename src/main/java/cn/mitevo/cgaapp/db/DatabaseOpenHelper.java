/*
 * Passes its context, database name and cursor factory unchanged to DaoMaster.OpenHelper and adds
 * no behavior.
 */
package cn.mitevo.cgaapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.mitevo.greendao.gen.DaoMaster;

/**
 * 数据库帮助类: 首次打开时由 DaoMaster.OpenHelper 建表。
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Overrides nothing, so schema upgrades are left to the parent class.
     */
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
