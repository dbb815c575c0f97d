/*
 * Shows a full-screen dialog that lists paired Bluetooth devices plus unpaired ones found by
 * discovery, and passes the address the user taps to a BluetoothSelectorDialogListener. Views, the
 * adapter and the discovery BroadcastReceiver are built in onCreateView. onResume registers the
 * receiver and the BTServiceManager listeners and pauses auto-connect, and onPause undoes each of
 * these, so the two methods must stay paired. Connection callbacks update mBTAddressInProcess,
 * which the adapter reads to label the matching row, and a completed connection closes the dialog.
 */
package com.valnoro.tasksys.tasksys.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.scanner.bluetoothspp.BTDeviceInfo;
import com.valnoro.common.scanner.bluetoothspp.BTServiceManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;

import java.util.Set;

/**
 * A fragment that shows a list of Bluetooth Devices.
 */
public class BluetoothSelectorDialog extends DialogFragmentX
        implements BTServiceManager.BTConnectivityListener,BTServiceManager.BTServiceConnectionListener {
    private static final String TAG = "ash_bt";

    private Toolbar mToolbar;
    private MenuItem mScanButton;
    private ProgressBar mScanProgress;
    private RecyclerViewX mDeviceList;
    private BluetoothSelectorAdapter mSelectorAdapter;
    private BluetoothSelectorDialogListener mListener;
    private BluetoothAdapter mBtAdapter;

    private BroadcastReceiver mReceiver;

    /**
     * Address of the device the service manager is connecting to or connected to, or null when
     * there is none. The adapter compares each row's address with this value.
     */
    private String mBTAddressInProcess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because a DialogFragment style must be set before its dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_bluetooth_selector, container, false);
        // Setup runs only on a fresh creation; when savedInstanceState is present, none of the
        // fields below are assigned here.
        if(savedInstanceState == null) {
            mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
            mScanProgress = (ProgressBar) view.findViewById(R.id.scan_progress);
            mDeviceList = (RecyclerViewX) view.findViewById(R.id.device_list);
            mToolbar.inflateMenu(R.menu.ts_scan_menu);
            mScanButton = mToolbar.getMenu().findItem(R.id.action_scan);
            // Starts with the idle toolbar, showing the scan button and hiding the progress bar,
            // until a discovery-started broadcast arrives.
            enableDisableScanUI(false);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selfDismiss();
                }
            });
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Toolbar menu clicks are routed through onOptionsItemSelected so that the
                    // scan item reaches doDiscovery.
                    return BluetoothSelectorDialog.this.onOptionsItemSelected(item);
                }
            });
            //Recycler adapter
            mSelectorAdapter = new BluetoothSelectorAdapter(getActivity(),
                    new BluetoothSelectorAdapter.BluetoothSelectorListener() {
                        @Override
                        public void onItemSelected(final BluetoothDevice selectedDevice) {
                            // Selection is delayed by the click_feedback_delay integer resource,
                            // so the row's touch feedback can show before scanning stops and the
                            // listener is told.
                            mDeviceList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Scanning stops first, and then only the address is passed to
                                    // the dialog listener, not the device object.
                                    stopDiscovery();
                                    if(mListener != null)
                                        mListener.onDeviceSelected(selectedDevice.getAddress());
                                }
                            },inflater.getContext().getResources().getInteger(R.integer.click_feedback_delay));
                        }

                        @Override
                        public String getDeviceInProcess() {
                            return mBTAddressInProcess;
                        }
                    });

            // Mirrors discovery start and finish into the toolbar and adds newly found devices to
            // the list.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // When discovery starts
                    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                        enableDisableScanUI(true);
                    }
                    // When discovery finds a device
                    else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        // Get the BluetoothDevice object from the Intent
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // If it's already paired, skip it, because it's been listed already
                        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                            mSelectorAdapter.add(device);
                            Log.d(TAG, "Device Found =>" + device.getName() + "-" + device.getAddress());
                        }
                    }
                    // When discovery is finished
                    else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                        enableDisableScanUI(false);
                    }
                }
            };

            mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            // Paired devices are added first, so they sit above any device found by a scan.
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            for (BluetoothDevice d : pairedDevices) {
                mSelectorAdapter.add(d);
            }
            mDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
            mDeviceList.setAdapter(mSelectorAdapter);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register for broadcasts when a device is discovered
        IntentFilter  filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if(getActivity() != null)
            getActivity().registerReceiver(mReceiver, filter);
        BTServiceManager mBTManager = BTServiceManager.getInstance();
        if(mBTManager != null ) {
            // Auto-connect stays paused while the user picks a device and is resumed in onPause.
            mBTManager.pauseAutoConnect(BluetoothSelectorDialog.this);
            mBTManager.registerBluetoothConnectivityListener(BluetoothSelectorDialog.this,true);
            mBTManager.registerBluetoothConnectionListener(BluetoothSelectorDialog.this);
            BTDeviceInfo operatingDevice = mBTManager.getOperatingDevice();
            // If the manager already has an operating device, that address is marked as in process
            // and no scan starts. Otherwise a scan begins at once.
            if(operatingDevice != null)
                mBTAddressInProcess = operatingDevice.getDeviceAddress();
            else
                doDiscovery();
        }
        // Redraws the rows so the label for the in-process address is current.
        mSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() != null)
            getActivity().unregisterReceiver(mReceiver);
        // Any running scan is cancelled when the dialog leaves the foreground.
        stopDiscovery();
        BTServiceManager mBTManager = BTServiceManager.getInstance();
        if(mBTManager != null) {
            mBTManager.removeBluetoothConnectivityListener(BluetoothSelectorDialog.this);
            mBTManager.removeBluetoothConnectionListener(BluetoothSelectorDialog.this);
            mBTManager.resumeAutoConnect(BluetoothSelectorDialog.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than the scan action goes to the default handling.
        if (id != R.id.action_scan) {
            return super.onOptionsItemSelected(item);
        }
        doDiscovery();
        return true;
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    public void setmListener(BluetoothSelectorDialogListener mListener) {
        this.mListener = mListener;
    }

    private void enableDisableScanUI(final boolean isScanning){
        // Posted to the toolbar so the view changes run on the UI thread, because the receiver
        // also calls this method.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if(isScanning) {
                    mScanButton.setVisible(false);
                    mScanProgress.setVisibility(View.VISIBLE);
                    mToolbar.setTitle(getString(R.string.scanning_device));
                }
                else {
                    mScanButton.setVisible(true);
                    mScanProgress.setVisibility(View.GONE);
                    mToolbar.setTitle(getString(R.string.select_device));
                }
            }
        });
    }

    public boolean isDiscovering() {
        return mBtAdapter.isDiscovering();
    }

    private void doDiscovery() {
        Log.d(TAG, "doDiscovery()");

        // Start discovery unless it is already running
        if (!mBtAdapter.isDiscovering()) {
            mBtAdapter.startDiscovery();
        }
    }

    private void stopDiscovery(){
        // Make sure we're not doing discovery anymore
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }

    @Override
    public void onDeviceConnected(String deviceName, String address) {
        // A finished connection closes the selector.
        mBTAddressInProcess = address;
        selfDismiss();
    }

    @Override
    public void onDeviceDisconnected(String deviceName, String message) {
        // Clearing the address and refreshing removes the connecting or connected label, so the
        // row falls back to its bond status.
        mBTAddressInProcess = null;
        mSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceConnectionFailed(String deviceName, String message) {
        mBTAddressInProcess = null;
        mSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceConnecting(String deviceName, String address) {
        // Marks the device being connected so its row shows the connecting label after the
        // refresh.
        mBTAddressInProcess = address;
        mSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBluetoothTurnedOff(String deviceAddress) {
        // INVISIBLE keeps the list's layout space and contents while Bluetooth is off.
        mDeviceList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBluetoothTurnedOn() {
        mDeviceList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReceived(byte[] data, String deviceAddress) {
        //We don't care
    }

    /**
     * Receives the address of the chosen device once the click delay has passed.
     */
    public interface BluetoothSelectorDialogListener {
        void onDeviceSelected(String address);
    }
}
