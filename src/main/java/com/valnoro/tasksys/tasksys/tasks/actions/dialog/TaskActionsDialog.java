/*
 * Shows a dialog with no title and one full-width button for each sub-action of an
 * ATaskOtherAction. A tap reports that sub-action to the listener, if one was given, and then
 * closes the dialog. The buttons are built in onCreate, and dismiss removes them from the holder.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.tasksys.R;

public class TaskActionsDialog extends Dialog {
    private Context context;
    private ATaskOtherAction otherAction;
    private TaskActionsDialogListener listener;
    private LinearLayout taskActionsHolderView;

    public TaskActionsDialog(Context context, ATaskOtherAction otherAction, TaskActionsDialogListener listener) {
        super(context);
        // Window features have to be requested before setContentView, which runs later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.otherAction = otherAction;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_actions);
        taskActionsHolderView = (LinearLayout)findViewById(R.id.actions_layout);
        setupUIComponents();
    }

    private void setupUIComponents() {
        // One LayoutParams object is shared by every button. Margins are applied on the left,
        // right and bottom but not the top, so the spacing between stacked buttons comes from the
        // bottom margin.
        LinearLayout.LayoutParams taskActionBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
        taskActionBtnParams.setMargins(margin, 0 , margin , margin);
        for(int i = 0; i < otherAction.getSubActions().size(); i++) {
            // The variable is final so each anonymous listener captures the sub-action for its own
            // button.
            final ATaskAction action = otherAction.getSubActions().get(i);
            AppCompatButton actionBtn = new AppCompatButton(context);
            actionBtn.setLayoutParams(taskActionBtnParams);
            // The interval passed to the listener is read from an integer resource, and the work
            // happens in onVerifiedClick.
            actionBtn.setOnClickListener(
                new AvoidMultiClickListener(
                        getContext().getResources().getInteger(R.integer.action_event_interval)) {
                    @Override
                    public void onVerifiedClick(View v) {
                        if(listener != null) {
                            listener.onDialogActionSelected(action);
                        }
                        // The dialog is dismissed even when the listener is null.
                        dismiss();
                    }
                });
            action.setupButtonConfig(actionBtn, true, false);
            taskActionsHolderView.addView(actionBtn);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        taskActionsHolderView.removeAllViews();
    }

    /**
     * Callback through which the owner receives the chosen sub-action.
     */
    public interface TaskActionsDialogListener {
        void onDialogActionSelected(ATaskAction action);
    }

}
