/*
 * Cursor-based loader for the conversation list, filtered by the account id given at construction.
 * notifyChanged signals the URI returned by getContentUri.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.ConversationQueries;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;

public class ConversationListLoader extends CursorLoader {
    private static final Uri contentUri = Uri.parse("content://loader.example/conversation_list");

    private String accountId;

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public ConversationListLoader(Context ctx, String accountId) {
        super(ctx);
        this.accountId = accountId;
    }

    @Override
    protected Cursor loadCursor()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        // Reads the stored account first and passes it, together with the constructor's account
        // id, to queryConversations, so each load runs at least two queries. The account argument
        // is null when no account row exists.
        return ConversationQueries.queryConversations(db, PharmacyQueries.getAccount(db), accountId);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }
}
