/*
 * Finds the inbox branch for the stored account, passing a profile id only when the account has a
 * single profile. No notifyChanged is declared here.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.common.LinkOpener;
import com.teltarel.rxpharmacy.d.InboxBranch;
import com.teltarel.rxpharmacy.d.Profile;
import com.teltarel.rxpharmacy.db.ConversationQueries;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.PharmacyQueries;

import java.util.ArrayList;

public class InboxBranchLinkLoader extends BaseLoader<InboxBranch> {
    private static final Uri contentUri = Uri.parse("content://loader.example/inbox_branch_link");

    public InboxBranchLinkLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public InboxBranch loadData()
    {
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        // getProfiles returns null when no account is stored, and an empty list when the account
        // has no profiles.
        ArrayList<Profile> profiles = PharmacyQueries.getProfiles(db, PharmacyQueries.getAccount(db));
        // A profile id is only used when the account has exactly one profile.
        String profileId = null;
        // For example, an account with two profiles passes a null profile id, the same as an
        // account with none.
        if ((!LinkOpener.isEmpty(profiles)) && (profiles.size() == 1)) {
            profileId = profiles.get(0).getProfileId();
        }
        return ConversationQueries.getInboxBranch(db, profileId);
    }
}
