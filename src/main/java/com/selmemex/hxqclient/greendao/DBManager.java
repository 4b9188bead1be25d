/*
 * Stores browse-history rows in one SQLite table through a private SQLiteOpenHelper. insertHistory
 * writes every HistoryInfo field except id and puts the generated row id back into the object;
 * deleteHistory removes a row by that id, and queryHistoryList reads all rows back in insertion
 * order. COLUMNS fixes both the query projection and the cursor indexes used on reading, so its
 * order must stay in step with both methods. The one instance is tied to an application context.
 */
package com.selmemex.hxqclient.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The browse-history store: table HISTORY_INFO in the database file "hxq.db".
 */
public class DBManager {
    private static final String DB_NAME = "hxq.db";
    private static final String TABLE = "HISTORY_INFO";
    /**
     * Index 0 is the row id and indexes 1 to 17 are used by position in insertHistory and
     * queryHistoryList, so reordering or adding a name here shifts every mapping; the names must
     * match the CREATE TABLE statement in OpenHelper.
     */
    private static final String[] COLUMNS = {"_id", "TIME_MILLIS", "DATA", "NUM_IID", "TITLE", "PICT_URL",
            "RESERVE_PRICE", "ZK_FINAL_PRICE", "VOLUME", "MALL", "PRICE", "COUPON_TOTAL_COUNT",
            "COUPON_REMAIN_COUNT", "COUPON_INFO", "COUPON_START_TIME", "COUPON_END_TIME", "PRESENT_PRICE",
            "COUPON_CLICK_URL"};

    private static DBManager mInstance;
    /**
     * Always the application context; getInstance compares it by identity.
     */
    private final Context context;
    private final OpenHelper openHelper;

    private DBManager(Context context) {
        this.context = context;
        this.openHelper = new OpenHelper(context);
    }

    /**
     * One manager per application context; a new application context opens the store anew.
     */
    public static synchronized DBManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is rebuilt only when a different application context object arrives, and
        // the old helper is closed first so two helpers never hold the same file.
        if (mInstance == null || mInstance.context != appContext) {
            if (mInstance != null) {
                mInstance.openHelper.close();
            }
            mInstance = new DBManager(appContext);
        }
        return mInstance;
    }

    /**
     * Null fields are stored as SQL NULL, since every boxed field goes through ContentValues as it
     * is.
     */
    public void insertHistory(HistoryInfo info) {
        ContentValues values = new ContentValues();
        values.put(COLUMNS[1], info.timeMillis);
        values.put(COLUMNS[2], info.data);
        values.put(COLUMNS[3], info.numIid);
        values.put(COLUMNS[4], info.title);
        values.put(COLUMNS[5], info.pictUrl);
        values.put(COLUMNS[6], info.reservePrice);
        values.put(COLUMNS[7], info.zkFinalPrice);
        values.put(COLUMNS[8], info.volume);
        values.put(COLUMNS[9], info.mall);
        values.put(COLUMNS[10], info.price);
        values.put(COLUMNS[11], info.couponTotalCount);
        values.put(COLUMNS[12], info.couponRemainCount);
        values.put(COLUMNS[13], info.couponInfo);
        values.put(COLUMNS[14], info.couponStartTime);
        values.put(COLUMNS[15], info.couponEndTime);
        values.put(COLUMNS[16], info.presentPrice);
        values.put(COLUMNS[17], info.couponClickUrl);
        // insert returns the new row id, or -1 if it failed; that value becomes info.id, which
        // deleteHistory needs later.
        info.id = openHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteHistory(Long id) {
        // An id that matches no row deletes nothing and throws nothing; a null id becomes the text
        // "null", which matches no integer key.
        openHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Every row, oldest first.
     */
    public List<HistoryInfo> queryHistoryList() {
        List<HistoryInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a read throws; ascending _id gives
        // insertion order because AUTOINCREMENT ids only grow.
        try (Cursor c = openHelper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                HistoryInfo info = new HistoryInfo();
                info.id = c.getLong(0);
                // The isNull checks keep absent numbers null; getLong alone could turn NULL into
                // 0.
                info.timeMillis = c.isNull(1) ? null : c.getLong(1);
                info.data = c.getString(2);
                info.numIid = c.isNull(3) ? null : c.getLong(3);
                info.title = c.getString(4);
                info.pictUrl = c.getString(5);
                info.reservePrice = c.getString(6);
                info.zkFinalPrice = c.getString(7);
                info.volume = c.isNull(8) ? null : c.getLong(8);
                info.mall = c.isNull(9) ? null : c.getInt(9);
                info.price = c.getString(10);
                info.couponTotalCount = c.isNull(11) ? null : c.getInt(11);
                info.couponRemainCount = c.isNull(12) ? null : c.getInt(12);
                info.couponInfo = c.getString(13);
                info.couponStartTime = c.getString(14);
                info.couponEndTime = c.getString(15);
                info.presentPrice = c.getString(16);
                info.couponClickUrl = c.getString(17);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Database version 1 only, and onUpgrade has an empty body, so raising the version would leave
     * the table as it is.
     */
    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, TIME_MILLIS INTEGER,"
                    + " DATA TEXT, NUM_IID INTEGER, TITLE TEXT, PICT_URL TEXT, RESERVE_PRICE TEXT,"
                    + " ZK_FINAL_PRICE TEXT, VOLUME INTEGER, MALL INTEGER, PRICE TEXT, COUPON_TOTAL_COUNT INTEGER,"
                    + " COUPON_REMAIN_COUNT INTEGER, COUPON_INFO TEXT, COUPON_START_TIME TEXT, COUPON_END_TIME TEXT,"
                    + " PRESENT_PRICE TEXT, COUPON_CLICK_URL TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
