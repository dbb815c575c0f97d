/*
 * Runs events one at a time in priority order. add records history, attaches the engine as a
 * listener and hands the event to a single background thread. That thread validates the event,
 * checks its quota, evicts queued events by priority, rejects duplicates and inserts it into a
 * queue sorted by priority and then by creation time. When nothing is running, the head of the
 * queue becomes currEvent and is started on a new thread. The event's completion or expiry calls
 * back into the engine, which reports it, clears currEvent and starts the next event. Shared state
 * is guarded by the engine's monitor.
 */
package com.valnoro.tasksys.context.events;

import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * This class handles the processing of the event request among various events
 * amongst each other.
 * 
 */
public class AEventEngine implements AEvent.EventListener {

	private static final String TAG = "ash_evnt_engine";
	/**
	 * Caps the history, which is kept newest first.
	 */
	private static final int HISTORY_STACK_LIMIT = 20;

	/**
	 * Each callback runs while the engine's lock is held.
	 */
	public static interface AEventEngineListener {
		void onEventRequested(AEvent event);

		void onEventQueued(AEvent event);

		void onEventStarted(AEvent event);

		void onEventFinished(AEvent event);
	}

	public static interface AEventNotificationListener {
		void eventNotification(AEventInfo eventInfo);
	}

	private ArrayList<AEventEngineListener> listeners;
	private ArrayList<AEvent> eventQueue;
	private ArrayList<AEventInfo> historyStack;
	/**
	 * A single thread, so validations run in the order add was called. After clear shuts it down,
	 * a later add fails in execute with RejectedExecutionException.
	 */
	private ExecutorService validationExecutor;
	private AEvent currEvent;
	/**
	 * True from the moment an event becomes current until it finishes; it stops a second event
	 * from starting.
	 */
	private boolean eventQueueRunning;
	private ArrayList<AEventNotificationListener> eventNotifier;
	/**
	 * Volatile so that getLastEventInfo can read it without taking the engine lock.
	 */
	private volatile AEventInfo lastEventInfo;

	public AEventEngine(AEvent.EventListener eventListener) {
		eventQueue = new ArrayList<AEvent>();
		historyStack = new ArrayList<AEventInfo>();
		eventNotifier = new ArrayList<AEventEngine.AEventNotificationListener>();
		listeners = new ArrayList<AEventEngine.AEventEngineListener>();
		validationExecutor = Executors.newSingleThreadExecutor();
		currEvent = null;
	}

	/**
	 * Returns a copy so that callers can iterate without holding the engine lock.
	 */
	public synchronized ArrayList<AEventInfo> getHistoryStack() {
		final ArrayList<AEventInfo> historyCopy = new ArrayList<AEventInfo>(
				historyStack);
		return historyCopy;
	}

	/**
	 * Last event info reported by a running event.
	 */
	public AEventInfo getLastEventInfo() {
		return lastEventInfo;
	}

	public synchronized int getQueueSize() {
		return eventQueue.size();
	}

	/**
	 * Matches on the exact class, so subclasses of eventType are not reported. It calls only the
	 * given callback and never the registered listeners.
	 */
	public synchronized void traverseEventState(
			Class<? extends AEvent> eventType, AEventEngineListener eventState) {
		if (eventState != null) {
			for (AEvent event : eventQueue) {
				if (event.getClass().equals(eventType)) {
					eventState.onEventQueued(event);
				}
			}

			if (currEvent != null && currEvent.getClass().equals(eventType)) {
				eventState.onEventStarted(currEvent);
			}
		}
	}

	public synchronized boolean registerToEventNotifier(
			AEventNotificationListener listener) {
		if (listener == null || eventNotifier.contains(listener))
			return false;

		return eventNotifier.add(listener);
	}

	public synchronized boolean unregisterFromEventNotifier(
			AEventNotificationListener listener) {
		return eventNotifier.remove(listener);
	}

	public synchronized boolean registerToEventEngineListener(
			AEventEngineListener listener) {
		if (listener == null || listeners.contains(listener))
			return false;

		return listeners.add(listener);
	}

	public synchronized boolean unregisterFromEventEngineListener(
			AEventEngineListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Reached from an event's notification, so it runs with that event's lock and then the engine
	 * lock held.
	 */
	private synchronized void informEventUpdate(AEventInfo eventInfo) {
		lastEventInfo = eventInfo;

		for (final AEventNotificationListener listener : eventNotifier) {
			listener.eventNotification(eventInfo);
		}
	}

	/**
	 * Listeners and history see the request before validation, so onEventRequested fires even for
	 * events that are later rejected.
	 */
	public synchronized void add(final AEvent event) {
		if (event == null) {
			throw new NullPointerException(
					"Null event can't be add to the engine");
		}
		for (AEventEngineListener eventListener : listeners) {
			eventListener.onEventRequested(event);
		}

		recordHistory(event);

		// Adding listener to notify when event completed or expired!!
		event.addListener(this);

		// Validation leaves the caller's thread, but validatedAdd still waits for the engine lock.
		validationExecutor.execute(new Runnable() {

			@Override
			public void run() {
				validatedAdd(event);
			}
		});
	}

	/**
	 * Events with no info are not recorded. For example, with 20 entries a new one goes to index
	 * 0, making 21, and the entry at index 20 is dropped.
	 */
	private synchronized boolean recordHistory(AEvent event) {
		final AEventInfo eventInfo = event.getEventInfo();
		if (eventInfo != null) {
			historyStack.add(0, eventInfo); // Adding to first index!!
		} else {
			return false;
		}

		// Dropping the oldest entry beyond the limit
		if ((historyStack.size() > HISTORY_STACK_LIMIT) == true) {
			historyStack.remove(historyStack.size() - 1);
		}

		return true;
	}

	/**
	 * Refuses null and the running event. A removed queued event is not told, and neither are the
	 * listeners.
	 */
	public synchronized boolean remove(AEvent event) {
		if (event != null && !event.equals(currEvent))
			return eventQueue.remove(event);
		return false;
	}

	/**
	 * Works on a new thread so the caller doesn't block. The running event, currEvent and the
	 * engine listeners are left alone. The engine lock is held during awaitTermination, so a
	 * validation task that is waiting for that lock cannot finish within the wait.
	 */
	public void clear() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (AEventEngine.this) {
					// First clearing the queue not to process ...
					validationExecutor.shutdownNow();
					eventQueue.clear();

					// clearing all holding references ...
					eventNotifier.clear();
					historyStack.clear();

					try {
						// Waiting up to 2 seconds to terminate the executor
						validationExecutor.awaitTermination(2,
								TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Log.e(e.getMessage() + " At close() of EventEngine");
					}
				}
			}
		}).start();
	}

	/**
	 * Validation tasks that are still pending are not counted.
	 */
	public synchronized boolean isEventEngineRunning() {
		return eventQueueRunning || getQueueSize() > 0;
	}

	/**
	 * Runs on the validation thread. An event that fails validate or its quota is dropped without
	 * any callback.
	 */
	private synchronized void validatedAdd(final AEvent event) {
		try {
			boolean canAdd = true;

			// validating the request whether to accept or not!!
			if (event.validate() == true && event.isQuotaValid(getEventQueueCount(event)) == true) {

				// Remove invalid event if required
				for (Integer removalPriority : event.removePriorities()) {
					ArrayList<AEvent> removalEvents = new ArrayList<AEvent>();
					for (int i = 0; i < eventQueue.size(); i++) {
						// This local shadows the currEvent field, which the loop never reads.
						AEvent currEvent = eventQueue.get(i);
						if (currEvent.getEventPriority().equals(removalPriority)) {
							removalEvents.add(currEvent);
						}
					}
					eventQueue.removeAll(removalEvents);

					// Notifying all those events which has been removed from
					// the queue ...
					for (int i = 0; i < removalEvents.size(); i++) {
						removalEvents.get(i).eventForceRejected();
					}
				}

				if (currEvent != null) {
					canAdd = currEvent.isAlreadyExist(event, true) ? false
							: true;
				}

				// Checking now with Queue of requests ...
				if (canAdd) {
					for (int i = 0; i < eventQueue.size(); i++) {
						AEvent currEvent = eventQueue.get(i);

						// Skipping the request if already queued
						if (currEvent.isAlreadyExist(event, false)) {
							canAdd = false;
							break;
						}
					}
				}

				if (canAdd) {
					Log.e(TAG, "Added inside event queue => " + event.getClass().getName());

					eventQueue.add(event);
					for (AEventEngineListener eventListener : listeners) {
						eventListener.onEventQueued(event);
					}

					// The hook runs under the engine lock, after the engine listeners.
					event.eventQueued();

					// Ascending priority, so lower values start first. For example, priorities 2
					// and 1 put the 1 first; two events with priority 1 are ordered by earlier
					// creation time.
					Collections.sort(eventQueue, new Comparator<AEvent>() {

						@Override
						public int compare(AEvent object1, AEvent object2) {
							int comparisionResult = object1
									.getEventPriority().compareTo(
											object2.getEventPriority());

							// Sorting should depend on time as well
							if (comparisionResult == 0) {
								return object1.getCreationTime().compareTo(
										object2.getCreationTime());
							}

							return comparisionResult;
						}
					});

					// If the engine is idle, the new head may start at once.
					notifyEventQueueChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() + " At validatedAdd(...) of AEventEngine");
		}
	}

	/**
	 * For example, two queued events of the same class plus a running one of that class gives 3.
	 */
	private synchronized int getEventQueueCount(AEvent event) {
		int quota = 0;

		Log.v(TAG, "Event Size => " + eventQueue.size()
				+ " Event Name => " + event.getClass().getName());

		for (int i = 0; i < eventQueue.size(); i++) {
			if (compareEventIfEqual(event, eventQueue.get(i))) {
				quota++;
			}
		}

		// .. Checking for current event quota also.
		if (currEvent != null) {
			if (compareEventIfEqual(event, currEvent)) {
				quota++;
			}
		}

		return quota;
	}

	/**
	 * Compares class names exactly, so a subclass does not count toward its parent's quota.
	 */
	private boolean compareEventIfEqual(AEvent event1, AEvent event2) {
		return (event1.getClass().getName().equals(event2.getClass().getName())) ? true
				: false;
	}

	private synchronized void notifyEventQueueChanged() {
		if (!eventQueueRunning && !eventQueue.isEmpty()) {
			final AEvent event = eventQueue.get(0);
			Log.i(TAG, "Event at NotifyEvent => " + event);
			
			// Must come before currEvent is set, because remove refuses to remove the current
			// event.
			remove(event);
			Log.i(TAG, "Event after removal process  => " + event);
			
			eventQueueRunning = true;
			currEvent = event;

			// Running the event after the validation to be ran on separate
			// thread!!
			new Thread(new Runnable() {

				@Override
				public void run() {
					synchronized (AEventEngine.this) {
						for (AEventEngineListener eventListener : listeners) {
							eventListener.onEventStarted(event);
						}
					}
					event.performEvent(null);
				}
			}).start();
		}
	}

	/**
	 * Called on the thread that finished the event, which holds the event's lock and then this
	 * one.
	 */
	private synchronized void onEventFinishedOperation() {
		Log.i(TAG, "Event Finished Notification!!");

		eventQueueRunning = false;

		for (AEventEngineListener eventListener : listeners) {
			eventListener.onEventFinished(currEvent);
		}

		currEvent = null;
		// Chains to the next queued event, if any.
		notifyEventQueueChanged();
	}

	@Override
	public void onEventCompleted() {
		onEventFinishedOperation();
	}

	@Override
	public void onEventExpired() {
		onEventFinishedOperation();
	}

	@Override
	public void onEventNotification(AEventInfo eventInfo) {
		informEventUpdate(eventInfo);
	}
}
