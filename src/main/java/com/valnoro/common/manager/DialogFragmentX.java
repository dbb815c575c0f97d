package com.valnoro.common.manager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.net.NetConnectivityManager;

/**
 * DialogFragment base: routes the back key to onBackButtonPressed(), hosts child fragments, shows
 * the network banner and listens to network changes while resumed.
 */
public class DialogFragmentX extends DialogFragment implements NetConnectivityManager.NetConnectivityListener {
    private DialogInterface.OnDismissListener mDismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                // Both key events are consumed; the hook runs once, on release.
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) onBackButtonPressed();
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        NetConnectivityManager.getInstance().registerNetConnectionListener(requireContext(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetConnectivityManager.getInstance().removeNetConnectionListener(this);
    }

    /**
     * Called on the dialog's back key. By default a child is popped first; a cancelable dialog is
     * dismissed when none is left.
     */
    public void onBackButtonPressed() {
        if (!popChild() && isCancelable()) selfDismiss();
    }

    public void selfDismiss() {
        if (isStateSaved()) dismissAllowingStateLoss();
        else dismiss();
    }

    /**
     * Also works when set after show(), since it is read at dismissal.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) mDismissListener.onDismiss(dialog);
    }

    public int requestAddChildFragment(int containerId, Fragment fragment) {
        return getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commit();
    }

    public int requestReplaceChildFragment(int containerId, Fragment fragment) {
        return getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * @return false when the child back stack was empty.
     */
    public boolean popChild() {
        return getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * The application context with the configured locale; usable after the dialog is gone.
     */
    public ApplicationContext getApplicationContext() {
        return ApplicationContext.createInstance(ApplicationManager.getInstacne());
    }

    /**
     * Shows the offline banner when not connected. Safe from any thread.
     */
    public void showHideNetworkStatus(final boolean isConnected) {
        final View root = getView();
        if (root == null) return;
        root.post(new Runnable() {
            @Override
            public void run() {
                View banner = root.findViewById(R.id.network_info);
                if (banner != null) banner.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        showHideNetworkStatus(true);
    }

    @Override
    public void onNetDisconnected(boolean isInitialCall) {
        showHideNetworkStatus(false);
    }
}
