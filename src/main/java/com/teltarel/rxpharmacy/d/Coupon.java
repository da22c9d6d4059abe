/*
 * Mutable wrapper around a list of strings, null until setCoupons is called; the list is kept by
 * reference.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

/**
 * The coupon codes of the current pharmacy.
 */
public class Coupon {
    private ArrayList<String> coupons;

    public ArrayList<String> getCoupons()
    {
        return coupons;
    }

    public void setCoupons(ArrayList<String> coupons)
    {
        this.coupons = coupons;
    }
}
