/*
 * Returns the current pharmacy's promotions as read by SettingsQueries.getPromotions.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.d.Promotion;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.SettingsQueries;

import java.util.ArrayList;

public class PromotionListLoader extends BaseLoader<ArrayList<Promotion>> {
    private static final Uri contentUri =
        Uri.parse("content://loader.example/promotion_list");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public PromotionListLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public ArrayList<Promotion> loadData()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // Returns null, not an empty list, when no current pharmacy is stored. This lets the
        // consumer tell having no pharmacy apart from a pharmacy without promotions.
        if (ph == null)
            return null;
        return SettingsQueries.getPromotions(db, ph);
    }
}
