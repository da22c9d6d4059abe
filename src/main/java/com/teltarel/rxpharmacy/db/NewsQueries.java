/*
 * Static reads of the news tables, each reading the whole cursor into a list and closing it in a
 * finally block.
 */
package com.teltarel.rxpharmacy.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.d.NewsFilter;

import java.util.ArrayList;

public class NewsQueries {
    /**
     * The titles of the filter's news items, or of all news items for a null id. An empty id
     * gives null.
     */
    public static ArrayList<String> getNewsItems(SQLiteDatabase db, String filterId)
    {
        if (filterId != null && filterId.isEmpty())
            return null;
        ArrayList<String> ret = new ArrayList<>();
        // With a null id, both the selection and its args are null, so there is no WHERE and every
        // row is listed; otherwise one ? is bound to filterId.
        Cursor c = db.query("NewsItem", null, (filterId == null) ? null : "FilterId = ?",
            (filterId == null) ? null : new String[] { filterId }, null, null, null);
        try {
            while (c.moveToNext())
                ret.add(c.getString(c.getColumnIndexOrThrow("Title")));
        }
        finally {
            c.close();
        }
        return ret;
    }

    public static ArrayList<NewsFilter> getFilters(SQLiteDatabase db)
    {
        ArrayList<NewsFilter> ret = new ArrayList<>();
        // Every filter, in the database's default order, since no sort is given.
        Cursor c = db.query("NewsFilter", null, null, null, null, null, null);
        try {
            while (c.moveToNext())
                ret.add(new NewsFilter(c));
        }
        finally {
            c.close();
        }
        return ret;
    }
}
