/*
 * Creates uploaders for an object, in a regular or offline form, and registers listeners that are
 * called when a single file upload completes and when the whole process finishes.
 */
package com.valnoro.common.model.tasksys.context.offline;

public interface IFileUploaderFactory<T> {

    IFileUploader<T> createFileUploader(T object);

    IFileUploader<T> createOfflineFileUploader(T object);

    void registerCompletionListener(IFileUploadFactoryListener<T> listener);

    interface IFileUploadFactoryListener<T> {

        void onProcessFinished(Exception generalException, boolean deleted);

        void onFileUploadCompleted(T object, Exception generalException);
    }
}
