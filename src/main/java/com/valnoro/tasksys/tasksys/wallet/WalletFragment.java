/*
 * Builds the wallet screen: a toolbar whose navigation icon asks the home activity to open its
 * drawer, and a tab-linked pager of pages from WalletAdapter. Swiping is turned off, so the tabs
 * are the only way to change pages.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.customwidget.ViewPagerX;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

public class WalletFragment extends TSFragmentX {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View walletLayoutView = inflater.inflate(R.layout.fragment_wallet, container, false);

        Toolbar toolbar = walletLayoutView.findViewById(R.id.toolbar);
        ViewPagerX walletPager = walletLayoutView.findViewById(R.id.wallet_pager);
        TabLayout walletTabs = walletLayoutView.findViewById(R.id.wallet_tabs);

        toolbar.setTitle(R.string.wallet);
        toolbar.setNavigationIcon(R.drawable.nav_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is requested only when the host is TSHomeActivity; in any other host
                // the click does nothing.
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestShowDrawer();
                }
            }
        });

        // The child fragment manager ties the pager's pages to this fragment rather than to the
        // activity.
        walletPager.setAdapter(new WalletAdapter(inflater.getContext(), getChildFragmentManager()));
        walletTabs.setupWithViewPager(walletPager);

        walletPager.setSwipeable(false);

        return walletLayoutView;
    }
}
