/*
 * Drives the settings screen under Robolectric, starting from the manifest's launcher intent and
 * checking what each row opens or starts. The helpers chain together: open() builds the screen and
 * waits for its loaders, tap() clicks a row and takes the next started intent from the shadow, and
 * follow() checks that intent's target and then builds that screen from it. Together they let a
 * test walk from settings into a sub-screen. Several tests run once as a guest, then call signIn()
 * and reopen or reload the screen, so the order of signIn, load and open decides what a newly
 * built screen shows.
 */
package com.teltarel.rxpharmacy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.AppTest;
import com.teltarel.rxpharmacy.db.PharmacyQueries;
import com.teltarel.rxpharmacy.db.loader.AccountLoader;
import com.teltarel.rxpharmacy.db.loader.ColorLoader;
import com.teltarel.rxpharmacy.db.loader.UserLoader;
import com.teltarel.rxpharmacy.faq.FAQActivity;
import com.teltarel.rxpharmacy.location.LocationActivity;
import com.teltarel.rxpharmacy.registration.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SettingsActivityTest extends AppTest {
    /**
     * Every row the launcher test requires to exist; a row added to the layout but not listed here
     * goes unchecked.
     */
    private static final int[] ROWS = { R.id.account_info_row, R.id.hippa, R.id.locations_row,
        R.id.notifications_row, R.id.about_row, R.id.terms_of_service, R.id.privacy, R.id.faq_row,
        R.id.contact_support_row, R.id.app_review_row, R.id.sign_out_row };

    /** Opens the settings screen and waits for its user data. */
    static SettingsActivity open() throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Callers see views filled from loaded data rather than the state just after inflation.
        await(() -> !activity.getSupportLoaderManager().hasRunningLoaders());
        return activity;
    }

    /** Taps the row and returns the intent it started. */
    private static Intent tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // The started intent is taken off the shadow's queue, so each tap pairs with exactly one
        // read; if the click started nothing this gives null, and follow() then fails on
        // getComponent().
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, as Android would. */
    private static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        // buildActivity would build the screen whatever the intent named, so this check is what
        // proves the tap targets that screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing the intent lets the new screen read its extras as it would when launched by the
        // system.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The start: the launcher activity of the manifest. */
    @Test
    public void launcherOpensSettingsWithEveryRow() throws Exception {
        // Resolving the launcher through the package manager, rather than naming SettingsActivity,
        // makes the test fail if the manifest's launcher changes.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to AppCompatActivity is needed for getSupportActionBar().
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen, launch).setup().get();
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        for (int row : ROWS)
            assertTrue(activity.getResources().getResourceEntryName(row), activity.findViewById(row) != null);
        assertEquals("Choose which notifications RxPharmacy sends you", text(activity, R.id.notifications_subtitle));
        // As a guest this row ends up hidden once loading finishes; the sign-out check follows the
        // wait so it reads the loaded state.
        await(() -> activity.findViewById(R.id.hippa).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.sign_out_row).getVisibility());
    }

    @Test
    public void accountInfoShowsTheUserOrAGuest() throws Exception {
        SettingsActivity settings = open();
        assertEquals("You are using the app as a guest.",
            text(follow(tap(settings, R.id.account_info_row), RegistrationActivity.class), R.id.account_email));
        signIn();
        // The screen is already open, so the update must arrive in place through the loader
        // notification, not through a rebuild.
        UserLoader.notifyChanged(ctx);
        await(() -> settings.findViewById(R.id.hippa).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.sign_out_row).getVisibility());
        // The same settings instance now yields the signed-in email, while follow() builds a fresh
        // registration screen each time.
        assertEquals("ann@example.com",
            text(follow(tap(settings, R.id.account_info_row), RegistrationActivity.class), R.id.account_email));
    }

    @Test
    public void aboutShowsTheVersionInThePharmacysColour() throws Exception {
        AboutActivity about = follow(tap(open(), R.id.about_row), AboutActivity.class);
        assertEquals("Version 3.8.1", text(about, R.id.version_name));
        assertEquals("Build 20201104", text(about, R.id.version_code));
        assertEquals(View.GONE, about.findViewById(R.id.server_environment).getVisibility());
        // The background must be a ColorDrawable; this fixed value is what a guest sees.
        assertEquals(0xFF1565C0, ((ColorDrawable) about.findViewById(R.id.credits_button).getBackground()).getColor());
        follow(tap(about, R.id.credits_button), CreditsActivity.class);

        signIn();
        // The colour is loaded before open(), and a new about screen is built, so the changed
        // value is read at creation rather than expected to update the old instance.
        load(new ColorLoader(ctx));
        about = follow(tap(open(), R.id.about_row), AboutActivity.class);
        assertEquals(0xFF2E7D32, ((ColorDrawable) about.findViewById(R.id.credits_button).getBackground()).getColor());
    }

    @Test
    public void termsOfServiceShowOnceHoweverOftenTapped() throws Exception {
        SettingsActivity settings = open();
        settings.findViewById(R.id.terms_of_service).performClick();
        settings.findViewById(R.id.terms_of_service).performClick();
        // The dialog may appear asynchronously, so the count is taken only after one exists; two
        // clicks must still record a single shown dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Terms of Service", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        SettingsActivity settings = open();
        Intent privacy = tap(settings, R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app.example/privacy", privacy.getDataString());
        assertEquals("market://details?id=com.teltarel.a1569603147", tap(settings, R.id.app_review_row).getDataString());
        Intent notifications = tap(settings, R.id.notifications_row);
        // The system notification settings intent is expected to name the app's own package in its
        // extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals("com.teltarel.a1569603147", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        FAQActivity faq = follow(tap(settings, R.id.faq_row), FAQActivity.class);
        assertEquals("FAQ", faq.getSupportActionBar().getTitle());
    }

    @Test
    public void locationsListsThePharmacysLocationsWithTheCurrentOneChecked() throws Exception {
        // Signing in first means the list reflects the signed-in pharmacy.
        signIn();
        LocationActivity locations = follow(tap(open(), R.id.locations_row), LocationActivity.class);
        ListView list = locations.findViewById(R.id.location_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Main St", list.getAdapter().getItem(0));
        // The checked position is 1 while item 0 is the first name, so the current location is
        // expected to be the second entry.
        assertEquals(1, list.getCheckedItemPosition());
    }

    @Test
    public void signOutClearsTheAccountAndCloses() throws Exception {
        signIn();
        // A message tied to profile pr1 is inserted so the test can show that sign-out removes
        // messages and that profile too.
        insert("Message", "MessageId", "m1", "ConversationId", "c1", "ProfileId", "pr1", "Sent", 1);
        // Started before sign-out, this list collects delivered results; the test expects a second
        // delivery, null, after the account is cleared.
        List<?> accounts = start(new AccountLoader(ctx));
        SettingsActivity settings = open();
        settings.findViewById(R.id.sign_out_row).performClick();
        // Sign-out is expected to finish the screen; the database checks run only after that.
        await(settings::isFinishing);
        assertNull(PharmacyQueries.getAccount(db));
        assertNull(PharmacyQueries.getProfile(db, "pr1", false));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Message"));
        await(() -> accounts.size() == 2);
        assertNull(accounts.get(1));
    }

    @Test
    public void contactSupportSendsTheDiagnosticBlock() throws Exception {
        Intent chooser = tap(open(), R.id.contact_support_row);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the diagnostic block is that
        // intent's EXTRA_TEXT.
        String guest = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(guest.startsWith("RX API Version: 1\nPackage Name: com.teltarel.a1569603147\n"));
        // A guest block ends with the user state followed by three newlines and has no email line.
        assertTrue(guest.endsWith("\nUser State: Guest\n\n\n"));
        assertFalse(guest.contains("Email:"));

        signIn();
        chooser = tap(open(), R.id.contact_support_row);
        String user = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Signed in, the pharmacy identifier and email lines come just before the user state.
        assertTrue(user.endsWith("Pharmacy Identifier: p1\nEmail: ann@example.com\nUser State: Logged In\n\n\n"));
    }
}
