/*
 * A single process-wide holder: whoever sets the group and refills shares them with readers such
 * as the guest refill loaders, through getInstance. Both fields start null. The setters keep the
 * given references, so later changes to a list are seen by every reader.
 */
package com.teltarel.rxpharmacy.refill.guest;

import com.teltarel.rxpharmacy.d.Refill;
import com.teltarel.rxpharmacy.d.RefillGroup;

import java.util.ArrayList;

/**
 * Holds the guest's refill group and refills in memory; nothing of a guest is stored.
 */
public class GuestRefillManager {
    private static final GuestRefillManager instance = new GuestRefillManager();

    private RefillGroup refillGroup;
    private ArrayList<Refill> refills;

    public static GuestRefillManager getInstance() {
        return instance;
    }

    public RefillGroup getRefillGroup()
    {
        return refillGroup;
    }

    public void setRefillGroup(RefillGroup refillGroup)
    {
        this.refillGroup = refillGroup;
    }

    public ArrayList<Refill> getRefills()
    {
        return refills;
    }

    public void setRefills(ArrayList<Refill> refills)
    {
        this.refills = refills;
    }
}
