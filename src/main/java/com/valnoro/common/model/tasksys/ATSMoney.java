/*
 * Pairs an amount with a currency symbol. It reads and writes both as JSON and formats them as
 * display text.
 */
package com.valnoro.common.model.tasksys;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSMoney extends JsonObj {

    private double value;
    private String currencySymbol;

    public ATSMoney(double value, String currencySymbol){
        // Marks the value as present, so priceWithCurrencySymbol formats it instead of returning
        // an empty string.
        isEmpty = false;
        this.value = value;
        this.currencySymbol = currencySymbol;
    }

    public ATSMoney(){

    }

    public ATSMoney(JSONObject jsonObject){
        super(jsonObject);
        if (!isEmpty){
            value = AJSONObject.optDouble(jsonObject, "value");
            currencySymbol = AJSONObject.optString(jsonObject, "currencySymbol");
        }
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Uses the same keys the JSON constructor reads, so both fields survive a round trip.
            json.putOpt("value", value);
            json.putOpt("currencySymbol", currencySymbol);
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage()+" at ATSMoney toJson Module!!");
            e.printStackTrace();
        }
        return json;
    }

    public double getValue() {
        return value;
    }

    public String priceWithCurrencySymbol(){
        if (isEmpty)
            return "";
        else
            return priceWithCurrencySymbol(value, currencySymbol);
    }

    /**
     * Prints at most two decimals, drops trailing zeros, then adds a space and the symbol. With
     * USD, 12.5 gives "12.5 USD", 3.0 gives "3 USD" and 0.456 gives "0.46 USD".
     */
    public static String priceWithCurrencySymbol(double amount, String currencySymbol){
        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        return decimalFormat.format(amount)+" "+currencySymbol;
    }
}
