/*
 * Exposes the registered offline-context listeners so callers can iterate over them and notify
 * them.
 */
package com.valnoro.common.context.events;

public interface IOfflineContextEventManager {
    Iterable<IOfflineContextManagerListener> getListeners();
}
