/*
 * Parses an action that carries a list of rating options and an optional call-me choice with its
 * label. It then hands itself to the task action and fragment visitors.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.ATSRatingOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATaskCSAction extends ATaskAction {
    /**
     * Filled once in the constructor in JSON order and never sorted; it is returned to callers as
     * a live Iterable.
     */
    private final List<ATSRatingOption> ratingOptions = new ArrayList<>();
    private boolean enableCallMeOption;
    private String callMeOptionLabel;

    public ATaskCSAction(JSONObject json) {
        super(json);
        if (!isEmpty) {
            // An empty string is passed as the fallback, so a missing key gives an empty label
            // rather than null.
            callMeOptionLabel = AJSONObject.optString(json, "callMeOptionLabel", "");
            enableCallMeOption = json.optBoolean("enableCallMeOption");

            JSONArray tempArr = json.optJSONArray("ratingOptions");
            if (tempArr != null) {
                int tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    ratingOptions.add(new ATSRatingOption(tempArr.optJSONObject(i)));
                }
            }
        }
    }

    public String getCallMeOptionLabel() {
        return callMeOptionLabel;
    }

    public boolean isEnableCallMeOption() {
        return enableCallMeOption;
    }

    public Iterable<ATSRatingOption> getRatingOptions() {
        return ratingOptions;
    }

    /**
     * Resets the call-me flag and label but leaves ratingOptions as they are.
     */
    @Override
    public void defaultInitialization() {
        super.defaultInitialization();

        enableCallMeOption = false;
        callMeOptionLabel = "";
    }

    /**
     * Double dispatch: calling the visitor with this picks its overload for ATaskCSAction.
     */
    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
