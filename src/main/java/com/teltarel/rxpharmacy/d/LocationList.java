/*
 * Mutable pair of a location list and a current location. Both start null, and nothing links the
 * current location to an entry in the list.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

public class LocationList {
    private ArrayList<Location> locations;
    private Location currentLocation;

    public ArrayList<Location> getLocations()
    {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations)
    {
        this.locations = locations;
    }

    public Location getCurrentLocation()
    {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation)
    {
        this.currentLocation = currentLocation;
    }
}
