/*
 * Shows one task's details in a list and, when the task has assigned users, an action bar whose
 * choices launch an action wizard on the home activity. setTask must be called before the view is
 * created, because onCreateView hands the stored task to the list adapter and to setupActions. The
 * fragment listens to StaticContext from onCreateView until onDestroyView. Task updates,
 * processing-status changes and network-profile changes refresh the list and action bar on the UI
 * thread.
 */
package com.valnoro.tasksys.tasksys.tasks.info.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentItemDetailBinding;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

public class ItemDetailFragment extends Fragment implements TSTaskInfoFragment.TSTaskInfoFragmentListener, StaticContext.StaticContextUpdateListener {

    private TSTaskDetailAdapter adapter;
    private FragmentItemDetailBinding mBinding;
    /**
     * Replaced by setTask, which onTaskUpdated also calls, so it always holds the latest task
     * received.
     */
    private ATSTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_detail, container, false);

        mBinding.taskDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TSTaskDetailAdapter(inflater.getContext(), task, true);
        mBinding.taskDetailList.setAdapter(adapter);

        // task must be non-null here, since setupActions calls methods on it directly.
        setupActions(task);

        // Matched by the unregister in onDestroyView, so updates stop once the view and binding
        // are gone.
        StaticContext.registerContextUpdateListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StaticContext.unregisterContextUpdateListener(this);
    }

    public void setTask(ATSTask task) {
        this.task = task;
    }

    private void setupActions(final ATSTask task) {

        // The action bar appears only when handover info, its assigned resources and their users
        // are all non-empty; any empty level hides it.
        if(!task.getHandoverInfo().isEmpty() && !task.getHandoverInfo().getAssignedResources().isEmpty() && !task.getHandoverInfo().getAssignedResources().getUsers().isEmpty()){

            mBinding.itemActionLayout.actionLayout.setVisibility(View.VISIBLE);

            // The locked flag is passed as-is and also inverted, so a locked task gets true then
            // false, and an unlocked one false then true.
            ActionBarManager.setupActions(mBinding.itemActionLayout, task, task.isLocked(), !task.isLocked(), new ActionBarManager.ActionListener() {
                @Override
                public void onActionSelected(ATaskAction action) {
                    performAction(action);
                }
            });

            // An on-hold task also gets a lock message whose tap opens the task it depends on.
            if(task.actionIsOnHold()){
                ActionBarManager.setupLock(mBinding.itemActionLayout.messageContent, task, new ActionBarManager.MessageListener() {
                    @Override
                    public void onLockMessageSelected(ATSTask tsTask) {
                        showDependentTask(tsTask);
                    }
                });
            }
        }
        else{
            mBinding.itemActionLayout.actionLayout.setVisibility(View.GONE);
        }

    }

    private void showDependentTask(final ATSTask task){
        // An empty dependency id shows a toast without any lookup.
        if(!task.dependsOnTask.isEmpty()){
            TaskSysContext.getInstance().tryGetTask(task.dependsOnTask).getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(ATSTask previousTask) {

                    // Opening another task needs TSHomeActivity; any other host only gets a toast.
                    if(getActivity() instanceof TSHomeActivity){
                        ((TSHomeActivity)getActivity()).openTaskDetail(previousTask);
                    }
                    else
                        Utils.showToast(getActivity(), getString(R.string.invalid_activity), Toast.LENGTH_SHORT);

                }

                @Override
                public void failed(Exception e) {
                    Utils.showToast(getActivity(), getString(R.string.previous_task_not_found), Toast.LENGTH_SHORT);
                }
            });
        }
        else {
            Utils.showToast(getActivity(), getString(R.string.previous_task_id_empty), Toast.LENGTH_SHORT);
        }
    }

    private void performAction(final ATaskAction action){
        // The combined task is found through the task's grandparent; if none matches, the user
        // sees a failure toast and no wizard opens.
        ATSCombinedTask combinedTask = task.getParent().getParent().getCombinedTask(task);
        if(combinedTask == null){
            Utils.showToast(getActivity(), getString(R.string.task_detail_action_failure_msg), Toast.LENGTH_SHORT);
            return;
        }

        try {
            // If the host is not TSHomeActivity, the action is silently dropped.
            if(getActivity() instanceof TSHomeActivity)
                ((TSHomeActivity)getActivity()).requestActionWizardDialog(getParentFragment().getChildFragmentManager(), action, combinedTask, task);
        }
        catch(IllegalStateException ise){
            ise.printStackTrace();
            Log.e(ise.getMessage() + " At performAction(...) of TSTaskDetailFragment");
        }

    }

    private void updateUI(){
        if(getActivity() != null){
            // Posting to the UI thread keeps view changes off whatever thread delivered the
            // update.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment may detach between posting and running.
                    if(getActivity() != null){
                        adapter.updateTask(task);
                        setupActions(task);
                    }
                }
            });
        }
    }

    @Override
    public void onTaskUpdated(ATSTask task) {
        setTask(task);
        updateUI();
    }

    @Override
    public void onProcessingStatusUpdated() {
        updateUI();
    }

    @Override
    public void onNetworkConnected(boolean connected) {

    }

    @Override
    public void onNetworkDisconnected(boolean connected) {

    }

    @Override
    public void onLifeCycleStateUpdated() {

    }

    @Override
    public void onMessagesUpdated() {

    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile profile) {
        // Posting through the list view runs the refresh on the UI thread, after any pending
        // layout work.
        mBinding.taskDetailList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
