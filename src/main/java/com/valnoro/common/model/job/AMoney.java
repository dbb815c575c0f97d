/*
 * Amount made of a double value and an ACurrency, read from and written to the keys value and
 * currency. priceWithDenotation renders it as the currency's display symbol followed by the amount
 * with two decimals.
 */
package com.valnoro.common.model.job;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AMoney extends JsonObj {
	public double value;
	public ACurrency currency;

	public AMoney (double value, ACurrency currency) {
		this.value = value;
		this.currency = currency;
		// Marks the object as holding data, so priceWithDenotation formats it instead of returning
		// the empty string.
		isEmpty = false;
	}

	public AMoney() {
	}

	public AMoney(JSONObject obj) {
		super(obj);
		if (!isEmpty) {
			value = AJSONObject.optDouble(obj, "value");
			currency = new ACurrency(AJSONObject.optJSONObject(obj, "currency"));
		}
	}
	
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.putOpt("value", value);
			if (currency != null)
				json.putOpt("currency", currency.toJson());
			
		} catch(JSONException e) {
			Log.d("ash_json", e.getMessage() + " at AMoney toJson Module!!");
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	public String priceWithDenotation() {
		if (isEmpty) {
			return "";
		}

		// At least one integer digit and exactly two decimals with DecimalFormat's default
		// half-even rounding: 5 gives "5.00" and 0.125 gives "0.12".
		DecimalFormat df = new DecimalFormat("#0.00");
		// Needs a non-null currency with a valid ISO code whenever the object is not empty.
		return currency.denotation() +  df.format(value);

	}
	
	public double getValue() {return value;}
	public ACurrency getCurrency() {return currency;}


}
