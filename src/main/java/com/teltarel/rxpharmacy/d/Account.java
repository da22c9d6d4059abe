/*
 * Value object for one stored account, built either from fields or from the cursor's current row.
 * It turns back into ContentValues under the same column names for insert or update.
 */
package com.teltarel.rxpharmacy.d;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The signed-in account: one row of the Account table.
 */
public class Account {
    private String accountId;
    private String email;
    private String token;

    public Account(String accountId, String email, String token) {
        this.accountId = accountId;
        this.email = email;
        this.token = token;
    }

    public Account(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must select AccountId, Email and Token.
        this.accountId = c.getString(c.getColumnIndexOrThrow("AccountId"));
        this.email = c.getString(c.getColumnIndexOrThrow("Email"));
        this.token = c.getString(c.getColumnIndexOrThrow("Token"));
    }

    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("AccountId", accountId);
        values.put("Email", email);
        values.put("Token", token);
        return values;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public String getEmail()
    {
        return email;
    }

    public String getToken()
    {
        return token;
    }
}
