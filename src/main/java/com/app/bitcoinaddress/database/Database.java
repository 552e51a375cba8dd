/*
 * Stores tracked Bitcoin addresses in one SQLite table of id, label, address and final amount. It
 * offers insert, delete, listing, lookup and balance updates on that table. The constructor only
 * builds the open helper. openDatabase must run before any query, because every query method goes
 * through the db field, which stays null until then. Table and column names come from
 * KeyInterface.
 */
package com.app.bitcoinaddress.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.bitcoinaddress.keyinterface.KeyInterface;
import com.app.bitcoinaddress.modal.ClsData;
import com.app.bitcoinaddress.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;

public class Database implements KeyInterface {

    /**
     * Set only by openDatabase and null before it.
     */
    private SQLiteDatabase db = null;
    private Context context = null;
    private DatabaseHelper DBHelper = null;
    public static final String DATABASE_NAME = "Bitcoin.db";
    private static final int DFAULT_UPLOADED_DATA_RAWS = 10;
    /**
     * Schema version given to the helper; onUpgrade has an empty body, so raising this number
     * leaves existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public Database(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * method to get the reference of the SQLite database
     */
    public SQLiteDatabase getSqliteDatabase() {
        return db;
    }


    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Called by SQLiteOpenHelper only when the database file is first created.
            db.execSQL(createAddressTable());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static String createAddressTable() {
        // IF NOT EXISTS keeps a repeated run from failing when the table is already there.
        return "CREATE  TABLE  IF NOT EXISTS " + ADDRESS_TABLE
                + " ( " +
                "'" + ID + "'" + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "'" + LABEL + "'" + " TEXT , " +
                "'" + ADDRESS + "'" + " TEXT , " +
                "'" + FINAL_AMOUNT + "'" + " TEXT " +
                ")";
    }

    public Database openDatabase() {
        // Creates or opens the file, which triggers DatabaseHelper.onCreate on first use.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void closeDatabase() {
        db.close();
    }

    /**
     * @param clsModel returns a content values for ClsAdapter Item.
     * @returns content values
     */
    private ContentValues getContentValues(ClsData clsModel) {
        // A null model gives null values, though insertData already filters out null before
        // calling.
        if (clsModel == null)
            return null;
        else {
            ContentValues values = new ContentValues();
            values.put(LABEL, clsModel.getLabel());
            values.put(ADDRESS, clsModel.getAddress());
            values.put(FINAL_AMOUNT, clsModel.getFinalAmount());
            return values;
        }
    }

    /**
     * @param clsModel returns if data has inserted or not
     * @returns long
     */
    public long insertData(ClsData clsModel) {
        // Returns the new row id from SQLiteDatabase.insert, -1 if the insert fails, or 0 when the
        // database was never opened or the model is null.
        if (db != null&& clsModel!=null)
            return db.insert(ADDRESS_TABLE, null, getContentValues(clsModel));
        else
            return 0;
    }

    public void deleteAddress(long id) {
        // The id is a long joined straight into the SQL, so it needs no quoting; an unknown id
        // deletes nothing.
        db.execSQL("delete from " + ADDRESS_TABLE + " where " + ID + "=" + id);
    }


    /**
     * @returns list of all stored addresses, newest first, or null when there are none.
     */
    public ArrayList<ClsData> getAddressList() {
        ArrayList<ClsData> addressArrayList = null;
        Cursor cursor = db.rawQuery("Select * from " + ADDRESS_TABLE, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return null;
        }
        if (!cursor.moveToFirst())
            return null;
        else if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            addressArrayList = new ArrayList<>();
            do {
                ClsData data = getData(cursor);
                addressArrayList.add(data);

            } while (cursor.moveToNext());
            cursor.close();

            // Reverses the read order, so rows read with ids 1, 2, 3 come back as 3, 2, 1.
            Collections.reverse(addressArrayList);
        }
        return addressArrayList;
    }


    /**
     * Maps the cursor's current row to a ClsData by column name; the cursor must already sit on a
     * row.
     */
    private ClsData getData(Cursor cursor) {
        ClsData clsData = new ClsData();
        clsData.setId(cursor.getLong(cursor.getColumnIndex(ID)));
        clsData.setAddress(cursor.getString(cursor.getColumnIndex(ADDRESS)));
        clsData.setFinalAmount(cursor.getString(cursor.getColumnIndex(FINAL_AMOUNT)));
        clsData.setLabel(cursor.getString(cursor.getColumnIndex(LABEL)));
        return clsData;
    }

    /**
     * Joins every stored address with "|" into one string, so rows a and b give "a|b". The result
     * is the value that sync sends as the balance query's active parameter. Returns null when the
     * table is empty.
     */
    public String getAddresses() {
        String address = "";
        Cursor cursor = db.rawQuery("Select * from " + ADDRESS_TABLE, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return null;
        }
        if (!cursor.moveToFirst())
            return null;
        else if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                address = address + cursor.getString(cursor.getColumnIndex(ADDRESS)) + "|";
            } while (cursor.moveToNext());

            if (!Utility.isValueNull(address)) {
                // Drops the separator added after the last address.
                address = address.substring(0, address.length() - 1);
            }

            Log.d("Address", address);

            cursor.close();
            return address;
        }
        return null;

    }

    /**
     * Binds the address as a query argument and returns true when at least one row matches it
     * exactly.
     */
    public boolean isAddressExists(String address) {
        String selectQuery = "select * from " + ADDRESS_TABLE + " where " + ADDRESS + "=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(address)});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Updates final_amount on every row with this address; String.valueOf turns a null argument
     * into the text "null".
     */
    public void updateAddressFinalData(String address, String finalBalance) {
        String updateQuery = "UPDATE " + ADDRESS_TABLE
                + " SET " + FINAL_AMOUNT + "=? WHERE " + ADDRESS + "=?";
        db.execSQL(updateQuery, new Object[]{String.valueOf(finalBalance), String.valueOf(address)});
    }
}
