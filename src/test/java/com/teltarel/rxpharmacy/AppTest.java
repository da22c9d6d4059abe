/*
 * Base for Robolectric tests. Before each test it points DatabaseHelper at the fresh application's
 * database. It then offers helpers to insert raw rows, seed a signed-in account, and drive loaders
 * by pumping the main looper until results arrive. Subclasses use ctx and db directly, and most
 * query and loader tests build on signIn's rows.
 */
package com.teltarel.rxpharmacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.loader.content.Loader;

import com.teltarel.rxpharmacy.common.AppPreferences;
import com.teltarel.rxpharmacy.db.DatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a new application, so the database singleton is dropped to open that
 * application's own database, and the in-memory colours are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context ctx;
    protected SQLiteDatabase db;

    @Before
    public void openDatabase() throws Exception {
        // This must run before getInstance below. The field name has to match DatabaseHelper's, or
        // getDeclaredField throws NoSuchFieldException.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        AppPreferences.getInstance().setPrimaryColor(null);
    }

    /** Inserts one row, given as column, value, column, value... */
    protected void insert(String table, Object... row) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < row.length; i += 2)
            values.put((String) row[i], String.valueOf(row[i + 1]));
        // A constraint violation fails the test at once instead of returning -1.
        db.insertOrThrow(table, null, values);
    }

    /** A stored account a1 with one profile, and the current pharmacy p1 with two locations. */
    protected void signIn() {
        insert("Account", "AccountId", "a1", "Email", "ann@example.com", "Token", "t1");
        insert("Profile", "ProfileId", "pr1", "AccountId", "a1", "PharmacyId", "p1");
        // IsCurrent 1 makes p1 the current pharmacy that the loaders read.
        insert("Pharmacy", "PharmacyId", "p1", "PrimaryColor", 0xFF2E7D32, "IsCurrent", 1);
        insert("Location", "LocationId", "l1", "PharmacyId", "p1", "Name", "Main St", "IsCurrent", 0);
        insert("Location", "LocationId", "l2", "PharmacyId", "p1", "Name", "Elm St", "IsCurrent", 1);
    }

    /** Runs the main looper, its clock included, until done holds; work on other threads goes on meanwhile. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds. Each round advances the main looper's clock 20 ms (10 s in all)
        // and sleeps 5 ms of real time (2.5 s in all), so background loads can finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // The condition is checked once more, so a condition met on the last round passes and an
        // unmet one fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the loader as a screen does and returns every result it delivers, awaiting the first. */
    protected static <T> List<T> start(Loader<T> loader) throws InterruptedException {
        final List<T> delivered = new ArrayList<>();
        // The listener is registered before startLoading so an immediate delivery is not lost.
        // Later deliveries, such as a reload after notifyChanged, are appended too.
        loader.registerListener(0, (l, data) -> delivered.add(data));
        loader.startLoading();
        await(() -> !delivered.isEmpty());
        return delivered;
    }

    protected static <T> T load(Loader<T> loader) throws InterruptedException {
        // Only the first delivery is returned; later ones are ignored.
        return start(loader).get(0);
    }
}
