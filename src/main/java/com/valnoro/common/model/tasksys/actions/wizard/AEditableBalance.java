/*
 * Holds an editable amount for one ABalance. It starts at the balance's own amount and is kept
 * between zero and that amount. The edited amount can be formatted, or written to JSON together
 * with the balance currency.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.utility.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AEditableBalance {

    private ABalance mBalance;

    private double mAmount;

    AEditableBalance(ABalance balance){
        mBalance = balance;
        mAmount = balance.getAmount();
    }


    public double getAmount(){
        return mAmount;
    }

    public ABalance getBalance(){
        return mBalance;
    }

    /**
     * Out-of-range amounts throw instead of being clamped. Returns true only when the stored
     * amount changes, so setting 5.0 twice gives true, then false.
     */
    public boolean setAmount(double amount){

        if( amount < 0)
            throw new IllegalArgumentException("Edited amount must not be less than zero");
        else if( amount > mBalance.getAmount())
            throw new IllegalArgumentException("Edited amount must not be greater than actual amount");

        if(mAmount!=amount){
            mAmount = amount;
            return true;
        }else{
            return false;
        }

    }

    public String getFormattedAmount() {
        return ABalance.getFormattedAmount(mAmount, mBalance.getCurrency());
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("amount", mAmount);
            jsonObject.putOpt("currency", mBalance.getCurrency());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getJson() of AEditableBalance");
        }
        return jsonObject;
    }

    /**
     * Gives up to four decimals with a dot separator whatever the device locale: 3.14159 becomes
     * 3.1416 and 12.0 becomes 12.
     */
    public String getDecimalAmount() {
        DecimalFormat df = new DecimalFormat("#0.####", new DecimalFormatSymbols(Locale.US));
        return df.format(mAmount);
    }
}
