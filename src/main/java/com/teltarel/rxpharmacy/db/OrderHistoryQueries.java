/*
 * Static reads of the OrderHistory table. One returns an open cursor over an account's rows for
 * the caller to walk and close. The other reads a single order into an OrderHistoryDetails and
 * closes its own cursor.
 */
package com.teltarel.rxpharmacy.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.OrderHistoryDetails;

public class OrderHistoryQueries {
    /**
     * The account's orders, newest first, or null without an account. The caller closes the
     * cursor.
     */
    public static Cursor queryOrders(SQLiteDatabase db, Account account)
    {
        if (account == null || TextUtils.isEmpty(account.getAccountId()))
            return null;
        // Placed is an INTEGER column; in SQLite, NULL sorts lowest, so rows without a Placed
        // value come last in this descending order.
        return db.query("OrderHistory", null, "AccountId = ?", new String[] { account.getAccountId() },
            null, null, "Placed DESC");
    }

    /**
     * Returns null when the id is empty or no row matches.
     */
    public static OrderHistoryDetails getOrderDetails(SQLiteDatabase db, String orderId)
    {
        if (TextUtils.isEmpty(orderId))
            return null;
        OrderHistoryDetails ret = null;
        Cursor c = db.query("OrderHistory", null, "OrderId = ?", new String[] { orderId }, null, null, null);
        try {
            // OrderId is the primary key, so at most one row matches, and moveToNext decides
            // between a result and null.
            if (c.moveToNext())
                ret = new OrderHistoryDetails(c);
        }
        finally {
            c.close();
        }
        return ret;
    }
}
