package com.app.bitcoinaddress.keyinterface;

import android.view.View;

/**
 * This interface is used to handle item click or touch accordingly.
 */

public interface OnItemClick {
    /**
     * obj is untyped, so implementers must cast it to whatever the caller passes.
     */
    void onItemClick(View view, Object obj);
}
