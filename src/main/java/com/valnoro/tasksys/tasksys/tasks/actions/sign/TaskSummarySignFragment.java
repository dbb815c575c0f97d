/*
 * Shows the signature-related action steps for a set of selected tasks as a list with sticky
 * headers, and opens a signature dialog when the adapter asks for one. Callers must set the action
 * steps and the selected tasks before the view is created, because onCreateView hands both lists
 * to the adapter. When the dialog ends with changes, the chosen step is bulk-updated from the
 * result, the base class is notified, and the list is redrawn through a Handler.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class TaskSummarySignFragment extends TSBaseActionFragment {

    private List<ActionStep> mActionSteps;
    /**
     * Final and filled in place by setSelectedTasks, so the adapter and the dialog keep a
     * reference that always sees the current selection.
     */
    private final List<AEditableTask> selectedTasks = new ArrayList<>();

    private TaskSummarySignAdapter mAdapter;
    private Handler mHandler;
    private RecyclerViewX mSummarySignList;
    private SignActionDialogFragment dialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_summary_sign, container, false);

        mSummarySignList = (RecyclerViewX) rootView.findViewById(R.id.summary_sign_list);

        // Bound to the looper of the thread running onCreateView, which is the UI thread;
        // notifyTaskUpdated depends on this and fails if called before the view exists.
        mHandler = new Handler();
        mAdapter = new TaskSummarySignAdapter(getActivity(), mActionSteps, selectedTasks, new TaskSummarySignAdapter.TaskSummarySignAdapterListener() {

            @Override
            public void openSignFragment(final TaskSignActionStep signActionStep) {
                // Only one signature dialog may be attached at a time; a second request while the
                // first is still added is logged and ignored.
                if (dialogFragment != null && dialogFragment.isAdded()) {
                    Log.e("Trying to add additional signature dialog on signature summary screen.");
                    return;
                }

                try {
                    dialogFragment = new SignActionDialogFragment();
                    dialogFragment.setSignActionStep(signActionStep);
                    dialogFragment.setSelectedTasks(selectedTasks);
                    // Requires a parent fragment with a view, which is captured and used as the
                    // dialog's blurred background.
                    dialogFragment.setImageComposer(Blurry.with(getActivity()).capture(getParentFragment().getView()));
                    dialogFragment.show(getChildFragmentManager(), null);

                    dialogFragment.setListener(new SignActionDialogFragment.SignDialogFragmentInteractionListener() {

                        @Override
                        public void onDone(TaskSignActionStep signStep) {
                            // The step is copied from the dialog's result, and listeners are told
                            // only when bulkUpdate reports a change.
                            if (signActionStep.bulkUpdate(signStep)) {
                                notifyTaskUpdated();
                            }
                        }

                        @Override
                        public void onDoneNothingChanged() {
                            // Do nothing...
                        }
                    });
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                    Utils.showToast(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
        mSummarySignList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSummarySignList.addItemDecoration(new StickyHeaderItemDecoration(mSummarySignList, mAdapter));
        mSummarySignList.setAdapter(mAdapter);

        return rootView;
    }

    public void setActionSteps(List<ActionStep> mActionSteps) {
        this.mActionSteps = mActionSteps;
    }

    public void setSelectedTasks(List<AEditableTask> selectedTasks) {
        if (selectedTasks == null)
            throw new NullPointerException("Selected tasks list must be non-null");

        this.selectedTasks.clear();
        this.selectedTasks.addAll(selectedTasks);
    }

    @Override
    protected void notifyTaskUpdated() {
        super.notifyTaskUpdated();

        // Posting defers the refresh until the current call returns and runs it on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {

        // Dismissing after the state has been saved would throw an IllegalStateException, so in
        // that case the dialog is left for the fragment manager to restore.
        if (dialogFragment != null && dialogFragment.isAdded() && !dialogFragment.isStateSaved()) {
            dialogFragment.dismiss();
        }

        super.onDestroyView();
    }
}
