/*
 * Groups ATSSearchedTask objects under one task identifier, with the start date of the
 * identifier's bundle as the group's name and sort key. An ATSSearchedTaskFilter built from the
 * identifier decides membership through objectBelongToGroup when ATSGroup.createGroups distributes
 * tasks.
 */
package com.valnoro.common.model.group.tasksys;

import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.job.filter.tasksys.ATSSearchedTaskFilter;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Utils;

import java.util.Comparator;

public class ATSSearchedTaskGroup extends ATSGroup{

	public ATSSearchedTaskGroup(ATSSearchedTask identifier) {
		super(identifier, new ATSSearchedTaskFilter(identifier));
	}

	public ATSSearchedTask getIdentifier() {
		return (ATSSearchedTask) super.getIdentifier();
	}
	
	@Override
	public String getGroupName() {
		// Uses a fixed day-and-short-month pattern instead of the application date format. The
		// name therefore never shows a year, and tasks from different years can share a name.
		return Utils.formattedDateStringTime(getIdentifier().getBundle().startDate, "dd MMM", null);
	}

	@Override
	public Comparator<? extends ATSGroup> getGroupComparator() {
		return new Comparator<ATSSearchedTaskGroup>() {
			@Override
			public int compare(ATSSearchedTaskGroup stg1, ATSSearchedTaskGroup stg2) {
				// Compares the two bundle start dates to the day, so tasks whose bundles start on
				// the same day give equal groups.
				return ADateTimeRange.compareDate(stg1.getIdentifier().getBundle().startDate, stg2.getIdentifier().getBundle().startDate);
			}
		};
	}

	@Override
	public boolean addElement(Object e) {
		// Anything that is not an ATSSearchedTask is refused with false.
		if (e instanceof ATSSearchedTask) {
			return elements.add(e);
		} else {
			return false;
		}
	}

	@Override
	public boolean removeElement(Object e) {
		if (e instanceof ATSSearchedTask) {
			return elements.remove(e);
		} else {
			return false;
		}
	}

	@Override
	public boolean objectBelongToGroup(Object e) {
		return filter.matchContent(e, getIdentifier());
	}

}
