/*
 * Shows the stored addresses with their balances and the current Bitcoin price in USD, and lets
 * the user add, delete and refresh entries. onCreate loads a banner ad, binds views and calls
 * init, which sets up the list, the saved rate and swipe handling. Every resume and every
 * pull-to-refresh fetch the price and sync the balances of all stored addresses. The results are
 * written to the shared Database and preferences before the views redraw from them. Network
 * callbacks check isDestory and skip view work once the activity is destroyed.
 */
package com.app.bitcoinaddress.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bitcoinaddress.BitcoinAddress;
import com.app.bitcoinaddress.R;
import com.app.bitcoinaddress.adapter.ClsAdapter;
import com.app.bitcoinaddress.modal.ClsData;
import com.app.bitcoinaddress.modal.bitcointprice.ClsBitCoinToUsd;
import com.app.bitcoinaddress.network.RetrofitInterface;
import com.app.bitcoinaddress.utility.PreferenceData;
import com.app.bitcoinaddress.utility.RecyclerItemTouchHelper;
import com.app.bitcoinaddress.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created on the first setAdapter call; later calls reuse it and only swap its list.
     */
    private ClsAdapter adapter = null;
    @BindView(R.id.linNoDataFound)
    LinearLayout linNoDataFound;
    @BindView(R.id.linTitle)
    RelativeLayout linTitle;
    @BindView(R.id.txtUsdPrice)
    TextView txtUsdPrice;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * The same list handed to the adapter, and null when the table is empty; onSwiped looks up
     * rows in it by position.
     */
    private ArrayList<ClsData> dataArrayList;
    /**
     * Set in onDestroy; every network callback checks it before touching views or the progress
     * dialog.
     */
    private boolean isDestory;
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts the ads SDK before the banner sends its first request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The init below is overridden without calling the base version, so views must be bound
        // here first; every @BindView field is null until this line runs.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        Utility.giveTintEffect(imgSearch, ContextCompat.getColor(this, R.color.serachTextColor));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        setAdapter();
        setUSDRate();
        // Passes left and right as the swipe directions, so swipes are reported back through
        // onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Builds the header text from the saved USD price; an unset value shows a rate of "0$".
     */
    public void setUSDRate() {
        String usdRate;
        if (Utility.isValueNull(BitcoinAddress.preferenceData.getValueFromKey(PreferenceData.USD_PRICE))) {
            usdRate = getString(R.string.label_bitcoin_label) + "0$";

        } else {
            String rateWithPoint = String.format(" %.2f", Double.parseDouble(BitcoinAddress.preferenceData.getValueFromKey(PreferenceData.USD_PRICE)));
            // Puts a space after the first two digits once the formatted text is longer than five
            // characters: 12345.678 formats to " 12345.68" and becomes " 12 345.68".
            if (rateWithPoint.length()>5){
                rateWithPoint=rateWithPoint.substring(0,3)+" "+rateWithPoint.substring(3,rateWithPoint.length());
            }
            usdRate = getString(R.string.label_bitcoin_label) + rateWithPoint + "$";
        }
        txtUsdPrice.setText(usdRate);
    }

    /**
     * Reloads from the database on every call, so it runs after each insert and each sync to show
     * fresh rows.
     */
    public void setAdapter() {
        // getAddressList returns null for an empty table. Both the adapter and the visibility check
        // below receive that null.
        dataArrayList = BitcoinAddress.database.getAddressList();
        // first time set adapter
        if (adapter == null) {
            adapter = new ClsAdapter(dataArrayList);
            recyclerView.setAdapter(adapter);
        } else { // update arraylist
            adapter.setClsDataArrayList(dataArrayList);
            adapter.notifyDataSetChanged();
        }
        if (dataArrayList != null && dataArrayList.size() > 0) {
            linNoDataFound.setVisibility(View.GONE);
        } else {
            linNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the add icon and the search icon open the same add-address dialog.
     */
    @OnClick({R.id.imgAdd, R.id.imgSearch})
    public void onClick(View view) {
        setAddress();
    }

    /**
     * Also runs right after the first onCreate, so the first price fetch and the first sync happen
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUsd();
        sync();
    }

    @Override
    public void onRefresh() {
        refreshUsd();
        sync();
    }

    /**
     * Looks up the balance of one new address. Only a successful, parseable response stores it
     * with its label and redraws the list; nothing is saved on any failure. The body is a JSON
     * object keyed by the address, and that entry's final_balance field becomes the stored amount.
     */
    public void getAddress(final String address, final String label) {
        if (!Utility.isInternetConnectionAvailable(this)) {
            Utility.showSnackBar(coordinator, getString(R.string.msg_check_internet_connection));
        } else {
            Utility.showProgress("Please wait...", this);
            Call<String> call = RetrofitInterface.getRestApiMethods().getAddress(address);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // After onDestroy the response is dropped, and the address is not saved.
                    if (!isDestory) {
                        Utility.cancelProgress();
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Throws JSONException when the body has no key equal to the
                                // address, which ends in the server-error snackbar.
                                JSONObject subJson = jsonObject.getJSONObject(address);
                                ClsData clsData = new ClsData();
                                clsData.setLabel(label);
                                clsData.setAddress(address);
                                // optString gives an empty string when final_balance is missing,
                                // and that empty text is stored.
                                clsData.setFinalAmount(subJson.optString("final_balance"));
                                BitcoinAddress.database.insertData(clsData);
                                setAdapter();
                            } catch (JSONException e) {
                                Utility.showSnackBar(coordinator, getString(R.string.server_errro));
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (response != null) {
                                    // Shows the server's error body text as is; reading that body
                                    // can throw IOException.
                                    Utility.showSnackBar(coordinator, response.errorBody().string());
                                } else {
                                    Utility.showSnackBar(coordinator, getString(R.string.server_errro));
                                }
                            } catch (IOException e) {
                                Utility.showSnackBar(coordinator, getString(R.string.server_errro));
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (!isDestory) {
                        Utility.cancelProgress();
                        Utility.showSnackBar(coordinator, getString(R.string.server_errro));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any callback that arrives after this point skips all view updates.
        isDestory = true;
    }

    /**
     * Checks the label first, then the address, then whether the address is already stored. Only
     * input that passes all three starts the network lookup, logs an analytics event and closes
     * the dialog. The trimmed text is checked and sent, while the analytics event gets the
     * untrimmed address.
     */
    private void setAddress() {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_add_new_address);
        final EditText edtLabel = dialog.findViewById(R.id.edtLabel);
        final EditText edtAddress = dialog.findViewById(R.id.edtAddress);
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isValueNull(edtLabel)) {
                    edtLabel.setError(getString(R.string.label_enter_label));
                } else if (Utility.isValueNull(edtAddress)) {
                    edtAddress.setError(getString(R.string.label_address));
                }else if (BitcoinAddress.database.isAddressExists(edtAddress.getText().toString().trim())) {
                    edtAddress.setError(getString(R.string.label_address_exists));
                } else {
                    getAddress(edtAddress.getText().toString().trim(), edtLabel.getText().toString().trim());
                    Bundle bun = new Bundle();
                    bun.putString(NEW_ADDRESS_KEY, edtAddress.getText().toString());
                    mFirebaseAnalytics.logEvent("search", bun);
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs before dismiss, while the field's window token still exists.
                    imm.hideSoftInputFromWindow(edtAddress.getWindowToken(),0);
                    dialog.dismiss();
                }

            }
        });
        dialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without saving anything.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when offline, and the progress bar shows only while the request runs. On
     * success the USD rate is saved to preferences as a string and the header is redrawn, so
     * setUSDRate always reads the stored value rather than the response.
     */
    public void refreshUsd() {
        if (Utility.isInternetConnectionAvailable(this)) {
            Call<String> call = RetrofitInterface.getRestApiMethodsForBitCoin().getBitCoinPrice();
            progressbar.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isDestory) {
                        progressbar.setVisibility(View.GONE);
                        if (response != null && response.isSuccessful()) {
                            ClsBitCoinToUsd clsBitCoinToUsd = new Gson().fromJson(response.body(), ClsBitCoinToUsd.class);
                            // Skips the update when the body lacks the bpi or USD section.
                            if (clsBitCoinToUsd != null && clsBitCoinToUsd.getBpi() != null && clsBitCoinToUsd.getBpi().getUSD() != null) {
                                BitcoinAddress.preferenceData.setValue(PreferenceData.USD_PRICE, String.valueOf(clsBitCoinToUsd.getBpi().getUSD().getRateFloat()));
                                setUSDRate();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (!isDestory) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows whose holder is a ClsAdapter.Holder get the confirmation dialog.
        if (viewHolder instanceof ClsAdapter.Holder) {
            // The swiped row is kept by its id, as a refresh or an add can reload the list while
            // the dialog is open.
            final long id = dataArrayList.get(position).getId();
            // The swiped row stays off screen until the user chooses; Cancel, Back or a tap
            // outside calls notifyDataSetChanged, which redraws the row in place.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_delete_address)
                    .setMessage(getString(R.string.msg_sure_to_delete))
                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Finds the row's position in the list as it is when Yes is tapped.
                            for (int row = 0; row < dataArrayList.size(); row++) {
                                // If no row has this id any more, the loop ends without removing
                                // anything.
                                if (dataArrayList.get(row).getId() == id) {
                                    adapter.removeItem(row);
                                    break;
                                }
                            }
                            if (adapter.getItemCount() < 1) {
                                linNoDataFound.setVisibility(View.VISIBLE);
                            }
                        }

                    })
                    .setNegativeButton(R.string.label_cancel_small, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            adapter.notifyDataSetChanged();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            adapter.notifyDataSetChanged();
                        }
                    })
                    .show();

        }
    }

    /**
     * Sends every stored address in one balance request, joined by "|" in getAddresses. The whole
     * response goes to Utility.updateDatabase, and then the list reloads. With an empty table,
     * getAddresses returns null, and Retrofit leaves a null query value out of the request.
     */
    public void sync() {
        if (!Utility.isInternetConnectionAvailable(this)) {
            // When offline, it only stops the spinner that pull-to-refresh may have started.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            Call<String> call = RetrofitInterface.getRestApiMethods().sync(BitcoinAddress.database.getAddresses());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!isDestory) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.isSuccessful()) {
                            try {
                                // A JSONException skips the list reload, so the earlier rows stay
                                // on screen.
                                Utility.updateDatabase(response.body());
                                setAdapter();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (!isDestory) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Analytics parameter key under which the added address text is logged.
     */
    public static final String NEW_ADDRESS_KEY = "novaAdresa";
}
