/*
 * Groups tasks that share a key into one entry, stored in a map by task id and ordered by the
 * parent point's task id list. Construction and addUpdateTask admit a task only if
 * validateTaskHash accepts it. Every add or remove then recomputes the lock flag and adjusts a
 * running count of tasks with status 5. Public readers are synchronized and return copies or
 * derived values, so lock state, invalidity, the first task and the entity label all come from the
 * current map.
 */
package com.valnoro.common.model.tasksys.context;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;

public class ATSCombinedTask {

  private final String id;
  private String placeUniqueHash;
  private boolean _locked;
  private String name;
  private String description;
  private int sequence;
  private int invalidStatusSum;

  /**
   * Keyed by task id; adding a task whose id is already present replaces it in place.
   */
  private LinkedHashMap<String, ATSTask> tasks;


  protected ATSCombinedTask(String id, String placeUniqueHash, String name, String description, int sequence, List<ATSTask> tasks) {
    if (id == null) {
      throw new NullPointerException("Combined Task id must be non-null");
    }

    this.id = id;
    this.placeUniqueHash = placeUniqueHash;
    this.name = name;
    this.description = description;
    this.sequence = sequence;
    this.tasks = new LinkedHashMap<>();

    // Tasks whose context hash differs from id are silently skipped, so a group may start with
    // fewer tasks than it was given, or with none.
    for (ATSTask atsTask : tasks) {
      addUpdateTask(atsTask);
    }
  }

  public static ATSCombinedTask createInstance(final ATSTask task) {
    if (task == null) {
      throw new NullPointerException("Task can't be null");
    }

    List<ATSTask> tasks = new ArrayList<>();
    tasks.add(task);

    return createInstance(tasks);
  }

  public static ATSCombinedTask createInstance(final List<ATSTask> tasks) {
    if (tasks == null || tasks.isEmpty()) {
      throw new NullPointerException("Tasks list can't be empty/null");
    }

    // The first task supplies the group id (its context hash), place hash, name, description and
    // sequence; the other tasks must share that context hash to be kept.
    final ATSTask task = tasks.get(0);
    final String id = task.contextHash;
    return new ATSCombinedTask(id, task.location.getPlaceUniqueHashKey(), task.name, task.description, task.sortOrder, tasks);
  }

  synchronized boolean removeTask(final ATSTask task) {
    if (task == null) {
      throw new NullPointerException("Task can't be null");
    }

    ATSTask removeTask = this.tasks.remove(task.id);
    if (removeTask != null) {
      updateSyncStatus();
      // Passing null as the new value means the count only drops if the removed task had status 5.
      updateInvalidSumStatus(removeTask, null);
      return true;
    }

    return false;
  }

  /**
   * @return true if task added successfully else false
   */
  synchronized boolean addUpdateTask(final ATSTask task) {
    if (task == null) {
      throw new NullPointerException("Task can't be null");
    }

    if (validateTaskHash(task)) {
      ATSTask oldValue = tasks.put(task.id, task);
      updateSyncStatus();
      // oldValue is the replaced task or null, so replacing a status 5 task with another status 5
      // task leaves the count unchanged.
      updateInvalidSumStatus(oldValue, task);

      final APoint parent = task.getParent();
      if (parent == null) {
        Log.e("ash_json", " Task group " + this.id + " can't be sort because task " + task.id + " parent is null.");
      } else {
        // keep tasks in the order of the parent's task ids
        Utils.sortMap(tasks, new Comparator<Map.Entry<String, ATSTask>>() {
          @Override
          public int compare(Map.Entry<String, ATSTask> atsTaskEntry, Map.Entry<String, ATSTask> atsTask2) {
            final ATSTask atsTask1 = atsTaskEntry.getValue();
            // Ids missing from parent.taskIds get index -1 and so compare before every listed id;
            // for taskIds [b, a], entries a and b compare as 1 versus 0, which places b first.
            Integer i1 = parent.taskIds.indexOf(atsTask1.id);
            Integer i2 = parent.taskIds.indexOf(atsTask2.getValue().id);

            return i1.compareTo(i2);
          }
        });
      }
      return true;
    }
    return false;
  }

  synchronized boolean validateTaskHash(final ATSTask task) {
    if (task.contextHash.equals(this.id)) {
      return true;
    }

    return false;
  }

  public synchronized boolean isEmpty() {
    return this.tasks.isEmpty();
  }

  /**
   * True if at least one task has status 5, whereas isInvalid needs every task to have it.
   */
  public synchronized boolean isDirty() {
    boolean status = false;
    for (ATSTask task : tasks.values()) {
      status = task.status == 5;
      if (status) {
        break;
      }
    }
    return status;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public synchronized ArrayList<ATSTask> getTasks() {
    return new ArrayList<>(this.tasks.values());
  }

  public synchronized int getAvailableTasksCount() {
    return getAvailableTasks().size();
  }

  /**
   * Collects only unlocked tasks, in map order.
   */
  public synchronized List<ATSTask> getAvailableTasks() {
    final List<ATSTask> tasks = new ArrayList<>();
    for (ATSTask task : this.tasks.values()) {
      if (!task.isLocked()) {
        tasks.add(task);
      }
    }
    return tasks;
  }

  public synchronized ATSTask getFirstTask() {
    final TryGetObject<ATSTask> tryTask = tryGetFirstTask();
    if (!tryTask.success()) {
      throw tryTask.getException();
    }

    return tryTask.getObject();
  }

  /**
   * Returns the first task in map order; on an empty map it carries an IndexOutOfBoundsException
   * reading "Invalid index: 0 size:0", which getFirstTask throws instead.
   */
  public synchronized TryGetObject<ATSTask> tryGetFirstTask() {
    TryGetObject<ATSTask> tryTask = null;
    Iterator<ATSTask> iterator = tasks.values().iterator();
    if (iterator.hasNext()) {
      tryTask = new TryGetObject<>(iterator.next());
    } else {
      tryTask = new TryGetObject<>(new IndexOutOfBoundsException("Invalid index: " + 0 + " size:" + tasks.size()));
    }

    return tryTask;
  }

  protected synchronized void updateSyncStatus() {
    // The flag ends true only when every task is locked, because the loop stops at the first
    // unlocked task; an empty map leaves it false.
    boolean locked = false;
    for (ATSTask task : this.tasks.values()) {
      locked = task.isLocked();
      if (!locked) {
        break;
      }
    }

    this._locked = locked;
  }

  /**
   * Not synchronized itself, and called only from the synchronized add and remove methods, which
   * guard the counter.
   */
  private void updateInvalidSumStatus(ATSTask oldValue, ATSTask newValue) {
    if (oldValue != null && oldValue.status == 5) {
      invalidStatusSum--;
    }

    if (newValue != null && newValue.status == 5) {
      invalidStatusSum++;
    }

  }

  public synchronized boolean isLocked() {
    return _locked;
  }

  public synchronized boolean isInvalid() {
    // True only for a non-empty group whose count of status 5 tasks equals its size, for example
    // three tasks with a count of 3.
    return invalidStatusSum > 0 && invalidStatusSum == tasks.size();
  }

  public synchronized JSONArray getTaskIdsJsonArray() {
    return new JSONArray(tasks.keySet());
  }

  public String getId() {
    return id;
  }

  public int getSequence() {
    return sequence;
  }

  public synchronized String getEntityInfo(Context context) {
    return getEntityInfo(context, new ArrayList<>(tasks.values()));
  }

  /**
   * An empty list gives "", one task gives its primary reference id, and three tasks give "3", a
   * space, then the capitalized text of R.string.items.
   */
  public static String getEntityInfo(Context context, List<ATSTask> tasks) {
    String entityInfo = "";
    if (!tasks.isEmpty()) {
      if (tasks.size() == 1) {
        entityInfo = tasks.get(0).primaryReferenceId;
      } else {
        entityInfo = tasks.size() + " " + WordUtils.capitalize(context.getString(R.string.items));
      }
    }
    return entityInfo;
  }

  /**
   * Null or empty ids are rejected with NullPointerException rather than returning false.
   */
  public synchronized boolean containsTask(String taskId) throws RuntimeException {
    if (taskId == null || taskId.isEmpty()) {
      throw new NullPointerException("Task Id can't be null/empty");
    }
    return this.tasks.containsKey(taskId);
  }

  public synchronized boolean containLineItems() {
    boolean doc = false;
    for (ATSTask task : this.tasks.values()) {
      if (!task.lineItems.isEmpty()) {
        doc = true;
        break;
      }
    }

    return doc;
  }

  public String getPlaceUniqueHash() {
    return placeUniqueHash;
  }
}
