/*
 * Singleton SQLiteOpenHelper for the app's single database file. getInstance builds it once from
 * the application context. On the first open, onCreate turns each TABLES entry into a CREATE TABLE
 * statement. All ids are TEXT primary keys, while flags such as IsCurrent and times such as Sent
 * and Placed are INTEGER columns.
 */
package com.teltarel.rxpharmacy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "pharmacy.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Each entry is a table name followed by its column list; onCreate adds the "CREATE TABLE "
     * prefix, so a new table is just one more entry here.
     */
    private static final String[] TABLES = {
        "Account (AccountId TEXT PRIMARY KEY, Email TEXT, Token TEXT)",
        "Profile (ProfileId TEXT PRIMARY KEY, AccountId TEXT, PharmacyId TEXT)",
        "Medication (MedicationId TEXT PRIMARY KEY, AccountId TEXT, ProfileId TEXT)",
        "Address (AddressId TEXT PRIMARY KEY, AccountId TEXT)",
        "Message (MessageId TEXT PRIMARY KEY, ConversationId TEXT, ProfileId TEXT, Body TEXT, Sent INTEGER)",
        "Pharmacy (PharmacyId TEXT PRIMARY KEY, PrimaryColor INTEGER, SecondaryColor INTEGER, IsCurrent INTEGER)",
        "Location (LocationId TEXT PRIMARY KEY, PharmacyId TEXT, Name TEXT, IsCurrent INTEGER)",
        "Coupon (CouponId TEXT PRIMARY KEY, PharmacyId TEXT, Code TEXT)",
        "Promotion (PromotionId TEXT PRIMARY KEY, PharmacyId TEXT, Title TEXT)",
        "RefillOption (RefillOptionId TEXT PRIMARY KEY, PharmacyId TEXT, Name TEXT)",
        "NewsFilter (FilterId TEXT PRIMARY KEY, Name TEXT)",
        "NewsItem (NewsItemId TEXT PRIMARY KEY, FilterId TEXT, Title TEXT)",
        "OrderHistory (OrderId TEXT PRIMARY KEY, AccountId TEXT, Status TEXT, Placed INTEGER)"
    };

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context ctx)
    {
        // The application context is kept rather than the caller's, so the long-lived singleton
        // does not hold on to an activity.
        if (instance == null)
            instance = new DatabaseHelper(ctx.getApplicationContext());
        return instance;
    }

    private DatabaseHelper(Context ctx) {
        // The null cursor factory selects the default cursors. Raising DATABASE_VERSION makes
        // onUpgrade run on an existing file, while onCreate runs only when the file is new.
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        for (String table : TABLES)
            db.execSQL("CREATE TABLE " + table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Version 1 is the only schema so far.
    }
}
