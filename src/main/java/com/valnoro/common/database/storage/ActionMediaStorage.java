/*
 * Adapts the action media table to the offline storage interface. Each method validates its
 * arguments, then calls the shared table singleton with the process-wide database context.
 */
package com.valnoro.common.database.storage;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSActionMediaTable;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;

public class ActionMediaStorage implements IOfflineStorage<TSActionMedia, Long> {

    @Override
    public boolean remove(Long id) {
        if(id == null)
            throw new NullPointerException("Action media id must be non-null");

        return TSDBContextManager.getContext().remove(
                TSActionMediaTable.getInstance().getTableName(),
                TSActionMediaTable.getInstance().getIdWhereClause(id));
    }

    @Override
    public boolean insert(TSActionMedia item) {
        if(item == null)
            throw new NullPointerException("Action media can't be null");

        // Delegates to smartCache, which returns false without inserting when a row already has
        // the item's id, and otherwise stores the new row id on the item.
        return TSActionMediaTable.getInstance().smartCache(item, TSDBContextManager.getContext());
    }

    // Additional Methods
    public boolean updateGUID(long id, String guid) {
        if(guid == null || guid.isEmpty())
            throw new NullPointerException("GUID must be non-null/non-empty to update it inside action media storage");

        return TSActionMediaTable.getInstance().updateGUID(TSDBContextManager.getContext(), id, guid);
    }

    public boolean updateSyncAttemptCount(long id, long count) {
        // Zero and negative counts are rejected before any database access. The stored count
        // replaces the old value rather than adding to it.
        if(count <= 0)
            throw new IllegalArgumentException("Sync Attempt Count(" + count + ") must be greater than zero to update it inside action media storage");

        return TSActionMediaTable.getInstance().updateSyncAttemptCount(TSDBContextManager.getContext(), id, count);
    }

}
