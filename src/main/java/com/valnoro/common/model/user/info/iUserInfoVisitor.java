/*
 * Double-dispatch target: both user info subclasses call the overload matching their own type.
 */
package com.valnoro.common.model.user.info;

public interface iUserInfoVisitor {
	public void visit(AUserInfoBasic visitor);

	public void visit(AUserInfoDetail visitor);
}
