/*
 * Turns the stored account row and the current pharmacy row, read through the shared
 * DatabaseHelper, into the model objects the screens use. notifyChanged signals a change on the
 * same URI that getContentUri reports, for code that alters these rows to call.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;
import com.teltarel.rxpharmacy.db.SettingsQueries;
import com.teltarel.rxpharmacy.model.User;
import com.teltarel.rxpharmacy.model.UserData;

/**
 * Loads the stored account as a User (null for a guest) and the current pharmacy (null when none).
 */
public class UserLoader extends BaseLoader<UserData> {
    private static final Uri contentUri = Uri.parse("content://loader.example/user");

    public static void notifyChanged(Context ctx) {
        // The null observer means no registered observer is left out when the change is
        // dispatched.
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public UserLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public UserData loadData()
    {
        // The helper is always obtained here with the application context, so the shared instance
        // is not built from a short-lived context.
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Account account = PharmacyQueries.getAccount(db);
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // Only the email and token are copied into the User; the account id is dropped.
        User user = (account == null) ? null : new User(account.getEmail(), account.getToken());
        // The stored Pharmacy and the model Pharmacy share a simple name, hence the fully
        // qualified name here; only the id is carried over.
        com.teltarel.rxpharmacy.model.Pharmacy pharmacy =
            (ph == null) ? null : new com.teltarel.rxpharmacy.model.Pharmacy(ph.getPharmacyId());
        return new UserData(user, pharmacy);
    }
}
