/*
 * Pairs a wallet id with its ABalance, built either from the JSON keys "walletId" and "balance" or
 * directly from values.
 */
package com.valnoro.common.model.tasksys.wallet;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AWallet extends JsonObj {
    private ABalance balance;

    public ABalance getBalance() {
        return balance;
    }

    public String getId() {
        return id;
    }

    private String id;

    @Deprecated
    public AWallet(String id, ABalance balance) {
        // Both arguments are checked before any field is set, and the object is marked non-empty
        // by hand because no JSON is involved.
        if (id == null) {
            throw new NullPointerException("Wallet id can't be null");
        }
        if (balance == null) {
            throw new NullPointerException("Wallet balance can't be null");
        }
        this.id = id;
        this.balance = balance;
        this.isEmpty = false;
    }

    public AWallet(JSONObject jWallet) {
        super(jWallet);
        // When the base reports empty JSON, id and balance stay null.
        if (!isEmpty) {
            this.id = AJSONObject.optString(jWallet, "walletId");
            ABalance balance = new ABalance(AJSONObject.optJSONObject(jWallet, "balance"));
            this.balance = balance;
        }
    }

}
