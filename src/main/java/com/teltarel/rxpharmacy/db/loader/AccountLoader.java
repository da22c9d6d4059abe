/*
 * Loads the single stored Account from the app's readable database through
 * PharmacyQueries.getAccount, delivering null when none is stored. The static notifyChanged
 * signals the URI this loader reports, so code that saves the account can call it afterwards.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;

public class AccountLoader extends BaseLoader<Account> {
    private static final Uri contentUri = Uri.parse("content://loader.example/account");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public AccountLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public Account loadData()
    {
        return PharmacyQueries.getAccount(
            DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase()
        );
    }
}
