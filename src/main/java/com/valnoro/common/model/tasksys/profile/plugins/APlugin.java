/*
 * Parses a plugin descriptor: id, name, an integer type compared against NONE, SCANDIT and
 * GOOGLE_SCANNER, and a list of properties. Properties whose isEmpty() is true are dropped while
 * parsing. getLicenseKey then reads the value of the first remaining property. When the inherited
 * isEmpty flag is set, the strings stay null, the type stays 0 and the list stays empty.
 */
package com.valnoro.common.model.tasksys.profile.plugins;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APlugin extends JsonObj {

    /**
     * Integer plugin type codes for comparing with getType. The parsed type is not checked against
     * them.
     */
    public static final int NONE = 0;
    public static final int SCANDIT = 1;
    public static final int GOOGLE_SCANNER = 2;

    private String pluginId;
    private String name;
    private int type;

    /**
     * Final and never null. getProperties returns this same instance.
     */
    private final List<APluginProperty> properties = new ArrayList<>();

    public APlugin(JSONObject json) {
        super(json);

        if (!isEmpty) {
            pluginId = AJSONObject.optString(json, "pluginId", "");
            name = AJSONObject.optString(json, "name", "");
            type = AJSONObject.optInt(json, "type");

            JSONArray propertiesArray = AJSONObject.optJSONArray(json, "properties");

            if (propertiesArray != null) {
                int length = propertiesArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject propertyObj = propertiesArray.optJSONObject(i);
                    APluginProperty property = new APluginProperty(propertyObj);

                    // Non-object entries, or ones that APluginProperty treats as empty, are
                    // skipped, so the list holds only populated properties.
                    if (!property.isEmpty())
                        properties.add(property);
                }
            }
        }
    }

    public int getType() {
        return type;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getName() {
        return name;
    }

    public List<APluginProperty> getProperties() {
        return properties;
    }

    /**
     * The license key is chosen by position, not by key or sequence. For example, properties
     * [{"key":"license","value":"abc"},{"key":"x","value":"y"}] give "abc". With no properties, or
     * a null first value, the method returns "".
     */
    public String getLicenseKey() {
        if (!properties.isEmpty()) {
            APluginProperty licenseProperty = properties.get(0);
            if (licenseProperty != null && licenseProperty.getValue() != null)
                return licenseProperty.getValue();
        }

        return "";
    }
}
