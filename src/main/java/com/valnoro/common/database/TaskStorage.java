/*
 * Collects task updates, removals and lock or unlock requests in four in-memory lists and writes
 * them to the task table through one task table helper. The queuing methods only validate and
 * append. flush() applies the lists in a fixed order: updates, then locks, then unlocks, then
 * removals. An id queued for removal makes later update, lock and unlock calls for it throw until
 * a flush clears the list.
 */
package com.valnoro.common.database;

import android.content.ContentValues;

import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.IStorage;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;

/**
 * Queues task changes in memory; nothing reaches the database until flush(). flush() empties
 * the queues once their changes are applied, so calling it again applies only newer changes.
 */
public class TaskStorage implements IStorage<ATSTask , String> {
    /**
     * The lists keep duplicates and call order, and nothing here deduplicates ids.
     */
    private ArrayList<String> _removeIds = new ArrayList<>();
    private ArrayList<String> _lockIds = new ArrayList<>();
    private ArrayList<String> _unlockIds = new ArrayList<>();
    private ArrayList<ATSTask> _updates = new ArrayList<>();

    @Override
    public void remove(String id) {
        if(id == null || id.isEmpty())
            throw new NullPointerException("taskId can't be null/empty");

        _removeIds.add(id);
    }

    @Override
    public void update(ATSTask item) {
        if(item == null || item.isEmpty())
            throw new NullPointerException("task can't be null/empty");

        // Only a removal queued before this call is detected. An update queued first and a removal
        // queued later are both kept, and flush then caches the task and deletes it.
        if(_removeIds.contains(item.id))
            throw new UnsupportedOperationException("taskId is already registered for remove operation");

        _updates.add(item);
    }

    public void lock(String taskId) {
        if(taskId == null || taskId.isEmpty())
            throw new NullPointerException("taskId can't be null/empty");

        if(_removeIds.contains(taskId))
            throw new UnsupportedOperationException("taskId is already registered for remove operation");

        _lockIds.add(taskId);
    }

    public void unlock(String taskId) {
        if(taskId == null || taskId.isEmpty())
            throw new NullPointerException("taskId can't be null/empty");

        if(_removeIds.contains(taskId))
            throw new UnsupportedOperationException("taskId is already registered for remove operation");

        _unlockIds.add(taskId);
    }

    @Override
    public void flush() {
        TSTaskTable tskTable = new TSTaskTable();

        if(!_updates.isEmpty()) {
            for (ATSTask task : _updates) {
                // Each queued task is cached on its own, in queue order, so a task queued twice is
                // written twice.
                tskTable.smartCacheTask(task, TSDBContextManager.getContext());
            }
        }

        if(!_lockIds.isEmpty()) {
            // Locks and unlocks each use one bulk update. Lock writes the content built from true
            // and unlock the content built from false, each over a single IN clause of the queued
            // ids. An id in both lists ends with the unlock value because unlocks run second.
            ContentValues content = tskTable.getOutOfSyncContent(true);
            String whereClause = tskTable.getTaskIdWhereInClause(_lockIds);
            tskTable.updateTask(content, whereClause, TSDBContextManager.getContext());
        }

        if(!_unlockIds.isEmpty()) {
            ContentValues content = tskTable.getOutOfSyncContent(false);
            String whereClause = tskTable.getTaskIdWhereInClause(_unlockIds);
            tskTable.updateTask(content, whereClause, TSDBContextManager.getContext());
        }

        if(!_removeIds.isEmpty())
            tskTable.removeTasks(_removeIds, TSDBContextManager.getContext());

        // Clearing runs only after every step returns. If a step throws, all queued changes stay
        // queued, including any that were already written.
        _updates.clear();
        _lockIds.clear();
        _unlockIds.clear();
        _removeIds.clear();
    }
}
