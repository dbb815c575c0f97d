package com.valnoro.tasksys.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.GlobalSystemUrl;
import com.valnoro.tasksys.MainActivity;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Plays the Android system's part for the app under Robolectric, and nothing more: it starts the
 * server stand-in, points the app at it through the app's own host settings, launches
 * MainActivity, launches each activity the app starts (with its intent), hands results back to
 * onActivityResult, and runs the main looper while the app's worker threads talk to the server.
 * Intents for other apps (maps, dialer, browser) are kept in {@link #outside}.
 */
public class AppHost {
    public final StubServer server;
    public final List<Intent> outside = new ArrayList<>();
    /** How the user answers the system's permission requests. */
    public boolean grantPermissions = true;
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final Deque<Entry> stack = new ArrayDeque<>();
    private RTLTrackService trackingService;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private AppHost(StubServer server) {
        this.server = server;
    }

    /** Starts the server stand-in on a free port and points the app's global host at it. */
    public static AppHost withServer() throws Exception {
        return withServer(Paths.get("stubs/server/seed.json"));
    }

    /** The same, with the server seeded from another file. */
    public static AppHost withServer(java.nio.file.Path seed) throws Exception {
        // A new process: no session of an earlier run is in memory, even one an earlier run's
        // last worker thread cached after that run ended.
        com.valnoro.common.context.StaticContext.reset();
        // A device with its shared storage mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppHost host = new AppHost(StubServer.start(0, seed));
        GlobalSystemUrl url = GlobalSystemUrl.getInstance();
        url.requestedUrl = "127.0.0.1:" + host.server.port();
        url.hostConfigured = true;
        ApiServicePreferences.savePreferences(RuntimeEnvironment.getApplication(),
                ApiServicePreferences.TSHostType.DEFAULT, ApiServicePreferences.ServerUrlProtocol.http,
                ApiServicePreferences.ServerUrlCertificateAuthority.CertifiedAuthority,
                java.util.Collections.singletonList(url), 30);
        return host;
    }

    /** Launches the launcher activity as the system does. */
    public AppHost launch() {
        // The app binds its tracking service; the system creates it when the app first binds
        // (its binder reaches the app), then calls its onBind.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), RTLTrackService.class);
        ServiceController<RTLTrackService> service = Robolectric.buildService(RTLTrackService.class, bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                service.get().new LocalBinder() {
                    @Override
                    public RTLTrackService getService() {
                        if (trackingService == null) {
                            trackingService = service.create().get();
                            trackingService.onBind(bind);
                        }
                        return trackingService;
                    }
                });
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        start(intent, null, -1);
        return this;
    }

    public void stop() {
        while (!stack.isEmpty()) {
            try {
                destroy(stack.pop());
            } catch (RuntimeException e) {
                // the app is going away with the process
            }
        }
        server.stop();
        // The process ends with the run: the app's session state, kept in statics, goes with it.
        quietly(() -> com.valnoro.tasksys.ValnoroAppManager.getAppInstance().stopSignalR());
        quietly(() -> com.valnoro.tasksys.tasksys.realtime.RTLTrackManager.getInstance().stopTracker());
        quietly(() -> com.valnoro.tasksys.tasksys.realtime.RTLTraceManager.getInstance().stopSync());
        quietly(com.valnoro.common.context.StaticContext::reset);
        quietly(() -> com.valnoro.common.model.tasksys.context.TaskSysContext.getInstance().clear());
        quietly(() -> com.valnoro.common.model.tasksys.context.offline.TSOfflineContext.getInstance().clear());
        quietly(() -> com.valnoro.tasksys.tasksys.context.TaskContextEventManager.getInstance().clear());
        quietly(com.valnoro.tasksys.tasksys.context.TSEventEngineManager::reset);
        quietly(com.valnoro.common.database.context.TSDBContextManager::shutDown);
        // FileProvider keeps the roots it found (under this run's data folders) in a static.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // So do the wizard's media folder and the last GPS fix with its pending request.
        forget(com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache.class, "mInstance");
        forget(com.valnoro.common.utility.CurrentLocation.class, "finalLocation");
        forget(com.valnoro.common.utility.CurrentLocation.class, "singletonInstance");
        // And the connectivity listeners with the receiver it registered with the ended run's app.
        forget(com.valnoro.common.manager.net.NetConnectivityManager.class, "instance");
    }

    private static void forget(Class<?> owner, String staticField) {
        org.robolectric.util.ReflectionHelpers.setStaticField(owner, staticField, null);
    }

    private static void quietly(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            // nothing of that kind was running
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the app until the condition holds; false when the time runs out first. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public <T extends Activity> T waitForActivity(Class<T> type, long timeoutMs) {
        waitFor(() -> type.isInstance(current()), timeoutMs);
        return type.isInstance(current()) ? type.cast(current()) : null;
    }

    /** The user types text into the field with this id on the top screen. */
    public void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
        step();
    }

    /** The user taps the view with this id on the top screen. */
    public void tap(int id) {
        View view = current().findViewById(id);
        if (view == null || !view.performClick()) {
            throw new AssertionError("nothing to tap: " + current().getResources().getResourceName(id));
        }
        step();
    }

    /**
     * Goes through the enterprise and sign-in screens as a user would and waits for the
     * home screen; returns it, or null when it did not open.
     */
    public com.valnoro.tasksys.tasksys.home.TSHomeActivity signIn(String enterprise, String email, String password) {
        if (waitForActivity(com.valnoro.tasksys.login.EnterpriseActivity.class, 20000) != null) {
            type(com.valnoro.tasksys.R.id.enterprise_name, enterprise);
            tap(com.valnoro.tasksys.R.id.continue_btn);
        }
        waitForActivity(com.valnoro.tasksys.login.LoginActivity.class, 20000);
        type(com.valnoro.tasksys.R.id.email, email);
        type(com.valnoro.tasksys.R.id.password, password);
        tap(com.valnoro.tasksys.R.id.login);
        return waitForActivity(com.valnoro.tasksys.tasksys.home.TSHomeActivity.class, 30000);
    }

    /** The user leaves the app with the home button: the top activity pauses and stops. */
    public void pressHome() {
        stack.peek().controller.pause().stop();
        step();
    }

    /** The user comes back to the app left with {@link #pressHome()}. */
    public void reopen() {
        stack.peek().controller.restart().resume().topActivityResumed(true);
        step();
    }

    /**
     * The device's location providers report this fix: to the app's contexts and to its tracking
     * service once the app has bound it (under Robolectric each has a LocationManager of its own).
     */
    public void locate(android.location.Location fix) {
        for (android.content.Context context : new android.content.Context[]{RuntimeEnvironment.getApplication(), trackingService}) {
            if (context != null) shadowOf((android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        step();
    }

    /**
     * Runs the app for a while: this long on the main looper's clock, so a busy machine, whose
     * turns take longer than the clock's, still runs delayed posts such as a tap's feedback delay.
     */
    public void run(long ms) {
        long end = android.os.SystemClock.uptimeMillis() + ms;
        waitFor(() -> android.os.SystemClock.uptimeMillis() >= end, 600_000);
    }

    /** One turn: the main looper with its clock kept to real time, then the system's part. */
    private void step() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        follow();
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Entry top = stack.peek();
            if (top != null) {
                answerPermissions(top.controller.get());
                // Robolectric logs every start in two lists, newest last; both are taken together.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                ShadowActivity.IntentForResult forResult = shadowOf(top.controller.get()).getNextStartedActivityForResult();
                if (started != null) {
                    start(started, top, forResult == null ? -1 : forResult.requestCode);
                    changed = true;
                    continue;
                }
            }
            for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.controller.get().isFinishing()) {
                    boolean wasTop = entry == stack.peek();
                    it.remove();
                    finish(entry, wasTop);
                    changed = true;
                    break;
                }
            }
        }
    }

    /** The system's permission dialog, answered as the user allowing (or, if set, denying) it. */
    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivering the answer ends the pending request, so the activity may ask again.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void start(Intent intent, Entry caller, int requestCode) {
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        Class<? extends Activity> type = null;
        try {
            if (info != null && info.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                type = Class.forName(info.name).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            outside.add(intent);
            return;
        }
        List<Entry> cleared = new ArrayList<>();
        if ((intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)) != 0) {
            boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            Class<? extends Activity> target = type;
            boolean present = stack.stream().anyMatch(e -> target.isInstance(e.controller.get()));
            while (!stack.isEmpty() && (clearTask || present)) {
                Entry e = stack.pop();
                cleared.add(e);
                if (!clearTask && target.isInstance(e.controller.get())) {
                    break;
                }
            }
            if (!cleared.isEmpty()) {
                pause(cleared.get(0).controller);
            }
        }
        Entry below = stack.peek();
        if (below != null) {
            pause(below.controller);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Entry(controller, caller, requestCode));
        controller.setup();
        if (below != null && stack.contains(below)) {
            below.controller.stop();
        }
        // As Android does, the cleared activities are destroyed after the new one is showing.
        for (Entry e : cleared) {
            destroy(e);
        }
    }

    private void finish(Entry entry, boolean wasTop) {
        Activity activity = entry.controller.get();
        if (wasTop) {
            pause(entry.controller);
        }
        Entry caller = entry.caller;
        if (entry.requestCode >= 0 && caller != null && stack.contains(caller)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(caller.controller.get()).receiveResult(
                    activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        Entry top = stack.peek();
        if (wasTop && top != null) {
            // restart() starts the activity too (performRestart(true)), as Android does.
            top.controller.restart().resume().topActivityResumed(true);
        }
        destroy(entry);
    }

    private void destroy(Entry entry) {
        try {
            pause(entry.controller);
            entry.controller.stop().destroy();
        } catch (RuntimeException e) {
            entry.controller.destroy();
        }
    }

    /** Pauses the activity unless it is paused already: Android pauses (and stops) each activity once. */
    private static void pause(ActivityController<? extends Activity> controller) {
        if (controller.get().isResumed()) {
            controller.pause();
        }
    }

    /** The windows a user sees now: the top activity's and each dialog shown over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The texts the screen shows, top window last. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Renders the windows on screen to target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        List<View> roots = windows();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
