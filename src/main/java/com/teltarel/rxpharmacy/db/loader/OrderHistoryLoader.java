/*
 * Delivers a raw Cursor over the stored account's orders. It extends BaseLoader with a Cursor type
 * rather than CursorLoader.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.OrderHistoryQueries;
import com.teltarel.rxpharmacy.db.PharmacyQueries;

public class OrderHistoryLoader extends BaseLoader<Cursor> {
    private static final Uri contentUri = Uri.parse("content://loader.example/orderHistory");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public OrderHistoryLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public Cursor loadData()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        // The account is looked up again on every load. A null account, when none is stored, is
        // passed to queryOrders as it is.
        return OrderHistoryQueries.queryOrders(db, PharmacyQueries.getAccount(db));
    }
}
