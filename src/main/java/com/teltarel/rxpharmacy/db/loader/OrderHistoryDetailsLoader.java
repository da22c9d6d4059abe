/*
 * Returns the details of one order, looked up by the order id fixed at construction, straight from
 * OrderHistoryQueries.getOrderDetails. The result may be whatever that query yields, including
 * null.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.OrderHistoryDetails;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.OrderHistoryQueries;

public class OrderHistoryDetailsLoader extends BaseLoader<OrderHistoryDetails> {
    /**
     * Change notifications match on this exact URI string, so notifyChanged and getContentUri must
     * both use this constant.
     */
    private static final Uri contentUri = Uri.parse("content://loader.example/orderHistoryDetails");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    private final String orderId;

    public OrderHistoryDetailsLoader(Context ctx, String orderId) {
        super(ctx);
        this.orderId = orderId;
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public OrderHistoryDetails loadData()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        return OrderHistoryQueries.getOrderDetails(db, orderId);
    }
}
