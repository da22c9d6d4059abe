/*
 * Wraps a single Medication, set once in the constructor and never replaced.
 */
package com.teltarel.rxpharmacy.d;

/**
 * A refill of one medication.
 */
public class Refill {
    private Medication medication;

    public Refill(Medication medication) {
        this.medication = medication;
    }

    public Medication getMedication()
    {
        return medication;
    }
}
