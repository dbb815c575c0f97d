package com.valnoro.common.manager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.R;
import com.valnoro.common.manager.net.NetConnectivityManager;

import java.util.List;

/**
 * Fragment base of the main screens: child fragments on a back stack, back handling, and the
 * network banner (the included ts_view_net_conn layout) driven by NetConnectivityManager while
 * resumed.
 */
public class TSFragmentX extends Fragment implements NetConnectivityManager.NetConnectivityListener {

    @Override
    public void onResume() {
        super.onResume();
        // Calls back at once with the current state (flag true), then on every change.
        NetConnectivityManager.getInstance().registerNetConnectionListener(requireContext(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetConnectivityManager.getInstance().removeNetConnectionListener(this);
    }

    /**
     * The newest child on the back stack handles the press first; otherwise the child back stack
     * is popped, or this fragment pops itself from its parent's back stack.
     *
     * @return true when the press was handled here.
     */
    public boolean onBackButtonPressed(boolean isUserAction) {
        if (!isAdded()) return false;

        FragmentManager children = getChildFragmentManager();
        if (children.getBackStackEntryCount() > 0) {
            List<Fragment> fragments = children.getFragments();
            Fragment top = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
            if (top instanceof TSFragmentX && top.isAdded()) {
                return ((TSFragmentX) top).onBackButtonPressed(isUserAction);
            }
            children.popBackStack();
            return true;
        }

        FragmentManager parent = getParentFragmentManager();
        if (getParentFragment() != null && parent.getBackStackEntryCount() > 0) {
            parent.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Adds the fragment to the child back stack.
     *
     * @return the back stack id of the transaction.
     */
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
