/*
 * Parses a street address and a geographic position from JSON and renders the address in a
 * two-line form and a single-line form. Each form is built on the first request and then cached.
 * The builders are protected so a subclass can change the format and still use the caching.
 */
package com.valnoro.common.model.tasksys.location;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class ALocation extends JsonObj {
    public String street;
    public String city;
    public String country;
    public String postalCode;

    public AGeoPosition geoPosition;

    private String fullAddress;
    private String fullSLAddress;

    public ALocation(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.street = AJSONObject.optString(json, "street", "");
            this.city = AJSONObject.optString(json, "city", "");
            this.country = AJSONObject.optString(json, "country", "");
            this.postalCode = AJSONObject.optString(json, "postalCode", "");

            geoPosition = new AGeoPosition(AJSONObject.optJSONObject(json, "geoCoordinate"));
        }
    }

    /**
     * The result is cached after the first call, so changes to street, country or postal code made
     * afterwards do not show up in later results.
     */
    public String getFormattedAddress() {
        if (fullAddress == null) {
            fullAddress = buildFormattedAddress();
        }

        return fullAddress;
    }

    public String getFormattedSLAddress() {
        if (fullSLAddress == null) {
            fullSLAddress = buildSLFormattedAddress();
        }

        return fullSLAddress;
    }

    /**
     * Appends the street, then the country on a new line, then the postal code after a space, and
     * skips any part that is blank after trimming. For example, "Main St 5", "NL" and "1011" give
     * "Main St 5\nNL 1011".
     */
    protected String buildFormattedAddress() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (!this.street.trim().isEmpty()) {
            stringBuilder.append(this.street);
        }

        if (!this.country.trim().isEmpty()) {
            stringBuilder.append("\n" + this.country);
        }

        if (!this.postalCode.trim().isEmpty()) {
            stringBuilder.append(" " + this.postalCode);
        }

        return stringBuilder.toString();
    }

    /**
     * Uses the same order as buildFormattedAddress but puts a comma before the country, giving
     * "Main St 5, NL 1011".
     */
    protected String buildSLFormattedAddress() {
        StringBuilder stringBuilder = new StringBuilder("");

        if (!this.street.trim().isEmpty()) {
            stringBuilder.append(this.street);
        }

        if (!this.country.trim().isEmpty()) {
            stringBuilder.append(", " + this.country);
        }

        if (!this.postalCode.trim().isEmpty()) {
            stringBuilder.append(" " + this.postalCode);
        }

        return stringBuilder.toString();
    }
}
