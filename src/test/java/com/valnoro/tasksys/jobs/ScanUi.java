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
