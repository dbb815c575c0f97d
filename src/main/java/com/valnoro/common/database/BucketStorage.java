/*
 * Collects bucket caches, bucket removals, at most one pending current-bundle set and at most one
 * pending current-bundle clear. flush() applies them to a fresh TSBucketTable in a fixed order:
 * cached buckets, current-bundle set, current-bundle clear, then bulk removal. Each table call
 * takes its database context from TSDBContextManager.getContext() at flush time. update() and
 * updateCurrentBundle() refuse a bucket already queued for removal, but a removal queued later
 * does not drop an earlier update. After a complete flush every queue and slot is reset, so the
 * instance can be reused.
 */
package com.valnoro.common.database;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.IStorage;
import com.valnoro.common.database.tables.TSBucketTable;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues bucket changes in memory. Nothing touches the table until flush() is called, which
 * empties the queue.
 */
public class BucketStorage implements IStorage<ABucket, String> {
    private List<String> mRemoveIds;
    private List<ABucket> mUpdates;

    /**
     * Only one clear is held, so a second removeCurrentBundle() call replaces the id from the
     * first.
     */
    private String mRemoveCurrBundleId;
    /**
     * Also a single slot: the latest updateCurrentBundle() call wins.
     */
    private ABundle mUpdateCurrBundle;

    public BucketStorage() {
        mRemoveIds = new ArrayList<>();
        mUpdates = new ArrayList<>();
    }

    @Override
    public void remove(String bucketId) {
        if (bucketId == null || bucketId.isEmpty())
            throw new NullPointerException("bucketId can't be null/empty.");
        mRemoveIds.add(bucketId);
    }

    @Override
    public void update(ABucket bucket) {
        if (bucket == null || bucket.isEmpty())
            throw new NullPointerException("bucket can't be null/empty");
        // Checks only removals queued so far. A later remove() of the same id still leaves this
        // update queued, and flush() caches it before the removal runs.
        if (mRemoveIds.contains(bucket.id))
            throw new UnsupportedOperationException("Bucket Id(" + bucket.id + ") is already registered for remove operation");
        mUpdates.add(bucket);
    }

    public void removeCurrentBundle(String bucketId) {
        if (bucketId == null || bucketId.isEmpty())
            throw new NullPointerException("bucketId can't be null/empty.");
        mRemoveCurrBundleId = bucketId;
    }

    public void updateCurrentBundle(ABundle bundle) {
        if (bundle == null || bundle.isEmpty())
            throw new NullPointerException("Bundle can't be null/empty");
        if (mRemoveIds.contains(bundle.bucketId))
            throw new UnsupportedOperationException("Bucket Id(" + bundle.bucketId + ") is already registered for remove operation");
        // removeCurrentBundle() makes no matching check, so calling it after this method can leave
        // both slots set. flush() then applies the set before the clear.
        if (bundle.bucketId.equals(mRemoveCurrBundleId))
            throw new UnsupportedOperationException("Bucket Id(" + bundle.bucketId + ") is already registered for curent bundle remove operation");
        mUpdateCurrBundle = bundle;
    }

    @Override
    public void flush() {
        TSBucketTable table = new TSBucketTable();
        if (!mUpdates.isEmpty()) {
            for (ABucket bucket : mUpdates) {
                table.smartCacheBucket(bucket, TSDBContextManager.getContext());
            }
        }
        if (mUpdateCurrBundle != null) {
            table.updateBucket(table.getCurrentBundleContent(mUpdateCurrBundle.bundleId), table.getBucketWhereClause(mUpdateCurrBundle.bucketId), TSDBContextManager.getContext());
        }
        // Builds the content from a null bundle id and writes it to the row selected by the queued
        // bucket id.
        if (mRemoveCurrBundleId != null) {
            table.updateBucket(table.getCurrentBundleContent(null),
                    table.getBucketWhereClause(mRemoveCurrBundleId), TSDBContextManager.getContext());
        }
        if (!mRemoveIds.isEmpty()) {
            table.removeBuckets(mRemoveIds, TSDBContextManager.getContext());
        }
        // The reset runs only after every table call has returned. If one of them throws, the
        // queued work stays for a later flush().
        mUpdates.clear();
        mRemoveIds.clear();
        mUpdateCurrBundle = null;
        mRemoveCurrBundleId = null;
    }
}
