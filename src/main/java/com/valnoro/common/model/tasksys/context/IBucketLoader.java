/*
 * Single-method contract for starting bucket loading; loadBuckets takes no input and returns
 * nothing.
 */
package com.valnoro.common.model.tasksys.context;

public interface IBucketLoader {
    void loadBuckets();
}
