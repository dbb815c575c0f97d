/*
 * Matches a bundle when the search text appears, ignoring case, in its quick reference id, its
 * start or end time text, or its start or end address. An exception is logged and counts as no
 * match.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.utility.Log;

public class ATSBundlePredicate extends ATSPredicate<ABundle> {

    public ATSBundlePredicate(String searchText) {
        super(searchText);
    }

    @Override
    public boolean evaluate(ABundle bundle) {
        boolean searchFound = false;

        try {
            // Fields are checked in argument order, and the first hit stops the scan; a null field
            // simply does not match.
            searchFound = search(bundle.quickReferenceId,
                    bundle.getStartTime(), bundle.getStartAddress(),
                    bundle.getEndTime(), bundle.getEndAddress());
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSBundlePredicate");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSBundlePredicate");
        }

        return searchFound;
    }
}
