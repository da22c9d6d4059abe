/*
 * Checks the HIPAA row end to end. signIn seeds an account with token t1, and the settings screen
 * is opened. A listener on the content view records snackbars as they are added and removed, and a
 * click on the row starts the request. PharmacyApiStub answers with the given title and body, and
 * accepts the token passed last. The cases are a policy shown and kept, a refused token, and no
 * server at all.
 */
package com.teltarel.rxpharmacy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.AppTest;
import com.teltarel.rxpharmacy.stubs.PharmacyApiStub;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Taps the HIPAA row of a signed-in settings screen, with the API stub on the port that
 * api_base_url names.
 */
public class HipaaPolicyTest extends AppTest {
    /**
     * This must equal the loading snackbar's text exactly, ellipsis character included, because
     * the entries are compared as strings.
     */
    private static final String LOADING = "Loading HIPAA policy…";
    private HttpServer server;
    private SettingsActivity settings;
    /** The snackbars as they came and went: their texts, "-" before one that went. */
    private final List<String> snackbars = new ArrayList<>();

    @After
    public void stopServer() {
        // Tests that stop the server early set it to null, so it is not stopped twice.
        if (server != null)
            server.stop(0);
    }

    private static String snackbarText(View snackbar) {
        // Every child added to or removed from the content view is read as a Material snackbar, so
        // any other child would fail here.
        return ((TextView) snackbar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private void openAndTap() throws Exception {
        signIn();
        settings = SettingsActivityTest.open();
        ((ViewGroup) settings.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
            new ViewGroup.OnHierarchyChangeListener() {
                @Override public void onChildViewAdded(View parent, View child) {
                    snackbars.add(snackbarText(child));
                }

                @Override public void onChildViewRemoved(View parent, View child) {
                    snackbars.add("-" + snackbarText(child));
                }
            });
        settings.findViewById(R.id.hippa).performClick();
    }

    @Test
    public void policyShowsAndIsKeptForTheNextTap() throws Exception {
        // The stub accepts t1, signIn's token, so the request succeeds.
        server = PharmacyApiStub.start(8089, "HIPAA Notice", "<p>Your data stays private.</p>", "t1");
        openAndTap();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("HIPAA Notice", ((TextView) dialog.findViewById(R.id.title)).getText());
        // The body is shown as text converted from HTML, so the tags are gone; trim drops the line
        // breaks the paragraph leaves.
        assertEquals("Your data stays private.", ((TextView) dialog.findViewById(R.id.body)).getText().toString().trim());
        await(() -> snackbars.size() == 2);
        // Exactly one loading snackbar appeared and went, and no error followed.
        assertEquals(Arrays.asList(LOADING, "-" + LOADING), snackbars);

        // The server is stopped before the second tap. A new request would then fail and add
        // snackbars, so a dialog with no new snackbar shows the kept policy was used.
        server.stop(0);
        server = null;
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        settings.findViewById(R.id.hippa).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("HIPAA Notice", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText());
        // The count stays at 2, so the second tap showed neither a loading nor an error snackbar.
        assertEquals(2, snackbars.size());
    }

    @Test
    public void expiredTokenShowsNoError() throws Exception {
        // The stub expects a token other than t1, so the request is refused. The test expects the
        // loading snackbar to come and go with no error and no dialog.
        server = PharmacyApiStub.start(8089, "HIPAA Notice", "<p>Private.</p>", "another token");
        openAndTap();
        await(() -> snackbars.contains("-" + LOADING));
        // An extra simulated second gives any late error snackbar or dialog time to appear before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(LOADING, "-" + LOADING), snackbars);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingServerShowsTheError() throws Exception {
        // No server is started, so the request gets no HTTP answer, and the error snackbar follows
        // the loading one.
        openAndTap();
        await(() -> snackbars.size() == 3);
        assertEquals(Arrays.asList(LOADING, "-" + LOADING,
            "The HIPAA policy could not be loaded. Please try again."), snackbars);
    }
}
