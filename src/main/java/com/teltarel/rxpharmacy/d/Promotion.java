/*
 * Keeps only the Title column of a Promotion row read from a cursor.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

public class Promotion {
    private String title;

    public Promotion(Cursor c) {
        this.title = c.getString(c.getColumnIndexOrThrow("Title"));
    }

    public String getTitle()
    {
        return title;
    }
}
