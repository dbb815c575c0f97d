package com.valnoro.common.manager.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valnoro.common.utility.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners interested in network changes. NetConnectivityReciever is registered at run
 * time with the first listener, since a manifest receiver gets no CONNECTIVITY_ACTION on API 24+.
 */
public class NetConnectivityManager {

    /**
     * The flag is true for the call made at registration and false for a later change.
     */
    public interface NetConnectivityListener {
        void onNetConnected(boolean isInitialCall);

        void onNetDisconnected(boolean isInitialCall);
    }

    private static NetConnectivityManager instance;

    private final List<NetConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private boolean receiverRegistered;

    public static synchronized NetConnectivityManager getInstance() {
        if (instance == null) instance = new NetConnectivityManager();
        return instance;
    }

    /**
     * Adds the listener once and calls it back at once with the current state.
     */
    public void registerNetConnectionListener(Context context, NetConnectivityListener listener) {
        registerReceiver(context);
        if (!listeners.contains(listener)) listeners.add(listener);

        if (Utils.isNetworkConnected(context, false)) listener.onNetConnected(true);
        else listener.onNetDisconnected(true);
    }

    public void removeNetConnectionListener(NetConnectivityListener listener) {
        listeners.remove(listener);
    }

    public void informNetworkConnectivityChanged(boolean connected) {
        for (NetConnectivityListener listener : listeners) {
            if (connected) listener.onNetConnected(false);
            else listener.onNetDisconnected(false);
        }
    }

    private synchronized void registerReceiver(Context context) {
        if (receiverRegistered) return;
        context.getApplicationContext().registerReceiver(new NetConnectivityReciever(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
    }
}
