/*
 * Adds no fields to AUserInfo; its visit hook routes visitors to the AUserInfoBasic overload.
 */
package com.valnoro.common.model.user.info;

import org.json.JSONObject;

public class AUserInfoBasic extends AUserInfo {
	public AUserInfoBasic() {
		super();
	}

	public AUserInfoBasic(JSONObject json) {
		super(json);
	}

	@Override	
	public void iUserInfoVisit(iUserInfoVisitor visitor) {
		visitor.visit(this);
	}
}
