package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * A user input action with no fields of its own; it only routes the task action and fragment
 * visitors to their overloads for this type.
 */
public class ATaskUserInputAction extends ATaskAction {

    public ATaskUserInputAction(JSONObject json){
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
