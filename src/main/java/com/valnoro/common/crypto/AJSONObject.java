/*
 * Wraps org.json lookups so that an explicit JSON null comes back as Java null, NaN,
 * Long.MIN_VALUE, 0 or the caller's fallback, rather than being coerced by the optXX methods. Each
 * helper calls isNull first, which is also true for a missing key. Only after that does it
 * delegate to the matching JSONObject opt method.
 */
package com.valnoro.common.crypto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObject utility class for null safe value fetch operations. optXX can strangely convert "null" elements to empty value
 */

public class AJSONObject {

    /**
     * Throws NullPointerException when obj is null. Only the fallback overloads for String, double
     * and boolean tolerate a null object.
     */
    public static String optString(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key);
    }

    public static String optString(JSONObject obj, String key, String fallback) {
        return obj == null || obj.isNull(key) ? fallback : obj.optString(key, fallback);
    }

    public static double optDouble(JSONObject obj, String key) {
        return obj.isNull(key) ? Double.NaN : obj.optDouble(key);
    }

    public static double optDouble(JSONObject obj, String key, double fallback) {
        return obj == null || obj.isNull(key) ? fallback : obj.optDouble(key, fallback);
    }

    public static Long optLong(JSONObject obj, String key) {
        // A null or missing key yields Long.MIN_VALUE rather than null, so callers compare the
        // result against that sentinel.
        return obj.isNull(key) ? Long.valueOf(Long.MIN_VALUE) : Long.valueOf(obj.optLong(key));
    }

    public static Long optLong(JSONObject obj, String key, Long fallback) {
        return obj.isNull(key) ? fallback : Long.valueOf(obj.optLong(key, fallback.longValue()));
    }

    public static int optInt(JSONObject obj, String key) {
        return obj.isNull(key) ? 0 : obj.optInt(key);
    }

    public static int optInt(JSONObject obj, String key, int fallback) {
        return obj.isNull(key) ? fallback : obj.optInt(key, fallback);
    }

    public static boolean optBoolean(JSONObject obj, String key, boolean fallback) {
        return obj == null || obj.isNull(key) ? fallback : obj.optBoolean(key, fallback);
    }

    public static JSONObject optJSONObject(JSONObject obj, String key) {
        return obj.isNull(key) ? null: obj.optJSONObject(key);
    }

    public static JSONArray optJSONArray(JSONObject obj, String key) {
        return obj.isNull(key) ? null: obj.optJSONArray(key);
    }

}
