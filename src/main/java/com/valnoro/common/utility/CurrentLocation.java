/*
 * Obtains a single device location fix by trying location providers one after another, each with
 * its own timeout, and reports the fix with per-provider errors to registered listeners. A request
 * registers a platform LocationListener for the first provider in the list. A fix, a disabled
 * provider or the timer then ends that attempt through stopLocationUpdates, and retryOrFinish
 * either drops the head provider and starts again or finishes and notifies. The static helpers
 * post to the main thread and the timer posts back there, so instance state is changed on that
 * thread. Every fix is also kept in a static field that getLocation returns, and the class adds
 * straight-line and driving distance calculations from the instance's fix.
 */
package com.valnoro.common.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentLocation {

    /**
     * Lower bound, in milliseconds, for the timeout of each provider attempt; initialize raises
     * any value that is smaller or equal to it.
     */
    public static final int MIN_DEFAULT_TIMEOUT = 5000;
    public static String TAG = "ash_loc";
    /**
     * Returned by the distance methods whenever no distance can be computed.
     */
    private static String DEFAULT_DISTANCE = "0.00";

    /**
     * Latest non-null fix from any instance, shared across the process; setLocation never clears
     * it.
     */
    private static Location finalLocation;
    /**
     * Ordered provider names, where the head is the provider of the current attempt and
     * retryOrFinish removes it before trying the next. A list passed to the constructor is kept by
     * reference, so that caller's list shrinks too.
     */
    private ArrayList<String> providers;
    /**
     * Errors gathered over all attempts of this instance, one message per status, so a later error
     * of the same status replaces the earlier message. The same map object is handed to listeners.
     */
    private HashMap<AGeoAccuracy.AGeoAccuracyStatus, String> errorInfo;

    /**
     * Fix obtained by this instance, or null while none has arrived; both the retry decision and
     * the timeout check test it.
     */
    private Location location;
    /**
     * Timeout of each provider attempt in milliseconds, never below MIN_DEFAULT_TIMEOUT.
     */
    private int AUTO_CANCEL_TIME;

    private ArrayList<CurrentLocationListener> listeners;
    /**
     * True from the start of each attempt until retryOrFinish finishes;
     * requestActionLocationUpdate reads it to join a running request.
     */
    private boolean locRequestInProcess;
    /**
     * Timer of the running attempt. stopLocationUpdates nulls it and each new attempt replaces it,
     * so a stale timer task can recognise itself by identity.
     */
    private Timer autoStopTimer;
    /**
     * Shared instance used only by requestActionLocationUpdate; it is replaced whenever no request
     * is running.
     */
    private static CurrentLocation singletonInstance;

    /**
     * Starts a request with no listener, so its only lasting effect is the static fix returned by
     * getLocation. The catch covers creating and posting the task; the task itself runs later on
     * the main thread.
     */
    public static void quickLocationUpdate(final ApplicationContext applicationContext) {

        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    new CurrentLocation(null, getDefaultLocationProviders(), getPreferencesDefaultTimeout(applicationContext.getContext())).requestLocationUpdate(applicationContext);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At quickLocationUpdate(...) of CurrentLocation");
        }
    }

    /**
     * Runs on the main thread, so checking the running flag and creating a new instance cannot
     * interleave with the finishing step, which also runs there. If a request is already running,
     * the listener joins it and receives that request's result instead of starting a second one.
     */
    public static void requestActionLocationUpdate(final ApplicationContext applicationContext, final CurrentLocationListener listener) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (singletonInstance != null && singletonInstance.locRequestInProcess) {
                    singletonInstance.registerListener(listener);
                    return;
                }

                singletonInstance = new CurrentLocation(listener, getDefaultLocationProviders(), getPreferencesDefaultTimeout(applicationContext.getContext()));
                singletonInstance.requestLocationUpdate(applicationContext);
            }

        });
    }

    /**
     * Uses the default providers, GPS then network, and the 5000 ms minimum timeout, because 0 is
     * not above the minimum.
     */
    public CurrentLocation(CurrentLocationListener listener) {
        this.initialize(listener, null, 0);
    }

    public CurrentLocation(CurrentLocationListener listener, ArrayList<String> providers, int timeout) {
        this.initialize(listener, providers, timeout);
    }

    /**
     * Resets the fix, errors and listeners, so calling it again on a used instance starts from an
     * empty state. For example, a timeout of 12000 stays 12000, while 3000 or 5000 becomes 5000. A
     * null or empty provider list is replaced by the defaults, so the list is never empty
     * afterwards.
     */
    public void initialize(CurrentLocationListener listener, ArrayList<String> providers, int timeout) {
        listeners = new ArrayList<CurrentLocationListener>();
        errorInfo = new HashMap<AGeoAccuracy.AGeoAccuracyStatus, String>();
        location = null;

        if (providers == null || providers.size() == 0) {
            providers = getDefaultLocationProviders();

        }
        this.providers = providers;

        if (timeout > MIN_DEFAULT_TIMEOUT) {
            this.AUTO_CANCEL_TIME = timeout;
        } else {
            this.AUTO_CANCEL_TIME = MIN_DEFAULT_TIMEOUT;
        }
        registerListener(listener);
    }

    /**
     * Ignores null and listeners that are already registered, so a listener is not notified twice
     * for one finish.
     */
    private void registerListener(CurrentLocationListener listener) {

        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);

        }
    }

    private void notifyListeners() {

        // Called only when a request finishes; every listener gets the same fix, which may be
        // null, and the same error map.
        for (CurrentLocationListener listener : listeners) {
            listener.onTrackingCompleted(this.location, this.errorInfo);

        }
    }

    private void clearActionInstance() {
        listeners.clear();
    }

    /**
     * Builds a new list on every call, so each instance removes entries only from its own list;
     * GPS comes first and is tried before network.
     */
    public static ArrayList<String> getDefaultLocationProviders() {
        ArrayList<String> providers = new ArrayList<String>();

        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);

        return providers;
    }

    /**
     * Converts the stored timeout from seconds to milliseconds, for example 8 to 8000; a stored
     * value of 5 or less ends up as the 5000 ms minimum in initialize.
     */
    public static int getPreferencesDefaultTimeout(Context context) {

        return (ApiServicePreferences.getLocationTimeout(context) * 1000);

    }


    /**
     * Starts one attempt for the head provider, and retryOrFinish calls it again for each later
     * provider. The listener captures the context, so every way an attempt ends goes through
     * stopLocationUpdates with it.
     */
    public boolean requestLocationUpdate(final ApplicationContext applicationContext) {
        Log.d(TAG, "Request Location Update!!!");
        locRequestInProcess = true;

        return requestLocationUpdate(new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(TAG, "onStatusChanged(" + provider + ", " + status + ", " + extras.toString() + ")");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d(TAG, "onProviderEnabled(" + provider + ")");

            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d(TAG, "onProviderDisabled(" + provider + ")");
                // A provider turned off during the attempt is recorded like one that was off at
                // the start, and the attempt ends at once instead of waiting for the timeout.
                addDisabledError(provider, provider + " Disabled");
                stopLocationUpdates(applicationContext, provider, this);

            }

            @Override
            public void onLocationChanged(Location location) {


                Log.d(TAG, "onLocation Changed(" + location + ")");
                // Setting the instance fix first makes retryOrFinish finish instead of trying the
                // next provider, and makes a pending timer check do nothing.
                CurrentLocation.this.location = location;

                CurrentLocation.setLocation(location);

                // The head provider is the one this attempt listens to; its name only chooses the
                // error status if removing updates fails.
                stopLocationUpdates(applicationContext, providers.isEmpty() ? null : providers.get(0), this);

            }
        }, applicationContext);
    }

    /**
     * Registers the head provider with a 1000 ms minimum interval and no minimum distance. Without
     * a looper argument the platform delivers callbacks on the calling thread's looper, so callers
     * from the static entry points receive them on the main thread. The list is non-empty here,
     * because initialize fills an empty list and retryOrFinish removes entries only while more
     * than one remains.
     */
    public boolean requestLocationUpdate(LocationListener locationListener, ApplicationContext applicationContext) {
        boolean result = false;

        LocationManager locationManager = (LocationManager) applicationContext.getContext().getSystemService(Context.LOCATION_SERVICE);
        String provider = providers.get(0);

        try {

            // A provider reported as off records GPSOff or NetworkOff and is not registered.
            if (Utils.isLocationEnabled(applicationContext.getContext(), provider)) {
                locationManager.requestLocationUpdates(provider,
                        1000, 0, locationListener);

                result = true;
            } else {
                addDisabledError(provider, provider + " Disabled");

            }

        } catch (SecurityException e) {
            // A missing location permission lands here; like the next two cases, it records an
            // unknown error for the provider and the attempt counts as failed.
            e.printStackTrace();

            String msg = "Error At: fetchLastKnownLocation(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage();
            Log.e(TAG, msg);
            addUnknownError(provider, msg);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            String msg = "Error At: fetchLastKnownLocation(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage();
            addUnknownError(provider, msg);

            Log.e(TAG, msg);

        } catch (RuntimeException e) {
            e.printStackTrace();

            String msg = "Error At: fetchLastKnownLocation(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage();
            addUnknownError(provider, msg);

            Log.e(TAG, msg);
        }

        // A successful registration is bounded by the timer, while a failed one ends straight
        // away, so the next provider is tried without waiting.
        if (result) {
            autoStopLocationUpdates(applicationContext, provider, locationListener);

        } else {
            stopLocationUpdates(applicationContext, provider, locationListener);
        }

        return result;
    }


    /**
     * A null provider maps to the combined GPS and network status; a name other than the two
     * platform providers records nothing.
     */
    private void addUnknownError(String provider, String msg) {

        if (provider == null) {
            addError(AGeoAccuracy.AGeoAccuracyStatus.GPSNetworkUnknownError, msg);
            return;
        }

        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            addError(AGeoAccuracy.AGeoAccuracyStatus.GPSUnknownError, msg);
        } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            addError(AGeoAccuracy.AGeoAccuracyStatus.NetworkUnknownError, msg);
        }
    }

    /**
     * Expects a non-null provider name; names other than GPS and network record nothing.
     */
    private void addDisabledError(String provider, String msg) {

        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            addError(AGeoAccuracy.AGeoAccuracyStatus.GPSOff, msg);
        } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            addError(AGeoAccuracy.AGeoAccuracyStatus.NetworkOff, msg);
        }
    }


    private void addError(AGeoAccuracy.AGeoAccuracyStatus code, String msg) {
        errorInfo.put(code, msg);

    }

    /**
     * Schedules a single check AUTO_CANCEL_TIME ms after registration. For example, with a 10000
     * ms timeout on GPS and no fix after 10 s, the check records GPSTimeout with the message "gps
     * Timeout" and stops the attempt, which then moves on to the network provider.
     */
    private void autoStopLocationUpdates(final ApplicationContext applicationContext, final String provider, final LocationListener locationListener) {

        // The task runs on the Timer's own thread and posts its check to the main thread, where
        // stopLocationUpdates and retryOrFinish also run.
        final Timer timer = new Timer();
        autoStopTimer = timer;

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // A fix that arrived in time, or an attempt that already ended, has
                        // stopped the updates, so nothing is done then.
                        if (location == null && autoStopTimer == timer) {

                            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                                addError(AGeoAccuracy.AGeoAccuracyStatus.GPSTimeout, provider + " Timeout");
                            } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                                addError(AGeoAccuracy.AGeoAccuracyStatus.NetworkTimeout, provider + " Timeout");
                            }

                            // Stop pulling location updates
                            stopLocationUpdates(applicationContext, provider, locationListener);

                        }
                    }
                });
            }
        };

        timer.schedule(task, this.AUTO_CANCEL_TIME);

    }

    /**
     * Ends the current attempt in every case: it cancels and forgets the timer, unregisters the
     * listener, then hands off to retryOrFinish.
     */
    private void stopLocationUpdates(ApplicationContext applicationContext, String provider, LocationListener locationListener) {

        // Nulling the field lets a timer check that is already queued on the main thread see that
        // it is no longer current.
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }

        try {
            ((LocationManager) applicationContext.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            String msg = "Error At: stopLocationUpdates(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage();
            addUnknownError(provider, msg);

            Log.e(TAG, msg);
        }

        retryOrFinish(applicationContext);
    }

    /**
     * Posted rather than run directly, so it runs after the current callback returns. For example,
     * with [gps, network] and no GPS fix, the list becomes [network] and a new attempt starts; if
     * network also fails, only one entry remains, so the request finishes with a null fix and both
     * errors in the map.
     */
    private void retryOrFinish(final ApplicationContext applicationContext) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (location == null && providers.size() > 1) {
                    providers.remove(0);
                    requestLocationUpdate(applicationContext);

                } else {
                    // Cleared before notifying, so later calls to requestActionLocationUpdate
                    // start a new request instead of joining this finished one.
                    locRequestInProcess = false;
                    notifyListeners();
                }
            }

        });
    }


    /**
     * Returns the latest fix from any instance, or null if none has arrived since the class was
     * loaded.
     */
    public static Location getLocation() {
        return finalLocation;
    }

    /**
     * Null fixes are ignored, so the stored value only changes when another real fix arrives.
     */
    private static void setLocation(Location location) {

        if (location != null) {
            Log.d(TAG, "Latest Location Info ==>> " + location);
            finalLocation = location;
        }
    }

    /**
     * Receives the single result of a request: the fix or null, plus errors keyed by status, which
     * can be non-empty even when a fix arrived after earlier providers failed.
     */
    public interface CurrentLocationListener {

        public void onTrackingCompleted(Location location, HashMap<AGeoAccuracy.AGeoAccuracyStatus, String> errorInfo);

    }

    /**
     * Reads cached fixes without starting updates: GPS first when enabled, and network only if GPS
     * gave none. On a security or argument error, it returns whatever was found before the error,
     * possibly null.
     */
    public static Location fetchLastKnownLocation(ApplicationContext applicationContext) {

        Location location = null;

        LocationManager locationManager = (LocationManager) applicationContext.getContext().getSystemService(Context.LOCATION_SERVICE);

        try {

            if (Utils.gpsLocEnabled(applicationContext.getContext())) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (location == null && Utils.networkLocEnabled(applicationContext.getContext())) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.e(TAG, "Error At: fetchLastKnownLocation(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "Error At: fetchLastKnownLocation(...) In: " + CurrentLocation.class.getSimpleName() + " with Message: " + e.getMessage());
        }

        return location;

    }

    /**
     * Calculates the great-circle distance between the current location and the given point.
     *
     * @param unit 'K' for kilometers, 'N' for nautical miles, 'M' for meters; any other value
     *             gives statute miles
     */
    public String distance(String sDestLatitude, String sDestLongitude, char unit) {
        double lat1, lon1, destP_Latitude, destP_Longitude;

        try {
            // Without an instance fix, or when a coordinate does not parse, the result is "0.00".
            if (location == null)

                return DEFAULT_DISTANCE;

            lat1 = location.getLatitude();
            lon1 = location.getLongitude();
            destP_Latitude = Double.parseDouble(sDestLatitude);
            destP_Longitude = Double.parseDouble(sDestLongitude);

        } catch (NumberFormatException e) {
            return DEFAULT_DISTANCE;
        }

        double theta = lon1 - destP_Longitude;
        // Spherical law of cosines, which gives the cosine of the central angle between the two
        // points.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(destP_Latitude)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(destP_Latitude)) * Math.cos(deg2rad(theta));
        // Clamping stops rounding just past plus or minus 1 from making acos return NaN, as can
        // happen for two identical points.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);
        // Degrees of arc times 60 gives nautical miles, and times 1.1515 statute miles. For
        // example, points one degree of latitude apart give 69.09 miles, 111.19 for 'K', about
        // 60.0 for 'N' and about 111190 for 'M'.
        dist = dist * 60 * 1.1515;
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }

        if (unit == 'M') {
            dist = dist * 1.609344;
            dist *= 1000;
        }

        Log.d("distance = ", dist + "            ;   ");

        // Returned unrounded, in full Double.toString form.
        return dist + "";
    }

    /**
     * Asks a distance matrix web service for the road distance from the instance fix to the
     * destination and returns it in kilometres as a string. The request blocks the calling thread.
     */
    public String drivingDistance(String sDestLatitude, String sDestLongitude) {
        String distanceInMeter = DEFAULT_DISTANCE;

        double lat1, lon1, destP_Latitude, destP_Longitude;

        try {
            if (location == null)

                return DEFAULT_DISTANCE;

            lat1 = location.getLatitude();
            lon1 = location.getLongitude();
            destP_Latitude = Double.parseDouble(sDestLatitude);
            destP_Longitude = Double.parseDouble(sDestLongitude);

        } catch (NumberFormatException e) {
            return DEFAULT_DISTANCE;
        }

        try {
            JSONObject json = getJSONFromURL("http://maps.googleapis.com/maps/api/distancematrix/json?origins=" + lat1 + "," + lon1 + "&destinations=" + destP_Latitude + "," + destP_Longitude + "&units=Meter&sensor=false");
            // A failed request gives a null object, which the parser turns into "0.00"; a response
            // missing expected fields throws JSONException, which leaves the default in place.
            distanceInMeter = parsingDistanceFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return distanceInMeter;
    }

    /**
     * Reads the whole response body as ISO-8859-1 text, rejoins the lines with newlines and parses
     * it as one JSON object. Returns null when the URL is malformed, the connection or read fails,
     * or the body is not a JSON object.
     */
    public static JSONObject getJSONFromURL(String url) {
        JSONObject jObj = null;
        BufferedReader in = null;

        try {

            // Making HTTP request
            URL UrlObj = new URL(url);
            // Wrapping the connection with Firebase Performance Monitoring records the request as
            // a network trace.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(UrlObj.openConnection());
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();

            jObj = new JSONObject(sb.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d(TAG, "MalformedURLException");

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "IOException");

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "JSONException");

        } finally {
            // Closes the reader when an exception skipped the close above; closing a reader that
            // is already closed has no effect.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jObj;
    }

    /**
     * Requires the top-level status, a first row and a first element, and throws JSONException to
     * the caller if any is missing. The metre value is read only when both statuses are "OK";
     * otherwise "0.00" is returned.
     */
    public static String parsingDistanceFromJSON(JSONObject json) throws JSONException {
        String distance = DEFAULT_DISTANCE;

        Log.d(TAG, "json object = " + json);
        if (json == null) return distance;


        Log.d(TAG, "response status = " + json.getString("status"));

        JSONArray rows = json.getJSONArray("rows");
        JSONArray elements = rows.getJSONObject(0).getJSONArray("elements");

        Log.d(TAG, "distance response status = " + elements.getJSONObject(0).getString("status"));

        if (json.getString("status").equals("OK") && elements.getJSONObject(0).getString("status").equals("OK")) {
            Log.d(TAG, "Rows array = " + elements.getJSONObject(0).getJSONObject("distance").toString());

            JSONObject obj = elements.getJSONObject(0).getJSONObject("distance");
            distance = obj.getString("value");
            Log.d(TAG, "distance = " + distance);

            if (distance.length() > 0) {
                // Converts metres to kilometres, so 12345 gives "12.345" and 800 gives "0.8".
                distance = String.valueOf((Integer.parseInt(distance) / 1000.0));
            } else {
                distance = DEFAULT_DISTANCE;
            }
        }
        return distance;
    }

    /**
     * :: This function converts decimal degrees to radians                     ::
     */
    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

	/*
     * ::  This function converts radians to decimal degrees ::
	 */

    public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
