/*
 * Gson fills these nested classes. A missing "bpi" or "USD" key leaves that field null, so callers
 * must check each step. rateFloat is a Double, so an absent rate stays null rather than 0.
 */
package com.app.bitcoinaddress.modal.bitcointprice;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the price answer, {"bpi":{"USD":{"rate_float":X,...}}}.
 */
public class ClsBitCoinToUsd {
    @SerializedName("bpi")
    private Bpi bpi;

    public Bpi getBpi() {
        return bpi;
    }

    public static class Bpi {
        @SerializedName("USD")
        private USD usd;

        public USD getUSD() {
            return usd;
        }
    }

    public static class USD {
        @SerializedName("rate_float")
        private Double rateFloat;

        public Double getRateFloat() {
            return rateFloat;
        }
    }
}
