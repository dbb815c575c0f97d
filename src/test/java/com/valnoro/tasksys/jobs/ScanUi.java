package com.valnoro.tasksys.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.tasksys.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What a user does on the DC and scanning screens: find a shown text or view and tap it. */
final class ScanUi {
    private ScanUi() {
    }

    /** The clerk's device is set up for DC work (the pref that the hidden sign-in switch writes). */
    static AppHost clerkHome() throws Exception {
        KeychainManager.setDCMode(RuntimeEnvironment.getApplication(), true);
        AppHost host = AppHost.withServer().launch();
        if (host.signIn("northwind", "clerk@northwind.example", "clerk123") == null) {
            host.stop();
            throw new AssertionError("home did not open");
        }
        return host;
    }

    static boolean shows(AppHost host, String text) {
        return host.texts().stream().anyMatch(t -> t.contains(text));
    }

    /** Waits until the text shows; fails with what the screen shows instead. */
    static void see(AppHost host, String text) {
        if (!host.waitFor(() -> shows(host, text), 10000)) {
            throw new AssertionError("\"" + text + "\" not shown in " + host.texts());
        }
    }

    /** The topmost shown view with this id, dialogs first. */
    static View view(AppHost host, int id) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), v -> v.getId() == id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tap(AppHost host, int id) {
        host.waitFor(() -> view(host, id) != null, 10000);
        View v = view(host, id);
        if (v == null || !v.performClick()) {
            throw new AssertionError("nothing to tap: " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
        }
        host.run(100);
    }

    /** Taps the shown text (its nearest clickable parent), topmost first. */
    static void tapText(AppHost host, String text) {
        see(host, text);
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), c -> c instanceof TextView && text.contentEquals(((TextView) c).getText()));
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                host.run(100);
                return;
            }
        }
        throw new AssertionError("nothing to tap: " + text);
    }

    /** The user types this into the open search dialog's search field. */
    static void search(AppHost host, String text) {
        host.waitFor(() -> view(host, com.valnoro.tasksys.R.id.menu_search) != null, 10000);
        ((androidx.appcompat.widget.SearchView) view(host, com.valnoro.tasksys.R.id.menu_search)).setQuery(text, false);
        host.run(300);
    }

    /** The user pulls the list in this refresh layout down (the layout hands the gesture to its listener). */
    static void pull(AppHost host, int refreshLayoutId) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view(host, refreshLayoutId))).onRefresh();
        host.run(300);
    }

    /** Whether the app's sound for this cue was played (the device finishes loading it, then it plays). */
    static boolean played(int rawRes) {
        Object player = org.robolectric.util.ReflectionHelpers.getStaticField(com.valnoro.common.utility.AudioPlayer.class, "sharedInstance");
        android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getField(player, "soundPlayer");
        if (pool == null) {
            return false;
        }
        org.robolectric.shadows.ShadowSoundPool shadow = org.robolectric.Shadows.shadowOf(pool);
        try {
            shadow.notifyResourceLoaded(rawRes, true);
        } catch (RuntimeException notLoaded) {
            return false;
        }
        return shadow.wasResourcePlayed(rawRes);
    }

    /** The text of the view with this id (found even where the drawer hides it). */
    static String text(AppHost host, int id) {
        return String.valueOf(((TextView) host.current().findViewById(id)).getText());
    }

    private static View find(View v, java.util.function.Predicate<View> match) {
        if (!v.isShown()) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
