/*
 * Shows a custom-property step of a task action. onCreateView fills the heading from the step's
 * action and lists the step's editable properties in a RecyclerView through
 * TaskCustomPropertyAdapter, and each accepted edit calls notifyTaskUpdated. The step must be set
 * through setCustomPropertyStep before the view is created. The single AlertDialogs instance is
 * kept so that dialogs still open can be dismissed when the view is destroyed.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.customprop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCPActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableCP;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewActionCustompropBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class TaskCustomPropertyFragment extends TSBaseActionFragment {
    private TaskCPActionStep customPropertyStep;
    private TsViewActionCustompropBinding mBinding;
    private AlertDialogs mAlertDialogs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ts_view_action_customprop, container, false);
        mAlertDialogs = new AlertDialogs();

        mBinding.screenInfoContent.screenTitle.setText(customPropertyStep.getAction().actionInputTitle);
        // An empty description hides the info text. A non-empty one is set without changing
        // visibility.
        if (customPropertyStep.getAction().description.isEmpty()) {
            mBinding.screenInfoContent.screenInfo.setVisibility(View.GONE);
        }else{
            mBinding.screenInfoContent.screenInfo.setText(customPropertyStep.getAction().description);
        }

        mBinding.cpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the activity for its dialogs and the shared AlertDialogs instance,
        // which is later used to dismiss them.
        mBinding.cpList.setAdapter(new TaskCustomPropertyAdapter(getActivity(), customPropertyStep.getEditableCPS(), mAlertDialogs, new TaskCustomPropertyAdapter.Listener() {
            @Override
            public void onPropertyEdited(AEditableCP editableCP) {
                notifyTaskUpdated();
            }
        }));

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialog kinds are asked to close, since an option row may have opened either one.
        mAlertDialogs.requestRadioListDismissal();
        mAlertDialogs.requestCheckListDismissal();
    }

    public TaskCPActionStep getCustomPropertyStep() {
        return customPropertyStep;
    }

    public void setCustomPropertyStep(TaskCPActionStep customPropertyStep) {
        this.customPropertyStep = customPropertyStep;
    }
}
