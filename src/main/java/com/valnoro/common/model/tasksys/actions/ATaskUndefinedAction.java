package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * An action type with no fields of its own, kept distinct so the task action and fragment visitors
 * can give it its own overloads.
 */
public class ATaskUndefinedAction extends ATaskAction {
    public ATaskUndefinedAction(JSONObject json) {
        super(json);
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
