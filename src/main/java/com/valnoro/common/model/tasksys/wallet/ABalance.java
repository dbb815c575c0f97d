/*
 * Holds a money amount with its ISO 4217 currency code, built either from values or from a JSON
 * object, and formats it for display. Both constructors check the code through
 * Currency.getInstance, which throws for a code the platform doesn't know. Both also stamp
 * lastUpdatedTime with the construction time rather than any JSON value.
 */
package com.valnoro.common.model.tasksys.wallet;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ABalance extends JsonObj {

    private double amount;
    private String currency;
    private Date lastUpdatedTime;

    public ABalance(Double amount, String currencyCode) {
        validateCurrencyCode(currencyCode);
        this.amount = amount;
        this.currency = currencyCode;
        this.lastUpdatedTime = Calendar.getInstance().getTime();
        isEmpty = false;
    }

    public ABalance(JSONObject jBalance) {
        super(jBalance);
        if (!isEmpty) {
            amount = AJSONObject.optDouble(jBalance, "amount");
            currency = AJSONObject.optString(jBalance, "currency");
            lastUpdatedTime = Calendar.getInstance().getTime();
            validateCurrencyCode(currency);
        }
    }

    /**
     * Called only for its side effect: Currency.getInstance throws IllegalArgumentException on an
     * unknown code, which aborts construction.
     */
    private void validateCurrencyCode(String currencyCode) {
        Currency.getInstance(currencyCode);
    }

    @Override
    public JSONObject toJson() {
        // Only amount and currency are added; lastUpdatedTime is not written out.
        JSONObject jSelf = super.toJson();
        try {
            jSelf.putOpt("amount", amount);
            jSelf.putOpt("currency", currency);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At toJson() of ABalance");
        }
        return jSelf;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }


    public String getFormattedAmount() {
        return getFormattedAmount(amount, currency);
    }

    /**
     * A plain number format is used, so the currency only sets the fraction digits, not a symbol.
     * For USD, 12.5 prints as 12.50 and 12.0 as 12, because minimum digits are raised only for
     * non-whole amounts. For JPY, zero digits are allowed, so 12.5 rounds half-even to 12.
     * Grouping follows the default locale.
     */
    public static String getFormattedAmount(Double amount, String currencyCode) {
        NumberFormat numberFormatter = NumberFormat.getInstance();


        Currency currency = Currency.getInstance(currencyCode);
        numberFormatter.setCurrency(currency);
        numberFormatter.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        if(amount % 1.0 != 0){
            numberFormatter.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        }
        return numberFormatter.format(amount);
    }

    public String priceWithDenotation() {
        // An empty balance yields an empty string; otherwise the result looks like "12.50 USD".
        return isEmpty ? "" : getFormattedAmount(amount, currency) + " " + currency;
    }

    public int getCurrencyDefaultDecimalDigits() {
        return Currency.getInstance(getCurrency()).getDefaultFractionDigits();
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

}
