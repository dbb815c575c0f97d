/*
 * Lets callers act per editable kind: each subclass's visitInstance calls the overload matching
 * its own type.
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

public interface IEditableCPVisitor {
    void visit(AEditableIDCP idCustomProperty);

    void visit(AEditableMoneyCP moneyCustomProperty);

    void visit(AEditableNumericCP numericCustomProperty);

    void visit(AEditableTextCP textCustomProperty);

    void visit(AEditableOptionCP optionCustomProperty);
}
