/*
 * Plain holder for one address row, filled from the database and read by the adapter. finalAmount
 * stays text, such as "5001500000" as written by updateDatabase.
 */
package com.app.bitcoinaddress.modal;

/**
 * One stored address: its row id, label, address and last final balance.
 */
public class ClsData {
    /**
     * Database row id; removeItem deletes by it.
     */
    private long id;
    private String label;
    private String address;
    private String finalAmount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }
}
