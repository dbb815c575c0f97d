/*
 * Queues bundle caches, removals and synced/not-synced flag changes, and writes them to a fresh
 * TSBundleTable when flush() runs. The order is: cached bundles, ids marked synced, ids marked not
 * synced, then removals. update(), synced() and notSynced() reject an id already queued for
 * removal. remove() checks nothing, so an id can be flagged first and removed afterwards. A
 * completed flush() empties all four lists.
 */
package com.valnoro.common.database;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.IStorage;
import com.valnoro.common.database.tables.TSBundleTable;
import com.valnoro.common.model.tasksys.context.ABundle;

import java.util.ArrayList;

public class BundleStorage implements IStorage<ABundle, String> {
    private ArrayList<String> _removeIds;
    private ArrayList<ABundle> _updates;
    /**
     * Ids passed to synced() and notSynced(). Both lists accept duplicates, and the same id may
     * sit in both.
     */
    private ArrayList<String> _syncedIds;
    private ArrayList<String> _notSyncedIds;

    public BundleStorage() {
        _removeIds = new ArrayList<>();
        _updates = new ArrayList<>();
        _syncedIds = new ArrayList<>();
        _notSyncedIds = new ArrayList<>();
    }

    @Override
    public void remove(String bundleId) {
        if (bundleId == null || bundleId.isEmpty())
            throw new NullPointerException("bundleId can't be null/empty.");
        _removeIds.add(bundleId);
    }

    @Override
    public void update(ABundle bundle) {
        if (bundle == null || bundle.isEmpty())
            throw new NullPointerException("bundle can't be null/empty");
        if (_removeIds.contains(bundle.bundleId))
            throw new UnsupportedOperationException("bundleId is already registered for remove operation");
        _updates.add(bundle);
    }

    public void synced(String bundleId) {
        if (bundleId == null || bundleId.isEmpty())
            throw new NullPointerException("bundleId can't be null/empty");
        if (_removeIds.contains(bundleId))
            throw new UnsupportedOperationException("bundleId is already registered for remove operation");
        _syncedIds.add(bundleId);
    }

    public void notSynced(String bundleId) {
        if (bundleId == null || bundleId.isEmpty())
            throw new NullPointerException("bundleId can't be null/empty");
        if (_removeIds.contains(bundleId))
            throw new UnsupportedOperationException("bundleId is already registered for remove operation");
        _notSyncedIds.add(bundleId);
    }

    @Override
    public void flush() {
        TSBundleTable table = new TSBundleTable();
        if (!_updates.isEmpty()) {
            for (ABundle bundle : _updates) {
                table.smartCacheBundle(bundle, TSDBContextManager.getContext());
            }
        }
        if (!_syncedIds.isEmpty()) {
            // All synced ids go out in one updateBundle() call whose where clause is built from
            // the whole list.
            table.updateBundle(table.getSyncedContent(true), table.getBundleIdWhereInClause(_syncedIds), TSDBContextManager.getContext());
        }

        // Runs after the synced update, so an id queued in both lists is last written with the
        // not-synced content.
        if (!_notSyncedIds.isEmpty()) {
            table.updateBundle(table.getSyncedContent(false), table.getBundleIdWhereInClause(_notSyncedIds), TSDBContextManager.getContext());
        }

        if (!_removeIds.isEmpty()) {
            table.removeBundles(_removeIds, TSDBContextManager.getContext());
        }
        // Cleared only after every table call returns. If one of them throws, the queued work
        // stays for a later flush().
        _updates.clear();
        _syncedIds.clear();
        _notSyncedIds.clear();
        _removeIds.clear();
    }
}
