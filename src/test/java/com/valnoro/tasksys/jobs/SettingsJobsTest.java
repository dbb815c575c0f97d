package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.login.EnterpriseActivity;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Settings jobs J8–J12 (jobs.md §5 B), each from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /** Spinners tell their listener of a selection on layout, with the selected view, as on a device. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** J8: the enterprise screen's language label, then the profile's language spinner. */
    @Test
    public void changeLanguage() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            Activity enterprise = host.waitForActivity(EnterpriseActivity.class, 20000);
            assertTrue(host.texts().contains("Create an enterprise"));
            host.tap(R.id.language_name);
            assertTrue(host.waitFor(() -> find(host, "Tiếng Việt (Việt Nam)") != null, 5000));
            find(host, "Tiếng Việt (Việt Nam)").performClick();
            // The screen reloads in the chosen language, and the choice is kept.
            assertTrue(host.waitFor(() -> host.current() != enterprise && host.texts().contains("Tạo doanh nghiệp"), 5000));
            assertTrue(host.texts().contains("Tiếng Việt"));
            assertEquals(new Locale("vi", "VN"), LocaleManager.getLocale(RuntimeEnvironment.getApplication()));

            TSHomeActivity home = host.signIn("acme", "courier@acme.example", "courier123");
            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> host.texts().contains("Hồ sơ"), 5000));
            Spinner language = home.findViewById(R.id.language_spinner);
            language.setSelection(0);
            assertTrue(host.waitFor(() -> find(host, "Yes") != null, 5000));
            find(host, "Yes").performClick();
            // The app resets back to its home screen, now in English.
            assertTrue(host.waitFor(() -> host.current() instanceof TSHomeActivity && host.current() != home, 20000));
            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> host.texts().contains("Profile"), 5000));
            assertEquals(new Locale("en", "SG"), LocaleManager.getLocale(RuntimeEnvironment.getApplication()));
        } finally {
            host.stop();
        }
    }

    /** The user taps an item of the home screen's drawer. */
    static void drawer(AppHost host, int item) {
        NavigationView nav = host.current().findViewById(R.id.left_drawer);
        nav.getMenu().performIdentifierAction(item, 0);
        host.run(100);
    }

    /** The view showing this text in a window on screen, or null. */
    static View find(AppHost host, String text) {
        for (View root : host.windows()) {
            View v = find(root, text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
