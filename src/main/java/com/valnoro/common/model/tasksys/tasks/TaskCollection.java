/*
 * Wraps a list of ATSTask in its own ArrayList copy of the given list, with null treated as no
 * tasks; getTasks hands back that internal list itself.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;
import java.util.List;

public class TaskCollection {

    private List<ATSTask> mTasks = new ArrayList<>();

    public TaskCollection(List<ATSTask> tasks){
        if(tasks != null){
            mTasks.addAll(tasks);
        }
    }

    public boolean isEmpty(){
        return mTasks.isEmpty();
    }

    public List<ATSTask> getTasks(){
        return mTasks;
    }

}
