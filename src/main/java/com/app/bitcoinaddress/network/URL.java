package com.app.bitcoinaddress.network;

/**
 * contains all urls those are going to use here for different API calling
 */

public interface URL {
    /**
     * The path is relative, so it needs a base URL to resolve against.
     */
    String GET_ADDRESS="/address/19k2za1JSqmRe8RajruAjNBQmrzhBbzHLu?format=json";
}
