/*
 * Row of the Medication table linking a medication id to an account and a profile by their ids,
 * and it round-trips through a cursor and ContentValues. The Profile object is separate state set
 * later, and toContentValues never writes it.
 */
package com.teltarel.rxpharmacy.d;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the Medication table. The profile is attached by PharmacyQueries.
 */
public class Medication {
    private String medicationId;
    private String accountId;
    private String profileId;
    /**
     * Stays null until setProfile is called; nothing here checks that its id matches profileId.
     */
    private Profile profile;

    public Medication(String medicationId, String accountId, String profileId) {
        this.medicationId = medicationId;
        this.accountId = accountId;
        this.profileId = profileId;
    }

    public Medication(Cursor c) {
        this.medicationId = c.getString(c.getColumnIndexOrThrow("MedicationId"));
        this.accountId = c.getString(c.getColumnIndexOrThrow("AccountId"));
        this.profileId = c.getString(c.getColumnIndexOrThrow("ProfileId"));
    }

    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("MedicationId", medicationId);
        values.put("AccountId", accountId);
        values.put("ProfileId", profileId);
        return values;
    }

    public String getMedicationId()
    {
        return medicationId;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }
}
