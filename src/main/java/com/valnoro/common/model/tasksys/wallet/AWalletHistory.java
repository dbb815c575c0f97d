/*
 * Extends a wallet with the register it relates to and a transaction time, both read from JSON
 * alongside the wallet fields.
 */
package com.valnoro.common.model.tasksys.wallet;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AWalletHistory extends AWallet {
    private Date transactionTime;
    private ARegister registerInfo;

    public ARegister getRegisterInfo() {
        return registerInfo;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    /**
     * Neither constructor fills it; it changes only through the list returned by getTransactions.
     */
    private final List<ATransaction> transactions = new ArrayList<>();

    public List<ATransaction> getTransactions() {
        return transactions;
    }

    @Deprecated
    public AWalletHistory(String id, ABalance balance, Date lastTransactionTime, ARegister registerInfo) {
        // The base constructor's null checks apply; lastTransactionTime and registerInfo are
        // stored as given.
        super(id, balance);
        this.transactionTime = lastTransactionTime;
        this.registerInfo = registerInfo;
    }

    public AWalletHistory(JSONObject walletObject) {
        super(walletObject);
        if (!isEmpty) {
            // createRegister picks the register subclass from the nested object's "type"; the time
            // text goes to ISO8601DateFormatter.
            registerInfo = ARegister.createRegister(AJSONObject.optJSONObject(walletObject, "registerInfo"));
            transactionTime = ISO8601DateFormatter.parseToDate(AJSONObject.optString(walletObject, "transactionTime"));
        }
    }
}
