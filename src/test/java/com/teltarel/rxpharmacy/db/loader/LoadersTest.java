/*
 * Drives each database-backed loader through AppTest's start and load helpers. Each is run first
 * with no account or pharmacy and then after signIn, checking what it delivers and when it
 * delivers null. Rows are inserted raw. saveMessages adds two conversations, only one of which
 * belongs to the signed-in account. GuestRefillManager is set directly for the guest refill
 * loaders.
 */
package com.teltarel.rxpharmacy.db.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.teltarel.rxpharmacy.AppTest;
import com.teltarel.rxpharmacy.common.AppPreferences;
import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.Conversation;
import com.teltarel.rxpharmacy.d.GuestRefill;
import com.teltarel.rxpharmacy.d.InboxBranch;
import com.teltarel.rxpharmacy.d.LocationList;
import com.teltarel.rxpharmacy.d.Medication;
import com.teltarel.rxpharmacy.d.NewsFeed;
import com.teltarel.rxpharmacy.d.NewsFilter;
import com.teltarel.rxpharmacy.d.Refill;
import com.teltarel.rxpharmacy.d.RefillGroup;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadersTest extends AppTest {
    /** Conversation c1 of profile pr1 (two messages) and c2 of pr2, another account's. */
    private void saveMessages() {
        // Sent orders the messages: in c1, m2 (3) is newer than m1 (1). c2 belongs to pr2, which
        // has no Profile row under account a1.
        insert("Message", "MessageId", "m1", "ConversationId", "c1", "ProfileId", "pr1", "Body", "first", "Sent", 1);
        insert("Message", "MessageId", "m2", "ConversationId", "c1", "ProfileId", "pr1", "Body", "second", "Sent", 3);
        insert("Message", "MessageId", "m3", "ConversationId", "c2", "ProfileId", "pr2", "Body", "other", "Sent", 2);
    }

    private static List<String> column(Cursor c, String name) {
        List<String> ret = new ArrayList<>();
        // Reading starts from the cursor's current position. A freshly delivered cursor sits
        // before its first row, so every row is read in query order.
        while (c.moveToNext())
            ret.add(c.getString(c.getColumnIndexOrThrow(name)));
        return ret;
    }

    @Test
    public void accountLoaderReloadsWhenNotified() throws Exception {
        // Before signIn the first delivery is null. The listener installed by start keeps
        // collecting, so the reload after notifyChanged shows up as a second entry.
        List<Account> delivered = start(new AccountLoader(ctx));
        assertNull(delivered.get(0));
        signIn();
        AccountLoader.notifyChanged(ctx);
        // Waiting for size 2 shows the loader reloaded on its own, with no new start call.
        await(() -> delivered.size() == 2);
        assertEquals("ann@example.com", delivered.get(1).getEmail());
    }

    @Test
    public void colorLoaderStoresTheCurrentPharmacysColours() throws Exception {
        // The first load runs with no current pharmacy and leaves the background colour null.
        // After signIn, the background colour ends up equal to p1's PrimaryColor value.
        load(new ColorLoader(ctx));
        assertNull(AppPreferences.getInstance().getBackgroundColor());
        signIn();
        load(new ColorLoader(ctx));
        assertEquals(Integer.valueOf(0xFF2E7D32), AppPreferences.getInstance().getBackgroundColor());
    }

    @Test
    public void conversationListLoaderListsTheStoredAccountsConversations() throws Exception {
        signIn();
        saveMessages();
        Cursor c = load(new ConversationListLoader(ctx, "a1"));
        // Only c1 is listed, once, through its latest message "second"; c2 lies outside account
        // a1.
        assertEquals(Arrays.asList("second"), column(c, "Body"));
        // An account id other than the stored account's gives a null cursor, not an empty one.
        assertNull(load(new ConversationListLoader(ctx, "a2")));
    }

    @Test
    public void conversationLoaderGivesTheLatestMessageAndItsProfile() throws Exception {
        signIn();
        saveMessages();
        Conversation conversation = load(new ConversationLoader(ctx, "c1"));
        // The message with the highest Sent, m2, is chosen.
        assertEquals("second", conversation.getMessage().getBody());
        assertEquals("pr1", conversation.getProfile().getProfileId());
        // An unknown conversation still yields a Conversation, only without a message.
        assertNull(load(new ConversationLoader(ctx, "none")).getMessage());
    }

    @Test
    public void messageListLoaderGivesTheMessagesOldestFirst() throws Exception {
        saveMessages();
        // Messages come in ascending Sent order, m1 (1) before m2 (3); m3 of c2 is left out.
        assertEquals(Arrays.asList("first", "second"), column(load(new MessageListLoader(ctx, "c1")), "Body"));
    }

    @Test
    public void inboxBranchLinkLoaderNarrowsToASingleProfile() throws Exception {
        signIn();
        saveMessages();
        // With a1 having a single profile, the branch names pr1 and its one conversation.
        InboxBranch branch = load(new InboxBranchLinkLoader(ctx));
        assertEquals("pr1", branch.getProfileId());
        assertEquals(1, branch.getConversations().size());
        // A second profile, pr3, on a1 removes the narrowing: the profile id becomes null and the
        // branch holds two conversations, c1 first.
        insert("Profile", "ProfileId", "pr3", "AccountId", "a1");
        branch = load(new InboxBranchLinkLoader(ctx));
        assertNull(branch.getProfileId());
        assertEquals("c1", branch.getConversations().get(0).getConversationId());
        assertEquals(2, branch.getConversations().size());
    }

    @Test
    public void pharmacyLoadersReadTheCurrentPharmacy() throws Exception {
        // With no current pharmacy, the coupons are null, the promotion list itself is null, and
        // the locations are null.
        assertNull(load(new CouponLoader(ctx)).getCoupons());
        assertNull(load(new PromotionListLoader(ctx)));
        assertNull(load(new LocationListLoader(ctx)).getLocations());
        signIn();
        insert("Coupon", "CouponId", "k1", "PharmacyId", "p1", "Code", "SAVE10");
        insert("Promotion", "PromotionId", "o1", "PharmacyId", "p1", "Title", "Flu shots");
        // o2 belongs to p9, not the current pharmacy, so p1's promotion is expected first.
        insert("Promotion", "PromotionId", "o2", "PharmacyId", "p9", "Title", "Elsewhere");
        assertEquals(Arrays.asList("SAVE10"), load(new CouponLoader(ctx)).getCoupons());
        assertEquals("Flu shots", load(new PromotionListLoader(ctx)).get(0).getTitle());
        LocationList locations = load(new LocationListLoader(ctx));
        assertEquals(2, locations.getLocations().size());
        // The current location is the one with IsCurrent 1, which is l2.
        assertEquals("Elm St", locations.getCurrentLocation().getName());
    }

    @Test
    public void guestRefillLoadersReadTheHeldRefillGroup() throws Exception {
        Medication med = new Medication("md1", null, null);
        RefillGroup group = new RefillGroup(new ArrayList<>(Arrays.asList(med)));
        Refill refill = new Refill(med);
        GuestRefillManager.getInstance().setRefillGroup(group);
        GuestRefillManager.getInstance().setRefills(new ArrayList<>(Arrays.asList(refill)));
        // The confirmation loader lists the group's medications and then the refills.
        assertEquals(Arrays.asList(med, refill), load(new GuestRefillConfirmationLoader(ctx)));
        // Even with a group held, GuestRefillLoader gives a null group while there is no current
        // pharmacy.
        assertNull(load(new GuestRefillLoader(ctx)).getRefillGroup());

        signIn();
        insert("RefillOption", "RefillOptionId", "r1", "PharmacyId", "p1", "Name", "Pick up");
        GuestRefill refillData = load(new GuestRefillLoader(ctx));
        // After signIn the loader combines the held group, the very same object, with p1, its two
        // locations, current l2, and p1's refill option names.
        assertEquals(group, refillData.getRefillGroup());
        assertEquals("p1", refillData.getPharmacy().getPharmacyId());
        assertEquals("Elm St", refillData.getCurrentLocation().getName());
        assertEquals(2, refillData.getLocations().size());
        assertEquals(Arrays.asList("Pick up"), refillData.getRefillOptions());

        // AppTest does not reset this singleton. Clearing both values here makes the confirmation
        // list empty, not null.
        GuestRefillManager.getInstance().setRefillGroup(null);
        GuestRefillManager.getInstance().setRefills(null);
        assertTrue(load(new GuestRefillConfirmationLoader(ctx)).isEmpty());
    }

    @Test
    public void newsFeedLoaderFiltersWhenGivenAFilter() throws Exception {
        insert("NewsFilter", "FilterId", "f1", "Name", "Health");
        insert("NewsItem", "NewsItemId", "n1", "FilterId", "f1", "Title", "Allergy season");
        insert("NewsItem", "NewsItemId", "n2", "FilterId", "f2", "Title", "New hours");
        // A null filter returns every item plus the filter list. Filter f1 then narrows the items
        // to those whose FilterId matches; n2's f2 has no NewsFilter row.
        NewsFeed all = load(new NewsFeedLoader(ctx, null));
        assertEquals(Arrays.asList("Allergy season", "New hours"), all.getNewsItems());
        NewsFilter filter = all.getFilters().get(0);
        assertEquals(Arrays.asList("Allergy season"), load(new NewsFeedLoader(ctx, filter)).getNewsItems());
    }

    @Test
    public void orderHistoryLoadersReadTheStoredAccountsOrders() throws Exception {
        // With no account the result is a null cursor. After signIn, only a1's orders appear,
        // newest Placed first (o2 then o1); o3 is a2's.
        assertNull(load(new OrderHistoryLoader(ctx)));
        signIn();
        insert("OrderHistory", "OrderId", "o1", "AccountId", "a1", "Status", "Filled", "Placed", 1);
        insert("OrderHistory", "OrderId", "o2", "AccountId", "a1", "Status", "Ready", "Placed", 2);
        insert("OrderHistory", "OrderId", "o3", "AccountId", "a2", "Status", "Ready", "Placed", 3);
        assertEquals(Arrays.asList("o2", "o1"), column(load(new OrderHistoryLoader(ctx)), "OrderId"));
        assertEquals("Filled", load(new OrderHistoryDetailsLoader(ctx, "o1")).getStatus());
        // An unknown order id gives null.
        assertNull(load(new OrderHistoryDetailsLoader(ctx, "o9")));
    }
}
