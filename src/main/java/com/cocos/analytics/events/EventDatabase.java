/*
 * Keeps records waiting for upload in one SQLite table, where the AUTOINCREMENT id gives their
 * order. open must succeed before the other methods are called, because they use the shared static
 * handle directly; isOpen tells whether open has succeeded. Readers take a batch with oldest and,
 * after a successful upload, pass the batch's last id to deleteThrough.
 */
package com.cocos.analytics.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.DebugLog;

/**
 * The SQLite store of records waiting for upload, in CAAgent's Context.
 */
final class EventDatabase
{
    private static final String TABLE = "events";
    /**
     * Null until open succeeds; volatile so that threads other than the one that opened it see the
     * handle.
     */
    private static volatile SQLiteDatabase database = null;

    static synchronized void open()
    {
        Context context = CAAgent.sharedInstance().getContext();
        // Until CAAgent.init has given a Context, open does nothing and the handle keeps whatever
        // value it had.
        if (context == null)
        {
            DebugLog.error("openDataBase, no context!");
            return;
        }
        try
        {
            // The helper creates the table the first time the file is used at version 1. If
            // getWritableDatabase throws an SQLException, the exception is logged and the handle
            // is left unchanged.
            database = new SQLiteOpenHelper(context, "cocos_analytics.db", null, 1)
            {
                @Override
                public void onCreate(SQLiteDatabase db)
                {
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
                {
                }
            }.getWritableDatabase();
        }
        catch (SQLException e)
        {
            DebugLog.logException(e);
        }
    }

    static boolean isOpen()
    {
        return (database != null) && database.isOpen();
    }

    static void insert(String type, byte[] data)
    {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        database.insert(TABLE, null, values);
    }

    static long count()
    {
        return DatabaseUtils.queryNumEntries(database, TABLE);
    }

    /**
     * The oldest records, at most limit of them, as the columns id and data, oldest first.
     */
    static Cursor oldest(int limit)
    {
        return database.query(TABLE, new String[] { "id", "data" }, null, null, null, null, "id", String.valueOf(limit));
    }

    /**
     * Deletes the records up to and including lastId: those that oldest returned.
     */
    static void deleteThrough(long lastId)
    {
        // AUTOINCREMENT never reuses or lowers ids, so rows added after oldest was read have
        // larger ids and survive this delete.
        database.delete(TABLE, "id <= ?", new String[] { String.valueOf(lastId) });
    }
}
