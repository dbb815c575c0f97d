package com.valnoro.common.scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ScannerDevice {
	private final String mDeviceIdentifier;
	private final List<IScannerDeviceListener> listeners = new ArrayList<>();
	private boolean mConnected;

	protected ScannerDevice(String deviceIdentifier) {

			// An empty identifier is rejected with the same NullPointerException as null.
			if ((deviceIdentifier == null) || (deviceIdentifier.isEmpty())) {
			throw new NullPointerException("Device identifier must be non-null and non-empty");
		}
		mDeviceIdentifier = deviceIdentifier;
	}
	// region Abstract main methods to manage the scanner device.

	/**
	 * Return the action registered in the scanner device.
	 *
	 * @return String with the action name.
	 */
	public abstract String getAction();

	/**
	 * Return the receiver designed to receive scan results from the scanner device.
	 *
	 * @return BroadcastReceiver instance.
	 */
	public abstract BroadcastReceiver getReceiver();

	/**
	 * Show the manufacturer specific scanner settings.
	 *
	 * @param activity An Activity instance used to show the scanner settings.
	 */
	public abstract void showScannerSettings(Activity activity) throws ActivityNotFoundException;

	/**
	 * Refresh the scanner configuration.
	 */
	public void refreshConfig(Context context) {
		// To be overridden in specific device.
	}

	/**
	 * Call when this object is not needed.
	 */
	public abstract void release(Context context);

	/**
	 * Returns false for a listener already registered. A null listener skips the duplicate check.
	 */
	public synchronized boolean registerListener(IScannerDeviceListener listener) {
		if (listener != null) {
			if (listeners.contains(listener)) {
				return false;
			}
		}

		return listeners.add(listener);
	}

	public synchronized boolean unregisterListener(IScannerDeviceListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Each scan gets its own thread, so listeners run off the caller's thread and the order across
	 * scans is not fixed.
	 */
	protected void notifyScanReceivedInThread(final String code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				notifyScanReceived(code);
			}
		}).start();
	}

	public boolean isConnected() {
		return mConnected;
	}

	public String getDeviceIdentifier() {
		return mDeviceIdentifier;
	}

	protected synchronized void setConnected(boolean connected) {
		// Listeners are notified only on a real change; setting the same state twice does nothing.
		if (mConnected == connected) {
			return;
		}

		mConnected = connected;

		if (mConnected) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onConnected(mDeviceIdentifier);
			}
		} else {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onDisconnected(mDeviceIdentifier);
			}
		}
	}

	/**
	 * Synchronized with setConnected, so scan and connection callbacks do not interleave.
	 */
	private synchronized void notifyScanReceived(String code) {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onScanReceived(code);
		}
	}

	public interface IScannerDeviceListener {
		void onScanReceived(String code);

		void onConnected(String deviceIdentifier);

		void onDisconnected(String deviceIdentifier);
	}
}
