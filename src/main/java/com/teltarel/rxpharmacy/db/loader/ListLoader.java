/*
 * Subclasses supply a refill group, the medications to take from it, and the refills; loadData
 * concatenates these into the one list a screen shows.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;

import com.teltarel.rxpharmacy.d.Medication;
import com.teltarel.rxpharmacy.d.Refill;
import com.teltarel.rxpharmacy.d.RefillGroup;

import java.util.ArrayList;

/**
 * Loads one list: the items taken from the refill source (none when it is null), then the refills.
 */
public abstract class ListLoader extends BaseLoader<ArrayList<Object>> {
    public ListLoader(Context ctx) {
        super(ctx);
    }

    protected abstract ArrayList<Refill> loadRefills();

    protected abstract RefillGroup loadRefillSource();

    protected abstract ArrayList<Medication> extractItems(RefillGroup source);

    @Override
    public ArrayList<Object> loadData()
    {
        // The list is typed as Object because it mixes Medication and Refill entries, so readers
        // must check each element's type.
        ArrayList<Object> ret = new ArrayList<>();
        RefillGroup source = loadRefillSource();
        if (source != null)
            ret.addAll(extractItems(source));
        ArrayList<Refill> refills = loadRefills();
        // A null refill list is skipped just like a null source, so the result is never null, only
        // possibly empty.
        if (refills != null)
            ret.addAll(refills);
        return ret;
    }
}
