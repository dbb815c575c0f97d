package com.valnoro.common.model.user;

import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

/**
 * The user's locale as the profile carries it. No code reads its fields.
 */
public class AUserLocale extends JsonObj {

    public AUserLocale(JSONObject json) {
        super(json);
    }
}
