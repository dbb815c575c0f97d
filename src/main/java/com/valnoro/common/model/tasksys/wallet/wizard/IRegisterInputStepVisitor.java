/*
 * Like the deposit step visitor, but limited to the three register input step kinds.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

public interface IRegisterInputStepVisitor {
    void visit(PhysicalRegisterInputStep physicalRegisterInputStep);
    void visit(VirtualRegisterInputStep virtualRegisterInputStep);
    void visit(DummyRegisterInputStep dummyRegisterInputStep);
}
