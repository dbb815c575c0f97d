/*
 * Uploads one action media file in online mode and reports its lifetime to an
 * ActionMediaUploaderFactory. uploadFile first registers the start with the factory, then sends
 * the file that ActionWizardFileCache holds under the media's file name. Each terminal callback
 * reports one end to the factory, with the error and a force-logout flag, so the factory's count
 * of active uploads returns to zero once every started upload finishes.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.context.offline.IFileUploader;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.webservice.api.tasksys.FileServices;

import java.io.File;

public class ActionMediaUploader implements IFileUploader<TSActionMedia> {

    private ActionMediaUploaderFactory mMediaUploadFactory;

    private TSActionMedia mActionMedia;

    ActionMediaUploader(ActionMediaUploaderFactory uploaderFactory, TSActionMedia offlineActionMedia) {

        // Both arguments are required; a null fails at construction rather than later inside an
        // upload callback.
        if (uploaderFactory == null) throw new NullPointerException("Media upload factory instance must be non-null");
        if (offlineActionMedia == null) throw new NullPointerException("Action media info must be non-null");

        this.mMediaUploadFactory = uploaderFactory;
        this.mActionMedia = offlineActionMedia;
    }

    @Override
    public void uploadFile(ApplicationContext appContext) {
        // Notify factory about started upload process
        mMediaUploadFactory.mediaUploadStart(this);

        // The file is resolved by the media's file name when uploadFile runs, not at construction.
        new FileServices().uploadActionFile(appContext, ActionWizardFileCache.getInstance().getFile(mActionMedia.getFileName()),
                new FileServices.FileServicesListener() {
                    @Override
                    public void onUploadProgressUpdate(File uploadedFile, long uploadedBytes)
                    {
                        //no need to process in online mode
                    }

                    @Override
                    public void onSuccess(String guid)
                    {
                        // The server GUID is stored on the same media object that getObject
                        // returns, so the factory's listener sees it when notified of completion.
                        mActionMedia.setGuid(guid);

                        // Notify factory about successful upload process
                        mMediaUploadFactory.mediaUploadEnd(ActionMediaUploader.this, null, false);
                    }

                    @Override
                    public void onFailure(Exception exception)
                    {
                        // Notify factory about failure of upload process
                        mMediaUploadFactory.mediaUploadEnd(ActionMediaUploader.this, exception, false);
                    }

                    @Override
                    public void onForceLogout(Exception exception)
                    {
                        // Notify factory about force logout
                        mMediaUploadFactory.mediaUploadEnd(ActionMediaUploader.this, exception, true);
                    }
                });
    }

    @Override public TSActionMedia getObject() {
        return mActionMedia;
    }
}
