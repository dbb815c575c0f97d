/*
 * Wraps one task for editing in an action wizard: each valid line item becomes an editable item in
 * both lists, while invalid items are wrapped without a listener and appear only in the display
 * list. A task-level status (NONE, PARTIAL, FULL) is recounted from the valid items' editing
 * statuses, and setting a status pushes quantities down to every valid item. A quantity edit on
 * any valid item recomputes the status and, when it is partial, snapshots all quantities into an
 * intermediate map so a later switch back to PARTIAL can restore that mix. Edited items are
 * exported as JSON carrying the quantity removed from each.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.search.itemsel.ASelItemSearchInfo;
import com.valnoro.common.model.tasksys.tasks.ALineItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEditableTask {

	/**
	 * Set once in the constructor, which rejects a null or empty task, so getTask() never returns
	 * null afterwards.
	 */
	private ATSTask mTask;
	
	private AEditableTaskListener mTaskListener;
	
	/**
	 * Only items whose isValid() is true; every status count and quantity change works on this
	 * list.
	 */
	private final List<AEditableLineItem> mLineItems = new ArrayList<>();
	
	/**
	 * Every line item of the task in task order, including invalid ones.
	 */
	private final List<AEditableLineItem> mDisplayLineItems = new ArrayList<>();
	
	/**
	 * Line item id to quantity, captured when an edit last left the task PARTIAL;
	 * setSelectionStatus(PARTIAL) reads it to restore that mix.
	 */
	private final Map<String, Integer> mIntermediateMap = new HashMap<>();
		
	private EditStatus mTaskSelectionStatus = EditStatus.NONE;
	
	/**
	 * Guards the status recount and the snapshot rebuild in the edit listener.
	 */
	private final Object mLock = new Object(); 
	
	private AEditableBalance mCOD;
	
	private ASelItemSearchInfo mSearchInfo;
	
	/**
	 * True only while toggleSelectionStatus runs; setSelectionStatus checks it before overwriting
	 * the intermediate map.
	 */
	private boolean mToggling;
	
	AEditableTask(ATSTask task) {
		if(task == null || task.isEmpty()) {
			throw new NullPointerException("Task info must be non-null and non-empty");
		}
		mTask = task;
		initCOD();
		initLineItems();
	}
	
	void setTaskListener(AEditableTaskListener listener) {
		mTaskListener = listener;
	}
	
	Map<String, Integer> getIntermediateMap() {
		return mIntermediateMap;
	}
	
	
	/*
	 * Editable line items, i.e. only the valid line items of the task.
	 * */
	public List<AEditableLineItem> getLineItems() {
		return mLineItems;
	}
	
	public List<AEditableLineItem> getDisplayLineItems() {
        return mDisplayLineItems;
    }
	
	/**
	 * Returns a new list of valid items whose status is in the set; an empty set yields an empty
	 * list.
	 */
	public List<AEditableLineItem> getLineItems(EnumSet<EditStatus> editStatusEnum) {
		List<AEditableLineItem> lineItems = new ArrayList<>();
		for(AEditableLineItem lineItem : mLineItems) {
			if(editStatusEnum.contains(lineItem.getEditingStatus())) {
				lineItems.add(lineItem);
			}
		}
		return lineItems;
	}
	
	public ASelItemSearchInfo getSearchInfo() {
		return mSearchInfo;
	}

	public void setSearchInfo(ASelItemSearchInfo searchInfo) {
		mSearchInfo = searchInfo;
	}
	
	public int getEditedLineItemCount() {
		int count = 0;
		for(AEditableLineItem lineItem : mLineItems) {
			if(lineItem.getEditingStatus() != EditStatus.NONE) {
				count++;
			}
		}
		return count;
	}
	
	public int getLineItemCount(EnumSet<EditStatus> editStatusEnum) {
		int count = 0;
		for(AEditableLineItem lineItem : mLineItems) {
			if(editStatusEnum.contains(lineItem.getEditingStatus())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns a failed result rather than null when there is no COD, which is the case whenever
	 * the task's cashOnDelivery is empty.
	 */
	public TryGetObject<AEditableBalance> tryGetCOD() {
		if(mCOD == null) {
			return new TryGetObject<AEditableBalance>(new NullPointerException("COD doesn't exist"));
		}
		return new TryGetObject<AEditableBalance>(mCOD);
	}
	
	/**
	 * Discards any edited COD amount and rebuilds it from the task's original cash-on-delivery
	 * value.
	 */
	public void resetCOD() {
		mCOD = null;
		initCOD();
	}
	
	private void initCOD() {
		if(!getTask().cashOnDelivery.isEmpty()) {
			mCOD = new AEditableBalance(getTask().cashOnDelivery);
		}
	}
	
	private void initLineItems() {
		AEditable.AEditableListener editListener = new AEditable.AEditableListener() {
			// Recounts the status without notifying, clears the snapshot and refills it only for
			// PARTIAL, so a NONE or FULL result leaves the map empty. The final call re-sets the
			// status just computed, which changes nothing but fires the listener once.
			@Override
			public void onQuantityEdited() {
				synchronized(mLock) {
					updateTaskSelectionStatus(false);
					mIntermediateMap.clear();
					if(getTaskSelectionStatus() == EditStatus.PARTIAL) {
						for(AEditableLineItem lineItem : mLineItems) {
							mIntermediateMap.put(lineItem.getLineItem().id, lineItem.getQuantity());
						}//Create a new intermediate map
					}
					setTaskSelectionStatus(getTaskSelectionStatus(), true);
				}
			}
		};
		AEditableLineItem displayLineItem;
		for(ALineItem lineItem : mTask.lineItems) {
		    if(lineItem.isValid()) {
		        displayLineItem = new AEditableLineItem(this, lineItem, editListener);
		        mLineItems.add(displayLineItem);
		    } else {
		        // Invalid items get no listener, so changes to them never reach the task status.
		        displayLineItem = new AEditableLineItem(this, lineItem, null);
		    }
		    mDisplayLineItems.add(displayLineItem);
		}
	}
	
	/**
	 * Only items reporting edited() are included; TaskActionStep.getActionJson merges this array
	 * into excludedLineItems.
	 */
	JSONArray getEditedLineItems() {
		JSONArray editedLineItems = new JSONArray();
		for(AEditableLineItem editableLineItem : mLineItems) {
			if(editableLineItem.edited()) {
				try {
					JSONObject item = new JSONObject();
					item.putOpt("taskId", getTask().id);
					item.putOpt("lineItemId", editableLineItem.getLineItem().id);
					// Sends the amount removed, not the amount kept: original 5 and kept 3 give 2.
					item.putOpt("quantity", editableLineItem.getLineItem().getOrigQuantity() - editableLineItem.getQuantity());
					editedLineItems.put(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return editedLineItems;
	}
	
	public ATSTask getTask() {
		return mTask;
	}
	
	/**Cycles the status None -> Partial -> Full -> None*/
	public boolean toggleSelectionStatus() {
		// With no intermediate entries, PARTIAL falls back to each item's original quantity, so
		// the recounted status comes from the items and need not be PARTIAL. Returns whether any
		// line item quantity changed.
		boolean statusChanged = false;
		mToggling = true;
		switch(getTaskSelectionStatus()) {
			case NONE:
				statusChanged = setSelectionStatus(EditStatus.PARTIAL);
				break;
			case FULL:
				statusChanged = setSelectionStatus(EditStatus.NONE);
				break;	
			case PARTIAL:
				statusChanged = setSelectionStatus(EditStatus.FULL);
				break;
		}
		mToggling = false;
		return statusChanged;
	}
	
	public boolean setSelectionStatus(EditStatus status) {
		return setSelectionStatus(status, mIntermediateMap, true);
	}
	
	/**
	 * Returns false at once when the status is already current. Otherwise each valid item's
	 * quantity is set with setQuantity's second argument false, and the task status is then
	 * recounted from the items, so the stored status may differ from the one requested.
	 */
	boolean setSelectionStatus(EditStatus status, Map<String, Integer> intermediateMap, boolean notifyListener) {
		if(status == null) {
			throw new NullPointerException("Selection status must be non-null");
		}
		
		if(status.equals(getTaskSelectionStatus())) {
			return false;
		}
		
		// A different map replaces the stored snapshot for later PARTIAL restores; the public
		// overload passes mIntermediateMap itself, which skips the copy.
		if(!mToggling && intermediateMap != mIntermediateMap) {
			mIntermediateMap.clear();
			mIntermediateMap.putAll(intermediateMap);
		}
		
		boolean statusChanged = false;

		//Explicit set status directly, if line item(s) not available
		if(getLineItems().isEmpty()) {
			switch(status) {
				case NONE:
					return setTaskSelectionStatus(EditStatus.NONE, notifyListener);
				case FULL:
				case PARTIAL:
					return setTaskSelectionStatus(EditStatus.FULL, notifyListener);
			}
			return false;
		}
		
		switch(status) {
			case NONE:
				for(AEditableLineItem lineItem : mLineItems) {
					if(lineItem.setQuantity(0, false) == true) {
						statusChanged = true;
					}
				}
				break;
			case PARTIAL:
				Integer intermediateQty;
				for(AEditableLineItem lineItem : mLineItems) {
					intermediateQty = intermediateMap.get(lineItem.getLineItem().id);
					// Items missing from the map fall back to their original quantity.
					if(intermediateQty == null) {
						intermediateQty = lineItem.getLineItem().getOrigQuantity();
					}
					if(lineItem.setQuantity(intermediateQty, false) == true) {
						statusChanged = true;
					}
				}
				break;
			case FULL:
				for(AEditableLineItem lineItem : mLineItems) {
					if(lineItem.setQuantity(lineItem.getLineItem().getOrigQuantity(), false) == true) {
						statusChanged = true;
					}
				}
				break;

		}
		// Runs even when no quantity changed, so the listener may fire with an unchanged status.
		updateTaskSelectionStatus(notifyListener);
		return statusChanged;
	}
	
	public boolean isSelected() {
		return mTaskSelectionStatus != EditStatus.NONE;
	}
	
	/**
	 * The listener fires whenever notifyListener is true and a listener is set, even if the status
	 * did not change; the return value reports only a change.
	 */
	private boolean setTaskSelectionStatus(EditStatus newStatus, boolean notifyListener) {
		boolean statusChanged = false;
		if(mTaskSelectionStatus != newStatus) {
			mTaskSelectionStatus = newStatus;
			statusChanged = true;
		}
		if(notifyListener && mTaskListener != null) {
			mTaskListener.onItemStatusEdited(this);
		}
		return statusChanged;
	}
	
	public EditStatus getTaskSelectionStatus() {
		return mTaskSelectionStatus;
	}
	
	private void updateTaskSelectionStatus(boolean notifyListener) {
		synchronized(mLock) {
			int fullCount = 0;
			int noneCount = 0;
			for(AEditableLineItem aeditableLineItem : mLineItems) {
				switch(aeditableLineItem.getEditingStatus()) {
					case NONE:
						noneCount++;
						break;
					case FULL:
						fullCount++;
						break;
				}
			}
			// An empty item list makes fullCount equal the size 0, giving FULL. Items that are
			// PARTIAL count toward neither total: three items, two FULL and one NONE, fall through
			// to PARTIAL.
			if(fullCount == mLineItems.size()) {
				setTaskSelectionStatus(EditStatus.FULL, notifyListener);
			}
			else if(noneCount == mLineItems.size()) {
				setTaskSelectionStatus(EditStatus.NONE, notifyListener);
			}
			else {
				setTaskSelectionStatus(EditStatus.PARTIAL, notifyListener);
			}
		}
	}
	
	public interface AEditableTaskListener {
		public void onItemStatusEdited(AEditableTask task);
	}
}
