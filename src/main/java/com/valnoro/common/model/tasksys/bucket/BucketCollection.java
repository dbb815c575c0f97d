/*
 * Keeps a list of buckets, built empty, copied from a list, or parsed from a JSON array. When
 * parsing, entries for which createBucket returns null are dropped and the rest are sorted by
 * type.
 */
package com.valnoro.common.model.tasksys.bucket;

import com.valnoro.common.model.tasksys.context.ABucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BucketCollection {

    public ArrayList<ABucket> buckets;

    public BucketCollection() {
        buckets = new ArrayList<>();
    }

    public BucketCollection(ArrayList<ABucket> buckets) {
        // Copies the references into a new list; a null argument leaves the collection empty.
        this.buckets = new ArrayList<>();

        if (buckets == null)
            return;

        this.buckets.addAll(buckets);
    }

    public BucketCollection(JSONArray array, boolean pbUpdate) {
        ArrayList<ABucket> tempList = new ArrayList<>();
        this.buckets = new ArrayList<>();

        for (int k = 0; k < array.length(); k++) {
            JSONObject bJSON = array.optJSONObject(k);
            // No access token is passed for buckets parsed here.
            ABucket bucket = ABucket.createBucket(bJSON, null, pbUpdate);
            if (bucket != null) {
                tempList.add(bucket);
            }
        }

        sortBuckets(tempList);

        for (ABucket bucket : tempList) {
            this.buckets.add(bucket);
        }
    }

    public boolean isEmpty() {
        return buckets.isEmpty();
    }

    public void sortBuckets(ArrayList<ABucket> buckets) {
        // Sorts the list passed in, in place, ascending by bucketType; types 30, 10, 20 become 10,
        // 20, 30.
        Collections.sort(buckets, new Comparator<ABucket>() {
            @Override
            public int compare(ABucket lhs, ABucket rhs) {
                return Integer.valueOf(lhs.bucketType).compareTo(rhs.bucketType);
            }
        });
    }

    public ABucket getToDoBucket() {
        // Returns the first match in list order, or null if there is none.
        for (ABucket bucket : buckets) {
            // 20 is the to-do bucket type
            if (bucket.bucketType == 20) {
                return bucket;
            }
        }

        return null;
    }
}
