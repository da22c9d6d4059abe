/*
 * Keeps only the FilterId column of a cursor row, exposed as getId.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

public class NewsFilter {
    private String filterId;

    public NewsFilter(Cursor c) {
        this.filterId = c.getString(c.getColumnIndexOrThrow("FilterId"));
    }

    public String getId()
    {
        return filterId;
    }
}
