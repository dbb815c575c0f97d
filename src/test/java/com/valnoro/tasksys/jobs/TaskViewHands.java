package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.tasksys.host.AppHost;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The user's eyes and hands for the task-view job tests. */
final class TaskViewHands {
    private TaskViewHands() {
    }

    /** Signs the courier in, opens the To do tab, picks the morning route and taps the stop. */
    static void openStop(AppHost host, String stop, String parcel) {
        assertNotNull(host.signIn("acme", "courier@acme.example", "courier123"));
        assertTrue(host.waitFor(() -> shown(host, "To do"), 10000));
        tap(host, "To do");
        assertTrue(host.waitFor(() -> shown(host, "0 / 4"), 10000));
        tap(host, "0 / 4");
        assertTrue(host.waitFor(() -> shown(host, "Collect parcels for the morning route"), 15000));
        assertTrue(stop, reveal(host, stop));
        tap(host, stop);
        assertTrue(parcel, host.waitFor(() -> shown(host, parcel), 10000));
    }

    static boolean shown(AppHost host, String text) {
        return find(host, text) != null;
    }

    /** The top-most shown view with this text (or id): top window and latest child first. */
    static View find(AppHost host, Object textOrId) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), textOrId);
            if (v != null) return v;
        }
        return null;
    }

    static View find(View v, Object textOrId) {
        return find(v, textOrId, View::isShown);
    }

    /** The latest-drawn view under v with this text (or id), looking only into views that pass shown. */
    static View find(View v, Object textOrId, Predicate<View> shown) {
        if (!shown.test(v)) return null;
        if (textOrId instanceof Integer ? v.getId() == (Integer) textOrId
                : v instanceof TextView && textOrId.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), textOrId, shown);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The user scrolls the lists on screen (top-most first) until the text shows; false if it never does. */
    static boolean reveal(AppHost host, String text) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0 && !shown(host, text); i--) revealIn(host, windows.get(i), text);
        return shown(host, text);
    }

    /** The user scrolls the lists of this window until the text shows in it. */
    static boolean revealIn(AppHost host, View window, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(window, lists);
        for (RecyclerView list : lists) {
            for (int p = 0; p < list.getAdapter().getItemCount() && find(window, text) == null; p++) {
                list.scrollToPosition(p);
                host.run(30);
            }
        }
        return find(window, text) != null;
    }

    private static void lists(View v, List<RecyclerView> found) {
        if (!v.isShown()) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) found.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) lists(((ViewGroup) v).getChildAt(i), found);
        }
    }

    static View byId(AppHost host, int id) {
        return find(host, (Object) id);
    }

    /** The user taps the text (the nearest clickable view holding it). */
    static void tap(AppHost host, String text) {
        View v = find(host, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing to tap: " + text + " in " + host.texts(), v);
        v.performClick();
        host.run(300);
    }

    /** The user pulls the list in this refresh layout down (the layout hands the gesture to its listener). */
    static void pull(AppHost host, int refreshLayoutId) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(byId(host, refreshLayoutId))).onRefresh();
        host.run(500);
    }
}
