/*
 * A photo action with no fields of its own; it exists so the task action and fragment visitors can
 * select their overloads for this type.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class ATaskPhotoAction extends ATaskAction {
    public ATaskPhotoAction(JSONObject json) {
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
