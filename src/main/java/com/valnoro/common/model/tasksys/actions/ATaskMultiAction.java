/*
 * Parses an action that groups other actions. Each of eight JSON arrays, one per action kind, is
 * turned into actions by ATaskAction.createAction, and the results are merged into one list sorted
 * by sequence. It also keeps an integer subType, which is the only field toJson adds to the
 * parent's output, so sub-actions are read from JSON but never written back.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATaskMultiAction extends ATaskAction {
    /**
     * Keys of the arrays read in the constructor; the order of the constructor's reads, not the
     * order declared here, fixes which sub-actions come first on equal sequence.
     */
    public final static String CONFIRM_ACTIONS_KEY = "confirmationActions";
    public final static String USER_INPUT_ACTIONS_KEY = "userInputActions";
    public static final String SELECT_AND_INPUT_ACTIONS_KEY = "selectAndInputActions";
    public static final String CUSTOMER_SATISFACTION_ACTIONS_KEY = "customerSatisfactionActions";
    public static final String CUSTOM_PROPERTY_ACTIONS_KEY = "customPropertyActions";
    public static final String PHOTO_ACTIONS_KEY = "photoActions";
    public static final String PHOTO_SIGN_ACTIONS_KEY = "photoSignActions";
    public static final String CASH_COLLECTION_ACTIONS_KEY = "cashCollectionActions";

    /**
     * Named values for subType; this class stores subType as read and does not check it against
     * them.
     */
    public final static int TASK_SUB_ACTION = 10;
    public final static int IMMEDIATE_SUB_ACTION = 20;
    public final static int INSHIFT_SUB_ACTION = 30;
    public final static int OPEN_LOC_SUB_ACTION = 40;
    public final static int CLOSE_LOC_SUB_ACTION = 50;

    private int subType;
    private final List<ATaskAction> subActions = new ArrayList<>();

    public ATaskMultiAction(JSONObject json){
        super(json);
        if (!isEmpty) {
            subType = AJSONObject.optInt(json, "subType");

            subActions.addAll(generateActions(json, CONFIRM_ACTIONS_KEY));
            subActions.addAll(generateActions(json, USER_INPUT_ACTIONS_KEY));
            subActions.addAll(generateActions(json, SELECT_AND_INPUT_ACTIONS_KEY));
            subActions.addAll(generateActions(json, CUSTOM_PROPERTY_ACTIONS_KEY));
            subActions.addAll(generateActions(json, CUSTOMER_SATISFACTION_ACTIONS_KEY));
            subActions.addAll(generateActions(json, PHOTO_ACTIONS_KEY));
            subActions.addAll(generateActions(json, PHOTO_SIGN_ACTIONS_KEY));
            subActions.addAll(generateActions(json, CASH_COLLECTION_ACTIONS_KEY));

            // Stable sort by ascending sequence: a confirm action and a photo action both at
            // sequence 2 keep confirm first, and a user input action at 1 goes before both.
            Collections.sort(subActions, new Comparator<ATaskAction>() {
                @Override
                public int compare(ATaskAction t1, ATaskAction t2) {
                    // An explicit three-way compare, so large or negative sequences cannot
                    // overflow as a subtraction could.
                    return t1.sequence < t2.sequence ? -1 : (t1.sequence == t2.sequence ? 0 : 1);
                }
            });
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.putOpt("subType", subType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_json", e.getMessage() + " At toJson() of " + ATaskAction.class.getSimpleName());

        }
        return jsonObject;
    }

    /**
     * Returns an empty list when the key is absent, so the constructor can call addAll without
     * null checks; null results from createAction are dropped rather than stored.
     */
    private ArrayList<ATaskAction> generateActions(JSONObject json, String actionsKey) {
        ArrayList<ATaskAction> actions = new ArrayList<>();
        JSONArray actionsArr = AJSONObject.optJSONArray(json, actionsKey);

        if (actionsArr != null) {
            for (int i = 0, len = actionsArr.length(); i < len; i++) {
                ATaskAction action = ATaskAction.createAction(actionsArr.optJSONObject(i));
                if (action != null) {
                    actions.add(action);
                }
            }
        }

        return actions;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Returns the live list, so changes made by callers affect this action.
     */
    public List<ATaskAction> getSubActions() {
        return subActions;
    }

    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
