/*
 * Keeps one Bluetooth serial link to a remote device. It wraps the default adapter and a
 * BluetoothService, and turns the service's handler messages into callbacks on four listener
 * lists. It also runs a timed auto-reconnect to the last known device. setupService must run
 * before startService, connect or send, because those use the btService it creates. The service
 * reports state changes through mHandler to stateChangeOperation, which tracks operatingDevice and
 * schedules a reconnect after auto disconnects or failed auto connects. Auto-connect attempts need
 * isServiceRunning, isAutoConnectionEnabled, no active pause, and a lastKnownDevice that passes
 * pairedDevicesContains.
 */
package com.valnoro.common.scanner.bluetoothspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valnoro.common.R;
import com.valnoro.common.scanner.bluetoothspp.actions.AScannerAction;
import com.valnoro.common.scanner.bluetoothspp.actions.AScannerActions;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BTServiceManager {

    /**
     * Shared object for the static accessors; the public constructor does not set it, so an object
     * built with new stays separate from it.
     */
    private static BTServiceManager instance;
    public BTServiceManager(Context context) {
        this.context = context;
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        btConnectionListener = new ArrayList<>();
        btConnectivityListener = new ArrayList<>();
        btConnectionStateListener = new ArrayList<>();
        btScannerActionListener = new ArrayList<>();
        // This must come after the lists are created, because setScannerAction walks
        // btScannerActionListener; on this first call that list is empty and the old action passed
        // is null.
        setScannerAction(AScannerActions.getDefaultAction(context));
    }

    public static BTServiceManager getInstance() {
        return instance;
    }
    /**
     * Lazy creation: once an instance exists, the context argument is ignored and the existing
     * object is returned.
     */
    public static BTServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context);
        }
        return instance;
    }
    /**
     * The old service is stopped only when isServiceRunning is true. The instance is replaced in
     * every case, so listeners and device state on the previous object are not carried over.
     */
    public static BTServiceManager createInstance(Context context) {
        if (instance != null && instance.isServiceRunning)
            instance.stopService();
        instance = new BTServiceManager(context);
        return instance;
    }

    /**
     * Listeners are told before currAction changes, so getBTScannerAction still returns the old
     * action inside the callback; setting the same action again still notifies.
     */
    public void setScannerAction(AScannerAction action) {
        informScannerActionChangedListeners(action, currAction);
        setBTScannerAction(action);
    }
    private void setBTScannerAction(AScannerAction action) {
        currAction = action;
    }
    public AScannerAction getBTScannerAction() {
        return currAction;
    }

    public interface BTConnectivityListener {
        void onBluetoothTurnedOn();
        void onBluetoothTurnedOff(String message);
    }
    public interface BTServiceConnectionListener {
        void onDeviceConnecting(String deviceName, String address);
        void onDeviceConnected(String deviceName, String address);
        void onDeviceDisconnected(String deviceName, String message);
        void onDeviceConnectionFailed(String deviceName, String message);
        void onDataReceived(byte[] data, String message);
    }
    public interface BTServiceConnectionStateListener {
        void onServiceStateChanged(int state);
    }

    public interface BTScannerActionChangeListener {
        void onActionChanged(AScannerAction newAction, AScannerAction oldAction);
    }

    private AScannerAction currAction;
    private ArrayList<BTServiceConnectionStateListener> btConnectionStateListener;
    private ArrayList<BTServiceConnectionListener> btConnectionListener;
    private ArrayList<BTConnectivityListener> btConnectivityListener;
    private ArrayList<BTScannerActionChangeListener> btScannerActionListener;
    private BluetoothAdapter btAdapter;
    private BluetoothService btService;
    /**
     * Device named by the latest CONNECTING or CONNECTED state message; cleared on any disconnect
     * or failed connect.
     */
    private BTDeviceInfo operatingDevice;
    /**
     * Target of auto-connect; only setLastKnownDevice assigns it, and it never accepts null or an
     * invalid device.
     */
    private BTDeviceInfo lastKnownDevice;
    private Context context;
    /**
     * Pending reconnect timer. There is at most one, because each new schedule cancels the old one
     * first.
     */
    private Timer timer;

    private boolean isAutoConnecting = false;
    private boolean isAutoConnectionEnabled = false;
    /**
     * Set true by startService and disconnect and false by tryStop; requestAutoConnect makes no
     * attempt while it is false.
     */
    private boolean isServiceRunning = false;
    private boolean pauseAutoConnection = false;
    /**
     * Token of the last pauseAutoConnect caller, compared in resumeAutoConnect.
     */
    private Object pauseReqObject = null;

    /**
     * Yields false when reading the adapter address throws a NullPointerException.
     */
    public boolean isBluetoothAvailable() {
        boolean isBluetoothAvailable = false;
        try {
            final String address = btAdapter.getAddress();
            if (btAdapter != null && !address.equals(null))
                isBluetoothAvailable = true;
        } catch (NullPointerException e) {
            isBluetoothAvailable = false;
        }
        return isBluetoothAvailable;
    }
    public boolean isBluetoothEnabled() {
        return btAdapter.isEnabled();
    }
    public boolean isServiceAvailable() {
        return btService != null;
    }
    public boolean isAutoConnectionEnabled() {
        return isAutoConnectionEnabled;
    }
    public boolean isAutoConnecting() {
        return isAutoConnecting;
    }
    private void setAutoConnecting(boolean isAutoConnecting) {
        this.isAutoConnecting = isAutoConnecting;
    }

    /**
     * Only clears the flag. A pending timer still fires, but requestAutoConnect then skips the
     * connect unless the state is CONNECTING, in which case it reschedules.
     */
    public void disableAutoConnect() {
        isAutoConnectionEnabled = false;
    }
    /**
     * If setLastKnownDevice rejects the device, the previous lastKnownDevice is kept and
     * auto-connect is still enabled.
     */
    public void enableAutoConnect(BTDeviceInfo lastKnownDevice) {
        setLastKnownDevice(lastKnownDevice);
        enableAutoConnect();
    }
    /**
     * Does nothing if already enabled or while paused, so a paused manager stays off until
     * resumeAutoConnect clears the pause first.
     */
    public void enableAutoConnect() {
        if (!isAutoConnectionEnabled && !pauseAutoConnection) {
            isAutoConnectionEnabled = true;
            requestAutoConnect();
        }
    }

    /**
     * The token is stored on every call, even when false is returned. The last caller's token is
     * therefore the one resume must match; a token of null lets any caller resume.
     */
    public boolean pauseAutoConnect(Object req) {
        pauseReqObject = req;
        if (isAutoConnectionEnabled) {
            pauseAutoConnection = true;
            disableAutoConnect();
            return true;
        } else {
            return false;
        }
    }
    /**
     * The pause flag is cleared before enableAutoConnect because enableAutoConnect refuses while
     * it is set.
     */
    public boolean resumeAutoConnect(Object req) {
       if (pauseAutoConnection && (pauseReqObject == null || pauseReqObject.equals(req))) {
           pauseAutoConnection = false;
           enableAutoConnect();
           return true;
       } else
           return false;
    }

    public boolean setLastKnownDevice(BTDeviceInfo lastKnownDevice) {
        if (lastKnownDevice == null || lastKnownDevice.invalid()) {
            return false;
        } else {
            this.lastKnownDevice = lastKnownDevice;
            return true;
        }
    }

    public  boolean startDiscovery() {
        return btAdapter.startDiscovery();
    }
    public boolean isDiscovery() {
        return btAdapter.isDiscovering();
    }
    public boolean cancelDiscovery() {
        return btAdapter.cancelDiscovery();
    }
    /**
     * The service gets mHandler, so its state, read and toast messages come back through
     * handleMessage; each call replaces btService.
     */
    public void setupService() {
        btService = new BluetoothService(context, mHandler);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return btAdapter;
    }
    /**
     * STATE_NULL stands for "no service created", so callers can tell that apart from any state
     * the service itself reports.
     */
    public BluetoothState.ConnectionState getServiceState() {
        if (btService != null)
            return btService.getState();
        else
            return BluetoothState.ConnectionState.STATE_NULL;
    }

    /**
     * Starts only from STATE_NONE; in any other state, or with no service, nothing changes,
     * including isServiceRunning.
     */
    public void startService(BluetoothState.BluetoothDeviceType target) {
        if (btService != null) {
            if (btService.getState() == BluetoothState.ConnectionState.STATE_NONE) {
                isServiceRunning = true;
                btService.start(target);
            }
        }
    }

    public void stopService() {
        tryStop();
        // Try stopping once more after a short delay
        final Timer stopTimer = new Timer();
        // The task cancels its own Timer so the timer thread ends after this single run 500 ms
        // later; the second tryStop runs on that thread.
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopTimer.cancel();
                tryStop();
            }
        },500);

    }

    private void tryStop() {
        if (btService != null) {
            isServiceRunning = false;
            btService.stop();
            // Every listener list is emptied here, so after stopService or setDeviceTarget every
            // listener has to register again.
            removeListeners();
        }
    }

    private synchronized void removeListeners() {
        btConnectionListener.clear();
        btConnectivityListener.clear();
        btConnectionStateListener.clear();
        btScannerActionListener.clear();
    }

    public void setDeviceTarget(BluetoothState.BluetoothDeviceType deviceTarget) {
        tryStop();
        // Restarts only if tryStop left the service in STATE_NONE, because startService checks
        // that state.
        startService(deviceTarget);
    }

    private synchronized void stateChangeOperation(Message msg) {
        // msg.arg1 is used as the ordinal of ConnectionState. States without a case here cause no
        // action beyond the state listeners already told in handleMessage.
        switch (BluetoothState.ConnectionState.values()[msg.arg1]) {
            case STATE_CONNECTING:
                // Name and address come from the message bundle keys "device_name" and
                // "device_address".
                operatingDevice = new BTDeviceInfo(msg.getData().getString("device_name"),
                        msg.getData().getString("device_address"));
                informBluetoothConnecting(operatingDevice.getDeviceName(), operatingDevice.getDeviceAddress());
                break;
            case STATE_CONNECTED:
                operatingDevice = new BTDeviceInfo(msg.getData().getString("device_name"),
                        msg.getData().getString("device_address"));
                informBluetoothConnected(operatingDevice.getDeviceName(), operatingDevice.getDeviceAddress());
                // A completed connection ends the auto-connect attempt flagged in
                // requestAutoConnect.
                setAutoConnecting(false);
                break;
            case STATE_MANUAL_DISCONNECTED:
                // The disconnect and failure cases read operatingDevice's name before clearing it,
                // so they rely on an earlier CONNECTING or CONNECTED message having set it.
                informBluetoothDisconnected(operatingDevice.getDeviceName(), context.getString(R.string.disconnected));
                operatingDevice = null;
                break;
            case STATE_CONNECTING_FAILED_MANUAL:
                informBluetoothConnectionFailed(operatingDevice.getDeviceName(), context.getString(R.string.failed_to_connect));
                operatingDevice = null;
                break;
            case STATE_AUTO_DISCONNECTED:
                informBluetoothDisconnected(operatingDevice.getDeviceName(), context.getString(R.string.disconnected));
                operatingDevice = null;
                // Only the AUTO variants retry, 3000 ms later. The manual variants leave
                // auto-connect idle until it is requested again.
                requestAutoConnectAfterDelay();
                break;
            case STATE_CONNECTING_FAILED_AUTO:
                informBluetoothConnectionFailed(operatingDevice.getDeviceName(), context.getString(R.string.failed_to_connect));
                operatingDevice = null;
                requestAutoConnectAfterDelay();
                break;
        }
    }

    public void connect(Intent data) {
        // Reads the address from the EXTRA_DEVICE_ADDRESS extra; the boolean result of the connect
        // is dropped.
        String address = data.getExtras().getString(BluetoothState.EXTRA_DEVICE_ADDRESS);
        connect(address);
    }

    public boolean connect(String address) {
        return connectDecision(address);
    }

    private boolean connectDecision(String address) {
        Log.i("ash_bt", "New Connect Request from address => " + address);
        // A pending timed auto-connect is cancelled so it cannot start a second connect during
        // this explicit one.
        removeAutoConnectAfterDelay();
        return connectDevice(address);
    }

    private boolean connectDevice(String address) {
        // Returns false while a connect is in progress or when already connected to this same
        // address. Being connected to a different address does not block the call.
        if (getServiceState() != BluetoothState.ConnectionState.STATE_CONNECTING) {
            if (!isConnected(address)) {
                BluetoothDevice device = btAdapter.getRemoteDevice(address);
                btService.connect(device);
                return true;
            }
        }
        return false;
    }

    private boolean isConnected(String address) {
        try {
            // With operatingDevice null the NullPointerException is caught and the result is
            // false.
            if (getServiceState() == BluetoothState.ConnectionState.STATE_CONNECTED &&
                    operatingDevice.getDeviceAddress().equals(address))
                return true;
            else
                return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike tryStop, listeners are kept. Auto-connect is switched off, and if the stop leaves
     * STATE_NONE the service is started again with no target argument, ready for the next connect.
     */
    public void disconnect() {
        if (btService != null) {
            isServiceRunning = false;
            isAutoConnectionEnabled = false;
            btService.stop();
            if (btService.getState() == BluetoothState.ConnectionState.STATE_NONE) {
                isServiceRunning = true;
                btService.start();
            }
        }
    }

    public boolean registerBluetoothStateListener(BTServiceConnectionStateListener listener) {
        // Returns false for null or for a listener already registered, so no listener is ever
        // called twice per event.
        if ((listener != null) && (!btConnectionStateListener.contains(listener))) {
            btConnectionStateListener.add(listener);
            return true;
        } else
            return false;
    }
    public boolean removeBluetoothStateListener(BTServiceConnectionStateListener listener) {
        return btConnectionStateListener.remove(listener);
    }
    /**
     * Passes the raw arg1 int on before stateChangeOperation runs, so these listeners hear of the
     * change first.
     */
    private synchronized void informBluetoothStateListeners(int state) {
        for (BTServiceConnectionStateListener listener : btConnectionStateListener)
            listener.onServiceStateChanged(state);
    }

    public void registerBluetoothConnectionListener(BTServiceConnectionListener listener) {
        if ((listener != null) && (!btConnectionListener.contains(listener))) {
            btConnectionListener.add(listener);
        }
    }

    public boolean removeBluetoothConnectionListener(BTServiceConnectionListener listener) {
        return btConnectionListener.remove(listener);
    }
    private synchronized void informBluetoothConnecting(String deviceName, String address) {
        for (BTServiceConnectionListener listener : btConnectionListener)
            listener.onDeviceConnecting(deviceName, address);
    }
    private synchronized void informBluetoothConnected(String deviceName, String address) {
        for (BTServiceConnectionListener listener : btConnectionListener)
            listener.onDeviceConnected(deviceName, address);
    }
    private synchronized void informBluetoothDisconnected(String deviceName, String message) {
        for (BTServiceConnectionListener listener : btConnectionListener)
            listener.onDeviceDisconnected(deviceName, message);
    }
    private synchronized void informBluetoothConnectionFailed(String deviceName, String message) {
        for (BTServiceConnectionListener listener : btConnectionListener)
            listener.onDeviceConnectionFailed(deviceName, message);
    }
    private synchronized void informDataReceivedListeners(byte[] data, String message) {
        for (BTServiceConnectionListener listener : btConnectionListener)
            listener.onDataReceived(data, message);
    }

    public void registerBluetoothConnectivityListener(BTConnectivityListener listener, boolean alsoInformCurrentState) {
        if ((listener != null) && (!btConnectivityListener.contains(listener))) {
            btConnectivityListener.add(listener);
            // The immediate report goes only to the newly added listener; a duplicate registration
            // is ignored and gets no callback.
            if (alsoInformCurrentState) {
                 if (isBluetoothEnabled())
                     listener.onBluetoothTurnedOn();
                 else
                     listener.onBluetoothTurnedOff(context.getString(R.string.bluetooth_off));
            }
        }
    }
    public boolean removeBluetoothConnectivityListener(BTConnectivityListener listener) {
        return btConnectivityListener.remove(listener);
    }
    /**
     * Off pauses auto-connect with this object as the token; on resumes with the same token.
     * Auto-connect comes back only if it was enabled when Bluetooth went off and no other caller
     * paused it since.
     */
    public synchronized void informBluetoothConnectivityChanged() {
        if (isBluetoothEnabled()) {
            informBluetoothTurnedOn();
            resumeAutoConnect(this);
        } else {
            informBluetoothTurnedOff();
            pauseAutoConnect(this);
        }
    }
    private synchronized void informBluetoothTurnedOff() {
        final String message = context.getString(R.string.bluetooth_off);
        for (BTConnectivityListener listener : btConnectivityListener)
            listener.onBluetoothTurnedOff(message);
    }
    private synchronized void informBluetoothTurnedOn() {
        for (BTConnectivityListener listener : btConnectivityListener)
            listener.onBluetoothTurnedOn();
    }

    public void registerScannerActionChangedListener(BTScannerActionChangeListener listener) {
        if ((listener != null) && (!btScannerActionListener.contains(listener))) {
            btScannerActionListener.add(listener);
        }
    }
    public boolean removeScannerActionChangedListener(BTScannerActionChangeListener listener) {
        return btScannerActionListener.remove(listener);
    }
    private synchronized void informScannerActionChangedListeners(AScannerAction newAction, AScannerAction oldAction) {
        for (BTScannerActionChangeListener listener : btScannerActionListener)
            listener.onActionChanged(newAction, oldAction);
    }

    public void enable() {
        btAdapter.enable();
    }

    /**
     * Nothing is written unless connected, and nothing reports the drop. With CRLF the bytes 13
     * then 10 are appended, e.g. {65} becomes {65, 13, 10}.
     */
    public void send(byte[] data, boolean CRLF) {
        if(btService.getState() == BluetoothState.ConnectionState.STATE_CONNECTED) {
            if(CRLF) {
                byte[] data_crlf = new byte[data.length+2];
                for(int i=0; i<data.length; i++) {
                    data_crlf[i] = data[i];
                }
                data_crlf[data_crlf.length - 2] = 13;
                data_crlf[data_crlf.length - 1] = 10;
                btService.write(data_crlf);
            } else {
                btService.write(data);
            }
        }
    }

    /**
     * As with the byte version, nothing is sent unless connected. With CRLF, "hi" is sent as
     * "hi\r\n", encoded with the platform default charset.
     */
    public void send(String message, boolean CRLF) {
        if (btService.getState() == BluetoothState.ConnectionState.STATE_CONNECTED) {
            if (CRLF) {
                message += "\r\n";
            }
            btService.write(message.getBytes());
        }
    }

    public BTDeviceInfo getOperatingDevice() {
        return operatingDevice;
    }

    /**
     * When the adapter is disabled this returns true without checking, so requestAutoConnect still
     * tries lastKnownDevice. When enabled, the address must exactly equal a bonded device's
     * address string.
     */
    public boolean pairedDevicesContains(String address) {
        boolean isContains = true;
        if (btAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(address)) {
                    return true;
                }
            }
            return false;
        }
        return isContains;
    }

    /**
     * msg.what is used as the ordinal of MessageState. Handler() binds to the Looper of the thread
     * that builds the manager, so these callbacks run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (BluetoothState.MessageState.values()[msg.what]) {
                case MESSAGE_STATE_CHANGE:
                    informBluetoothStateListeners(msg.arg1);
                    stateChangeOperation(msg);
                    break;
                case MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    String readMessage = new String(readBuf);
                    // Empty reads are dropped; listeners get both the raw bytes and their text in
                    // the platform default charset.
                    if (readBuf != null && readBuf.length > 0) {
                        informDataReceivedListeners(readBuf, readMessage);
                    }
                    break;
                case MESSAGE_TOAST:
                    Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * True whenever operatingDevice matches the address, which covers both a connect in progress
     * and an established connection.
     */
    public boolean isDeviceInProcess(String address) {
        boolean match = false;
        try {
            if (operatingDevice != null)
                match = operatingDevice.getDeviceAddress().equals(address);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At isDeviceInProcess(...) of BTServiceManager");
        }
        return match;
    }

    private void removeAutoConnectAfterDelay() {
        if (timer != null) {
            timer.cancel();
            // The field is nulled because a cancelled Timer cannot be scheduled again; the next
            // request then creates a new one.
            timer.purge();
            timer = null;
        }
    }
    private void requestAutoConnectAfterDelay() {
        requestAutoConnectAfterDelay(3000);
    }
    /**
     * Cancelling first keeps at most one timer pending; requestAutoConnect then runs on that
     * timer's own thread after delay ms.
     */
    private void requestAutoConnectAfterDelay(long delay) {
        removeAutoConnectAfterDelay();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestAutoConnect();
            }
        }, delay);
    }

    /**
     * When connected there is no attempt and the result is false. While CONNECTING, the check is
     * rescheduled 3000 ms later. Otherwise an attempt needs the service running and auto-connect
     * enabled. For example, after an auto disconnect and an idle state 3000 ms later, a paired
     * lastKnownDevice gets a connectDevice call and the result is true.
     */
    private boolean requestAutoConnect() {
        boolean requestResult = false;
        if (getServiceState() != BluetoothState.ConnectionState.STATE_CONNECTED) {
            if (getServiceState() == BluetoothState.ConnectionState.STATE_CONNECTING) {
                requestAutoConnectAfterDelay();
            } else {
                if (isServiceRunning && isAutoConnectionEnabled) {
                    String address = null, deviceName = null;
                    if (lastKnownDevice != null && pairedDevicesContains(lastKnownDevice.getDeviceAddress())) {
                        deviceName = lastKnownDevice.getDeviceName();
                        address = lastKnownDevice.getDeviceAddress();
                    }

                    if (address != null) {
                        Log.d("ash_bt", "Auto Connect Reconnecting with " + deviceName);
                        requestResult = true;
                        // The result of connectDevice is ignored; requestResult records only that
                        // an attempt was made, and isAutoConnecting mirrors it.
                        connectDevice(address);
                    }  else {
                        // With no usable device, auto-connect is switched off so timed retries
                        // stop. enableAutoConnect with a valid device starts it again.
                        disableAutoConnect();
                    }
                }
            }
        }
        setAutoConnecting(requestResult);
        return requestResult;
    }

}
