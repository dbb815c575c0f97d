/*
 * Declares one visitWithAction overload for each of eleven task action classes, so an
 * implementation runs separate code per action type without casts; the compiler picks the overload
 * from the argument's declared type.
 */
package com.valnoro.common.model.tasksys.actions;

public interface iTaskActionVisitor {

    void visitWithAction(ATaskCSAction action);

    void visitWithAction(ATaskOtherAction action);

    void visitWithAction(ATaskConfirmAction action);

    void visitWithAction(ATaskPhotoAction action);

    void visitWithAction(ATaskCashDeliveryAction action);

    void visitWithAction(ATaskMultiAction action);

    void visitWithAction(ATaskUserInputAction action);

    void visitWithAction(ATaskUndefinedAction action);

    void visitWithAction(ATaskSelectInputAction action);

    void visitWithAction(ATaskCustomPropertyAction action);

    void visitWithAction(ATaskSignAction action);
}
