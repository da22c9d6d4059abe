/*
 * Pharmacy row read from a cursor: the id plus two colour integers held as boxed values. The
 * locations list is separate state, null until setLocations. SettingsQueries.getPharmacy calls
 * setLocations only when allExtras is true.
 */
package com.teltarel.rxpharmacy.d;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * One row of the Pharmacy table; a colour is null when the row has none. The locations are
 * attached by SettingsQueries.
 */
public class Pharmacy {
    private String pharmacyId;
    private Integer primaryColor;
    private Integer secondaryColor;
    private ArrayList<Location> locations;

    public Pharmacy(Cursor c) {
        this.pharmacyId = c.getString(c.getColumnIndexOrThrow("PharmacyId"));
        int primaryColorIndex = c.getColumnIndexOrThrow("PrimaryColor");
        // isNull is checked first because getInt gives 0 for a NULL column in SQLite cursors,
        // which would look the same as a stored colour of 0.
        this.primaryColor = c.isNull(primaryColorIndex) ? null : c.getInt(primaryColorIndex);
        int secondaryColorIndex = c.getColumnIndexOrThrow("SecondaryColor");
        this.secondaryColor = c.isNull(secondaryColorIndex) ? null : c.getInt(secondaryColorIndex);
    }

    public String getPharmacyId()
    {
        return pharmacyId;
    }

    public Integer getPrimaryColor()
    {
        return primaryColor;
    }

    public Integer getSecondaryColor()
    {
        return secondaryColor;
    }

    public ArrayList<Location> getLocations()
    {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations)
    {
        this.locations = locations;
    }
}
