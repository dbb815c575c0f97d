/*
 * Pairs a task with a checked flag; the task reference is fixed at construction, while the flag
 * can be changed later through its setter.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.context.ATSTask;

public class ATSCheckTask extends JsonObj {

    private ATSTask task;
    private boolean checkStatus;

    public ATSCheckTask(ATSTask task, boolean checkStatus) {
        this.task = task;
        this.checkStatus = checkStatus;
    }

    public ATSTask getTask() {
        return task;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }
}
