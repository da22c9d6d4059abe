/*
 * Reads the Pharmacy table and the tables keyed to it by PharmacyId: Location, Coupon, Promotion
 * and RefillOption. Two private helpers look up a pharmacy either by id or by the IsCurrent flag.
 * queryForPharmacy binds the pharmacy's id as the only argument to a condition given by the
 * caller. Each public method reads its cursor fully into model objects or strings and closes it in
 * a finally block.
 */
package com.teltarel.rxpharmacy.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teltarel.rxpharmacy.d.Location;
import com.teltarel.rxpharmacy.d.Pharmacy;
import com.teltarel.rxpharmacy.d.Promotion;

import java.util.ArrayList;

/**
 * Static queries over the pharmacy and what belongs to it. A null pharmacy gives null.
 */
public class SettingsQueries {
    private static Cursor queryForPharmacy(SQLiteDatabase db, String table, String where, Pharmacy ph)
    {
        // The where text must contain exactly one ? mark, which receives the pharmacy id. Callers
        // check for a null pharmacy first, since ph.getPharmacyId() would otherwise throw.
        return db.query(table, null, where, new String[] { ph.getPharmacyId() }, null, null, null);
    }

    private static Pharmacy readPharmacy(SQLiteDatabase db, String where, String[] args)
    {
        Pharmacy ph = null;
        Cursor c = db.query("Pharmacy", null, where, args, null, null, null);
        try {
            // Only the first matching row is read; when several rows have IsCurrent = 1, which one
            // comes first is not fixed, because no order is given.
            if (c.moveToNext())
                ph = new Pharmacy(c);
        }
        finally {
            c.close();
        }
        return ph;
    }

    private static ArrayList<String> getStrings(SQLiteDatabase db, String table, String column, Pharmacy ph)
    {
        if (ph == null)
            return null;
        // The caller picks the table and the one column to keep, for example Coupon with Code or
        // RefillOption with Name.
        ArrayList<String> ret = new ArrayList<>();
        Cursor c = queryForPharmacy(db, table, "PharmacyId = ?", ph);
        try {
            while (c.moveToNext())
                ret.add(c.getString(c.getColumnIndexOrThrow(column)));
        }
        finally {
            c.close();
        }
        return ret;
    }

    /**
     * allExtras also attaches the pharmacy's locations. Returns null when the id is empty or no
     * row matches.
     */
    public static Pharmacy getPharmacy(SQLiteDatabase db, String id, boolean allExtras)
    {
        if (TextUtils.isEmpty(id))
            return null;
        Pharmacy ph = readPharmacy(db, "PharmacyId = ?", new String[] { id });
        // Locations load only when the pharmacy exists and allExtras is true; otherwise
        // getLocations on the result stays null.
        if (ph != null && allExtras)
            ph.setLocations(getLocations(db, ph));
        return ph;
    }

    public static Pharmacy getCurrentPharmacy(SQLiteDatabase db)
    {
        // Returns null when no row has IsCurrent = 1, and attaches no locations, unlike
        // getPharmacy with allExtras set.
        return readPharmacy(db, "IsCurrent = 1", null);
    }

    public static ArrayList<Location> getLocations(SQLiteDatabase db, Pharmacy ph)
    {
        if (ph == null)
            return null;
        ArrayList<Location> ret = new ArrayList<>();
        Cursor c = queryForPharmacy(db, "Location", "PharmacyId = ?", ph);
        try {
            while (c.moveToNext())
                ret.add(new Location(c));
        }
        finally {
            c.close();
        }
        return ret;
    }

    public static Location getCurrentLocation(SQLiteDatabase db, Pharmacy ph)
    {
        if (ph == null)
            return null;
        Location ret = null;
        // Narrows the pharmacy's locations to the one flagged current; the result is null when
        // none is flagged.
        Cursor c = queryForPharmacy(db, "Location", "PharmacyId = ? AND IsCurrent = 1", ph);
        try {
            if (c.moveToNext())
                ret = new Location(c);
        }
        finally {
            c.close();
        }
        return ret;
    }

    /**
     * The codes of the pharmacy's coupons.
     */
    public static ArrayList<String> getCoupons(SQLiteDatabase db, Pharmacy ph)
    {
        return getStrings(db, "Coupon", "Code", ph);
    }

    public static ArrayList<Promotion> getPromotions(SQLiteDatabase db, Pharmacy ph)
    {
        if (ph == null)
            return null;
        ArrayList<Promotion> ret = new ArrayList<>();
        Cursor c = queryForPharmacy(db, "Promotion", "PharmacyId = ?", ph);
        try {
            while (c.moveToNext())
                ret.add(new Promotion(c));
        }
        finally {
            c.close();
        }
        return ret;
    }

    /**
     * The names of the pharmacy's refill options.
     */
    public static ArrayList<String> getRefillOptions(SQLiteDatabase db, Pharmacy ph)
    {
        return getStrings(db, "RefillOption", "Name", ph);
    }
}
