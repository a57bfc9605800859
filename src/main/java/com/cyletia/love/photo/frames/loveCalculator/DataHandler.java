package com.cyletia.love.photo.frames.loveCalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// Couples recent table handler class
public class DataHandler extends SQLiteOpenHelper
{
    // Database constants.
    public static final int DATABASE_VERSION = 1;
    /**
     * Recents lives in its own database file, RecentManager, separate from MatchManager and with
     * its own version.
     */
    public static final String TABLE_NAME = "Recents", IDS = "ids", COUPLES_TWO = "couplesTwo", COUPLES_ONE = "couplesOne",
            COUPLES_NUMBER = "couplesNumber", DATABASE_NAME = "RecentManager", COUPLES_BOTH = "couplesBoth";

    // Constructor
    public DataHandler(Context context)
    {
        // The file is opened only when getWritableDatabase is called. onCreate runs only the first
        // time the file is created.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Adding a new couple action
    public void addCouple(String couples_one, String couples_two, int couples_number, String all_couples)
    {
        // Getting a writable sql database connector
        SQLiteDatabase database = this.getWritableDatabase();

        // Getting a content value to put the value from function
        ContentValues values = new ContentValues();
        values.put(COUPLES_ONE, couples_one);
        values.put(COUPLES_TWO, couples_two);
        values.put(COUPLES_NUMBER, couples_number);
        // couplesBoth has no UNIQUE constraint here, so the same couple can be inserted
        // repeatedly, and each copy gets its own ids value.
        values.put(COUPLES_BOTH, all_couples);

        // Inserting the values into the database
        database.insert( TABLE_NAME, null, values );

        // Closing the sql connector
        database.close();
    }

    // Delete all details from the database
    public void deleteAllDetails()
    {
        // Getting a writable database sql connector
        SQLiteDatabase database = this.getWritableDatabase();

        // Deleting all the records
        database.delete( TABLE_NAME, null, null );

        // Closing the sql connector
        database.close();
    }

    // Deleting a single couple from the database
    public void deleteCouple(int couple_id)
    {
        // Getting a writable sql connector
        SQLiteDatabase database = this.getWritableDatabase();

        // Deleting the record
        String delete_single = "DELETE FROM " + TABLE_NAME + " WHERE " + IDS + " = " + couple_id;
        // couple_id is an int, so only a number enters the statement. An id with no matching row
        // deletes nothing and raises no error.
        database.execSQL(delete_single);
    }

    // Getting all couples details recorded
    public ArrayList<String> getCoupleDetails()
    {
        // Getting a writeable sql connection to db
        SQLiteDatabase database = this.getWritableDatabase();
        ArrayList<String> the_couples = new ArrayList<>();

        // The sql command to select all the recents table
        String select_match_table = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery( select_match_table, null );

        // Getting each row of data one by one
        if ( cursor != null )
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Uses the same layout as the match list, with ids first, so piece 0 is the
                    // value deleteCouple matches. For example, 5, Ann, Bob, 87, X gives
                    // "5-Ann-Bob-87-X".
                    String this_record = cursor.getString(0) + "-" + cursor.getString(1)+ "-" +
                            cursor.getString(2) + "-" + cursor.getInt(3) + "-" + cursor.getString(4);
                    the_couples.add(this_record);

                }while (cursor.moveToNext());
            }

            // Closing the cursor
            cursor.close();
        }

        // Returns an empty list when the table has no rows, including right after
        // deleteAllDetails.
        return the_couples;
    }

    // Creating database table
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // Insert table command sql
        String create_table = " CREATE TABLE " +TABLE_NAME+ " ( " +
                IDS + " INTEGER PRIMARY KEY, " + COUPLES_ONE +
                " TEXT, " + COUPLES_TWO + " TEXT, " +
                COUPLES_NUMBER + " INTEGER, " + COUPLES_BOTH + " TEXT  ); ";

        // Executing the sql statement
        sqLiteDatabase.execSQL(create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Deleting the couples recent table
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);

        // Recreating the couples recent table
        onCreate(sqLiteDatabase);
    }
}
