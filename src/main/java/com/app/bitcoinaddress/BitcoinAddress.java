/*
 * Sets up shared state when the application starts: the application context, a PreferenceData
 * store and an opened Database, all kept in public static fields that other classes read directly.
 */
package com.app.bitcoinaddress;

import android.app.Application;
import android.content.Context;

import com.app.bitcoinaddress.database.Database;
import com.app.bitcoinaddress.utility.PreferenceData;

public class BitcoinAddress extends Application {
    public static Database database;
    public static Context context;
    public static PreferenceData preferenceData;
    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        preferenceData=new PreferenceData(context);


        database=new Database(context);
        // openDatabase opens the writable connection and returns this same instance, so the field
        // keeps pointing at one usable object.
        database=database.openDatabase();
    }
}
