package com.valnoro.common.model.tasksys.bundle;

/**
 * Holds three int codes for a route's calculation source; UNDEFINED is zero.
 */
public class RouteCalculationSource {
	public static final int UNDEFINED = 0;
	public static final int MAP = 10;
	public static final int FLY_DISTANCE = 20;
}
