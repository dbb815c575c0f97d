/*
 * Double dispatch over step types: each step's visitToStep passes itself to the visitor, so the
 * overload for its exact class is the one that runs.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

public interface IActionStepVisitor {
	
	public void visitToStep(TaskLISelectionStep step);
	public void visitToStep(TaskExcludedLIStep step);
	public void visitToStep(TaskMultiActionStep step);
	public void visitToStep(TaskCPActionStep step);
	public void visitToStep(TaskSelectionStep step);
	public void visitToStep(TaskCSActionStep step);
	public void visitToStep(TaskCODActionStep step);
	public void visitToStep(TaskSelectInputActionStep step);
	public void visitToStep(TaskUserInputActionStep step);
	public void visitToStep(TaskConfirmActionStep step);
	public void visitToStep(TaskPhotoActionStep step);
	public void visitToStep(TaskSignActionStep step);
	
}
