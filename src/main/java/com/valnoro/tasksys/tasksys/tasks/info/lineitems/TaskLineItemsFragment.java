/*
 * Hosts the line-item list for one task and rebuilds it when the task changes. setTask must be
 * called before onCreateView, which reads mTask.lineItems to create the adapter. onTaskUpdated
 * replaces the task and posts the adapter update to the list. The other listener callbacks do
 * nothing here.
 */
package com.valnoro.tasksys.tasksys.tasks.info.lineitems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentTaskLineItemsBinding;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

public class TaskLineItemsFragment extends Fragment implements
        TSTaskInfoFragment.TSTaskInfoFragmentListener {

    private FragmentTaskLineItemsBinding mBinding;
    private ATSTask mTask;
    private TaskLineItemsAdapter mAdapter;

    public TaskLineItemsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_line_items, container, false);
        mAdapter = new TaskLineItemsAdapter(inflater.getContext(),mTask.lineItems);
        mBinding.taskLiList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mBinding.taskLiList.setAdapter(mAdapter);

        return mBinding.getRoot();
    }

    public void setTask(ATSTask task){
        // A null task throws here, before it is stored.
        if (task == null) {
            throw new NullPointerException("Task info must be non-null");
        }
        mTask = task;
    }

    @Override
    public void onTaskUpdated(final ATSTask task) {
        setTask(task);

        // Posted to the list view so the update runs on the UI thread; mBinding must already
        // exist, so the view has to be created before updates arrive.
        mBinding.taskLiList.post(new Runnable() {
            @Override
            public void run() {

                mAdapter.update(task.lineItems);
            }
        });



    }

    @Override
    public void onLifeCycleStateUpdated() {

    }

    @Override
    public void onMessagesUpdated() {

    }

    @Override
    public void onProcessingStatusUpdated() {

    }

    @Override
    public void onNetworkConnected(boolean isConnected) {

    }

    @Override
    public void onNetworkDisconnected(boolean isDisconnected) {

    }
}
