/*
 * Uploads one object's file and returns the object it was made for.
 */
package com.valnoro.common.model.tasksys.context.offline;

import com.valnoro.common.crypto.ApplicationContext;

public interface IFileUploader<T> {
    void uploadFile(ApplicationContext appContext);
    T getObject();
}
