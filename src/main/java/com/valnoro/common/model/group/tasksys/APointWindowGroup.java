/*
 * Collects APoint objects into one group keyed by an APoint identifier, whose time window start
 * gives the group its name and its sort position. Membership is decided by an APointWindowFilter
 * built from the identifier. ATSGroup.createGroups consults it through objectBelongToGroup before
 * calling addElement.
 */
package com.valnoro.common.model.group.tasksys;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.job.filter.tasksys.APointWindowFilter;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.utility.Utils;

import java.util.Comparator;

public class APointWindowGroup extends ATSGroup {

	public APointWindowGroup(APoint identifier) {
		super(identifier, new APointWindowFilter(identifier));
	}

	public APoint getIdentifier() {
		return (APoint) super.getIdentifier();
	}

	@Override
	public String getGroupName() {
		// Only the window's from bound is shown, formatted with the application-wide date format.
		return Utils.formattedDateStringTime(getIdentifier().timeWindow.from, ApplicationManager.getDateFormat(), null);
	}

	@Override
	public Comparator<? extends ATSGroup> getGroupComparator() {
		return new Comparator<APointWindowGroup>() {
			@Override
			public int compare(APointWindowGroup stg1, APointWindowGroup stg2) {
				// Only the from bound of each window takes part in ordering, and only to the day.
				// Windows starting on the same day compare equal however they differ in time or
				// end.
				ADateTimeRange r1 = stg1.getIdentifier().timeWindow;
				ADateTimeRange r2 = stg2.getIdentifier().timeWindow;
				return ADateTimeRange.compareDate(r1.from, r2.from);
			}
		};
	}

	@Override
	public boolean addElement(Object e) {
		// Elements of any other type are refused with false, so the group only ever holds APoint
		// instances.
		if (e instanceof APoint) {
			return elements.add(e);
		} else {
			return false;
		}
	}

	@Override
	public boolean removeElement(Object e) {
		if (e instanceof APoint) {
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
