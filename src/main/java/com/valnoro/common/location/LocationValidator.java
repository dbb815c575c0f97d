package com.valnoro.common.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnoro.common.R;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

/**
 * To check location of User's device is on or off.
 */
public class LocationValidator {
    /**
     * Must be an Activity whenever validate(listener) may show the prompt; any other Context makes
     * that path throw UnsupportedOperationException.
     */
    private Context context;
    private LocationValidationType type;
    private LocationValidatorListener listener;

    /**
     * Initialise object with Activity Context.
     *
     * @param appCtx Activity Context, needed to show the alert.
     */
    public LocationValidator(@NonNull Context appCtx, LocationValidationType type) {
        this.context = appCtx;
        this.type = type;
    }

    /**
     * Call to initiate verification of Location service.
     */
    public void validate(@Nullable LocationValidatorListener listener) {
        // Replaces any listener from an earlier call; null is allowed and every callback is then
        // skipped.
        this.listener = listener;

        validateWithPrompt();
    }

    /**
     * Check Location of User's device.
     *
     * @param ctx Application Context.
     */
    public static boolean validate(@NonNull Context ctx) {
        // Checks only, with no prompt and no listener, so any Context works here.
        return doLocationVerification(ctx);
    }

    /**
     * Get Localized String to show the message to user about Enable Feature.
     *
     * @param ctx Application Context.
     * @return String representation of the Localized Message.
     */
    public static String getMessage(@NonNull Context ctx) {
        return ctx.getString(R.string.loc_disabled_app_alert_msg);
    }

    /**
     * Execute validation process and prompt the user if Location is off.
     */
    private void validateWithPrompt() {
        // When location is on, onSucceeded runs at once on the calling thread; when off, the
        // dialog is posted to the UI thread and callbacks arrive later.
        if (doLocationVerification(context)) {
            validated();
        } else {
            locationVerificationAlertOnMainThread();
        }
    }

    /**
     * This is the Success callback.
     * Called after Location service validation complete and success.
     */
    private void validated() {
        if (listener != null) {
            listener.onSucceeded();
        }
    }

    /**
     * Check Location of User's device.
     *
     * @param ctx Application Context.
     * @return true if Location is On and false otherwise.
     */
    private static boolean doLocationVerification(@NonNull Context ctx) {
        StaticContext.tryGetLoggedInUserProfile();
        if (!Utils.isLocationEnabled(ctx)) {
            return false;
        }
        return true;
    }

    /**
     * Show the Location alert on the UI thread.
     *
     * @throws RuntimeException if context is not an instance of Activity
     */
    private void locationVerificationAlertOnMainThread() throws RuntimeException {
        // This check runs before posting, so the exception reaches the caller of validate and is
        // not caught below; onFailed is not called for it.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("Non-Activity context can't be used to show alert UI.");
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationVerificationAlert();
            }
        });
    }

    /**
     * Initiate Alert/Prompt to take decision from the user when Location service is turned off.
     */
    private void locationVerificationAlert() {
        try {
            // A null type throws NullPointerException here, which the catch below turns into
            // onFailed; any other type shows nothing and calls no callback.
            switch (type) {
                case OnOff:
                    onOffAlert();
                    break;
                case forceOnOff:
                    forceOnOffAlert();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures while building or showing the dialog are logged and reported as onFailed.
            e.printStackTrace();
            Log.e(e.getMessage() + " At locationVerificationAlert() of LocationValidator");

            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button; returning from Settings does
     * not re-check, so the caller has to validate again.
     */
    private void forceOnOffAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getString(R.string.loc_disabled_alert_title))
                .setMessage(getMessage(context))
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(context.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onConfiguring runs before Settings opens, while this activity is still
                        // in front.
                        if (listener != null) {
                            listener.onConfiguring();
                        }

                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNeutralButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reruns the whole check, so a dialog reappears for as long as
                        // location stays off.
                        validateWithPrompt();
                    }
                })
                .setNegativeButton(context.getString(R.string.quit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as forceOnOffAlert; only the negative button label differs, and both call
     * onFailed.
     */
    private void onOffAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getString(R.string.loc_disabled_alert_title))
                .setMessage(getMessage(context))
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(context.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfiguring();
                        }

                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNeutralButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        validateWithPrompt();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                })
                .show();
    }


    /**
     * Interface definition for a callback to be invoked when Location service is not turned on.
     */
    public interface LocationValidatorListener {

        /**
         * Callback to get called when the user is sent to the Location settings.
         */
        void onConfiguring();

        /**
         * Callback to get called after the Location service is failed.
         */
        void onFailed();

        /**
         * Callback to get called after the Location service is configured.
         */
        void onSucceeded();
    }

    public enum LocationValidationType {
        OnOff,
        forceOnOff,
    }
}
