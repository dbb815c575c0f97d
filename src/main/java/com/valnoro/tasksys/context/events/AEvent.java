/*
 * Base class for a unit of work that goes from Idle to Processing and then to Completed or
 * Expired, telling its registered listeners at each step. performEvent adds a listener, starts a
 * one-shot timer and marks the event Processing. A subclass ends the event by calling
 * notifyEventCompleted, or the timer calls notifyEventExpired after getTrackerTimeout
 * milliseconds. Both finishing calls act only while Processing, so whichever runs first wins and
 * the later one only logs an error. Subclasses supply validation, priority, the duplicate check
 * and the queued, rejected and expiring hooks.
 */
package com.valnoro.tasksys.context.events;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AEvent {

	/**
	 * Every callback runs while this event's lock is held, on whatever thread finished or updated
	 * the event.
	 */
	public static interface EventListener {
		void onEventCompleted();

		void onEventExpired();

		void onEventNotification(AEventInfo eventInfo);
	}

	public enum AEventState {
		Idle, Processing, Completed, Expired
	}

	protected ApplicationContext appContext;

	/**
	 * Pending expiry timer, or null when none is scheduled; startTracker replaces it and
	 * stopTracker clears it.
	 */
	private Timer tracker;
	protected EventListener listener;
	protected AEventInfo eventInfo;
	/**
	 * Kept free of nulls and duplicates by addListener.
	 */
	private ArrayList<EventListener> listeners;
	/**
	 * The engine uses this to order events of equal priority, oldest first.
	 */
	private Calendar creationTime;
	private AEventState state;

	protected final static String TAG = "ash_event";
	protected final static int TRACKER_TIMEOUT = 1 * 60 * 1000; // 1 minute

	protected abstract boolean validate();

	public abstract Integer getEventPriority();

	/**
	 * The engine passes true when asking the running event and false when asking each queued
	 * event; a true result means the candidate is not queued.
	 */
	public abstract boolean isAlreadyExist(AEvent event, boolean isRunning);

	protected abstract void eventQueued();

	protected abstract void eventForceRejected();

	protected abstract void eventExpiring();

	/**
	 * A new event is Idle and has no listeners.
	 */
	public AEvent(ApplicationContext context) {
		if (context == null) {
			throw new NullPointerException("Application context can't be null.");
		}
		appContext = context;
		listeners = new ArrayList<AEvent.EventListener>();
		creationTime = Calendar.getInstance();
		state = AEventState.Idle;
	}

	public Calendar getCreationTime() {
		return creationTime;
	}

	/**
	 * A call while already Processing is ignored, including its listener; a Completed or Expired
	 * event can be performed again, which restarts the tracker. A null listener is skipped by
	 * addListener.
	 */
	public synchronized void performEvent(EventListener eventListener) {
		if (state != AEventState.Processing) {
			addListener(eventListener);
			startTracker();
			state = AEventState.Processing;
			Log.d(TAG, "Event Started Processing " + getClass().getSimpleName());
		}
	}

	private synchronized void startTracker() {
		if (getTrackerTimeout() <= 0) {
			Log.i(TAG,
					"Failed to start tracker service as tracker timeout is invalid.");
		} else {
			// Cancels any earlier timer so that at most one expiry is pending.
			stopTracker();
			Log.d(TAG, "Event Started Tracker " + getClass().getSimpleName());
			tracker = new Timer();
			tracker.schedule(new TimerTask() {

				@Override
				public void run() {
					// Runs on the timer's own thread. It passes true so the timer that fired is
					// cancelled and its thread can end.
					notifyEventExpired(true);
				}
			}, getTrackerTimeout());
		}
	}

	private synchronized void stopTracker() {
		if (tracker != null) {
			tracker.cancel();

			Log.d(TAG,
					"Last Tracker Cancelled Tasks => " + tracker.purge());

			// Nulling the field lets a later startTracker or stopTracker see that no timer is
			// scheduled.
			tracker = null;
		}
	}

	/**
	 * Goes through addListener, so the same null and duplicate rules apply.
	 */
	public void addListeners(List<EventListener> listeners) {
		for (int i = 0; i < listeners.size(); i++) {
			addListener(listeners.get(i));
		}
	}

	public synchronized void addListener(EventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized boolean removeListener(EventListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * The tracker is stopped first so the timer thread cannot later expire an event that already
	 * finished. The state becomes Completed only after every listener has returned.
	 */
	protected synchronized void notifyEventCompleted() {
		if (state == AEventState.Processing) {
			Log.d(TAG, "Started Notify EventCompletion "
					+ getClass().getSimpleName());

			stopTracker();

			// Listeners must not add or remove listeners from inside the callback, because the
			// loop iterates the live list and would throw ConcurrentModificationException.
			for (EventListener listener : listeners) {
				listener.onEventCompleted();
			}
			state = AEventState.Completed;

			Log.d(TAG, "Completed Notify EventCompletion "
					+ getClass().getSimpleName());
		} else {
			Log.e(TAG, "Not in processing State to notify EventCompletion "
					+ getClass().getSimpleName());
		}
	}

	/**
	 * Has no state check, and it passes the current eventInfo as is, which may be null.
	 */
	protected synchronized void notifyEventNotification() {
		Log.d(TAG, "Started Notify EventNotification "
				+ getClass().getSimpleName());
		for (EventListener listener : listeners) {
			listener.onEventNotification(eventInfo);
		}
		Log.d(TAG, "Completed Notify EventNotification "
				+ getClass().getSimpleName());
	}

	/**
	 * isForced stops the tracker timer first; the tracker's own task passes true so its timer
	 * thread can end. eventExpiring() runs before any listener.
	 */
	protected synchronized void notifyEventExpired(boolean isForced) {
		if (state == AEventState.Processing) {
			Log.d(TAG, "Started Notifying EventExpired "
					+ getClass().getSimpleName());
			// With false, any pending timer stays scheduled; when it fires it finds the state is
			// no longer Processing and only logs.
			if (isForced)
				stopTracker();

			// Notifying an event is expiring to everyone!!
			eventExpiring();

			for (EventListener listener : listeners) {
				listener.onEventExpired();
			}

			state = AEventState.Expired;

			Log.d(TAG, "Completed Notifying EventExpired "
					+ getClass().getSimpleName());
		} else {
			Log.e(TAG, "Not in processing state to notify EventExpired "
					+ getClass().getSimpleName());
		}
	}

	/**
	 * An empty list makes the engine evict nothing; a subclass returns the priorities of the
	 * queued events that the engine should remove before adding this one.
	 */
	public ArrayList<Integer> removePriorities() {
		return new ArrayList<Integer>();
	}

	/**
	 * actualCount is the number of same-class events already queued or running. For example, with
	 * a max of 3, a count of 2 passes and a count of 3 fails, so at most three can coexist.
	 */
	public boolean isQuotaValid(final int actualCount) {
		int maxQuota = getEventMaxQuota();
		if (maxQuota == -1) {
			return true;
		}
		Log.d(TAG, "Quota Count => " + actualCount + " Max Quota => " + maxQuota);

		return actualCount < maxQuota ? true : false;
	}

	public int getEventMaxQuota() {
		// -1 indicates there is no limit
		return -1;
	}

	public AEventInfo getEventInfo() {
		return eventInfo;
	}

	/**
	 * A value of zero or less makes startTracker skip the timer, so the event never expires on its
	 * own.
	 */
	protected int getTrackerTimeout() {
		return TRACKER_TIMEOUT;
	}
}
