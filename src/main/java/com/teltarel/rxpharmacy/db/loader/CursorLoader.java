/*
 * Adapts BaseLoader to cursor results: loadData only delegates to loadCursor, so a subclass
 * supplies just the query that yields the cursor.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;

/**
 * A loader whose data is a cursor.
 */
public abstract class CursorLoader extends BaseLoader<Cursor> {
    public CursorLoader(Context ctx) {
        super(ctx);
    }

    protected abstract Cursor loadCursor();

    @Override
    public Cursor loadData()
    {
        return loadCursor();
    }
}
