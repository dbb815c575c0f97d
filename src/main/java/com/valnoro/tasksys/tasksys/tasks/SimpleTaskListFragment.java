/*
 * Lists the tasks whose ids an offline action carries, loads them from the local database on a
 * background thread, and opens a task info child fragment when a task is picked. The offline
 * action must be set before the view is created, because onCreateView reads its title and
 * onViewCreated starts the load from its task ids. Loaded results are posted back to the list's UI
 * thread, and user back presses go first to any open info fragment.
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentSimpleTaskListBinding;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A fragment that will only show task items from an offline action.
 */
public class SimpleTaskListFragment extends TSFragmentX
{
    private FragmentSimpleTaskListBinding binding;
    private ATSTaskListAdapter adapter;
    /**
     * Supplies the toolbar title and the task ids to load, so it must be set before onCreateView
     * runs.
     */
    private TSOfflineAction offlineAction;
    /**
     * Holds the most recently opened info fragment, which back handling checks before falling back
     * to the base class.
     */
    private TSTaskInfoFragment taskInfoFragment;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_task_list, container, false);
        
        setupUIComponents();
        setupListeners();
        
        return binding.getRoot();
    }

    @Override
    public boolean onBackButtonPressed(boolean isPressByUser)
    {
        // User presses go to an info fragment only while it is still added, and its answer decides
        // whether the press is consumed.
        if (isPressByUser && taskInfoFragment != null && taskInfoFragment.isAdded())
            return taskInfoFragment.onBackButtonPressed(true);
        
        return super.onBackButtonPressed(isPressByUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter built in setupListeners already exists when the
        // load posts its results.
        findTasks();
    }

    private void setupUIComponents()
    {
        binding.toolbar.toolbar.setTitle(offlineAction.getTaskAction().title);
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.nav_back);
        // Stays disabled until findTasks starts a load.
        binding.taskLoaderView.setEnabled(false);
    }
    
    private void setupListeners()
    {
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toolbar navigation goes through the same back handling, so an open info fragment
                // is given the press first.
                onBackButtonPressed(true);
            }
        });
        
        adapter = new ATSTaskListAdapter(getActivity(), null)
        {
            @Override
            void onTaskSelected(final ATSTask task) 
            {
                // Waits for the click_feedback_delay resource before opening the info fragment on
                // its default page.
                binding.taskList.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showTaskMessageInfo(task, false);
                    }
                }, getResources().getInteger(R.integer.click_feedback_delay));
            }
            
            @Override
            void onTaskMessageSelected(ATSTask task) 
            {
                // A message tap opens the info fragment straight away, on the message page.
                showTaskMessageInfo(task, true);
            }

            @Override
            void onLockMessageSelected(ATSTask task)
            {
                
            }

            @Override
            void onCallResource(ATSTaskResource resource)
            {
                
            }

            @Override
            void onDirectionResource(ALocation location)
            {
                
            }
        };
        
        binding.taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.taskList.setAdapter(adapter);
    }
    
    private void showTaskMessageInfo(ATSTask task, boolean showTaskMessage)
    {
        try
        {
            // A new info fragment is built for each selection and replaces the reference used by
            // back handling.
            taskInfoFragment = new TSTaskInfoFragment();
            
            taskInfoFragment.setTask(task);
            taskInfoFragment.setFragmentView(true);
            
            if (showTaskMessage)
            {
                // Open the info fragment on the task message page
                Bundle bundle = new Bundle();
                bundle.putInt("initial_page_type", 2);
                taskInfoFragment.setArguments(bundle);
            }
            
            // Adds it as a child inside R.id.contents. An IllegalArgumentException raised anywhere
            // in this setup is only logged, and no info is shown.
            requestAddChildFragment(R.id.contents, taskInfoFragment);
        }
        catch (IllegalArgumentException iae)
        {
           iae.printStackTrace();
           Log.e(iae.getMessage() + " At showTaskMessageInfo(...) of SimpleTaskListFragment");
        }
    }
    
    private void findTasks()
    {
        // Enabled only while a load runs, and the posted block disables it again.
        binding.taskLoaderView.setEnabled(true);
        binding.taskLoaderView.startRefreshing();
        
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The query runs off the UI thread. The tasks list is filled here and read only
                // after post hands it to the UI thread.
                final TSTaskTable taskTable = new TSTaskTable();
                final ArrayList<ATSTask> tasks = new ArrayList<>();
                
                try
                {
                    // Queries the task table with an IN clause built from the offline action's
                    // task ids.
                    Cursor cursor = TSDBContextManager.getContext().getData(
                            taskTable.getTableName(), 
                            taskTable.getTaskIdWhereInClause(Arrays.asList(offlineAction.getTaskIdsArray())));
                    
                    try
                    {
                        tasks.addAll(taskTable.getTaskCollection(cursor).getTasks());
                    }
                    finally
                    {
                        // Closed in finally, so the cursor is released even when reading the
                        // collection throws.
                        cursor.close();
                    }
                }
                catch (RuntimeException re)
                {
                    // A RuntimeException from the query or the read shows its message as a toast,
                    // and the list is left empty.
                    re.printStackTrace();
                    Utils.showToastOnMainThread(getActivity(), re.getMessage(), Toast.LENGTH_SHORT);
                }
                
                finally
                {
                    // Runs in finally, so the adapter is updated and the loader stopped whether or
                    // not the load failed.
                    binding.taskList.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            adapter.update(tasks);
                            binding.taskLoaderView.stopRefreshing();
                            binding.taskLoaderView.setEnabled(false);
                        }
                    });
                }
            }
        }).start();
    }

    public void setOfflineAction(TSOfflineAction offlineAction)
    {
        // Must be called before the fragment's view is created.
        this.offlineAction = offlineAction;
    }
    
    public TSOfflineAction getOfflineAction()
    {
        return offlineAction;
    }
}
