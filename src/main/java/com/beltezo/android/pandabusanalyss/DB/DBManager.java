/*
 * A process-wide singleton around DatabaseHelper: getInstance creates the manager lazily, init
 * attaches the helper, and the synchronized addDevice and queryDevice then write and read the
 * device-id table.
 */
package com.beltezo.android.pandabusanalyss.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the device id in PandaAnalysis.db (table DEVICE_ID) through DatabaseHelper. init must run
 * before addDevice or queryDevice.
 */
public class DBManager {
    private static DBManager instance;
    private DatabaseHelper helper;

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            // The application context is kept so the singleton never holds an activity; later init
            // calls are ignored once a helper exists.
            helper = new DatabaseHelper(context.getApplicationContext());
        }
    }

    /**
     * 保存设备号，成功返回 true
     */
    public synchronized boolean addDevice(String deviceId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("device_id", deviceId);
        // Each call adds a new row, even for a repeated id; insert reports failure as -1.
        return db.insert(DatabaseHelper.TABLE_NAME, null, values) != -1;
    }

    /**
     * 最近保存的设备号，没有时为 null
     */
    public synchronized String queryDevice() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Newest row first and limit 1, so the latest addDevice wins over older duplicates.
        Cursor cursor = db.query(DatabaseHelper.TABLE_NAME, new String[]{"device_id"}, null, null, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
