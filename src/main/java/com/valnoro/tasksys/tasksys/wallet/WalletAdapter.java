/*
 * Supplies a two-page wallet pager with a balance page and a history page. mItems fixes the page
 * order, and getItem and getPageTitle both map a position to a page key and then to a fragment or
 * a title. Reordering mItems therefore reorders the fragments and their titles together.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnoro.tasksys.R;

import java.util.Arrays;
import java.util.List;

public class WalletAdapter extends FragmentStatePagerAdapter {
    /**
     * These values only tell the pages apart inside mItems.
     */
    private final int COLLECT_PAGE = 101;
    private final int DEPOSIT_PAGE = 102;

    private final Context mContext;

    private final List<Integer> mItems = Arrays.asList(COLLECT_PAGE, DEPOSIT_PAGE);

    WalletAdapter(Context context, @NonNull FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives COLLECT_PAGE and a new WalletCollectFragment; position 1 gives
        // DEPOSIT_PAGE and a new WalletTransactionsFragment.
        final int idx = mItems.get(position);
        switch (idx) {
            case COLLECT_PAGE:
                return new WalletCollectFragment();

            case DEPOSIT_PAGE:
                return new WalletTransactionsFragment();

            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        final int idx = mItems.get(position);
        switch (idx) {
            case COLLECT_PAGE:
                return mContext.getString(R.string.balance);

            case DEPOSIT_PAGE:
                return mContext.getString(R.string.history);

            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
