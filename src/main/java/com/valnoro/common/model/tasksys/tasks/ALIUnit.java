/*
 * Describes one packaging unit of a line item: its name, how many base items one unit holds, and
 * how many whole units fit into the quantity passed in. For example, 250 items with 100 per unit
 * give a probable quantity of 2.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class ALIUnit extends JsonObj {

    private String name;
    private int perUnitQuantity;
    private int probableQuantity;

    @Deprecated
    ALIUnit(String name, int perUnitQuantity, int quantity) {
        this.name = name;
        this.perUnitQuantity = perUnitQuantity;
        this.probableQuantity = quantity / perUnitQuantity;
    }

    ALIUnit(JSONObject jsonObject, int quantity) {
        super(jsonObject);
        if (!isEmpty) {
            this.name = AJSONObject.optString(jsonObject, "name", "---");
            this.perUnitQuantity = AJSONObject.optInt(jsonObject, "quantity");
            // Uses integer division; a per-unit size of zero gives 0 instead of throwing.
            this.probableQuantity = perUnitQuantity != 0 ? quantity / perUnitQuantity : 0;
        }
    }


    public String getName() {
        return name;
    }

    public int getPerUnitQuantity() {
        return perUnitQuantity;
    }

    public int getProbableQuantity() {
        return probableQuantity;
    }

}
