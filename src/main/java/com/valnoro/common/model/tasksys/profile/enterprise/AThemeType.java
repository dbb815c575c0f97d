/*
 * Two display modes returned by ATheme.getThemeType, which falls back to LIGHT.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

public enum AThemeType {
    LIGHT,
    DARK;
}
