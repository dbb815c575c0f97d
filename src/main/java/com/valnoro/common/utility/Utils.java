package com.valnoro.common.utility;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.valnoro.common.R;
import com.valnoro.common.model.JResponseError;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static UI and system utilities.
 */
public class Utils {

    private static final String TAG = "ash_utils";

    // <editor-fold desc="Dialogs and toasts">

    /**
     * Shows a message with an OK button.
     */
    public static void alert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shows a titled message. The listener runs when the alert goes away, by OK, back or a tap
     * outside.
     */
    public static void alert(Context context, int titleRes, String message, DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Shows a non-cancelable choice. The negative button is left out when its text is null.
     */
    public static void decisionAlert(Activity activity, int titleRes, String message,
                                     String positive, DialogInterface.OnClickListener positiveListener,
                                     String negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, positiveListener);
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        builder.show();
    }

    /**
     * alert(...) from any thread.
     */
    public static void showAlertOnMainThread(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alert(activity, message);
            }
        });
    }

    public static void showAlertOnMainThread(final Activity activity, final int titleRes, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alert(activity, titleRes, message, null);
            }
        });
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * showToast(...) from any thread.
     */
    public static void showToastOnMainThread(final Context context, final String message, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, message, duration);
            }
        });
    }

    public static ProgressDialog getProgress(Context context) {
        return getProgress(context, null, null);
    }

    public static ProgressDialog getProgress(Context context, String message) {
        return getProgress(context, null, message);
    }

    /**
     * A non-cancelable progress dialog, already shown. Title and message may be null.
     */
    public static ProgressDialog getProgress(Context context, String title, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        if (title != null) progress.setTitle(title);
        if (message != null) progress.setMessage(message);
        progress.setCancelable(false);
        progress.show();
        return progress;
    }
    // </editor-fold>

    // <editor-fold desc="Keyboard and views">

    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard for the view, or hides it.
     */
    public static void SoftKeyboard(Context context, View view, boolean show) {
        if (show) {
            showKeyboard(context, view);
        } else {
            hideKeyboard(context, view);
        }
    }

    /**
     * Fires the view's click listener; works on hidden (INVISIBLE) views too.
     */
    public static void performButtonClick(View view) {
        view.performClick();
    }

    public static void setViewOpacity(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static CharSequence getUnderLineString(String text) {
        SpannableString underlined = new SpannableString(text);
        underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
        return underlined;
    }

    /**
     * Sets the colour (a colour resource) of a shape or colour drawable, or tints any other.
     */
    public static void updateBackgroundResource(Context context, Drawable drawable, int colorRes) {
        if (drawable == null) return;
        int color = ContextCompat.getColor(context, colorRes);
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
            drawable.invalidateSelf();
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else {
            drawable.mutate().setTint(color);
        }
    }

    /**
     * Draws attention to a drawable: it fades down and back up twice.
     */
    public static void glowDrawable(Drawable drawable) {
        if (drawable == null) return;
        ObjectAnimator glow = ObjectAnimator.ofInt(drawable, "alpha", 255, 90, 255);
        glow.setDuration(600);
        glow.setRepeatCount(1);
        glow.start();
    }

    /**
     * A vector (or other) drawable resource, tinted with the colour unless it is -1.
     */
    public static Drawable getVectorDrawable(Context context, int drawableRes, int tintColor) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable != null && tintColor != -1) {
            drawable = drawable.mutate();
            drawable.setTint(tintColor);
        }
        return drawable;
    }
    // </editor-fold>

    // <editor-fold desc="Theme attributes">

    public static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, value.resourceId);
    }

    public static float getThemeAttrFloat(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.getFloat();
    }

    public static int getThemeAttrDimensionPixelSize(Context context, int attr, int defaultValue) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDimensionPixelSize(0, defaultValue);
        } finally {
            array.recycle();
        }
    }
    // </editor-fold>

    // <editor-fold desc="Dates and numbers">

    /**
     * The date in the pattern; "" for a null date.
     */
    public static String dateToString(String pattern, Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The date in dateFormat, followed by the time in timeFormat when that is given; "" for a
     * null date.
     */
    public static String formattedDateStringTime(Date date, String dateFormat, String timeFormat) {
        if (date == null) return "";
        String text = dateToString(dateFormat, date);
        if (timeFormat != null && !timeFormat.isEmpty()) {
            text += " " + dateToString(timeFormat, date);
        }
        return text;
    }

    /**
     * Calendar days from the first date to the second: 0 on the same day, positive when the
     * second is later. 0 when either is null.
     */
    public static int dayDifference(Date from, Date to) {
        if (from == null || to == null) return 0;
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        // Whole days between the two midnights, rounded so that a daylight-saving hour does not count.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Time from the first date to the second in the unit (truncated).
     */
    public static long getDateDiff(Date from, Date to, TimeUnit unit) {
        return unit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * percent % of value, e.g. 10 % of 1080 is 108.
     */
    public static int getPercentage(int value, int percent) {
        return value * percent / 100;
    }
    // </editor-fold>

    // <editor-fold desc="Collections">

    /**
     * Reorders the map's entries by the comparator. The map must keep insertion order
     * (LinkedHashMap) for the order to hold.
     */
    public static <K, V> void sortMap(Map<K, V> map, Comparator<Map.Entry<K, V>> comparator) {
        List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, comparator);
        map.clear();
        for (Map.Entry<K, V> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The array's elements as strings; empty for a null array.
     */
    public static ArrayList<String> convertJSONToList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
    // </editor-fold>

    // <editor-fold desc="System">

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Whether a network connection is up. When it is not and alertIfOff is set, the user is told.
     */
    public static boolean isNetworkConnected(Context context, boolean alertIfOff) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && alertIfOff) {
            alert(context, JResponseError.getNetConnectionError(context).getMessage());
        }
        return connected;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage() + " At getAppVersionName(...) of Utils");
            return "";
        }
    }

    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Whether location is on: GPS or network provider enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        return gpsLocEnabled(context) || networkLocEnabled(context);
    }

    public static boolean isLocationEnabled(Context context, String provider) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(provider);
    }

    public static boolean gpsLocEnabled(Context context) {
        return isLocationEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean networkLocEnabled(Context context) {
        return isLocationEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A short vibration as scan feedback.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
    // </editor-fold>
}
