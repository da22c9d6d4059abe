/*
 * Reads and deletes rows of the Message table through static methods. Most reads share one SQL
 * template whose %s slot takes a condition on alias m. Its NOT EXISTS subquery keeps only rows
 * with no later Sent value in the same conversation. Methods returning lists read and close their
 * own cursors, while the query methods hand the open cursor to the caller. Null or empty ids
 * return null or do nothing before the database is touched.
 */
package com.teltarel.rxpharmacy.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teltarel.rxpharmacy.d.Account;
import com.teltarel.rxpharmacy.d.InboxBranch;
import com.teltarel.rxpharmacy.d.Message;

import java.util.ArrayList;

/**
 * Static queries over the Message table. A conversation is the messages sharing a
 * ConversationId, shown by its latest message.
 */
public class ConversationQueries {
    /**
     * The latest message of each conversation whose latest message matches the condition, newest
     * first.
     */
    private static final String LATEST_MESSAGES =
        "SELECT * FROM Message m WHERE %s AND NOT EXISTS (SELECT 1 FROM Message n"
            + " WHERE n.ConversationId = m.ConversationId AND n.Sent > m.Sent) ORDER BY Sent DESC";

    /**
     * The where text goes into the %s slot unescaped, and args binds to its ? marks, so callers
     * pass fixed conditions and put values in args. For example, if conversation A has messages
     * with Sent 1, 5 and 3, only the row with 5 has no later row and survives. Two rows that tie
     * on the highest Sent are both kept.
     */
    private static ArrayList<Message> readConversations(SQLiteDatabase db, String where, String[] args)
    {
        ArrayList<Message> ret = new ArrayList<>();
        Cursor c = db.rawQuery(String.format(LATEST_MESSAGES, where), args);
        try {
            while (c.moveToNext())
                ret.add(new Message(c));
        }
        finally {
            // Closing in finally releases the cursor even when the Message constructor throws on a
            // missing column.
            c.close();
        }
        return ret;
    }

    public static ArrayList<Message> getProfileConversations(SQLiteDatabase db, String profileId)
    {
        if (TextUtils.isEmpty(profileId))
            return null;
        return readConversations(db, "ProfileId = ?", new String[] { profileId });
    }

    /**
     * Null unless the stored account has the given id. The caller closes the cursor.
     */
    public static Cursor queryConversations(SQLiteDatabase db, Account account, String accountId)
    {
        // The account id must be non-empty and equal the stored account's id; otherwise no query
        // runs and the caller gets null instead of a cursor.
        if (account == null || TextUtils.isEmpty(accountId) || !accountId.equals(account.getAccountId()))
            return null;
        return db.rawQuery(
            String.format(LATEST_MESSAGES, "ProfileId IN (SELECT ProfileId FROM Profile WHERE AccountId = ?)"),
            new String[] { accountId }
        );
    }

    /**
     * The latest message of the conversation, or null when it has none.
     */
    public static Message getMessage(SQLiteDatabase db, String conversationId)
    {
        if (TextUtils.isEmpty(conversationId))
            return null;
        Message message = null;
        // Sorting by Sent descending with limit "1" returns only the newest row; unlike
        // LATEST_MESSAGES, a tie on Sent yields just one of the tied rows.
        Cursor c = db.query("Message", null, "ConversationId = ?", new String[] { conversationId },
            null, null, "Sent DESC", "1");
        try {
            if (c.moveToNext())
                message = new Message(c);
        }
        finally {
            c.close();
        }
        return message;
    }

    /**
     * The conversation's messages, oldest first. The caller closes the cursor.
     */
    public static Cursor queryMessages(SQLiteDatabase db, String conversationId)
    {
        if (TextUtils.isEmpty(conversationId))
            return null;
        return db.query("Message", null, "ConversationId = ?", new String[] { conversationId },
            null, null, "Sent");
    }

    /**
     * The profile's conversations, or those of every profile for a null id.
     */
    public static InboxBranch getInboxBranch(SQLiteDatabase db, String profileId)
    {
        // A null id selects every conversation through the always-true condition "1". An empty id
        // goes to getProfileConversations and comes back as a null list.
        ArrayList<Message> conversations = (profileId == null)
            ? readConversations(db, "1", null)
            : getProfileConversations(db, profileId);
        return new InboxBranch(profileId, conversations);
    }

    public static void deleteForProfile(SQLiteDatabase db, String profileId)
    {
        if (TextUtils.isEmpty(profileId))
            return;
        // Removes every message of the profile, across all of its conversations.
        db.delete("Message", "ProfileId = ?", new String[] { profileId });
    }

    public static void deleteAll(SQLiteDatabase db)
    {
        db.delete("Message", null, null);
    }
}
