/*
 * Holds one mutable flag recording whether a group is checked, set at construction and changeable
 * afterwards.
 */
package com.valnoro.common.model.tasksys.tasks;

public class ATSTaskCPStatus {
    private boolean groupChecked;

    public ATSTaskCPStatus(boolean groupChecked) {
        this.groupChecked = groupChecked;
    }

    public boolean isGroupChecked() {
        return groupChecked;
    }

    public void setGroupChecked(boolean groupChecked) {
        this.groupChecked = groupChecked;
    }
}
