/*
 * Three-level selection state used for tasks, line items and cash-on-delivery amounts.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

public enum EditStatus {
	NONE, PARTIAL, FULL
}
