/*
 * Holds the result of a bundle sync as three lists: changed bundles, created bundles and deleted
 * bundle ids. The constructor fills the lists from the matching JSON arrays. Lookup helpers find a
 * bundle id in the changed or created list. The cache-reset flag is never read from JSON; callers
 * set it after building the object.
 */
package com.valnoro.common.model.tasksys.bundle;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.context.ABundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ASyncBundlesResponse extends JsonObj {
	public ArrayList<ABundle> changedBundles;
	public ArrayList<ABundle> createdBundles;
	public ArrayList<String> deletedBundles;
	private boolean cacheReset;

	public ASyncBundlesResponse(JSONObject json) {
		super(json);
		
		// For non-empty JSON each list is always created, even when its array is missing, so it is
		// empty and not null in that case.
		if (isEmpty == false) {
			final JSONArray arrChangedBundles = AJSONObject.optJSONArray(json, "changedBundles") ;
			changedBundles = new ArrayList<ABundle>();
			if (arrChangedBundles != null) {
				for (int i=0; i<arrChangedBundles.length(); i++) {
					// Each array element is handed to ABundle as it is; the first list keeps array
					// order.
					changedBundles.add( new ABundle( arrChangedBundles.optJSONObject(i)) );
				}			
			}

				
			final JSONArray arrCreatedBundles = AJSONObject.optJSONArray(json, "createdBundles") ;
			createdBundles = new ArrayList<ABundle>();
			if (arrCreatedBundles != null) {
				for (int i=0; i<arrCreatedBundles.length(); i++) {
					createdBundles.add( new ABundle( arrCreatedBundles.optJSONObject(i)) );
				}
			}
			
			final JSONArray arrDeletedBundles = AJSONObject.optJSONArray(json, "deletedBundles") ;
			deletedBundles = new ArrayList<String>();
			if (arrDeletedBundles != null) {
				for (int i=0; i<arrDeletedBundles.length(); i++) {
					// Deleted bundles arrive only as id strings, not full objects.
					deletedBundles.add( arrDeletedBundles.optString(i) ) ;
				}	
			}
			
		} 
	}
	
	public boolean isCacheReset() {
		return cacheReset;
	}

	public void setCacheReset(boolean cacheReset) {
		this.cacheReset = cacheReset;
	}
	
	/**
	 * Linear search comparing each bundle's bundleId with the given id; it returns on the first
	 * match.
	 */
	public boolean changedBundlesContain(String bundleId) {
		for (ABundle changedBundle : changedBundles) {
			if(changedBundle.bundleId.equals(bundleId)) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean createdBundlesContain(String bundleId) {
		for (ABundle createdBundle : createdBundles) {
			if(createdBundle.bundleId.equals(bundleId)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void defaultInitialization() {
		super.defaultInitialization();
		changedBundles = new ArrayList<ABundle>();
		createdBundles = new ArrayList<ABundle>();
		deletedBundles = new ArrayList<String>();
	}
}
