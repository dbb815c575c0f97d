/*
 * Shows the details and transactions of one physical register in a list, taking its data from a
 * step object that must be set before the fragment is added. onCreateView builds a
 * PhysicalRegisterAdapter from the step's register and transactions. It turns the adapter's call
 * and directions callbacks into actions on the hosting activity.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.tasksys.wallet.wizard.PhysicalRegisterInputStep;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentPhysicalRegisterBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class PhysicalRegisterFragment extends TSBaseActionFragment {
    private PhysicalRegisterInputStep mStep;

    public void setStep(@Nullable PhysicalRegisterInputStep step) {
        // Rejects changes once the fragment is attached, so the step read by onCreateView cannot
        // change under a visible view.
        if(isAdded()){
            throw new UnsupportedOperationException("step initialization must be done before fragment appearance.");
        }
        mStep = step;
    }

    public PhysicalRegisterFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPhysicalRegisterBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_physical_register, container, false);

        // setStep accepts null, but rendering needs a step, so a fragment shown without one fails
        // here.
        if(mStep == null)
            throw new NullPointerException("Physical Fragment can't be rendered with null step");

        binding.registerList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        PhysicalRegisterAdapter adapter =
                new PhysicalRegisterAdapter( inflater.getContext(),
                        mStep.getRegister(), mStep.getTransactions(),
                        new PhysicalRegisterAdapter.PhysicalRegisterAdapterListener() {
                    @Override
                    public void onCallRequested(String phoneNumber) {
                        // getActivity can be null if the fragment is detached when a tap arrives,
                        // and the call request is then dropped.
                        FragmentActivity activity = getActivity();
                        if(activity != null)
                            AppUtils.tryMakeCall(activity, phoneNumber);
                    }

                    @Override
                    public void onNavigationRequested(AGeoPosition geoPosition) {
                        FragmentActivity activity = getActivity();
                        // Opens directions from the latitude and longitude fields of the forwarded
                        // position, under the same activity check as the call action.
                        if(activity != null)
                            AppUtils.requestOpenDirections(activity,
                                    geoPosition.latitude,
                                    geoPosition.longitude);
                    }
                });

        binding.registerList.setAdapter(adapter);

        return binding.getRoot();
    }
}
