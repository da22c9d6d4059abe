/*
 * Reads and writes the Account, Address, Medication and Profile tables through static helpers.
 * Each helper takes the database handle from its caller. Reads walk a Cursor, build a model object
 * from each row, and close the cursor in a finally block. Profile reads also load the profile's
 * conversations, and some also load its pharmacy. Medication reads attach the owning profile, so
 * one read can issue many further queries while the outer cursor is still open. Saves pass each
 * object's content values to TableUpdater, selected by its row id. Deleting a profile also clears
 * that profile's conversations.
 */
package com.teltarel.rxpharmacy.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.Address;
import com.teltarel.rxpharmacy.d.Medication;
import com.teltarel.rxpharmacy.d.Profile;

import java.util.ArrayList;
import java.util.HashMap;

public class PharmacyQueries {
    /**
     * Returns null for a null profile or for one whose id is empty, so callers see both cases as
     * no profile. Otherwise it loads that profile's conversations by id, sets them on the same
     * object and returns it.
     */
    private static Profile attachProfileExtras(SQLiteDatabase db, Profile profile)
    {
        if (profile == null)
            return null;
        String profileId = profile.getProfileId();
        if (TextUtils.isEmpty(profileId))
            return null;
        profile.setConversations(ConversationQueries.getProfileConversations(db, profileId));
        return profile;
    }

    /**
     * Builds a Medication from the current row and then runs a separate Profile query for its
     * profile id, with allExtras false, so each row costs at least one more query. An empty
     * profile id makes getProfile return null, which is then set as the medication's profile.
     */
    private static Medication readMedication(SQLiteDatabase db, Cursor c)
    {
        Medication med = new Medication(c);
        Profile profile = getProfile(db, med.getProfileId(), false);
        med.setProfile(profile);
        return med;
    }

    /**
     * Builds a Profile from the current row and looks up its pharmacy by the row's pharmacy id,
     * passing false to that lookup. Conversations are not attached here; attachProfileExtras does
     * that.
     */
    private static Profile readProfile(SQLiteDatabase db, Cursor c)
    {
        Profile profile = new Profile(c);
        profile.setPharmacy(SettingsQueries.getPharmacy(db, profile.getPharmacyId(), false));
        return profile;
    }

    public static void deleteAccounts(SQLiteDatabase db)
    {
        // A null where clause makes SQLiteDatabase.delete remove every row in the table.
        db.delete("Account", null, null);
    }

    public static void deleteAddresses(SQLiteDatabase db)
    {
        db.delete("Address", null, null);
    }

    /**
     * The account id is bound as a selection argument, so only this account's addresses go and
     * other accounts' rows are untouched. The Medication and Profile variants below follow the
     * same pattern.
     */
    public static void deleteAddressesForAccount(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return;
        db.delete(
            "Address",
            "AccountId = ?",
                new String[] {
                    account.getAccountId()
                }
        );
    }

    public static void deleteMedications(SQLiteDatabase db)
    {
        db.delete("Medication", null, null);
    }

    public static void deleteMedicationsForAccount(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return;
        db.delete(
                "Medication",
                "AccountId = ?",
                new String[] {
                        account.getAccountId()
                }
        );
    }

    public static void deleteProfiles(SQLiteDatabase db)
    {
        db.delete("Profile", null, null);
    }

    public static void deleteProfilesForAccount(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return;
        db.delete(
                "Profile",
                "AccountId = ?",
                new String[] {
                        account.getAccountId()
                }
        );
    }

    public static void deleteMedication(SQLiteDatabase db, String id)
    {
        // A null or empty id returns before the table is touched. An id that matches nothing
        // deletes zero rows without an error.
        if (TextUtils.isEmpty(id))
            return;
        db.delete(
            "Medication",
            "MedicationId = ?",
            new String[] {
                id
            }
        );
    }

    /**
     * Returns true only when exactly one Profile row was removed. An empty id, zero or several
     * matched rows, or an SQLException all give false.
     */
    public static boolean deleteProfile(SQLiteDatabase db, String id)
    {
        if (TextUtils.isEmpty(id))
            return false;
        boolean deleted = false;
        try {
            int rows = db.delete(
                    "Profile",
                    "ProfileId = ?", new String[]{
                            id
                    }
            );
            // Conversations for the id are deleted even when no profile row matched. If this call
            // throws SQLException, deleted stays false even though the profile row is already
            // gone, because the rows check comes after it.
            ConversationQueries.deleteForProfile(db, id);
            if (rows == 1)
                deleted = true;
        }
        catch (SQLException e) {
            // A failed delete is reported as false.
        }
        return deleted;
    }

    /**
     * Builds the Account from the first row only, or returns null when the table is empty; any
     * further rows are ignored.
     */
    public static Account getAccount(SQLiteDatabase db)
    {
        Account account = null;
        Cursor c = null;
        try {
            c = db.rawQuery(
                    "SELECT * FROM Account",
                    null
            );
            if (c.moveToNext())
                account = new Account(c);
        }
        finally {
            if (c != null)
                c.close();
        }
        return account;
    }

    /**
     * Returns null, not an empty list, for a null account or an empty account id. It returns an
     * empty list when the account simply has no addresses, so callers must handle both cases.
     */
    public static ArrayList<Address> getAddresses(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return null;
        String accountId = account.getAccountId();
        if (TextUtils.isEmpty(accountId))
            return null;
        ArrayList<Address> addresses = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(
                    "Address",
                    null,
                    "AccountId = ?",
                    new String[] {
                            accountId
                    },
                    null,
                    null,
                    null
            );
            while (c.moveToNext())
                addresses.add(new Address(c));
        }
        finally {
            if (c != null)
                c.close();
        }
        return addresses;
    }

    /**
     * Groups the account's medications into lists keyed by profile id, keeping cursor order within
     * each list. For example, rows for profiles P1, P2, P1 give {P1: [first, third], P2:
     * [second]}. A null account or an empty account id returns null rather than an empty map.
     */
    public static HashMap<String, ArrayList<Medication>> getMedicationsByAccount(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return null;
        String accountId = account.getAccountId();
        if (TextUtils.isEmpty(accountId))
            return null;
        HashMap<String, ArrayList<Medication>> map = new HashMap<>();
        Cursor c = null;
        try {
            c = db.query(
                "Medication",
                null,
                "AccountId = ?",
                new String[] {
                    accountId
                },
                null,
                null,
                null
            );
            while (c.moveToNext()) {
                Medication med = readMedication(db, c);
                String profileId = med.getProfileId();
                // Medications with no profile id cannot be keyed, so they are left out of the
                // result.
                if (TextUtils.isEmpty(profileId))
                    continue;
                ArrayList<Medication> list = map.get(profileId);
                if (list == null)
                    list = new ArrayList<>();
                list.add(med);
                // Storing the list matters only when it was just created for the profile's first
                // medication; for later rows it re-stores the same list.
                map.put(profileId, list);
            }
        }
        finally {
            if (c != null)
                c.close();
        }
        return map;
    }

    /**
     * allExtras decides only whether the pharmacy is loaded; conversations are attached either
     * way. The result is null for an empty id, for no matching row, or for a row whose profile id
     * is empty.
     */
    public static Profile getProfile(SQLiteDatabase db, String id, boolean allExtras)
    {
        if (TextUtils.isEmpty(id))
            return null;
        Profile profile = null;
        Cursor c = null;
        try {
            c = db.query(
                "Profile",
                null,
                "ProfileId = ?",
                new String[] {
                    id
                },
                null,
                null,
                null
            );
            if (c.moveToNext())
                profile = (allExtras ? readProfile(db, c) : new Profile(c));
            // Runs even when no row matched, because attachProfileExtras returns null for a null
            // profile.
            profile = attachProfileExtras(db, profile);
        }
        finally {
            if (c != null)
                c.close();
        }
        return profile;
    }

    /**
     * Every row gets both its pharmacy and its conversations, which costs two extra lookups per
     * profile. A null account or an empty account id returns null instead of an empty list.
     */
    public static ArrayList<Profile> getProfiles(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return null;
        String accountId = account.getAccountId();
        if (TextUtils.isEmpty(accountId))
            return null;
        ArrayList<Profile> profiles = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(
                "Profile",
                null,
                "AccountId = ?",
                new String[] {
                    accountId
                },
                null,
                null,
                null
            );
            while (c.moveToNext()) {
                Profile profile = attachProfileExtras(db, readProfile(db, c));
                // Rows whose profile id is empty come back null from attachProfileExtras and are
                // skipped, not added as nulls.
                if (profile == null)
                    continue;
                profiles.add(profile);
            }
        }
        finally {
            if (c != null)
                c.close();
        }
        return profiles;
    }

    /**
     * Each delete runs as its own statement. If one throws, the tables before it are already empty
     * and the later ones are untouched.
     */
    public static void clearAll(SQLiteDatabase db)
    {
        deleteAccounts(db);
        deleteProfiles(db);
        deleteMedications(db);
        deleteAddresses(db);
        ConversationQueries.deleteAll(db);
    }

    public static void saveAccount(SQLiteDatabase db, Account account)
    {
        if (account == null)
            return;
        // Only one account row is kept.
        db.delete(
            "Account",
            "NOT AccountId = ?",
            new String[] {
                account.getAccountId()
            }
        );
        // The write is selected by the same AccountId that the delete above kept, using the
        // account's content values.
        TableUpdater.update(
            db,
            "Account",
            account.toContentValues(),
            "AccountId = ?",
            new String[] {
                account.getAccountId()
            }
        );
    }

    public static void saveAddress(SQLiteDatabase db, Address address)
    {
        if (address == null)
            return;
        // A null address is ignored; otherwise the address row is written through TableUpdater,
        // selected by its AddressId.
        TableUpdater.update(
            db,
            "Address",
            address.toContentValues(),
            "AddressId = ?",
            new String[] {
                address.getAddressId()
            }
        );
    }

    public static void saveMedication(SQLiteDatabase db, Medication med)
    {
        if (med == null)
            return;
        // A null medication is ignored; otherwise the write is selected by MedicationId with the
        // medication's content values.
        TableUpdater.update(
            db,
            "Medication",
            med.toContentValues(),
            "MedicationId = ?",
            new String[] {
                med.getMedicationId()
            }
        );
    }

    public static void saveProfile(SQLiteDatabase db, Profile profile)
    {
        if (profile == null)
            return;
        // A null profile is ignored; otherwise the write is selected by ProfileId. Conversations
        // are not written here.
        TableUpdater.update(
            db,
            "Profile",
            profile.toContentValues(),
            "ProfileId = ?",
            new String[] {
                profile.getProfileId()
            }
        );
    }
}
