/*
 * Adds a unit, a company and a place key, read from the same JSON, to the street address. Both
 * address builders are overridden to place the unit right after the street. The inherited
 * getFormattedAddress and getFormattedSLAddress call these overrides lazily, after this
 * constructor has set unit.
 */
package com.valnoro.common.model.tasksys.location;

import com.valnoro.common.crypto.AJSONObject;

import org.json.JSONObject;

public class ATaskLocation extends ALocation {
    public String unit;
    public String company;

    private String placeUniqueHashKey;

    public ATaskLocation(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.placeUniqueHashKey = AJSONObject.optString(json, "placeUniqueHashKey", "");
            this.unit = AJSONObject.optString(json, "unit", "");
            this.company = AJSONObject.optString(json, "company", "");
        }
    }

    @Override
    protected String buildFormattedAddress() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (!this.street.trim().isEmpty()) {
            stringBuilder.append(this.street);
        }

        if (!this.unit.trim().isEmpty()) {
            // Adds a separating space only when something comes before the unit: street "Main St
            // 5" and unit "Apt 2" give "Main St 5 Apt 2", while an empty street gives just "Apt
            // 2".
            stringBuilder.append((stringBuilder.length() > 0 ? " " + this.unit : this.unit));
        }

        if (!this.country.trim().isEmpty()) {
            stringBuilder.append("\n" + this.country);
        }

        if (!this.postalCode.trim().isEmpty()) {
            stringBuilder.append(" " + this.postalCode);
        }

        return stringBuilder.toString();
    }

    @Override
    protected String buildSLFormattedAddress() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (!this.street.trim().isEmpty()) {
            stringBuilder.append(this.street);
        }

        if (!this.unit.trim().isEmpty()) {
            // Places the unit the same way as the two-line form; the country then follows after ",
            // ".
            stringBuilder.append((stringBuilder.length() > 0 ? " " + this.unit : this.unit));
        }

        if (!this.country.trim().isEmpty()) {
            stringBuilder.append(", " + this.country);
        }

        if (!this.postalCode.trim().isEmpty()) {
            stringBuilder.append(" " + this.postalCode);
        }

        return stringBuilder.toString();
    }

    public String getPlaceUniqueHashKey() {
        return placeUniqueHashKey;
    }
}
