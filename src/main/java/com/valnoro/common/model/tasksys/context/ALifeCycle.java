/*
 * Holds one life cycle read from a JSON object: a numeric state and mode, optional open and close
 * multi-actions, and opening and closing timestamps. The package-private constructor fills these
 * fields only when the inherited isEmpty flag is false; otherwise they keep Java defaults (state
 * and mode 0, null actions and dates). Code in the same package changes the state through
 * setState, which can notify an ITaskContextEvent callback, and links the owning APoint through
 * setParent.
 */
package com.valnoro.common.model.tasksys.context;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Date;

import org.json.JSONObject;

public class ALifeCycle extends JsonObj {

	/**
	 * A state that was never read from JSON stays 0, which matches none of these codes.
	 */
	public static final int STATE_PENDING = 10;
	public static final int STATE_OPEN = 20;
	public static final int STATE_CLOSED = 30;
	public static final int STATE_INVALIDATED = 40;
	// mode 10 - auto, 20 - manual
	public static final int MODE_AUTO = 10;
	public static final int MODE_MANUAL = 20;

	private APoint mParent;

	private int state;
	private int mode;
	private ATaskMultiAction openAction;
	private ATaskMultiAction closeAction;
	private Date openingTimeStamp;
	private Date closingTimeStamp;

	ALifeCycle(JSONObject jobj) {
		super(jobj);
		if (!isEmpty) {
			state = AJSONObject.optInt(jobj, "state");
			mode = AJSONObject.optInt(jobj, "mode");
			// The new call always yields an object, even when the key is absent, so
			// tryGetOpenAction also checks isEmpty rather than only null.
			openAction = new ATaskMultiAction(AJSONObject.optJSONObject(jobj, "openAction"));
			closeAction = new ATaskMultiAction(AJSONObject.optJSONObject(jobj, "closeAction"));
			openingTimeStamp = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jobj, "openingTimeStamp"));
			closingTimeStamp = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jobj, "closingTimeStamp"));
		}
	}

	public int getState() { return state; }

	public int getMode() { return mode; }

	public TryGetObject<ATaskMultiAction> tryGetOpenAction() {
		// A missing action is reported as a NullPointerException held inside the TryGetObject, not
		// thrown, so callers must check the result.
		if (openAction == null || openAction.isEmpty()) {
			return new TryGetObject<ATaskMultiAction>(new NullPointerException("Open action doesn't exist."));
		} else {
			return new TryGetObject<ATaskMultiAction>(openAction);
		}
	}

	public TryGetObject<ATaskMultiAction> tryGetCloseAction() {
		if (closeAction == null || closeAction.isEmpty()) {
			return new TryGetObject<ATaskMultiAction>(new NullPointerException("Close action doesn't exist."));
		} else {
			return new TryGetObject<ATaskMultiAction>(closeAction);
		}
	}

	void setState(int state, ITaskContextEvent callback) {
		// Setting the current state again does nothing and fires no callback; a null callback
		// changes the state silently.
		if (this.state != state) {
			this.state = state;
			if (callback != null) {
				callback.onLifeCycleStateChanged(this);
			}
		}
	}

	public Date getOpeningTimeStamp() { return openingTimeStamp; }

	public Date getClosingTimeStamp() { return closingTimeStamp; }

	public APoint getParent() { return mParent; }

	void setParent(APoint parent) {
		// Because null is rejected, getParent returns null only before the first setParent call.
		if (parent == null) throw new NullPointerException("Not allowed to set null parent point");
		mParent = parent;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Drops the parent reference after the superclass finalizer has run.
		mParent = null;
	}
}
