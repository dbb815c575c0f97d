/*
 * Parses a line item from JSON: identity and text fields, an original quantity, custom read
 * properties and a list of packaging units. Units are read in order, and each one receives
 * whatever quantity the earlier units left over, so the list breaks the quantity down step by
 * step. A 1:1 unit is appended when none is present, so the final remainder has a place. A
 * test-data initializer builds a similar item with a random quantity.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ALineItem extends JsonObj {

    public String id;
    public String reference;
    public int number;
    public String code;
    public String description;
    private int origQuantity;
    public List<ATSCustomReadProperty> customProperties;

    /**
     * Kept in input order; a unit's probable quantity counts only what the units before it left
     * over.
     */
    protected List<ALIUnit> units;

    public ALineItem(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            this.id = AJSONObject.optString(jsonObject, "id");
            this.reference = AJSONObject.optString(jsonObject, "reference", "");
            this.number = AJSONObject.optInt(jsonObject, "number");
            this.code = AJSONObject.optString(jsonObject, "code", "");
            this.description = AJSONObject.optString(jsonObject, "description", "");
            this.origQuantity = AJSONObject.optInt(jsonObject, "quantity");

            customProperties = new ArrayList<>();

            JSONArray customPropertiesArray =
                    AJSONObject.optJSONArray(jsonObject, "customProperties");

            if (customPropertiesArray != null) {
                for (int index=0; index<customPropertiesArray.length(); index++) {
                    JSONObject obj = customPropertiesArray.optJSONObject(index);
                    customProperties.add(new ATSCustomReadProperty(obj));
                }
            }

            units = new ArrayList<>();
            JSONArray unitsArray = AJSONObject.optJSONArray(jsonObject, "units");

            if (unitsArray != null) {
                // Running remainder: it starts at the full quantity and shrinks after each unit
                // that is accepted.
                int quantity = origQuantity;
                boolean foundMostGranular = false;

                for(int index=0; index<unitsArray.length(); index++) {
                    JSONObject obj = unitsArray.optJSONObject(index);
                    ALIUnit unit = new ALIUnit(obj, quantity);
                    // A unit without a per-unit quantity cannot hold any of it.
                    if (unit.getPerUnitQuantity() == 0) continue;
                    units.add(unit);

                    // Example: a quantity of 250 with units of 100 and then 12 gives 2 of the
                    // first with remainder 50, then 4 of the second with remainder 2.
                    quantity = quantity % unit.getPerUnitQuantity();
                    if (!foundMostGranular) {
                        foundMostGranular = unit.getPerUnitQuantity() == 1;
                    }
                }

                // Appends a size-1 unit that takes the leftover remainder (2 in the example
                // above), but only when some unit was accepted and none had size 1; the built
                // object carries no name key.
                if (!units.isEmpty() && !foundMostGranular) {
                    try {
                        JSONObject object = new JSONObject();
                        object.putOpt("quantity", 1);
                        units.add(new ALIUnit(object, quantity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw new RuntimeException("Failed to add most granular quantity(1:1) inside line item.");
                    }
                }
            }
        }
    }

    /**
     * Shared by all instances, so each default-initialized item gets a distinct id and description
     * number.
     */
    static private int randomCount = 0;

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();

        randomCount++;
        Random rand = new Random();

        this.id = String.valueOf(randomCount);

        this.reference = "Ref#";
        this.code = "ABC";
        this.description = "Item "+ randomCount;
        this.origQuantity = rand.nextInt(999);
        // Gives 2, 3, 1, 2, ... as the counter grows.
        this.number = 1 + (randomCount % 3);

        this.customProperties = new ArrayList<>();
        this.customProperties.add(new ATSCustomReadProperty(1, "Title", "Value-1"));
        this.customProperties.add(new ATSCustomReadProperty(2, "Title", "Value-2"));

        this.units = new ArrayList<>();

        int quantity = origQuantity;

        // Unit sizes are 100, 10 and 1 (100 divided by 10 to the index), so the breakdown already
        // ends in a 1:1 unit.
        for(int index=0; index<3; index++) {

            ALIUnit alIUnit = new ALIUnit("Unit " + (index+1),
                    100/((int)Math.pow(10,index)),
                    quantity);

            this.units.add(alIUnit);
            quantity = quantity % alIUnit.getPerUnitQuantity();
        }

    }



    public int getOrigQuantity() {
        return origQuantity;
    }

    public boolean isValid() {
        // A zero or negative original quantity makes the item invalid.
        return origQuantity > 0;
    }

    public List<ALIUnit> getUnits() {
        return units;
    }

}
