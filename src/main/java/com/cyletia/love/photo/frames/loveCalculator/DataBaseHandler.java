/*
 * Keeps calculated couple results in an SQLite database with a single table. addCouple opens the
 * writable database, inserts one row and closes it. getCoupleDetails reads every row back as a
 * dash-joined string. onCreate defines the columns in the order that getCoupleDetails reads them
 * by index. onUpgrade drops the table and recreates it, which discards all stored rows.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// Database handler class
public class DataBaseHandler extends SQLiteOpenHelper
{
    // Database constants
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "MatchManager";
    /**
     * TABLE_NAME is used in CREATE, DROP and SELECT statements alike, so renaming it creates a
     * new, empty table.
     */
    public static final String ID = "id", COUPLE_TWO = "coupleTwo", COUPLE_ONE = "coupleOne", TABLE_NAME = "Maches",
            COUPLE_NUMBER = "coupleNumber", COUPLE_BOTH = "coupleBoth";

    // Constructor
    public DataBaseHandler(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Adding new couples to results table
    public void addCouple(String couple_one, String couple_two, int couple_number, String both)
    {
        // Initializing database and content value
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Put couples data
        values.put(COUPLE_ONE, couple_one);
        values.put(COUPLE_TWO, couple_two);
        values.put(COUPLE_NUMBER, couple_number);
        values.put(COUPLE_BOTH, both);

        // Insert couple to the table
        sqLiteDatabase.insert( TABLE_NAME, null, values );

        // Close the sqlite database
        sqLiteDatabase.close();
    }

    // Getting all couples data
    public ArrayList<String> getCoupleDetails()
    {
        // Initializing database
        SQLiteDatabase database = this.getWritableDatabase();
        ArrayList<String> the_couples = new ArrayList<>();

        // Sql query
        String select_match_table = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery( select_match_table, null );

        // Getting each row of data
        if ( cursor != null )
        {
            // For an empty table, moveToFirst is false and an empty list is returned.
            if (cursor.moveToFirst())
            {
                do
                {
                    // The columns follow the CREATE order: id, coupleOne, coupleTwo, coupleNumber,
                    // coupleBoth. For example, row 3 with Ann, Bob, 87 and AnnBob becomes
                    // "3-Ann-Bob-87-AnnBob". A name containing "-" adds extra fields when the
                    // string is split on dashes.
                    String this_record = cursor.getString(0) + "-" + cursor.getString(1) + "-" +
                            cursor.getString(2) + "-" + cursor.getInt(3) + "-" + cursor.getString(4);

                    the_couples.add(this_record);

                }while (cursor.moveToNext());
            }
            cursor.close();
        }

        return the_couples;
    }

    // Creating database table
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // SQl to create table
        String create_match_table = " CREATE TABLE " +TABLE_NAME+ " ( " +
                ID + " INTEGER PRIMARY KEY, " + COUPLE_ONE + " TEXT, " +
                COUPLE_TWO + " TEXT, " + COUPLE_NUMBER + " INTEGER, " +
                COUPLE_BOTH + " TEXT UNIQUE " + " ); ";

        // Executing sql command.
        sqLiteDatabase.execSQL(create_match_table);
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the version stored on the device.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Deleting existing table
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);

        // Recreating the table
        onCreate(sqLiteDatabase);
    }
}
