package com.valnoro.common.model.tasksys.bundle;

import com.valnoro.common.model.tasksys.context.ABundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps its own copy of a bundle list; null input gives an empty collection.
 */
public class BundleCollection {

	private List<ABundle> mBundles = new ArrayList<ABundle>();
	
	public BundleCollection(List<ABundle> bundles) {
		if(bundles != null) {
			// Copies only the list, so the bundle objects are shared with the caller.
			this.mBundles.addAll(bundles);
		}
	}
	
	public List<ABundle> getBundles() {
		return mBundles;
	}
	
	public boolean isEmpty() {
		return mBundles.isEmpty();
	}
}
