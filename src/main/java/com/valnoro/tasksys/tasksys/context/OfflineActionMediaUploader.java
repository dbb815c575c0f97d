/*
 * Uploads one offline action media file while mirroring its progress into TSOfflineContext and
 * counting itself in an ActionMediaUploaderFactory. uploadFile registers the start, sets the
 * media's upload status to active at zero bytes, then sends the cached file. Progress callbacks
 * update the byte count, success stores the server GUID and clears the status, and failure or
 * forced logout clear the status before the factory is told the upload ended. Each status change
 * goes through a fresh TSOfflineContextEventAggregator whose observers are notified once after the
 * changes it collects.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.context.offline.IFileUploader;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.webservice.api.tasksys.FileServices;

import java.io.File;

public class OfflineActionMediaUploader implements IFileUploader<TSActionMedia> {

    private static final String TAG = "ash_media";

    private ActionMediaUploaderFactory mMediaUploadFactory;

    private TSActionMedia mActionMedia;

    /**
     * Both arguments are required and checked here, before any upload status is written.
     */
    OfflineActionMediaUploader(ActionMediaUploaderFactory uploaderFactory, TSActionMedia offlineActionMedia) {

        if (uploaderFactory == null) throw new NullPointerException("Media upload factory instance must be non-null");
        if (offlineActionMedia == null) throw new NullPointerException("Action media info must be non-null");

        this.mMediaUploadFactory = uploaderFactory;
        this.mActionMedia = offlineActionMedia;
    }

    @Override public TSActionMedia getObject() {
        return mActionMedia;
    }

    @Override public void uploadFile(ApplicationContext appContext) {

        // Notify factory about started upload process
        mMediaUploadFactory.mediaUploadStart(this);

        // Set initial information about upload process to 0 bytes as long as upload starts
        TSOfflineContextEventAggregator initProgressEA = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
        // The status is keyed by the offline action id and the media id; the true flag marks the
        // upload as in progress and 0 is the starting byte count.
        TSOfflineContext.getInstance().tryUpdateMediaUploadStatus(mActionMedia.getOfflineActionId(), mActionMedia.getId(), true, 0, initProgressEA);
        initProgressEA.notifyObservers();

        new FileServices().uploadActionFile(appContext, ActionWizardFileCache.getInstance().getFile(mActionMedia.getFileName()),
                new FileServices.FileServicesListener()  {

                    @Override
                    public void onUploadProgressUpdate(File uploadedFile, long uploadedBytes) {

                        // Update upload status on each update of bytes
                        TSOfflineContextEventAggregator progressUpdateEA = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
                        // Runs on every progress report, so each update creates its own aggregator
                        // and notifies observers immediately rather than batching.
                        TSOfflineContext.getInstance().tryUpdateMediaUploadStatus(mActionMedia.getOfflineActionId(), mActionMedia.getId(), true, uploadedBytes, progressUpdateEA);
                        progressUpdateEA.notifyObservers();
                    }

                    @Override
                    public void onSuccess(String guid) {

                        // Save GUID to DB, set upload status to none
                        // and notify factory about success of upload process
                        TSOfflineContextEventAggregator eventAggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
                        // The GUID is saved through the offline context, and only a successful
                        // save clears the status. A failed save is routed to onFailure with the
                        // save's exception, so the attempt is handled like an upload error.
                        TryGetObject<TSActionMedia> tryResult = TSOfflineContext.getInstance().tryUpdateMediaGUID(mActionMedia.getOfflineActionId(), mActionMedia.getId(), guid, eventAggregator);

                        // On success the final status records the file's full length as uploaded
                        // bytes; a 200000-byte file ends at 200000 with the status set to none.
                        if(tryResult.success()) {

                            // Set upload status to None with the last uploaded bytes value
                            TSOfflineContext.getInstance().tryUpdateMediaUploadStatus(mActionMedia.getOfflineActionId(), mActionMedia.getId(), false, mActionMedia.getFile().length(), eventAggregator);
                            mMediaUploadFactory.mediaUploadEnd(OfflineActionMediaUploader.this, null, false);
                            eventAggregator.notifyObservers();
                        }
                        else {

                            onFailure(tryResult.getException());
                        }

                    }

                    @Override public void onFailure(Exception exception) {

                        // Notify factory about failure of upload process

                        TSOfflineContextEventAggregator eventAggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());

                        // Set upload status to None
                        TSOfflineContext.getInstance().tryUpdateMediaUploadStatus(mActionMedia.getOfflineActionId(), mActionMedia.getId(), false, 0, eventAggregator);

                        // Increase count of upload attempts unless the error code is 808
                        if(!(exception instanceof JResponseError && ((JResponseError) exception).getCode() == 808))
                            TSOfflineContext.getInstance().tryIncMediaSyncAttemptCount(mActionMedia.getOfflineActionId(), mActionMedia.getId(), eventAggregator);

                        // The factory keeps this exception as its stored error, so when the active
                        // count reaches zero the listener gets the most recent failure.
                        mMediaUploadFactory.mediaUploadEnd(OfflineActionMediaUploader.this, exception, false);
                        eventAggregator.notifyObservers();
                    }

                    @Override public void onForceLogout(Exception exception) {

                        // Notify factory about force logout

                        TSOfflineContextEventAggregator eventAggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());

                        // Set upload status to None
                        TSOfflineContext.getInstance().tryUpdateMediaUploadStatus(mActionMedia.getOfflineActionId(), mActionMedia.getId(), false, 0, eventAggregator);

                        // A forced logout resets the status but does not add to the attempt count,
                        // and it sets the factory's force-logout flag.
                        mMediaUploadFactory.mediaUploadEnd(OfflineActionMediaUploader.this, exception, true);
                        eventAggregator.notifyObservers();
                    }
                });
    }
}
