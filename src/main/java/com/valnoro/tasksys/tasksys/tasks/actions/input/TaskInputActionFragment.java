/*
 * Shows one free-text step of a task action and keeps the step's stored input in sync with what
 * the user types. The step must be handed in through setUserInputActionStep before onCreateView
 * runs, because setupUIComponents reads its title, description and saved input straight away.
 * After that, each edit is pushed back into the step. Only when the step accepts the new value
 * does notifyTaskUpdated from the base fragment tell the host that the task changed.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.valnoro.common.model.tasksys.actions.wizard.TaskUserInputActionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class TaskInputActionFragment extends TSBaseActionFragment {

    private TaskUserInputActionStep userInputActionStep;
    private AppCompatEditText inputText;
    private TextView screenTitle;
    private TextView screenDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_view_action_input, container, false);
        inputText = view.findViewById(R.id.input_text);
        screenTitle = view.findViewById(R.id.screen_title);
        screenDesc = view.findViewById(R.id.screen_info);

        // Views are looked up first because setupUIComponents writes into them. The saved input is
        // set before the watcher is attached, so filling the field does not itself call
        // setUserInput or notifyTaskUpdated.
        setupUIComponents();
        setupListeners();

        //Show the soft keyboard when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    private void setupUIComponents() {
        screenTitle.setText(userInputActionStep.getAction().actionInputTitle);
        // The description must be non-null here. An empty one hides the view with GONE so it takes
        // no layout space.
        if(userInputActionStep.getAction().description.isEmpty()) {
            screenDesc.setVisibility(View.GONE);
        } else {
            screenDesc.setText(userInputActionStep.getAction().description);
        }
        // Restores the value already stored in the step, so returning to this screen shows what
        // was typed before.
        inputText.setText(userInputActionStep.getUserInput());
    }

    private void setupListeners() {
        this.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including deletions. The host is notified only when
                // setUserInput returns true; any other return leaves the host untouched.
                if(userInputActionStep.setUserInput(editable.toString()) == true){
                    notifyTaskUpdated();
                }
            }
        });
    }

    public TaskUserInputActionStep getUserInputActionStep() {
        return userInputActionStep;
    }

    /**
     * Must be called before the view is created, otherwise onCreateView dereferences a null step.
     */
    public void setUserInputActionStep(TaskUserInputActionStep actionStep) {
        this.userInputActionStep = actionStep;
    }
}
