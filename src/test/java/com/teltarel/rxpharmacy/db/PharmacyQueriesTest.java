/*
 * Exercises PharmacyQueries directly against the test database. It covers saving and replacing the
 * single stored account, scoping addresses, profiles and medications to their account, and exactly
 * which rows each delete removes. saveTwoAccounts gives accounts a1 and a2 one profile,
 * medication, address and message each, all under pharmacy p1. Pharmacy rows themselves are
 * inserted raw.
 */
package com.teltarel.rxpharmacy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.teltarel.rxpharmacy.AppTest;
import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.Address;
import com.teltarel.rxpharmacy.d.Medication;
import com.teltarel.rxpharmacy.d.Profile;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class PharmacyQueriesTest extends AppTest {
    /**
     * mine and other carry the ids a1 and a2 that saveTwoAccounts uses, so queries taking an
     * Account find those rows even when no Account row was saved.
     */
    private final Account mine = new Account("a1", "ann@example.com", "t1");
    private final Account other = new Account("a2", "bob@example.com", "t2");

    private long count(String table) {
        // Counts the rows of a whole table, to check how many rows a save or delete left.
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /** Two accounts, each with a profile, a medication, an address and a message. */
    private void saveTwoAccounts() {
        for (String n : new String[] { "1", "2" }) {
            PharmacyQueries.saveProfile(db, new Profile("pr" + n, "a" + n, "p1"));
            PharmacyQueries.saveMedication(db, new Medication("md" + n, "a" + n, "pr" + n));
            PharmacyQueries.saveAddress(db, new Address("ad" + n, "a" + n));
            // Messages are inserted raw: message n sits in conversation cn of profile prn.
            insert("Message", "MessageId", "m" + n, "ConversationId", "c" + n, "ProfileId", "pr" + n, "Sent", 1);
        }
    }

    @Test
    public void keepsOnlyTheAccountSavedLast() {
        PharmacyQueries.saveAccount(db, mine);
        // Saving a1 again with a new email replaces its row. Saving a2 then replaces a1 as well,
        // and the test expects a single Account row afterwards.
        PharmacyQueries.saveAccount(db, new Account("a1", "new@example.com", "t1"));
        assertEquals("new@example.com", PharmacyQueries.getAccount(db).getEmail());
        PharmacyQueries.saveAccount(db, other);
        assertEquals("a2", PharmacyQueries.getAccount(db).getAccountId());
        assertEquals(1, count("Account"));
    }

    @Test
    public void addressesBelongToTheirAccount() {
        saveTwoAccounts();
        assertEquals("ad1", PharmacyQueries.getAddresses(db, mine).get(0).getAddressId());
        assertEquals(1, PharmacyQueries.getAddresses(db, mine).size());
        PharmacyQueries.deleteAddressesForAccount(db, mine);
        assertTrue(PharmacyQueries.getAddresses(db, mine).isEmpty());
        assertEquals(1, PharmacyQueries.getAddresses(db, other).size());
        // A null account and an account with an empty id both give null rather than an empty list,
        // so callers must handle null.
        assertNull(PharmacyQueries.getAddresses(db, null));
        assertNull(PharmacyQueries.getAddresses(db, new Account("", null, null)));
    }

    @Test
    public void profilesCarryPharmacyAndConversations() {
        insert("Pharmacy", "PharmacyId", "p1", "IsCurrent", 1);
        saveTwoAccounts();
        // pr3 names pharmacy "gone", which has no Pharmacy row, so its pharmacy comes back null.
        // md3 gives pr1 a second medication, and md4 gives pr3 one.
        PharmacyQueries.saveProfile(db, new Profile("pr3", "a1", "gone"));
        PharmacyQueries.saveMedication(db, new Medication("md3", "a1", "pr1"));
        PharmacyQueries.saveMedication(db, new Medication("md4", "a1", "pr3"));

        ArrayList<Profile> profiles = PharmacyQueries.getProfiles(db, mine);
        // Only a1's profiles are returned, pr1 then pr3; pr2 belongs to a2. pr1 carries
        // conversation c1 through its message m1.
        assertEquals(2, profiles.size());
        assertEquals("p1", profiles.get(0).getPharmacy().getPharmacyId());
        assertEquals("c1", profiles.get(0).getConversations().get(0).getConversationId());
        assertNull(profiles.get(1).getPharmacy());
        // The flag decides whether the pharmacy is attached: true fills it and false leaves it
        // null. An unknown id gives null.
        Profile one = PharmacyQueries.getProfile(db, "pr1", true);
        assertEquals("p1", one.getPharmacy().getPharmacyId());
        assertEquals(1, one.getConversations().size());
        assertNull(PharmacyQueries.getProfile(db, "pr1", false).getPharmacy());
        assertNull(PharmacyQueries.getProfile(db, "missing", true));

        // Medications are grouped by profile id: pr1 holds md1 and md3, and pr3 holds md4. a2's
        // md2 is excluded, which leaves two keys.
        HashMap<String, ArrayList<Medication>> meds = PharmacyQueries.getMedicationsByAccount(db, mine);
        assertEquals(2, meds.size());
        assertEquals(2, meds.get("pr1").size());
        assertEquals("pr3", meds.get("pr3").get(0).getProfile().getProfileId());
    }

    @Test
    public void deletesRemoveOnlyWhatTheyName() {
        PharmacyQueries.saveAccount(db, mine);
        insert("Pharmacy", "PharmacyId", "p1", "IsCurrent", 1);
        saveTwoAccounts();
        PharmacyQueries.deleteMedication(db, "md1");
        assertEquals(1, count("Medication"));
        // deleteProfile reports whether a row went: true the first time, false for the now-missing
        // pr1. It also removed pr1's message m1, leaving m2.
        assertTrue(PharmacyQueries.deleteProfile(db, "pr1"));
        assertFalse(PharmacyQueries.deleteProfile(db, "pr1"));
        assertEquals(1, count("Message"));

        // These remove a1's remaining medications (none are left after md1) and a2's profile pr2.
        // md2 survives because only a1's medications were targeted.
        PharmacyQueries.deleteMedicationsForAccount(db, mine);
        PharmacyQueries.deleteProfilesForAccount(db, other);
        assertEquals(1, count("Medication"));
        assertEquals(0, count("Profile"));

        // clearAll empties the account-related tables but keeps pharmacy p1.
        PharmacyQueries.clearAll(db);
        for (String table : new String[] { "Account", "Profile", "Medication", "Address", "Message" })
            assertEquals(table, 0, count(table));
        assertEquals(1, count("Pharmacy"));
    }
}
