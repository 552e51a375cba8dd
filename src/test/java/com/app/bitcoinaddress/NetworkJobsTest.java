/*
 * Runs the activity against a MockWebServer that plays both the balance server and the price
 * server. RetrofitInterface is pointed at it through system properties. Paths starting with
 * /balance get the balance field and have their "active" query logged; every other path gets the
 * price field. Tests reassign these fields to script the servers mid-test. Retrofit answers arrive
 * on other threads, so waitFor pumps the main looper until a condition holds.
 */
package com.app.bitcoinaddress;

import static com.app.bitcoinaddress.MainActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bitcoinaddress.modal.ClsData;
import com.app.bitcoinaddress.ui.activity.MainActivity;
import com.app.bitcoinaddress.utility.PreferenceData;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Adding an address, refreshing the balances and refreshing the price against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private static final String A = "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa";
    private static final String B = "12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx";
    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's thread and read by the test, so a concurrent list is used; one entry
     * for each request's "active" value.
     */
    private final List<String> balanceRequests = new CopyOnWriteArrayList<>();
    /**
     * volatile so the server thread sees a new answer as soon as the test assigns it; "{}" updates
     * nothing.
     */
    private volatile MockResponse balance = answer(200, "{}");
    private volatile MockResponse price = answer(200, "{\"bpi\":{\"USD\":{\"code\":\"USD\",\"rate_float\":43250.5}}}");
    private MainActivity activity;

    private static MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/balance")) {
                    // String.valueOf records a missing parameter as the text "null".
                    balanceRequests.add(String.valueOf(request.getRequestUrl().queryParameter("active")));
                    return balance;
                }
                return price;
            }
        });
        server.start();
        // Set before any activity opens; both clients hit this one server, and the path tells
        // their requests apart.
        System.setProperty("bitcoinaddress.server_url", server.url("/").toString());
        System.setProperty("bitcoinaddress.conversion_server_url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening makes one balance request; waiting for it means later counts start at 1.
        waitFor(() -> !refreshLayout().isRefreshing() && balanceRequests.size() == 1);
    }

    private SwipeRefreshLayout refreshLayout() {
        return activity.findViewById(R.id.swipeRefreshLayout);
    }

    private void waitFor(BooleanSupplier condition) {
        // Five seconds at most; the yield lets network threads run between looper passes.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // One more pass runs anything posted by the last callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the add dialog with the given icon, fills it in and taps OK. */
    private Dialog add(int icon, String label, String address) {
        return add(activity, icon, label, address);
    }

    static Dialog add(Activity activity, int icon, String label, String address) {
        activity.findViewById(icon).performClick();
        // ButterKnife takes one click a frame: the next frame comes when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the one the icon just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtLabel)).setText(label);
        ((EditText) dialog.findViewById(R.id.edtAddress)).setText(address);
        // Valid input closes the dialog and starts the request; otherwise it stays open with field
        // errors, which callers test with isShowing.
        dialog.findViewById(R.id.txtOk).performClick();
        return dialog;
    }

    /** The text of the newest snackbar, or null. */
    private String snackbar() {
        return snackbar(activity);
    }

    static String snackbar(Activity activity) {
        ViewGroup coordinator = activity.findViewById(R.id.coordinator);
        // The newest snackbar is the last child, so the search runs from the end.
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            // The design library's own id for a snackbar's text view.
            TextView text = coordinator.getChildAt(i).findViewById(android.support.design.R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    private String error(Dialog dialog, int field) {
        CharSequence error = ((EditText) dialog.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addAddressStoresItWithItsBalance() {
        // A stored row makes open send its single balance request before the add.
        store("Old", B, "1");
        open();
        // Only final_balance is read from this answer and must be stored as the text "5001500000".
        balance = answer(200, "{\"" + A + "\":{\"final_balance\":5001500000,\"n_tx\":2,\"total_received\":5001500000}}");
        // Spaces around the address check that it is trimmed before the request.
        Dialog dialog = add(R.id.imgAdd, "Savings", " " + A + " ");
        assertFalse(dialog.isShowing());
        // The row is stored only once the answer arrives, so the test waits on the database.
        waitFor(() -> BitcoinAddress.database.isAddressExists(A));
        // Index 0 was open's refresh; the add's request carries only the new address.
        assertEquals(A, balanceRequests.get(1));
        // Index 0 is the newest row.
        ClsData added = BitcoinAddress.database.getAddressList().get(0);
        assertEquals("Savings " + A + " 5001500000", added.getLabel() + " " + added.getAddress() + " " + added.getFinalAmount());
        TextView firstRow = activity.findViewById(R.id.txtLabel);
        assertEquals("Savings", firstRow.getText().toString());
        // Analytics logs the untrimmed input, spaces included.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches("search Bundle\\[\\{novaAdresa= " + A + " }]"));
    }

    @Test
    public void addDialogRejectsMissingOrStoredInputWithoutAsking() {
        // A is stored so the duplicate check has something to match.
        store("Old", A, "1");
        open();
        // A blank label is rejected even through the search icon.
        Dialog dialog = add(R.id.imgSearch, " ", A);
        assertEquals(activity.getString(R.string.label_enter_label), error(dialog, R.id.edtLabel));
        // An empty address leaves the label without error and marks the address.
        dialog = add(R.id.imgAdd, "Label", "");
        assertNull(error(dialog, R.id.edtLabel));
        assertEquals(activity.getString(R.string.label_address), error(dialog, R.id.edtAddress));
        // A trailing space still matches the stored A, so trimming comes before the duplicate
        // check.
        dialog = add(R.id.imgAdd, "Label", A + " ");
        assertEquals(activity.getString(R.string.label_address_exists), error(dialog, R.id.edtAddress));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        // Still only open's request: rejected input never reaches the server.
        assertEquals(1, balanceRequests.size());
    }

    @Test
    public void addFailuresShowSnackbarAndStoreNothing() {
        open();
        // The body of a 400 answer is shown as the snackbar text, unchanged.
        balance = answer(400, "Invalid Bitcoin address: 0OIl");
        add(R.id.imgAdd, "Bad", "0OIl");
        waitFor(() -> snackbar() != null);
        assertEquals("Invalid Bitcoin address: 0OIl", snackbar());

        // A 200 answer that does not name the address counts as a server error and stores nothing.
        balance = answer(200, "{\"someone else\":{\"final_balance\":1}}");
        add(R.id.imgAdd, "Savings", A);
        waitFor(() -> activity.getString(R.string.server_errro).equals(snackbar()));

        balance = answer(200, "not json");
        add(R.id.imgAdd, "Savings", A);
        // Waits for this request first, because the snackbar from the last failure would satisfy
        // the next wait at once; count 4 is open, 0OIl, the answer without the address, then this
        // one.
        waitFor(() -> balanceRequests.size() == 4);
        waitFor(() -> activity.getString(R.string.server_errro).equals(snackbar()));

        balance = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        add(R.id.imgAdd, "Savings", B);
        waitFor(() -> activity.getString(R.string.server_errro).equals(snackbar()));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the add stops before any request and shows the connection message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        add(R.id.imgAdd, "Savings", A);
        waitFor(() -> activity.getString(R.string.msg_check_internet_connection).equals(snackbar()));
        // After all these failures the table is still empty, which reads as null.
        assertNull(BitcoinAddress.database.getAddressList());
    }

    @Test
    public void refreshWritesEachBalanceOnResumeAndOnPull() {
        store("First", A, "1");
        store("Second", B, "2");
        // One answer covers both addresses.
        balance = answer(200, "{\"" + A + "\":{\"final_balance\":10},\"" + B + "\":{\"final_balance\":20}}");
        open();
        // Both addresses go in one request, joined with "|", in the order they were stored.
        assertEquals(A + "|" + B, balanceRequests.get(0));
        // The top row is the newest, Second, showing its new balance with the unit.
        assertEquals("Second 20 satoshi", ((TextView) activity.findViewById(R.id.txtLabel)).getText() + " "
                + ((TextView) activity.findViewById(R.id.txtFinalAmount)).getText());

        // Only B is in the answer, so A keeps its earlier 10.
        balance = answer(200, "{\"" + B + "\":{\"final_balance\":25}}");
        activity.onRefresh();
        waitFor(() -> balanceRequests.size() == 2 && !refreshLayout().isRefreshing());
        assertEquals("Second 25 First 10", labelsAndBalances());

        // A 500 answer changes nothing stored.
        balance = answer(500, "down");
        activity.onRefresh();
        waitFor(() -> balanceRequests.size() == 3 && !refreshLayout().isRefreshing());
        assertEquals("Second 25 First 10", labelsAndBalances());
    }

    /**
     * Labels and balances in the order the database lists them, newest first.
     */
    private String labelsAndBalances() {
        StringBuilder text = new StringBuilder();
        for (ClsData data : BitcoinAddress.database.getAddressList()) {
            text.append(text.length() > 0 ? " " : "").append(data.getLabel()).append(' ').append(data.getFinalAmount());
        }
        return text.toString();
    }

    @Test
    public void refreshStoresAndShowsThePriceAndKeepsItWithoutOne() {
        open();
        TextView label = activity.findViewById(R.id.txtUsdPrice);
        // The price comes in its own request, so the test waits until the title shows it.
        waitFor(() -> label.getText().toString().equals("1 BTC = 43 250.50$"));
        assertEquals("43250.5", BitcoinAddress.preferenceData.getValueFromKey(PreferenceData.USD_PRICE));

        // bpi with no USD inside.
        price = answer(200, "{\"bpi\":{}}");
        activity.onRefresh();
        // Each refresh makes two requests, balance and price: 2 after open, then 4, then 6.
        waitFor(() -> balanceRequests.size() == 2 && server.getRequestCount() == 4);
        // No bpi at all.
        price = answer(200, "{\"time\":{}}");
        activity.onRefresh();
        waitFor(() -> balanceRequests.size() == 3 && server.getRequestCount() == 6);
        // The server counts a request before the app has handled its answer, so the request count
        // alone does not show that the title is final.
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() != android.view.View.VISIBLE);
        // Neither bad answer changes the price shown or the one stored.
        assertEquals("1 BTC = 43 250.50$", label.getText().toString());
        assertEquals("43250.5", BitcoinAddress.preferenceData.getValueFromKey(PreferenceData.USD_PRICE));
    }
}
