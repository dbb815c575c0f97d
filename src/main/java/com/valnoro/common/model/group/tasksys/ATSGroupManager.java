/*
 * Pairs a name with an AFilter and passes each add, remove or clear of filter content straight to
 * that filter. The manager keeps no filter state of its own.
 */
package com.valnoro.common.model.group.tasksys;

import com.valnoro.common.model.job.filter.tasksys.AFilter;

import java.util.ArrayList;

public class ATSGroupManager {

	private String groupName;
	private ArrayList<ATSGroup> groupList;
	private AFilter groupFilter;
	
	public ATSGroupManager(String groupName, AFilter groupFilter) {
		initializeOperation(groupName, groupFilter);
	}
	
	private void initializeOperation(String groupName, AFilter groupFilter) {
		this.groupName = groupName;
		this.groupFilter = groupFilter;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public AFilter getGroupFilter() {
		return groupFilter;
	}	
	
	/**
	 * The change lands in the shared filter object, so anyone holding the result of getGroupFilter
	 * sees it at once.
	 */
	public void addFilterObject(Object obj) {
		groupFilter.addContent(obj);
	}
	
	public void removeFilterObject(Object obj) {
		groupFilter.removeContent(obj);
	}

	public void clearAllFilterContent() {
		groupFilter.clearContent();
	}

}
