/*
 * Collects ABundle objects into one group keyed by an ABundle identifier, whose start date gives
 * the group its name and its sort position. The constructor builds an ABundleDateFilter from that
 * identifier. ATSGroup.createGroups then asks objectBelongToGroup, which passes the decision to
 * that filter, whether an element fits before it calls addElement.
 */
package com.valnoro.common.model.group.tasksys;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.job.filter.tasksys.ABundleDateFilter;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.utility.Utils;

import java.util.Comparator;

public class ABundleDateGroup extends ATSGroup {

	public ABundleDateGroup(ABundle identifier) {
		super(identifier, new ABundleDateFilter(identifier));
	}

	public ABundle getIdentifier() {
		return (ABundle) super.getIdentifier();
	}


	@Override
	public String getGroupName() {
		return Utils.formattedDateStringTime(getIdentifier().startDate, ApplicationManager.getDateFormat(), null);
	}

	@Override
	public Comparator<? extends ATSGroup> getGroupComparator() {
		// Orders groups by the identifier's start date at day precision through
		// ADateTimeRange.compareDate. Two bundles starting on the same calendar day at different
		// times therefore compare as equal.
		return new Comparator<ABundleDateGroup>() {
			@Override
			public int compare(ABundleDateGroup stg1, ABundleDateGroup stg2) {
				return ADateTimeRange.compareDate(stg1.getIdentifier().startDate, stg2.getIdentifier().startDate);
			}
		};
	}

	@Override
	public boolean addElement(Object e) {
		// Elements of any other type are refused with false and leave the list unchanged.
		if (e instanceof ABundle) {
			return elements.add(e);
		} else {
			return false;
		}
	}

	@Override
	public boolean removeElement(Object e) {
		if (e instanceof ABundle) {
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
