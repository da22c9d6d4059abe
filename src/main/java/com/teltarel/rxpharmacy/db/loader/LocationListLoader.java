/*
 * Returns a LocationList holding all locations of the current pharmacy and which of them is
 * current.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Location;
import com.teltarel.rxpharmacy.d.LocationList;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.SettingsQueries;

import java.util.ArrayList;

public class LocationListLoader extends BaseLoader<LocationList> {
    private static final Uri contentUri = Uri.parse("content://loader.example/location_list");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public LocationListLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public LocationList loadData()
    {
        LocationList ret = new LocationList();
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Pharmacy ph = SettingsQueries.getCurrentPharmacy(db);
        // Unlike the other pharmacy loaders, this one does not stop early when there is no current
        // pharmacy. A null pharmacy is passed straight to both SettingsQueries calls.
        ArrayList<Location> locations = SettingsQueries.getLocations(db, ph);
        Location currentLocation = SettingsQueries.getCurrentLocation(db, ph);
        ret.setLocations(locations);
        ret.setCurrentLocation(currentLocation);
        // A LocationList is returned on every load, so an empty state shows up in its fields
        // rather than as a null result.
        return ret;
    }
}
