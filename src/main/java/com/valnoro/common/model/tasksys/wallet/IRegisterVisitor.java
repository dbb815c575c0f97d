/*
 * One overload per register subclass; each visitWithRegister calls the matching one.
 */
package com.valnoro.common.model.tasksys.wallet;

public interface IRegisterVisitor {
    void visit(APhysicalRegister physicalRegister);

    void visit(AVirtualRegister virtualRegister);

    void visit(AUnknownRegister unknownRegister);
}
