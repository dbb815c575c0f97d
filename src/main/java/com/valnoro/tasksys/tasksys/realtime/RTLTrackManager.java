package com.valnoro.tasksys.tasksys.realtime;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.tables.RTLTraceTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.realtime.ALocationTrace;
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.permission.PermissionRequestor;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.RTLTrackServices;

import java.util.HashSet;
import java.util.Set;

/**
 * Real-time location tracking. Binds RTLTrackService while the stored RTLTrackStatus says to track
 * and the location permission is held, caches every heartbeat fix in the rtl_trace table for
 * RTLTraceManager to upload, and tells listeners about new fixes and status changes. The tracking
 * status is asked from the server again after the delay the server gives.
 * State changes run on the main looper.
 */
public class RTLTrackManager {

    private static final String TAG = "ash_rtl_manager";
    /**
     * Used while no status is stored or the stored reporting interval is not positive.
     */
    private static final int DEFAULT_LOCATION_INTERVAL_MILLIS = 60 * 1000;

    private static final RTLTrackManager ourInstance = new RTLTrackManager();

    public static RTLTrackManager getInstance() {
        return ourInstance;
    }

    private final Set<RTLTrackManagerListener> mListeners = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RTLTrackService mService;
    private boolean mBound;
    private boolean mForegroundMode;
    private Location mLastKnownLocation;

    private final Runnable mStatusQuery = new Runnable() {
        @Override
        public void run() {
            syncRTLTrackStatus();
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "RTL service connected");
            mService = ((RTLTrackService.LocalBinder) binder).getService();
            // A background switch that came before the connection still applies.
            if (mForegroundMode)
                mService.startForegroundMode();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "RTL service disconnected");
            mService = null;
        }
    };

    private final BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(RTLTrackService.EXTRA_LOCATION)) {
                Location location = intent.getParcelableExtra(RTLTrackService.EXTRA_LOCATION);
                mLastKnownLocation = location;
                cacheTrace(location, AGeoAccuracy.AGeoAccuracyLevel.getAccuracy(location.getAccuracy()), AGeoAccuracy.AGeoAccuracyStatus.Valid);
                notifyLocationChanged(location);
            } else if (intent.hasExtra(RTLTrackService.EXTRA_LOCATION_AVAILABILITY)
                    && !intent.getBooleanExtra(RTLTrackService.EXTRA_LOCATION_AVAILABILITY, true)) {
                // No fix is to be had: a trace without coordinates records why.
                cacheTrace(null, AGeoAccuracy.AGeoAccuracyLevel.NotCaptured, getUnavailableStatus(context));
            }
        }
    };

    private RTLTrackManager() {
    }

    /**
     * The application context: binding and unbinding must use the same Context object.
     */
    private static Context getContext() {
        return ApplicationManager.getInstacne().getApplicationContext();
    }

    // MARK: Tracker

    /**
     * Binds the service when the stored status says to track and the location permission is held.
     */
    public void startTracker() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startTracking();
            }
        });
    }

    /**
     * Unbinds the service and drops the pending status query.
     */
    public void stopTracker() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mStatusQuery);
                stopTracking();
            }
        });
    }

    /**
     * Binds again, e.g. after the location permission was granted.
     */
    public void tryRestartRTL() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopTracking();
                startTracking();
            }
        });
    }

    private void startTracking() {
        if (mBound)
            return;

        Context context = getContext();
        TryGetObject<RTLTrackStatus> status = KeychainManager.tryGetRTLTrackStatus(context);
        if (!status.success() || !status.getObject().shouldTrack()) {
            Log.d(TAG, "RTL tracking is not requested");
            return;
        }
        if (!PermissionRequestor.isPermissionAccessible(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            Log.e(TAG, "RTL tracking can't start without location permission");
            return;
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(mLocationReceiver,
                new IntentFilter(RTLTrackService.ACTION_LOCATION_UPDATE));
        mBound = context.bindService(new Intent(context, RTLTrackService.class), mConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            Log.e(TAG, "Failed to bind RTL service");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocationReceiver);
        }
    }

    private void stopTracking() {
        if (!mBound)
            return;

        Context context = getContext();
        if (mService != null && mForegroundMode)
            mService.stopForegroundMode();
        context.unbindService(mConnection);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocationReceiver);
        mService = null;
        mBound = false;
    }

    // MARK: Foreground mode

    /**
     * The app went to the background: the service keeps running as a foreground service.
     */
    public void tryStartForegroundMode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mForegroundMode = true;
                if (mService != null)
                    mService.startForegroundMode();
            }
        });
    }

    public void tryStopForegroundMode() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mForegroundMode = false;
                if (mService != null)
                    mService.stopForegroundMode();
            }
        });
    }

    // MARK: Status

    /**
     * Asks the server for the tracking status, stores it, starts or stops tracking by it, applies
     * a changed reporting interval and asks again after the delay the status gives.
     */
    public void syncRTLTrackStatus() {
        mHandler.removeCallbacks(mStatusQuery);
        new RTLTrackServices().getRTLTrackStatus(ApplicationContext.createInstance(getContext()),
                new RTLTrackServices.RTLTrackServicesListener<RTLTrackStatus>() {
                    @Override
                    public void onSuccess(final RTLTrackStatus status) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                applyTrackStatus(status);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "RTL track status sync failed: " + e.getMessage());
                    }

                    @Override
                    public void onForceLogout(Exception e) {
                        Log.e(TAG, "RTL track status sync ended by forced logout: " + e.getMessage());
                    }
                });
    }

    private void applyTrackStatus(RTLTrackStatus status) {
        KeychainManager.setRTLTrackStatus(getContext(), status);

        if (status.shouldTrack()) {
            if (mBound) {
                // The service restarts its updates only when the interval really changed.
                if (mService != null)
                    mService.restartLocationUpdates();
            } else {
                startTracking();
            }
        } else {
            stopTracking();
        }

        notifyTrackStatusChanged(status);

        mHandler.removeCallbacks(mStatusQuery);
        if (status.getNextQueryInMilliSeconds() > 0)
            mHandler.postDelayed(mStatusQuery, status.getNextQueryInMilliSeconds());
    }

    // MARK: Traces

    private void cacheTrace(Location location, AGeoAccuracy.AGeoAccuracyLevel accuracy, AGeoAccuracy.AGeoAccuracyStatus status) {
        Context context = getContext();
        TryGetObject<RTLTrackStatus> trackStatus = KeychainManager.tryGetRTLTrackStatus(context);
        if (!trackStatus.success()) {
            Log.e(TAG, "Location trace not cached: no RTL track status");
            return;
        }

        ALocationTrace trace = new ALocationTrace(0, StaticContext.getUserId(), location, accuracy, status);
        TryGetObject<Boolean> result = RTLTraceTable.getInstance().tryCache(trace, trackStatus.getObject().getLocationCacheSize());
        if (result.success()) {
            RTLTraceManager.getInstance().traceCached();
        } else {
            Log.e(TAG, "Location trace not cached: " + result.getException().getMessage());
        }
    }

    private static AGeoAccuracy.AGeoAccuracyStatus getUnavailableStatus(Context context) {
        boolean gps = Utils.isLocationEnabled(context, LocationManager.GPS_PROVIDER);
        boolean network = Utils.isLocationEnabled(context, LocationManager.NETWORK_PROVIDER);
        if (!gps && !network)
            return AGeoAccuracy.AGeoAccuracyStatus.GPSNetworkOff;
        if (!gps)
            return AGeoAccuracy.AGeoAccuracyStatus.GPSOff;
        if (!network)
            return AGeoAccuracy.AGeoAccuracyStatus.NetworkOff;
        return AGeoAccuracy.AGeoAccuracyStatus.GPSNetworkUnknownError;
    }

    /**
     * The newest fix the service reported, or a failure while none arrived.
     */
    public TryGetObject<Location> tryGetLastKnownLocation() {
        Location location = mLastKnownLocation;
        return location == null ? new TryGetObject<Location>(new NullPointerException("No location received yet"))
                : new TryGetObject<>(location);
    }

    // MARK: Listeners

    public synchronized void registerListener(RTLTrackManagerListener listener) {
        if (listener != null)
            mListeners.add(listener);
    }

    public synchronized void unregisterListener(RTLTrackManagerListener listener) {
        mListeners.remove(listener);
    }

    private synchronized void notifyLocationChanged(Location location) {
        for (RTLTrackManagerListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    }

    private synchronized void notifyTrackStatusChanged(RTLTrackStatus status) {
        for (RTLTrackManagerListener listener : mListeners) {
            listener.onTrackStatusChanged(status);
        }
    }

    // MARK: Helpers for the service and the map

    /**
     * The newest fix of a fused location result.
     */
    public static Location getLocation(LocationResult locationResult) {
        return locationResult.getLastLocation();
    }

    /**
     * The reporting interval of the stored status, or one minute.
     */
    public static int getLocationIntervalInMillis(Context context) {
        TryGetObject<RTLTrackStatus> status = KeychainManager.tryGetRTLTrackStatus(context);
        if (status.success() && status.getObject().getReportingIntervalInMillis() > 0)
            return status.getObject().getReportingIntervalInMillis();
        return DEFAULT_LOCATION_INTERVAL_MILLIS;
    }

    public static LocationRequest createLocationRequest(Context context) {
        int interval = getLocationIntervalInMillis(context);
        LocationRequest request = LocationRequest.create();
        request.setInterval(interval);
        request.setFastestInterval(interval);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    public interface RTLTrackManagerListener {
        void onTrackStatusChanged(RTLTrackStatus status);

        void onLocationChanged(Location location);
    }
}
