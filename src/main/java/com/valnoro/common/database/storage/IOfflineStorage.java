package com.valnoro.common.database.storage;

/**
 * Storage whose calls apply immediately and return success, unlike IStorage, which may hold
 * changes until flush().
 */
public interface IOfflineStorage<T, X> {
    /**
     * remove the given item from local storage
     * @param id offline item id
     * @return true on if data operation is successful otherwise false
     */
    boolean remove(X id);

    /**
     * insert the given item into local storage
     * @param item the offline item
     * @return true on if data operation is successful otherwise false
     */
    boolean insert(T item);
}
