/*
 * Background sign-out job. The context is used only to reach the database singleton and to send
 * the loader notifications, and the listener receives the single completion callback.
 */
package com.teltarel.rxpharmacy.db.asynctask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;
import com.teltarel.rxpharmacy.db.loader.AccountLoader;
import com.teltarel.rxpharmacy.db.loader.UserLoader;

/**
 * Clears the stored account data in one transaction, tells the loaders that read it, then calls
 * the listener on the main thread.
 */
public class SignOutTask extends AsyncTask<Void, Void, Void> {
    public interface SignOutListener {
        void onSignedOut();
    }

    private final Context ctx;
    private final SignOutListener listener;

    public SignOutTask(Context ctx, SignOutListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        // The transaction makes the clearing all-or-nothing: if clearAll throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every change.
        db.beginTransaction();
        try {
            PharmacyQueries.clearAll(db);
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        // Sent after endTransaction, so loaders that reload in response read the committed,
        // cleared tables.
        UserLoader.notifyChanged(ctx);
        AccountLoader.notifyChanged(ctx);
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // AsyncTask runs this on the main thread only when the task was not cancelled; the
        // listener must not be null.
        listener.onSignedOut();
    }
}
