/*
 * Lets the user pick a register from tabs for bank accounts and cash registers that share one
 * list. Selecting a tab swaps the shared adapter's contents for the step's registers of that type.
 * Tapping a row records the register as the step's selection and asks the task flow to move on.
 * The step must be set before the view is created, since both tab selection and item clicks read
 * it.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.wizard.RegisterSelectionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;

public class RegisterListFragment extends TSBaseActionFragment implements
                        RegisterListSubAdapter.RegisterListSubAdapterListener{

    private RegisterSelectionStep mStep;
    private RegisterListSubAdapter mAdapter;

    public void setStep(@Nullable RegisterSelectionStep step) {
        mStep = step;
    }

    public RegisterListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRoot = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_register_list, container, false);

        TabLayout tabsCtrl = fragmentRoot.findViewById(R.id.register_tabs);
        RecyclerViewX registerList = fragmentRoot.findViewById(R.id.register_list);

        // The listener is registered before any tab exists, so selecting the first tab below runs
        // it and fills the list.
        tabsCtrl.addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                switch (position) {
                    // Tab positions follow the order the tabs are added: 0 is bank accounts and 1
                    // is cash registers.
                    case 0: {
                        mAdapter.updateRegisters(mStep.getRegisters("BANK_ACCOUNT"));
                        break;
                    }
                    case 1: {
                        mAdapter.updateRegisters(mStep.getRegisters("PHYSICAL"));
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        }));

        // The adapter must exist before the tabs are added, because adding the first tab as
        // selected calls onTabSelected, which uses mAdapter. It starts empty and is filled there.
        mAdapter = new RegisterListSubAdapter(inflater.getContext(), new ArrayList<>(), this);
        registerList.setEmptyView(fragmentRoot.findViewById(R.id.empty_content));
        registerList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        registerList.setAdapter(mAdapter);

        TabLayout.Tab firstTab = tabsCtrl.newTab().setText(R.string.bank_accounts);
        TabLayout.Tab secondTab = tabsCtrl.newTab().setText(R.string.cash_registers);

        // Adding the bank-account tab as selected triggers the initial load. The second tab is
        // added unselected.
        tabsCtrl.addTab(firstTab, 0, true);
        tabsCtrl.addTab(secondTab, 1);

        return fragmentRoot;
    }

    @Override
    public void onItemClick(ARegister register) {
        // The choice is stored on the shared step before navigation is requested, so whatever runs
        // next can read it.
        mStep.setRecentSelection(register);
        notifyTaskAutoNavigation(true);
    }
}
