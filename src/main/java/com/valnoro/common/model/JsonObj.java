package com.valnoro.common.model;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * Base of the JSON models. A model built from null or from an empty object ({}) is empty: it
 * reads no fields and gets its defaults through defaultInitialization(). Subclasses keep a public
 * (JSONObject) constructor, since JQueryIResults builds them by reflection.
 */
public class JsonObj implements Cloneable {

    /**
     * True when the source held no data. Subclasses read it before parsing and may assign it.
     */
    protected boolean isEmpty;

    /**
     * A model with no source data.
     */
    public JsonObj() {
        this.isEmpty = true;
        defaultInitialization();
    }

    public JsonObj(JSONObject json) {
        this.isEmpty = json == null || json.length() == 0;
        if (isEmpty) {
            defaultInitialization();
        }
    }

    /**
     * A model for a database row; a null cursor or one without rows gives an empty model.
     */
    public JsonObj(Cursor cursor) {
        this.isEmpty = cursor == null || cursor.getCount() == 0;
        if (isEmpty) {
            defaultInitialization();
        }
    }

    /**
     * Sets the defaults of a model without source data. Subclasses override it to give their
     * fields usable values and call super.
     */
    public void defaultInitialization() {
        this.isEmpty = true;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * A fresh object that subclasses fill through super.toJson().
     */
    public JSONObject toJson() {
        return new JSONObject();
    }
}
