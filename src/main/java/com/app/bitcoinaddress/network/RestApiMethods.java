/*
 * Declares the Retrofit calls, each returning the raw response body as a String. Two balance
 * requests send addresses as the active query parameter, and one requests the current Bitcoin
 * price.
 */
package com.app.bitcoinaddress.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Used to get methods for different API calling.
 */

public interface RestApiMethods {
    @GET("/balance")
    Call<String> getAddress(@Query("active") String address);

    @GET("/balance")
    Call<String> sync(@Query("active") String address);

    @GET("/v1/bpi/currentprice.json")
    Call<String> getBitCoinPrice();
}
