/*
 * Runs a bound Android service that, while clients are bound, receives fused location fixes and
 * rebroadcasts them locally as a periodic heartbeat. Binding and rebinding start updates, and
 * unbinding or destruction stops them. Start and stop steps, and the reconfiguration in a restart,
 * are posted to one Handler so they run in queue order on the thread that created the service.
 * Location results only refresh a cached last fix; a separate Timer reads that cache each interval
 * and sends it as ACTION_LOCATION_UPDATE, while availability changes are sent at once under the
 * same action. Clients reach the instance through LocalBinder to restart updates after an interval
 * change or to enter and leave foreground mode with an ongoing notification.
 */
package com.valnoro.tasksys.tasksys.realtime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.valnoro.common.manager.ServiceManager;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;

import java.util.Timer;
import java.util.TimerTask;

public class RTLTrackService extends ServiceManager {

    private static final String TAG = "ash_rtl_service";
    /**
     * One action carries both kinds of local broadcast; receivers tell them apart by which extra
     * is present, EXTRA_LOCATION for a heartbeat fix or EXTRA_LOCATION_AVAILABILITY for an
     * availability change.
     */
    static final String ACTION_LOCATION_UPDATE = "com.valnoro.tasksys.location_update";
    static final String EXTRA_LOCATION = "com.valnoro.tasksys.location";
    static final String EXTRA_LOCATION_AVAILABILITY = "com.valnoro.tasksys.location_availability";

    /**
     * Id passed to startForeground; stopForeground(true) removes the notification posted under it.
     */
    private static final int NOTIFICATION_ID = 12345678;

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    /**
     * Most recent fix, written by the location callback and read by the heartbeat task on the
     * Timer thread. It is null until a result arrives and is reset to null when location becomes
     * unavailable; heartbeats send nothing while it is null.
     */
    private Location mLastKnownLocation;

    private Timer mHeartbeatTimer;
    /**
     * Interval in milliseconds that the current updates were started with, or -1 while stopped;
     * restartLocationUpdates compares against it to decide whether to rebuild the request.
     */
    private int mTrackingInterval = -1;

    private Handler mHandler;

    int mStartMode = START_NOT_STICKY;          // Start mode returned from onStartCommand
    final IBinder mBinder = new LocalBinder();  // This is Service Binder
    /**
     * Returning true from onUnbind makes the system call onRebind, instead of onBind, when a
     * client binds again.
     */
    boolean mAllowRebind = true;                // This Flag for Rebind

    private boolean mChangingConfiguration = false;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        // Handler on the looper of the thread running onCreate, which for a service is the main
        // thread; all posted start, stop and config work runs there.
        mHandler = new Handler();
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only caches the fix; nothing is broadcast here, and the heartbeat timer sends it
                // on its next tick.
                mLastKnownLocation = RTLTrackManager.getLocation(locationResult);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                // This callback will receive service's availability or un-availability.
                // Sends Broadcast on ACTION_LOCATION_UPDATE.

                Intent intent = new Intent(ACTION_LOCATION_UPDATE);
                intent.putExtra(EXTRA_LOCATION_AVAILABILITY, locationAvailability.isLocationAvailable());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                // Clearing the cache keeps the heartbeat from resending a stale fix while location
                // is unavailable.
                if (!locationAvailability.isLocationAvailable()) {
                    mLastKnownLocation = null;
                }
            }
        };
        // Client and request must exist before the first bind, since startLocationUpdates uses
        // both.
        setLocationClientConfig();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand(...) StartId=" + startId + " Intent=" + intent.toString());
        return mStartMode;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind(...) Intent=" + intent.toString());
        // Starting on bind ties tracking to having a client; the returned LocalBinder gives that
        // client this instance.
        startLocationUpdates();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind(...) Intent=" + intent.toString());
        stopLocationUpdates();
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind(...) Intent=" + intent.toString());
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Drops any queued start, stop or config runnables first, then queues one final stop so
        // updates and the heartbeat timer are released.
        mHandler.removeCallbacksAndMessages(null);
        stopLocationUpdates();
    }

    /**
     * Class Used for binding with the service
     ***/
    public class LocalBinder extends Binder {
        public RTLTrackService getService() {
            // Return This instance of this Service activity
            // so clients can call public methods
            return RTLTrackService.this;
        }
    }

    /**
     * The body only posts, so starts stay ordered with stops and reconfiguration queued on the
     * same Handler.
     */
    private synchronized void startLocationUpdates() {
        // The location updates are removed in stopLocationUpdates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Start location updates");
                try {
                    mTrackingInterval = RTLTrackManager.getLocationIntervalInMillis(RTLTrackService.this);
                    // Looper.myLooper() is the Handler's looper here because this runs inside the
                    // posted Runnable, so fixes and availability callbacks arrive on that thread.
                    // The call throws SecurityException when location permission is not held.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    // The first heartbeat fires one interval after start, not immediately.
                    startHeartbeatTimer(mTrackingInterval);
                } catch (SecurityException unlikely) {
                    Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
                }
            }
        });
    }

    private synchronized void stopLocationUpdates() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Stop location updates");
                try {
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    // Stopping the timer also nulls mHeartbeatTimer, which makes any pending
                    // reschedule skip creating a new one.
                    stopHeartbeatTimer();
                    mTrackingInterval = -1;
                } catch (SecurityException unlikely) {
                    Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
                }
            }
        });
    }

    /**
     * Schedules a one-shot task after duration milliseconds, and that task reschedules itself
     * through the Handler, forming a repeating heartbeat. Each reschedule reads the interval
     * again, so a changed interval applies from the next tick; with 10000, for example, the cached
     * fix is broadcast about every 10 s. Any previous timer is cancelled first, so only one is
     * active.
     */
    private synchronized void startHeartbeatTimer(int duration) {
        stopHeartbeatTimer();
        mHeartbeatTimer = new Timer();
        mHeartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; with no cached fix the tick sends nothing but
                // still reschedules.
                if (mLastKnownLocation != null) {
                    //Send the mLastKnownLocation as the heartbeat
                    Intent intent = new Intent(ACTION_LOCATION_UPDATE);
                    intent.putExtra(EXTRA_LOCATION, mLastKnownLocation);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
                // Posting orders the reschedule with queued stops: a stop that ran first has
                // nulled mHeartbeatTimer so this is skipped, and a stop that runs later cancels
                // the new timer.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reschedule only while the heartbeat has not been stopped
                        if (mHeartbeatTimer != null) {
                            startHeartbeatTimer(RTLTrackManager.getLocationIntervalInMillis(RTLTrackService.this));
                        }
                    }
                });
            }
        }, duration);
    }

    private synchronized void stopHeartbeatTimer() {
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer.purge();
            mHeartbeatTimer = null;
        }
    }

    /**
     * Rebuilds tracking only when the configured interval differs from the one in use. Stop,
     * reconfigure and start are all posted to the same Handler, so old updates are removed before
     * the client and request are replaced, and the restart uses the new request. While stopped,
     * mTrackingInterval is -1, so a call then starts updates for any interval other than -1.
     */
    synchronized void restartLocationUpdates() {
        Log.d(TAG, "Restart location updates");
        if (RTLTrackManager.getLocationIntervalInMillis(RTLTrackService.this) != mTrackingInterval) {
            stopLocationUpdates();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setLocationClientConfig();
                }
            });
            startLocationUpdates();
        }
    }

    /**
     * Creates a fresh client and request, with the request built by RTLTrackManager; this must run
     * again before a restart for a new interval to apply.
     */
    private synchronized void setLocationClientConfig() {
        Log.d(TAG, "Setting up location client");
        //For supporting different location interval change the createLocationRequest function in RTLTrackManager
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationRequest = RTLTrackManager.createLocationRequest(getApplicationContext());
    }

    /**
     * Builds the notification on the Handler thread and promotes the service to foreground; when
     * getNotification returns null, the service stays in background mode.
     */
    void startForegroundMode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Notification notification = getNotification(Utils.isLocationEnabled(RTLTrackService.this, LocationManager.GPS_PROVIDER));
                if (notification != null)
                    startForeground(NOTIFICATION_ID, notification);
                else
                    Log.e(TAG, "Failed to start Foreground mode in RTL service");
            }
        });
    }

    void stopForegroundMode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passing true also removes the ongoing notification.
                stopForeground(true);
            }
        });
    }

    /**
     * On Android O and later a notification needs a channel, so the channel is created on every
     * call and null is returned if that fails; NotificationCompat ignores the channel id on older
     * versions.
     */
    private Notification getNotification(boolean locationEnabled) {
        String notificationStatusInfo = getString(R.string.tracking_activated);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!createNotificationChannel("valnoro_channel_rtl",
                    "Valnoro RTL Tracker"))
                return null;
        }

        // Ongoing so the user cannot swipe it away while tracking runs; the priority only applies
        // below O, where channel importance does not exist.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                "valnoro_channel_rtl")
                .setContentTitle(notificationStatusInfo)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_notification_filled)
                .setColor(getResources().getColor(R.color.primary))
                .setWhen(System.currentTimeMillis());

        return notificationBuilder.build();
    }

    /**
     * Returns false only when the notification service is unavailable; IMPORTANCE_LOW shows the
     * notification without sound.
     */
    private boolean createNotificationChannel(String channelId, String channelDescription) {
        NotificationChannel channel =
                new NotificationChannel(
                        channelId,
                        channelDescription,
                        NotificationManager.IMPORTANCE_LOW);
        // Set the Notification Channel color
        channel.setLightColor(Color.BLUE);

        // Set the Notification Channel visibility
        channel.setLockscreenVisibility(
                Notification.VISIBILITY_PRIVATE);

        // Adds channel to system. Once it's created, can't change importance level or other
        // later. User can later manually change importance level from system settings.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.e(TAG, "Failed to create Notification Channel due to service unavailability");
            return false;
        }
        notificationManager.createNotificationChannel(channel);
        return true;
    }

}
