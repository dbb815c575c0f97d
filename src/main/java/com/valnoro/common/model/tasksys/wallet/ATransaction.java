/*
 * Parses one wallet transaction from JSON: ids, an amount as an ABalance, creation time, receipt
 * data, comments, an adjustment flag and a list of restricted register strings. All fields are set
 * once in the constructor and exposed through getters. Nothing is filled when the base marks the
 * JSON empty.
 */
package com.valnoro.common.model.tasksys.wallet;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATransaction extends JsonObj {
    /**
     * Filled in array order by the constructor; the getter returns this live list.
     */
    private final List<String> restrictedRegisters = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getWalletId() {
        return walletId;
    }

    public ABalance getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public String getReceiptPhotoUrl() {
        return receiptPhotoUrl;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public boolean getAdjustment() {
        return adjustment;
    }

    public String getComments() {
        return comments;
    }

    public List<String> getRestrictedRegisters() {
        return restrictedRegisters;
    }

    private String id;
    private String walletId;
    private ABalance amount;
    private String description;
    private Date createdAt;
    private String createdByUserId;
    private String receiptPhotoUrl;
    private String receiptNumber;
    private String comments;
    private boolean adjustment;


    public ATransaction(JSONObject jTransaction) {
        super(jTransaction);
        if (!isEmpty) {
            id = AJSONObject.optString(jTransaction, "id", "");
            walletId = AJSONObject.optString(jTransaction, "walletId", "");
            // Delegates to ABalance, so a non-empty amount object with an unrecognised currency
            // code makes this constructor throw too.
            amount = new ABalance(AJSONObject.optJSONObject(jTransaction, "amount"));
            description = AJSONObject.optString(jTransaction, "description", "");
            // Parsing of the ISO 8601 text is left entirely to ISO8601DateFormatter.
            createdAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jTransaction, "createdAt"));
            createdByUserId = AJSONObject.optString(jTransaction, "createdByUserId", "");
            receiptPhotoUrl = AJSONObject.optString(jTransaction, "receiptPhotoUrl", "");
            receiptNumber = AJSONObject.optString(jTransaction, "receiptNumber", "");
            comments = AJSONObject.optString(jTransaction, "comments", "");
            // Read straight through org.json, so a missing value gives false.
            adjustment = jTransaction.optBoolean("adjustment");
            JSONArray registers = AJSONObject.optJSONArray(jTransaction, "restrictedRegisters");
            // A missing array leaves the list empty; otherwise each element is converted with
            // optString.
            if (registers != null) {
                for (int i = 0; i < registers.length(); i++) {
                    restrictedRegisters.add(registers.optString(i));
                }
            }
        }
    }


}
