/*
 * Shows task bundles and points as circle markers on a Google map hosted in a child map fragment,
 * draws route polylines between points, and keeps the camera framing the markers together with the
 * device position. onCreateView builds the click listeners and a fused-location client. onResume,
 * or showing the fragment again, makes sure the child map fragment exists, connects the client and
 * calls showBundlesNPoints. That asks for the map asynchronously, then either starts a background
 * thread that computes markers and posts each map change to the map view's UI queue, or clears the
 * map. Marker ids are mapped back to list indexes, which the click listeners and info-window
 * adapter use. Each location fix reframes the camera.
 */
package com.valnoro.tasksys.tasksys.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.PolyUtil;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.SupportMapFragmentX;
import com.valnoro.common.manager.FragmentX;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.GooglePlayServices;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.points.IPointListEventListener;
import com.valnoro.tasksys.tasksys.points.PointDashboardAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class TSMapFragment extends FragmentX implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tag used both to add the child map fragment and to find it again in the child fragment
     * manager during onCreateView.
     */
    private static final String MAP_FRAGMENT_TAG = "map_fragment_tag";
    public static final String TAG = "ash_map";

    /**
     * Bundle left out of the bundle circles when drawing. It is set when a bundle marker is
     * clicked, and its points then become the shown points.
     */
    private ABundle selectedBundle;
    /**
     * Passed to the inactive info-window binding and to every PointLineMarker, so both render in
     * done-tab style.
     */
    private boolean doneTabView;

    /**
     * Built in initializeLocationUpdates. The client is connected when the map is shown and
     * disconnected when it is hidden or removed.
     */
    private LocationRequest mLocationRequest;
    private GoogleApiClient mLocationClient;

    // Update frequency in milli seconds
    public static final int UPDATE_INTERVAL_IN_MILLISECONDS = 3000;
    // The fastest update frequency, in milli seconds
    public static final int FAST_INTERVAL_CEILING_IN_MILLISECONDS = 1000;

    /**
     * Null until it is found by tag in onCreateView or created in onSupportMapResumeOperation. Its
     * view's message queue is where every map change is posted.
     */
    private SupportMapFragmentX mapFragment;
    /**
     * Receives point info-window clicks. hide() sets it to null, after which those clicks are
     * ignored.
     */
    private TSMapFragmentListener listener;
    /**
     * Assigned only inside the getMapAsync callback, so it is null before the first map delivery
     * and again after removeMap.
     */
    private GoogleMap mMap;
    /**
     * Recreated on every draw and fed every drawn marker coordinate. animateToBounds(Location)
     * builds from it: while it is still null, or has no coordinates, the build throws and the
     * default map is shown instead.
     */
    private LatLngBounds.Builder locBuilder;
    /**
     * Fallback framing. While it is null, showDefaultMap leaves the camera unchanged.
     */
    private LatLngBounds defaultBounds;
    /**
     * Marker entries store positions in these lists. Replacing a list after a draw makes clicks
     * resolve against the new list until the next draw rebuilds the maps.
     */
    private ArrayList<ABundle> bundles = new ArrayList<>();
    private List<APoint> points = new ArrayList<APoint>();
    /**
     * Marker id to index into bundles. The background draw thread clears it while UI-thread
     * runnables fill it, which is why a concurrent map is used.
     */
    private ConcurrentHashMap<String,Integer> bundleMarkers = new ConcurrentHashMap<>();
    /**
     * Marker id to index into points, read by the info-window click listener and the info-window
     * adapter.
     */
    private ConcurrentHashMap<String,Integer> pointMarkers = new ConcurrentHashMap<>();
    /**
     * Route polylines keyed by the route's fromPointId. When two routes share a fromPointId, the
     * later put replaces the earlier entry, while both lines stay drawn.
     */
    private ConcurrentHashMap<String,Polyline> lineMarkers = new ConcurrentHashMap<>();

    /**
     * Id whose route line was last made solid, so that line can get its dashed pattern back on the
     * next selection. It is reset on every redraw because the lines are recreated.
     */
    private String mLastSelPointId;

    private GoogleMap.OnMarkerClickListener bundleClickListener;
    private GoogleMap.OnInfoWindowClickListener pointClickListener;

    public void setListener(TSMapFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_map_view, container, false);
        // Setup runs only on a fresh creation. If the child map fragment is not found by tag, it
        // stays null here and is created later in onSupportMapResumeOperation.
        if(savedInstanceState == null) {
            mapFragment = (SupportMapFragmentX) getChildFragmentManager()
                    .findFragmentByTag(MAP_FRAGMENT_TAG);
            Log.i(TAG,"Task map Fragment ==>> "+mapFragment);
            setupUIComponents();
            initializeListeners();
            initializeLocationUpdates();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged called with status = " + hidden);

        // While hidden, the my-location layer is turned off and the client is disconnected, so
        // fixes stop reframing an invisible map. Showing the fragment again reruns the resume
        // path.
        if (hidden) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(false);
            }
            stopLocationTracking();
        }else {
            onSupportMapResumeOperation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"Map OnResume Fragment Called ===>>> ");
        onSupportMapResumeOperation();
    }

    /**
     * Fragment commits are asynchronous, so when the map fragment is created here, drawing waits
     * for its onActivityCreated callback. An existing fragment draws immediately.
     */
    private void onSupportMapResumeOperation(){
        if(mapFragment == null) {
            mapFragment = new SupportMapFragmentX();
            mapFragment.setListener(new SupportMapFragmentX.SupportMapFragmentListener() {
                @Override
                public void onActivityCreated(Bundle savedInstanceState) {
                    onResumeOperation();
                }
            });
            getChildFragmentManager().beginTransaction()
                    .add(R.id.map_layout,mapFragment,MAP_FRAGMENT_TAG).commit();
        }else{
            onResumeOperation();
        }
    }

    private void onResumeOperation(){
        // Nothing is drawn or tracked while the fragment is not visible. onHiddenChanged(false)
        // triggers the redraw later.
        if(isVisible()) {
            // Connecting is asynchronous. Periodic updates start only in onConnected.
            startLocationTracking();
            updateUIComponents();
            // True here, so the location-disabled alert may appear on resume. The data update
            // methods pass false.
            showBundlesNPoints(true);
        }
    }

    /**
     * Only builds the request and the client; nothing connects until startLocationTracking. It
     * needs getActivity(), which is why it runs from onCreateView.
     */
    private void initializeLocationUpdates(){
        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create();
        // Use high accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Set the update interval to 3 seconds
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // Set the fastest update interval to 1 second
        mLocationRequest.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);
        // Creating Location Client
        mLocationClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Updates are removed only while connected. Disconnect is called in either case.
     */
    private void stopLocationTracking(){
        if (mLocationClient.isConnected())
            stopPeriodicUpdates();
        mLocationClient.disconnect();
    }

    private void startLocationTracking(){
        mLocationClient.connect();
    }

    /**
     * Start location update
     * */
    private void startPeriodicUpdates() {
        Log.d(TAG,"Starting periodic location updates!!! "
                + GooglePlayServices.checkPlayServices(getActivity()));
        // Updates are requested only when the Play services check passes. Otherwise markers still
        // draw, but the camera is not reframed on movement.
        if(GooglePlayServices.checkPlayServices(getActivity())) {
            Log.i(TAG,"Is periodic location Started => "
                    + LocationServices.FusedLocationApi.requestLocationUpdates(
                    mLocationClient, mLocationRequest, TSMapFragment.this
            ));
        }
    }

    /**
     * Stop location update
     * */
    private void stopPeriodicUpdates() {
        Log.d(TAG,"Stopping periodic location updates!!!");
        // Skipped when the client is not connected, because FusedLocationApi calls need a
        // connected GoogleApiClient.
        if(GooglePlayServices.checkPlayServices(getActivity())
                && mLocationClient.isConnected()) {
            Log.i(TAG,"Is periodic location Stopped => "
                    + LocationServices.FusedLocationApi.removeLocationUpdates(
                    mLocationClient,TSMapFragment.this
            ));
        }
    }

    private void updateUIComponents(){
        updateUIComponents(false);
    }

    public void updateUIComponents(boolean networkUpdate){
    }

    private void setupUIComponents(){
    }

    /**
     * Both listeners are built once and re-attached each time getMapAsync delivers the map in
     * setUpMapInstance.
     */
    private void initializeListeners() {
        bundleClickListener = new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false for a marker absent from bundleMarkers, such as a point marker,
                // lets the map do its default handling, which opens that marker's info window.
                boolean eventConsumed = false;
                try {
                    Integer index = bundleMarkers.get(marker.getId());
                    if(index != null && index >= 0){
                        // For example, a marker whose id maps to 2 selects bundles.get(2). That
                        // bundle's points replace the shown points, and the redraw then omits that
                        // bundle's circle.
                        setSelectedBundle(bundles.get(index));
                        requestPointMapUpdate(selectedBundle.points);
                        eventConsumed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage()+" at onInfoWindowClick(...) of "
                            +getClass().getSimpleName());
                }
                return eventConsumed;
            }
        };
        pointClickListener = new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                try {
                    Integer index = pointMarkers.get(marker.getId());
                    // A valid index is ignored when no listener is set, for example after hide().
                    if(index != null && index >= 0 && listener != null){
                        listener.onPointSelected(points.get(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage()+" at onInfoWindowClick(...) of "
                            +getClass().getSimpleName());
                }
            }
        };
    }

    /**
     * Stores the reference as given. Nothing is redrawn until showBundlesNPoints runs.
     */
    public void setBundles(ArrayList<ABundle> bundles) {
        this.bundles = bundles;
    }

    public void setPoints(List<APoint> points) {
        this.points = points;
    }

    public void setDoneTabView(boolean doneTabView) {
        this.doneTabView = doneTabView;
    }

    /**
     * Replaces both lists and redraws without the location-disabled alert.
     */
    public void requestMapUpdate(ArrayList<ABundle> bundleList,ArrayList<APoint> pointList){
        setBundles(bundleList);
        setPoints(pointList);
        showBundlesNPoints(false);
    }

    /**
     * Replaces only the bundles. The current points are drawn again alongside them.
     */
    public void requestBundleMapUpdate(ArrayList<ABundle> bundleList){
        setBundles(bundleList);
        showBundlesNPoints(false);
    }

    /**
     * Replaces only the points. The bundle circles are redrawn too, apart from the selected
     * bundle.
     */
    public void requestPointMapUpdate(ArrayList<APoint> pointList){
        setPoints(pointList);
        showBundlesNPoints(false);
    }

    /**
     * The fragment lock only covers requesting the map. The drawing happens later in the map-ready
     * callback and on the background thread started by settingBundleNPoints.
     */
    private synchronized void showBundlesNPoints(final boolean showNetworkAlert) {
        Log.d(TAG,"Map Instance ==>>> "+mMap);
        setUpMapInstance(getActivity(), new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                try{
                    synchronized (this){
                        setUpBundlesNPoints();
                        // The alert is shown only when requested and when location is switched off
                        // on the device.
                        if(showNetworkAlert && !Utils.isLocationEnabled(getActivity()))
                            locationEnableAlert();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At showBundlesNPoints(...) of TSMapFragment");
                }
            }
        });
    }

    /**
     * The positive button opens the system location settings screen. The negative button only
     * dismisses the dialog.
     */
    private void locationEnableAlert() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.loc_disabled_alert_title))
                .setMessage(getString(R.string.loc_disabled_map_alert_msg))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.settings),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().startActivity(new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        }
                )
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                ).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged. Tracking stays off until a later resume or show calls
        // connect again.
        Log.e(TAG,"Location Update Connection Failed With Reason : "
                +connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Periodic updates can only be requested on a connected client, so they start here rather
        // than in startLocationTracking.
        startPeriodicUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG,"Location Changed ===>> "+location.getLongitude()
                +" Latitude "+location.getLatitude());
        // Each fix, arriving every 1 to 3 seconds, reframes the camera around all markers plus the
        // fix. Before any draw the bounds cannot be built, and the default map is used.
        animateToBounds(location);
    }

    /**
     * Returns true once getMapAsync is called without throwing, not once the map is ready; the map
     * arrives later in the callback. If mapFragment is null, the call throws, false is returned,
     * and an alert is shown.
     */
    private boolean setUpMapInstance(final FragmentActivity activity, OnMapReadyCallback callback) {
        boolean status = false;
        try {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The listeners and the adapter are set again on every delivery, because each
                    // redraw requests the map anew.
                    mMap = googleMap;
                    mMap.setOnMarkerClickListener(bundleClickListener);
                    mMap.setOnInfoWindowClickListener(pointClickListener);
                    // Returning null from getInfoWindow, as for bundle markers that are not in
                    // pointMarkers, makes the map call getInfoContents. That also returns null, so
                    // the default info window is used.
                    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker) {
                            View view = null;
                            try {
                                Integer index = pointMarkers.get(marker.getId());
                                if (index != null) {
                                    APoint point = points.get(index);
                                    // The previously highlighted route gets its dashed pattern
                                    // back, then this point's route is made solid with a null
                                    // pattern. The line found is the one whose fromPointId equals
                                    // this point's id.
                                    if(mLastSelPointId != null){
                                        Polyline line = lineMarkers.get(mLastSelPointId);
                                        if(line != null){
                                            line.setPattern(PointLineMarker.getPattern());
                                        }
                                    }
                                    Polyline line = lineMarkers.get(point.id);
                                    if(line != null){
                                        line.setPattern(null);
                                    }
                                    mLastSelPointId = point.id;
                                    ANetworkProfile profile = StaticContext.getNetworkProfile(getContext());
                                    // Active and inactive points use different dashboard layouts.
                                    // index + 1 is the 1-based number shown, so points.get(0) is
                                    // labelled 1.
                                    if (point.isAvailableAndActive()) {
                                        // Built with a null event listener: an info window is
                                        // drawn as an image, and clicks on it arrive through
                                        // pointClickListener instead.
                                        ActiveItemVH activeItemVH = new ActiveItemVH(
                                                LayoutInflater.from(getActivity())
                                                        .inflate(R.layout.view_point_dash_active_item, null),
                                                null
                                        ); //In Map
                                        activeItemVH.bindContent(
                                                getContext(), point, index + 1, profile
                                        );
                                        view = activeItemVH.itemView;
                                    } else {
                                        InActiveItemVH inActiveItemVH = new InActiveItemVH(
                                                LayoutInflater.from(getActivity())
                                                        .inflate(R.layout.view_point_dash_inactive_item, null),
                                                null
                                        ); //In Map
                                        inActiveItemVH.bindContent(
                                                getContext(), point, index + 1, doneTabView, profile
                                        );
                                        view = inActiveItemVH.itemView;
                                    }
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                Log.e(e.getMessage() + " at getInfoWindow(...) of GoogleMap InfoAdapter");
                            }
                            return view;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    });
                    // The caller's callback runs only after the click listeners and the
                    // info-window adapter are in place.
                    if (callback != null)
                        callback.onMapReady(googleMap);
                }
            });
            status = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+"At setUpMapInstance(...) of TSMapFragment");
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+"At setUpMapInstance(...) of TSMapFragment");
        }
        if (!status) {
            Utils.alert(activity, getString(R.string.unable_to_load_map_msg));
        }
        return status;
    }

    private void setUpBundlesNPoints() {
        // Turning on the my-location layer needs location permission. Any exception here is caught
        // in the showBundlesNPoints callback.
        mMap.setMyLocationEnabled(true);

        // With both lists empty, old markers are cleared and the default framing is shown.
        // Otherwise drawing continues on a background thread.
        if(!settingBundleNPoints()){
            clearMap();
            showDefaultMap();
        }
    }

    private void showDefaultMap(){
        if (defaultBounds != null) {
            animateToBounds(defaultBounds, 0);
        }
    }

    /**
     * True when either list has items. For example, no bundles and three points still returns true
     * and starts the drawing thread.
     */
    private boolean settingBundleNPoints() {
        if ((bundles != null && bundles.size() > 0) || (points != null && points.size() > 0)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    calculateNDrawBundleNPoints();
                }
            }).start();
            return true;
        }
        return false;
    }

    /**
     * Posted to the map view's queue so the clear runs on the UI thread, in order with the marker
     * adds queued after it.
     */
    private void clearMap(){
        mapFragment.getView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mMap.clear();
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e(TAG,e.getMessage()+" At ClearPins() of TSMapFragment");
                }
            }
        });
    }

    /**
     * Runs on the background thread. The lock stops two overlapping redraws from interleaving
     * their resets and marker queues.
     */
    private synchronized void calculateNDrawBundleNPoints() {
        try {
            // The id maps are emptied before the clear, so ids of removed markers drop out. New
            // entries are written only as each posted marker add runs.
            bundleMarkers.clear();
            pointMarkers.clear();
            lineMarkers.clear();
            mLastSelPointId = null;
            locBuilder = new LatLngBounds.Builder();

            // The clear is queued ahead of every marker and line add posted below, so new markers
            // are not wiped by it. The thread then pauses 200 ms.
            clearMap();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG,e.getMessage()+"At calculateNDrawPinPoints(...) of TSMapFragment");
            }
            ArrayList<BundleCircleAnnotation> bundleCircles = new ArrayList<BundleCircleAnnotation>();
            ArrayList<PointCircleAnnotation> pointCircles = new ArrayList<PointCircleAnnotation>();
            long start = Calendar.getInstance().getTimeInMillis();
            int color = getResources().getColor(R.color.ts_cream);
            Log.d(TAG,"Drawing Bundle pins: "+bundles.size());
            for(int i = 0; i < bundles.size(); i++) {
                ABundle bundle = bundles.get(i);
                // Bundles with no points, and the selected bundle, are skipped, but i is kept as
                // the original position. With bundles [A with no points, B, C] and C selected,
                // only B is drawn, stored with index 1.
                if(!bundle.points.isEmpty() && !bundle.equals(selectedBundle)) {
                    BundleCircleAnnotation circle;
                    circle = new BundleCircleAnnotation(bundle, i, color);
                    locBuilder.include(circle.coordinate);
                    bundleCircles.add(circle);
                }
            }
            Log.d(TAG,"Drawing Point Pins: "+points.size());
            // Every point gets a circle, and its coordinate widens the camera bounds.
            for(int i = 0; i < points.size(); i++) {
                APoint point = points.get(i);
                PointCircleAnnotation circle = new PointCircleAnnotation(
                        getContext(), point, i, color
                );
                locBuilder.include(circle.coordinate);
                pointCircles.add(circle);
            }

            Log.e("ash_map","Pin Calculation Time ==>> "
                    +(Calendar.getInstance().getTimeInMillis() - start));

            // The camera move is queued before the markers are added, but locBuilder already holds
            // every coordinate.
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    animateToBounds(getLocation());
                }
            });

            start = Calendar.getInstance().getTimeInMillis();
            // Each marker is posted separately. Its id entry exists only once its runnable has
            // run, so clicks before then resolve to null and are ignored.
            for(final BundleCircleAnnotation circle : bundleCircles) {
                mapFragment.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Marker marker = mMap.addMarker(circle.getMarker());
                            bundleMarkers.put(marker.getId(),circle.getIndex());
                        }catch(Exception e){
                            e.printStackTrace();
                            Log.e(e.getMessage()+" At Drawing bundle pins of TSMapFragment");
                        }
                    }
                });
            }
            for(final PointCircleAnnotation circle : pointCircles) {
                mapFragment.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Marker marker = mMap.addMarker(circle.getMarker());
                            pointMarkers.put(marker.getId(),circle.getIndex());
                        }catch(Exception e){
                            e.printStackTrace();
                            Log.e(e.getMessage()+" At Drawing point pins Of TSMapFragment");
                        }
                    }
                });
            }
            // For each point with a route, the list is scanned for the point whose id equals
            // route.fromPointId. Only the first match draws a line, because of the break. With 50
            // points that is at most 2500 comparisons.
            for(final APoint point : points) {
                if(point.getRoute() != null) {
                    for (APoint destPoint : points) {
                        if(point.getRoute().fromPointId.equals(destPoint.id)){
                            final PointLineMarker line = new PointLineMarker(
                                    getContext(),doneTabView,PolyUtil.decode(point.getRoute().pathEncoded)
                            );
                            mapFragment.getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        lineMarkers.put(point.getRoute().fromPointId,
                                                mMap.addPolyline(line.getLine()));
                                    }catch(Exception e){
                                        e.printStackTrace();
                                        Log.e(TAG,e.getMessage()+" "+e.getClass().getName()
                                                +" At drawLine(...) of TSMapFragment");
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
            Log.e("ash_map","Pin Draw Job Assignment Time ==>> "
                    +(Calendar.getInstance().getTimeInMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+" At calculateNDrawPinPoints(...) of TSMapFragment");
        }
    }

    /**
     * Prefers the map's my-location fix, which can be null before a fix arrives, and otherwise
     * falls back to the LocationManager's last known location.
     */
    private Location getLocation() {
        Location loc = null;
        try{
            if(mMap.isMyLocationEnabled()) {
                loc = mMap.getMyLocation();
            }
        }catch(IllegalStateException e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+"At getLocation() of TSMapFragment");
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+"At getLocation() of TSMapFragment");
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+"At getLocation() of TSMapFragment");
        }
        if(loc == null)
            loc = getCurrentLocation();
        return loc;
    }

    /**
     * Builds bounds over all drawn markers and widens them to include the location, with 100 px
     * padding. An empty or null builder throws, and the default map is shown instead.
     */
    private void animateToBounds(final Location location) {
        try {
            LatLngBounds bounds = locBuilder.build();
            if (location != null) {
                bounds = bounds.including(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            animateToBounds(bounds,100);
            Log.d(TAG,"Animating to bounds");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+" At animateToBounds(...) of TSMapFragment Class");
            showDefaultMap();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+" At animateToBounds(...) of TSMapFragment Class");
            showDefaultMap();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getMessage()+" At animateToBounds(...) of TSMapFragment Class");
            showDefaultMap();
        }
    }

    /**
     * Only runs while visible and while the map view exists. It is posted so that the view size is
     * read on the UI thread.
     */
    private void animateToBounds(final LatLngBounds bounds, final int paddingInPixels) {
        if(isVisible() && mapFragment.getView() != null) {
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    if(getContext() == null){
                        Log.e("Can't perform animateToBounds(...) operation as context doesn't exists anymore");
                        return;
                    }
                    int width = mapFragment.getView().getWidth();
                    int height = mapFragment.getView().getHeight();
                    int padding = paddingInPixels;
                    int maxResolveAttempts = 3;
                    // Padding is halved up to three times until it fits both sides. For width 150
                    // and padding 100: 150 > 200 fails, so padding becomes 50, and 150 > 100
                    // passes. For an unmeasured 0×0 view, padding goes 100, 50, 25, 12, then is
                    // forced to 0.
                    while (!(width > (padding * 2) && height > (padding * 2))) {
                        if (maxResolveAttempts == 0) {
                            padding = 0;
                            break;
                        }
                        padding = padding / 2;
                        maxResolveAttempts--;
                    }
                    Log.d(TAG,"Requested Padding: " + paddingInPixels + " Final Padding: "
                            + padding + " Max Resolving Attempt: " + maxResolveAttempts);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                }
            });
        }
    }

    /**
     * Returns a possibly stale last known fix from the best enabled provider, or null.
     */
    private Location getCurrentLocation() {
        if(getActivity() != null) {
            // Get the location manager
            LocationManager locationManager = (LocationManager) getActivity().
                    getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Only enabled providers are considered. With none enabled, or without both location
            // permissions, the location is null.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if(bestProvider != null) {
                if (
                        ActivityCompat.
                                checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.
                                        checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED
                        ) {
                    return null;
                }
                return locationManager.getLastKnownLocation(bestProvider);
            }
        }
        return null;
    }

    public void setSelectedBundle(ABundle selectedBundle) {
        this.selectedBundle = selectedBundle;
    }

    /**
     * Stops tracking and removes the child map fragment only if a map was delivered, then always
     * removes this fragment through the parent fragment's child manager. That makes a parent
     * fragment a precondition.
     */
    public void removeMap() {
        Log.i(TAG,"!!!!!!Removing mMap ==>>> "+ mMap);
        if(mMap != null){
            mMap.setMyLocationEnabled(false);
            stopLocationTracking();
            getChildFragmentManager().beginTransaction()
                    .remove(mapFragment).commit();
            mMap = null;
        }
        getParentFragment().getChildFragmentManager().beginTransaction()
                .remove(this).commit();
    }

    /**
     * Uses the activity's fragment manager, and does nothing once the fragment is detached.
     */
    public void show(){
        if(getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().show(this).commit();
        }
    }

    /**
     * Clears the listener before hiding, so point clicks are not delivered while hidden.
     * onHiddenChanged then stops tracking.
     */
    public void hide(){
        setListener(null);
        if(getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    /**
     * Implemented by the host to receive the point whose info window was clicked.
     */
    public interface TSMapFragmentListener{
        void onPointSelected(APoint point);
    }

    /**
     * Thin subclass that forwards bindContent to the dashboard adapter's active holder. It is used
     * only to render map info windows.
     */
    private class ActiveItemVH extends PointDashboardAdapter.ActiveItemVH{
        private ActiveItemVH(View view,IPointListEventListener listener){
            super(view,listener);
        }
        protected void bindContent(
                Context context, APoint point, int index, ANetworkProfile profile
        ){
            super.bindContent(context,point,index,profile);
        }
    }

    /**
     * Thin subclass that forwards bindContent, including the done-tab flag, to the dashboard
     * adapter's inactive holder for map info windows.
     */
    private class InActiveItemVH extends PointDashboardAdapter.InActiveItemVH{

        private InActiveItemVH(View view,IPointListEventListener listener){
            super(view,listener);
        }

        protected void bindContent(
                Context context, APoint point, int index, boolean inDone, ANetworkProfile profile
        ){
            super.bindContent(context, point, index, inDone, profile);
        }
    }
}
