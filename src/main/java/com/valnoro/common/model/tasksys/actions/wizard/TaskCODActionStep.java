/*
 * Cash-on-delivery step: completion means the cash was collected. It totals and formats the COD
 * amounts of the given tasks, compares edited amounts with their original balances to report FULL
 * or PARTIAL, and adds a per-task collected entry to the action JSON.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.ATaskCashDeliveryAction;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.utility.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCODActionStep extends TaskActionStep<ATaskCashDeliveryAction> {

	TaskCODActionStep(ATaskCashDeliveryAction action, TaskMultiActionStep parent) {
		super(action, parent);
	}

	public boolean isCashCollected() {
		return isCompleted();
	}
	
	public boolean setCashCollected(boolean collected) {
		return setCompleted(collected);
	}

	/**
	 * For an empty list the total is 0 and is returned unformatted as "0.0".
	 */
	public String getFormattedTotalCODAmount(List<AEditableTask> editableTasks) {
		double totalAmount = getTotalCODAmount(editableTasks);
		if(!editableTasks.isEmpty()) {
			return ABalance.getFormattedAmount(totalAmount, getCODAmountCurrency(editableTasks));
		}
		return String.valueOf(totalAmount);
	}
	
	private double getTotalCODAmount(List<AEditableTask> editableTasks) {
		double totalAmount = 0;
		for(AEditableTask editableTask : editableTasks) {
			if(editableTask.tryGetCOD().success()) {
				totalAmount += editableTask.tryGetCOD().getObject().getAmount();
			}
		}
		return totalAmount;
	}
	
	/**
	 * Takes the currency of the first task only; returns "" if that task has no COD, even when
	 * later tasks do.
	 */
	public String getCODAmountCurrency(List<AEditableTask> editableTasks) {
		if(!editableTasks.isEmpty()) {
			TryGetObject<AEditableBalance> codValue = editableTasks.get(0).tryGetCOD();
			if(codValue.success()) {
				return codValue.getObject().getBalance().getCurrency();
			}
		}
		return "";
	}

 /**
  * Sums edited amounts and original balances over tasks with a COD; FULL only on exact equality,
  * otherwise PARTIAL, never NONE. With no COD at all, 0 equals 0, so FULL.
  */
 public EditStatus getCODEditingStatus(List<AEditableTask> editableTasks) {
	 double codAmount = 0;
	 double balanceAmount = 0;
	 for(AEditableTask editableTask : editableTasks) {
		 TryGetObject<AEditableBalance> editableCOD = editableTask.tryGetCOD();
		 if(editableCOD.success()) {
			 codAmount += editableCOD.getObject().getAmount();
			 balanceAmount += editableCOD.getObject().getBalance().getAmount();
		 }
	 }
	 return codAmount == balanceAmount ? EditStatus.FULL : EditStatus.PARTIAL;
 }

	@Override
	public JSONObject getActionJson(List<AEditableTask> tasks, boolean includeExcludedITems) {
		// When a parent exists the base receives null tasks, so excludedLineItems is written
		// empty.
		JSONObject json = super.getActionJson(tryGetParent().success() ? null : tasks, includeExcludedITems);
		JSONArray items = new JSONArray();
		TryGetObject<AEditableBalance> tryGetCOD;
		// Each task with a COD adds its task id and the JSON of its editable balance; tasks
		// without one are skipped.
		for(AEditableTask task : tasks) {
			tryGetCOD = task.tryGetCOD();
			if(tryGetCOD.success()) {
				try {
					JSONObject collectedObject = new JSONObject();
					collectedObject.putOpt("taskId", task.getTask().id);
					collectedObject.putOpt("amount", tryGetCOD.getObject().getJson());
					items.put(collectedObject);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(e.getMessage() + " At getActionJson(...) of ATaskCashDeliveryAction");
				}
			}
		}
		
		try {
			json.putOpt("collectedEntries", items);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(e.getMessage() + " At collected Entries getActionJson(...) of ATaskCashDeliveryAction");
		}
		return json;
	}
	
	@Override
	public void visitToStep(IActionStepVisitor visitor) {
		visitor.visitToStep(this);
	}

	@Override
	public boolean edited() {
		return false;
	}
}
