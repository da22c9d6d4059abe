/*
 * Loads nothing for the caller: it always delivers null and instead copies the current pharmacy's
 * primary and secondary colors into AppPreferences as a side effect of loading. notifyChanged
 * signals the same URI that getContentUri returns.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.common.AppPreferences;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.SettingsQueries;

public class ColorLoader extends BaseLoader<Void> {
    private static final Uri contentUri = Uri.parse("content://loader.example/color");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public ColorLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public Void loadData()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // With no current pharmacy the stored colors keep their previous values.
        if (ph == null)
            return null;
        AppPreferences.getInstance().setPrimaryColor(ph.getPrimaryColor());
        AppPreferences.getInstance().setSecondaryColor(ph.getSecondaryColor());
        return null;
    }
}
