package com.valnoro.common.database.storage;

/**
 * Implementations may queue remove and update calls. The changes reach the database only when
 * flush() runs.
 */
public interface IStorage<T, X> {
    /**
     * remove the given item from local storage
     * @param id unique task id
     */
    void remove(X id);

    /**
     * update the given item in local storage
     * @param item unique task
     */
    void update(T item);

    /*
    *   At the end of lock or unlock or any operation the call to this function must be make to
    *   update the stored queries in the local db
    * */
    void flush();
}
