/*
 * Reads the OrderId and Status columns of the cursor's current row; the AccountId and Placed
 * columns of OrderHistory are not kept.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

/**
 * One row of the OrderHistory table.
 */
public class OrderHistoryDetails {
    private String orderId;
    private String status;

    public OrderHistoryDetails(Cursor c) {
        this.orderId = c.getString(c.getColumnIndexOrThrow("OrderId"));
        this.status = c.getString(c.getColumnIndexOrThrow("Status"));
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getStatus()
    {
        return status;
    }
}
