/*
 * Per-type callbacks with no result, reached through iTSCustomPropertyVisit. An implementation
 * must cover all five concrete property classes.
 */
package com.valnoro.common.model.tasksys.customproperty;

public interface iTSCustomPropertyVisitor {
    public void visit( ATSCustomTextProperty obj );
    public void visit( ATSCustomNumericProperty obj );
    public void visit( ATSCustomOptionProperty obj );
    public void visit( ATSCustomMoneyProperty obj );
    public void visit( ATSCustomIDProperty obj );
}
