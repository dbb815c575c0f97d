/*
 * Wraps one private SharedPreferences file, named by prefName, behind chainable setters and typed
 * getters. Setters and removeKey only stage changes in the single editor created in the
 * constructor, so getters see nothing new until commit is called.
 */
package com.valnoro.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private Context _context;
	private SharedPreferences _preferences;
	private SharedPreferences.Editor _editor;
	private String prefName = "Valnoro";

	public Preferences(Context context) {
		_context = context;

		_preferences = _context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		_editor = _preferences.edit();
	}

	public Preferences commit() {
		_editor.commit();
		return this;
	}

	public Preferences set(String field, String value) {
		_editor.putString(field, value);
		return this;
	}

	public String get(String field) {

		// A missing key reads as the empty string, as getInt gives 0 and getBoolean gives false.
		String result = _preferences.getString(field, "");
		return result;
	}

	public Preferences set(String field, int value) {
		_editor.putInt(field, value);
		return this;
	}

	public int getInt(String field) {
		int result = _preferences.getInt(field, 0);
		return result;
	}

	public Preferences setBoolean(String field, boolean value) {
		_editor.putBoolean(field, value);
		return this;
	}

	/**
	 * Unlike the setters this returns nothing, so it cannot be chained, and like them it needs
	 * commit.
	 */
	public void removeKey(String key) {
		_editor.remove(key);
	}

	public boolean getBoolean(String field) {
		boolean result = _preferences.getBoolean(field, false);
		return result;
	}

	public boolean contains(String field) {
		boolean result = _preferences.contains(field);
		return result;
	}

}
