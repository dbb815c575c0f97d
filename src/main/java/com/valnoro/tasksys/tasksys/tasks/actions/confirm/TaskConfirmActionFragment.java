/*
 * Shows the confirmation step of a task action. onCreateView inflates the confirm layout and fills
 * its title and info text from the step object. The step must be supplied through setActionStep
 * before the view is created, because onCreateView reads it without a null check.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnoro.common.model.tasksys.actions.wizard.TaskConfirmActionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class TaskConfirmActionFragment extends TSBaseActionFragment {
    private TaskConfirmActionStep mActionStep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ts_view_action_confirm, container, false);

        TextView screenTitle = (TextView) contentView.findViewById(R.id.screen_title);
        TextView screenInfo = (TextView) contentView.findViewById(R.id.screen_info);

        // The title is resolved with the inflater's context, while the description is used as
        // stored.
        screenTitle.setText(mActionStep.getTitle(inflater.getContext()));
        screenInfo.setText(mActionStep.getDescription());

        return contentView;
    }

    public TaskConfirmActionStep getActionStep() {
        return mActionStep;
    }

    public void setActionStep(TaskConfirmActionStep actionStep) {
        mActionStep = actionStep;
    }
}
