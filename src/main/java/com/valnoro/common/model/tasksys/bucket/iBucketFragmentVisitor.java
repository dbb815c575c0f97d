/*
 * Maps each bucket kind to the fragment shown for it, with one overload per kind.
 */
package com.valnoro.common.model.tasksys.bucket;

import androidx.fragment.app.Fragment;

public interface iBucketFragmentVisitor {

    Fragment visitBucket(AOpenBucket openBucket);
    Fragment visitBucket(ASummaryBucket summaryBucket);
}
