/*
 * Declares an empty interface with no methods.
 */
package com.app.bitcoinaddress.keyinterface;

public interface OnClick {
}
