/*
 * One overload per concrete deposit step kind. Each step's visitToStep calls its own overload, so
 * callers can branch on step kind without casts.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

public interface IDepositStepVisitor {
    void visit(RegisterSelectionStep registerSelectionStep);
    void visit(TransactionSelectionStep transactionSelectionStep);
    void visit(PhysicalRegisterInputStep physicalRegisterInputStep);
    void visit(VirtualRegisterInputStep virtualRegisterInputStep);
    void visit(DummyRegisterInputStep dummyRegisterInputStep);
}
