package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.points.PointDashboardFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** What a courier sees and taps on the home screens, shared by the home job tests. */
final class HomeUi {
    static final String COURIER = "courier@acme.example";

    private HomeUi() {
    }

    static TSHomeActivity signIn(AppHost host) {
        TSHomeActivity home = host.signIn("acme", COURIER, "courier123");
        assertNotNull("home opens", home);
        return home;
    }

    /** The seed with a change, for a server holding other data. */
    static Path seed(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), seed.toString());
        return file.toPath();
    }

    static JsonObject byId(JsonObject seed, String list, String id) {
        for (com.google.gson.JsonElement e : seed.getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(id);
    }

    static View find(View view, Predicate<View> match) {
        if (view == null || !view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view under the root with this text. */
    static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The view on screen, top window first. */
    static View find(AppHost host, Predicate<View> match) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), match);
            if (found != null) return found;
        }
        return null;
    }

    static View id(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    static View text(AppHost host, String text) {
        return find(host, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static boolean shows(AppHost host, String text) {
        return text(host, text) != null;
    }

    /** The user taps the view (or the tappable view around it). */
    static void tap(AppHost host, View view) {
        assertNotNull("something to tap", view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        host.run(300);
    }

    static void tap(AppHost host, String text) {
        host.waitFor(() -> shows(host, text), 10000);
        tap(host, text(host, text));
    }

    /** The user pulls the list down from its top until it refreshes. */
    static void pull(AppHost host, View swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 425; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 425, 0));
        assertTrue("the spinner shows", ((SwipeRefreshLayout) swipe).isRefreshing());
        // The spinner settles in an animation that ends as frames are drawn; the host draws none,
        // so its end is played here.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(swipe)).onAnimationEnd(null);
        host.run(300);
    }

    /** The page of the Jobs tab that shows now. */
    static Fragment page(TSHomeActivity home) {
        ViewPager pager = home.findViewById(R.id.bucket_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Jobs → "To do" → the route card at this place in the list; returns its dashboard. */
    static PointDashboardFragment openRoute(AppHost host, TSHomeActivity home, int card) {
        tap(host, "To do");
        host.waitFor(() -> rows(routeCards(home)) > card, 10000);
        tapRow(host, routeCards(home), card);
        host.waitFor(() -> dashboard(home) != null && id(dashboard(home).getView(), R.id.point_list) != null, 15000);
        host.run(500);
        return dashboard(home);
    }

    /** The rows of a list the adapter holds (shown or not). */
    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The user scrolls the list to the row and taps it. */
    static void tapRow(AppHost host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        tap(host, list.findViewHolderForAdapterPosition(position).itemView);
    }

    static RecyclerView routeCards(TSHomeActivity home) {
        return (RecyclerView) id(page(home).getView(), R.id.bundle_list);
    }

    static PointDashboardFragment dashboard(TSHomeActivity home) {
        return fragment(page(home).getChildFragmentManager(), PointDashboardFragment.class);
    }

    /** One value of the app's own database. */
    static String db(String sql, String... args) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("TaskSystem.sqlite");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
