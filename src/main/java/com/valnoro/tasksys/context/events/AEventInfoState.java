/*
 * Holds a state's type, title and description; the constructor goes through update, so both paths
 * enforce the same non-null rules.
 */
package com.valnoro.tasksys.context.events;

public class AEventInfoState {

	public enum Type {
		INITIALISE, PROCESSING, FAILED, COMPLETED
	}

	private String title;
	private String description;

	private Type type;

	public AEventInfoState(Type type, String title, String description) {
		update(type, title, description);
	}

	/**
	 * Description may be null. Both checks run before any assignment, so a rejected update leaves
	 * the previous values intact.
	 */
	public void update(Type type, String title, String description) {
		if (type == null) {
			throw new NullPointerException("Type info must be non-null");
		}
		if (title == null) {
			throw new NullPointerException("Title info must be non-null");
		}

		this.type = type;
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public Type getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
