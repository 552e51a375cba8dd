/*
 * Shared base for fragments: a support-library Fragment that also implements KeyInterface.
 */
package com.app.bitcoinaddress.ui.fragment;

import android.support.v4.app.Fragment;

import com.app.bitcoinaddress.keyinterface.KeyInterface;

public class BaseFragment extends Fragment implements KeyInterface {
}
