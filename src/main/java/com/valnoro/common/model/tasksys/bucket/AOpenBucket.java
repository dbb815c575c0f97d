/*
 * A bucket kind built from JSON by ABucket's constructor; iVisitBucketFragment calls the visitor's
 * overload for this type, letting it choose the fragment.
 */
package com.valnoro.common.model.tasksys.bucket;

import androidx.fragment.app.Fragment;

import com.valnoro.common.model.tasksys.context.ABucket;

import org.json.JSONObject;

public class AOpenBucket extends ABucket {

    public AOpenBucket(JSONObject json, String accessToken, boolean pbUpdate) {
        super(json, accessToken, pbUpdate);
    }

    @Override
    public Fragment iVisitBucketFragment(iBucketFragmentVisitor visitor) {
        return visitor.visitBucket(this);
    }
}
