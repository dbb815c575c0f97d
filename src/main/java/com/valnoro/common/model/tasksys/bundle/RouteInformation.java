/*
 * Reads a whole route from JSON: meta summary, start and end positions, legs to and from those
 * positions, restrictions and the ordered route legs. Each nested value is built by its own model
 * class from the matching sub-object or array, so parsing cascades into RouteMeta, ARoute,
 * ARestriction and AGeoPosition.
 */
package com.valnoro.common.model.tasksys.bundle;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteInformation extends JsonObj {
	public RouteMeta routeMeta;
	private AGeoPosition startLocation;
	private AGeoPosition endLocation;
	private ARoute pathFromStartLocation;
	private ARoute pathToEndLocation;
	private final List<ARestriction> restrictions = new ArrayList<ARestriction>();
	public final List<ARoute> routes = new ArrayList<ARoute>();
	
	public RouteInformation(JSONObject json) {
		super(json);
		
		// When the JSON is non-empty, the five single-object fields are always assigned new
		// instances, whatever each key lookup returns; when it is empty they stay null and both
		// lists stay empty.
		if(isEmpty == false) {
			routeMeta = new RouteMeta(AJSONObject.optJSONObject(json, "routeMeta"));
			startLocation = new AGeoPosition( AJSONObject.optJSONObject(json, "startLocation") );
			endLocation = new AGeoPosition( AJSONObject.optJSONObject(json, "endLocation") );
			pathFromStartLocation = new ARoute( AJSONObject.optJSONObject(json, "pathFromStartLocation") );
			pathToEndLocation = new ARoute( AJSONObject.optJSONObject(json, "pathToEndLocation") );
			
			JSONArray arrRestrictions = AJSONObject.optJSONArray(json, "restrictions") ;
			if (arrRestrictions != null) {
				for (int i=0; i<arrRestrictions.length(); i++) {
					restrictions.add( new ARestriction( arrRestrictions.optJSONObject(i)) );
				}
			}
			
			// The legs array is read from the singular key "route", not "routes".
			final JSONArray arrRoutes = AJSONObject.optJSONArray(json, "route") ;
			if (arrRoutes != null) {
				for (int i=0; i<arrRoutes.length(); i++) {
					// Legs are kept in array order; the public final list can be changed by
					// callers but never replaced.
					routes.add( new ARoute( arrRoutes.optJSONObject(i)) );
				}
			}	
		}
	}
	
	public List<ARestriction> getRestrictions() {
		return restrictions ;
	}
	
	public ARoute getPathFromStartLocation() {
		return pathFromStartLocation;
	}
	
	public ARoute getPathToEndLocation() {
		return pathToEndLocation;
	}
	
	public AGeoPosition getStartLocation() {
		return startLocation;
	}
	
	public AGeoPosition getEndLocation() {
		return endLocation;
	}
}
