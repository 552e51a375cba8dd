/*
 * Runs one scripted session of the real app and keeps its database between runs. The database file
 * is swapped in while it is closed, then the activity is launched and each action is run. After
 * every step the screen is dumped as text and as an image, and the database is closed and copied
 * back.
 */
package com.app.bitcoinaddress;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bitcoinaddress.database.Database;
import com.app.bitcoinaddress.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start (see README): Robolectric creates BitcoinAddress from the manifest and launches
 * MainActivity, then does the user actions in the system property "actions" (separated by ";"):
 * add:LABEL:ADDRESS or search:LABEL:ADDRESS (through the add or the search icon), refresh (pull
 * to refresh), swipe:ROW:yes|cancel, resume (leave and come back). After each step it prints the
 * screen and saves it as target/screen-N.png. The database is kept in target/device between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private MainActivity activity;

    @Test
    public void start() throws Exception {
        // saved lasts between runs; live is the path the app's SQLite file has in this Robolectric
        // sandbox.
        File saved = new File("target/device/" + Database.DATABASE_NAME);
        File live = RuntimeEnvironment.getApplication().getDatabasePath(Database.DATABASE_NAME);
        if (saved.exists()) {
            // Closing before the copy and reopening after makes the app read the copied file
            // rather than keep the old one open.
            BitcoinAddress.database.closeDatabase();
            Files.copy(saved.toPath(), live.toPath(), StandardCopyOption.REPLACE_EXISTING);
            BitcoinAddress.database.openDatabase();
        }
        // setup runs create through resume and makes the window visible, so the first load is done
        // before the first dump.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        print("== 0: open");
        show(0);
        String actions = System.getProperty("actions", "");
        int step = 0;
        // "".split(";") gives one empty action, which would be a blank step; the check skips it.
        for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
            print("== " + ++step + ": " + action);
            // add or search with fewer parts types empty fields; a label that contains ":" is
            // split apart.
            String[] part = action.split(":");
            if (part[0].equals("add") || part[0].equals("search")) {
                Dialog dialog = NetworkJobsTest.add(activity, part[0].equals("add") ? R.id.imgAdd : R.id.imgSearch,
                        part.length > 1 ? part[1] : "", part.length > 2 ? part[2] : "");
                // A dialog still showing means the input was rejected; the errors are printed and
                // Cancel closes it so the next step starts clean.
                if (dialog.isShowing()) {
                    print("  label error: " + ((EditText) dialog.findViewById(R.id.edtLabel)).getError());
                    print("  address error: " + ((EditText) dialog.findViewById(R.id.edtAddress)).getError());
                    dialog.findViewById(R.id.txtCancel).performClick();
                }
            } else if (part[0].equals("refresh")) {
                activity.onRefresh();
            } else if (part[0].equals("resume")) {
                // Runs the pause and resume callbacks again without recreating the activity.
                controller.pause().resume();
            } else if (part[0].equals("swipe")) {
                // ROW is an adapter position; "yes" clicks the positive button, anything else the
                // negative one.
                MainActivityTest.swipe(activity.findViewById(R.id.recyclerView), Integer.parseInt(part[1]))
                        .getButton(part[2].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            show(step);
        }
        // Closed before copying so the saved file holds everything written.
        BitcoinAddress.database.closeDatabase();
        saved.getParentFile().mkdirs();
        Files.copy(live.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private void show(int step) throws Exception {
        // Lets pending network answers post their results before the screen is read.
        idle();
        print("title: " + ((TextView) activity.findViewById(R.id.txtUsdPrice)).getText());
        View noData = activity.findViewById(R.id.linNoDataFound);
        if (noData.getVisibility() == View.VISIBLE) {
            // Prints the text of the no-data layout's first child, cast to TextView.
            print("list: " + ((TextView) ((android.view.ViewGroup) noData).getChildAt(0)).getText());
        }
        int i = 0;
        for (String row : MainActivityTest.rows(activity.findViewById(R.id.recyclerView))) {
            print("row " + i++ + ": " + row);
        }
        String snackbar = NetworkJobsTest.snackbar(activity);
        if (snackbar != null) {
            print("snackbar: " + snackbar);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, draw paints real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the network answers have been handled. */
    private void idle() throws InterruptedException {
        // 40 rounds of 25 ms give the network about a second; a slower answer is missed by this
        // step's dump.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
