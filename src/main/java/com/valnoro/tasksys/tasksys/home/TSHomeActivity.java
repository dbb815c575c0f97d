/*
 * Runs the home screen of the task app. A navigation drawer either swaps a fragment into the main
 * frame or starts another activity. The drawer header shows the user, the Bluetooth and hardware
 * scanner state, the SignalR connection and location tracking. The Bluetooth scanner, the hardware
 * scanner and the camera scanner all feed performScannerEvent. It wraps each barcode in a
 * BTScannerTSEvent whose callbacks send the code to the open action wizard, scanner sort dialog,
 * global search or task detail, using the dialog fields kept here. onResume registers with the
 * SignalR, scanner device, tracking and Bluetooth managers, and onPause removes every one of those
 * registrations. onPause also halts a running camera scan so the next resume can restart it.
 * mAllowBarcodeScan, set when a drawer item is selected, decides whether scans are acted on at
 * all.
 */
package com.valnoro.tasksys.tasksys.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.camera.CameraScanner;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.IActivityResultListener;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.manager.AppCompatActivityManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.AShift;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseUrl;
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus;
import com.valnoro.common.model.tasksys.scanner.ASWScannerProfile;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearch;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearchBy;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.permission.PermissionRequestor;
import com.valnoro.common.scanner.ScannerDevice;
import com.valnoro.common.scanner.bluetoothspp.BTDeviceInfo;
import com.valnoro.common.scanner.bluetoothspp.BTServiceManager;
import com.valnoro.common.scanner.bluetoothspp.BluetoothState;
import com.valnoro.common.scanner.device.ScannerDeviceManager;
import com.valnoro.common.signalR.SignalRManager;
import com.valnoro.common.soundcloud.crop.Crop;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.AudioPlayer;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.TsActivityHomeBinding;
import com.valnoro.tasksys.databinding.ViewCamScannerBinding;
import com.valnoro.tasksys.tasksys.about.AboutActivity;
import com.valnoro.tasksys.tasksys.bluetooth.BluetoothSelectorDialog;
import com.valnoro.tasksys.tasksys.buckets.BucketsFragment;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.event.BTScannerTSEvent;
import com.valnoro.tasksys.tasksys.legal.PrivacyPolicyActivity;
import com.valnoro.tasksys.tasksys.map.TSMapFragment;
import com.valnoro.tasksys.tasksys.offline.SyncProgressListDF;
import com.valnoro.tasksys.tasksys.points.BundlePickerDialog;
import com.valnoro.tasksys.tasksys.points.PointDashboardFragment;
import com.valnoro.tasksys.tasksys.points.ScannerSortDF;
import com.valnoro.tasksys.tasksys.profile.ProfileFragment;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;
import com.valnoro.tasksys.tasksys.search.global.TSGlobalSearchFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.dialog.TaskActionsDialog;
import com.valnoro.tasksys.tasksys.tasks.actions.wizard.ActionsWizardDialog;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskDialogFragment;
import com.valnoro.tasksys.tasksys.wallet.WalletFragment;
import com.valnoro.visionbarcode.VisionCameraScannerLImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements several manager and scanner callback interfaces. Each callback updates a row in the
 * drawer header, plays feedback, or passes a barcode to performScannerEvent. The CamScannerHelper
 * methods let other screens borrow the one camera preview owned here.
 */
public class TSHomeActivity extends AppCompatActivityManager implements BTServiceManager.BTConnectivityListener,
        BTServiceManager.BTServiceConnectionListener, SignalRManager.SignalRManagerListener, ScannerDevice.IScannerDeviceListener, CamScannerHelper,
        RTLTrackManager.RTLTrackManagerListener, CameraScanner.Listener {

    /**
     * Data-bound root set in onCreate. scannerContent is the activity's own camera preview
     * container and FAB. Bindings passed into the CamScannerHelper methods come from other
     * screens, and the preview is moved between them.
     */
    private TsActivityHomeBinding mBinding;
    private AlertDialogs mAlertDialogs;
    private ImageLoader imageLoader;
    /**
     * Fragment shown for the last drawer selection, set by openFragment. Back presses and global
     * search results are dispatched according to its runtime type.
     */
    private Fragment currFragment;
    /**
     * isResumed is true only between onResume and onPause. The status update methods check it, so
     * connection sounds play only while the screen is in front.
     */
    private boolean isResumed, isContinue, isRestartRequest;
    /**
     * False until Jobs or Completed is selected in the drawer, and false again after Profile or
     * Wallet. While false, performScannerEvent drops every barcode from every scanner source.
     */
    private boolean mAllowBarcodeScan;
    /**
     * Set by onPause only when it stopped a camera scan that was running, so onResume restarts
     * scanning exactly once and then clears it.
     */
    private boolean mCamBarcodePickerHalted;
    /**
     * Built once in the constructor and never replaced. It holds either the camera scanner or the
     * exception that prevented one, so callers test success() or use getResult before touching the
     * scanner.
     */
    private final TryGetObject<CameraScanner> mCamBarcodePicker;
    /**
     * Last listener handed in by a picture, gallery or crop request. onActivityResult forwards
     * every result to it, whatever the request code, and it stays set after use.
     */
    private IActivityResultListener activityResultListener;
    private View drawerHeader;
    /**
     * Kept so a second openTaskDetail call updates the dialog already on screen instead of
     * stacking another one.
     */
    private TSTaskDialogFragment taskInfoFragment;
    /**
     * Kept so later search requests, including scanned codes, can be fed to the open search
     * fragment rather than opening a second one.
     */
    private TSGlobalSearchFragment globalSearchFragment;
    /**
     * The wizard, sort dialog and bundle picker references are read by the scan callbacks in
     * performScannerEvent to decide which open dialog receives a barcode.
     */
    private ActionsWizardDialog mActionsWizardDialog;
    private ScannerSortDF mScannerSortDialog;
    private BundlePickerDialog mBundlePickerDialog;
    /**
     * Single map fragment reference. requestMapFragment and removeMapRequest replace or clear it,
     * and openMapRequest creates it on demand.
     */
    private TSMapFragment mapFragment;
    /**
     * Round indicator in the drawer header that updateSignalRStatus recolours for each connection
     * state.
     */
    private ImageView signalRStatus;
    // Bluetooth turned on or off while home is in front reaches the Bluetooth manager.
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BTServiceManager.getInstance(TSHomeActivity.this).informBluetoothConnectivityChanged();
        }
    };


    /**
     * The scanner is resolved at construction so the field can be final. This runs before
     * onCreate, so it reads only static state: the logged-in profile and the stored scanner
     * profile.
     */
    public TSHomeActivity() {
        mCamBarcodePicker = initCameraScanner();
    }

    /**
     * Chooses the camera scanner by the plugin type of the stored scanner profile. Type 1 loads an
     * implementation class by name through reflection, and type 2 constructs
     * VisionCameraScannerLImpl. Type 0 and any other value return a failed result with an
     * UnsupportedOperationException. For example, type 2 gives a successful result, while type 5
     * gives the "Unknown camera scanner plugin" failure. With no logged-in user, the profile
     * lookup's own exception becomes the failure.
     */
    private TryGetObject<CameraScanner> initCameraScanner() {
        try {
            final ValnoroAppManager app = ValnoroAppManager.getAppInstance();
            final TryGetObject<AUserProfile> userProfileResult = StaticContext.tryGetLoggedInUserProfile();
            final ASWScannerProfile mSWScannerProfile = KeychainManager.storedSWScannerProfile(app);

            /* CameraScanner implementation picked by the plugin type of the stored scanner profile */
            CameraScanner cameraScannerTarget = null;
            if (userProfileResult.success()) {
                switch (mSWScannerProfile.getPluginType()) {
                    case 1:
                        String SCANDIT_CAMERA_SCANNER_IMPL_CLASS_NAME = "com.valnoro.scandit.CameraScannerImpl";
                        // The class is resolved at run time. If it cannot be found or
                        // instantiated, the catch below turns that into a failed result, and the
                        // FAB stays hidden later.
                        Class<?> sCameraScanner = Class.forName(SCANDIT_CAMERA_SCANNER_IMPL_CLASS_NAME);
                        cameraScannerTarget = (CameraScanner) sCameraScanner.newInstance();
                        break;
                    case 2:
                        cameraScannerTarget = new VisionCameraScannerLImpl();
                        break;
                    case 0:
                        return new TryGetObject<>(new UnsupportedOperationException("No camera scanner plugin configured for the user."));
                    default:
                        return new TryGetObject<>(new UnsupportedOperationException("Unknown camera scanner plugin configured for the user."));
                }
            } else {
                return new TryGetObject<>(userProfileResult.getException());
            }

            return new TryGetObject<>(cameraScannerTarget);
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
            return new TryGetObject<>(new RuntimeException(e.getMessage()));
        }
    }

    /**
     * Order matters: the content view and toolbar are set first, then the login check, then the
     * header, which needs the drawer binding. The drawer listener and the default selection come
     * next, and the UAT check runs last because its result arrives through a callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.ts_activity_home);
        mAlertDialogs = new AlertDialogs();

        setSupportActionBar(mBinding.toolbarContent.toolbar);
        // The nav icon takes the home-as-up slot, so taps arrive in onOptionsItemSelected as
        // android.R.id.home and open the drawer.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        final TryGetObject<AUserProfile> userProfileResult = StaticContext.tryGetLoggedInUserProfile();
        // Without a logged-in user the activity finishes before any header or fragment setup. A
        // finish() inside onCreate skips onResume and onPause, which would otherwise touch the
        // uninitialised header.
        if (!userProfileResult.success()) {
            finish();
            return;
        }

        //Setting the status bar color
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.translucent_black));

        setupHeader(userProfileResult);

        final TaskSysContext taskSysContext = TaskSysContext.getInstance();
        // The Completed item is visible only when tryGetFirstBucket(20) succeeds.
        // onDrawerItemSelected passes the same argument 20 to getFirstBucket when it builds the
        // Completed fragment.
        final TryGetObject<ABucket> firstCompletedBucket = taskSysContext.tryGetFirstBucket(20);

        MenuItem fealMenuItem = mBinding.leftDrawer.getMenu().findItem(R.id.ts_completed);
        fealMenuItem.setVisible(firstCompletedBucket.success());

        mBinding.leftDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                TSHomeActivity.this.onDrawerItemSelected(menuItem);
                return true;
            }
        });

        //Initializing the default jobs fragment
        onDrawerItemSelected(mBinding.leftDrawer.getMenu().getItem(0));

        // The watermark starts hidden. It becomes visible only when the stored enterprise URL
        // equals the current host name and its type is exactly "UAT". A failed lookup leaves it
        // hidden.
        mBinding.uatWatermark.setVisibility(View.INVISIBLE);
        KeychainManager.tryGetEnterpriseUrl(this).getResult(new IObjectResult<AEnterpriseUrl>() {
            @Override
            public void success(AEnterpriseUrl args) {
                String currUrl = TaskSystemUrl.getInstance().getHostName(getApplicationContext());
                if (currUrl.equals(args.getUrl()) && args.getType().equals("UAT")) {
                    // The visibility change is posted to the view so it runs on the UI thread,
                    // whatever thread delivers the keychain result.
                    mBinding.uatWatermark.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.uatWatermark.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void failed(Exception ex) {
            }
        });
    }

    /**
     * Registrations here mirror the removals in onPause. The listeners are detached while paused,
     * so the tracking and SignalR indicators are re-read at the end to catch changes missed during
     * that time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;
        SignalRManager.getInstance().registerForConnectionListener(this);
        ScannerDeviceManager.getInstance().registerReceiver(this, this);
        ScannerDeviceManager.getInstance().refreshConfig(this);

        RTLTrackManager.getInstance().registerListener(this);

        //Start Bluetooth Service
        if (AppUtils.isBluetoothAvailable(this)) {
            // Bluetooth is set up only when the device supports it, and onPause tears it down
            // under the same check. The state receiver and stopService therefore always pair with
            // this block.
            BTServiceManager mBTService = BTServiceManager.createInstance(this);
            mBTService.registerBluetoothConnectivityListener(this, true);
            mBTService.registerBluetoothConnectionListener(this);
            registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            // REQUEST_AUTO_ENABLE_BT never shows the system enable prompt or the selector. If
            // Bluetooth is on, it only tries to reconnect the stored scanner.
            startBluetoothService(BluetoothState.RequestState.REQUEST_AUTO_ENABLE_BT);
        }

        // Restarts a camera scan that onPause halted. The flag is cleared so a later resume does
        // not start a scan the user had closed.
        if (mCamBarcodePickerHalted) {
            startScanning();
            mCamBarcodePickerHalted = false;
        }

        updateRTLStatus(KeychainManager.tryGetRTLTrackStatus(TSHomeActivity.this));
        updateSignalRStatus();
    }

    /**
     * Undoes the onResume registrations so no manager calls back into a paused activity. The
     * Bluetooth service is stopped here, and the next resume sets it up again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;
        SignalRManager.getInstance().removeConnectionListener(this);
        ScannerDeviceManager.getInstance().unregisterReceiver(this, this);
        RTLTrackManager.getInstance().unregisterListener(this);

        if (AppUtils.isBluetoothAvailable(this)) {
            unregisterReceiver(mBluetoothStateReceiver);
            BTServiceManager mBTService = BTServiceManager.getInstance(this);
            mBTService.stopService();
        }

        // A scan is stopped only if one was running, and the flag records that so onResume can
        // restore exactly that state.
        if (mCamBarcodePicker.success() && mCamBarcodePicker.getObject().isScanning()) {
            stopScanning();
            mCamBarcodePickerHalted = true;
        }
    }

    /**
     * Inflates the header without a parent and fills each status row. It attaches the header to
     * the drawer at the end. drawerHeader is assigned first because updateRTLStatus and the
     * thumbnail and logo loaders all find their views through it.
     */
    private void setupHeader(final TryGetObject<AUserProfile> userProfileResult) {
        drawerHeader = getLayoutInflater().inflate(R.layout.ts_view_drawer_header, null);
        final AppCompatImageButton mReconnectBtn = (AppCompatImageButton) drawerHeader.findViewById(R.id.bt_scan_reconnect);
        final TextView mBTDeviceStatus = (TextView) drawerHeader.findViewById(R.id.bt_scan_status);
        final LinearLayout mBTDeviceLayout = (LinearLayout) drawerHeader.findViewById(R.id.bt_scan_content);
        final ImageButton mDBExtractor = (ImageButton) drawerHeader.findViewById(R.id.db_extractor);
        final Button mCrashTest = (Button) drawerHeader.findViewById(R.id.crash_test);
        final LinearLayout mHWScanDeviceLayout = (LinearLayout) drawerHeader.findViewById(R.id.hw_scan_content);
        signalRStatus = (ImageView) drawerHeader.findViewById(R.id.signalr_status);
        // The stroke is drawn in the theme background colour so the coloured dot stands apart from
        // the header. It applies only when the drawable really is a GradientDrawable.
        if (signalRStatus.getDrawable() instanceof GradientDrawable) {
            ((GradientDrawable)signalRStatus.getDrawable()).setStroke(
                    getResources().getDimensionPixelSize(R.dimen.signalr_indicator_stroke),
                    Utils.getThemeAttrColor(this, R.attr.colorBackground));
        }

        if (userProfileResult.success()) {
            TextView mFullNameTV = (TextView) drawerHeader.findViewById(R.id.user_name);
            TextView mEmailTV = (TextView) drawerHeader.findViewById(R.id.user_email);

            AUserProfile mUser = userProfileResult.getObject();
            mFullNameTV.setText(mUser.name);
            mEmailTV.setText(mUser.primaryEmail);
        }

        //Setting up BT Service Invoker
        if (AppUtils.isBluetoothAvailable(this)) {
            mBTDeviceLayout.setVisibility(View.VISIBLE);
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                mBTDeviceStatus.setText(getString(R.string.not_connected));
            } else {
                mBTDeviceStatus.setText(getString(R.string.bluetooth_off));
            }
            mReconnectBtn.setVisibility(View.GONE);
            mBTDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.drawerLayout.closeDrawers();
                    startBluetoothService(BluetoothState.RequestState.REQUEST_ENABLE_BT);
                }
            });
        } else {
            mBTDeviceLayout.setVisibility(View.GONE);
        }

        // The database extractor and crash test buttons are always hidden, so doDBExtraction has
        // no visible trigger here.
        mDBExtractor.setVisibility(View.GONE);
        mCrashTest.setVisibility(View.GONE);


        //Setting up HW Scanner status
        if (ScannerDeviceManager.getInstance().isScannerDevice()) {
            if (ScannerDeviceManager.getInstance().isScannerConnected()) {
                updateScanDeviceConnectionStatus(Build.MODEL, getString(R.string.connected), R.raw.scanner_connected);
            } else {
                updateScanDeviceConnectionStatus(Build.MODEL, getString(R.string.disconnected), 0);
            }
            mHWScanDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the device offers no settings screen, the exception is printed and
                        // the tap does nothing.
                        ScannerDeviceManager.getInstance().showScannerSettings(TSHomeActivity.this);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            mHWScanDeviceLayout.setVisibility(View.VISIBLE);
        } else {
            mHWScanDeviceLayout.setVisibility(View.GONE);
        }

        updateRTLStatus(KeychainManager.tryGetRTLTrackStatus(TSHomeActivity.this));

        mBinding.leftDrawer.addHeaderView(drawerHeader);
        // The thumbnail is force-downloaded each time the header is built, rather than served from
        // the cache.
        updateSliderThumbRequest(true);
        setupEnterpriseLogo();
    }

    /**
     * Shows the location row only when the status resolves and reports shouldTrack(). A failed
     * status hides the row. The update is posted to the header view so it runs on the UI thread,
     * and onTrackStatusChanged can call it from any thread.
     */
    private void updateRTLStatus(final TryGetObject<RTLTrackStatus> status) {
        final LinearLayout mLocationLayout = (LinearLayout) drawerHeader.findViewById(R.id.location_content);

        drawerHeader.post(new Runnable() {
            @Override
            public void run() {
                status.getResult(new IObjectResult<RTLTrackStatus>() {
                    @Override
                    public void success(RTLTrackStatus trackStatus) {
                        if (trackStatus.shouldTrack()) {
                            mLocationLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLocationLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failed(Exception ex) {
                        mLocationLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Maps the SignalR state to a colour: Connected is green, Connecting and Reconnecting are
     * yellow, Disconnected is red. Any other state leaves the previous colour. onResume calls it,
     * as does each SignalR listener callback.
     */
    private void updateSignalRStatus() {
        final Drawable drawable = signalRStatus.getDrawable();

        switch (SignalRManager.getInstance().getConnectionState()) {
            case Connected:
                Utils.updateBackgroundResource(this, drawable, R.color.theme_green);
                break;
            case Connecting:
            case Reconnecting:
                Utils.updateBackgroundResource(this, drawable, R.color.theme_yellow);
                break;
            case Disconnected:
                Utils.updateBackgroundResource(this, drawable, R.color.theme_red);
                break;
        }

        signalRStatus.refreshDrawableState();
    }

    /**
     * Runs the database extraction on a new thread and dismisses the progress dialog when the
     * extraction returns.
     */
    private void doDBExtraction() {
        final ProgressDialog progress = Utils.getProgress(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                TSDBContextManager.getContext().extractDB();
                progress.dismiss();
            }
        }).start();
    }

    /**
     * Back closes the drawer first. Otherwise the current fragment gets the press, and only an
     * unconsumed press reaches the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mBinding.leftDrawer.isShown()) {
            mBinding.drawerLayout.closeDrawers();
        } else {
            if (!tryHandlingBackOnTSFragmentX()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Only TSFragmentX fragments can consume back. A true result means the fragment handled it and
     * the activity must not go back.
     */
    private boolean tryHandlingBackOnTSFragmentX() {
        if (currFragment instanceof TSFragmentX) {
            return ((TSFragmentX) currFragment).onBackButtonPressed(true);
        }
        return false;
    }

    /**
     * Keeps a single task dialog. If one is added and its task id differs from the new task, the
     * dialog's task is swapped. A matching id changes nothing, and no added dialog means a new one
     * is shown. For example, an open dialog showing task "A" receives task "B" through updateTask,
     * and a second "A" is ignored.
     */
    public void openTaskDetail(final ATSTask task) {
        //Refreshing the task detail if the shown dialog holds a different task
        if (taskInfoFragment != null && taskInfoFragment.isAdded()) {
            boolean isNewTask = true;
            // A shown dialog with no task yet counts as new, so the incoming task is applied.
            if (taskInfoFragment.getTask() != null) {
                isNewTask = !taskInfoFragment.getTask().id.equals(task.id);
            }
            if (isNewTask) {
                taskInfoFragment.updateTask(task);
            }
        } else {
            taskInfoFragment = new TSTaskDialogFragment();
            taskInfoFragment.setTask(task);
            taskInfoFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Return true if there is no search selection active in UI else false
     */
    private synchronized boolean searchSelectionInActive() {
        // The added checks isAddRequested as well as isAdded. isAddRequested covers the gap
        // between show() and the fragment being attached, so two quick requests do not create two
        // search fragments.
        Log.d("ash_global_search", "Global Search Fragment Instance: " + globalSearchFragment);
        if (globalSearchFragment != null) {
            Log.d("ash_global_search", "IsAddRequested: " + globalSearchFragment.isAddRequested() + " IsAdded: " + globalSearchFragment.isAdded());
        }

        return globalSearchFragment == null ||
                !globalSearchFragment.isAddRequested() && !globalSearchFragment.isAdded();
    }

    /**
     * An "other" action first opens TaskActionsDialog to pick a concrete action, then opens the
     * wizard with the pick. Only in that path is an IllegalArgumentException caught and logged. A
     * direct action propagates it to the caller.
     */
    public void requestActionWizardDialog(final FragmentManager manager, final ATaskAction action, final ATSCombinedTask combinedTask, final ATSTask preSelectedTask) {
        if (action instanceof ATaskOtherAction) {
            new TaskActionsDialog(this, (ATaskOtherAction) action, new TaskActionsDialog.TaskActionsDialogListener() {
                @Override
                public void onDialogActionSelected(ATaskAction action) {
                    try {
                        openActionWizard(manager, action, combinedTask, preSelectedTask);
                    } catch (IllegalArgumentException e) {
                        Log.e(e.getMessage() + " At requestActionWizardDialog(...) of TSHomeActivity");
                    }
                }
            }).show();
        } else {
            openActionWizard(manager, action, combinedTask, preSelectedTask);
        }
    }

    /**
     * Each wizard request returns without showing anything when the manager has saved state, since
     * a fragment transaction committed after state save throws. The shift variant uses the SHIFT
     * type, the shift's parent bundle and the shift id as the reference.
     */
    public void requestShiftActionWizardDialog(FragmentManager manager, final AShift shift, final ATaskAction action) {
        if (manager.isStateSaved()) {
            Log.e("Failed to open action wizard as app state is saved and on its way to the background");
        } else {
            mActionsWizardDialog = new ActionsWizardDialog();
            mActionsWizardDialog.setTaskAction(action);
            mActionsWizardDialog.setType(TSOfflineAction.Type.SHIFT);
            mActionsWizardDialog.setBundle(shift.getParent());
            mActionsWizardDialog.setReferenceId(shift.getId());
            mActionsWizardDialog.show(manager, null);
        }
    }

    /**
     * Same as the shift variant, but with the LOCATION type, the point's id as the reference, and
     * the point's task ids handed to the wizard.
     */
    public void requestLocationActionWizardDialog(FragmentManager manager, final APoint point, final ATaskAction action) {
        if (manager.isStateSaved()) {
            Log.e("Failed to open action wizard as app state is saved and on its way to the background");
        } else {
            mActionsWizardDialog = new ActionsWizardDialog();
            mActionsWizardDialog.setTaskAction(action);
            mActionsWizardDialog.setType(TSOfflineAction.Type.LOCATION);
            mActionsWizardDialog.setBundle(point.getParent());
            mActionsWizardDialog.setReferenceId(point.id);
            mActionsWizardDialog.setTaskIds(point.taskIds);
            mActionsWizardDialog.show(manager, null);
        }
    }

    /**
     * The task variant sets the combined task and an optional preselected task instead of a type
     * and reference. The scan callbacks later read that combined task to test whether scanned
     * tasks can be selected.
     */
    private void openActionWizard(FragmentManager manager, final ATaskAction action, final ATSCombinedTask combinedTask, final ATSTask preSelectedTask) throws IllegalArgumentException {
        if (manager.isStateSaved()) {
            Log.e("Failed to open action wizard as app state is saved and on its way to the background");
        } else {
            mActionsWizardDialog = new ActionsWizardDialog();
            mActionsWizardDialog.setTaskAction(action);
            mActionsWizardDialog.setCombinedTask(combinedTask);
            mActionsWizardDialog.setPreSelectedTask(preSelectedTask);
            mActionsWizardDialog.show(manager, null);
        }
    }

    /**
     * A bitmap of the parent view is captured before the dialog opens and becomes the sort
     * dialog's background.
     */
    public void requestScannerSortDialog(FragmentManager manager, final View parent) {
        if (manager.isStateSaved()) {
            Log.e("Failed to open action wizard as app state is saved and on its way to the background");
        } else {
            mScannerSortDialog = new ScannerSortDF();
            mScannerSortDialog.setParentViewBg(ImageUtils.captureViewBitmap(parent));
            mScannerSortDialog.show(manager, null);
        }
    }

    //<editor-fold desc="Bluetooth Related">
    private boolean validateBluetoothService(BluetoothState.RequestState requestState) {
        // Returns true only when Bluetooth exists and is enabled. When it exists but is off, every
        // state except REQUEST_AUTO_ENABLE_BT launches the system enable prompt with the state's
        // ordinal as the request code, and onActivityResult matches that code. The "not available"
        // toast appears only for REQUEST_ENABLE_BT. For example, an automatic start on resume with
        // Bluetooth off returns false with no prompt and no toast.
        boolean isBtAvailable = BTServiceManager.getInstance(this).isBluetoothAvailable();

        if (isBtAvailable) {
            isBtAvailable = BTServiceManager.getInstance(this).isBluetoothEnabled();
            if (!isBtAvailable && requestState != BluetoothState.RequestState.REQUEST_AUTO_ENABLE_BT)
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestState.ordinal());
        } else {
            //Report an error if user tries to enable HW scanner after the BT device is disabled
            if (requestState == BluetoothState.RequestState.REQUEST_ENABLE_BT) {
                Utils.showToast(getApplicationContext(), getString(R.string.bluetooth_not_available), Toast.LENGTH_SHORT);
            }
        }
        return isBtAvailable;
    }

    /**
     * Once validated, the service is set up and started only if it is not already available.
     * REQUEST_ENABLE_BT then opens the device selector, and any other state tries to reconnect the
     * stored scanner.
     */
    private void startBluetoothService(BluetoothState.RequestState requestState) {
        Log.i("ash_bt", "Start Bluetooth Service Called having !!" + requestState.toString());
        if (validateBluetoothService(requestState)) {
            if (!BTServiceManager.getInstance(this).isServiceAvailable()) {
                BTServiceManager.getInstance(this).setupService();
                BTServiceManager.getInstance(this).startService(BluetoothState.BluetoothDeviceType.OTHER);
            }

            if (requestState == BluetoothState.RequestState.REQUEST_ENABLE_BT)
                openBluetoothScanner();
            else
                tryExistBTScannerConnection();
        }
    }

    public void updateBluetoothConnectionStatus(final String deviceName, final String status) {
        // -1 is the sentinel for "no sound", so these status updates are silent.
        updateBluetoothConnectionStatus(deviceName, status, -1);
    }

    /**
     * The row text is the device name, a newline, then the status. If the name is null or empty,
     * only the status is shown: ("Scanner1", "Connected") gives two lines, and (null, "Bluetooth
     * off") gives one. The text is posted for the UI thread. Sound plays only for a non -1
     * resource while the activity is resumed.
     */
    public void updateBluetoothConnectionStatus(final String deviceName, final String status, final int resId) {
        final TextView btStatus = (TextView) drawerHeader.findViewById(R.id.bt_scan_status);
        btStatus.post(new Runnable() {
            @Override
            public void run() {
                btStatus.setText((deviceName != null && !deviceName.isEmpty() ? deviceName + "\n" : "") + status);
            }
        });

        if (resId != -1) {
            //Play the sound feedback
            if (isResumed)
                AudioPlayer.singleStreamPlay(ApplicationContext.createInstance(this), resId);
        }
    }

    /**
     * Same layout and sound rule as the Bluetooth row, applied to the hardware scanner row.
     */
    public void updateScanDeviceConnectionStatus(final String deviceName, final String status, final int resId) {
        final TextView scannerDeviceStatus = (TextView) drawerHeader.findViewById(R.id.hw_scan_status);
        scannerDeviceStatus.post(new Runnable() {
            @Override
            public void run() {
                scannerDeviceStatus.setText((deviceName != null && !deviceName.isEmpty() ? deviceName + "\n" : "") + status);
            }
        });

        if (resId != -1) {
            //Play the sound feedback
            if (isResumed)
                AudioPlayer.singleStreamPlay(ApplicationContext.createInstance(this), resId);
        }
    }

    /**
     * The address the user selects in the dialog goes straight to establishBtScannerConnection.
     */
    public void openBluetoothScanner() {
        //Opens the dialog window to select bluetooth device
        BluetoothSelectorDialog mBSD = new BluetoothSelectorDialog();
        mBSD.setmListener(new BluetoothSelectorDialog.BluetoothSelectorDialogListener() {
            @Override
            public void onDeviceSelected(String address) {
                establishBtScannerConnection(address);
            }
        });
        mBSD.show(getSupportFragmentManager(), null);
    }

    private void establishBtScannerConnection(String pAddress) {
        // A cancelled or empty selection is ignored, so connect is never called without an
        // address.
        if (pAddress == null || pAddress.isEmpty())
            return;

        //Connect to the selected bluetooth device
        BTServiceManager.getInstance(this).connect(pAddress);
    }

    /**
     * Reconnects only when no device is being worked on. The stored scanner is used if it is still
     * paired. Otherwise the stored address is reset, so later resumes stop trying a device that
     * was unpaired.
     */
    private void tryExistBTScannerConnection() {
        BTServiceManager btService = BTServiceManager.getInstance(this);
        BTDeviceInfo previousBTDevice = KeychainManager.storedBtScannerInfo(this);

        if (btService.getOperatingDevice() == null) {
            if (btService.pairedDevicesContains(previousBTDevice.getDeviceAddress())) {
                establishBtScannerAutoConnection(previousBTDevice);
            } else {
                KeychainManager.resetBtScannerAddress(this);
            }
        } else {
            Log.d("Already Working on a bluetooth connection");
        }
    }

    /**
     * An empty stored address ends the attempt. If auto connect is already running, the device is
     * handed to it as the last known device rather than starting a second auto connect.
     */
    private void establishBtScannerAutoConnection(BTDeviceInfo mBTDeviceInfo) {
        //Return if the address is empty
        if (mBTDeviceInfo.getDeviceAddress().isEmpty()) return;

        if (BTServiceManager.getInstance(this).isAutoConnecting()) {
            //Hands the device information to the running auto connection
            BTServiceManager.getInstance(this).setLastKnownDevice(mBTDeviceInfo);
        } else {
            //Start auto connecting to the device
            BTServiceManager.getInstance(this).enableAutoConnect(mBTDeviceInfo);
        }
    }

    /**
     * Every scanner source ends here. shouldHideCam is true only for camera scans from didScan, so
     * the callbacks close the camera preview before they show a task or a search. Hardware and
     * Bluetooth scans leave the preview alone.
     */
    private void performScannerEvent(String codeData, final boolean shouldHideCam) {
        if (!mAllowBarcodeScan) {
            Log.e("Failed to perform scanner event as barcode scan not allowed");
            return;
        }

        // An open bundle picker is dismissed so it does not cover whatever the scan opens.
        if (mBundlePickerDialog != null && mBundlePickerDialog.isShowing()) {
            mBundlePickerDialog.dismiss();
        }


        // The event engine decides the outcome by calling the query callbacks: wizard active,
        // search open, sort dialog open. Each one reads the dialog fields kept by this activity.
        BTScannerTSEvent event = new BTScannerTSEvent(
                ApplicationContext.createInstance(this),
                codeData,
                new BTScannerTSEvent.BTScannerTSEventListener() {
                    @Override
                    public void performDetailAction(ATSTask task) {
                        if (shouldHideCam) {
                            mBinding.scannerContent.previewContent.post(new Runnable() {
                                @Override
                                public void run() {
                                    showHideCameraLayout(mBinding.scannerContent, false);
                                    updateFABIcon(mBinding.scannerContent);
                                }
                            });
                        }
                        openTaskDetail(task);
                    }

                    @Override
                    public boolean isActionWizardActive() {
                        // "Active" means the wizard fragment is currently added, not merely
                        // created.
                        return (mActionsWizardDialog != null && mActionsWizardDialog.isAdded());
                    }

                    @Override
                    public boolean isSearchSelectionActive() {
                        // Inverts the helper, which answers whether no search is pending or shown.
                        return !searchSelectionInActive();
                    }

                    @Override
                    public boolean isScannerSortActive() {
                        return (mScannerSortDialog != null && mScannerSortDialog.isAdded());
                    }

                    @Override
                    public void performScannerSort(String codeData, List<ATSTask> tasks) {
                        // Hands the code and tasks to the sort dialog that isScannerSortActive
                        // reported.
                        mScannerSortDialog.requestScannedDisplay(codeData, tasks);
                    }

                    @Override
                    public boolean isItemSearchSelectionActive() {
                        // Item search needs the wizard to be added and its task search selection
                        // to be open.
                        return isActionWizardActive() && mActionsWizardDialog.isTaskSearchSelectionActive();
                    }

                    @Override
                    public boolean isTaskSelectionPossible(List<ATSTask> tasks) {
                        // True as soon as any scanned task id equals any available task id in the
                        // wizard's combined task. For example, scanned [A, B] against available
                        // [C, B] matches on B. No wizard, no combined task, or empty lists give
                        // false.
                        if (isActionWizardActive()) {
                            TryGetObject<ATSCombinedTask> combinedTask = mActionsWizardDialog.tryGetCombinedTask();
                            if (combinedTask.success()) {
                                for (ATSTask task: tasks) {
                                    for (ATSTask availTask: combinedTask.getObject().getAvailableTasks()) {
                                        if (task.id.equals(availTask.id)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public void performItemSearchAction(String codeData) {
                        // The condition is checked again here, so a call after the wizard closes
                        // does nothing.
                        if (isItemSearchSelectionActive())
                            mActionsWizardDialog.requestScannedSearch(codeData);
                    }

                    @Override
                    public void performScannerAction(List<ATSTask> tasks) {
                        mActionsWizardDialog.requestScannedTaskSelection(tasks, true);
                    }

                    @Override
                    public void performSearchAction(String codeData) {
                        if (shouldHideCam) {
                            mBinding.scannerContent.previewContent.post(new Runnable() {
                                @Override
                                public void run() {
                                    showHideCameraLayout(mBinding.scannerContent, false);
                                    updateFABIcon(mBinding.scannerContent);
                                }
                            });
                        }
                        // The code is searched as a custom property: the CUSTOM_PROP tag, then ":
                        // ", then the code. For example, code "X123" becomes the tag followed by
                        // ": X123" and is passed as the initial text of a new search or as the
                        // query of the open one.
                        requestGlobalSearch(TSGlobalSearchBy.CUSTOM_PROP.getTag() + ": " + codeData);
                    }
                });
        // The event is queued on the SCANNER engine, which calls back through the listener above.
        TSEventEngineManager.getInstance().requestEvent(TSEventEngineManager.EngineType.SCANNER, event);

    }

    @Override
    public void onDataReceived(byte[] pData, String barcode) {
        // Only the decoded barcode string is used. The raw bytes are ignored.
        performScannerEvent(barcode, false);
    }

    @Override
    public void onDeviceConnecting(String pDeviceName, String pDeviceAddress) {
        updateBluetoothConnectionStatus(pDeviceName, getString(R.string.connecting));
    }

    @Override
    public void onDeviceConnected(String pDeviceName, String pDeviceAddress) {
        //Stores the current device information
        KeychainManager.storeBtScannerInfo(this, new BTDeviceInfo(pDeviceName, pDeviceAddress));

        updateBluetoothConnectionStatus(pDeviceName, getString(R.string.connected), R.raw.scanner_connected);
    }

    @Override
    public void onDeviceDisconnected(String pDeviceName, String pMessage) {
        // Disconnects play the disconnected sound. Connection failures and Bluetooth-off use the
        // silent overload.
        updateBluetoothConnectionStatus(pDeviceName, pMessage, R.raw.scanner_disconnected);
    }

    @Override
    public void onDeviceConnectionFailed(String pDeviceName, String pMessage) {
        updateBluetoothConnectionStatus(pDeviceName, pMessage);
    }

    @Override
    public void onBluetoothTurnedOff(String mMessage) {
        updateBluetoothConnectionStatus(null, mMessage);
    }

    @Override
    public void onBluetoothTurnedOn() {
        updateBluetoothConnectionStatus(null, getString(R.string.not_connected));
        // Resets the row, then reconnects automatically without prompting, the same path onResume
        // takes.
        startBluetoothService(BluetoothState.RequestState.REQUEST_AUTO_ENABLE_BT);
    }
    //</editor-fold>

    public void requestShowDrawer() {
        // Opens the drawer from the start edge. The toolbar home button and other screens call
        // this.
        mBinding.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Camera permission is requested first. On grant, the capture intent is started with request
     * code 150, adding the output URI if one is given, the external app request is flagged, and
     * the listener is stored for onActivityResult. On denial, the listener is called at once with
     * 150 and RESULT_CANCELED, so callers handle both outcomes in one place.
     */
    public void requestTakePicture(final Uri imgUri, final IActivityResultListener activityResultListener) {
        final PermissionRequestor mPermissionRequestor = new PermissionRequestor(new PermissionRequestor.PermissionRequestorListener() {
            @Override
            public void onPermissionGranted() {
                try {
                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (imgUri != null) {
                        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    }

                    //The request code lets onActivityResult() forward the result to the listener
                    startActivityForResult(mIntent, 150);

                    //Flag that an external app is being launched
                    ApplicationManager.getInstacne().setExternalAppReq(true);

                    TSHomeActivity.this.activityResultListener = activityResultListener;
                } catch (ActivityNotFoundException e) {
                    // If no camera app can take the intent, the listener is not stored and never
                    // called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDenied() {
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(150, Activity.RESULT_CANCELED, null);
                }
            }

        },
                getString(R.string.camera_permission_info),
                150, Manifest.permission.CAMERA);
        mPermissionRequestor.setIconResource(R.drawable.ic_info);
        mPermissionRequestor.request(this);
    }

    public void requestPickGalleryPicture(final IActivityResultListener activityResultListener) {
        // The listener is stored after the picker starts. The result arrives later, through
        // onActivityResult.
        Crop.pickImage(TSHomeActivity.this);
        this.activityResultListener = activityResultListener;
    }

    public void requestCrop(final Uri sourceUri, final Uri mOutputUri, final File imageFile, IActivityResultListener activityResultListener) {
        // The crop writes to the output URI and the file's path with the aspect 35 by 40 passed to
        // Crop. The result comes back through onActivityResult to the stored listener.
        new Crop(sourceUri).output(mOutputUri, imageFile.getAbsolutePath()).withAspect(35, 40).start(TSHomeActivity.this);
        this.activityResultListener = activityResultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Bluetooth enable prompt uses the REQUEST_ENABLE_BT ordinal as its request code. A
        // successful return resumes the flow that opens the device selector.
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth turned on from the header's prompt goes on to the device selector.
        if (requestCode == BluetoothState.RequestState.REQUEST_ENABLE_BT.ordinal() && resultCode == RESULT_OK) {
            startBluetoothService(BluetoothState.RequestState.REQUEST_ENABLE_BT);
        }
        // Every result, Bluetooth ones included, also reaches the stored listener. Listeners must
        // therefore check the request code themselves.
        if (activityResultListener != null)
            activityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    protected void doLogout() {
        // Logout is requested only from the positive button. The negative button just closes the
        // alert.
        mAlertDialogs.actionAlert(this, getString(R.string.logout), getString(R.string.logout_msg), new AlertDialogs.ActionListeners() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                // continue with logout
                LogoutManager.getInstance().requestLogout();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
            }
        });
    }

    // called on drawer menu item selection
    public void onDrawerItemSelected(final MenuItem menuItem) {
        // Works in two phases. First, the item's group picks a fragment, an activity or a direct
        // action, and any failure is stored in errorMsg. Then, only if there was no error, the
        // item sets whether barcode scanning is allowed and sets up or releases the camera
        // scanner. The drawer closes in every case.
        Class fragmentClass = null;
        Class<? extends Activity> activityClass = null;
        int position = menuItem.getItemId();
        String errorMsg = null;

        // Items outside the list and footer groups skip both inner switches and leave errorMsg
        // null. They reach the scanning switch and only close the drawer.
        switch (menuItem.getGroupId()) {
            case R.id.list_content: {
                try {
                    switch (position) {
                        case R.id.ts_missions:
                            fragmentClass = BucketsFragment.class;
                            break;
                        case R.id.ts_profile:
                            fragmentClass = ProfileFragment.class;
                            break;
                        case R.id.ts_completed:
                            fragmentClass = PointDashboardFragment.class;
                            break;
                        case R.id.ts_wallet:
                            fragmentClass = WalletFragment.class;
                            break;
                    }

                    // A list item with no mapped fragment produces the feature failure alert
                    // instead of a blank frame.
                    if (fragmentClass == null) {
                        errorMsg = getString(R.string.feature_failure_msg);
                    } else {
                        // The listener fires only when openFragment creates a new fragment. A
                        // fragment reused by tag keeps the arguments it was given earlier.
                        openFragment(fragmentClass, new TSHomeActivityOpenFragmentListener() {
                            @Override
                            public void onFragmentInstantiated(Fragment fragment) {
                                // The Completed fragment gets the menu title as its "title"
                                // argument and the bucket from getFirstBucket(20), and opens on
                                // its done tab.
                                if (menuItem.getItemId() == R.id.ts_completed) {
                                    PointDashboardFragment pointDashboardFragment = (PointDashboardFragment) fragment;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", menuItem.getTitle().toString());
                                    pointDashboardFragment.setArguments(bundle);
                                    pointDashboardFragment.setBucket(TaskSysContext.getInstance().getFirstBucket(20));
                                    pointDashboardFragment.setDoneTabView(true);
                                }
                            }
                        });

                        // The item is checked only after openFragment returns without throwing, so
                        // a failed item stays unchecked.
                        menuItem.setChecked(true);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At OnDrawerItemSelected(...) of TSHomeActivity.");
                    errorMsg = e.getMessage();
                }
                break;
            }

            // Logout and sync progress act at once through their own dialogs. About and privacy
            // policy only pick an activity class for the switch below.
            case R.id.footer_content: {
                switch (menuItem.getItemId()) {
                    case R.id.ts_logout:
                        doLogout();
                        break;

                    case R.id.ts_about:
                        activityClass = AboutActivity.class;
                        break;

                    case R.id.ts_privacy_policy:
                        activityClass = PrivacyPolicyActivity.class;
                        break;

                    case R.id.sync_progress:
                        openSyncProgressDialog();
                        break;
                    default:
                        //No action required
                        break;
                }

                try {
                    // The second switch skips logout and sync. Any other footer item either opens
                    // its activity or, with no class, reports the feature failure.
                    switch (menuItem.getItemId()) {
                        case R.id.ts_logout:
                            break;
                        case R.id.sync_progress:
                            break;
                        default:
                            if (activityClass == null) {
                                errorMsg = getString(R.string.feature_failure_msg);
                            } else {
                                openActivity(activityClass);
                            }
                            break;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At OnDrawerItemSelected(...) of TSHomeActivity.");
                    errorMsg = e.getMessage();
                }
                break;
            }
        }

        // Only items handled here change scanning. Sync progress disables it while the dialog is
        // open, and its dismiss listener restores the earlier value. Jobs and Completed enable it.
        // Profile and Wallet disable it and release the camera. About, privacy policy and logout
        // leave it unchanged.
        if (errorMsg == null) {
            //Allow cam scan only on the rendering of Jobs/Completed
            switch (menuItem.getItemId()) {
                case R.id.sync_progress:
                    mAllowBarcodeScan = false;
                    break;

                case R.id.ts_missions:
                case R.id.ts_completed:
                    mAllowBarcodeScan = true;
                    // Each selection of Jobs or Completed runs init again. A successful init
                    // attaches the preview to the activity's own container. The FAB is then shown
                    // with animation whether or not init succeeded, but only while the scanner
                    // exists.
                    mCamBarcodePicker.getResult(new IObjectResult<CameraScanner>() {
                        @Override
                        public void success(CameraScanner mCameraScanner) {
                            StaticContext.tryGetLoggedInUserProfile().getResult(new IObjectResult<AUserProfile>() {
                                @Override
                                public void success(AUserProfile arg) {
                                    Context appContext = getApplicationContext();
                                    TryGetObject<AUserProfile> userProfile = StaticContext.tryGetLoggedInUserProfile();
                                    ASWScannerProfile mSWScannerProfile = KeychainManager.storedSWScannerProfile(appContext);
                                    // The license key is read from the user profile for the plugin
                                    // type of the stored scanner profile, the same type
                                    // initCameraScanner used to choose the implementation.
                                    String licenseKey = userProfile.getObject().getPluginLicenseKey(mSWScannerProfile.getPluginType());

                                    if (mCameraScanner.init(TSHomeActivity.this, licenseKey, TSHomeActivity.this)) {
                                        requestCamScannerPreview(mBinding.scannerContent);
                                    }
                                    updateFABVisibility(mBinding.scannerContent, true, true);
                                }

                                @Override
                                public void failed(Exception ex) {
                                    // Without a logged-in user, the camera is released from the
                                    // activity's preview and the FAB is hidden without animation.
                                    mCameraScanner.release(mBinding.scannerContent.cameraPreview);
                                    updateFABVisibility(mBinding.scannerContent, false, false);
                                }
                            });
                        }

                        @Override
                        public void failed(Exception ex) {
                            updateFABVisibility(mBinding.scannerContent, false, false);
                        }
                    });
                    break;

                case R.id.ts_profile:
                case R.id.ts_wallet:
                    mAllowBarcodeScan = false;
                    // Without a scanner there is nothing to release. The FAB then keeps whatever
                    // state it had, which is hidden since it was never shown.
                    if (mCamBarcodePicker.success()) {
                        mCamBarcodePicker.getObject().release(mBinding.scannerContent.cameraPreview);
                        updateFABVisibility(mBinding.scannerContent, false, true);
                    }
                    break;
            }
        } else {
            Utils.alert(this, errorMsg);
        }

        //Close the left drawer menu
        mBinding.drawerLayout.closeDrawers();
    }

    private void openSyncProgressDialog() {
        final SyncProgressListDF mDialog = new SyncProgressListDF();
        mDialog.show(getSupportFragmentManager(), null);
        // Dismissal gives back the scanning state from before the dialog opened (off over Profile
        // and Wallet).
        final boolean allowBarcodeScan = mAllowBarcodeScan;
        mDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAllowBarcodeScan = allowBarcodeScan;
            }
        });
    }

    /**
     * forceDownload goes straight to the image loader. The header setup passes true. Other callers
     * can pass false to accept a cached image.
     */
    public void updateSliderThumbRequest(final boolean forceDownload) {
        //Updating the header thumbnail
        final ImageView userThumb = (ImageView) drawerHeader.findViewById(R.id.user_thumbnail);
        StaticContext.tryGetLoggedInUserProfile().getResult(new IObjectResult<AUserProfile>() {
            @Override
            public void success(AUserProfile profile) {
                downloadThumbnail(profile.photoUri, userThumb, forceDownload);
            }

            @Override
            public void failed(Exception ex) {
                //Logging just for reference purpose
                ex.printStackTrace();
                Log.e(ex.getMessage() + " At updateSliderThumbRequest() of TSHomeActivity");
            }
        });
    }

    /**
     * Loads the photo scaled to the thumbnail dimensions with a circle transform, showing
     * ic_account until it arrives. Any exception is logged, and the header keeps its current
     * image.
     */
    private void downloadThumbnail(String pUrl, final ImageView userThumb, boolean forceDownload) {
        try {
            // updating user thumb nail image
            int userThumbnailWidth = (int) getResources().getDimension(R.dimen.slider_user_img_thumb_width);
            int userThumbnailHeight = (int) getResources().getDimension(R.dimen.slider_user_img_thumb_height);

            ImageLoader mImageLoader = new ImageLoader(FileCache.StorageType.EXTERNAL_FILES, this,
                    userThumbnailWidth, userThumbnailHeight, ImageLoader.TransformationType.Circle);
            mImageLoader.loadImage(pUrl, R.drawable.ic_account, userThumb, forceDownload);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At downloadThumbnail(...) of TSHomeActivity");
        }
    }

    /**
     * Without an enterprise profile the layout's logo is left unchanged. An empty logo URL uses
     * the bundled logo. Otherwise the height comes from the width divided by the theme aspect
     * ratio, truncated to int: a width of 300 with ratio 1.6 gives 187.5, so 187. The logo is
     * loaded with rounded corners, showing a dots placeholder meanwhile.
     */
    private void setupEnterpriseLogo() {
        final AEnterpriseProfile enterpriseProfile = ApplicationManager.getInstacne().getEnterpriseProfile();
        if (enterpriseProfile != null) {
            final String logoUrl = enterpriseProfile.config.theme.mobileLogo;
            final ImageView logo = (ImageView) drawerHeader.findViewById(R.id.logo);

            if (logoUrl.isEmpty()) {
                logo.setImageResource(R.drawable.logo_white);
            } else {
                int w = (int) getResources().getDimension(R.dimen.slider_logo_width);
                int h = (int) (w / enterpriseProfile.config.theme.aspectRatio);
                ImageLoader mImageLoader = new ImageLoader(FileCache.StorageType.EXTERNAL_FILES, this,
                        w, h, ImageLoader.TransformationType.RoundedCorner);
                mImageLoader.loadImage(logoUrl, R.drawable.dots_horizontal, logo);
            }
        }
    }

    /**
     * Fragments are tagged with their class name. If one with that tag exists it becomes
     * currFragment with no transaction, keeping its state, and the listener is skipped. Otherwise
     * a new instance is made through the no-argument constructor, the listener configures it
     * before the commit, and it replaces the main frame. Reflection exceptions go to the caller's
     * catch.
     */
    private void openFragment(final Class fragmentClass, TSHomeActivityOpenFragmentListener listener) throws IllegalAccessException, java.lang.InstantiationException {
        final FragmentManager mFragmentManager = getSupportFragmentManager();
        currFragment = mFragmentManager.findFragmentByTag(fragmentClass.getName());
        if (currFragment == null) {
            currFragment = (Fragment) fragmentClass.newInstance();

            if (listener != null) {
                listener.onFragmentInstantiated(currFragment);
            }

            mFragmentManager.beginTransaction().replace(R.id.main_frame, currFragment, fragmentClass.getName()).commit();
        }
    }

    public void requestAddFragment(final Fragment fragment) {
        requestAddFragment(fragment, null);
    }

    public void requestAddFragment(final Fragment fragment, final String tag) {
        // Adds to content_frame without replacing, so the main fragment stays. The map fragment is
        // added this way.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, tag).commit();
    }

    public void requestAddOnTopFragment(final Fragment fragment) {
        requestAddOnTopFragment(fragment, null);
    }

    public void requestAddOnTopFragment(final Fragment fragment, final String tag) {
        // Adds to main_frame on top of the current fragment without removing it. currFragment is
        // not updated, so back handling and search still target the drawer fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.main_frame, fragment, tag).commit();
    }

    private void requestRemoveFromTop(final Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    private void openActivity(final Class<? extends Activity> activityClass) {
        startActivity(new Intent(TSHomeActivity.this, activityClass));
    }

    public synchronized void requestGlobalSearch() {
        // An empty initial text opens the search with nothing prefilled.
        requestGlobalSearch("");
    }

    private synchronized void requestGlobalSearch(final String text) {
        // If no search is pending or shown, a new search fragment is built with the initial text.
        // Its search type follows currFragment: ALL for Jobs, DONE for Completed, otherwise the
        // fragment's default. If a search is already open, the text goes to its query instead. For
        // example, a scan while search is open replaces the query rather than opening a second
        // search.
        if (searchSelectionInActive()) {
            globalSearchFragment = new TSGlobalSearchFragment();
            Bundle b = new Bundle();
            b.putString("initial_search_text", text);
            globalSearchFragment.setArguments(b);

            //Search type by the active fragment ::
            //Jobs fragment searches all
            //Completed fragment searches done
            //Otherwise the default search type is kept
            if (currFragment instanceof BucketsFragment) {
                globalSearchFragment.setSearchType(TSGlobalSearch.TSGlobalSearchType.ALL);
            } else if (currFragment instanceof PointDashboardFragment) {
                globalSearchFragment.setSearchType(TSGlobalSearch.TSGlobalSearchType.DONE);
            }

            globalSearchFragment.setListener(new TSGlobalSearchFragment.TSGlobalSearchFragmentListener() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onDismissed() {
                }

                @Override
                public void onItemSelected(ATSSearchedTask task) {
                    // The selection is sent to whichever fragment is current when the item is
                    // picked, not when the search opened. Any other fragment type ignores it.
                    if (currFragment instanceof BucketsFragment) {
                        ((BucketsFragment) currFragment).requestSearchedTask(task);
                    } else if (currFragment instanceof PointDashboardFragment) {
                        ((PointDashboardFragment) currFragment).openSearchedTask(task);
                    }
                }
            });

            // Showing after state save would throw, so the search is skipped and only logged.
            if (getSupportFragmentManager().isStateSaved()) {
                Log.e("Failed to open search as app state is saved and on its way to the background");
            } else {
                globalSearchFragment.show(getSupportFragmentManager(), null);
            }
        } else {
            globalSearchFragment.searchQuery(text);
        }
    }

    public void requestBundlePickerDialog(ABucket bucket, DialogInterface.OnDismissListener listener) {
        // A second picker for the same bucket while one is showing throws. A different bucket, or
        // a dismissed picker, gets a new dialog that replaces the stored reference.
        if (mBundlePickerDialog != null && mBundlePickerDialog.isShowing() && mBundlePickerDialog.getBucket().id.equals(bucket.id)) {
            throw new UnsupportedOperationException("Route picker already shown.");
        } else {
            mBundlePickerDialog = new BundlePickerDialog(this, bucket);
            mBundlePickerDialog.setOnDismissListener(listener);
            mBundlePickerDialog.show();
        }
    }

    public TSMapFragment requestMapFragment() {
        // Any added map is removed first, so the caller receives a new, unattached instance that
        // becomes the single stored map.
        removeMapRequest();

        mapFragment = new TSMapFragment();
        return mapFragment;
    }

    public TSMapFragment getMapFragment() {
        return mapFragment;
    }

    public boolean isMapVisible(){
        return (mapFragment!=null && mapFragment.isVisible());
    }
    /**
     * Reuses or creates the map and gives it the bundles and listener. An attached map is shown,
     * and an unattached one is added to content_frame.
     */
    public void openMapRequest(final ArrayList<ABundle> bundles, final TSMapFragment.TSMapFragmentListener listener) {

            Log.d("Map Fragment ==>> "+mapFragment);
        if (mapFragment == null) {
            mapFragment = new TSMapFragment();
        }

        Log.d("Is Added ==>> "+mapFragment.isAdded());
        mapFragment.setBundles(bundles);
        mapFragment.setListener(listener);

        if (mapFragment.isAdded()) {
            mapFragment.show();
        } else {
            requestAddFragment(mapFragment);
        }
    }

    public void closeMapRequest() {
        // Hides the map but keeps it attached, so openMapRequest can show it again with new
        // bundles.
        if (mapFragment != null && !mapFragment.isHidden()) {
            mapFragment.hide();
        }
    }

    public void removeMapRequest() {
        // Only an attached map is removed and forgotten. An instance that was created but never
        // added stays stored.
        if (mapFragment != null && mapFragment.isAdded()) {
            mapFragment.removeMap();
            mapFragment = null;
        }
    }

    public void updateMapUIRequest() {
        // Posted to the UI thread so callers on any thread can trigger it. Hidden or absent maps
        // are skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapFragment != null && mapFragment.isVisible()) {
                    Log.i("<<<<<<Updating the map according to jobs>>>>>>");
                    mapFragment.updateUIComponents(true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button, replaced by the nav menu icon in onCreate, opens the drawer.
        if (id == android.R.id.home) {
            requestShowDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTrackStatusChanged(RTLTrackStatus status) {
        // A pushed status is wrapped as a successful result so it follows the same path as the
        // stored status.
        updateRTLStatus(new TryGetObject<>(status));
    }

    @Override
    public void connected() {
        // All four SignalR callbacks re-read the manager's current state instead of trusting which
        // callback fired.
        updateSignalRStatus();
    }

    @Override
    public void connecting() {
        updateSignalRStatus();
    }

    @Override
    public void reconnecting() {
        updateSignalRStatus();
    }

    @Override
    public void disconnected() {
        updateSignalRStatus();
    }

    @Override
    public void onConnected(String deviceName) {
        // Hardware scanner connect and disconnect update the header row with sound, heard only
        // while resumed.
        updateScanDeviceConnectionStatus(deviceName, getString(R.string.connected), R.raw.scanner_connected);
    }

    @Override
    public void onDisconnected(String deviceName) {
        updateScanDeviceConnectionStatus(deviceName, getString(R.string.disconnected), R.raw.scanner_disconnected);
    }

    @Override
    public void onScanReceived(String barcode) {
        // Hardware scans leave the camera preview open.
        performScannerEvent(barcode, false);
    }

    @Override
    public void didScan(String codeData) {
        // Camera scans pass true, so the preview closes before a task detail or search is shown.
        performScannerEvent(codeData, true);
    }

    /**
     * The FAB is shown only when the scanner exists and allowScan is true. On that path it becomes
     * clickable. If it was hidden, it gets bottom layout params with the resource margin, the
     * stored horizontal alignment and an optional zoom-in animation. On the other path it becomes
     * unclickable, is hidden with an optional zoom-out, and the preview container is made
     * invisible.
     */
    @Override
    public void updateFABVisibility(ViewCamScannerBinding binding, boolean allowScan, boolean animate) {
        ASWScannerProfile mSWScannerProfile = KeychainManager.storedSWScannerProfile(getApplicationContext());

        // Bindings whose layout has no FAB are left untouched.
        if (binding.fab == null) return;
        if (mCamBarcodePicker.success() && allowScan) {
            binding.fab.setClickable(true);

            // Layout and animation are applied only when the button goes from hidden to shown. An
            // already visible FAB keeps its position.
            if (!binding.fab.isShown()) {
                if (animate) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
                    binding.fab.setAnimation(animation);
                }

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                int margin = getResources().getDimensionPixelSize(R.dimen.scandit_button_margin);
                param.setMargins(margin, margin, margin, margin);

                // RIGHT and CENTER add a horizontal rule. Any other alignment adds none, so the
                // FAB sits at the parent's left edge.
                switch (mSWScannerProfile.getAlignmentType()) {
                    case RIGHT:
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        break;
                    case CENTER:
                        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        break;
                    default:
                        break;
                }
                binding.fab.setLayoutParams(param);
                binding.fab.show();

                updateFABIcon(binding);
            }
        } else {
            binding.fab.setClickable(false);
            if (binding.fab.isShown()) {
                if (animate) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
                    binding.fab.setAnimation(animation);
                }
                binding.fab.hide();
            }
            if (binding.previewContent.getVisibility() == View.VISIBLE) {
                binding.previewContent.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Moves the single camera preview into the given binding. Scanning is stopped, the preview is
     * detached from the activity's container and attached to the binding's. The FAB and close
     * button are then wired, and FAB visibility follows mAllowBarcodeScan without animation.
     * onDrawerItemSelected calls it with the activity's own binding, which simply reattaches the
     * preview there.
     */
    @Override
    public void requestCamScannerPreview(final ViewCamScannerBinding binding) {
        KeychainManager.storedSWScannerProfile(getApplicationContext());
        if (mCamBarcodePicker.success() && binding != null) {
            stopScanning();

            mCamBarcodePicker.getObject().removePreview(mBinding.scannerContent.cameraPreview);
            mCamBarcodePicker.getObject().requestPreview(binding.cameraPreview);

            //FAB Click
            binding.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The FAB opens the preview only after camera permission is granted. A denial
                    // leaves everything unchanged.
                    PermissionRequestor.PermissionRequestorListener permissionListener = new PermissionRequestor.PermissionRequestorListener() {
                        @Override
                        public void onPermissionGranted() {
                            //Scanner preview toggle
                            showHideCameraLayout(binding, true);
                            updateFABIcon(binding);
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    };

                    PermissionRequestor mPermissionRequestor = new PermissionRequestor(permissionListener, getString(R.string.camera_permission_info),
                            ValnoroAppManager.CAMERA_FEATURE_REQ, Manifest.permission.CAMERA);
                    mPermissionRequestor.setIconResource(R.drawable.ic_info).request(TSHomeActivity.this);
                }
            });

            //Cam Close
            binding.scannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHideCameraLayout(binding, false);
                    updateFABIcon(binding);
                }
            });

            // A screen borrowing the preview shows the FAB only if scanning is currently allowed
            // by the drawer selection.
            updateFABVisibility(binding, mAllowBarcodeScan, false);
        }
    }

    /**
     * Reverses requestCamScannerPreview. Scanning stops, the preview goes back to the activity's
     * container, and scanning restarts only if that container was left visible.
     */
    @Override
    public void removeCamScannerPreview(final ViewCamScannerBinding binding) {
        KeychainManager.storedSWScannerProfile(getApplicationContext());
        // A null binding returns before scanning is stopped, so a running scan continues.
        if (binding == null) {
            return;
        }

        stopScanning();

        if (mCamBarcodePicker.success()) {
            mCamBarcodePicker.getObject().removePreview(binding.cameraPreview);
            mCamBarcodePicker.getObject().requestPreview(mBinding.scannerContent.cameraPreview);
        }

        if (mBinding.scannerContent.previewContent.getVisibility() == View.VISIBLE) {
            startScanning();
        }
    }

    @Override
    public void startScanning() {
        // Both scan controls do nothing when no camera scanner was created, so callers need no
        // check of their own.
        if (mCamBarcodePicker.success()) {
            mCamBarcodePicker.getObject().startScan();
        }
    }

    @Override
    public void stopScanning() {
        if (mCamBarcodePicker.success()) {
            mCamBarcodePicker.getObject().stopScan();
        }
    }

    private void updateFABIcon(final ViewCamScannerBinding binding) {
        // The FAB and the preview alternate: the button is hidden while the preview is visible and
        // shown when it is not.
        if (binding.previewContent.getVisibility() == View.VISIBLE) {
            binding.fab.setVisibility(View.INVISIBLE);
        } else {
            binding.fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes state only on a real transition. INVISIBLE to VISIBLE starts scanning, and VISIBLE
     * to INVISIBLE stops it. Repeated calls, or a GONE container, leave both the view and the
     * scanner as they are.
     */
    private void showHideCameraLayout(final ViewCamScannerBinding binding, final boolean isVisible) {
        if (isVisible) {
            if (binding.previewContent.getVisibility() == View.INVISIBLE) {
                binding.previewContent.setVisibility(View.VISIBLE);
                startScanning();
            }
        } else {
            if (binding.previewContent.getVisibility() == View.VISIBLE) {
                binding.previewContent.setVisibility(View.INVISIBLE);
                stopScanning();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Called on a newly created fragment before its transaction is committed, so arguments and
     * setters take effect before it is attached.
     */
    private interface TSHomeActivityOpenFragmentListener {
        void onFragmentInstantiated(Fragment fragment);
    }
}
