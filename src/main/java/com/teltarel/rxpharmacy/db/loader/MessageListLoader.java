/*
 * Cursor-based loader that queries the messages of the conversation whose id is given at
 * construction, reading from the readable database.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.ConversationQueries;
import com.teltarel.rxpharmacy.db.DatabaseHelper;

public class MessageListLoader extends CursorLoader {
    private static final Uri contentUri = Uri.parse("content://loader.example/message_list");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    private String conversationId;

    public MessageListLoader(Context ctx, String conversationId) {
        super(ctx);
        this.conversationId = conversationId;
    }

    @Override
    protected Cursor loadCursor()
    {
        // The id is passed on unchanged, including null or empty. It is set only in the
        // constructor, so showing another conversation needs a new loader.
        return ConversationQueries.queryMessages(
                DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase(),
                conversationId
        );
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }
}
