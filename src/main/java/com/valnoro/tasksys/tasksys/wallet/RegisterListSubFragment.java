/*
 * Shows a fixed list of registers handed in before the fragment is added, and passes row taps up
 * to whichever host implements RegisterListSubInteractionListener. The hosting activity is checked
 * first and the parent fragment second. The registers themselves are only read when the view is
 * created.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.tasksys.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterListSubFragment extends Fragment {

    private List<ARegister> mRegisters = new ArrayList<>();
    private RegisterListSubInteractionListener mListener;

    public void setRegisters(List<ARegister> registers) {
        // Registers can only be given while the fragment is not added. The list is copied, so
        // later changes to the argument don't show.
        if(isAdded())
            throw new UnsupportedOperationException("" +
                    "Registers must be configure before fragment " +
                    "view creation life-cycle");

        this.mRegisters.clear();
        this.mRegisters.addAll(registers);
    }

    public RegisterListSubFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRoot = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_register_sub_list, container, false);

        RecyclerViewX registerList = fragmentRoot.findViewById(R.id.item_list);

        // The lookup runs on each view creation, and a listening activity wins over a listening
        // parent fragment. With neither, rendering fails with NullPointerException.
        if(getActivity() instanceof RegisterListSubInteractionListener){
            mListener = (RegisterListSubInteractionListener) getActivity();
        }
        else{
            Fragment parent = getParentFragment();
            if(parent instanceof RegisterListSubInteractionListener){
                mListener = (RegisterListSubInteractionListener) getParentFragment();
            }else{
                throw new NullPointerException("Parent Must Implement RegisterListSubInteractionListener");
            }
        }

        registerList.setEmptyView(fragmentRoot.findViewById(R.id.ts_empty_view));
        registerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter copies mRegisters, so the list shown is fixed for this view.
        RegisterListSubAdapter adapter = new RegisterListSubAdapter(inflater.getContext(),
                mRegisters,
                new RegisterListSubAdapter.RegisterListSubAdapterListener() {
                    @Override
                    public void onItemClick(ARegister register) {
                        // Forwards the tapped register to the host found above. mListener is
                        // assigned before the adapter is built, so it is set by the time a row can
                        // be tapped.
                        mListener.onItemClick(register);
                    }
                });

        registerList.setAdapter(adapter);

        return fragmentRoot;
    }

    public interface RegisterListSubInteractionListener {
        void onItemClick(ARegister register);
    }
}
