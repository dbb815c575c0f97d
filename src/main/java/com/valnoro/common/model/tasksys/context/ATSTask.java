/*
 * Turns one task's JSON into typed fields and precomputed display state. Both constructors pass
 * the JSON to JsonObj and then to init. init parses scalars and nested objects, plus the actions,
 * custom-property, displayed-property and line-item arrays. It also builds clerkContextHash and
 * works out the status label, colours, sort rank and start/end text once. The raw JSON stays in
 * model only when the caller asks for it. After construction the task is attached to an APoint and
 * an AClerkPoint through setParent and setClerkParent; lockUnlock and the parent-first time
 * getters depend on that link.
 */
package com.valnoro.common.model.tasksys.context;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;
import com.valnoro.common.model.tasksys.location.AInternalLocation;
import com.valnoro.common.model.tasksys.location.ATaskLocation;
import com.valnoro.common.model.tasksys.tasks.AHandOverInfo;
import com.valnoro.common.model.tasksys.tasks.ALineItem;
import com.valnoro.common.model.tasksys.tasks.AMessage;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;
import com.valnoro.common.model.tasksys.tasks.MessageCollection;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATSTask extends JsonObj {
    /**
     * PARTIALLY_FAIL counts as done along with PASSED and FAILED, both in getContextHashStatusType
     * and in setupStatus; no constant uses 7.
     */
    public static final int PARTIALLY_FAIL = 8;

    public static final int UNAVAILABLE = 1;
    public static final int AVAILABLE = 2;
    public static final int PASSED = 3;
    public static final int FAILED = 4;
    public static final int INVALID = 5;
    public static final int AVAILABLE_N_ACTIVE = 6;
    public ArrayList<ALineItem> lineItems;
    private ArrayList<ATaskDisplayProperty> additionalProperties;
    public String id;

    public String bundleId;
    public String contextHash;
    public String description;
    public String name;
    public int status;
    public ATSTaskResource targetResource;
    public String primaryReferenceId;
    public String comments;
    public Date createdAt;
    public Date updatedAt;
    public ATaskLocation location;
    public ADateTimeRange timeRange;
    public int sortOrder;
    public String entityId;
    public Date creationTimestamp;
    private int messagesCounter;
    public ArrayList<ATaskAction> actions;
    private MessageCollection messageCollection;
    public String dependsOnTask; /**  Id of the task this task is depending on */
    public String taskDependingOnThis; /**  Id of the task that is depending on this task */
    public ABalance cashOnDelivery;
    public ArrayList<ATSCustomReadProperty> customProperties;
    public ArrayList<ATaskDisplayProperty> displayedProperties;
    public String targetName;
    public AMessage lastMessage;

    /**
     * Starts from doNotWrapByModel in the three-argument constructor and false in the one-argument
     * one, and only lockUnlock changes it afterwards. While it is set, getSyncRequest sends a
     * constant lastUpdate instead of updatedAt.
     */
    private boolean _locked;
    private String statusText;
    private int statusTextColor;
    private int statusBgColor;
    /**
     * Rank set by setupStatus: to-do 1, locked 2, done 3, invalid 4, unknown 5.
     */
    private int statusSortOrder;
    private String startEndTime;
    private AHandOverInfo handoverInfo;
    private AInternalLocation internalLocation;
    private String timeWindowStr;

    /**
     * Keeps the JSON in model and starts unlocked.
     */
    public ATSTask(JSONObject taskJObject)
    {
        super(taskJObject);
        init(taskJObject, true);
    }

    private String clerkContextHash;

    /**
     * keepTaskInModel decides whether getModelData has data. doNotWrapByModel becomes the starting
     * lock flag; it is assigned after init, which never touches _locked.
     */
    public ATSTask(JSONObject taskJObject, boolean keepTaskInModel, boolean doNotWrapByModel)
    {
        super(taskJObject);
        init(taskJObject, keepTaskInModel);
        _locked = doNotWrapByModel;
    }

    private void init(JSONObject taskJObject, boolean keepTaskInModel)
    {
        // isEmpty is inherited from JsonObj. When it is set, init stops here and every field keeps
        // its Java default: null lists, strings and dates, and zero status. So statusText,
        // clerkContextHash and the message collection stay null as well.
        if (isEmpty)
            return;

        model = keepTaskInModel == true ? taskJObject : null;

        this.id = AJSONObject.optString(taskJObject, "id", "");
        this.bundleId = AJSONObject.optString(taskJObject, "bundleId", "");
        this.description = AJSONObject.optString(taskJObject, "description", "");
        this.name = AJSONObject.optString(taskJObject, "name", "");
        this.status = AJSONObject.optInt(taskJObject, "status", 0);
        // Each nested object is wrapped even when optJSONObject finds nothing. So after a full
        // init, targetResource, location, timeRange, lastMessage, cashOnDelivery, handoverInfo,
        // internalLocation and service are non-null references.
        this.targetResource = new ATSTaskResource(AJSONObject.optJSONObject(taskJObject, "targetResource"));
        this.primaryReferenceId = AJSONObject.optString(taskJObject, "primaryReferenceId", "");
        this.comments = AJSONObject.optString(taskJObject, "comments", "");
        // The dates come from ISO-8601 strings under "createdUtc", "updatedUtc" and
        // "creationTimestamp"; these JSON keys differ from the field names.
        this.createdAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(taskJObject, "createdUtc"));
        this.updatedAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(taskJObject, "updatedUtc"));
        this.location = new ATaskLocation(AJSONObject.optJSONObject(taskJObject, "location"));
        this.timeRange = new ADateTimeRange(AJSONObject.optJSONObject(taskJObject, "window"));
        this.contextHash = AJSONObject.optString(taskJObject, "contextHash", "");
        this.sortOrder = AJSONObject.optInt(taskJObject, "sortOrder", 0);
        this.entityId = AJSONObject.optString(taskJObject, "entityId", "");
        this.creationTimestamp = ISO8601DateFormatter.parseToDate(AJSONObject.optString(taskJObject, "creationTimestamp"));
        this.messagesCounter = AJSONObject.optInt(taskJObject, "messagesCounter", 0);
        this.lastMessage = new AMessage(AJSONObject.optJSONObject(taskJObject, "lastMessage"));
        this.dependsOnTask = AJSONObject.optString(taskJObject, "dependsOnTask", "");
        this.taskDependingOnThis = AJSONObject.optString(taskJObject, "taskDependingOnThis", "");
        this.cashOnDelivery = new ABalance(AJSONObject.optJSONObject(taskJObject, "cashOnDelivery"));
        handoverInfo = new AHandOverInfo(AJSONObject.optJSONObject(taskJObject, "handoverInfo"));
        internalLocation = new AInternalLocation(AJSONObject.optJSONObject(taskJObject, "internalLocation"));
        // Formatted once here, so it does not follow later changes to timeRange.
        timeWindowStr = timeRange.getFormattedTime();
        service = new AService(AJSONObject.optJSONObject(taskJObject, "service"));

        StringBuilder builder = new StringBuilder();
        builder.append(getContextHashStatusType());
        builder.append(timeRange.from.getTime());
        if(timeRange.to != null) {
            builder.append(timeRange.to.getTime());
        }
        // Each level is checked for emptiness before get(0), so a handover with no users adds
        // nothing instead of throwing.
        if(!handoverInfo.isEmpty() && !handoverInfo.getAssignedResources().isEmpty() && !handoverInfo.getAssignedResources().getUsers().isEmpty()) {
            builder.append(handoverInfo.getAssignedResources().getUsers().get(0).id);
        }
        clerkContextHash = String.valueOf(builder.toString().hashCode());

        JSONArray actionsJList = AJSONObject.optJSONArray(taskJObject, "actions");
        actions = new ArrayList<>();
        if(actionsJList!=null) {
            for(int i=0; i<actionsJList.length(); i++){
                // createAction can return null; those entries are dropped, so actions may be
                // shorter than the JSON array.
                ATaskAction lis = ATaskAction.createAction(actionsJList.optJSONObject(i));
                if(lis != null)
                    actions.add(lis);
            }
        }

        JSONArray customPropertiesList = AJSONObject.optJSONArray(taskJObject, "customProperties");
        customProperties = new ArrayList<>();
        if(customPropertiesList!=null) {
            for(int i=0; i<customPropertiesList.length(); i++) {
                // Custom properties, displayed properties and line items get one object per array
                // slot, with no null filtering.
                ATSCustomReadProperty lis = new ATSCustomReadProperty(customPropertiesList.optJSONObject(i));
                customProperties.add(lis);
            }
        }

        JSONArray displayedPropertiesList = AJSONObject.optJSONArray(taskJObject, "displayedProperties");
        displayedProperties = new ArrayList<>();
        if(displayedPropertiesList!=null) {

            for(int i=0; i<displayedPropertiesList.length(); i++){
                ATaskDisplayProperty lis = new ATaskDisplayProperty(displayedPropertiesList.optJSONObject(i));
                displayedProperties.add(lis);
            }
        }

        lineItems = new ArrayList<ALineItem>();
        JSONArray lineItemsJArray = AJSONObject.optJSONArray(taskJObject, "lineItems");
        if(lineItemsJArray != null) {
            for(int i=0; i<lineItemsJArray.length(); i++) {
                ALineItem lineItem = new ALineItem(lineItemsJArray.optJSONObject(i));
                lineItems.add(lineItem);
            }
        }

        // Sorts line items by number, ascending. Integer.compareTo avoids the overflow a
        // subtraction could hit, and Collections.sort is stable. Example: numbers 3, 1, 3 come out
        // as 1, 3, 3, with the two 3s in their JSON order.
        Collections.sort(lineItems, new Comparator<ALineItem>() {
            @Override
            public int compare(final ALineItem o1, final ALineItem o2) {
                return Integer.valueOf(o1.number).compareTo(o2.number);
            }
        });

        // Installs an empty collection with no listener. Its size of 0 never exceeds the parsed
        // messagesCounter, so the count and lastMessage from JSON are kept and no event fires.
        setMessageCollection(new MessageCollection(), null);
        // Both steps read status and timeRange, so they must stay after the assignments above.
        setupStatus();
        setupStartEndTime();
    }



    private String getContextHashStatusType() {
        switch (status) {
            case PASSED:
            case FAILED:
            case INVALID:
            case PARTIALLY_FAIL:
            {
                return "DONE";
            }

        }

        return "TODO";
    }

    /**
     * Raw task JSON, or null when it was dropped at construction or by clearModelData.
     */
    private JSONObject model;

    public boolean haveModelData() {
        return  model != null;
    }

    /**
     * Requires haveModelData() to be true, or it throws NullPointerException. The bytes use
     * String.getBytes() with the platform default charset.
     */
    public byte[] getModelData() {
        return model.toString().getBytes();
    }

    public void clearModelData() {
        model = null;
    }

    /**
     * Compares only the server contextHash. Two tasks whose JSON lacked contextHash both hold ""
     * and count as identical.
     */
    public boolean haveIdenticalTask(ATSTask otherTask) {
        return contextHash.equals(otherTask.contextHash);
    }

    /**
     * Both lists empty counts as identical, and one empty as different. Otherwise each action here
     * must find an action in task with an equal location-action hash. The check runs in this
     * direction only, so extra actions in task do not make it false.
     */
    public boolean haveIdenticalActions(ATSTask task) {
        if(task.actions.isEmpty() && actions.isEmpty())
            return true;
        if(actions.isEmpty() || task.actions.isEmpty())
            return false;

        boolean havesameItems;
        for(ATaskAction action1 : this.actions) {
            havesameItems = false;
            for(ATaskAction action2 : task.actions) {
                if(action2.getLocationActionHash().equals(action1.getLocationActionHash())) {
                    havesameItems  = true;
                    break;
                }
            }

            if(!havesameItems)
                return false;
        }

        return true;
    }

    /**
     * Exact, case-sensitive value match, limited to the given property type.
     */
    protected boolean haveCustomProperty(String value, int type) {
        for(ATSCustomReadProperty p : customProperties) {
            if(p.type == type && p.value.equals(value))
                return true;
        }
        return false;
    }
    
    /**
     * StringUtils.containsIgnoreCase returns false when either string is null, so a null
     * constraint matches nothing.
     */
    public boolean matchingCustomProperty(final String contstraint, final int propertyType) {
        for(final ATSCustomReadProperty p : customProperties) {
            if(p.type ==  propertyType  && StringUtils.containsIgnoreCase(p.value, contstraint))
                return true;
        }
        return false;
    }

    /**
     * Same substring test across all types; returns the first hit in list order, or null.
     */
    public ATSCustomReadProperty matchingCustomProperty(final String contstraint) {
        for(final ATSCustomReadProperty p : customProperties) {
            if(StringUtils.containsIgnoreCase(p.value, contstraint))
                return p;
        }
        return null;
    }
    
    public ATaskDisplayProperty matchingDisplayProperty(String contstraint) {
        for(ATaskDisplayProperty p : displayedProperties) {
            if(StringUtils.containsIgnoreCase(p.value, contstraint))
                return p;
        }
        return null;
    }

    public synchronized boolean isLocked() {
        return _locked;
    }

    /**
     * Stores the new state in TaskStorage under the task id, then refreshes the parent point and
     * that point's parent. The parent must have been set through setParent and must itself have a
     * parent, or this throws NullPointerException. The listener is optional.
     */
    protected synchronized void lockUnlock(boolean lockState, TaskStorage db, ITaskContextEvent contextEvent) {
        _locked = lockState;
        if(_locked) {
            db.lock(id);
        }
        else {
            db.unlock(id);
        }

        // Refresh the lock status of the parent point and its clerk point
        parent.refreshLockStatus();
        parent.getParent().refreshClerkPointStatus(this);
        if(contextEvent != null)
            contextEvent.lockStatusUpdated(this);
    }

    public synchronized MessageCollection getMessageCollection() {
        return messageCollection;
    }

    /**
     * messagesCounter only grows. With a stored count of 3 and a collection of 5, the count
     * becomes 5 and lastMessage becomes the message at index 4. With a collection of 2, both stay
     * as they were.
     */
    protected synchronized void setMessageCollection(MessageCollection messages, ITaskContextEvent contextEvent) throws NullPointerException {
        if(messages == null )
            throw new NullPointerException("Message Collection can't be null");
        this.messageCollection = messages;

        if(messagesCounter < messages.getMessages().size()){
            messagesCounter = messages.getMessages().size();
            lastMessage = messages.getMessages().get(messagesCounter - 1);
        }

        if(contextEvent != null)
            contextEvent.taskMessagesUpdated(this);
    }

    /**
     * Builds an object with "taskId" and "lastUpdate"; putOpt leaves out any key whose value is
     * null. A JSONException is logged, and the partly filled object is still returned.
     */
    public JSONObject getSyncRequest(){
        JSONObject taskJObject = new JSONObject();
        try {
            taskJObject.putOpt("taskId", id);
            Date lastUpatedAt;
            if(isLocked()){
                lastUpatedAt = getNoamBirthDate();
            } else {
                lastUpatedAt = updatedAt;
            }

            taskJObject.putOpt("lastUpdate", ISO8601DateFormatter.fromDate(lastUpatedAt));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getSyncRequest() of ATSTask");
        }

        return taskJObject;
    }

    /**
     * Calendar.set(year, month, day) changes only the date fields, so the result keeps the current
     * time of day and can differ between calls.
     */
    private Date getNoamBirthDate() {
        Calendar noamBirthDay = Calendar.getInstance();
        noamBirthDay.set(1975, 7, 28);
        return noamBirthDay.getTime();
    }

    public boolean haveAction() {
        return actions.size() > 0;
    }

    public boolean actionIsOnHold() {
        return !haveAction() && status == UNAVAILABLE;
    }

    /**
     * ctx is unused. A missing bound gives ""; otherwise the bound is formatted with the app's
     * date and time formats.
     */
    public String getStartTime(Context ctx) {
        if(timeRange.from == null)
            return "";
        else
            return getTime(timeRange.from);
    }

    public String getEndTime(Context ctx) {
        if(timeRange.to == null)
            return "";
        else
            return getTime(timeRange.to);
    }

    private String getTime(Date time) {
        return Utils.formattedDateStringTime(time, ApplicationManager.getDateFormat(), ApplicationManager.getTimeFormat());
    }

    /**
     * Labels are resolved from resources at construction, so they keep the language in effect at
     * that time. An unlisted code such as the default 0 yields "0 " plus the upper-cased unknown
     * string, a black background and rank 5.
     */
    private void setupStatus() {
        Context context = ApplicationContext.createInstance(ApplicationManager.getInstacne()).getContext();
        switch (this.status) {
            case UNAVAILABLE:
                this.statusText = context.getString(R.string.locked).toUpperCase();
                this.statusBgColor = R.color.theme_yellow;
                this.statusTextColor = android.R.color.black;
                this.statusSortOrder = 2;
                break;
            case AVAILABLE:
            case AVAILABLE_N_ACTIVE:
                this.statusText = context.getString(R.string.to_do).toUpperCase();
                this.statusBgColor = R.color.theme_todo_header;
                this.statusTextColor = android.R.color.white;
                this.statusSortOrder = 1;
                break;
            case PASSED:
            case FAILED:
            case PARTIALLY_FAIL:
                this.statusText = context.getString(R.string.done).toUpperCase();
                this.statusBgColor = R.color.theme_done_header;
                this.statusTextColor = android.R.color.white;
                this.statusSortOrder = 3;
                break;
            case INVALID:
                this.statusText = context.getString(R.string.invalid).toUpperCase();
                this.statusBgColor = android.R.color.darker_gray;
                this.statusTextColor = android.R.color.black;
                this.statusSortOrder = 4;
                break;
            default:
                this.statusText = String.valueOf(this.status) + " " +context.getString(R.string.unknown).toUpperCase();
                this.statusBgColor = android.R.color.black;
                this.statusTextColor = android.R.color.white;
                this.statusSortOrder = 5;
                break;
        }
    }

    /**
     * The start always shows full date and time. When an end exists, " - " follows, then only the
     * end's time if compareDateIfEqual reports from and to as equal, otherwise its full date and
     * time.
     */
    private void setupStartEndTime() {
        startEndTime = getTime(timeRange.from);

        if (timeRange.to != null) {
            startEndTime += " - ";

            if (ADateTimeRange.compareDateIfEqual(timeRange.from, timeRange.to)) {
                startEndTime += Utils.dateToString(ApplicationManager.getTimeFormat(), timeRange.to);
            } else {
                startEndTime += getTime(timeRange.to);
            }
        }
    }

    /**
     * Also returns true when there are no displayed properties.
     */
    public boolean isDisplayPropertyEmpty() {
        for(final ATaskDisplayProperty p : displayedProperties) {
            if(!p.isContentEmpty())
                return false;
        }

        return true;
    }

    /**
     * Requires equal sizes, then looks up each own action id in other and stops at the first miss;
     * two empty lists count as equal.
     */
    public boolean actionsEqualTo(ArrayList<ATaskAction> other) {
        boolean allHasTheSameActions = actions.size() == other.size();

        if(allHasTheSameActions) {
            for(ATaskAction action : actions) {
                allHasTheSameActions = false;
                for(ATaskAction otherAction : other) {
                    allHasTheSameActions = action.id.equals(otherAction.id);
                    if(allHasTheSameActions)
                        break;
                }

                if(!allHasTheSameActions)
                    break;
            }
        }

        return allHasTheSameActions;
    }

    private APoint parent;
    public APoint getParent() {
        return parent;
    }

    protected void setParent(APoint parent) {
        if(parent == null)
            throw  new NullPointerException("Not allowed to set null parent point");
        this.parent =  parent;
    }

    private AClerkPoint clerkParent;
    public AClerkPoint getClerkParent() {
        return clerkParent;
    }

    protected void setClerkParent(AClerkPoint clerkPointParent) {
        if(clerkPointParent == null)
            throw new NullPointerException("Not allowed to set null parent clerk point");
        this.clerkParent = clerkPointParent;
    }

    public int getStatusBgColor() {
        return statusBgColor;
    }

    public int getStatusSortOrder() {
        return statusSortOrder;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    private String getStartEndTime() {
        return startEndTime;
    }

    /**
     * Uses the parent point's window when a parent is set, otherwise this task's own;
     * getPointPriorStartEndTime follows the same rule for the start/end text.
     */
    public ADateTimeRange getParentPriorWindow() {
        return parent == null ? timeRange : parent.timeWindow;
    }

    public String getPointPriorStartEndTime() {
        return  parent != null ? parent.getStartEndTime() : getStartEndTime();
    }

    /**
     * Built once and cached. Non-empty displayed properties come first, then non-empty custom
     * properties in display form. A custom property is skipped if an entry already in the list has
     * the same title and value, ignoring case. Later edits to either source list do not show up
     * here.
     */
    public ArrayList<ATaskDisplayProperty> getAdditionalProperties() {
        if(additionalProperties == null) {
            additionalProperties = new ArrayList<>();
            if(displayedProperties != null)
            {
                for(ATaskDisplayProperty p : displayedProperties){
                    if(!p.isContentEmpty())
                        additionalProperties.add(p);
                }
            }

            if(customProperties != null) {
                for(ATSCustomReadProperty p : customProperties) {
                    ATaskDisplayProperty cp = new ATaskDisplayProperty(p);

                    if(cp.isContentEmpty()) continue;

                    boolean duplicate = false;
                    for(ATaskDisplayProperty ap : additionalProperties){
                        if(ap.title.equalsIgnoreCase(cp.title) && ap.value.equalsIgnoreCase(cp.value)) {
                            duplicate = true;
                            break;
                        }
                    }

                    if(!duplicate)
                        additionalProperties.add(cp);
                }
            }
        }

        return additionalProperties;
    }

    /**
     * Date.compareTo needs both updatedAt values to be non-null; equal timestamps count as
     * older-or-equal.
     */
    public boolean isOlderOrEqualTo(ATSTask other) {
        return updatedAt.compareTo(other.updatedAt) <= 0;
    }

    /**
     * The number shown is getRecentMessageCounter, but singular or plural is picked from
     * messagesCounter: below 2 selects R.string.message.
     */
    public String getMessageStr(Context c) {
        return Integer.toString(getRecentMessageCounter()) + " " + c.getString(messagesCounter < 2 ? R.string.message : R.string.messages);
    }

    /**
     * Returns the larger of the stored counter and the current collection size.
     */
    public int getRecentMessageCounter() {
        int messageSize = messageCollection.getMessages().size();
        return messagesCounter < messageSize ? messageSize : messagesCounter;
    }

    public List<String> getActionIds() {
        List<String> actionIds = new ArrayList<>();
        for(ATaskAction taskAction : actions) {
            actionIds.add(taskAction.id);
        }
        return actionIds;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        parent = null;
    }

    public AHandOverInfo getHandoverInfo() {
        return handoverInfo;
    }

    public AInternalLocation getInternalLocation() {
        return internalLocation;
    }

    public String getTimeWindowStr() {
        return timeWindowStr;
    }

    public String getClerkContextHash() {
        return clerkContextHash;
    }

    public AService getService() {
        return service;
    }

    private AService service;
}
