/*
 * Returns a Coupon holding the coupons of the current pharmacy, read from the readable database.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Coupon;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.SettingsQueries;

public class CouponLoader extends BaseLoader<Coupon> {
    private static final Uri contentUri = Uri.parse("content://loader.example/coupon");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public CouponLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public Coupon loadData()
    {
        Coupon ret = new Coupon();
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // Never returns null. With no current pharmacy the result is a fresh Coupon whose coupon
        // list was never set.
        if (ph == null)
            return ret;
        ret.setCoupons(SettingsQueries.getCoupons(db, ph));
        return ret;
    }
}
