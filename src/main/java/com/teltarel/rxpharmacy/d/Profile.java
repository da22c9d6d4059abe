/*
 * Profile row linking a profile to an account and a pharmacy by id, and it round-trips through a
 * cursor and ContentValues. Two more fields hold objects attached after loading: a Pharmacy and a
 * list of messages. Both stay null until their setters run, and neither is ever written to the
 * table.
 */
package com.teltarel.rxpharmacy.d;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * A person of the account. The pharmacy and the conversations (the latest message of each) are
 * attached by PharmacyQueries.
 */
public class Profile {
    private String profileId;
    private String accountId;
    private String pharmacyId;
    /**
     * Meant to be the Pharmacy whose id is pharmacyId, but nothing here checks that.
     */
    private Pharmacy pharmacy;
    private ArrayList<Message> conversations;

    public Profile(String profileId, String accountId, String pharmacyId) {
        this.profileId = profileId;
        this.accountId = accountId;
        this.pharmacyId = pharmacyId;
    }

    public Profile(Cursor c) {
        this.profileId = c.getString(c.getColumnIndexOrThrow("ProfileId"));
        this.accountId = c.getString(c.getColumnIndexOrThrow("AccountId"));
        this.pharmacyId = c.getString(c.getColumnIndexOrThrow("PharmacyId"));
    }

    /**
     * Only the three id columns are written, matching the Profile table created in DatabaseHelper.
     */
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("ProfileId", profileId);
        values.put("AccountId", accountId);
        values.put("PharmacyId", pharmacyId);
        return values;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public String getPharmacyId()
    {
        return pharmacyId;
    }

    public Pharmacy getPharmacy()
    {
        return pharmacy;
    }

    public void setPharmacy(Pharmacy pharmacy)
    {
        this.pharmacy = pharmacy;
    }

    public ArrayList<Message> getConversations()
    {
        return conversations;
    }

    public void setConversations(ArrayList<Message> conversations)
    {
        this.conversations = conversations;
    }
}
