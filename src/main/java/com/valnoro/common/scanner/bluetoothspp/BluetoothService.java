package com.valnoro.common.scanner.bluetoothspp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnoro.common.scanner.bluetoothspp.BluetoothState.BluetoothDeviceType;
import com.valnoro.common.scanner.bluetoothspp.BluetoothState.ConnectionState;
import com.valnoro.common.scanner.bluetoothspp.BluetoothState.MessageState;
import com.valnoro.common.utility.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM serial-port client for a Bluetooth scanner. It connects to one device at a time, reads
 * the scanned codes line by line and reports to the Handler: state changes as MESSAGE_STATE_CHANGE
 * (arg1 the ConnectionState ordinal, data "device_name" and "device_address") and every line as
 * MESSAGE_READ (obj the bytes, without the line end).
 */
@SuppressLint("MissingPermission")
public class BluetoothService {
    private static final String TAG = "ash_bt_service";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler handler;
    private final BluetoothAdapter adapter;
    private BluetoothDeviceType deviceType = BluetoothDeviceType.OTHER;
    private ConnectionState state = ConnectionState.STATE_NONE;
    private BluetoothDevice device;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public BluetoothService(Context context, Handler handler) {
        this.handler = handler;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    /**
     * Makes the service ready for connect() with the last device type, dropping any connection.
     */
    public synchronized void start() {
        start(deviceType);
    }

    public synchronized void start(BluetoothDeviceType deviceType) {
        this.deviceType = deviceType;
        cancelThreads();
        state = ConnectionState.STATE_NONE;
    }

    /**
     * Ends the connection or the attempt in progress; this counts as a manual disconnect.
     */
    public synchronized void stop() {
        if (state == ConnectionState.STATE_CONNECTED) report(ConnectionState.STATE_MANUAL_DISCONNECTED);
        else if (state == ConnectionState.STATE_CONNECTING) report(ConnectionState.STATE_CONNECTING_FAILED_MANUAL);
        cancelThreads();
        state = ConnectionState.STATE_NONE;
    }

    /**
     * Drops any current connection and connects to the device on a worker thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        this.device = device;
        setState(ConnectionState.STATE_CONNECTING);
        connectThread = new ConnectThread(device);
        connectThread.start();
    }

    /**
     * Sends the bytes when connected; otherwise they are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != ConnectionState.STATE_CONNECTED) return;
            thread = connectedThread;
        }
        thread.write(out);
    }

    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private void setState(ConnectionState newState) {
        state = newState;
        report(newState);
    }

    private void report(ConnectionState reported) {
        Message msg = handler.obtainMessage(MessageState.MESSAGE_STATE_CHANGE.ordinal(), reported.ordinal(), -1);
        if (device != null) {
            Bundle data = new Bundle();
            data.putString("device_name", device.getName());
            data.putString("device_address", device.getAddress());
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket socket) {
        // A connect that was cancelled meanwhile must not take over.
        if (connectThread != from) {
            closeQuietly(socket);
            return;
        }
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        setState(ConnectionState.STATE_CONNECTED);
    }

    private synchronized void ended(Thread from, ConnectionState reported) {
        if (from != connectThread && from != connectedThread) return;
        connectThread = null;
        connectedThread = null;
        report(reported);
        state = ConnectionState.STATE_NONE;
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage() + " At closeQuietly(...) of BluetoothService");
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice target;
        private volatile BluetoothSocket socket;

        ConnectThread(BluetoothDevice target) {
            super("BTConnect");
            this.target = target;
        }

        @Override
        public void run() {
            try {
                if (adapter != null) adapter.cancelDiscovery();
                socket = target.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                connected(this, socket);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, e.getMessage() + " At ConnectThread of BluetoothService");
                closeQuietly(socket);
                ended(this, ConnectionState.STATE_CONNECTING_FAILED_AUTO);
            }
        }

        void cancel() {
            closeQuietly(socket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream input;
        private OutputStream output;

        ConnectedThread(BluetoothSocket socket) {
            super("BTConnected");
            this.socket = socket;
            try {
                input = socket.getInputStream();
                output = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage() + " At ConnectedThread of BluetoothService");
            }
        }

        @Override
        public void run() {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                int b;
                while ((b = input.read()) != -1) {
                    // A scanner ends each code with CR, LF or both.
                    if (b == '\r' || b == '\n') {
                        if (line.size() > 0) {
                            handler.obtainMessage(MessageState.MESSAGE_READ.ordinal(), line.size(), -1, line.toByteArray()).sendToTarget();
                            line.reset();
                        }
                    } else {
                        line.write(b);
                    }
                }
                Log.i(TAG, "Connection closed by the device");
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, e.getMessage() + " At ConnectedThread of BluetoothService");
            }
            closeQuietly(socket);
            ended(this, ConnectionState.STATE_AUTO_DISCONNECTED);
        }

        void write(byte[] buffer) {
            try {
                output.write(buffer);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, e.getMessage() + " At write(...) of BluetoothService");
            }
        }

        void cancel() {
            closeQuietly(socket);
        }
    }
}
