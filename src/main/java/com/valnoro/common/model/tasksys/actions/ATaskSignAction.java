/*
 * Parses a signature action: acknowledgment text, notes, a label for the signature field, whether
 * a photo sign is required, and an int nameType.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;

import org.json.JSONObject;

public class ATaskSignAction extends ATaskAction {
    /**
     * Named values for nameType; the constructor stores the number as read without checking it
     * against these.
     */
    public static final int NAME_TYPE_RECIPIENT = 0;
    public static final int NAME_TYPE_USER = 10;
    public static final int NAME_TYPE_ANONYMOUS = 20;
    private boolean photoSign;
    private String acknowledgmentText;
    private String notes;
    private String signPlaceHolder;
    private int nameType;

    public ATaskSignAction(JSONObject json){
        super(json);
        if (!isEmpty) {
            acknowledgmentText = AJSONObject.optString(json, "acknowledgmentText", "");
            photoSign = json.optBoolean("photoSignRequired");
            notes = AJSONObject.optString(json, "notes", "");
            // The fallbacks given here apply to missing keys, so an absent signatureLabel yields
            // "Customer Sign Here". For empty JSON all strings stay null and nameType stays 0,
            // which equals NAME_TYPE_RECIPIENT.
            signPlaceHolder = AJSONObject.optString(json, "signatureLabel", "Customer Sign Here");
            nameType = AJSONObject.optInt(json, "nameType");
        }
    }

    public boolean isPhotoSign() {
        return photoSign;
    }

    public String getNotes() {
        return notes;
    }

    public String getAcknowledgmentText() {
        return acknowledgmentText;
    }

    public String getSignPlaceHolder() {
        return signPlaceHolder;
    }

    public int getNameType() {
        return nameType;
    }

    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
