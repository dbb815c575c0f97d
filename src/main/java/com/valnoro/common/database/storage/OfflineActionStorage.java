/*
 * Adapts the offline actions table to the offline storage interface and adds targeted updates of a
 * stored action row. Each method checks its object arguments, builds ContentValues through one of
 * the table singleton's overloads, and returns the table's boolean result for the row with the
 * given id. The overload chosen decides which columns change: the request only, the request with a
 * task id, the lookup status only, or the request with the lookup status.
 */
package com.valnoro.common.database.storage;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSOfflineActionsTable;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

import org.json.JSONObject;

public class OfflineActionStorage implements IOfflineStorage<TSOfflineAction, Long> {
    @Override
    public boolean remove(Long id) {
        if(id == null)
            throw new NullPointerException("Offline action id must be non-null");

        return TSOfflineActionsTable.getInstance().remove(id, TSDBContextManager.getContext());
    }

    @Override
    public boolean insert(TSOfflineAction item) {
        if(item == null)
            throw new NullPointerException("offline action can't be null");

        return TSOfflineActionsTable.getInstance().insert(item, TSDBContextManager.getContext());
    }

    // Additional Methods to Update
    public boolean updateActionRequest(long id, JSONObject request) {
        if(request == null)
            throw new NullPointerException("Offline Action request must be non-null in-order to perform db update operation");

        return TSOfflineActionsTable.getInstance().update(id, TSOfflineActionsTable.getInstance().getContentValues(request));
    }

    /**
     * Both the request and the task id must be non-null. The combined values come from
     * getTaskUpdateContentValues, so one update writes both.
     */
    public boolean updateActionRequest(long id, JSONObject request, String taskId) {
        if(request == null)
            throw new NullPointerException("Offline Action request must be non-null in-order to perform db update operation");

        if(taskId == null)
            throw new NullPointerException("Offline Action request must be non-null in-order to perform db update operation");

        return TSOfflineActionsTable.getInstance().update(id, TSOfflineActionsTable.getInstance().getTaskUpdateContentValues(taskId, request));
    }

    public boolean updateLocationLookupStatus(long id, boolean locationLookUpStatus) {
        // The flag is a primitive, so no argument check is needed before the values are built.
        return TSOfflineActionsTable.getInstance().update(id, TSOfflineActionsTable.getInstance().getContentValues(locationLookUpStatus));
    }

    public boolean updateLocationInfo(long id, JSONObject request, boolean locationLookUpStatus) {
        if(request == null)
            throw new NullPointerException("Offline Action request must be non-null in-order to perform db update operation");

        return TSOfflineActionsTable.getInstance().update(id, TSOfflineActionsTable.getInstance().getContentValues(request, locationLookUpStatus));
    }
}
