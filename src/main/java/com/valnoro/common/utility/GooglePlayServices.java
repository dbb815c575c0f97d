/*
 * Checks whether Google Play services is available and, in the event variants, turns the outcome
 * into dialogs and listener callbacks. checkPlayServicesWithEvent lets the user continue without
 * the services, while forcePlayServicesWithEvent offers only the resolution or quitting. In both,
 * a user-resolvable status offers to send the resolution PendingIntent, after which onRecovering
 * is reported. An unresolvable status reports onForceContinue or onForceQuit, depending on the
 * chosen button.
 */
package com.valnoro.common.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valnoro.common.R;

public class GooglePlayServices {

    /**
     * Request code handed to getErrorResolutionPendingIntent when building the resolution intent.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, or a caught
     * NullPointerException, gives false with no dialog.
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean result = false;

        try {

            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                result = true;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At checkPlayServices(...) of Utils");

        }

        return result;
    }

    public static void checkPlayServicesWithEvent(final Activity activity, final GooglePlayServicesListeners listener) {

        try {


            // Read once and captured by the button handler, so the resolution intent is built for
            // the status that led to the dialog.
            final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

            if (status != ConnectionResult.SUCCESS) {
                // A resolvable status offers a choice between getting the services and continuing
                // without them.
                if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {

                    Utils.decisionAlert(activity, R.string.error,
                            activity.getString(R.string.get_google_play_services_msg),
                            activity.getString(R.string.get_google_play_services),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // onRecovering follows even when sending fails, after the
                                    // error alert, so this button reports back to the caller in
                                    // every case.
                                    try {
                                        PendingIntent pendingIntent = GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(activity,
                                                status, PLAY_SERVICES_RESOLUTION_REQUEST);

                                        if (pendingIntent != null) {
                                            pendingIntent.send();
                                        }

                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                        Log.e(e.getMessage() + " At checkPlayServicesWithEvent(...) of GooglePlayServices");

                                        Utils.alert(activity, activity.getString(R.string.app_common_error_msg));

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        Log.e(e.getMessage() + " At checkPlayServicesWithEvent(...) of GooglePlayServices");

                                        Utils.alert(activity, activity.getString(R.string.app_common_error_msg));

                                    }

                                    listener.onRecovering();

                                }
                            }, activity.getString(R.string.scontinue),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onForceContinue();

                                }
                            });

                } else {
                    // An unresolvable status cannot be repaired here, so the user only chooses
                    // between continuing and quitting.
                    Utils.decisionAlert(activity, R.string.error,
                            activity.getString(R.string.google_play_services_not_available),
                            activity.getString(R.string.scontinue),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onForceContinue();

                                }
                            }, activity.getString(R.string.quit),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onForceQuit();

                                }
                            });
                }
            } else {
                listener.onSuccess();
            }

        } catch (NullPointerException e) {
            // Only exceptions raised before the dialog appears reach this catch, since button
            // handlers run later; the message is shown and onFailure is reported.
            e.printStackTrace();
            Log.e(e.getMessage() + " At checkPlayServices(...) of Utils");

            Utils.alert(activity, e.getMessage());

            listener.onFailure();
        }

    }


    /**
     * Looks up the current status and delegates to the overload. A NullPointerException during the
     * lookup reports onFailure without an alert, while the overload shows an alert for its own
     * failures.
     */
    public static void forcePlayServicesWithEvent(final Activity activity, final GooglePlayServicesListeners listeners) {

        try {
            forcePlayServicesWithEvent(activity,
                    GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(activity),
                    listeners);

        } catch (NullPointerException e) {
            e.printStackTrace();

            listeners.onFailure();
        }

    }


    /**
     * Follows the same flow as checkPlayServicesWithEvent for a status the caller already has, but
     * with no continue option: a resolvable status offers only the resolution, and an unresolvable
     * one only quitting.
     */
    public static void forcePlayServicesWithEvent(final Activity activity, final int status, final GooglePlayServicesListeners listener) {

        try {

            if (status != ConnectionResult.SUCCESS) {
                if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {

                    // Null is passed for the second button's label and handler, so only one
                    // listener callback is wired to this dialog.
                    Utils.decisionAlert(activity, R.string.error,
                            activity.getString(R.string.get_google_play_services_force_msg),
                            activity.getString(R.string.get_google_play_services),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    try {
                                        PendingIntent pendingIntent = GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(activity,
                                                status, PLAY_SERVICES_RESOLUTION_REQUEST);

                                        if (pendingIntent != null) {
                                            pendingIntent.send();
                                        }

                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                        Log.e(e.getMessage() + " At checkPlayServicesWithEvent(...) of GooglePlayServices");

                                        Utils.alert(activity, activity.getString(R.string.app_common_error_msg));

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        Log.e(e.getMessage() + " At checkPlayServicesWithEvent(...) of GooglePlayServices");

                                        Utils.alert(activity, activity.getString(R.string.app_common_error_msg));

                                    }

                                    listener.onRecovering();

                                }
                            }, null, null);

                } else {
                    Utils.decisionAlert(activity, R.string.error,
                            activity.getString(R.string.google_play_services_not_available_exit_msg),
                            activity.getString(R.string.quit),

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onForceQuit();

                                }
                            }, null, null);
                }
            } else {
                listener.onSuccess();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At checkPlayServices(...) of Utils");

            Utils.alert(activity, e.getMessage());

            listener.onFailure();
        }

    }


    /**
     * Outcome callbacks: onSuccess when the services are available, onRecovering after the
     * resolution button, onForceContinue and onForceQuit from the matching buttons, and onFailure
     * only after a caught NullPointerException.
     */
    public interface GooglePlayServicesListeners {

        public void onSuccess();

        public void onFailure();

        public void onRecovering();

        public void onForceContinue();

        public void onForceQuit();

    }
}
