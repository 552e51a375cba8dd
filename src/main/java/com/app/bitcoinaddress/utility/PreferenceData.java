/*
 * Wraps one private shared-preferences file of string values. The price is kept there as text,
 * such as "43250.5". Writes use apply, so they reach memory at once and disk later.
 */
package com.app.bitcoinaddress.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values, such as the last USD price, in shared preferences. An unset key reads as an
 * empty string.
 */
public class PreferenceData {
    public static final String USD_PRICE = "usd_price";
    private static final String PREFERENCE_NAME = "BitcoinAddress";
    private final SharedPreferences sharedPreferences;

    public PreferenceData(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getValueFromKey(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
