package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.actions.ATaskConfirmAction;

/**
 * Task action step which only asks for a confirmation.
 */
public class TaskConfirmActionStep extends TaskActionStep<ATaskConfirmAction> {

    TaskConfirmActionStep(ATaskConfirmAction action, TaskMultiActionStep listener) {

        // The base constructor must run first, so completion is set after it.
        super(action, listener);

        //A confirmation needs no input, so the step starts completed
        setCompleted(true);
    }
    /**
     * @param visitor the visitor which handles this confirmation step.
     */
    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    @Override
    public boolean edited() {
        return false;
    }
}
