/*
 * Models one restriction read from JSON: an id, a name and a list of strings taken from the "wkts"
 * array in array order. The constructor is package-private, so instances come from code in this
 * package, such as RouteInformation.
 */
package com.valnoro.common.model.tasksys.bundle;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ARestriction extends JsonObj {
	private String id;
	private String name;
	private final List<String> wkts = new ArrayList<String>();
	
	ARestriction(JSONObject json) {
		super(json);
		
		// Fields are filled only when the base class reports the JSON as non-empty; otherwise id
		// and name stay null and the list stays empty.
		if(isEmpty == false) {
			id = AJSONObject.optString(json, "id");
			name = AJSONObject.optString(json, "name");
			
			JSONArray arrWKTs = AJSONObject.optJSONArray(json, "wkts");
			if (arrWKTs != null) {
				for (int i=0; i<arrWKTs.length(); i++) {
					wkts.add( arrWKTs.optString(i) ) ;
				}
			}
		}
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the live list, so callers that change it change this restriction.
	 */
	public List<String> getWkts() {
		return wkts;
	}
}
