/*
 * Wraps binding to a remote scanner service. bind stores a listener and starts binding, and the
 * connection callbacks set the bound flag and cached interface before notifying that listener.
 * unbind clears both.
 */
package com.valnoro.common.scanner.device.idata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.aidl.ScannerAPI;

class IDataServiceManager {
    private ScannerAPI deviceService = null;
    private boolean bind = false;
    /**
     * bind sets this before calling bindService, so the connection callbacks find it set.
     */
    private BinderListener listener = null;

    interface BinderListener {
        void onError();
        void onServiceConnected();
        void onServiceDisconnected();
    }

    private ServiceConnection deviceServiceConnection = new ServiceConnection() {
        private void errorHandler() {
            bind = false;
            deviceService = null;
            listener.onError();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder that yields no interface counts as a failure: state is cleared and onError
            // is reported instead of onServiceConnected.
            deviceService = ScannerAPI.Stub.asInterface(service);
            if (deviceService == null) {
                errorHandler();
                return;
            }

            bind = true;
            listener.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bind = false;
            deviceService = null;
            listener.onServiceDisconnected();
        }
    };

    void bind(Context context, Intent intent, BinderListener listener) {
        this.listener = listener;
        // A false return means no connection will follow, so the error is reported at once.
        if (!context.bindService(intent, deviceServiceConnection, Context.BIND_AUTO_CREATE)) {
            listener.onError();
        }
    }

    void unbind(Context context) {
        // Skips unbindService when not bound, for example after a disconnect or a second unbind
        // call.
        if (isBind()) {
            context.unbindService(deviceServiceConnection);
            bind = false;
            deviceService = null;
        }
    }

    boolean isBind() {
        return bind;
    }

    ScannerAPI getScan() {
        return deviceService;
    }
}
