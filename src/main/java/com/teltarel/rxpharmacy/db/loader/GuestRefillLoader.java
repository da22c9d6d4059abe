/*
 * Assembles guest refill data: the current pharmacy, the refill group held by GuestRefillManager,
 * and that pharmacy's current location, locations and refill options from SettingsQueries.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.GuestRefill;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.SettingsQueries;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

public class GuestRefillLoader extends BaseLoader<GuestRefill> {
    private static final Uri contentUri = Uri.parse("content://loader.example/guest_refill");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
        // Also signals GuestRefillConfirmationLoader, so one change notification here refreshes
        // both loaders.
        GuestRefillConfirmationLoader.notifyChanged(ctx);
    }

    public GuestRefillLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public GuestRefill loadData()
    {
        GuestRefill ret = new GuestRefill();
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // With no current pharmacy an empty GuestRefill is returned, and the refill group is not
        // read either.
        if (ph == null)
            return ret;
        ret.setPharmacy(ph);
        ret.setRefillGroup(GuestRefillManager.getInstance().getRefillGroup());
        ret.setCurrentLocation(SettingsQueries.getCurrentLocation(db, ph));
        ret.setLocations(SettingsQueries.getLocations(db, ph));
        ret.setRefillOptions(SettingsQueries.getRefillOptions(db, ph));
        return ret;
    }
}
