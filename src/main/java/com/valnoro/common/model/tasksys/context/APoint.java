package com.valnoro.common.model.tasksys.context;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.database.storage.IStorage;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.bundle.ARoute;
import com.valnoro.common.model.tasksys.location.AInternalLocation;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.point.ATargetInformation;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.model.tasksys.tasks.TimingStatus;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class APoint extends JsonObj {

    /**
     * Values read from pointStatus; the switches below and isDone() depend on these exact numbers.
     */
    public final static int UNAVAILABLE = 1;

    public final static int AVAILABLE = 2;

    public final static int PASSED = 3;

    public final static int FAILED = 4;

    public final static int INVALID = 5;

    public final static int AVAILABLE_N_ACTIVE = 6;

    public final static int PARTIALLY_FAIL = 8;

    public final static int IN_PROGRESS = 20;

    public final static int IN_PROGRESS_N_ACTIVE = 30;

    /**
     * Represents the Base route for this site/APoint(location)
     */
    ARoute route;

    // ------------
    // ATTRIBUTES >
    // ------------
    /**
     * Represents the Unique Place_ID (location). This variable assists with database storage.
     */
    public String id;
    /** Represents the geo-location (latitude/longitude/distance) */
    public ALocation point;
    /** Represents the sequence of this point */
    public int sequence;
    /** Represents the status of this point */
    public int status;
    /** Represents the time-window you should visit this point */
    public ADateTimeRange timeWindow;
    /** Represents the time-window SLA clock should use compare with {@link TimingStatus} */
    public ADateTimeRange slaTimeWindow;
    /** Represents the description of this point */
    public String description;
    /** Represents the SLA timing status of this point */
    public TimingStatus timingStatus;
    /** Represents the messags quantity we have for this point */
    public int messagesCounter;
    /**
     * True when one or more tasks of this location are locked.
     */
    private boolean _locked;
    /** getter at {@link ABundle} class */
    private ABundle _bundle;
    /** See {@link ALifeCycle} */
    private ALifeCycle lifeCycle;
    /** The start time of the location (ex. 4/18/16 06:00) */
    private String startTime;
    /** The start and end time of the location (ex. 4/18/16 06:00 - 18:00) */
    private String startEndTime;
    /** The SLA time of the location (ex. 16:55 - 17:15) */
    private String slaTime;
    /**
     * Represents the offline location internal point location similar to {@link #point} but in
     * Cartesian coordinate system
     */
    private AInternalLocation internalLocation;
    /**
     * Resource ids for the status label and colours, filled by setupStatus and setupColorThemes
     * from status.
     */
    private String statusText;
    private int statusBgColor;
    private int statusTextColor;
    private int streetLight1Color;
    private int streetLight2Color;
    /** The Non-combined collection of tasks */
    private final LinkedHashMap<String, ATSTask> tasks = new LinkedHashMap<>();
    /** The combined task grouping by {@link ATSTask#contextHash} */
    private final LinkedHashMap<String, ATSCombinedTask> combinedTasks = new LinkedHashMap<>();
    /**
     * The combined {@link ATSCombinedTaskAction} grouped by {@link ATaskAction#getLocationActionHash()}.
     * All duplicate actions merge into one entity to prevent anymore than one action being displayed
     * in a location.
     */
    private final LinkedHashMap<String, ATSCombinedTaskAction> combinedActions = new LinkedHashMap<>();
    // <-----------------------------------------------------------------------
    // ATTRIBUTES
    /**
     * To locally sync data elements, each should be in sync per location
     */
    public final List<String> taskIds = new ArrayList<>();
    private final List<ATargetInformation> targetInformation = new ArrayList<>();
    private final List<ATSTaskResource> mUniqueResources = new ArrayList<>();
    /**
     * Order sequence per place hash, used to place {@link ATSCombinedTask}'s in final sort order
     * for this point when their sequences are equal
     */
    private final Map<String, Integer> placeSequence = new HashMap<>();

    private final List<AService> services = new ArrayList<>();


    /** START CONSTRUCTORS */
    APoint(final JSONObject jObj) {
        super(jObj);
        // An empty JSON object leaves every field at its Java default and every collection empty,
        // and skips the status and colour setup, so the life cycle stays null.
        if (isEmpty) return;

        id = AJSONObject.optString(jObj, "id", "");
        point = new ALocation(AJSONObject.optJSONObject(jObj, "location"));
        // A missing sequence becomes -1 and a missing status 0; status 0 matches no constant and
        // falls into both default branches.
        sequence = AJSONObject.optInt(jObj, "sequence", -1);
        status = AJSONObject.optInt(jObj, "pointStatus", 0);
        timeWindow = new ADateTimeRange(AJSONObject.optJSONObject(jObj, "timeWindow"));
        slaTimeWindow = new ADateTimeRange(AJSONObject.optJSONObject(jObj, "slaTimeWindow"));
        description = AJSONObject.optString(jObj, "description", "");
        timingStatus = new TimingStatus(AJSONObject.optJSONObject(jObj, "timingStatus"));
        messagesCounter = AJSONObject.optInt(jObj, "messagesCounter", 0);

        lifeCycle = new ALifeCycle(AJSONObject.optJSONObject(jObj, "lifeCycle"));
        lifeCycle.setParent(this);

        final JSONArray jTargetsList = AJSONObject.optJSONArray(jObj, "targetInformation");

        if (jTargetsList != null) {
            for (int i = 0; i < jTargetsList.length(); i++) {
                targetInformation.add(new ATargetInformation(jTargetsList.optJSONObject(i)));
            }

        }

        final JSONArray jTaskIdsList = AJSONObject.optJSONArray(jObj, "taskIds");

        if (jTaskIdsList != null) {
            for (int i = 0; i < jTaskIdsList.length(); i++) {
                taskIds.add(jTaskIdsList.optString(i));
            }
        }

        // Build our placeSequence support
        final JSONArray jPlaces = AJSONObject.optJSONArray(jObj, "placeSequence");
        // Runs only in the constructor, where the map is still empty.
        placeSequence.clear();
        if (jPlaces != null) {
            for (int i = 0; i < jPlaces.length(); i++) {
                final JSONObject jPlace = jPlaces.optJSONObject(i);
                if (jPlace != null) {
                    // A place without a key is stored under ""; when keys repeat, the later entry
                    // wins.
                    placeSequence.put(AJSONObject.optString(jPlace, "key", ""), AJSONObject.optInt(jPlace, "orderSequence"));
                }
            }
        }

        JSONArray jServicesList = AJSONObject.optJSONArray(jObj, "services");
        if (jServicesList != null) {
            for (int i = 0; i < jServicesList.length(); i++) {
                AService service = new AService(jServicesList.optJSONObject(i));
                // Empty service objects are skipped, so services holds only parsed entries.
                if (!service.isEmpty()) {
                    services.add(service);
                }
            }
        }


        final Map<String, ATSTaskResource> resourcesWithoutNullPhone = new HashMap<>();

        for (final ATargetInformation target : targetInformation) {
            for (final ATSTaskResource resource : target.targetResources) {
                resourcesWithoutNullPhone.put(getResourceIdentifier(resource), resource);
            }
        }

        // Values come from a HashMap, so the order of unique resources is not the order of the
        // targets.
        mUniqueResources.addAll(resourcesWithoutNullPhone.values());

        // Only the start date and time; empty when timeWindow has no start.
        startTime = getTime(timeWindow.from);
        // The start–end range without the infinity mark, so an open-ended window shows only its
        // start.
        startEndTime = getTime(timeWindow, false);
        // The SLA range ends with " - ∞" when the SLA window has no end.
        slaTime = getTime(slaTimeWindow, true);

        final JSONObject jInternalLocation = AJSONObject.optJSONObject(jObj, "internalLocation");
        internalLocation = new AInternalLocation(jInternalLocation);

        // Work on Colors based on status
        setupColorThemes();
        setupStatus();
    }

    /**
     * Create the resource identifier string we use for hash code comparisons
     *
     * @param resource The contact reference
     * @return The String contact identifier
     */
    private String getResourceIdentifier(final ATSTaskResource resource) {
        // Builds the key used to drop duplicate contacts across targets: the id, name and phone
        // hash codes are concatenated as text, so resources differing in any of the three stay
        // separate. With hash codes 97, 98 and 99 the key is "979899". All three getters must
        // return non-null values here.
        return "" + resource.getId().hashCode() + resource.getName().hashCode() + resource.getPhoneNumber().hashCode();
    }

    // <-----------------------------------------------------------------------
    // CONSTRUCTORS

    // ----------------
    // Public Methods >
    // ----------------

    public AInternalLocation getInternalLocation() {
        return internalLocation;
    }

    /**
     * Return the {@link ABundle} we belong to, set by calling {@link #setParent(ABundle)}
     *
     * @return The {@link ABundle} we belong to
     */
    public ABundle getParent() {
        return _bundle;
    }

    public int getUniqueContactsCount() {
        return mUniqueResources.size();
    }

    protected void setParent(final ABundle bundle) {
        if (bundle == null) {
            // The parent bundle can never be set to null.
            throw new NullPointerException("Not allowed to set null parent bundle");
        }

        _bundle = bundle;
    }

    /**
     * Provide the ability for us to enable / disable {@link ALifeCycle} things at the Location
     * level.
     *
     * @return true - LifeCycle enabled (for this state), false - Nothing resides for this location
     * or void state
     */
    public boolean isLifeCycleEnabled() {
        // False only when a life cycle exists, its mode is not 10 and its state is 10; an empty
        // life cycle counts as enabled.
        return lifeCycle.isEmpty() || lifeCycle.getMode() == ALifeCycle.MODE_AUTO
                || lifeCycle.getState() != ALifeCycle.STATE_PENDING;
    }

    /**
     * Create our time range string based on the date/time range
     *
     * @param range           The {@link ADateTimeRange} interface. This should represent the
     *                        time-window of a location (or a task)
     * @param includeInfinity Whether we should include infinity "∞"
     * @return String - The beginning time range
     */
    protected static String getTime(final ADateTimeRange range, final boolean includeInfinity) {
        final StringBuilder sb = new StringBuilder();

        // A null start contributes an empty string, so the result may begin with " - ".
        sb.append(getTime(range.from));

        if (range.to == null) {
            if (includeInfinity) sb.append(" - ∞");
        } else {
            sb.append(" - ");

            // When both ends fall on the same date the end shows only its time, e.g. "4/18/16
            // 06:00 - 18:00"; otherwise both ends show date and time.
            if (ADateTimeRange.compareDateIfEqual(range.from, range.to)) {
                sb.append(Utils.dateToString(ApplicationManager.getTimeFormat(), range.to));
            } else {
                sb.append(getTime(range.to));
            }
        }

        return sb.toString();
    }

    /**
     * Create our time range string based on the date
     *
     * @param date {@link Date} - The date we should convert to a string
     * @return String
     */
    private static String getTime(final Date date) {
        if (date == null) {
            return "";
        }
        return Utils.formattedDateStringTime(date, ApplicationManager.getDateFormat(), ApplicationManager.getTimeFormat());
    }

    /**
     * Return the {@link ALifeCycle} object which is used for Offline Mode to control in-location
     * offline-able mode. See {@link #isLifeCycleEnabled()}
     *
     * @return The {@link ALifeCycle} associated with this location
     */
    public ALifeCycle getLifeCycle() {
        return lifeCycle;
    }

    /**
     * Returns a copy of the tasks at time of call.
     *
     * @return ArrayList<ATSTask> - a copy of the Tasks at time of call
     */
    public synchronized ArrayList<ATSTask> getTasks() {
        // Returns a snapshot taken under the lock, so callers can iterate while tasks change.
        return new ArrayList<>(tasks.values());
    }

    /**
     * Returns a copy of the combined tasks at time of call.
     *
     * @return ArrayList<ATSCombinedTask> - a copy of the combined Tasks at time of call
     */
    public synchronized ArrayList<ATSCombinedTask> getCombinedTasks() {
        return new ArrayList<>(combinedTasks.values());
    }

    public synchronized List<ATSCombinedTaskAction> getCombinedTaskActions() {
        return new ArrayList<>(combinedActions.values());
    }

    /**
     * Fetch the actions of all unlocked combined actions.
     *
     * @return An ATaskAction list containing unlocked items
     */
    public synchronized List<ATaskAction> getUnlockedLocationActions() {
        final List<ATaskAction> unlockedActions = new ArrayList<>();

        // Iterates a copy, and locked combined actions are left out.
        for (final ATSCombinedTaskAction combinedAction : getCombinedTaskActions()) {
            if (!combinedAction.isLocked()) {
                unlockedActions.add(combinedAction.getAction());
            }
        }

        return unlockedActions;
    }

    /**
     * Try to get the location action based on its' place action hash
     *
     * @param actionHash String - the action hash id
     * @return {@link TryGetObject ATaskAction}
     */
    public synchronized TryGetObject<ATSCombinedTaskAction> tryGetCombinedTaskAction(final String actionHash) {
        final ATSCombinedTaskAction action = combinedActions.get(actionHash);

        if (action == null) {
            // A missing hash yields a failed result carrying the exception rather than a null.
            return new TryGetObject<>(new NullPointerException("Failed to find the combined task action"
                    + " for location action hash[" + actionHash + "]"));
        }

        return new TryGetObject<>(action);
    }

    /**
     * Try to get a combined task based on its contextHash
     *
     * @param contextHash String - The hashed context for this task
     * @return Successful if we found it otherwise it will have a null pointer
     */
    public synchronized TryGetObject<ATSCombinedTask> tryGetCombinedTask(final String contextHash) {

        final ATSCombinedTask combinedTask = combinedTasks.get(contextHash);

        if (combinedTask == null) {
            return new TryGetObject<>(new NullPointerException("Failed to find the combined task "
                    + "for context hash[" + contextHash + "]"));
        }

        return new TryGetObject<>(combinedTask);
    }

    /**
     * Add or update a task in this location and flush it to a new {@link TaskStorage}. We also
     * call {@link ITaskContextEvent}.
     *
     * @param task       {@link ATSTask} - The task we wish to update this location with
     * @param isSync     Whether we are requested from platform synch of offline mode
     * @param provider   An offline action provider
     * @param taskEvents ({@link ITaskContextEvent}) - event handler as  to whether we updated the task
     *                   or added the task
     * @return true - ATSTask was updated/added OR false for failure
     * @throws NullPointerException see
     *                              {@link #addUpdateTask(ATSTask, boolean, TaskStorage, IOfflineActionProvider,
     *                              ITaskContextEvent)}
     */
    public synchronized boolean addUpdateTask(final ATSTask task, final boolean isSync,
                                              final IOfflineActionProvider provider, final ITaskContextEvent taskEvents) {

        // Changes are collected in a fresh storage and flushed only when the task was added or
        // updated; the overload taking a TaskStorage lets callers batch several tasks before one
        // flush.
        final TaskStorage taskStorage = new TaskStorage();

        if (addUpdateTask(task, isSync, taskStorage, provider, taskEvents)) {
            taskStorage.flush();
            return true;
        }

        return false;
    }

    /**
     * Add task behind the scenes! Try to use this usually to update data in the APoint. We also
     * call {@link ITaskContextEvent}. Aiming to update the entire collection including storage
     *
     * @param task          {@link ATSTask} - The task we wish to update this location with
     * @param taskStorage   ({@link TaskStorage}) The task storage implementation
     * @param provider      An offline action provider
     * @param eventListener ({@link ITaskContextEvent}) - event handler as  to whether we updated the task
     *                      or added the task
     * @return true - ATSTask was updated/added OR false for failure
     */
    protected synchronized boolean addUpdateTask(final ATSTask task,
                                                 final TaskStorage taskStorage, final IOfflineActionProvider provider, final ITaskContextEvent eventListener)
            throws NullPointerException {
        // Always treated as a local update, never as a platform sync.
        return addUpdateTask(task, false, taskStorage, provider, eventListener);
    }

    /**
     * Add task behind the scenes! Try to use this usually to update data in the APoint. We also
     * call {@link ITaskContextEvent}. Aiming to update the entire collection including storage
     *
     * @param platformSynch Whether we are requested from platform synch of offline mode
     * @param task          {@link ATSTask} - The task we wish to update this location with
     * @param taskStorage   ({@link TaskStorage}) The task storage implementation
     * @param provider      An offline action provider
     * @param eventListener ({@link ITaskContextEvent}) - event handler as  to whether we updated the task
     *                      or added the task
     * @return true - ATSTask was updated/added OR false for failure
     * @throws NullPointerException ATSTask can't be null/empty
     * @throws NullPointerException Offline Action Provider can't be null
     */
    protected synchronized boolean addUpdateTask(final ATSTask task, final boolean platformSynch,
                                                 final TaskStorage taskStorage, final IOfflineActionProvider provider, final ITaskContextEvent eventListener)
            throws NullPointerException {

        if (task == null || task.isEmpty()) throw new NullPointerException("Task can't be null/empty.");

        if (provider == null) throw new NullPointerException("Offline action provider required");

        // Only tasks whose id this point lists in taskIds are accepted; any other task returns
        // false and is neither stored nor announced.
        if (!taskIds.contains(task.id)) {
            return false;
        }

        task.setParent(this);

        final ATSTask existingTask = tasks.get(task.id);
        final boolean storeTask;

        if (existingTask != null) {
            // Do nothing here if the existing task is newer than the given one
            if (!existingTask.isOlderOrEqualTo(task)) {
                storeTask = false;
            } else {
                // We want to block if we are an offline-able to
                // prevent race conditions
                if (!platformSynch && existingTask.isLocked() && provider.hasTaskOfflineAction(task.id, task.getActionIds())) {
                    task.lockUnlock(true, taskStorage, eventListener);
                }

                // Keeps the messages already attached to the stored task on the incoming copy.
                task.setMessageCollection(existingTask.getMessageCollection(), null);

                // Update the existing task behind the scenes.
                tasks.put(task.id, task);

                // Update the combined task here
                // If the new one no longer has the existing (old) task id alert for removal
                if (!existingTask.haveIdenticalTask(task)) {
                    removeCombinedTask(existingTask);
                }

                addUpdateCombinedTask(task);

                // If the new one no longer has the existing (old) action id alert for removal
                if (!existingTask.haveIdenticalActions(task)) {
                    removeCombinedAction(existingTask);
                }

                addUpdateCombinedAction(task);

                // Runs after tasks.put so the full scan, if needed, sees the new copy rather than
                // the old one.
                updateLockStatus(task);

                if (eventListener != null) {
                    eventListener.updatedTask(existingTask.id, task);
                }
                storeTask = true;
            }

        } else {
            // A brand-new task that already has a pending offline action starts locked, unless
            // this is a platform sync.
            if (!platformSynch && provider.hasTaskOfflineAction(task.id, task.getActionIds())) {
                task.lockUnlock(true, taskStorage, eventListener);
            }

            tasks.put(task.id, task);

            addUpdateCombinedTask(task);

            addUpdateCombinedAction(task);

            updateLockStatus(task);

            if (eventListener != null) {
                eventListener.addedTask(task);
            }
            storeTask = true;
        }

        if (storeTask) {
            // Add the task to storage
            taskStorage.update(task);
        }

        return storeTask;
    }

    /**
     * Add/Update the combined task map we have two key benefits that we accomplish.<br> 1)
     * Reordered tasks sequence in {@link #combinedTasks} 2) Maintain only the most recent copy of
     * all tasks related
     *
     * @param task The {@link ATSTask} that we have put into the {@link #combinedTasks}
     */
    private synchronized void addUpdateCombinedTask(final ATSTask task) {
        if (task == null || task.isEmpty()) throw new NullPointerException("Task can't be null/empty.");

        // Groups are looked up by the task's contextHash but stored under the combined task's
        // getId(); these two must be equal, or every update misses the lookup and creates a new
        // group.
        ATSCombinedTask existing = combinedTasks.get(task.contextHash);

        if (existing == null) {
            final ATSCombinedTask combinedTask = ATSCombinedTask.createInstance(task);

            combinedTasks.put(combinedTask.getId(), combinedTask);

            // The map is re-sorted only when a new group is inserted. Updating an existing group
            // leaves the order as it was, even if its sequence changed.
            Utils.sortMap(combinedTasks, getCombinedSortComparator());

        } else {
            existing.addUpdateTask(task);
        }
    }

    /**
     * Add/Update the combined action map. In a similar manner to {@link #addUpdateCombinedTask}
     * this accomplishes two things<br> 1.) Reordered sequence of actions based on sortable
     *
     * @param task The {@link ATSTask} tied to underlying LocationAction hash data being added/updated
     */
    private synchronized void addUpdateCombinedAction(final ATSTask task) {
        if (task == null || task.isEmpty()) throw new NullPointerException("Task can't be null/empty.");

        for (final ATaskAction action : task.actions) {
            if (!action.isExposeInLocation()) {
                continue;
            }

            // Lookup is by the action's location action hash and insertion is by getId(), so the
            // two must match for duplicate actions to merge into one entry.
            final ATSCombinedTaskAction existingCombinedAction = combinedActions.get(action.getLocationActionHash());

            if (existingCombinedAction == null) {
                final ATSCombinedTaskAction locationAction = ATSCombinedTaskAction.createInstance(task, action);

                combinedActions.put(locationAction.getId(), locationAction);

                Utils.sortMap(combinedActions, getCombinedSortComparator());

            } else {
                existingCombinedAction.addUpdateTask(task);
            }
        }
    }

    private Comparator getCombinedSortComparator() {
        return new Comparator<Map.Entry<String, ATSCombinedTask>>() {
            @Override
            public int compare(final Map.Entry<String, ATSCombinedTask> lhs, final Map.Entry<String, ATSCombinedTask> rhs) {
                // Orders by sequence ascending. Ties are broken by the place's orderSequence from
                // placeSequence. A missing place hash or a hash not in the map counts as 0, so
                // with equal sequence 3, place A at 2 and place B at 1, B sorts first.
                int seqCompare = Integer.compare(lhs.getValue().getSequence(), rhs.getValue().getSequence());

                // With no placeSequence data, equal sequences compare as 0 and keep their relative
                // order only as far as the sort keeps it.
                if (seqCompare != 0 || placeSequence.isEmpty()) {
                    return seqCompare;
                } else {
                    return Integer.compare(
                            lhs.getValue().getPlaceUniqueHash() != null && placeSequence.get(lhs.getValue()
                                    .getPlaceUniqueHash()) != null ?
                                    placeSequence.get(lhs.getValue().getPlaceUniqueHash()) :
                                    0,
                            rhs.getValue().getPlaceUniqueHash() == null ?
                                    0 :
                                    placeSequence.get(rhs.getValue().getPlaceUniqueHash()) == null ?
                                            0 :
                                            placeSequence
                                                    .get(rhs.getValue().getPlaceUniqueHash()));
                }
            }
        };
    }

    /**
     * Remove tasks based on their id
     *
     * @param taskId       String - task id we are removing
     * @param storage      {@link IStorage} - the storage implementation we are using
     * @param eventHandler {@link ITaskContextEvent} - Trigger listener
     * @return Whether we should refresh this location or not
     * @throws NullPointerException taskId can't be null
     * @throws NullPointerException storage can't be null
     */
    protected synchronized boolean removeTask(final String taskId, final IStorage storage, final ITaskContextEvent eventHandler) {

        if (taskId == null) throw new NullPointerException("Task id can't be null");

        if (storage == null) throw new NullPointerException("Storage can't be null");

        // The task leaves the map before the lock scan, so the scan no longer counts it.
        final ATSTask removedTask = tasks.remove(taskId);

        if (removedTask != null) {
            removeCombinedTask(removedTask);
            removeCombinedAction(removedTask);
            updateLockStatus();
            // The event handler is called without a null check, so callers must pass one.
            eventHandler.deletedTask(removedTask.id);

            // Remove the task from storage
            storage.remove(taskId);

            return true;
        }

        return false;
    }

    /**
     * Remove a task from the {@link #combinedTasks}
     *
     * @param task The task we are removing from {@link #combinedTasks}
     * @throws NullPointerException Task can't be null
     */
    private synchronized void removeCombinedTask(final ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        final ATSCombinedTask combinedTask = combinedTasks.get(task.contextHash);

        if (combinedTask == null) {
            Log.e("FAILED to locate the task " + task.id + " for remove combined task operation");
        } else {
            combinedTask.removeTask(task);

            // The group is dropped once its last task is removed.
            if (combinedTask.isEmpty()) {
                combinedTasks.remove(combinedTask.getId());
            }
        }
    }

    /**
     * Remove an action from this locations {@link #combinedActions}
     *
     * @param task The task we removed whose actions we should remove from {@link #combinedActions}
     * @throws NullPointerException Task can't be null
     */
    private synchronized void removeCombinedAction(final ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        for (final ATaskAction action : task.actions) {
            if (!action.isExposeInLocation()) {
                continue;
            }

            final ATSCombinedTaskAction actionCombo = combinedActions.get(action.getLocationActionHash());

            if (actionCombo != null) {
                actionCombo.removeTask(task);

                // The combined action is dropped once no task refers to it.
                if (actionCombo.isEmpty()) {
                    combinedActions.remove(actionCombo.getId());
                }
            }
        }
    }

    /**
     * Wipe out all tasks of this location, notifying the event handler and removing them from
     * storage.<br>
     * <br>
     * <b>NOTE</b> This would be prone to problems and data loss concerning current local data<br>
     * <br>
     */
    protected synchronized void clear(final IStorage storage, final ITaskContextEvent eventHandler) {
        // Copies the tasks before clearing so each removed task can still be announced and deleted
        // from storage. The event handler must be non-null.
        final ArrayList<ATSTask> currentTasks = new ArrayList<>(tasks.values());

        tasks.clear();
        combinedTasks.clear();
        combinedActions.clear();
        updateLockStatus();

        for (final ATSTask task : currentTasks) {
            eventHandler.deletedTask(task.id);
            // Remove the task from storage
            storage.remove(task.id);
        }
    }

    /**
     * Look for a specific task based on its task id
     *
     * @param taskId The task_id string identifier
     * @return A Suceessful TryGetObject if we found it otherwise has a RuntimeException
     */
    public synchronized TryGetObject<ATSTask> tryGetTask(final String taskId) {
        // A null or empty id fails with a NullPointerException inside the result; an unknown id
        // fails with a RuntimeException.
        if (taskId == null || taskId.isEmpty()) return new TryGetObject<>(new NullPointerException(
                "taskId can't be null in tryGetTask()"));

        final ATSTask match = tasks.get(taskId);

        if (match == null) {
            return new TryGetObject<>(new RuntimeException("Task " + taskId + " not found."));
        }

        return new TryGetObject<>(match);
    }

    /**
     * Search for a task at this location given the id
     *
     * @param taskId The id of the task
     * @return Returns the {@link ATSTask} based on its taskId if we find it otherwise returns null
     */
    public synchronized ATSTask findTaskHavingID(final String taskId) {
        return tasks.get(taskId);
    }

    /**
     * Compare two list of {@link ATaskAction} to determine if they are the same
     *
     * @param left  The first action list
     * @param right The second action list
     * @return {@link Boolean}
     */
    private boolean isEqualActions(final ArrayList<ATaskAction> left,
                                   final ArrayList<ATaskAction> right) {
        boolean isEqual = left.size() == right.size();

        if (isEqual) {
            for (int i = 0; i < left.size(); i++) {
                isEqual = left.get(i).id.equals(right.get(i).id);

                if (!isEqual) {
                    break;
                }
            }
        }

        return isEqual;
    }

    // <-----------------------------------------------------------------------
    // PUBLIC METHODS

    // ------------------
    // Private Methods >
    // ------------------

    private void setupColorThemes() {
        // UNAVAILABLE shares the blue first light with the available states; FAILED, INVALID and
        // both in-progress states fall to the all-grey default.
        switch (status) {
            case UNAVAILABLE:
            case AVAILABLE:
            case AVAILABLE_N_ACTIVE:
                streetLight1Color = R.color.theme_blue;
                streetLight2Color = android.R.color.darker_gray;
                break;

            case PASSED:
                streetLight1Color = android.R.color.darker_gray;
                streetLight2Color = R.color.ts_green;
                break;

            case PARTIALLY_FAIL:
                streetLight1Color = R.color.theme_blue;
                streetLight2Color = android.R.color.darker_gray;
                break;

            default:
                streetLight1Color = android.R.color.darker_gray;
                streetLight2Color = android.R.color.darker_gray;
                break;
        }
    }

    /**
     * Setup the status value and color
     */
    private void setupStatus() {
        // Needs the application context at construction time to resolve the label strings.
        final Context context = ApplicationContext.createInstance(ApplicationManager.getInstacne()).getContext();

        switch (status) {
            case UNAVAILABLE:
                statusText = context.getString(R.string.locked).toUpperCase();
                statusBgColor = R.color.theme_yellow;
                statusTextColor = android.R.color.black;
                break;

            case FAILED:
            case PASSED:
            case PARTIALLY_FAIL:
                statusText = context.getString(R.string.done).toUpperCase();
                statusBgColor = R.color.theme_done_header;
                statusTextColor = android.R.color.white;
                break;

            case AVAILABLE_N_ACTIVE:
            case AVAILABLE:
                statusText = context.getString(R.string.to_do).toUpperCase();
                statusBgColor = R.color.theme_todo_header;
                statusTextColor = android.R.color.white;
                break;

            case INVALID:
                statusText = context.getString(R.string.invalid).toUpperCase();
                statusBgColor = android.R.color.darker_gray;
                statusTextColor = android.R.color.black;
                break;

            case IN_PROGRESS:
            case IN_PROGRESS_N_ACTIVE:
                statusText = context.getString(R.string.incomplete).toUpperCase();
                statusBgColor = R.color.martini_olive;
                statusTextColor = android.R.color.white;
                break;

            default:
                // Unknown statuses show the raw number before the upper-cased unknown label, e.g.
                // status 0 gives "0 " and then that label.
                statusText = String.valueOf(status) + " " + context.getString(R.string.unknown).toUpperCase();
                statusBgColor = android.R.color.black;
                statusTextColor = android.R.color.white;
                break;
        }

    }

    private synchronized int getOpenTaskCount() {
        int openTasksCount = 0;

        for (final ATSTask task : tasks.values()) {
            if (task.status != 1 && task.status != 2) continue;

            openTasksCount++;
        }

        return openTasksCount;
    }

    /**
     * Updates the {@link #_locked} field based on existing data tree. Simple addition logic here!
     */
    private void updateLockStatus(final ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        // If we have one locked task -> Lock the location
        if (task.isLocked()) {
            _locked = true;
        } else {
            // Big operation
            updateLockStatus();
        }
    }

    /**
     * Big operation!!! Only call in other methods than {@link #addUpdateTask} if you
     * need it!!!!<br>
     * Updates the {@link #_locked} field based on existing data tree. Simple addition logic here!
     */
    private synchronized void updateLockStatus() {
        boolean locked = false;

        // The location is locked if any task is locked; with no tasks it is unlocked.
        for (final ATSTask task : tasks.values()) {
            locked = task.isLocked();

            if (locked) break;
        }

        _locked = locked;
    }

    /**
     * Refresh the sync status of all combined tasks and actions, then recompute the lock status
     * of this location.
     */
    protected synchronized void refreshLockStatus() {
        // Sync status of every group and action is refreshed before the lock scan.
        for (final ATSCombinedTask combinedTask : combinedTasks.values()) {
            combinedTask.updateSyncStatus();
        }

        // Do the same for the actions
        for (final ATSCombinedTaskAction action : combinedActions.values()) {
            action.updateSyncStatus();
        }

        updateLockStatus();
    }

    // <-----------------------------------------------------------------------
    // PRIVATE METHODS

    // ----------------
    // Property Getters
    // ----------------
    public String getStartTime() {
        return startTime;
    }

    public String getStartEndTime() {
        return startEndTime;
    }

    public String getSlaTime() {
        return slaTime;
    }

    public boolean isAvailableAndActive() {
        return status == AVAILABLE_N_ACTIVE;
    }

    public boolean isDone() {
        return status == PASSED || status == FAILED || status == PARTIALLY_FAIL || status == INVALID;
    }

    /**
     * This takes into consideration that many/any tasks may be locked but we want to consider all
     * the tasks when trying to move between active states we also do not consider POINT locked.
     */
    public boolean isLocallyDone() {
        // Any of the finished statuses counts as done regardless of task state; UNAVAILABLE never
        // counts as locally done.
        if (isDone()) {
            return true;
        }

        if (status == UNAVAILABLE) {
            return false;
        }

        for (final ATSTask task : getTasks()) {
            // Anything unlocked must be currently online and hence NOT OVER
            if (!task.isLocked() && !task.actions.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusBgColor() {
        return statusBgColor;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public int getStreetLight1Color() {
        return streetLight1Color;
    }

    public int getStreetLight2Color() {
        return streetLight2Color;
    }

    /**
     * Determines whether this location contains locked data, i.e. one or more of its tasks are
     * locked.
     *
     * @return true - at least one task is locked, false - no locked tasks
     */
    public synchronized boolean isLocked() {
        return _locked;
    }

    public synchronized boolean taskIdsContains(String[] ids) {
        boolean contains = false;
        // False when either taskIds or the given array is empty; true as soon as one id matches.
        if (taskIds.size() > 0)
            for (String id : ids) {
                if (taskIds.contains(id)) {
                    contains = true;
                    break;
                }
            }
        return contains;
    }

    public String getMessageStr(final Context context) {
        // Counts below 2 use the singular label, so 0 gives "0" followed by the singular and 3
        // gives "3" followed by the plural.
        return messagesCounter + " " + context.getString(messagesCounter < 2 ? R.string.message : R.string.messages);
    }

    public String getCompanyStr(final Context context) {
        String str = "";
        // Two or more targets give the multiple-companies label even if they name the same
        // company.
        switch (targetInformation.size()) {
            case 0:
                break;
            case 1:
                str = targetInformation.get(0).company;
                break;
            default:
                str = context.getString(R.string.multiple_companies);
                break;

        }
        return str;
    }

    public String getResourceNameStr(final Context context) {
        String str = "";
        // Counts contacts after duplicate removal, so two targets sharing one contact show that
        // contact's name.
        switch (mUniqueResources.size()) {
            case 0:
                break;
            case 1:
                str = mUniqueResources.get(0).getName();
                break;
            default:
                str = context.getString(R.string.multiple_contacts, mUniqueResources.size());
                break;

        }
        return str;
    }

    public String getResourceIdStr(final Context context) {
        String str = "";
        switch (mUniqueResources.size()) {
            case 0:
                break;
            case 1:
                str = mUniqueResources.get(0).getId();
                break;
            default:
                str = context.getString(R.string.multiple_contacts, mUniqueResources.size());
                break;
        }
        return str;
    }

    /**
     * Returns the base {@link ARoute} associated with this location<br>
     * NOT set on construction.
     *
     * @return {@link ARoute}
     */
    public ARoute getRoute() {
        return route;
    }

    /**
     * Search the life cycle open/close actions to see if we have an offline action for them
     * and set the life cycle state based on this information
     *
     * @param provider     {@link IOfflineActionProvider}
     * @param eventHandler {@link ITaskContextEvent} - Trigger listener
     */
    void updateLifeCycleState(final IOfflineActionProvider provider, final ITaskContextEvent eventHandler) {
        // Only a non-empty life cycle is updated; an empty one returns without changes.
        if (provider == null) throw new IllegalArgumentException("Offline Action provider must be non-null");

        if (!lifeCycle.isEmpty()) {
            int nextState = -1;

            final TryGetObject<ATaskMultiAction> result = lifeCycle.tryGetOpenAction();

            // Open and close are both checked and close is checked last, so when both have pending
            // offline actions the state becomes 30. With neither pending the state is left
            // unchanged.
            if (result.success() && provider.hasLocationOfflineAction(id, result.getObject().id)) {
                nextState = 20;
            }

            final TryGetObject<ATaskMultiAction> result2 = lifeCycle.tryGetCloseAction();

            if (result2.success() && provider.hasLocationOfflineAction(id, result2.getObject().id)) {
                nextState = 30;
            }

            if (nextState != -1) {
                lifeCycle.setState(nextState, eventHandler);
            }
        }
    }

    public List<AService> getServices() {
        // Returns the internal list rather than a copy, so changes made by a caller change this
        // point's services.
        return services;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Drops the reference to the parent bundle when the object is finalized.
        _bundle = null;
    }

    // <-----------------------------------------------------------------------
    // Public Methods
}
