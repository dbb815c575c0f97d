/*
 * Holds a media id, an error message and a success flag, built either from values or from a JSON
 * object, and written back to JSON on top of whatever the base object holds.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AMediaReference extends JsonObj {
	
	private String id;
	private String errorMessage;
	private boolean success;
	
	public AMediaReference(String id, String errorMessage, boolean isSuccess) {
		super(new JSONObject());
		this.id = id;
		this.errorMessage = errorMessage;
		this.success = isSuccess;
	}
	
	public AMediaReference(JSONObject json) {
		super(json);
		// For an empty JSON object the fields keep their defaults: null strings and false.
		if(!super.isEmpty) {
			id = AJSONObject.optString(json, "id", "");
			errorMessage = AJSONObject.optString(json, "errorMessage", "");
			success = json.optBoolean("success");
		}
	}
	
	public String getId() {
		return id;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		try {
			// putOpt leaves out null values, so a null id or message is absent from the output.
			json.putOpt("id", id);
			json.putOpt("errorMessage", errorMessage);
			json.putOpt("success", success);
		} catch(JSONException e) {
			e.printStackTrace();
			Log.e(e.getMessage() + " At " + "toJson() of AMediaReference");
		}
		return json;
	}

}
