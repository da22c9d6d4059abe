/*
 * Looks up one message by the conversation id given at construction and the profile named on that
 * message, then delivers both in a new Conversation.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Conversation;
import com.teltarel.rxpharmacy.d.Message;
import com.teltarel.rxpharmacy.d.Profile;
import com.teltarel.rxpharmacy.db.ConversationQueries;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;

public class ConversationLoader extends BaseLoader<Conversation> {
    private static final Uri contentUri = Uri.parse("content://loader.example/conversation");

    private String conversationId;

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public ConversationLoader(Context ctx, String conversationId) {
        super(ctx);
        this.conversationId = conversationId;
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public Conversation loadData()
    {
        // A Conversation is returned on every load, even when nothing is found, so callers check
        // its message and profile for null instead of the result itself.
        Conversation ret = new Conversation();
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        Message message = ConversationQueries.getMessage(db, conversationId);
        // The profile is fetched with allExtras false, so it carries conversations but no
        // pharmacy. It is null when no message exists or when the message's profile id is empty.
        Profile profile = (message == null) ? null : PharmacyQueries.getProfile(db, message.getProfileId(), false);
        ret.setMessage(message);
        ret.setProfile(profile);
        return ret;
    }
}
