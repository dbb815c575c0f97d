/*
 * Pairs a bundle's previous id with the bundle that replaces it, as delivered in updatedBundles
 * lists.
 */
package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.ABundle;

public class ABundleUpdate {
    private String _oldBundleId;
    private ABundle _newBundle;

    public String getOldBundleId() {
        return _oldBundleId;
    }
    public ABundle getNewBundle() {
        return _newBundle;
    }

    public ABundleUpdate(String oldBundleId, ABundle newBundle) throws NullPointerException{

        // Validate
        if(oldBundleId == null || oldBundleId.isEmpty()) throw new NullPointerException("Old bundle Id can't be null/empty");
        // Empty input also throws NullPointerException. Neither field is set until both checks
        // pass, so every built instance holds a non-empty id and bundle.
        if(newBundle == null || newBundle.isEmpty()) throw new NullPointerException("New bundle object can't be null/empty");

        // Its okay to process this
        _oldBundleId = oldBundleId;
        _newBundle = newBundle;
    }
}
