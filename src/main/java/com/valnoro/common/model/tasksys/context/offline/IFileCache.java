/*
 * Deletes the stored file for an action media item and reports the outcome as a boolean.
 */
package com.valnoro.common.model.tasksys.context.offline;

public interface IFileCache {
     boolean deleteMedia(TSActionMedia actionMedia);
}
