/*
 * Maps each of eleven task action classes to an androidx Fragment through one getActionFragment
 * overload per class. An implementation therefore builds the screen for each action type in its
 * own method, chosen from the argument's declared type.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

public interface iTaskFragmentVisitor {
    Fragment getActionFragment(ATaskCSAction action);

    Fragment getActionFragment(ATaskOtherAction action);

    Fragment getActionFragment(ATaskConfirmAction action);

    Fragment getActionFragment(ATaskPhotoAction action);

    Fragment getActionFragment(ATaskCashDeliveryAction action);

    Fragment getActionFragment(ATaskMultiAction action);

    Fragment getActionFragment(ATaskUserInputAction action);

    Fragment getActionFragment(ATaskUndefinedAction action);

    Fragment getActionFragment(ATaskSelectInputAction action);

    Fragment getActionFragment(ATaskCustomPropertyAction action);

    Fragment getActionFragment(ATaskSignAction action);
}
