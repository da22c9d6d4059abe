/*
 * A ListLoader whose refills and refill group come from the GuestRefillManager singleton rather
 * than the database. The medications it lists are taken from that group.
 * GuestRefillLoader.notifyChanged also calls this class's notifyChanged, so both refresh together.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.Medication;
import com.teltarel.rxpharmacy.d.Refill;
import com.teltarel.rxpharmacy.d.RefillGroup;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

import java.util.ArrayList;

public class GuestRefillConfirmationLoader extends ListLoader {
    private static final Uri contentUri = Uri.parse("content://loader.example/guest_refill_confirmation");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    public GuestRefillConfirmationLoader(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    protected ArrayList<Refill> loadRefills() {
        return GuestRefillManager.getInstance().getRefills();
    }

    @Override
    protected RefillGroup loadRefillSource() {
        return GuestRefillManager.getInstance().getRefillGroup();
    }

    @Override
    protected ArrayList<Medication> extractItems(RefillGroup source) {
        // Returns the group's medication list as the group holds it, with no filtering.
        return source.getMedications();
    }
}
