package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.host.GpsDevice;

import org.robolectric.Shadows;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The courier's eyes and hands for the action job tests (J32, J38–J42), and the devices they use:
 * the GPS reports the courier at the stop, the display runs pager scrolls on, the camera app
 * answers a capture.
 */
final class ActionHands {
    private final AppHost host;
    /** Whether the GPS reports a fix when the app asks for one. */
    boolean gps = true;

    ActionHands(AppHost host) {
        this.host = host;
    }

    /** Signs the courier in, opens the To do tab and the morning route (the route dashboard). */
    ActionHands dashboard() {
        assertNotNull(host.signIn("acme", "courier@acme.example", "courier123"));
        see("To do");
        tap("To do");
        see("0 / 4");
        tap("0 / 4");
        see("Collect parcels for the morning route");
        return this;
    }

    /** From the dashboard, the stop's task groups (J31), showing this parcel. */
    ActionHands stop(String stop, String parcel) {
        tap(stop);
        see(parcel);
        return this;
    }

    /** Runs the app until the condition holds, with the GPS on and the display drawing. */
    boolean until(BooleanSupplier condition, long ms) {
        return host.waitFor(() -> {
            if (gps) GpsDevice.fix(1.3331, 103.7421);
            for (View w : host.windows()) frame(w);
            return condition.getAsBoolean();
        }, ms);
    }

    void run(long ms) {
        until(() -> false, ms);
    }

    /** What a display frame does for a pager: its scroll runs on. */
    private static void frame(View v) {
        if (v instanceof ViewPager) v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    void see(String text) {
        assertTrue("\"" + text + "\" not shown in: " + top(), until(() -> find(text) != null, 15000));
    }

    boolean shows(String text) {
        return find(text) != null;
    }

    /** The toolbar menu item with this title, of the top-most toolbar that has one (null if none). */
    android.view.MenuItem menuItem(String title) {
        List<View> windows = host.windows();
        List<androidx.appcompat.widget.Toolbar> bars = new ArrayList<>();
        for (View w : windows) toolbars(w, bars);
        for (int b = bars.size() - 1; b >= 0; b--) {
            android.view.Menu menu = bars.get(b).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) return menu.getItem(i);
            }
        }
        return null;
    }

    private static void toolbars(View v, List<androidx.appcompat.widget.Toolbar> found) {
        if (!onScreen(v)) return;
        if (v instanceof androidx.appcompat.widget.Toolbar) found.add((androidx.appcompat.widget.Toolbar) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) toolbars(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The user picks the item with this title from the toolbar's menu. */
    void menu(String title) {
        assertTrue("no menu item " + title, until(() -> menuItem(title) != null, 10000));
        android.view.MenuItem item = menuItem(title);
        androidx.appcompat.widget.Toolbar bar = null;
        List<androidx.appcompat.widget.Toolbar> bars = new ArrayList<>();
        for (View w : host.windows()) toolbars(w, bars);
        for (androidx.appcompat.widget.Toolbar b : bars) if (b.getMenu().findItem(item.getItemId()) == item) bar = b;
        bar.getMenu().performIdentifierAction(item.getItemId(), 0);
        run(300);
    }

    /** The customer signs on the signature pad: one stroke. */
    void sign() {
        View pad = view(R.id.sign_view);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i < 10; i++) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 40 + i * 20, 60 + (i % 3) * 30, 0));
        }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 220, 90, 0));
        run(500);
    }

    /** The device's scanner reads a code (a Urovo scanner's broadcast). */
    void scan(String code) {
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", code));
        run(500);
    }

    /** The user opens the task filter and picks this item from its pop-up menu. */
    void filter(String item) {
        tap(R.id.filter);
        List<View> popups = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                host.current().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        View row = find(popups.get(popups.size() - 1), item);
        assertNotNull("no " + item + " in the pop-up", row);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        run(300);
    }

    /** The user taps an item of the home screen's drawer. */
    void drawer(int item) {
        ((com.google.android.material.navigation.NavigationView) host.current().findViewById(R.id.left_drawer))
                .getMenu().performIdentifierAction(item, 0);
        run(300);
    }

    /** The user scrolls the lists of the top window until the text shows. */
    void reveal(String text) {
        List<View> windows = host.windows();
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(windows.get(windows.size() - 1), lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            for (int p = 0; p < list.getAdapter().getItemCount() && !shows(text); p++) {
                list.scrollToPosition(p);
                run(30);
            }
        }
    }

    private static void lists(View v, List<androidx.recyclerview.widget.RecyclerView> found) {
        if (!onScreen(v)) return;
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
            found.add(0, (androidx.recyclerview.widget.RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The user taps the text (the nearest clickable view holding it). */
    void tap(String text) {
        if (!shows(text)) reveal(text);
        see(text);
        View v = find(text);
        while (v != null && !v.isClickable()) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a row of a dialog's list
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                run(300);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap: " + text, v);
        v.performClick();
        run(300);
    }

    /** The user taps the view with this id (or text) next to the text (in the row or card that holds both). */
    void tapBeside(String text, Object idOrText) {
        see(text);
        View row = find(text);
        while (find(row, idOrText) == null) row = (View) row.getParent();
        View v = find(row, idOrText);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        run(300);
    }

    void tap(int id) {
        View v = view(id);
        assertNotNull("no view " + host.current().getResources().getResourceName(id), v);
        assertTrue("disabled: " + host.current().getResources().getResourceName(id), v.isEnabled());
        v.performClick();
        run(300);
    }

    /** The wizard's Next (or Done) button. */
    View next() {
        return view(R.id.done);
    }

    /** The view on screen with this text (or id) in the top window, the one the user sees. */
    View find(Object textOrId) {
        List<View> windows = host.windows();
        return find(windows.get(windows.size() - 1), textOrId);
    }

    View view(int id) {
        return find((Object) id);
    }

    /** The view with this id in the top window, shown or not. */
    View any(int id) {
        List<View> windows = host.windows();
        return windows.get(windows.size() - 1).findViewById(id);
    }

    private static View find(View v, Object textOrId) {
        if (!onScreen(v)) return null;
        if (textOrId instanceof Integer ? v.getId() == (Integer) textOrId
                : v instanceof TextView && textOrId.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), textOrId);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Shown and within the screen (a pager's other pages lie beside it). */
    private static boolean onScreen(View v) {
        if (!v.isShown()) return false;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0] < v.getRootView().getWidth() && at[0] + v.getWidth() > 0;
    }

    /** The user types into the field: it takes the focus, then the text. */
    void type(android.widget.EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        run(200);
    }

    /** The text fields on screen in the top window, top to bottom. */
    List<android.widget.EditText> fields() {
        List<android.widget.EditText> found = new ArrayList<>();
        List<View> windows = host.windows();
        fields(windows.get(windows.size() - 1), found);
        return found;
    }

    private static void fields(View v, List<android.widget.EditText> found) {
        if (!onScreen(v)) return;
        if (v instanceof android.widget.EditText) found.add((android.widget.EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fields(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The texts of the top window, as the user reads them. */
    String top() {
        List<View> windows = host.windows();
        List<String> texts = new ArrayList<>();
        collect(windows.get(windows.size() - 1), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View v, List<String> texts) {
        if (!onScreen(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The camera app takes a picture into the output the app handed it and returns OK. */
    void cameraTakesPicture() throws Exception {
        assertTrue("no capture asked", until(() -> capture() != null, 5000));
        Intent capture = capture();
        host.outside.remove(capture);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Activity home = host.current();
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff336699);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        run(500);
    }

    private Intent capture() {
        for (Intent i : host.outside) if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) return i;
        return null;
    }
}
