/*
 * Exposes the registered task-context listeners so events can be dispatched to them.
 */
package com.valnoro.common.context.events;

public interface ITaskContextEventManager {
    Iterable<ITaskContextManagerListener> getListeners();
}
