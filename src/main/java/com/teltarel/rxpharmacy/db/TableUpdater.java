/*
 * Update-or-insert helper for any table.
 */
package com.teltarel.rxpharmacy.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TableUpdater {
    /**
     * Updates the rows matching where, or inserts the values when none matched.
     */
    public static void update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args)
    {
        // update returns the number of rows changed, so 0 means no row matched where; the insert
        // then relies on values carrying the key columns.
        if (db.update(table, values, where, args) == 0)
            db.insert(table, null, values);
    }
}
