/*
 * Builds a shift from JSON, keeping its id, a lock flag and its multi-actions, which are split by
 * sub type into an immediate list (20) and an in-shift list (30) alongside the full list. The
 * owning bundle is attached afterwards through setParent, so getParent returns null until then.
 */
package com.valnoro.common.model.tasksys.context;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AShift extends JsonObj {
  private ABundle parent;

  private final List<ATaskMultiAction> actions = new ArrayList<>();
  private final List<ATaskAction> immediateActions = new ArrayList<>();
  private final List<ATaskAction> inShiftActions = new ArrayList<>();
  private String id;
  private boolean lifeCycleLockActionExecution;

  /**
   * Package protected; builds the shift from its JSON data.
   */
  AShift(JSONObject data) {
    super(data);

    // When the base class marks the data empty, id stays null, the flag stays false and all three
    // lists stay empty.
    if (isEmpty) {
      return;
    }
    this.id = AJSONObject.optString(data, "id");
    this.lifeCycleLockActionExecution = data.optBoolean("lifeCycleLockActionExecution");

    // parsing actions; only sub types 20 (immediate) and 30 (in shift) are supported
    JSONArray actions = AJSONObject.optJSONArray(data, "actions");
    if (actions != null) {
      for (int i = 0; i < actions.length(); i++) {
        // Each element is wrapped before its sub type is checked, and the sub type alone decides
        // whether it is kept.
        final ATaskMultiAction action = new ATaskMultiAction(actions.optJSONObject(i));
        switch (action.getSubType()) {
          case 20:
          case 30:
            // Kept actions are marked not available offline before being stored.
            action.actionSettings.availableOffline = false;
            this.actions.add(action);

            // Each kept action sits in the full list and in exactly one of the two sub lists, so
            // the size of getActions() equals the sum of the other two sizes.
            if (action.getSubType() == 20) {
              this.immediateActions.add(action);
            } else {
              this.inShiftActions.add(action);
            }
            break;
          default:
            // Any other sub type is logged and dropped, and it appears in none of the lists.
            Log.e("Unsupported sub type [" + action.getSubType() + "] action is coming in Shift actions.");
        }
      }
    }
  }

  void setParent(ABundle context) {
    if (context == null) {
      throw new NullPointerException("Not allowed to set null parent bundle");
    }
    this.parent = context;
  }

  public ABundle getParent() {
    return parent;
  }

  public String getId() {
    return id;
  }

  /**
   * Returns the field itself, so changes made by callers alter this shift's list.
   */
  public List<ATaskMultiAction> getActions() {
    return actions;
  }

  public List<ATaskAction> getImmediateActions() {
    return immediateActions;
  }

  public List<ATaskAction> getInShiftActions() {
    return inShiftActions;
  }

  public boolean isLifeCycleLockActionExecution() {
    return lifeCycleLockActionExecution;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    this.parent = null;
  }
}
