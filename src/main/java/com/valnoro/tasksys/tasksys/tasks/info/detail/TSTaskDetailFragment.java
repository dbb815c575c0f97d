/*
 * Shows one task's detail rows in a list plus an action bar for that task, and keeps both current
 * as the task, lifecycle and processing state change. setTask must be called before the view is
 * built, because onCreateView passes the task to the adapter and to setupActions. While the view
 * exists, the fragment is registered as a StaticContext update listener, and onDestroyView
 * unregisters it. Context callbacks refresh views only inside runOnUiThread or a posted Runnable.
 * Choosing an action opens a wizard through TSHomeActivity, and a lock message can jump to the
 * task this one depends on.
 */
package com.valnoro.tasksys.tasksys.tasks.info.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsFragmentInfoDetailBinding;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

public class TSTaskDetailFragment extends Fragment implements TSTaskInfoFragment.TSTaskInfoFragmentListener,
        StaticContext.StaticContextUpdateListener{


    private TsFragmentInfoDetailBinding mBinding;
    private TSTaskDetailAdapter adapter;
    /**
     * Set by setTask and replaced on each onTaskUpdated; onCreateView reads it, so it must be
     * non-null before the view is created.
     */
    private ATSTask task;


    public TSTaskDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater,R.layout.ts_fragment_info_detail,container,false);

        mBinding.taskDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TSTaskDetailAdapter(inflater.getContext(), task,false);
        mBinding.taskDetailList.setAdapter(adapter);

        setupActions(task);

        // Paired with the unregister in onDestroyView, so context updates stop once the binding
        // and adapter are torn down.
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

    public void setTask(ATSTask task){
        this.task = task;
    }

    /**
     * Rebuilds the action bar for the given task; it runs on creation and again after every task,
     * lifecycle or processing update, so enablement follows the current state.
     */
    private void setupActions(final ATSTask task){

        final APoint point = task.getParent();
        // Actions are enabled only when the task has a parent point, the point's shift does not
        // lock action execution, the point's lifecycle is enabled and the task is not locked; e.g.
        // an unlocked task on an enabled point is still disabled if its shift has the lock set.
        boolean isActionEnabled = ((point!=null)&&(!point.getParent().getShift().isLifeCycleLockActionExecution())
                &&(point.isLifeCycleEnabled())&&(!task.isLocked()));

        ActionBarManager.setupActions(mBinding.taskActionLayout,task,task.isLocked(),
                isActionEnabled,
                new ActionBarManager.ActionListener() {
                    @Override
                    public void onActionSelected(ATaskAction action) {
                        performAction(action);
                    }
                });

        // The lock message is set up only for tasks whose action is on hold, and tapping it leads
        // to the task this one depends on.
        if (task.actionIsOnHold()){
            ActionBarManager.setupLock(mBinding.taskActionLayout.messageContent, task, new ActionBarManager.MessageListener() {
                @Override
                public void onLockMessageSelected(ATSTask task) {
                    showDependentTask(task);
                }
            });
        }

    }

    /**
     * Opens the detail of the task named in dependsOnTask, or shows a toast when none is recorded.
     */
    private void showDependentTask(ATSTask task){
        if (task.dependsOnTask.isEmpty()){
            Utils.showToast(getActivity(),getString(R.string.previous_task_id_empty),Toast.LENGTH_SHORT);
        }else {
            // The lookup answers through a callback: success opens the found task, failure shows a
            // not-found toast.
            TaskSysContext.getInstance().tryGetTask(task.dependsOnTask).getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(ATSTask t) {
                    // Opening another task needs TSHomeActivity; any other host gets an
                    // invalid-activity toast instead.
                    if (getActivity() instanceof  TSHomeActivity){
                        ((TSHomeActivity)getActivity()).openTaskDetail(t);
                    }else{
                        Utils.showToast(getActivity(),getString(R.string.invalid_activity),Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void failed(Exception e) {
                    Utils.showToast(getActivity(),getString(R.string.previous_task_not_found),
                            Toast.LENGTH_SHORT);
                }
            });

        }
    }

    /**
     * Starts the wizard for the chosen action, which needs the combined task that the point's
     * parent returns for this task.
     */
    private void performAction(ATaskAction action){

        ATSCombinedTask combinedTask = task.getParent().getParent().getCombinedTask(task);

        // Without a combined task the action cannot run, so the user sees a failure toast and
        // nothing else happens.
        if (combinedTask == null){
            Utils.showToast(getActivity(),getString(R.string.task_detail_action_failure_msg),
                    Toast.LENGTH_SHORT);
        }else{

            try{
                // The wizard uses the parent fragment's child fragment manager; hosts other than
                // TSHomeActivity get no wizard.
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestActionWizardDialog(getParentFragment().
                                    getChildFragmentManager(),
                            action,combinedTask,task);
                }
            }catch (IllegalStateException e){
                // An IllegalStateException, such as getChildFragmentManager throws on a detached
                // fragment, is logged and the action is dropped.
                e.printStackTrace();
                Log.e(e.getMessage() + " At performAction(...) of TSTaskDetailFragment");
            }
        }
    }

    /**
     * Refreshes both the detail list and the action bar from the stored task, on the UI thread.
     */
    private void updateUI(){

        if (getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The activity is checked again inside the Runnable because the fragment can
                    // detach between posting and running.
                    if (getActivity() != null) {
                        adapter.updateTask(task);
                        setupActions(task);
                    }
                }
            });
        }

    }

    @Override
    public void onTaskUpdated(ATSTask task) {
        // The new task is stored before updateUI reads it.
        setTask(task);
        updateUI();
    }

    @Override
    public void onLifeCycleStateUpdated() {

        // Lifecycle changes only affect action enablement, so only the action bar is rebuilt.
        if (getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() != null) {
                        setupActions(task);
                    }
                }
            });
        }
    }

    @Override
    public void onMessagesUpdated() {

    }

    @Override
    public void onProcessingStatusUpdated() {
        // Refreshes list and actions like a task update, but keeps the current task.
        updateUI();
    }

    @Override
    public void onNetworkConnected(boolean isConnected) {

    }

    @Override
    public void onNetworkDisconnected(boolean isDisconnected) {

    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile oldProfile) {
        // Posted to the list view so the rebind runs on the UI thread; every row is rebound so it
        // can reflect the new profile.
        mBinding.taskDetailList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }
}
