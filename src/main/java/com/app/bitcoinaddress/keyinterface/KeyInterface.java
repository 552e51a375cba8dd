package com.app.bitcoinaddress.keyinterface;

/**
 * Used to get  key values.
 */

public interface KeyInterface {
    /**
     * Table and column names shared by the schema, the inserts and the cursor lookups.
     */
    String ADDRESS_TABLE="address_table";
    String ID="id";
    String LABEL="label";
    String ADDRESS="address";
    String FINAL_AMOUNT="final_amount";
}
