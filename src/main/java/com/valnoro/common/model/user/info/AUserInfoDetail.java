/*
 * Extends the base user info with first name, last name and email, read from and written to JSON
 * under those keys. The JSON constructor skips these fields when the inherited isEmpty flag is
 * true, leaving them null, while defaultInitialization sets them to empty strings.
 */
package com.valnoro.common.model.user.info;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class AUserInfoDetail
		extends
		AUserInfo {
	public String firstName;
	public String lastName;
	public String email;

	public AUserInfoDetail() {
		super();
	}

	public AUserInfoDetail(JSONObject json) {
		super(json);

		if (isEmpty == true) {
			return;
		}

		firstName = AJSONObject.optString(json, "firstName", "");
		lastName = AJSONObject.optString(json, "lastName", "");
		email = AJSONObject.optString(json, "email", "");
	}

	public void defaultInitialization() {
		super.defaultInitialization();
		firstName = new String();
		lastName = new String();
		email = new String();
	}

	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {
			// putOpt leaves a key out when its field is null, as after an empty-input
			// construction.
			json.putOpt("firstName", firstName);
			json.putOpt("lastName", lastName);
			json.putOpt("email", email);
		} catch (JSONException e) {
			Log.d("ash_json", e.getMessage() + " at AUserInfoDetail toJson Module!!");
			e.printStackTrace();
		}

		return json;
	}

	public void iUserInfoVisit(iUserInfoVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String getCompleteName() {
		String completeName = firstName;
		// Requires non-null names; the space is added only for a non-empty last name, so "Ann"
		// with "" gives "Ann", not "Ann ".
		if (lastName.length() > 0) {
			completeName += " " + lastName;
		}
		return completeName;
	}

	/**
	 * Orders by full name ignoring case, so "ann lee" and "Ann Lee" compare as equal.
	 */
	public static Comparator<AUserInfoDetail> getDriverCompleteNameComparator() {
		return new Comparator<AUserInfoDetail>() {
			public int compare(AUserInfoDetail driverInfo1, AUserInfoDetail driverInfo2) {
				return driverInfo1.getCompleteName().compareToIgnoreCase(driverInfo2.getCompleteName());
			}
		};
	}
}
