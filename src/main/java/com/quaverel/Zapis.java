/*
 * Keeps the saved game in an SQLite table through an SQLiteOpenHelper: open() makes the helper and
 * the writable database, and every other method but close() needs it to have run first. Writes go
 * through wartosci, which fills all seven NOT NULL columns. createEntry adds a row, while
 * updateEntry rewrites every row. Each getter reads one column of the row with the lowest _id
 * through pobierz.
 */
package com.quaverel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved game: one row with the credits, the five reels' strip positions and the active lines.
 */
public class Zapis
{
    private static final String DATABASE_NAME = "zapis";
    private static final String DATABASE_TABLE = "stan";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ROWID = "_id";
    private static final String KEY_KREDYTY = "kredyty";
    private static final String KEY_B1 = "b1";
    private static final String KEY_B2 = "b2";
    private static final String KEY_B3 = "b3";
    private static final String KEY_B4 = "b4";
    private static final String KEY_B5 = "b5";
    private static final String KEY_LINIE = "linie";

    private DbHelper ourHelper;
    private final Context ourContext;
    private SQLiteDatabase ourDatabase;

    private static class DbHelper extends SQLiteOpenHelper
    {
        public DbHelper(Context context)
        {
            // Raising DATABASE_VERSION above the version stored on the device makes the helper
            // call onUpgrade on the next open.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Every data column is NOT NULL, so an insert that lacks any of the seven values
            // fails; wartosci always supplies all of them.
            db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_KREDYTY + " INTEGER NOT NULL, " + KEY_B1 + " INTEGER NOT NULL, " + KEY_B2 + " INTEGER NOT NULL, "
                    + KEY_B3 + " INTEGER NOT NULL, " + KEY_B4 + " INTEGER NOT NULL, " + KEY_B5 + " INTEGER NOT NULL, "
                    + KEY_LINIE + " INTEGER NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // The saved row is lost here: the table is dropped and made again empty, so the game's
            // state starts over.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }

    public Zapis(Context c)
    {
        ourContext = c;
    }

    public Zapis open()
    {
        ourHelper = new DbHelper(ourContext);
        // The first call on a device creates the database file and runs onCreate; later calls
        // reuse it.
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        ourHelper.close();
    }

    /**
     * How many saved rows there are; 0 before the first run has created its row.
     */
    public int rozmiarWaznyJest()
    {
        return (int) DatabaseUtils.queryNumEntries(ourDatabase, DATABASE_TABLE);
    }

    private ContentValues wartosci(int kredyty, int b1, int b2, int b3, int b4, int b5, int linie)
    {
        ContentValues cv = new ContentValues();
        cv.put(KEY_KREDYTY, kredyty);
        cv.put(KEY_B1, b1);
        cv.put(KEY_B2, b2);
        cv.put(KEY_B3, b3);
        cv.put(KEY_B4, b4);
        cv.put(KEY_B5, b5);
        cv.put(KEY_LINIE, linie);
        return cv;
    }

    public void createEntry(int kredyty, int b1, int b2, int b3, int b4, int b5, int linie)
    {
        ourDatabase.insert(DATABASE_TABLE, null, wartosci(kredyty, b1, b2, b3, b4, b5, linie));
    }

    public void updateEntry(int kredyty, int b1, int b2, int b3, int b4, int b5, int linie)
    {
        // A null where clause hits every row. On an empty table nothing changes and nothing is
        // inserted, so createEntry must have made the row first.
        ourDatabase.update(DATABASE_TABLE, wartosci(kredyty, b1, b2, b3, b4, b5, linie), null, null);
    }

    /**
     * Reads one column of the saved row, or 0 when there is no row.
     */
    private int pobierz(String kolumna)
    {
        // The query is ordered by _id with limit 1, so with several rows the earliest one is read.
        Cursor c = ourDatabase.query(DATABASE_TABLE, new String[]{kolumna}, null, null, null, null, KEY_ROWID, "1");
        int wynik = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return wynik;
    }

    public int getKredyty() { return pobierz(KEY_KREDYTY); }

    public int getLinie() { return pobierz(KEY_LINIE); }

    public int getB1() { return pobierz(KEY_B1); }

    public int getB2() { return pobierz(KEY_B2); }

    public int getB3() { return pobierz(KEY_B3); }

    public int getB4() { return pobierz(KEY_B4); }

    public int getB5() { return pobierz(KEY_B5); }
}
