/*
 * Builds a new Retrofit client on every call, for either the balance server or the price server.
 * Both use only the scalars converter, so answers come back as strings or primitives. JSON, such
 * as the price answer, is parsed by the caller.
 */
package com.app.bitcoinaddress.network;

import com.app.bitcoinaddress.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the API clients. The system properties bitcoinaddress.server_url and
 * bitcoinaddress.conversion_server_url point the base URLs elsewhere, such as at the replacement
 * server in stubs/; BuildConfig's URLs are the defaults.
 */
public class RetrofitInterface {
    public static RestApiMethods getRestApiMethods() {
        // The property is read on every call, so a test can set it before the activity starts, as
        // NetworkJobsTest does.
        return create(System.getProperty("bitcoinaddress.server_url", BuildConfig.SERVER_URL));
    }

    public static RestApiMethods getRestApiMethodsForBitCoin() {
        return create(System.getProperty("bitcoinaddress.conversion_server_url", BuildConfig.BITCOIN_CONVERSION_SERVER_URL));
    }

    private static RestApiMethods create(String baseUrl) {
        // A base URL with a path must end in "/", or Retrofit rejects it; server.url("/") in the
        // tests meets this.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(RestApiMethods.class);
    }
}
