/*
 * Builds one list of custom properties from five JSON arrays, one per property kind, and orders it
 * by each property's sequence. The constructor reads the id, money, numeric, option and text
 * arrays in that order. It wraps each element in the matching ATSCustomProperty subclass and then
 * sorts the combined list. getCustomProperties exposes the list, and the visitor methods route
 * this action to the overloads for its type.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomIDProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomMoneyProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomNumericProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomOptionProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomProperty;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomTextProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATaskCustomPropertyAction extends ATaskAction {
    /**
     * Holds all five kinds mixed together; after construction it is ordered by ascending sequence.
     */
    private final List<ATSCustomProperty> customProperties = new ArrayList<>();

    public ATaskCustomPropertyAction(JSONObject json){
        super(json);
        if (!isEmpty) {

            // A missing key adds no entries; elements that are not objects reach the property
            // constructor as null.
            JSONArray idProperties = AJSONObject.optJSONArray(json, "idCustomProperties");
            if (idProperties != null) {

                for (int i = 0, len = idProperties.length(); i < len; i++) {
                    customProperties.add(new ATSCustomIDProperty(idProperties.optJSONObject(i)));
                }
            }


            JSONArray moneyProperties = AJSONObject.optJSONArray(json, "moneyCustomProperties");
            if (moneyProperties != null) {

                for (int i = 0, len = moneyProperties.length(); i < len; i++) {
                    customProperties.add(new ATSCustomMoneyProperty(moneyProperties.optJSONObject(i)));
                }
            }


            JSONArray numericProperties = AJSONObject.optJSONArray(json, "numericCustomProperties");
            if (numericProperties != null) {

                for (int i = 0, len = numericProperties.length(); i < len; i++) {
                    customProperties.add(new ATSCustomNumericProperty(numericProperties.optJSONObject(i)));
                }
            }


            JSONArray optionsProperties = AJSONObject.optJSONArray(json, "optionsCustomProperties");
            if (optionsProperties != null) {

                for (int i = 0, len = optionsProperties.length(); i < len; i++) {
                    customProperties.add(new ATSCustomOptionProperty(optionsProperties.optJSONObject(i)));
                }
            }


            JSONArray textProperties = AJSONObject.optJSONArray(json, "textCustomProperties");
            if (textProperties != null) {

                for (int i = 0, len = textProperties.length(); i < len; i++) {
                    customProperties.add(new ATSCustomTextProperty(textProperties.optJSONObject(i)));
                }
            }

            // Collections.sort is stable, so ties on sequence keep the read order of id, money,
            // numeric, option, text. For example, an id property at 3, a text property at 1 and a
            // money property at 3 end up as text, id, money.
            Collections.sort(customProperties, new Comparator<ATSCustomProperty>() {
                @Override
                public int compare(ATSCustomProperty t1, ATSCustomProperty t2) {
                    // Boxing one side and calling compareTo avoids the overflow that subtracting
                    // two sequences could hit.
                    return Integer.valueOf(t1.sequence).compareTo(t2.sequence);
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public Iterable<ATSCustomProperty> getCustomProperties() {
        return customProperties;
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
