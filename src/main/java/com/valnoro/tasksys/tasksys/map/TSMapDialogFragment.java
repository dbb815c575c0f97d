/*
 * Shows the points of a bucket's current bundle in a full-screen dialog that pairs a map with a
 * snapping card list and keeps the two in step. onCreateView wires the buttons, builds the adapter
 * from the current bundle and adds a map fragment whose ready callback starts the first redraw.
 * requestUIUpdate runs on a single background executor and posts every map change to the map
 * view's thread: it clears the map, then draws restriction polygons, start and end flags, point
 * pins and connecting routes. The pinned markers and route lines are kept in two maps keyed by
 * point id, which the selection code reads to restyle pins, dashes and the heading line each time
 * the list settles on a page. bucket, doneTabView and preSelectedPoint must be set before the view
 * is created, because onCreateView reads them.
 */
package com.valnoro.tasksys.tasksys.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.PolyUtil;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.customwidget.PagerSnapHelperX;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.bundle.ARestriction;
import com.valnoro.common.model.tasksys.bundle.ARoute;
import com.valnoro.common.model.tasksys.bundle.RouteInformation;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogMapBinding;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;

/**
 * Registers itself with TaskContextEventManager in onCreateView and unregisters in onDestroyView.
 * Of the context callbacks, only the bundle update, lock status, bucket load, bundle removal and
 * bundle switch callbacks do anything; the rest have empty bodies.
 */
public class TSMapDialogFragment extends DialogFragmentX implements ITaskContextManagerListener {

    public final static String TAG = "ash_map";

    /**
     * Consumed once in onCreateView, where it is turned into preSelectedIndex and then cleared to
     * null.
     */
    private APoint preSelectedPoint = null;
    /**
     * A value of -1 means nothing is preselected. Otherwise onViewCreated scrolls to this index,
     * and the first redraw moves the camera to the current point.
     */
    private int preSelectedIndex = -1;
    /**
     * In the done tab the two navigation buttons swap roles, and PointLineMarker gets this flag
     * for its colours.
     */
    private boolean doneTabView;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * Set when a close is requested while the fragment is not resumed; onResume consumes it and
     * closes the dialog then.
     */
    private boolean mPendingBackEvent;

    /**
     * Filled on the map view's thread as pins are added, and emptied by the clear that each redraw
     * posts before its adds. The key is the point id.
     */
    private final Map<String, PointMarker> pointMarkers = new ConcurrentHashMap<>();
    /**
     * Keyed by the route's fromPointId, so a point's entry is the line that leaves that point.
     * updateSelectedLinePath relies on this when it looks up the selected point's id.
     */
    private final Map<String, Polyline> lineMarkers = new ConcurrentHashMap<>();
    private DialogMapBinding mBinding;
    private TSMapDialogFragmentListener listener;
    private ABucket bucket;
    private TSMapDialogAdapter adapter;
    private FusedLocationProviderClient mLocationClient;
    /**
     * Replaced with a fresh builder on every redraw and fed every drawn coordinate.
     * moveToBounds(Location) later fits the camera to what it has collected.
     */
    private LatLngBounds.Builder locBuilder;
    private final AlertDialogs alertDialogs = new AlertDialogs();
    private PagerSnapHelperX pagerSnap;
    /**
     * Created asynchronously during each redraw from the last known location. It is then moved by
     * the live-tracking callback, and its visibility follows the live-track button.
     */
    private Marker currLocationMarker;
    /**
     * Removed and rebuilt by each updateHeadingPath call, so at most one heading line exists at a
     * time.
     */
    private Polyline currLocHeadingLine;
    /**
     * When null, a redraw first centres on the last known location. Otherwise the redraw fits
     * these bounds with zero padding.
     */
    private LatLngBounds defaultBounds;
    private LocationCallback mLocationListener;
    private LocationRequest mLocationRequest;
    private GoogleMap.OnMarkerClickListener pointMarkerListener;
    private View.OnClickListener forwardNavListener;
    private View.OnClickListener backwardNavListener;
    /**
     * A single thread, so redraw requests run one after another in the order they were submitted.
     * It is shut down in onDestroy.
     */
    private final ExecutorService uiUpdateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Built lazily the first time a heading line is drawn, tinted with that line's colour, and
     * reused afterwards.
     */
    private BitmapDescriptor locHeadingEndIcon;

    /**
     * The listener receives a point chosen by clicking a card, just before the dialog closes
     * itself.
     */
    public void setListener(TSMapDialogFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog frame and applies the app's current theme to the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each level of the dialog window may be absent before attachment, so all three are
        // checked before the slide animation and transparent background are set.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.Slide_Up_Down_Anim;
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_map, container, false);
        // All wiring (listeners, adapter, pager, location client, map fragment, event
        // registration) happens only on a fresh creation. A restored instance returns the bare
        // inflated layout.
        if (savedInstanceState == null) {
            mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonPressed();
                }
            });

            mBinding.trafficButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's selected flag is the single store of the traffic setting.
                    // onMapReady applies it again if the map arrives later.
                    mBinding.trafficButton.setSelected(!mBinding.trafficButton.isSelected());
                    if (mMap != null) {
                        mMap.setTrafficEnabled(mBinding.trafficButton.isSelected());
                    }
                }
            });

            mBinding.liveTrackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected flag decides whether fused location updates run. Updates are
                    // delivered on this click's looper, and the same flag also shows or hides the
                    // location marker, the heading line and the my-location button.
                    mBinding.liveTrackButton.setSelected(!mBinding.liveTrackButton.isSelected());
                    if (mBinding.liveTrackButton.isSelected()) {
                        mLocationClient.requestLocationUpdates(mLocationRequest, mLocationListener, Looper.myLooper());
                    } else {
                        mLocationClient.removeLocationUpdates(mLocationListener);
                    }

                    if (mMap != null) {
                        if (currLocationMarker != null) {
                            currLocationMarker.setVisible(mBinding.liveTrackButton.isSelected());
                        }
                        if (currLocHeadingLine != null) {
                            currLocHeadingLine.setVisible(mBinding.liveTrackButton.isSelected());
                        }
                    }

                    mBinding.myLocButton.setVisibility(mBinding.liveTrackButton.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });

            mBinding.myLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMap != null) {
                        // Passing false for additionReq centres on the last known location alone
                        // rather than fitting the drawn bounds, and the move is animated.
                        moveToLastKnownLocBounds(false, true);
                    }
                }
            });

            mBinding.stopTitleContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding the click keeps one handler responsible for the collapse toggle.
                    mBinding.dashContainer.performClick();
                }
            });

            mBinding.dashContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling stopTitle's selected state is what both updateHeader (hiding the
                    // address) and updateFooter (sliding the list) read. The toggle must therefore
                    // come first.
                    mBinding.stopTitle.setSelected(!mBinding.stopTitle.isSelected());
                    updateHeader();
                    updateFooter(true);
                }
            });

            // Location fixes only move an existing marker. Until a redraw has created
            // currLocationMarker, fixes are logged and otherwise ignored.
            mLocationListener = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    Location location = RTLTrackManager.getLocation(locationResult);
                    if (location != null) {
                        Log.d(TAG, "Location Changed ===>> " + location.getLongitude() + " Latitude " + location.getLatitude());
                        if (currLocationMarker != null) {
                            currLocationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                            updateLocationIconAngle();
                            updateHeadingPath();
                        }
                    }
                }
            };

            // Searches the pin map for the marker with the clicked id and scrolls the list to its
            // point. Returning true consumes the click so the map's default marker behaviour does
            // not run. Flags and the location marker are not in the map, so they fall through to
            // false.
            pointMarkerListener = new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    for (PointMarker pointMarker : pointMarkers.values()) {
                        if (pointMarker.getMarker().getId().equals(marker.getId())) {
                            int index = adapter.getPointIndex(pointMarker.getPoint());
                            if (index != -1) {
                                smoothScrollToPosition(index);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            };

            forwardNavListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page on and ignores the click on the last page. For example, with
                    // 5 points and current page 4, index 5 is not below 5.
                    int index = pagerSnap.getCurrentPagePosition() + 1;
                    if (index < adapter.getItemCount()) {
                        smoothScrollToPosition(index);
                    }
                }
            };

            backwardNavListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page back. On page 0 the index becomes -1 and nothing happens.
                    int index = pagerSnap.getCurrentPagePosition() - 1;
                    if (index > -1) {
                        smoothScrollToPosition(index);
                    }
                }
            };

            // In the done tab the button named backwardNav advances through the list and
            // forwardNav goes back. updateHeader enables them with the same swap.
            if (doneTabView) {
                mBinding.backwardNav.setOnClickListener(forwardNavListener);
                mBinding.forwardNav.setOnClickListener(backwardNavListener);
            } else {
                mBinding.backwardNav.setOnClickListener(backwardNavListener);
                mBinding.forwardNav.setOnClickListener(forwardNavListener);
            }

            mBinding.navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a directions prompt for the point on the current page. If there is no
                    // such page, the failure is ignored.
                    adapter.tryGetPoint(pagerSnap.getCurrentPagePosition()).getResult(new IObjectResult<APoint>() {
                        @Override
                        public void success(APoint object) {
                            takeOpenDirectionDecision(object.point);
                        }

                        @Override
                        public void failed(Exception exception) {
                        }
                    });
                }
            });

            // The adapter is built from the current bundle. Point clicks hand the point to the
            // listener and close the dialog, a points refresh updates the header, and route clicks
            // are ignored.
            adapter = new TSMapDialogAdapter(bucket.tryGetCurrentBundle().getObject(), doneTabView, new TSMapDialogAdapter.Listener() {
                @Override
                public void onPointClicked(APoint point) {
                    requestOpenPointDetails(point);
                }

                @Override
                public void onPointsUpdated() {
                    updateHeader();
                }

                @Override
                public void onRouteClicked(ARoute route) {
                }
            });

            // Every settled page runs the same chain: header text, camera move to the point,
            // solid/dashed line swap, pin restyle, arrow rotation and heading line rebuild.
            pagerSnap = new PagerSnapHelperX(mBinding.pointList);
            pagerSnap.setPageChangeListener(new PagerSnapHelperX.PageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Log.d(TAG, "Selected Page: " + position);
                    updateHeader();
                    moveToCurrentPoint(true);
                    updateSelectedLinePath();
                    updateSelectedPointIcon();
                    updateLocationIconAngle();
                    updateHeadingPath();
                }
            });
            pagerSnap.attachToRecyclerView(mBinding.pointList);

            mBinding.pointList.setAdapter(adapter);

            // Looks up the preselected point by id and stores the index just before it, or the
            // match itself when it is first. A match at index 3 gives 2, and a match at 0 gives 0.
            // With no match the index stays -1.
            if (preSelectedPoint != null) {
                List<APoint> allPoints = adapter.getPoints();
                for (int i = 0; i < allPoints.size(); i++) {
                    APoint point = allPoints.get(i);
                    if (point.id.equals(preSelectedPoint.id)) {
                        int prevIndex = i - 1;
                        preSelectedIndex = prevIndex > -1 ? prevIndex : i;
                        break;
                    }
                }
                preSelectedPoint = null;
            }

            // Places the footer once without animation. updateFooter shifts the footer by one list
            // height relative to its current offset, so each later call follows a toggle of
            // stopTitle.
            updateHeader();
            updateFooter(false);

            // Requests high-accuracy fixes with both the normal and the fastest interval at 180000
            // ms, which is three minutes.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(180000L);
            mLocationRequest.setFastestInterval(180000L);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            mLocationClient = LocationServices.getFusedLocationProviderClient(inflater.getContext());

            mapFragment = new SupportMapFragment();
            // The map arrives asynchronously. Its callback disables the map's own my-location
            // layer and button in favour of the custom marker, installs the pin click handler, and
            // starts the first redraw with isInitiating true so the adapter is not reloaded and
            // the camera is not animated.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    mMap.setTrafficEnabled(mBinding.trafficButton.isSelected());
                    mMap.setMyLocationEnabled(false);
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);

                    mMap.setOnMarkerClickListener(pointMarkerListener);
                    requestUIUpdate(true, false);
                }
            });

            requestAddChildFragment(R.id.map_container, mapFragment);
            // Turns live tracking on through the same click handler. It has to come after
            // mLocationRequest and mLocationClient are assigned above, because the handler uses
            // both.
            mBinding.liveTrackButton.performClick();

            TaskContextEventManager.getInstance().registerListener(this);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scrolls to the index computed in onCreateView. If the device's location service is off,
        // an alert then offers the system location settings screen.
        if (preSelectedIndex != -1) {
            smoothScrollToPosition(preSelectedIndex);
        }

        if (!Utils.isLocationEnabled(getActivity())) {
            alertDialogs.actionAlert(getActivity(), -1, getString(R.string.loc_disabled_alert_title), getString(R.string.loc_disabled_map_alert_msg), getString(R.string.settings), getString(R.string.cancel), new AlertDialogs.ActionListeners() {
                @Override
                public void onPositiveClick(DialogInterface dialog, int which) {
                    if (getActivity() != null) {
                        getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred close takes priority. Otherwise, with live tracking on, the map's my-location
        // layer is switched back on after onPause turned it off.
        if (mPendingBackEvent) {
            mPendingBackEvent = false;
            handleBackEvent();
        } else if (mBinding.liveTrackButton.isSelected()) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery and location updates before the map is torn down. Nulling mMap
        // makes later redraws and moveToLocation skip their map work.
        TaskContextEventManager.getInstance().unregisterListener(this);
        if (mLocationClient != null && mLocationListener != null) {
            mLocationClient.removeLocationUpdates(mLocationListener);
        }
        if (mapFragment != null) {
            if (mapFragment.isAdded() && !mapFragment.isRemoving()) {
                Log.d(TAG, "Removing the map fragment from ChildFragmentManager");
                // commitAllowingStateLoss lets the child removal go through even when this runs
                // after state has been saved.
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            }
            mapFragment = null;
            mMap = null;
        }
        alertDialogs.requestAlertDismissal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestUIUpdate checks for this shutdown and returns early, so callbacks that arrive
        // late submit nothing.
        uiUpdateExecutor.shutdown();
    }

    @Override
    public void onBackButtonPressed() {
        // Every close path, including the close button, a card click and bundle removal, ends in
        // selfDismiss here.
        selfDismiss();
    }

    /**
     * Read in onCreateView and passed to the adapter, so it must be set before the dialog is
     * shown.
     */
    public void setDoneTabView(boolean doneTabView) {
        this.doneTabView = doneTabView;
    }

    /**
     * Required before the view is created. The adapter, each redraw and the event callbacks all
     * read the current bundle through it.
     */
    public void setBucket(ABucket bucket) {
        this.bucket = bucket;
    }

    private void updateHeader() {
        int position = pagerSnap.getCurrentPagePosition();
        adapter.tryGetPoint(position).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint point) {
                @ColorInt int bgColor = ContextCompat.getColor(mBinding.getRoot().getContext(), doneTabView ? R.color.theme_done_header : R.color.theme_todo_header);
                List<APoint> points = adapter.getPoints();

                mBinding.stopTitle.setText(getString(R.string.map_stop_title, point.sequence));
                if (mBinding.stopTitle.isSelected()) {
                    mBinding.stopAddress.setVisibility(View.GONE);
                } else {
                    mBinding.stopAddress.setText(point.point.getFormattedSLAddress());
                    mBinding.stopAddress.setVisibility(View.VISIBLE);
                }

                if (doneTabView) {
                    enableDisableNav(mBinding.forwardNav, position > 0);
                    enableDisableNav(mBinding.backwardNav, position < points.size() - 1);
                } else {
                    enableDisableNav(mBinding.backwardNav, position > 0);
                    enableDisableNav(mBinding.forwardNav, position < points.size() - 1);
                }
                mBinding.bottomContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(Exception exception) {
                mBinding.bottomContent.setVisibility(View.INVISIBLE);
            }
        });
    }

    private synchronized void updateLocationIconAngle() {
        // Does nothing while the marker is hidden. Otherwise it rotates the marker toward the
        // selected point.
        if (currLocationMarker != null && currLocationMarker.isVisible()) {
            int position = pagerSnap.getCurrentPagePosition();
            adapter.tryGetPoint(position).getResult(new IObjectResult<APoint>() {
                @Override
                public void success(APoint object) {
                    Location locationA = new Location("NONE");
                    locationA.setLongitude(currLocationMarker.getPosition().longitude);
                    locationA.setLatitude(currLocationMarker.getPosition().latitude);
                    // bearingTo yields degrees in -180..180, and negatives are shifted into 0..360
                    // before the 45-degree offset. A bearing of -90 becomes 270 and then a
                    // rotation of 225.
                    float bearing = locationA.bearingTo(object.point.geoPosition.coordinates());
                    if (bearing < 0) {
                        bearing = bearing + 360;
                    }
                    currLocationMarker.setRotation(bearing - 45);
                }

                @Override
                public void failed(Exception exception) {
                    // With no selected point the rotation is 315, the same value a bearing of 0
                    // produces after the offset.
                    currLocationMarker.setRotation(315f);
                }
            });
        }
    }

    private synchronized void updateHeadingPath() {
        // The old line is always removed first. A hidden marker or a missing point therefore
        // leaves no heading line at all.
        if (currLocHeadingLine != null) {
            currLocHeadingLine.remove();
            currLocHeadingLine = null;
        }

        if (currLocationMarker != null && currLocationMarker.isVisible()) {
            int position = pagerSnap.getCurrentPagePosition();
            adapter.tryGetPoint(position).getResult(new IObjectResult<APoint>() {
                @Override
                public void success(APoint object) {
                    if (getActivity() != null) {
                        // Draws from the marker's current position to the selected point, with
                        // colours chosen by doneTabView. The tinted arrow end cap is built once
                        // and then shared.
                        PointLineMarker locHeadingMarker = new PointLineMarker(getActivity(), doneTabView, currLocationMarker.getPosition(), object.point.geoPosition.getLatLng());

                        if (locHeadingEndIcon == null) {
                            BitmapDrawable drawable = (BitmapDrawable) ValnoroAppManager.getAppInstance().getDrawable(R.drawable.ic_arrow_up);
                            if (drawable != null) {
                                locHeadingEndIcon = BitmapDescriptorFactory.fromBitmap(ImageUtils.getTintedBitmap(drawable.getBitmap(), locHeadingMarker.getLineColor()));
                            }
                        }

                        locHeadingMarker.setEndCapIcon(locHeadingEndIcon);
                        currLocHeadingLine = mMap.addPolyline(locHeadingMarker.getLine());
                    }
                }

                @Override
                public void failed(Exception exception) {
                }
            });
        }
    }

    /**
     * Alpha values come from theme attributes, so enabled and disabled buttons follow the active
     * theme.
     */
    private void enableDisableNav(AppCompatImageButton navButton, boolean value) {
        if (value) {
            navButton.setEnabled(true);
            navButton.setAlpha(Utils.getThemeAttrFloat(mBinding.getRoot().getContext(), R.attr.primaryContentAlpha));
        } else {
            navButton.setEnabled(false);
            navButton.setAlpha(Utils.getThemeAttrFloat(mBinding.getRoot().getContext(), R.attr.disabledAlpha));
        }
    }

    private void updateFooter(boolean isAnimated) {
        // Posted so the footer's current translation and the resources are read after layout. A
        // selected title moves the footer up by one list height and an unselected one moves it
        // down; with a list height of 200 px, going from 0 and toggling twice gives 200 and then
        // 0.
        mBinding.bottomContent.post(new Runnable() {
            @Override
            public void run() {
                float listHeight = getResources().getDimension(R.dimen.map_point_list_height);
                float translationY;
                if (mBinding.stopTitle.isSelected()) {
                    translationY = mBinding.bottomContent.getTranslationY() - listHeight;
                } else {
                    translationY = mBinding.bottomContent.getTranslationY() + listHeight;
                }

                if (isAnimated) {
                    mBinding.bottomContent.animate().translationY(translationY);
                } else {
                    mBinding.bottomContent.setTranslationY(translationY);
                }

                Log.d(TAG, "POST Y POS: " + mBinding.bottomContent.getTranslationY());
            }
        });
    }

    private void updateSelectedLinePath() {
        // All lines are first reset to the dashed pattern, then the line leaving the selected
        // point is made solid. If the selected point starts no line, the patterns are left
        // untouched.
        adapter.tryGetPoint(pagerSnap.getCurrentPagePosition()).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint object) {
                Polyline polyline = lineMarkers.get(object.id);
                if (polyline != null) {
                    for (Polyline line : lineMarkers.values()) {
                        line.setPattern(PointLineMarker.getPattern());
                    }
                    polyline.setPattern(null);
                }
            }

            @Override
            public void failed(Exception exception) {
            }
        });
    }

    private void updateSelectedPointIcon() {
        // The previous page and the one after it are reset first, and the current page is styled
        // last. So when the page after the previous one is the current one, it still ends up
        // selected. Moving from page 2 to 3 resets 2 and 3, selects 3 at z-index 2, and lifts 4 to
        // z-index 1 without changing its icon.
        adapter.tryGetPoint(pagerSnap.getLastPagePosition()).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint object) {
                updatePointIcon(object, PointPinGenerator.PinStyle.NORMAL);
                updatePointZIndex(object, 0);
            }

            @Override
            public void failed(Exception exception) {
            }
        });

        adapter.tryGetPoint(pagerSnap.getLastPagePosition() + 1).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint object) {
                updatePointIcon(object, PointPinGenerator.PinStyle.NORMAL);
                updatePointZIndex(object, 0);
            }

            @Override
            public void failed(Exception exception) {
            }
        });

        adapter.tryGetPoint(pagerSnap.getCurrentPagePosition()).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint object) {
                updatePointIcon(object, PointPinGenerator.PinStyle.SELECTED);
                updatePointZIndex(object, 2);
                animatePointIcon(object);
            }

            @Override
            public void failed(Exception exception) {
            }
        });

        adapter.tryGetPoint(pagerSnap.getCurrentPagePosition() + 1).getResult(new IObjectResult<APoint>() {
            @Override
            public void success(APoint object) {
                updatePointZIndex(object, 1);
            }

            @Override
            public void failed(Exception exception) {
            }
        });
    }

    private void animatePointIcon(APoint point) {
        // Plays a single bounce on the selected pin; points with no drawn pin are skipped.
        PointMarker pointMarker = pointMarkers.get(point.id);
        if (pointMarker != null) {
            setMarkerBounce(pointMarker.getMarker(), false);
        }
    }

    private void setMarkerBounce(final Marker marker, final boolean repeat) {
        // The handler uses the calling thread's looper, so the frames run where the bounce was
        // started. For the selected pin that is the UI thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new BounceInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float duration = 2000;
                // t runs from 0 to 1 over 2000 ms, and y is how far the icon still sits above its
                // resting anchor. At t = 0 the anchor is 2, which lifts the pin by one icon
                // height. At t = 1 the interpolation is 1, y is 0 and the loop stops, unless
                // repeat starts a new bounce.
                float t = elapsed / duration;

                float y = Math.max(1 - interpolator.getInterpolation(t), 0f);

                marker.setAnchor(0.5f, 1 + y);
                if (y > 0.0) {
                    // About every 16 ms while y stays positive.
                    handler.postDelayed(this, 16);
                } else if (repeat) {
                    setMarkerBounce(marker, repeat);
                }
            }
        });
    }

    private void updatePointIcon(APoint point, PointPinGenerator.PinStyle pinStyle) {
        PointMarker pointMarker = pointMarkers.get(point.id);
        if (pointMarker != null && adapter.getPointIndex(pointMarker.getPoint()) > -1) {
            TryGetObject<Bitmap> tryGetObject = PointPinGenerator.getInstance().tryGetIcon((short) point.sequence, point.isDone() ? PointPinGenerator.PinType.DONE : PointPinGenerator.PinType.TODO, pinStyle);
            if (tryGetObject.success()) {
                pointMarker.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(tryGetObject.getObject()));
            }
        }
    }

    private void updatePointZIndex(APoint point, float zIndex) {
        PointMarker pointMarker = pointMarkers.get(point.id);
        if (pointMarker != null) {
            // Higher values draw on top: the selected pin uses 2, the one after it 1, and reset
            // pins 0.
            pointMarker.getMarker().setZIndex(zIndex);
        }
    }

    /**
     * Must be set before onCreateView, where it is turned into an index and cleared.
     */
    public void setPreSelectedPoint(APoint preSelectedPoint) {
        this.preSelectedPoint = preSelectedPoint;
    }

    private void requestOpenPointDetails(APoint point) {
        // The listener is told first. The close is posted to run on the next pass of the UI
        // thread.
        listener.onPointSelected(point);
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                onBackButtonPressed();
            }
        });
    }

    private void takeOpenDirectionDecision(ALocation location) {
        // The directions are opened only after the user confirms, using the location's
        // coordinates.
        alertDialogs.actionAlert(getActivity(), getString(R.string.open_in_maps), getString(R.string.directions_to, location.getFormattedSLAddress()), new AlertDialogs.ActionListeners() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                AppUtils.requestOpenDirections(getActivity(), location.geoPosition.latitude, location.geoPosition.longitude);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void smoothScrollToPosition(int index) {
        // Every programmatic page change (nav buttons, pin clicks, preselection) goes through this
        // scroller on the list's layout manager, never through the map directly.
        LinearSmoothScroller scroller = new LinearSmoothScroller(mBinding.getRoot().getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(index);
        mBinding.pointList.getLayoutManager().startSmoothScroll(scroller);
    }

    private void requestUIUpdate(boolean isInitiating, boolean animateChanges) {
        // After onDestroy a late map or context callback finds the executor shut down.
        if (uiUpdateExecutor.isShutdown()) {
            return;
        }
        uiUpdateExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The activity can be gone by the time the task runs, for example after a dismiss.
                // In that case nothing is drawn.
                if (getActivity() == null) {
                    return;
                }

                if (!isInitiating) {
                    // Only non-initial redraws reload the adapter, on this background thread, from
                    // the bucket's current bundle.
                    adapter.updatePoints(getActivity(), bucket.tryGetCurrentBundle().getObject());
                }

                if (mMap != null) {
                    // The clear is posted before any add below. Because the map view's queue runs
                    // in order, the old markers and map entries are gone before new ones are put
                    // back.
                    mapFragment.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            mMap.clear();
                            pointMarkers.clear();
                            lineMarkers.clear();
                        }
                    });

                    // A fresh builder for this redraw. Until drawing adds points, the camera goes
                    // to defaultBounds or the last known location.
                    locBuilder = new LatLngBounds.Builder();
                    if (defaultBounds == null) {
                        moveToLastKnownLocBounds(false, animateChanges);
                    } else {
                        moveToBounds(defaultBounds, 0, animateChanges);
                    }

                    @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getActivity().getDrawable(R.drawable.ic_location_arrow);
                    if (drawable != null) {
                        // The location marker is added when the last-location task completes,
                        // queued behind the clear. With no known location it is placed at 0,0, and
                        // its visibility follows live tracking.
                        mLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                MarkerOptions markerOptions = new MarkerOptions().title("My Location").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(drawable)));
                                if (task.isSuccessful() && task.getResult() != null) {
                                    markerOptions.position(new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude()));
                                } else {
                                    markerOptions.position(new LatLng(0, 0));
                                }
                                currLocationMarker = mMap.addMarker(markerOptions);
                                currLocationMarker.setVisible(mBinding.liveTrackButton.isSelected());
                                updateLocationIconAngle();
                                updateHeadingPath();
                            }
                        });
                    }

                    // Restrictions and the start and end flags are drawn only when a current
                    // bundle is available. Each of them feeds its coordinates into locBuilder.
                    TryGetObject<ABundle> tryGetBundle = bucket.tryGetCurrentBundle();
                    if (tryGetBundle.success()) {
                        RouteInformation routeInformation = tryGetBundle.getObject().routeInformation;

                        for (ARestriction action : routeInformation.getRestrictions()) {
                            onMapDrawRestrictions(action, locBuilder, animateChanges);
                        }
                        onMapDrawStartEndRoute(routeInformation, locBuilder);
                    }

                    // Points are drawn last, and their posted selection restyle runs after all
                    // earlier posted adds.
                    onMapDrawPoints(getActivity(), locBuilder, animateChanges);

                    // On the first draw with a preselection, the camera zooms to the current point
                    // 500 ms later.
                    if (isInitiating && preSelectedIndex != -1) {
                        mapFragment.getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToCurrentPoint(true);
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    @Nullable
    private MarkerOptions getMarker(Context context, String title, Location location, @DrawableRes int drawableRes, float anchorX, float anchorY) {
        if (context != null && title != null && location != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(title);
            markerOptions.anchor(anchorX, anchorY);
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));

            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = context.getDrawable(drawableRes);
            if (drawable != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(drawable)));
                return markerOptions;
            }
        }
        return null;
    }

    /**
     * Called from the executor thread, so the add is posted to the map view's thread.
     */
    private void addMarker(MarkerOptions markerOptions) {
        if (markerOptions != null) {
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    mMap.addMarker(markerOptions);
                }
            });
        }
    }

    /**
     * Same posting rule as addMarker, applied to lines.
     */
    private void addPolyline(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    mMap.addPolyline(polylineOptions);
                }
            });
        }
    }

    private void onMapDrawPoints(Context context, LatLngBounds.Builder locationBuilder, final boolean animateChanges) {
        // Annotations are built and their coordinates added to the bounds here on the executor,
        // then every map change is posted. The posts run in this order: a camera fit including the
        // last location, each pin with its map entry, each route line, then the selection restyle.
        try {
            List<PointCircleAnnotation> drawPoints = new ArrayList<>();
            long startTime = Calendar.getInstance().getTimeInMillis();
            @ColorInt int defaultAnnotsColor = getResources().getColor(R.color.ts_cream);
            final List<APoint> points = adapter.getPoints();
            for (int currIndex = 0; currIndex < points.size(); currIndex++) {
                APoint point = points.get(currIndex);
                PointCircleAnnotation circleAnnotation = new PointCircleAnnotation(getContext(), point, currIndex, defaultAnnotsColor);
                locationBuilder.include(circleAnnotation.coordinate);
                drawPoints.add(circleAnnotation);
            }
            Log.e(TAG, "Calculation Time ==>> " + (Calendar.getInstance().getTimeInMillis() - startTime));

            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    // Passing true as additionReq fits the collected bounds widened by the last
                    // known location, with padding 100.
                    moveToLastKnownLocBounds(true, animateChanges);
                }
            });

            long startTime2 = Calendar.getInstance().getTimeInMillis();
            for (final PointCircleAnnotation circleAnnotation : drawPoints) {
                mapFragment.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Marker marker = mMap.addMarker(circleAnnotation.getMarker());
                            pointMarkers.put(circleAnnotation.getPoint().id, new PointMarker(circleAnnotation.getPoint(), marker));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(e.getMessage() + " At Drawing point pins Of " + TSMapDialogFragment.class.getSimpleName());
                        }
                    }
                });
            }

            // For each point with a route, the loop searches linearly for the point the route
            // starts from. A route whose fromPointId matches no point gets no line. The decoded
            // path becomes a dashed line stored under that fromPointId.
            for (final APoint point : points) {
                if (point.getRoute() != null) {
                    for (APoint calcPoint : points) {
                        if (point.getRoute().fromPointId.equals(calcPoint.id)) {
                            final PointLineMarker linesColorBased = new PointLineMarker(context, doneTabView, calcPoint.point.geoPosition.getLatLng(), point.point.geoPosition.getLatLng()).addPath(PolyUtil.decode(point.getRoute().pathEncoded)).setDashedLine(true);

                            mapFragment.getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        lineMarkers.put(point.getRoute().fromPointId, mMap.addPolyline(linesColorBased.getLine()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e(TAG, e.getMessage() + " " + e.getClass().getName() + " At drawLine(...) of " + TSMapDialogFragment.class.getSimpleName());
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }

            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    updateSelectedLinePath();
                    updateSelectedPointIcon();
                    updateHeadingPath();
                }
            });

            Log.e(TAG, "Draw Job Assignment Time ==>> " + (Calendar.getInstance().getTimeInMillis() - startTime2));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At requestOnMapDraw(...) of " + TSMapDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Each WKT string is parsed as a polygon. A parse error skips that string, and a geometry that
     * is not a polygon fails the cast and ends the whole restriction in the outer catch.
     */
    private synchronized void onMapDrawRestrictions(ARestriction restriction, LatLngBounds.Builder locationBuilder, boolean animateChanges) {
        try {
            for (String wkt : restriction.getWkts()) {
                List<LatLng> polyPoints = new ArrayList<>();
                Polygon polygon;
                WKTReader reader = new WKTReader();
                try {
                    polygon = (Polygon) reader.read(wkt);
                } catch (ParseException e) {
                    e.printStackTrace();
                    polygon = null;
                }
                if (polygon != null) {
                    final PolygonOptions polygonOptions = new PolygonOptions();
                    for (Coordinate coordinate : polygon.getExteriorRing().getCoordinates()) {
                        // JTS stores x as longitude and y as latitude, so the LatLng takes y
                        // first. Only the outer ring is added to the bounds; holes are cut out but
                        // not fitted.
                        LatLng latLng = new LatLng(coordinate.y, coordinate.x);
                        polyPoints.add(latLng);
                        locationBuilder.include(latLng);
                    }
                    polygonOptions.addAll(polyPoints);

                    final int holesFound = polygon.getNumInteriorRing();
                    if (holesFound > 0) {
                        for (int i = 0; i < holesFound; i++) {
                            Coordinate[] coords = polygon.getInteriorRingN(i).getCoordinates();
                            List<LatLng> holePoints = new ArrayList<>();
                            for (Coordinate coordinate : coords) {
                                holePoints.add(new LatLng(coordinate.y, coordinate.x));
                            }
                            polygonOptions.addHole(holePoints);
                        }
                    }

                    mapFragment.getView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The polygon is filled with translucent red (alpha 80 of 255), and
                            // the camera is re-fitted after each polygon as the bounds grow.
                            mMap.addPolygon(polygonOptions.strokeColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.restrictions_stroke_color)).strokeWidth(2).fillColor(Color.argb(80, 255, 0, 0)));
                            moveToLastKnownLocBounds(true, animateChanges);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At onMapDrawRestrictions(...) of " + TSMapDialogFragment.class.getSimpleName());
        }
    }

    private void onMapDrawStartEndRoute(RouteInformation routeInformation, LatLngBounds.Builder locBuilder) {
        // Does nothing for empty route information. The start flag links to the route's toPointId
        // point along its decoded path, or, without a path, by a straight line to the first point;
        // the end flag mirrors this with fromPointId and the last point.
        if (!routeInformation.isEmpty()) {
            if (!routeInformation.getStartLocation().isEmpty()) {
                // An anchor of 0,1 pins the flag image by its bottom-left corner.
                final MarkerOptions markerOpt = getMarker(getContext(), getString(R.string.start_location), routeInformation.getStartLocation().coordinates(), R.drawable.ic_flag_start, 0, 1);
                addMarker(markerOpt);
                locBuilder.include(routeInformation.getStartLocation().getLatLng());

                if (!routeInformation.getPathFromStartLocation().isEmpty()) {
                    ARoute route = routeInformation.getPathFromStartLocation();
                    for (APoint point : adapter.getPoints()) {
                        if (point.id.equals(route.toPointId)) {
                            PointLineMarker linesColorBased = new PointLineMarker(getResources().getColor(R.color.point_start_flag), routeInformation.getStartLocation().getLatLng(), point.point.geoPosition.getLatLng()).addPath(PolyUtil.decode(route.pathEncoded));
                            final PolylineOptions polylineOptions = linesColorBased.getLine();
                            addPolyline(polylineOptions);
                            break;
                        }
                    }
                } else {
                    TryGetObject<APoint> tryGetObject = adapter.tryGetPoint(0);
                    if (tryGetObject.success()) {
                        final PointLineMarker linesColorBased = new PointLineMarker(getResources().getColor(R.color.point_start_flag), routeInformation.getStartLocation().getLatLng(), tryGetObject.getObject().point.geoPosition.getLatLng());
                        addPolyline(linesColorBased.getLine());
                    }
                }
            }

            if (!routeInformation.getEndLocation().isEmpty()) {
                final MarkerOptions markerOpt = getMarker(getContext(), getString(R.string.final_location), routeInformation.getEndLocation().coordinates(), R.drawable.ic_flag_stop, 0, 1);
                addMarker(markerOpt);
                locBuilder.include(routeInformation.getEndLocation().getLatLng());

                if (!routeInformation.getPathToEndLocation().isEmpty()) {
                    ARoute route = routeInformation.getPathToEndLocation();
                    for (APoint point : adapter.getPoints()) {
                        if (point.id.equals(route.fromPointId)) {
                            PointLineMarker linesColorBased = new PointLineMarker(getResources().getColor(R.color.point_stop_flag), point.point.geoPosition.getLatLng(), routeInformation.getEndLocation().getLatLng()).addPath(PolyUtil.decode(route.pathEncoded));
                            final PolylineOptions polylineOptions = linesColorBased.getLine();
                            addPolyline(polylineOptions);
                            break;
                        }
                    }
                } else {
                    // getItemCount() - 1 is -1 for an empty list. The lookup then fails and no
                    // line is drawn.
                    TryGetObject<APoint> tryGetObject = adapter.tryGetPoint(adapter.getItemCount() - 1);
                    if (tryGetObject.success()) {
                        final PointLineMarker linesColorBased = new PointLineMarker(getResources().getColor(R.color.point_stop_flag), tryGetObject.getObject().point.geoPosition.getLatLng(), routeInformation.getEndLocation().getLatLng());
                        addPolyline(linesColorBased.getLine());
                    }
                }
            }
        }
    }

    private void moveToLastKnownLocBounds(final boolean additionReq, final boolean animate) {
        // Only a successful task is handled; a failed last-location request moves nothing. With
        // additionReq the bounds are fitted even when the location is null, and without it the
        // camera is centred only on a non-null location.
        mLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (additionReq) {
                    moveToBounds(location, animate);
                } else {
                    if (location != null) {
                        moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()), animate);
                    }
                }
            }
        });
    }

    private void moveToBounds(Location loc, boolean animate) {
        try {
            if (locBuilder != null) {
                // build() throws IllegalStateException when nothing was included yet. The
                // exception is caught below, so the camera stays where it was.
                LatLngBounds latLngBounds = locBuilder.build();
                if (loc != null) {
                    latLngBounds = latLngBounds.including(new LatLng(loc.getLatitude(), loc.getLongitude()));
                }
                moveToBounds(latLngBounds, 100, animate);
            } else if (loc != null) {
                moveToLocation(new LatLng(loc.getLatitude(), loc.getLongitude()), animate);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At animateToBounds(...) of " + TSMapDialogFragment.class.getSimpleName() + " Class");
        }
    }

    private void moveToBounds(final LatLngBounds latLngBounds, final int padding, final boolean animate) {
        // Skipped while the dialog is hidden. The work is posted so the map view's final width and
        // height are known.
        if (isVisible() && mapFragment.getView() != null) {
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        Log.e("Can't perform animateToBounds(...) operation as context doesn't exists anymore");
                        return;
                    }

                    int mapHeight = mapFragment.getView().getHeight();
                    int mapWidth = mapFragment.getView().getWidth();

                    // Halve the padding until it fits the map view, dropping it entirely after the last attempt
                    final int MAX_LEVEL = 3;
                    int finalPadding = padding;
                    int level;
                    // Example: with padding 150 and a 250×800 map, 250 is not over 300, so the
                    // padding halves to 75, which fits at level 2. A 0×0 map goes 150, 75, 37, 18
                    // and ends at 0 on level 0.
                    for (level = MAX_LEVEL; ; level--) {
                        if (mapWidth > finalPadding * 2 && mapHeight > finalPadding * 2) {
                            break;
                        }
                        if (level == 0) {
                            finalPadding = 0;
                            break;
                        }
                        finalPadding = finalPadding / 2;
                    }

                    Log.d(TAG, "Requested Padding: " + padding + " Final Padding: " + finalPadding + " Max Resolving Attempt: " + level);
                    if (animate) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, finalPadding));
                    } else {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, finalPadding));
                    }
                }
            });
        }
    }

    private boolean moveToCurrentPoint(boolean animate) {
        // Fits the selected point plus, when the next point has a route, the whole decoded route
        // and the next point, with padding 150. It returns true once the move is requested and
        // false when a list index is out of range.
        int pointPosition = pagerSnap.getCurrentPagePosition();
        try {
            List<APoint> points = adapter.getPoints();

            APoint point = adapter.tryGetPoint(pointPosition).getObject();
            APoint nextPoint = null;
            int nextIndex = pointPosition + 1;
            if (nextIndex < points.size()) {
                nextPoint = points.get(nextIndex);
            }

            LatLngBounds.Builder locBuilder = new LatLngBounds.Builder();
            locBuilder.include(point.point.geoPosition.getLatLng());
            if (nextPoint != null) {
                if (nextPoint.getRoute() != null) {
                    for (LatLng l : PolyUtil.decode(nextPoint.getRoute().pathEncoded)) {
                        locBuilder.include(l);
                    }
                    locBuilder.include(nextPoint.point.geoPosition.getLatLng());
                }
            }
            moveToBounds(locBuilder.build(), 150, animate);
            return true;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " at " + "moveToCurrentPoint(...)" + " of Map Dialog");
        }
        return false;
    }

    private void moveToLocation(final LatLng latLng, final boolean animate) {
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    if (mMap != null) {
                        // A camera zoom of exactly 2.0 is replaced with 10.5; any other zoom is
                        // kept while the map centres on the location.
                        float zoomLevel = mMap.getCameraPosition().zoom;
                        if (zoomLevel == 2.0) {
                            zoomLevel = 10.5f;
                        }

                        if (animate) {
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                        }
                    }
                }
            });
        }
    }

    private void notifyAdapterUpdate() {
        // Posted so notifyDataSetChanged runs on the list's UI thread, even when the event arrives
        // elsewhere.
        mBinding.pointList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void handleBackEvent() {
        // Closes right away when resumed. Otherwise it sets the flag that onResume consumes.
        if (isResumed()) {
            onBackButtonPressed();
        } else {
            mPendingBackEvent = true;
        }
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lstLifeCycles) {
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> taskList) {
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> marker) {
    }

    @Override
    public void deletedTasks(ArrayList<String> markers) {
    }

    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> markers) {
        // Redraws with an adapter reload and animation when any update's old bundle id matches the
        // current bundle. The break limits each event to one redraw.
        bucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle object) {
                for (ABundleUpdate bundleUpdate : markers) {
                    if (bundleUpdate.getOldBundleId().equals(object.bundleId)) {
                        requestUIUpdate(false, true);
                        break;
                    }
                }
            }

            @Override
            public void failed(Exception exception) {

            }
        });
    }

    @Override
    public void deletedBundles(ArrayList<String> ids) {
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {
        // Lock changes in the current bundle only refresh the card list. The map is not redrawn.
        bucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle object) {
                for (ATSTask task : tasks) {
                    if (task.bundleId.equals(object.bundleId)) {
                        notifyAdapterUpdate();
                        break;
                    }
                }
            }

            @Override
            public void failed(Exception exception) {
            }
        });
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> markers) {

    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> lstBuckets) {
        // Redraws once when the loaded buckets include this dialog's bucket id.
        for (ABucket aBucket : lstBuckets) {
            if (bucket.id.equals(aBucket.id)) {
                requestUIUpdate(false, true);
                break;
            }
        }
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) {
    }

    @Override
    public void onCurrentBundleRemoved() {
        // Losing the current bundle closes the dialog, deferred until resumed when needed.
        handleBackEvent();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle switchedBundle) {
        // The redraw reads the new bundle through bucket.tryGetCurrentBundle(), not from the
        // argument.
        requestUIUpdate(false, true);
    }

    /**
     * Implemented by the host to open a point's details; it is called just before the dialog
     * dismisses itself.
     */
    public interface TSMapDialogFragmentListener {
        void onPointSelected(APoint point);
    }
}
