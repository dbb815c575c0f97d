package com.valnoro.visionbarcode.camera;

/**
 * The state of the scanning workflow: not started, looking for a barcode, or holding one.
 */
public class WorkflowModel {

    public enum WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED
    }

    private WorkflowState workflowState = WorkflowState.NOT_STARTED;

    /**
     * Returns whether the state changed.
     */
    public synchronized boolean setWorkflowState(WorkflowState workflowState) {
        if (this.workflowState == workflowState) {
            return false;
        }
        this.workflowState = workflowState;
        return true;
    }
}
