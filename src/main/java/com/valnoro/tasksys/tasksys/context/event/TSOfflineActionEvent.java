/*
 * Replays one stored offline action against the server and keeps the offline store in step with
 * the result. performEvent first prunes a TASK action against the task table. It then uploads the
 * action's media, injects the media refs into the request and dispatches on the action type
 * through TSOfflineActionMap. Each outcome goes through successOperation,
 * successOperationOnTaskAction or failureOperation, and these change the offline context through a
 * new TSOfflineContextEventAggregator whose observers are notified at once. The action's state
 * becomes QUEUED when the event is queued and IN_PROCESS when it is performed. The overridden
 * notifyEventCompleted then sets DONE or NONE according to actionSucceeded.
 */
package com.valnoro.tasksys.tasksys.context.event;

import android.database.Cursor;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.offline.IFileUploaderFactory;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.SlackServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.tasksys.context.ActionMediaUploaderFactory;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TSOfflineActionEvent extends AEvent {
        private final static Integer PRIORITY = 4;
        private final TSOfflineAction offlineAction;
        /**
         * Set only by successOperation or when pruning removed the action. notifyEventCompleted
         * reads it to choose DONE over NONE.
         */
        private boolean actionSucceeded;

        public TSOfflineActionEvent(ApplicationContext pAppContext
                , TSOfflineAction pOfflineAction) {
            super(pAppContext);
            if(pOfflineAction == null)
                throw new NullPointerException("Offline action argument must be non-null");
            this.offlineAction = pOfflineAction;
        }

        @Override
        public boolean isAlreadyExist(AEvent pEvent, boolean equal) {
            // Duplicates are matched by offline action id alone.
            return pEvent instanceof  TSOfflineActionEvent
                    && ((TSOfflineActionEvent) pEvent).offlineAction.getId() == this.offlineAction.getId();
        }

        @Override
        public Integer getEventPriority() {
            return PRIORITY;
        }

        @Override
        protected boolean validate() {
            return true;
        }

        @Override
        protected void eventQueued() {
            // Queueing is written into the offline context so that its observers see the action
            // waiting.
            this.updateOfflineActionState(TSOfflineAction.State.QUEUED);
        }

        @Override
        protected void eventExpiring() {
        }

        @Override
        protected void eventForceRejected() {
        }

        @Override
        public void performEvent(AEvent.EventListener pListener) {
            super.performEvent(pListener);
            // IN_PROCESS is set before pruning, so even an action that pruning removes passes
            // through this state.
            updateOfflineActionState(TSOfflineAction.State.IN_PROCESS);

            // A false result means pruning removed the action, so nothing is uploaded or executed.
            if(this.syncActionWithDBContext()) {
                // If the stored task action and the request's action id or type disagree, this is
                // reported through SlackServices as a ghost bug, and execution still continues.
                if (this.offlineAction.isActionRequestMismatch()) {
                    SlackServices vSlackService = new SlackServices();
                    String vBugMessage = "Offline action info id [" +  this.offlineAction.getTaskAction().id + "] type ["
                            + this.offlineAction.getTaskAction().type + "] mismatch with request action info id [" +
                            this.offlineAction.getActionId() + "] type [" + this.offlineAction.getActionType() + "]";
                    vSlackService.reportGhostBug(appContext,
                            vSlackService.createGhostBugRequest(appContext.getContext(), vBugMessage));
                }

                // upload media ref that are required
                ActionMediaUploaderFactory vUploaderFactory = new ActionMediaUploaderFactory();
                // Starts the media upload for this action id. The completion listener is
                // registered on the factory afterwards and drives the rest of the event.
                TSOfflineContext.getInstance().requestSyncMediaList(this.appContext
                        , this.offlineAction.getId(), vUploaderFactory);

                vUploaderFactory.registerCompletionListener(new IFileUploaderFactory.IFileUploadFactoryListener<TSActionMedia>() {
                    @Override
                    public void onFileUploadCompleted(TSActionMedia pMedia, Exception pException) {
                    }

                    @Override
                    public void onProcessFinished(Exception pException, boolean pForceLogout) {
                        // An upload failure records the error and ends the event without executing
                        // the action. A forced logout also passes the message to LogoutManager.
                        if (pException != null) {
                            failureOperation(pException);
                            if(pForceLogout) {
                                LogoutManager.getInstance().requestLogout(pException.getMessage());
                            }
                            TSOfflineActionEvent.this.notifyEventCompleted();
                        } else {
                            // inject media refs inside the action request
                            offlineAction.injectMediaRefInsideRequest();

                            // execute every action type here
                            final TSOfflineActionMap vActionMap = new TSOfflineActionMap(appContext
                                    , TSOfflineActionEvent.this.offlineAction);
                            // Each case returns after starting its call and leaves ending the
                            // event to its listener. Only the default case reaches
                            // notifyEventCompleted directly.
                            switch (offlineAction.getType()) {
                                case TASK:
                                    vActionMap.executeTaskAction(new TSOfflineActionMap.Listener<ATaskActionResponse>() {
                                        @Override
                                        public void onActionSuccess(ATaskActionResponse pTSResponse) {
                                            // Partial task failures keep the action alive for the
                                            // failed task ids. The response is then merged into
                                            // the task context either way.
                                            successOperationOnTaskAction(pTSResponse);

                                            // add response to task context
                                            TaskContextEventManager.getInstance().updateContext(pTSResponse, true);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionError(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Task onActionError(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionLogout(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Task onActionLogout(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            LogoutManager.getInstance().requestLogout(pException.getMessage());
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }
                                    });
                                    return;
                                case SHIFT:
                                    vActionMap.executeShiftAction(new TSOfflineActionMap.Listener<ASyncBundlesResponse>() {
                                        @Override
                                        public void onActionSuccess(ASyncBundlesResponse pTSResponse) {
                                            // SHIFT and LOCATION responses are bundle sync
                                            // responses. Success removes the action outright, with
                                            // no handling of partial failure.
                                            successOperation();

                                            // add response to task context
                                            TaskContextEventManager.getInstance().updateContext(pTSResponse);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionError(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Shift onActionError(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionLogout(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Shift onActionLogout(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            // Logout is requested only after failureOperation has
                                            // recorded the error and applied its 409001 rule.
                                            LogoutManager.getInstance().requestLogout(pException.getMessage());
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }
                                    });
                                    return;
                                case LOCATION:
                                    vActionMap.executeLocationAction(new TSOfflineActionMap.Listener<ASyncBundlesResponse>() {
                                        @Override
                                        public void onActionSuccess(ASyncBundlesResponse pTSResponse) {
                                            successOperation();

                                            // add response to task context
                                            TaskContextEventManager.getInstance().updateContext(pTSResponse);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionError(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Location onActionError(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }

                                        @Override
                                        public void onActionLogout(Exception pException) {
                                            com.valnoro.common.utility.Log.e(pException.getMessage()
                                                    + " At Shift onActionLogout(...) of TSOfflineAction Event.");
                                            failureOperation(pException);
                                            LogoutManager.getInstance().requestLogout(pException.getMessage());
                                            TSOfflineActionEvent.this.notifyEventCompleted();
                                        }
                                    });
                                    return;
                                default:
                                    // An unknown type is recorded as the last attempt issue
                                    // through failureOperation, and the event ends.
                                    failureOperation(new JResponseError("Offline action type ["
                                            + offlineAction.getType() + "] doesn't match any API execution services"));
                                    TSOfflineActionEvent.this.notifyEventCompleted();
                            }
                        }
                    }
                });
            } else {
                // Pruning has removed the action, so success is marked here and
                // notifyEventCompleted reports DONE instead of NONE.
                this.actionSucceeded = true;
                this.notifyEventCompleted();
            }
        }

        @Override
        protected synchronized void notifyEventCompleted() {
            // Overridden so that every call to notifyEventCompleted writes the final action state
            // before the base class is told. For example, a TASK response with two failed tasks
            // leaves actionSucceeded false, so the action ends in NONE holding those two ids.
            TSOfflineAction.State vActionState = this.actionSucceeded
                    ? TSOfflineAction.State.DONE : TSOfflineAction.State.NONE;
            this.updateOfflineActionState(vActionState);
            super.notifyEventCompleted();
        }

        /**
         * Checks the action's tasks in the database: task ids whose tasks no longer hold the
         * action id are dropped from the action, and the action is removed if none remain.
         *
         * @return false if the offline action was removed
         */
        private boolean syncActionWithDBContext() {
            // Starts as true, so non-TASK types, location-level actions and any exception during
            // the check all leave the action to run.
            boolean isPermission = true;
            try {
                switch (this.offlineAction.getType()) {
                    case TASK:
                        // A location-level action stands for each task's own action of the same
                        // location hash, not for its id: nothing to check by id.
                        if (this.offlineAction.getRequest().optBoolean("locationLevelAction")) break;
                        String[] vTaskIds = this.offlineAction.getTaskIdsArray();
                        // Copied into an ArrayList because the list from Arrays.asList has a fixed
                        // size, and removeAll is applied to this copy below.
                        ArrayList vTaskIdCollection = new ArrayList(Arrays.asList(vTaskIds));
                        ArrayList vUnrelatedTaskIds = new ArrayList();

                        TSTaskTable vTaskTable = new TSTaskTable();
                        Cursor pCursor = TSDBContextManager.getContext()
                                .getData(vTaskTable.getTableName()
                                        , vTaskTable.getTaskIdWhereInClause(vTaskIdCollection));

                        // The cursor is closed as soon as the tasks are read. Ids with no row in
                        // the table return no task, so they are never counted as unrelated.
                        List<ATSTask> vTaskResultCollection = vTaskTable.getTaskCollection(pCursor).getTasks();
                        pCursor.close();

                        Iterator<ATSTask> vTaskIterator = vTaskResultCollection.iterator();
                        while(vTaskIterator.hasNext()) {
                            ATSTask eachTask = vTaskIterator.next();

                            // A task is unrelated when its action ids no longer contain this
                            // action's id.
                            if(!eachTask.getActionIds().contains(this.offlineAction.getActionId())){
                                vUnrelatedTaskIds.add(eachTask.id);
                            }
                        }

                        // tasks that no longer hold this action id
                        if(!vUnrelatedTaskIds.isEmpty()) {
                            // Example: with ids [a,b,c], if a, b and c all lack the action id, the
                            // action is removed and false is returned. If only a and b lack it,
                            // the action keeps [c]. If only a is found and it is unrelated, the
                            // ids become [b,c].
                            if(vUnrelatedTaskIds.size() == vTaskIdCollection.size()) {
                                this.offlineActionRemoveOperation();
                                isPermission = false;
                            }else {
                                vTaskIdCollection.removeAll(vUnrelatedTaskIds);
                                this.offlineActionUpdateOperation(vTaskIdCollection);
                            }
                        }
                        break;
                }
            }catch (Exception ex) {
                // The error is only printed, and isPermission keeps the value it had when the
                // exception was thrown.
                ex.printStackTrace();
            }
            return isPermission;
        }

        private void failureOperation(Exception pException) {
            // The message is stored for every failure first, including one that is then treated as
            // success.
            this.updateLastAttemptIssue(pException.getMessage());

            if(pException instanceof JResponseError) {
                JResponseError vJResponseError = (JResponseError) pException;
                // Code 409001 is handled as success: the action is removed, actionSucceeded is
                // set, and a sync event is requested with the arguments 20, true and false.
                if(vJResponseError.getCode() == 409001) {
                    successOperation();
                    try {
                        TSEventEngineManager.getInstance()
                                .requestSyncEvent(this.appContext, 20, true, false);
                    }catch (RuntimeException E){
                        // A RuntimeException from requesting that sync is logged and swallowed, so
                        // the outcome already set for the action stands.
                        Log.e("ash_event"
                                , E.getMessage() + " at onActionError TSOfflineActionEvent");
                    }
                }
            }
        }

        private void successOperation() {
            // Removal goes through removeOfflineAction together with the ActionWizardFileCache
            // instance.
            this.offlineActionRemoveOperation();
            this.actionSucceeded = true;
        }

        /**
         * Keeps the offline action alive for the tasks that failed, otherwise removes it.
         */
        private void successOperationOnTaskAction(final ATaskActionResponse pTaskResponse) {
            // A null response counts as full success. For example, failedTasks [t2] narrows the
            // action to t2 and leaves actionSucceeded false.
            if(pTaskResponse != null && !pTaskResponse.failedTasks.isEmpty()) {
                this.offlineActionUpdateOperation(pTaskResponse.failedTasks);
            } else {
                this.successOperation();
            }
        }

        private void updateOfflineActionState(TSOfflineAction.State pState) {
            // This helper and the three below it each build their own aggregator and notify its
            // observers immediately, so each change to the store is broadcast on its own.
            final TSOfflineContextEventAggregator pEventAggregator
                    = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
            TSOfflineContext vContext = TSOfflineContext.getInstance();
            vContext.tryUpdateActionState(this.offlineAction.getId(), pState, pEventAggregator);
            pEventAggregator.notifyObservers();
        }

        private void updateLastAttemptIssue(String pIssue) {
            final TSOfflineContextEventAggregator pEventAggregator
                    = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
            boolean vIssueChanged = TSOfflineContext.getInstance()
                    .updateActionLastAttemptError(this.offlineAction.getId(), pIssue, pEventAggregator);
            pEventAggregator.notifyObservers();
            // The boolean returned by updateActionLastAttemptError is only logged.
            com.valnoro.common.utility.Log.d("Last attempt status changed: " + vIssueChanged);
        }

        private void offlineActionUpdateOperation(ArrayList<String> pTaskIds){
            final TSOfflineContextEventAggregator pEventAggregator
                    = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
            TSOfflineContext.getInstance()
                    .updateActionTaskIds(this.offlineAction.getId(), pTaskIds, pEventAggregator);
            pEventAggregator.notifyObservers();
        }

        private void offlineActionRemoveOperation() {
            final TSOfflineContextEventAggregator pEventAggregator
                    = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
            TSOfflineContext.getInstance().removeOfflineAction(this.offlineAction.getId()
                    , ActionWizardFileCache.getInstance(), pEventAggregator);
            pEventAggregator.notifyObservers();
        }

        @Override
        protected int getTrackerTimeout() {
            return -1;
        }
    }
