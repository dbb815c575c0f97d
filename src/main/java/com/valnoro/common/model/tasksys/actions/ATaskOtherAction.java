/*
 * Groups a given list of actions under a title, built in code rather than from JSON, and routes
 * visitors to the overloads for this type.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ATaskOtherAction extends ATaskAction {
    private final List<ATaskAction> subActions = new ArrayList<>();

    public ATaskOtherAction(String title, List<ATaskAction> actions) {
        super(null);

        // Set after the parent constructor has run, so it replaces whatever title the parent left.
        this.title = title;

        // A null list yields an empty sub-action list.
        if (actions != null) {
            subActions.addAll(actions);
        }
    }


    public List<ATaskAction> getSubActions() {
        return subActions;
    }

    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
