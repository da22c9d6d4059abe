/*
 * Mutable bundle of a Pharmacy, a RefillGroup, a current Location, a list of locations and a list
 * of option strings, gathered into one object. Every field stays null until its setter runs. The
 * lists are stored as given, so later changes by the caller show through.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

public class GuestRefill {
    private Pharmacy pharmacy;
    private RefillGroup refillGroup;
    /**
     * Stored on its own; nothing here checks that it is one of the entries in locations.
     */
    private Location currentLocation;
    private ArrayList<Location> locations;
    private ArrayList<String> refillOptions;

    public Pharmacy getPharmacy()
    {
        return pharmacy;
    }

    public void setPharmacy(Pharmacy pharmacy)
    {
        this.pharmacy = pharmacy;
    }

    public RefillGroup getRefillGroup()
    {
        return refillGroup;
    }

    public void setRefillGroup(RefillGroup refillGroup)
    {
        this.refillGroup = refillGroup;
    }

    public Location getCurrentLocation()
    {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation)
    {
        this.currentLocation = currentLocation;
    }

    public ArrayList<Location> getLocations()
    {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations)
    {
        this.locations = locations;
    }

    public ArrayList<String> getRefillOptions()
    {
        return refillOptions;
    }

    public void setRefillOptions(ArrayList<String> refillOptions)
    {
        this.refillOptions = refillOptions;
    }
}
