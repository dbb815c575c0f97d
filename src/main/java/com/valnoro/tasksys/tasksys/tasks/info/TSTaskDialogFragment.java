/*
 * Shows a TSTaskInfoFragment in a frameless dialog and ties the dialog's life to it. Values set
 * before the view exists are kept in fields and handed to the child when onViewCreated creates it;
 * later calls go straight to the child. The child is added to the dialog's own back stack. The
 * dialog dismisses itself when that stack becomes empty, and on dismissal it pops the entry.
 */
package com.valnoro.tasksys.tasksys.tasks.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.R;

public class TSTaskDialogFragment extends DialogFragment {

    private ATSTask mTask;
    private TSTaskInfoFragment mTaskInfoFragment;
    private int mBackStackId;

    /**
     * These flags are kept until the child exists, then copied to it in onViewCreated.
     */
    private boolean searchable;
    private boolean fragmentView;


    public void setTask(@NonNull ATSTask task) {
        mTask = task;
        if(mTaskInfoFragment != null)
            mTaskInfoFragment.setTask(mTask);
    }


    /**
     * Unlike setTask, this asks an existing child to refresh with the new task, not just store it.
     */
    public void updateTask(@NonNull ATSTask task) {
        mTask = task;
        if(mTaskInfoFragment != null)
            mTaskInfoFragment.updateTask(mTask);
    }


    public ATSTask getTask() {
        return mTask;
    }


    public void setFragmentView(boolean fragmentView) {
        this.fragmentView = fragmentView;
        if(mTaskInfoFragment != null)
            mTaskInfoFragment.setFragmentView(fragmentView);
    }


    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
        if(mTaskInfoFragment != null)
            mTaskInfoFragment.setSearchable(searchable);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame and applies R.style.AppTheme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_task_info, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTaskInfoFragment = new TSTaskInfoFragment();
        mTaskInfoFragment.setTask(mTask);
        mTaskInfoFragment.setFragmentView(fragmentView);
        mTaskInfoFragment.setSearchable(searchable);
        // The dialog's own arguments are passed to the child as they are.
        mTaskInfoFragment.setArguments(getArguments());
        // commit returns a back stack id because the transaction is added to the back stack, and
        // onDismiss pops by that id.
        mBackStackId =
                getChildFragmentManager()
                .beginTransaction()
                .add(R.id.contents, mTaskInfoFragment)
                .addToBackStack(null)
                .commit();

        //add listener to ensure that the dialog must be disposed of, on transition of all nested fragments
        getChildFragmentManager()
                .addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Once the child's entry has been popped, the count is 0 and the dialog
                        // closes itself.
                        if(getChildFragmentManager().getBackStackEntryCount() == 0) {
                            TSTaskDialogFragment.this.dismiss();
                        }
                    }
                });
    }


    /**
     * Before the base dismissal runs, this pops the entry committed in onViewCreated, together
     * with everything above it; a negative id skips the pop.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //*** Pop the task info fragment from the backstack before dismissing
        if(mBackStackId >= 0)
            getChildFragmentManager().popBackStack(mBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        super.onDismiss(dialog);
    }

}
