/*
 * Handles one scanned value by matching it against the tasks of the current bucket. It tells the
 * user the outcome through the event notification, a raw sound clip and vibration. The constructor
 * reserves a notification ID and announces a searching state. validate then does all the work: it
 * picks a branch from whether the app is in the background, whether a bucket with a current bundle
 * exists, and which mode the listener reports as active. The listener carries out the UI action
 * chosen for each outcome. While the app is in the background, results go to a high-priority
 * system notification on its own channel instead of the in-app feedback.
 */
package com.valnoro.tasksys.tasksys.context.event;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.job.actions.PriorityType;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.utility.AudioPlayer;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.context.events.AEventInfoState;
import com.valnoro.tasksys.tasksys.tasks.actions.wizard.ActionsWizardDialog;

import java.util.ArrayList;
import java.util.List;

public class BTScannerTSEvent extends AEvent {
    /**
     * Counter shared by all instances, so each new event takes the next ID (1, 2, 3, ...). Every
     * update from one event reuses that ID and replaces its earlier system notification, while
     * notifications from different events stack.
     */
    private static int NOTIFICATION_ID = 1;
    private String customProperty;
    /**
     * Fixed at construction and used for every system notification this event posts.
     */
    private int notificationID;
    /**
     * Receives the UI actions and answers which mode is active. validate calls it without a null
     * check, so it must be set before validate runs.
     */
    private BTScannerTSEventListener listener;
    private ATaskAction supportedAction;
    public static final Integer PRIORITY = 4;
    public static final int MAX_QUOTA = 1;
    /**
     * Channel for background notifications; on Android O and later it is created before each post.
     */
    private static final String SCANNER_CHANNEL_ID = "valnoro_channel_scanner";
    private AudioPlayer player;

    public BTScannerTSEvent(ApplicationContext context, String customProperty, BTScannerTSEventListener listener) {
        super(context);
        this.listener = listener;
        player = new AudioPlayer();
        this.customProperty = customProperty;
        this.notificationID = getNotificationID();
        // eventInfo must exist before the first notification call below, because notification
        // writes into eventInfo's state. It starts with the Danger colour, and failure branches
        // that set no other colour keep it.
        eventInfo = new AEventInfo(getClass().getName(), customProperty,
                new AEventInfoState(AEventInfoState.Type.INITIALISE, "", ""),
                PriorityType.Danger.getLightColor());
        notification(new AEventInfoState(AEventInfoState.Type.PROCESSING, context.getContext().getString(R.string.searching), ""));
    }

    /**
     * Post-increment returns the current counter and then advances it, so the first event gets 1
     * and the next gets 2.
     */
    private int getNotificationID() {
        return NOTIFICATION_ID++;
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    public boolean isQuotaValid(int quota) {
        // The superclass decides whether the quota holds; this override only adds feedback.
        boolean isValid = super.isQuotaValid(quota);
        // A rejected event is announced with the queue-full clip and vibration. The result is
        // returned unchanged either way.
        if(!isValid) {
            notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.unknown),
                    appContext.getContext().getString(R.string.failed_to_process)), R.raw.queue_full,true);
        }
        return isValid;
    }

    @Override
    public int getEventMaxQuota() {
        return MAX_QUOTA;
    }

    @Override
    protected boolean validate() {
        // The bucket lookup runs before the background check, so it happens even when the
        // background branch then rejects the scan.
        TryGetObject<ABucket> bucketResult = TaskSysContext.getInstance().tryGetFirstBucket(20);
        // While the app is in the background the scan is not processed; the user only hears a clip
        // asking to open the app.
        if(ApplicationManager.getInstacne().isAppInBackground()) {
            notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.unknown),
                    appContext.getContext().getString(R.string.open_app_to_use_scanner)), R.raw.open_app,true);
        }
        else if (bucketResult.success() && bucketResult.getObject().tryGetCurrentBundle().success()) {
            // Reached only with a bucket whose current bundle could be obtained. Both search modes
            // take precedence over the task lookup, and they only pass the value on, with no clip.
            if(listener.isSearchSelectionActive()) {
                listener.performSearchAction(customProperty);
            }
            else if(listener.isItemSearchSelectionActive()) {
                listener.performItemSearchAction(customProperty);
            }
            else {
                // Looks up the bucket tasks whose custom property matches this value; every
                // outcome is handled in the callback below.
                TaskSysContext.getInstance().tryGetBucketTasksByIDCustomProperty(20, customProperty).getResult(new IObjectResult<ArrayList<ATSTask>>() {
                    @Override
                    public void success(ArrayList<ATSTask> object) {
                        // The background state is checked again here, since it may have changed by
                        // the time the result arrives.
                        if(ApplicationManager.getInstacne().isAppInBackground()) {
                            notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.unknown),
                                    appContext.getContext().getString(R.string.open_app_to_use_scanner)), R.raw.open_app,true);
                        }
                        else if(listener.isScannerSortActive()) {
                            // Sort mode gets the whole list, even when it is empty, and this event
                            // plays no clip for it.
                            listener.performScannerSort(customProperty, object);
                        }
                        else if(object.isEmpty()) {
                            // An empty list means no task in the bucket carries this value.
                            notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.not_found),
                                    appContext.getContext().getString(R.string.item_not_belong_this_route)), R.raw.item_not_belong_this_route, true);
                            if(listener.isSearchSelectionActive()) {
                                listener.performSearchAction(customProperty);
                            }
                        }
                        else {
                            // In action wizard mode the scan selects tasks for the wizard instead
                            // of opening them.
                            if(listener.isActionWizardActive()) {
                                if(ActionsWizardDialog.isActionInProcess()) {
                                    //failed already in process
                                    eventInfo.setPriorityColor(PriorityType.Success.getLightColor());
                                    // The item was found even though this is reported as failed,
                                    // which is why the title is "found", the colour is Success and
                                    // there is no vibration.
                                    notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.found),
                                            appContext.getContext().getString(R.string.action_already_in_progress)), R.raw.action_already_in_progress,false);
                                }
                                else if (listener.isTaskSelectionPossible(object)) {
                                    // The listener performs the selection first; the user is told
                                    // the item was selected only afterwards.
                                    listener.performScannerAction(object);
                                    eventInfo.setPriorityColor(PriorityType.Success.getLightColor());
                                    notification(new AEventInfoState(AEventInfoState.Type.COMPLETED,
                                            appContext.getContext().getString(R.string.found), appContext.getContext().getString(R.string.item_selected)), R.raw.item_selected,false);
                                }
                                else {
                                    // Starts true and any unlocked task clears it, so it ends true
                                    // only if every task is locked. For one locked and one
                                    // unlocked task it ends false. The list is non-empty here, so
                                    // the loop runs at least once.
                                    boolean isAllItemsLocked = true;
                                    for (ATSTask task : object) {
                                        if (!task.isLocked()) {
                                            isAllItemsLocked = false;
                                        }
                                    }
                                    if(isAllItemsLocked) {
                                        //failed already in process
                                        notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.found),
                                                appContext.getContext().getString(R.string.item_already_in_process)), R.raw.item_in_process, true);
                                    }
                                    else {
                                        // At least one task is free but still cannot be selected;
                                        // this is reported as belonging to a different location,
                                        // in the Warning colour.
                                        eventInfo.setPriorityColor(PriorityType.Warning.getLightColor());
                                        notification(new AEventInfoState(AEventInfoState.Type.FAILED,
                                                appContext.getContext().getString(R.string.found), appContext.getContext().getString(R.string.item_belong_diff_loc)),
                                                R.raw.item_belong_diff_loc, true);
                                    }
                                }
                            }
                            else if(object.size() > 1 ) {
                                // Several matches outside the wizard open a search on the value
                                // instead of picking one of them.
                                listener.performSearchAction(customProperty);
                            }
                            else {
                                // Exactly one match here, since the list is neither empty nor
                                // longer than one.
                                final ATSTask firstTask = object.get(0);
                                // The detail view opens whatever the status; only the message and
                                // clip below depend on it.
                                listener.performDetailAction(firstTask);
                                eventInfo.setPriorityColor(PriorityType.Success.getLightColor());
                                // statuses 1, 2 and 6 still allow an action to be selected
                                if(firstTask.status == 1 ||
                                        firstTask.status == 2 ||
                                        firstTask.status == 6) {
                                    notification(new AEventInfoState(AEventInfoState.Type.COMPLETED,
                                            appContext.getContext().getString(R.string.found), appContext.getContext().getString(R.string.select_action)), R.raw.select_action,false);
                                }
                                else {
                                    // Any other status is announced as task completed.
                                    notification(new AEventInfoState(AEventInfoState.Type.COMPLETED,
                                            appContext.getContext().getString(R.string.found), appContext.getContext().getString(R.string.task_completed)), R.raw.task_completed,false);
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(Exception exception) {
                        // A failed lookup gives the user nothing beyond a request to scan again.
                        notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.unknown),
                                appContext.getContext().getString(R.string.system_busy_scan_again)), R.raw.system_busy_scan_again,true);
                    }
                });
            }
        }
        else {
            //selectRoutePopup
            eventInfo.setPriorityColor(PriorityType.Info.getLightColor());
            // No bucket, or no current bundle: the user is asked to select a route, in the Info
            // colour.
            notification(new AEventInfoState(AEventInfoState.Type.FAILED, appContext.getContext().getString(R.string.unknown),
                    appContext.getContext().getString(R.string.select_route_scan)), R.raw.select_route_scan,true);
        }
        // Every path returns false. The scan is handled inside this method and its callback, not
        // in performEvent.
        return false;
    }

    @Override
    protected void eventExpiring() {

    }

    @Override
    protected void eventForceRejected() {

    }

    @Override
    protected void eventQueued() {
        // The queued state is shown without sound or vibration, through the single-argument
        // notification.
        notification(new AEventInfoState(AEventInfoState.Type.PROCESSING, appContext.getContext().getString(R.string.processing), ""));
    }

    @Override
    public void performEvent(EventListener listener) {
        super.performEvent(listener);

    }

    @Override
    public boolean isAlreadyExist(AEvent event, boolean strict) {
        // Returns false for any event, so two scans of the same value are never reported here as
        // duplicates.
        return false;
    }

    private void performDetailAction(ATSTask task) {
        if(listener != null ) {
            listener.performDetailAction(task);
        }
    }

    /**
     * Logs the description, then posts with no sound clip (-1) and no vibration.
     */
    private void notification(AEventInfoState stateInfo) {
        Log.d("tasksys_event", stateInfo.getDescription());
        notification(stateInfo, -1, false);
    }

    /**
     * Updates the shared event state first, so both delivery paths read the new title and
     * description. streamID is a raw resource ID, or -1 for no sound.
     */
    private void notification(AEventInfoState stateInfo, int streamID, boolean isVibrate) {
        eventInfo.getState().update(stateInfo.getType(), stateInfo.getTitle(), stateInfo.getDescription());
        Uri defaultSoundUri = null;
        if(streamID != -1) {
            defaultSoundUri = Uri.parse("android.resource://"+appContext.getContext().getPackageName()+"/"+streamID);
            if(defaultSoundUri == null) {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }
        // In the background the system notification takes over. isVibrate is not passed on,
        // because that notification's defaults include vibration on every post.
        if(ApplicationManager.getInstacne().isAppInBackground()) {
            backgroundNotification(null, defaultSoundUri, false);
        }
        else {
            foregroundNotification(streamID, isVibrate);
        }
    }

    private void foregroundNotification(int streamID, boolean isVibrate) {
        // The in-app feedback goes out through notifyEventNotification before the vibration and
        // the clip.
        notifyEventNotification();
        if(isVibrate) {
            Utils.vibrate(appContext.getContext());
        }
        if(streamID != -1) {
            AudioPlayer.singleStreamPlay(appContext, streamID);
        }
    }

    /**
     * Builds the same high-priority notification as backgroundNotification, but without a channel
     * ID and without the task card, under this event's notificationID.
     */
    private void foregroundBackgroundStyleNotification(Uri defaultSoundUri) {
        NotificationManager notificationManager = (NotificationManager) appContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext.getContext());
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(eventInfo.getTitle());
        notificationBuilder.setContentText(eventInfo.getState().getDescription());
        notificationBuilder.setContentInfo(appContext.getContext().getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        if(defaultSoundUri != null) {
            notificationBuilder.setSound(defaultSoundUri);
        }
        // Reusing notificationID replaces this event's previous notification instead of adding
        // another.
        notificationManager.notify(notificationID, notificationBuilder.build());
    }

    private void backgroundNotification(ATSTask task, Uri soundUri, boolean enableCard) {
        NotificationManager notificationManager = (NotificationManager)
                appContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification shows only in an existing channel, so it is created first
        // (creating an existing channel changes nothing).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(SCANNER_CHANNEL_ID,
                    "Valnoro scanner", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(appContext.getContext(), SCANNER_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(eventInfo.getTitle());
        notificationBuilder.setContentText(eventInfo.getState().getDescription());
        notificationBuilder.setContentInfo(appContext.getContext().getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        // The priority applies on Android versions before O; from O on, the channel's high
        // importance governs.
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        if(soundUri != null) {
            notificationBuilder.setSound(soundUri);
        }

        // The expanded card and the wearable page are added only when requested and a task is
        // given.
        if(enableCard && task != null) {
            NotificationCompat.BigTextStyle bigTextStyle = getJobInfoCard(task);
            notificationBuilder.setStyle(bigTextStyle);
            embedWearableInfo(task, notificationBuilder);
        }
        notificationManager.notify(notificationID, notificationBuilder.build());
    }

    private void embedWearableInfo(ATSTask task, NotificationCompat.Builder builder) {
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
        addTaskInfo(task, wearableExtender);
        builder.extend(wearableExtender);
    }

    private void addTaskInfo(ATSTask task, NotificationCompat.WearableExtender wearableExtender) {
        // A null or empty task gets no wearable page.
        if (task != null && !task.isEmpty()) {
            NotificationCompat.BigTextStyle taskStyle = this.getTaskInfoCard(task);

            if (taskStyle != null) {
                Notification whiteCard = new NotificationCompat.Builder(appContext.getContext())
                        .setStyle(taskStyle).build();

                wearableExtender.addPage(whiteCard);
            }
        }
    }

    /**
     * The expanded text has three lines: primary reference ID, ID and name. The summary line
     * repeats the current state description.
     */
    private NotificationCompat.BigTextStyle getJobInfoCard(ATSTask jobInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(jobInfo.primaryReferenceId)
                .append("\n")
                .append(jobInfo.id)
                .append("\n")
                .append(jobInfo.name);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(stringBuilder.toString())
                .setSummaryText(eventInfo.getState().getDescription());
        return bigTextStyle;
    }

    private NotificationCompat.BigTextStyle getTaskInfoCard(ATSTask task) {
        // One item per line: the task information heading, the start and end of the time range in
        // the app's date and time formats, company, target resource name, street and unit joined
        // by a space, and postal code.
        StringBuilder stringBuilder = new StringBuilder(appContext.getContext().getString(R.string.task_information));

        stringBuilder.append("\n")
                .append(Utils.formattedDateStringTime(task.timeRange.from, ApplicationManager.getDateFormat(), ApplicationManager.getTimeFormat()))
                .append("\n")
                .append(Utils.formattedDateStringTime(task.timeRange.to, ApplicationManager.getDateFormat(), ApplicationManager.getTimeFormat()))
                .append("\n").append(task.location.company)
                .append("\n").append(task.targetResource.getName())
                .append("\n").append(task.location.street + " "+task.location.unit)
                .append("\n").append(task.location.postalCode);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(eventInfo.getTitle()).bigText(stringBuilder.toString());
        return bigTextStyle;
    }

    /**
     * Callback through which validate asks which mode is active and then hands over the chosen
     * action.
     */
    public interface BTScannerTSEventListener {
        /**
         * validate passes the custom property here.
         */
        void performSearchAction(String taskId);
        void performItemSearchAction(String customProperty);
        void performScannerAction(List<ATSTask> list);
        void performDetailAction(ATSTask task);
        void performScannerSort(String customProperty, List<ATSTask> list);
        boolean isSearchSelectionActive();
        boolean isScannerSortActive();
        boolean isItemSearchSelectionActive();
        boolean isActionWizardActive();
        /**
         * Asked only in action wizard mode with a non-empty list; true leads to
         * performScannerAction with the same list.
         */
        boolean isTaskSelectionPossible(List<ATSTask> list);
    }

    private enum ScannerExceptionType {
        UNKNOWN,
        NO_TASKS,
        MULTIPLE_TASKS
    }

    /**
     * Carries a type and an audio resource ID alongside the message.
     */
    private class ScannerException extends RuntimeException {

        private ScannerExceptionType exceptionType;
        private int messageAudioResourceId;

        public int getMessageAudioResourceId() {
            return messageAudioResourceId;
        }

        public ScannerExceptionType getExceptionType() {

            return exceptionType;
        }

        public ScannerException(ScannerExceptionType exceptionType, String message, int audioResourceId) {
            super(message);
            // A null type is rejected. The check follows super(message) because the superclass
            // constructor call must come first.
            if(exceptionType == null) {
                throw new NullPointerException("Exception Type can't be null");
            }
            this.exceptionType = exceptionType;
            this.messageAudioResourceId = audioResourceId;
        }
    }
}
