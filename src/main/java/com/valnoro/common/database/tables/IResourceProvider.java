/*
 * Declares two methods that each return an integer resource id.
 */
package com.valnoro.common.database.tables;

public interface IResourceProvider {
    int getResourceTaskId();
    int getResourceTasksId();
}
