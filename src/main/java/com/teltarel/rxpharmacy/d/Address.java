/*
 * Pairs an address id with the id of its owning account. It is read from a cursor row or written
 * back as ContentValues keyed by the Address table's column names.
 */
package com.teltarel.rxpharmacy.d;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the Address table, owned by an account.
 */
public class Address {
    private String addressId;
    private String accountId;

    public Address(String addressId, String accountId) {
        this.addressId = addressId;
        this.accountId = accountId;
    }

    public Address(Cursor c) {
        // Both columns must be in the cursor; a missing one throws instead of leaving the field
        // null.
        this.addressId = c.getString(c.getColumnIndexOrThrow("AddressId"));
        this.accountId = c.getString(c.getColumnIndexOrThrow("AccountId"));
    }

    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("AddressId", addressId);
        values.put("AccountId", accountId);
        return values;
    }

    public String getAddressId()
    {
        return addressId;
    }
}
