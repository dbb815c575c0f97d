/*
 * Fallback register for any type other than BANK_ACCOUNT or PHYSICAL. It keeps only the base
 * fields, reports blank additional info and is dispatched to the visitor's unknown-register
 * overload.
 */
package com.valnoro.common.model.tasksys.wallet;

import android.content.Context;

import com.valnoro.common.R;

import org.json.JSONObject;

public class AUnknownRegister extends ARegister {

    public AUnknownRegister(JSONObject jRegisterInfo) {
        super(jRegisterInfo);
    }

    @Override
    public String getTypeName(Context context) {
        return context.getString(R.string.unknown_deposit);
    }

    @Override
    public void visitWithRegister(IRegisterVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getAdditionalInfo() {
        return ""; // for unknown register AdditionalInfo is blank
    }
}
