/*
 * Register for the BANK_ACCOUNT type, adding account number, bank name, region and
 * sub-distributor, each defaulting to an empty string. Its additional info is the account number,
 * and visitors receive it through the virtual-register overload.
 */
package com.valnoro.common.model.tasksys.wallet;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;

import org.json.JSONObject;

public class AVirtualRegister extends ARegister {
    private String accountNumber;
    private String bankName;
    private String region;
    private String subDistributor;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRegion() {
        return region;
    }

    public String getSubDistributor() {
        return subDistributor;
    }

    /**
     * Package-private and reached through ARegister.createRegister. The extra fields stay null if
     * the base marks the JSON empty, so getAdditionalInfo then returns null.
     */
    AVirtualRegister(JSONObject jRegister) {
        super(jRegister);
        if(!isEmpty){
            accountNumber = AJSONObject.optString(jRegister, "accountNumber", "");
            bankName = AJSONObject.optString(jRegister, "bankName", "");
            region = AJSONObject.optString(jRegister, "region", "");
            subDistributor = AJSONObject.optString(jRegister, "subDistributor", "");
        }
    }

    @Override
    public String getTypeName(Context context) {
        return context.getString(R.string.bank_deposit);
    }

    @Override
    public String getAdditionalInfo() {
        return accountNumber;
    }

    @Override
    public void visitWithRegister(IRegisterVisitor visitor) {
        visitor.visit(this);
    }
}
