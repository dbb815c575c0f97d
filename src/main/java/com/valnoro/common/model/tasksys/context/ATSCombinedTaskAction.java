/*
 * Builds a task group keyed by an action's location action hash instead of a task context hash,
 * and keeps that action with the group. Membership is decided by the overridden validateTaskHash,
 * which searches each task's actions for a matching hash.
 */
package com.valnoro.common.model.tasksys.context;

import com.valnoro.common.model.tasksys.actions.ATaskAction;

import java.util.ArrayList;
import java.util.List;

public class ATSCombinedTaskAction extends ATSCombinedTask {

  private ATaskAction action;

  private ATSCombinedTaskAction(final ATaskAction action, String placeUniqueHash, String name, String description, int sequence, List<ATSTask> tasks) {
    // The superclass constructor adds the tasks at once and calls the overridden validateTaskHash
    // before action is assigned, so that method must rely only on getId().
    super(action.getLocationActionHash(), placeUniqueHash, name, description, sequence, tasks);
    this.action = action;
  }

  public static ATSCombinedTaskAction createInstance(final ATSTask task, final ATaskAction atsTaskAction) {
    if (task == null) {
      throw new NullPointerException("Task can't be null");
    }

    List<ATSTask> tasks = new ArrayList<>();
    tasks.add(task);

    return createInstance(tasks, atsTaskAction);
  }

  public static ATSCombinedTaskAction createInstance(final List<ATSTask> tasks, final ATaskAction atsTaskAction) {
    if (tasks == null || tasks.isEmpty()) {
      throw new NullPointerException("Tasks list can't be empty/null");
    }
    if (atsTaskAction == null) {
      throw new NullPointerException("Action can't be null");
    }

    // Name, description, sequence and place hash come from the first task, as in the parent
    // factory.
    final ATSTask task = tasks.get(0);
    return new ATSCombinedTaskAction(atsTaskAction, task.location.getPlaceUniqueHashKey(), task.name, task.description, task.sortOrder, tasks);
  }

  @Override
  synchronized boolean validateTaskHash(final ATSTask task) {
    // valid if any of the task's actions has this group's location action hash
    boolean isValid = false;
    // A task joins if any one of its actions carries this group's hash; tasks without such an
    // action are skipped by addUpdateTask.
    for (ATaskAction taskAction : task.actions) {
      if (taskAction.getLocationActionHash().equals(this.getId())) {
        isValid = true;
        break;
      }
    }

    return isValid;
  }

  public ATaskAction getAction() {
    return action;
  }
}
