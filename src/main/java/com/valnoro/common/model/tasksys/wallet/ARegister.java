/*
 * Base for register records: reads id, type, name and description from JSON and holds a list of
 * transactions. createRegister picks the subclass from the "type" field. The visitor method lets
 * callers branch on the concrete kind without instanceof checks.
 */
package com.valnoro.common.model.tasksys.wallet;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ARegister extends JsonObj {

    public static final String VIRTUAL = "BANK_ACCOUNT";
    public static final String PHYSICAL = "PHYSICAL";

    private String id;
    private String type;
    private String name;
    private String description;

    /**
     * Guarded by the instance lock in the synchronized methods below.
     */
    private final List<ATransaction> transactions = new ArrayList<>();

    protected ARegister(JSONObject jRegister) {
        super(jRegister);
        if (!isEmpty) {
            id = AJSONObject.optString(jRegister, "id");
            type = AJSONObject.optString(jRegister, "type");
            name = AJSONObject.optString(jRegister, "name", "");
            description = AJSONObject.optString(jRegister, "description", "");
        }
    }

    /**
     * "BANK_ACCOUNT" yields AVirtualRegister, "PHYSICAL" yields APhysicalRegister, and any other
     * value, such as "CARD", falls back to AUnknownRegister. The match is exact and
     * case-sensitive.
     */
    public static ARegister createRegister(JSONObject jRegister) {
        String type = AJSONObject.optString(jRegister, "type");
        if (type.equals(VIRTUAL)) {
            return new AVirtualRegister(jRegister);
        } else if (type.equals(PHYSICAL)) {
            return new APhysicalRegister(jRegister);
        } else {
            return new AUnknownRegister(jRegister);
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * The lock covers only the return; callers iterating the returned live list are not protected
     * by it.
     */
    public synchronized List<ATransaction> getTransactions() {
        return transactions;
    }

    public synchronized String getTransactionsCountStr(Context context) {
        // The plural label is used only above one, so zero reads as "0" followed by the singular
        // string.
        if (transactions.size() > 1) {
            return transactions.size() + " " + context.getString(R.string.transactions);
        }
        return transactions.size() + " " + context.getString(R.string.transaction);
    }

    public synchronized void setTransactions(List<ATransaction> aTransactions) {
        // The null check comes before clear, so a rejected call keeps the current transactions.
        if (aTransactions == null) {
            throw new NullPointerException("Transactions info must be non-null");
        }
        transactions.clear();
        transactions.addAll(aTransactions);
    }

    @Deprecated
    public static JSONObject createMap(String id, String type, String name, String description, String additionalInfo) throws JSONException {
        JSONObject jRegister = new JSONObject();
        jRegister.putOpt("id", id);
        jRegister.putOpt("type", type);
        jRegister.putOpt("name", name);
        jRegister.putOpt("description", description);
        jRegister.putOpt("additionalInfo", additionalInfo);

        if (type.equals(PHYSICAL)) {
            String hardCodedAddress = "{\"unit\":null,\"company\":\"\",\"street\":\"1 Example Street\",\"postalCode\":\"000000\",\"city\":null,\"country\":\"SG\",\"geoCoordinate\":{\"accuracy\":null,\"streetViewImageUrl\":\"https:\\/\\/maps.googleapis.com\\/maps\\/api\\/streetview?key=YOUR_API_KEY&size=600x450&location=1.3,103.8&fov=90&heading=294.768459006799&pitch=9.98981922157677\",\"streetView\":{\"heading\":294.768459006799,\"pitch\":9.989819221576766,\"fov\":90},\"latitude\":1.3,\"longitude\":103.8}}";
            String hardCodedContact = "{\"id\":\"ABC-00-0001\",\"name\":\"Sample Contact\",\"phoneNumber\":\"+6500000000\",\"photoUri\":null}";
            jRegister.putOpt("address", new JSONObject(hardCodedAddress));
            jRegister.putOpt("contact", new JSONObject(hardCodedContact));
        }
        return jRegister;
    }

    /**
     * Each subclass returns a one-line detail: the account number, the contact's name, or an empty
     * string.
     */
    public abstract String getAdditionalInfo();

    public abstract String getTypeName(Context context);

    public abstract void visitWithRegister(IRegisterVisitor visitor);
}
