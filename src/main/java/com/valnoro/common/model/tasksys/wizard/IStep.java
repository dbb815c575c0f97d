/*
 * Contract for a wizard step: reset, edit and completion state, navigability, and optional forward
 * or back prompts with their text.
 */
package com.valnoro.common.model.tasksys.wizard;

import android.content.Context;

public interface IStep {
    void reset();

    boolean edited();

    boolean navigable();

    boolean isCompleted();

    boolean navigateForwardWithPrompt();

    String forwardPrompt(Context context);

    boolean navigateBackwardWithPrompt();

    String backwardPrompt(Context context);
}
