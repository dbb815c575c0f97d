/*
 * Contract for a wizard over a list of steps, with lookup by index, an edited state and reset by
 * index, plus a listener that is told when a step's info changes.
 */
package com.valnoro.common.model.tasksys.wizard;

import com.valnoro.common.generics.TryGetObject;

import java.util.List;

public interface IWizard<T extends IStep> {
    List<T> getSteps();
    TryGetObject<T> tryGetStep(int index);
    boolean edited();
    void reset(int index);

    interface IWizardListener<T extends IStep> {
        void onStepInfoChanged(T updatedStep);
    }
}
