package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.common.model.tasksys.scanner.ASWScannerProfile;
import com.valnoro.common.soundcloud.crop.CropImageActivity;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.GlobalSystemUrl;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.login.EnterpriseActivity;
import com.valnoro.tasksys.login.LoginActivity;
import com.valnoro.tasksys.tasksys.about.AboutActivity;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.legal.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
/** Settings jobs, each from the app's start against the server stand-in. */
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

    /** The enterprise screen's language label, then the profile's language spinner. */
    @Test
    public void changeLanguage() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            Activity enterprise = host.waitForActivity(EnterpriseActivity.class, 20000);
            assertTrue(host.texts().contains("Create an enterprise"));
            // Each language picked names itself on the label (Vietnamese, last, below).
            for (LocaleManager.Languages language : java.util.EnumSet.of(LocaleManager.Languages.BAHASA, LocaleManager.Languages.THAI,
                    LocaleManager.Languages.CHINESE_HK, LocaleManager.Languages.CHINESE_SG)) {
                Locale locale = language.getLocale();
                Activity before = host.current();
                host.tap(R.id.language_name);
                assertTrue(host.waitFor(() -> find(host, language.getDisplayLanguage()) != null, 5000));
                find(host, language.getDisplayLanguage()).performClick();
                assertTrue(language.name(), host.waitFor(() -> host.current() != before && host.texts().contains(locale.getDisplayLanguage(locale)), 5000));
            }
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

    /**
     * Five quick taps on the enterprise screen open the admin settings; the advanced part
     * needs its password (a wrong one is refused); the host and protocol set there are stored and
     * the next request goes to them.
     */
    @Test
    public void adminSettings() throws Exception {
        AppHost host = AppHost.withServer();
        // The app starts pointed at a host where nothing answers, over https.
        GlobalSystemUrl url = GlobalSystemUrl.getInstance();
        url.requestedUrl = "127.0.0.1:1";
        ApiServicePreferences.savePreferences(RuntimeEnvironment.getApplication(), ApiServicePreferences.TSHostType.DEFAULT,
                ApiServicePreferences.ServerUrlProtocol.https, ApiServicePreferences.ServerUrlCertificateAuthority.CertifiedAuthority,
                Collections.singletonList(url), 30);
        host.launch();
        try {
            host.waitForActivity(EnterpriseActivity.class, 20000);
            for (int i = 0; i < 5; i++) {
                host.tap(R.id.admin_pref_btn);
            }
            assertTrue(host.waitFor(() -> find(host, "Admin settings") != null, 5000));
            assertFalse(byId(host, R.id.protocol_content).isShown());

            byId(host, R.id.advance_options).performClick();
            assertTrue(host.waitFor(() -> byType(host, EditText.class) != null, 5000));
            byType(host, EditText.class).setText("admin");
            find(host, "OK").performClick();
            assertTrue(host.waitFor(() -> find(host, "Wrong password") != null, 5000));
            assertFalse(byId(host, R.id.protocol_content).isShown());
            find(host, "OK").performClick();

            byId(host, R.id.advance_options).performClick();
            assertTrue(host.waitFor(() -> byType(host, EditText.class) != null, 5000));
            byType(host, EditText.class).setText("*****");
            find(host, "OK").performClick();
            assertTrue(host.waitFor(() -> byId(host, R.id.protocol_content).isShown(), 5000));
            find(host, "http").performClick();
            ((TextView) byId(host, R.id.value)).setText(host.server.hostPort());
            ((Toolbar) byId(host, R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
            assertTrue(host.waitFor(() -> find(host, "Admin settings") == null, 5000));

            assertEquals(ApiServicePreferences.ServerUrlProtocol.http, ApiServicePreferences.getProtocol(RuntimeEnvironment.getApplication()));
            assertEquals(host.server.hostPort(), GlobalSystemUrl.getInstance().getHostName(RuntimeEnvironment.getApplication()));
            String hint = host.server.hostPort().substring(host.server.hostPort().indexOf('.'));
            assertEquals(hint, ((TextView) byId(host, R.id.enterprise_msg)).getText().toString());
            host.type(R.id.enterprise_name, "acme");
            host.tap(R.id.continue_btn);
            assertNotNull(host.waitForActivity(LoginActivity.class, 10000));
        } finally {
            host.stop();
        }
    }

    /**
     * The drawer's profile shows the user; a new photo from the camera or the gallery,
     * cropped, is scaled, uploaded and shown on the profile and in the drawer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhoto() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = host.signIn("acme", "courier@acme.example", "courier123");
            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> host.texts().containsAll(Arrays.asList("Sam Tan", "courier@acme.example", "+65 8100 0001", "acme")), 5000));
            assertTrue(host.waitFor(() -> home.findViewById(R.id.edit_image).isShown(), 5000));

            host.tap(R.id.edit_image);
            assertTrue(host.waitFor(() -> find(host, "Take photo") != null, 5000));
            pick(find(host, "Take photo"));
            // The camera app writes a red picture where it is asked to.
            Intent camera = handedOut(host, MediaStore.ACTION_IMAGE_CAPTURE);
            try (OutputStream out = home.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
            cropAndUpload(host, home, Color.RED);

            host.tap(R.id.edit_image);
            assertTrue(host.waitFor(() -> find(host, "Choose from gallery") != null, 5000));
            pick(find(host, "Choose from gallery"));
            // The gallery hands back a blue picture.
            Intent gallery = handedOut(host, Intent.ACTION_GET_CONTENT);
            File file = new File(home.getCacheDir(), "gallery.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            cropAndUpload(host, home, Color.BLUE);
        } finally {
            host.stop();
        }
    }

    /**
     * The scanner alignment is kept, the theme switch restarts the app themed, and a profile
     * change made elsewhere reaches the app as live update 30.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileKeptCurrent() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = host.signIn("acme", "courier@acme.example", "courier123");
            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> host.texts().contains("Scanner alignment"), 5000));
            ((Spinner) home.findViewById(R.id.alignment_spinner)).setSelection(2);
            assertTrue(host.waitFor(() -> KeychainManager.storedSWScannerProfile(home).getAlignmentType() == ASWScannerProfile.AlignmentType.CENTER, 5000));

            assertEquals(R.color.light_background, background(home));
            host.tap(R.id.theme1);
            assertTrue(host.waitFor(() -> find(host, "Yes") != null, 5000));
            find(host, "Yes").performClick();
            assertTrue(host.waitFor(() -> host.current() instanceof TSHomeActivity && host.current() != home, 20000));
            TSHomeActivity themed = (TSHomeActivity) host.current();
            assertEquals(R.color.dark_background, background(themed));

            // The same user changes the photo on another device; the server tells the app (30).
            assertTrue(host.waitFor(() -> host.server.hubConnections("courier@acme.example") > 0, 10000));
            String before = StaticContext.tryGetLoggedInUserProfile().getObject().photoUri;
            JsonObject login = call(host, "POST", "auth/login", null,
                    "{\"username\":\"courier@acme.example\",\"password\":\"courier123\",\"enterpriseUniqueName\":\"acme\"}");
            ByteArrayOutputStream green = new ByteArrayOutputStream();
            picture(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, green);
            call(host, "PUT", "profile/photo", login.getAsJsonObject("token").get("id").getAsString(),
                    "{\"photo\":\"" + Base64.getEncoder().encodeToString(green.toByteArray()) + "\"}");
            assertTrue(host.waitFor(() -> !before.equals(StaticContext.tryGetLoggedInUserProfile().getObject().photoUri), 10000));

            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> near(centre(themed.findViewById(R.id.user_image)), Color.GREEN), 10000));
            assertEquals("CENTER", ((Spinner) themed.findViewById(R.id.alignment_spinner)).getSelectedItem());
            // The theme in use is outlined.
            assertTrue(themed.findViewById(R.id.theme1).isSelected());
            assertNotNull(themed.findViewById(R.id.theme1).getBackground().getCurrent());
            assertNull(themed.findViewById(R.id.theme2).getBackground().getCurrent());
        } finally {
            host.stop();
        }
    }

    /**
     * A token the server no longer accepts: a live profile refresh and a photo upload
     * each end in a forced logout to the sign-in screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileTokenRejected() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            host.signIn("acme", "courier@acme.example", "courier123");
            assertTrue(host.waitFor(() -> host.server.hubConnections("courier@acme.example") > 0, 10000));
            StaticContext.tryGetAccessToken(host.current()).getObject().id = "revoked";
            JsonObject update = new JsonObject();
            update.addProperty("id", "u-courier");
            update.addProperty("resourceType", 30);
            update.addProperty("lastModifiedUtc", "2030-01-01T00:00:00.000Z");
            JsonArray items = new JsonArray();
            items.add(update);
            host.server.push("courier@acme.example", "update", items);
            assertNotNull(host.waitForActivity(LoginActivity.class, 10000));

            host.type(R.id.email, "courier@acme.example");
            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            TSHomeActivity home = host.waitForActivity(TSHomeActivity.class, 30000);
            drawer(host, R.id.ts_profile);
            assertTrue(host.waitFor(() -> home.findViewById(R.id.edit_image).isShown(), 5000));
            StaticContext.tryGetAccessToken(home).getObject().id = "revoked";
            host.tap(R.id.edit_image);
            assertTrue(host.waitFor(() -> find(host, "Take photo") != null, 5000));
            pick(find(host, "Take photo"));
            Intent camera = handedOut(host, MediaStore.ACTION_IMAGE_CAPTURE);
            try (OutputStream out = home.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
            assertNotNull(host.waitForActivity(CropImageActivity.class, 5000));
            assertTrue(host.waitFor(() -> find(host, "OK") != null && find(host, "OK").isEnabled(), 5000));
            find(host, "OK").performClick();
            assertNotNull(host.waitForActivity(LoginActivity.class, 10000));
            assertTrue(host.waitFor(() -> !host.texts().contains("Updating profile…"), 5000));
        } finally {
            host.stop();
        }
    }

    /** About shows the version, last update, last location and the tracking status. */
    @Test
    public void about() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            host.signIn("acme", "courier@acme.example", "courier123");
            drawer(host, R.id.ts_about);
            AboutActivity about = host.waitForActivity(AboutActivity.class, 5000);
            assertNotNull(about);
            PreferenceFragmentCompat settings = (PreferenceFragmentCompat) about.getSupportFragmentManager().findFragmentById(R.id.settings);
            assertTrue(host.waitFor(() -> "Tracking ON".equals(String.valueOf(settings.findPreference("track_status").getTitle())), 5000));
            assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName, summary(settings, "version_name"));
            assertTrue(summary(settings, "last_updated").matches("\\d{2} \\w{3} \\d{4}"));
            assertEquals("30s", summary(settings, "loc_track_freq"));
            assertTrue(summary(settings, "last_status_sync").matches("\\d{2} \\w{3} \\d{4}, .+"));
            assertTrue(summary(settings, "next_status_sync").matches("\\d{2} \\w{3} \\d{4}, .+"));
            assertEquals("Unknown", summary(settings, "last_known_location"));

            // The tracking service's heartbeat (once a reporting interval) hands on the last fix.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(1.3521);
            here.setLongitude(103.8198);
            LocalBroadcastManager.getInstance(about).sendBroadcast(
                    new Intent("com.valnoro.tasksys.location_update").putExtra("com.valnoro.tasksys.location", here));
            assertTrue(host.waitFor(() -> "1.3521, 103.8198".equals(summary(settings, "last_known_location")), 5000));
        } finally {
            host.stop();
        }
    }

    private static String summary(PreferenceFragmentCompat settings, String key) {
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    /** The privacy policy page opens, and links on it do not navigate. */
    @Test
    public void privacyPolicy() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            host.signIn("acme", "courier@acme.example", "courier123");
            drawer(host, R.id.ts_privacy_policy);
            PrivacyPolicyActivity policy = host.waitForActivity(PrivacyPolicyActivity.class, 5000);
            assertNotNull(policy);
            WebView page = policy.findViewById(R.id.pp_web_view);
            assertEquals("https://www.vendor.example/privacy-policy", shadowOf(page).getLastLoadedUrl());
            WebResourceRequest link = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse("https://www.elsewhere.example/"); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            };
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        } finally {
            host.stop();
        }
    }

    /** The window background of the screen's theme. */
    private static int background(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.resourceId;
    }

    /** A call to the server's API as another client of the user would make it. */
    private static JsonObject call(AppHost host, String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static Bitmap picture(int color) {
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** The user keeps the crop frame and confirms; the photo goes up at 413×472 and shows. */
    private static void cropAndUpload(AppHost host, TSHomeActivity home, int color) {
        String before = host.server.user("courier@acme.example").get("profileImage").getAsString();
        assertNotNull(host.waitForActivity(CropImageActivity.class, 5000));
        assertTrue(host.waitFor(() -> find(host, "OK") != null && find(host, "OK").isEnabled(), 5000));
        find(host, "OK").performClick();
        assertTrue(host.waitFor(() -> !host.server.user("courier@acme.example").get("profileImage").getAsString().equals(before), 10000));
        String photo = host.server.user("courier@acme.example").get("profileImage").getAsString();
        byte[] bytes = host.server.file(photo.substring(photo.lastIndexOf('/') + 1));
        Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(413, uploaded.getWidth());
        assertEquals(472, uploaded.getHeight());
        assertTrue(host.waitFor(() -> near(centre(home.findViewById(R.id.user_image)), color)
                && near(centre(home.findViewById(R.id.user_thumbnail)), color), 10000));
    }

    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 20 && Math.abs(Color.green(a) - Color.green(b)) < 20
                && Math.abs(Color.blue(a) - Color.blue(b)) < 20;
    }

    /** The intent with this action that the app hands to another app. */
    static Intent handedOut(AppHost host, String action) {
        assertTrue(host.waitFor(() -> host.outside.stream().anyMatch(i -> action.equals(i.getAction())), 5000));
        return host.outside.stream().filter(i -> action.equals(i.getAction())).findFirst().get();
    }

    /** The user picks this row of a dialog's list. */
    static void pick(View row) {
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The user taps an item of the home screen's drawer. */
    static void drawer(AppHost host, int item) {
        NavigationView nav = host.current().findViewById(R.id.left_drawer);
        nav.getMenu().performIdentifierAction(item, 0);
        host.run(100);
    }

    /** The view with this id in the top window that has one. */
    static View byId(AppHost host, int id) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view of this type in the top window. */
    static <T extends View> T byType(AppHost host, Class<T> type) {
        List<View> windows = host.windows();
        return byType(windows.get(windows.size() - 1), type);
    }

    private static <T extends View> T byType(View view, Class<T> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T v = byType(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view showing this text in a window on screen, or null. */
    static View find(AppHost host, String text) {
        for (View root : host.windows()) {
            View v = HomeUi.find(root, text);
            if (v != null) return v;
        }
        return null;
    }
}
