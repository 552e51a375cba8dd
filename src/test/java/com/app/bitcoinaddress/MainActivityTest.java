/*
 * Robolectric tests of the main screen with the connection forced off. Each test puts rows
 * straight into the database with store, opens the activity and reads the screen through small
 * helpers. rows and swipe are static so that Launch can reuse them.
 */
package com.app.bitcoinaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.bitcoinaddress.modal.ClsData;
import com.app.bitcoinaddress.ui.activity.MainActivity;
import com.app.bitcoinaddress.utility.PreferenceData;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opening the app and deleting an address by swipe, with no connection, so nothing is fetched. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void offline() {
        // Runs before each test; a null active network makes isInternetConnectionAvailable false.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Inserts straight into the shared database, skipping the add dialog and its checks; returns
     * insertData's result.
     */
    static long store(String label, String address, String finalAmount) {
        ClsData data = new ClsData();
        data.setLabel(label);
        data.setAddress(address);
        data.setFinalAmount(finalAmount);
        return BitcoinAddress.database.insertData(data);
    }

    private void open() {
        // setup runs create through resume, so the list and price are loaded when it returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> rows() {
        return rows(activity.findViewById(R.id.recyclerView));
    }

    /** Each row on the screen as its label, address and balance texts. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only rows laid out as children, in layout order, so rows off screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtLabel)).getText() + " " + ((TextView) row.findViewById(R.id.txtAddress)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txtFinalAmount)).getText());
        }
        return rows;
    }

    private int noDataVisibility() {
        return activity.findViewById(R.id.linNoDataFound).getVisibility();
    }

    private String price() {
        return ((TextView) activity.findViewById(R.id.txtUsdPrice)).getText().toString();
    }

    @Test
    public void openEmptyShowsNoDataAndZeroPrice() {
        open();
        assertEquals(View.VISIBLE, noDataVisibility());
        assertTrue(rows().isEmpty());
        // With no price cached, the title shows 0 without the space that a formatted price has.
        assertEquals("1 BTC =0$", price());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void openShowsStoredRowsNewestFirstAndCachedPrice() {
        store("Old", "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", "5000");
        // Stored second, so it must be shown first.
        store("New", "12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx", "70");
        BitcoinAddress.preferenceData.setValue(PreferenceData.USD_PRICE, "43250.5");
        open();
        assertEquals(View.GONE, noDataVisibility());
        assertEquals(List.of("New 12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx 70 satoshi", "Old 1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa 5000 satoshi"), rows());
        // The cached "43250.5" shows as 43 250.50: two decimals, with a space between thousands.
        assertEquals("1 BTC = 43 250.50$", price());

        BitcoinAddress.preferenceData.setValue(PreferenceData.USD_PRICE, "5");
        // setUSDRate rereads the preference, so a changed cache shows without reopening: "5"
        // becomes 5.00.
        activity.setUSDRate();
        assertEquals("1 BTC = 5.00$", price());
    }

    /** Swipes the row at position to the right, as a finger does, and returns the dialog that asks. */
    static AlertDialog swipe(RecyclerView list, int position) {
        // Fails with NullPointerException if the position is not laid out.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Vertical middle of the row, so every event stays over it.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // x goes from 20 to 260 over 60 ms, far and fast enough for ItemTouchHelper to take it as
        // a swipe to the right.
        float[] xs = {20, 40, 120, 260};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last UP, the rest MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, xs[i], y, 0));
        }
        // Two seconds of looper time let the swipe animation end and the confirmation dialog show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric's newest dialog; if this swipe raised none, an older dialog would come back.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void swipeYesDeletesRowFromListAndDatabase() {
        store("Old", "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", "5000");
        open();
        AlertDialog dialog = swipe(activity.findViewById(R.id.recyclerView), 0);
        // An address added while the dialog asks reloads the list with it on top.
        store("New", "12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx", "70");
        // Reloads the list while the dialog for Old is still open; Old moves to position 1, yet
        // YES must still delete Old.
        activity.setAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("New 12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx 70 satoshi"), rows());
        // With one row stored, getAddresses gives just that address.
        assertEquals("12c6DSiU4Rq3P4ZxziKxzrGA8q3uPgnPBx", BitcoinAddress.database.getAddresses());
        assertEquals(View.GONE, noDataVisibility());

        swipe(activity.findViewById(R.id.recyclerView), 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(rows().isEmpty());
        // An empty table reads as null, not as an empty list.
        assertNull(BitcoinAddress.database.getAddressList());
        assertEquals(View.VISIBLE, noDataVisibility());
    }

    @Test
    public void swipeCancelOrDismissKeepsRow() {
        store("Old", "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", "5000");
        open();
        swipe(activity.findViewById(R.id.recyclerView), 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("Old 1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa 5000 satoshi"), rows());

        // cancel is the back-key or outside-tap path, which is not the same as the negative
        // button.
        swipe(activity.findViewById(R.id.recyclerView), 0).cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("Old 1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa 5000 satoshi"), rows());
        assertEquals("1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", BitcoinAddress.database.getAddresses());
        // The swiped row must slide back to x 0 after cancel, not stay offset.
        assertEquals(0f, activity.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0).getTranslationX(), 0f);
    }
}
