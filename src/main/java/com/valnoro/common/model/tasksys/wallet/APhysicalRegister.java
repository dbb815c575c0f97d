/*
 * Register for the PHYSICAL type, adding a location address and a contact read from the nested
 * "address" and "contact" objects. Its additional info is the contact's name, and visitors receive
 * it through the physical-register overload.
 */
package com.valnoro.common.model.tasksys.wallet;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;

import org.json.JSONObject;

public class APhysicalRegister extends ARegister {

    private ALocation address;
    private ATSTaskResource contact;

    public ALocation getAddress() {
        return address;
    }

    public ATSTaskResource getContact() {
        return contact;
    }

    /**
     * Package-private, so outside code gets instances through ARegister.createRegister; the nested
     * objects are read only when the base marks the JSON non-empty.
     */
    APhysicalRegister(JSONObject jRegisterInfo) {
        super(jRegisterInfo);
        if(!isEmpty){
            address = new ALocation(AJSONObject.optJSONObject(jRegisterInfo, "address"));
            contact = new ATSTaskResource(AJSONObject.optJSONObject(jRegisterInfo, "contact"));
        }
    }

    @Override
    public String getTypeName(Context context) {
        return context.getString(R.string.office_deposit);
    }

    @Override
    public String getAdditionalInfo() {
        return contact.getName();
    }

    @Override
    public void visitWithRegister(IRegisterVisitor visitor) {
        visitor.visit(this);
    }
}
