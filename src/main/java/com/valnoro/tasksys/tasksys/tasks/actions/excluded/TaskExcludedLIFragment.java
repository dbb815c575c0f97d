/*
 * Hosts the excluded line item step screen. It hands the selected tasks to the step, shows the
 * step's title and description, and fills a list with TaskExcludedLIAdapterNew plus a
 * sticky-header decoration. Action changes in the adapter are passed on through notifyTaskUpdated.
 * Network profile updates from StaticContext rebind the whole list while the view exists.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.excluded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.TaskExcludedLIStep;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentExcludedLineItemBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskExcludedLIFragment extends TSBaseActionFragment
        implements StaticContext.StaticContextUpdateListener {
    private FragmentExcludedLineItemBinding mBinding;
    private TaskExcludedLIAdapterNew mAdapter;
    private TaskExcludedLIStep mExcludedLIStep;
    /**
     * Fragment-owned list filled by setSelectedTasks and handed to the step when the view is
     * created.
     */
    private final List<AEditableTask> mSelectedTasks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_excluded_line_item, container, false);
        // setExcludedLIStep must be called before this, because the step is used without a null
        // check. The tasks are pushed into the step before the adapter constructor reads them.
        mExcludedLIStep.setPartialSelectedTasks(mSelectedTasks);
        mBinding.screenInfo.screenTitle.setText(mExcludedLIStep.getTitle(inflater.getContext()));
        // getDescription must not return null; an empty description hides the info view.
        if (mExcludedLIStep.getDescription().isEmpty())
            mBinding.screenInfo.screenInfo.setVisibility(View.GONE);
        else
            mBinding.screenInfo.screenInfo.setText(mExcludedLIStep.getDescription());
        mAdapter = new TaskExcludedLIAdapterNew(inflater.getContext(), mExcludedLIStep,
                () -> notifyTaskUpdated());
        mBinding.excludedLiList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mBinding.excludedLiList.addItemDecoration(new StickyHeaderItemDecoration(mBinding.excludedLiList, mAdapter));
        mBinding.excludedLiList.setAdapter(mAdapter);
        // Paired with the unregistration in onDestroyView.
        StaticContext.registerContextUpdateListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StaticContext.unregisterContextUpdateListener(this);
    }

    public void setExcludedLIStep(TaskExcludedLIStep step) {
        mExcludedLIStep = step;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach mSelectedTasks.
     */
    public void setSelectedTasks(List<AEditableTask> tasks) {
        mSelectedTasks.clear();
        mSelectedTasks.addAll(tasks);
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile networkProfile) {
        // post runs the refresh on the UI thread through the list's message queue, whichever
        // thread delivers the callback.
        mBinding.excludedLiList.post(() -> mAdapter.notifyDataSetChanged());
    }
}
