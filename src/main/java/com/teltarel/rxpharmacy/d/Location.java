/*
 * Read-only id and display name of one Location row, filled only from a cursor that must select
 * the LocationId and Name columns.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

/**
 * One location of a pharmacy.
 */
public class Location {
    private String locationId;
    private String name;

    public Location(Cursor c) {
        this.locationId = c.getString(c.getColumnIndexOrThrow("LocationId"));
        this.name = c.getString(c.getColumnIndexOrThrow("Name"));
    }

    public String getLocationId()
    {
        return locationId;
    }

    public String getName()
    {
        return name;
    }
}
