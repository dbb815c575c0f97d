/*
 * Contract for anything that can report a user's full display name.
 */
package com.valnoro.common.model.user.info;

public interface iUserInfoSharedResources {
	public String getCompleteName();
}
