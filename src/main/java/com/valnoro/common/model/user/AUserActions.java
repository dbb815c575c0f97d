package com.valnoro.common.model.user;

import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The actions the user is permitted. The entries are kept as received and written back by
 * toJson().
 */
public class AUserActions extends JsonObj {

    private JSONObject actions;

    public AUserActions(JSONObject json) {
        super(json);
        if (!isEmpty) {
            this.actions = json;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (actions != null) {
            try {
                Iterator<String> keys = actions.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.putOpt(key, actions.opt(key));
                }
            } catch (JSONException e) {
                Log.d("ash_json", e.getMessage() + " at AUserActions toJson Module!!");
                e.printStackTrace();
            }
        }
        return json;
    }
}
