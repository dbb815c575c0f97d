/*
 * Base for wizard steps that can be linked together: a step registers others with addLinkStep, and
 * notifyLinkedSteps calls linkedStepUpdated on each one with itself as the argument.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;

import com.valnoro.common.model.tasksys.wizard.IStep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ActionStep implements IStep{
	
	public static final int PHOTO_MAX_WIDTH = 1600;
	public static final int PHOTO_MAX_HEIGHT = 1600;
	public static final int COMPRESS_QUALITY = 60;
	
	/**
	 * Copy-on-write, so steps can be linked while a notification loop iterates, which works over a
	 * snapshot.
	 */
	private List<ActionStep> mLinkSteps = new CopyOnWriteArrayList<>();
	
	
	public ActionStep() {
		
	}
	
	abstract void linkedStepUpdated(ActionStep linkedStep);
	
	public void addLinkStep(ActionStep step) {
		// Ignores a step that is already linked, so each one is notified once per call.
		if(!mLinkSteps.contains(step)) {
			mLinkSteps.add(step);
		}
	}
	
	protected void notifyLinkedSteps() {
		for(ActionStep step : mLinkSteps) {
			step.linkedStepUpdated(this);
		}
	}
	
	public abstract String getDescription();
	
	public abstract String getTitle(Context context);
	
	public abstract void visitToStep(IActionStepVisitor visitor);
}
