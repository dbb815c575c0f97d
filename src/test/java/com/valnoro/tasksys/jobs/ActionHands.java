package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.host.GpsDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The courier's eyes and hands for the action job tests, and the devices they use:
 * the GPS reports the courier at the stop, the display runs pager scrolls on, the camera app
 * answers a capture, the scanner reads, the customer signs.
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
        tap("To do");
        tap("0 / 4");
        see("Collect parcels for the morning route");
        return this;
    }

    /** From the dashboard, the stop's task groups, showing this parcel. */
    ActionHands stop(String stop, String parcel) {
        tap(stop);
        see(parcel);
        return this;
    }

    /** Runs the app until the condition holds, with the GPS on and the display drawing. */
    boolean until(BooleanSupplier condition, long ms) {
        return host.waitFor(() -> {
            if (gps) GpsDevice.fix(1.3331, 103.7421);
            for (View w : host.windows()) for (ViewPager pager : all(w, ViewPager.class)) pager.computeScroll();
            return condition.getAsBoolean();
        }, ms);
    }

    /** Runs the app this long on the main looper's clock (see AppHost.run). */
    void run(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        until(() -> SystemClock.uptimeMillis() >= end, 600_000);
    }

    void see(String text) {
        assertTrue("\"" + text + "\" not shown in: " + top(), until(() -> shows(text), 15000));
    }

    boolean shows(String text) {
        return find(text) != null;
    }

    /** The user taps the text (the nearest clickable view holding it), scrolling to it first. */
    void tap(String text) {
        reveal(text);
        click(find(text));
    }

    /** The user taps the view with this id (or text) in the row or card that holds the text. */
    void tapBeside(String text, Object idOrText) {
        reveal(text);
        View row = find(text);
        while (find(row, idOrText) == null) row = (View) row.getParent();
        click(find(row, idOrText));
    }

    void tap(int id) {
        View v = view(id);
        assertNotNull("no view " + host.current().getResources().getResourceName(id), v);
        assertTrue("disabled: " + host.current().getResources().getResourceName(id), v.isEnabled());
        click(v);
    }

    /** The user scrolls the lists on screen until the text shows. */
    private void reveal(String text) {
        for (RecyclerView list : all(window(), RecyclerView.class)) {
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount() && !shows(text); p++) {
                list.scrollToPosition(p);
                run(30);
            }
        }
        see(text);
    }

    /** A tap lands on the nearest clickable view, or picks the row of a list. */
    private void click(View v) {
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        run(300);
    }

    /** The user types into the field: it takes the focus, then the text. */
    void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        run(200);
    }

    List<EditText> fields() {
        return all(window(), EditText.class);
    }

    View next() {
        return view(R.id.done);
    }

    View view(int id) {
        return find((Object) id);
    }

    View any(int id) {
        return window().findViewById(id);
    }

    /** The toolbar menu item with this title (null if none). */
    MenuItem menuItem(String title) {
        for (Toolbar bar : all(window(), Toolbar.class)) {
            for (int i = 0; i < bar.getMenu().size(); i++) {
                if (title.equals(String.valueOf(bar.getMenu().getItem(i).getTitle()))) return bar.getMenu().getItem(i);
            }
        }
        return null;
    }

    /** The user picks the item with this title from the toolbar's menu. */
    void menu(String title) {
        assertTrue("no menu item " + title, until(() -> menuItem(title) != null, 10000));
        int id = menuItem(title).getItemId();
        for (Toolbar bar : all(window(), Toolbar.class)) {
            if (bar.getMenu().findItem(id) != null) bar.getMenu().performIdentifierAction(id, 0);
        }
        run(300);
    }

    /** The user opens the task filter and picks this item from its pop-up menu. */
    void filter(String item) {
        tap(R.id.filter);
        List<View> popups = ((ShadowWindowManagerImpl) Shadow.extract(
                host.current().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        click(find(popups.get(popups.size() - 1), item));
    }

    /** The user taps an item of the home screen's drawer. */
    void drawer(int item) {
        ((NavigationView) host.current().findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(item, 0);
        run(300);
    }

    /** The device's scanner reads a code (a Urovo scanner's broadcast). */
    void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", code));
        run(500);
    }

    /** The customer signs on the signature pad: one stroke. */
    void sign() {
        View pad = view(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i < 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + i * 20, 60 + (i % 3) * 30, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 90, 0));
        run(500);
    }

    /** The camera app takes a picture into the output the app handed it and returns OK. */
    void cameraTakesPicture() throws Exception {
        assertTrue("no capture asked", until(() -> capture() != null, 5000));
        Intent capture = capture();
        host.outside.remove(capture);
        Activity home = host.current();
        try (OutputStream out = home.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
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

    /** The texts of the top window, as the user reads them. */
    String top() {
        List<String> texts = new ArrayList<>();
        for (TextView v : all(window(), TextView.class)) if (v.getText().length() > 0) texts.add(v.getText().toString());
        return String.join(" | ", texts);
    }

    /** The top window, the one the user sees. */
    private View window() {
        List<View> windows = host.windows();
        return windows.get(windows.size() - 1);
    }

    /** The view on screen with this text (or id) in the top window. */
    View find(Object textOrId) {
        return find(window(), textOrId);
    }

    private static View find(View v, Object textOrId) {
        return TaskViewHands.find(v, textOrId, ActionHands::onScreen);
    }

    /** The views of this type on screen under the root, top to bottom. */
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (!onScreen(v)) return found;
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    /** Shown and within the screen (a pager's other pages lie beside it). */
    private static boolean onScreen(View v) {
        if (!v.isShown()) return false;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0] < v.getRootView().getWidth() && at[0] + v.getWidth() > 0;
    }
}
