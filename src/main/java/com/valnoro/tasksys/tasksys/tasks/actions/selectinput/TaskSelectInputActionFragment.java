/*
 * Shows a select-input action step as a title, an optional description and a vertical list whose
 * rows come from TaskSelectInputActionAdapter bound to the step. The host must call
 * setSelectInputActionStep before the view is created, because onCreateView reads the step
 * immediately. Changes the adapter reports through its listener are forwarded as a task update.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.selectinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectInputActionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentActionSelectInputBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class TaskSelectInputActionFragment extends TSBaseActionFragment {

    private FragmentActionSelectInputBinding mBinding;
    private TaskSelectInputActionStep selectInputActionStep;

    public TaskSelectInputActionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_action_select_input, container, false);
        mBinding.screenHeaderInfo.screenTitle.setText(selectInputActionStep.getAction().actionInputTitle);
        // An empty description hides the info line rather than showing blank text.
        if (selectInputActionStep.getAction().description.isEmpty())
            mBinding.screenHeaderInfo.screenInfo.setVisibility(View.GONE);
        else
            mBinding.screenHeaderInfo.screenInfo.setText(selectInputActionStep.getAction().description);

        mBinding.selectInputList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is given the step object itself, and this fragment only relays its change
        // notice through notifyTaskUpdated.
        mBinding.selectInputList.setAdapter(new TaskSelectInputActionAdapter(selectInputActionStep, new TaskSelectInputActionAdapter.Listener() {
            @Override
            public void onStepInfoChanged() {
                notifyTaskUpdated();
            }
        }));

        return mBinding.getRoot();
    }

    public void setSelectInputActionStep(TaskSelectInputActionStep selectInputActionStep) {
        this.selectInputActionStep = selectInputActionStep;
    }
}
