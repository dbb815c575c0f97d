/*
 * Reads logo and background values from a theme JSON object. The background string is turned into
 * an ARGB int with Color.parseColor, falling back to the theme_red resource colour when parsing
 * throws. getThemeType reads the stored light or dark choice through KeychainManager and returns
 * LIGHT when that lookup throws IllegalArgumentException.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class ATheme extends JsonObj {
    public String mobileLogo;
    public String backgroundStr;
    public float aspectRatio;
    public int backgroundColor;

    public ATheme(JSONObject theme) {
        super(theme);
        if (!isEmpty){
            mobileLogo = AJSONObject.optString(theme, "mobileLogo", "");
            backgroundStr = AJSONObject.optString(theme, "mobileBackground", "");
            // Not read from JSON. Every non-empty theme gets 2.6, while an empty one leaves
            // aspectRatio at 0.
            aspectRatio = 2.6f;
            setupBackgroundColor(backgroundStr);
        }
    }

    /**
     * Only called for non-empty input. An empty theme leaves backgroundColor at 0.
     */
    private void setupBackgroundColor(String backgroundColorStr){
        try {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An empty string, the
            // default when "mobileBackground" is absent, throws and takes the fallback.
            backgroundColor = Color.parseColor(backgroundColorStr);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("ash_json", e.getMessage() + " At setupBackgroundColor(...) of ATheme");
            // Uses the application instance from ApplicationManager as the Context for resolving
            // the resource colour.
            backgroundColor = ContextCompat.getColor(ApplicationManager.getInstacne(), R.color.theme_red);
        }
    }

    /**
     * Only IllegalArgumentException is caught; any other exception from the keychain lookup
     * propagates.
     */
    public AThemeType getThemeType(Context context) {
        try {
            return KeychainManager.storedTheme(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return AThemeType.LIGHT;
        }
    }
}
