package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.model.tasksys.context.offline.IFileUploader;
import com.valnoro.common.model.tasksys.context.offline.IFileUploaderFactory;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;

/**
 * Process uploading of actions media items (photos)
 */
public class ActionMediaUploaderFactory implements IFileUploaderFactory<TSActionMedia> {

    // Listener of upload process
    private IFileUploaderFactory.IFileUploadFactoryListener<TSActionMedia> mListener;

    // Counter of active upload threads
    private int mCounter = 0;

    // Error which is initially null and MAY have a value if upload error occurred
    private Exception mError;

    // Flag of force logout (may be set in upload treads)
    private boolean mForceLogout;

    // Method is called when an uploader starts its upload
    synchronized void mediaUploadStart(IFileUploader<TSActionMedia> mediaFileUploader) {
        // Increment counter
        mCounter++;
    }

    // Method is called when an uploader finishes its upload
    synchronized void mediaUploadEnd(IFileUploader<TSActionMedia> mediaFileUploader, Exception error, boolean forceLogout) {
        // Decrease counter
        mCounter--;

        // Save error if it occurred
        if (error != null)
            mError = error;

        // Save forceLogOut flag
        if (forceLogout)
            mForceLogout = true;

        // Notify listener inside active thread
        if (mListener != null) {

            // Notify listener about file upload completion
            mListener.onFileUploadCompleted(mediaFileUploader.getObject(), error);

            // Check the counter of active upload threads.
            // If no one active thread - notify listener about process completes
            // NOTE: execution flow is inside active thread
            if (mCounter == 0) {

                // Notify listener about process completion
                mListener.onProcessFinished(mError, mForceLogout);
            }
        }
    }

    /**
     * Creates an online uploader that changes only the media object itself.
     */
    @Override
    public IFileUploader<TSActionMedia> createFileUploader(TSActionMedia targetObject) {
        return new ActionMediaUploader(this, targetObject);
    }

    /**
     * Creates an uploader that also records upload status, GUID and attempt count in the offline
     * context.
     */
    @Override
    public IFileUploader<TSActionMedia> createOfflineFileUploader(TSActionMedia targetObject) {
        return new OfflineActionMediaUploader(this, targetObject);
    }

    /**
     * Register only after the uploads have started. With none active, the listener is called at
     * once and not stored. Otherwise it replaces any earlier listener and is called on the thread
     * of the last upload to end. The error and logout flag are never cleared, so they collect over
     * this factory's whole lifetime.
     */
    @Override
    public synchronized void registerCompletionListener(IFileUploadFactoryListener<TSActionMedia> listener) {
        // Check the counter of active upload threads.
        // If no one active thread - notify listener about process completes
        if (mCounter == 0) {

            // Notify listener about process completion
            listener.onProcessFinished(mError, mForceLogout);
        } else {

            // Save listener instance. Listener will be notified when the last upload ends
            mListener = listener;
        }
    }
}
