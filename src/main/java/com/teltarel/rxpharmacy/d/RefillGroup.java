/*
 * Holds the list of medications passed to the constructor by reference, so later changes by the
 * caller show through.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

/**
 * The medications chosen for one refill.
 */
public class RefillGroup {
    private ArrayList<Medication> medications;

    public RefillGroup(ArrayList<Medication> medications) {
        this.medications = medications;
    }

    public ArrayList<Medication> getMedications()
    {
        return medications;
    }
}
