/*
 * Mutable record of one event's name, ID, state and colour int that stamps the time of its
 * creation and of each state change.
 */
package com.valnoro.tasksys.context.events;

import com.valnoro.common.utility.Utils;

import java.util.Calendar;
import java.util.Date;

public class AEventInfo {

	private String name;
	private String ID;
	private AEventInfoState state;
	private int priorityColor;
	private long lastUpdateTime;

	public AEventInfo(String name, String ID, AEventInfoState state,
			int priorityColor) {
		this.name = name;
		this.ID = ID;
		this.state = state;
		this.priorityColor = priorityColor;

		lastUpdateTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * For example, ID "7" with a state titled "Done" gives "7: Done"; a null state throws
	 * NullPointerException.
	 */
	public String getTitle() {
		return ID + ": " + getState().getTitle();
	}

	/**
	 * Only state changes refresh the timestamp; setPriorityColor does not.
	 */
	public void setState(AEventInfoState state) {
		this.state = state;
		lastUpdateTime = Calendar.getInstance().getTimeInMillis();
	}

	public String getName() {
		return name;
	}

	public String getID() {
		return ID;
	}

	public AEventInfoState getState() {
		return state;
	}

	public void setPriorityColor(int priorityColor) {
		this.priorityColor = priorityColor;
	}

	public int getPriorityColor() {
		return priorityColor;
	}

	/**
	 * Shows only hours, minutes and seconds, so the date is lost.
	 */
	public String getTime() {
		return Utils.dateToString("HH:mm:ss", new Date(lastUpdateTime));
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
}
