/*
 * Currency described by symbol, name and culture strings, read from and written to JSON keys of
 * the same names. denotation turns the symbol field into a display symbol through
 * java.util.Currency.
 */
package com.valnoro.common.model.job;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class ACurrency extends JsonObj {
	public String symbol;
	public String name;
	public String culture;

	
	public ACurrency(String symbol, String name, String culture) {
		this.symbol = symbol;
		this.name = name;
		this.culture = culture;
		// Marks the object as holding data, so denotation does not short-circuit to the empty
		// string.
		isEmpty = false;
	}

	public ACurrency() {
	}

	public ACurrency(JSONObject obj) {
		super(obj);
		if (!isEmpty) {
			name = AJSONObject.optString(obj, "name");
			symbol = AJSONObject.optString(obj, "symbol");
			culture = AJSONObject.optString(obj, "culture");
		}
	}
	
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// Null fields are skipped, so a round trip does not turn missing values into keys.
			if (name != null)
				json.putOpt("name", name);
			
			if (symbol != null)
				json.putOpt("symbol", symbol);
			
			if (culture != null)
				json.putOpt("culture", culture);
			
		} catch(JSONException e) {
			Log.d("ash_json", e.getMessage() + " at ACurrency toJson Module!!");
			e.printStackTrace();
		}
		return json;
	}
	
	
	public String denotation() {
		if (isEmpty) {
			return "";
		}

		// Currency.getInstance expects an ISO 4217 code and throws IllegalArgumentException for
		// anything else. getSymbol depends on the default locale, so the same code can show as a
		// sign or as the code itself.
		Currency currency = Currency.getInstance(symbol);
		return currency.getSymbol();

	}
	
	

}
