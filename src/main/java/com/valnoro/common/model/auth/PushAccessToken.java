/*
 * Holds a registration id and a version code, set once by the constructor and afterwards only read
 * through the getters.
 */
package com.valnoro.common.model.auth;

public class PushAccessToken {

	private String regId;
	private int versionCode;
	
	public String getRegId() {
		return regId; 
	}
	
	public int getVersionCode() {
		return versionCode; 
	}
	
	public PushAccessToken(String regId, int versionCode) {
		this.regId = regId;
		this.versionCode = versionCode;
	}
	
	
}
