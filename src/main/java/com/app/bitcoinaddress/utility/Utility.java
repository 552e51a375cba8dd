/*
 * Static helpers for input checks, connectivity, user feedback and writing balances. At most one
 * progress dialog is kept, in a static field. showProgress closes any open one first, and
 * cancelProgress always clears the field, so the two may be called in any order. updateDatabase
 * turns a balance answer into one update per address in the shared database.
 */
package com.app.bitcoinaddress.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.bitcoinaddress.BitcoinAddress;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Helpers shared by the activity and the database.
 */
public class Utility {
    /**
     * Refers to a dialog and so to its Context until cancelProgress sets it to null.
     */
    private static ProgressDialog progressDialog;

    public static boolean isValueNull(String value) {
        // Blank text counts as null: "  " gives true, " a " gives false.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isValueNull(EditText editText) {
        return isValueNull(editText.getText().toString());
    }

    public static void giveTintEffect(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and is treated as offline; the tests force this with
        // setActiveNetworkInfo(null).
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showProgress(String message, Context context) {
        cancelProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so back cannot close it; only cancelProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Writes each address's final_balance from a balance answer,
     * {"ADDRESS":{"final_balance":N,...},...}, into its rows.
     */
    public static void updateDatabase(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Each top-level key is an address; the order of keys is not fixed.
        Iterator<String> addresses = jsonObject.keys();
        while (addresses.hasNext()) {
            String address = addresses.next();
            // optString writes an empty string when final_balance is missing. getJSONObject throws
            // JSONException if the value is not an object, which ends the loop after the earlier
            // addresses were already written.
            BitcoinAddress.database.updateAddressFinalData(address, jsonObject.getJSONObject(address).optString("final_balance"));
        }
    }
}
