/*
 * Defines the SQLite database PandaAnalysis.db with a single DEVICE_ID table. SQLiteOpenHelper
 * calls onCreate on first open and onUpgrade when Version rises; an upgrade drops the table and
 * rebuilds it.
 */
package com.beltezo.android.pandabusanalyss.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "PandaAnalysis.db";
    /**
     * Raising this value makes existing installs run onUpgrade.
     */
    private static Integer Version = 1;
    // create table if not exists 不存在时创建
    private static final String CREATE_TABLE_START_SQL = "CREATE TABLE IF NOT EXISTS ";

    private static final String CREATE_TABLE_PRIMIRY_SQL = " integer primary key autoincrement,";

    public static final String TABLE_NAME = "DEVICE_ID";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDb(db);
    }

    private void createDb(SQLiteDatabase db) {
        if (db == null || db.isReadOnly()) {
            db = this.getWritableDatabase();
        }

        StringBuffer sbSql = new StringBuffer();
        // Builds: CREATE TABLE IF NOT EXISTS DEVICE_ID (  _id integer primary key autoincrement,
        // device_id varchar(64) default ""  ).
        String sql = sbSql.append(CREATE_TABLE_START_SQL).append(TABLE_NAME).append(" ( ")
                .append(" _id").append(CREATE_TABLE_PRIMIRY_SQL)
                .append(" device_id").append(" varchar(64) default \"\"  )")
                .toString();
        // A failure is only printed, so opening continues without the table.
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored device id.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

}
