/*
 * Holds the latest wallet and a set of listeners in one shared instance. requestWalletUpdate
 * builds a SyncWalletEvent and hands it to the WALLET engine of TSEventEngineManager, but only
 * while at least one listener is registered. That event's onSuccess later calls
 * handleWalletUpdate, which stores the wallet and then notifies each listener. Listener and wallet
 * access is synchronized on the instance, and reset clears both.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;

import java.util.HashSet;
import java.util.Set;

public class SyncWalletManager
{
    /**
     * A HashSet, so registering the same listener twice keeps one entry and notifies it once.
     */
    private final Set<SyncWalletManagerListener> mListeners = new HashSet<>();
    private AWallet mWallet;

    private static final SyncWalletManager ourInstance = new SyncWalletManager();
    public static SyncWalletManager getInstance() {
        return ourInstance;
    }

    /**
     * Returns a failed TryGetObject holding a NullPointerException until the first wallet arrives,
     * and again after reset.
     */
    public synchronized TryGetObject <AWallet> tryGetWallet()
    {
        if (mWallet == null)
        {
            return new TryGetObject<>(new NullPointerException("Wallet has not been initialised"));
        }
        else
        {
            return new TryGetObject<>(mWallet);
        }
    }

    private synchronized void setWallet(AWallet wallet)
    {
        this.mWallet = wallet;
    }

    public synchronized void unregisterWalletUpdates(SyncWalletManagerListener listener)
    {
        mListeners.remove(listener);
    }

    public synchronized void registerWalletUpdates(SyncWalletManagerListener listener)
    {
        if (listener == null)
        {
            throw new NullPointerException("List must be non-null to get registered");
        }

        mListeners.add(listener);
    }

    private synchronized void notifyWalletUpdate(AWallet wallet)
    {
        for (SyncWalletManagerListener listener: mListeners)
        {
            listener.onWalletUpdated(wallet);
        }
    }

    public synchronized void requestWalletUpdate(ApplicationContext appContext)
    {
        if (appContext == null)
        {
            throw new NullPointerException("Application Context must be non-null");
        }

        // only fetch the wallet when someone is listening
        if (!mListeners.isEmpty())
        {
            // Delegates to the overload below while still holding this lock; this works because
            // Java monitors are reentrant.
            requestWalletUpdate(new SyncWalletEvent(appContext));
        }
    }

    public synchronized void requestWalletUpdate(SyncWalletEvent walletEvent)
    {
        if (walletEvent == null)
        {
            throw new NullPointerException("Event must be non-null to get executed");
        }

        TSEventEngineManager.getInstance().requestEvent(TSEventEngineManager.EngineType.WALLET, walletEvent);
    }

    /**
     * Not synchronized itself, but setWallet and then notifyWalletUpdate each take the lock in
     * turn, so tryGetWallet already returns the new wallet by the time listeners are called.
     */
    public void handleWalletUpdate(AWallet wallet)
    {
        if (wallet == null)
        {
            throw new NullPointerException("Wallet info must be non-null");
        }

        setWallet(wallet);

        notifyWalletUpdate(wallet);
    }

    public synchronized void reset()
    {
        // After a reset, listeners must register again before requestWalletUpdate with a context
        // will fetch anything.
        mListeners.clear();
        mWallet = null;
    }

    public interface SyncWalletManagerListener
    {
        void onWalletUpdated(AWallet wallet);
    }
}
