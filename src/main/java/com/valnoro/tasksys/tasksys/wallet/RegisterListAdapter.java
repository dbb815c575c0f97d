/*
 * Supplies a two-page pager: a bank-account page and a cash-register page, each a
 * RegisterListSubFragment filled from the selection step. mItems fixes the page order and count.
 * getPageTitle and getItem both map a position through it, so titles and contents stay aligned.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnoro.common.model.tasksys.wallet.wizard.RegisterSelectionStep;
import com.valnoro.tasksys.R;

import java.util.Arrays;
import java.util.List;

public class RegisterListAdapter extends FragmentStatePagerAdapter {

    private final int VIRTUAL_LIST_PAGE = 201;
    private final int PHYSICAL_LIST_PAGE = 202;

    /**
     * Position 0 is the virtual (bank account) page and position 1 the physical page. Reordering
     * this list reorders both the titles and the contents.
     */
    private final List<Integer> mItems = Arrays.asList(VIRTUAL_LIST_PAGE, PHYSICAL_LIST_PAGE);

    private final Context mContext;
    private RegisterListSubAdapter.RegisterListSubAdapterListener mListener;
    private final RegisterSelectionStep mStep;

    RegisterListAdapter(@Nullable FragmentManager manager,
                        @Nullable Context context,
                        @Nullable RegisterSelectionStep registerSelectionStep){
        super(manager);

        if(context == null)
            throw new NullPointerException("Context must be non-null");

        if(registerSelectionStep == null)
            throw new NullPointerException("Step must be non-null");

        mContext = context;
        mStep = registerSelectionStep;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (mItems.get(position)){
            case VIRTUAL_LIST_PAGE: {
                return mContext.getString(R.string.bank_accounts);
            }
            case PHYSICAL_LIST_PAGE:{
                return mContext.getString(R.string.cash_registers);
            }
            default: {
                // Not reached with the fixed page list, since every entry matches one of the cases
                // above.
                return super.getPageTitle(position);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        RegisterListSubFragment subFragment;

        switch (mItems.get(position)){
            case VIRTUAL_LIST_PAGE: {
                subFragment = new RegisterListSubFragment();
                // Registers are set right after construction and before the pager adds the
                // fragment, which RegisterListSubFragment.setRegisters requires. The type string
                // picks which registers the step returns.
                subFragment.setRegisters(mStep.getRegisters("BANK_ACCOUNT"));
                return subFragment;
            }
            case PHYSICAL_LIST_PAGE:{
                subFragment = new RegisterListSubFragment();
                subFragment.setRegisters(mStep.getRegisters("PHYSICAL"));
                return subFragment;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public int getCount() {
        // Always two, the size of the fixed page list.
        return mItems.size();
    }
}
