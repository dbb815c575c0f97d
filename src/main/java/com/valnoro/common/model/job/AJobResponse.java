/*
 * Parses a job record from JSON into public fields, keeps the raw JSONObject for byte export when
 * asked, and writes a subset of fields back to JSON. It also keeps a process-wide map from service
 * name to the largest service sort order seen. Each parse updates that map and getServiceOrder
 * reads it, so all jobs of one service share an order. Static comparators sort job lists by
 * parcels, tracking id, update time or driver.
 */
package com.valnoro.common.model.job;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.user.info.AUserInfo;
import com.valnoro.common.model.user.info.AUserInfoDetail;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AJobResponse extends JsonObj {

	public enum JobStates {
		Queue, InProcess, Assigned, Completed
	}

	public enum NetworkStates {
		Internal, External
	}

	public static final String DISPATCH = "Dispatch";
	public static final String QUEUE = "Queue";
	public static final String INPROCESS = "InProcess";
	public static final String REVIEW = "Review";
	public static final String COMPLETED = "Completed";
	public static final String CANCELED = "Cancelled";
	public static final String WAITING_PAYMENT = "WaitingPayment";
	public static final String ASSIGNED = "Assigned";
	public static final String MULTIPLE_PARCELS = "Parcel";

	private static final String TAG = "ash_job";

	/**
	 * Raw source JSON, kept only when haveModel is true. clearModelData drops it, and getModelData
	 * needs it to be present.
	 */
	private JSONObject model;

	public String quickReference;
	public long timestamp;
	
	public String localizedState;

	public String state;
	public String category;
	public String jobNetwork;

	public Calendar createdAt;
	public Calendar updatedAt;
	
	public ADateTimeRange pickupCalculatedSchedule;
	
	public String templateName;

	public String providerName;
	public String serviceName;
	

	private Integer serviceSortOrder;
	public String userNetworkRelationship;
	public boolean courierLooked;
	public boolean courierLookInProcess;
	public boolean processing;

	public String id;
	public String trackingId;
	public AUserInfoDetail driver;
	public AUserInfo orderBy;

	public String totalWeight;

	public int totalParcels;

	/**
	 * Static and shared by every instance on every thread. Each entry maps a service name to the
	 * highest serviceSortOrder parsed so far for it.
	 */
	private static ConcurrentHashMap<String, Integer> jobServiceOrders = new ConcurrentHashMap<String, Integer>();

	public AJobResponse(JSONObject model, boolean haveModel) {
		super(model);
		initialize(model, haveModel);
	}

	public AJobResponse(JSONObject model) {
		super(model);
		initialize(model, true);
	}
	
	private void initialize(JSONObject model, boolean haveModel) {
		// An empty input leaves every field at its Java default, including null id, serviceName
		// and driver.
		if (isEmpty) {
		} else {
			this.model = haveModel ? model : null;

			this.id = AJSONObject.optString(model, "id");
			// These reads pass an empty-string default instead of relying on AJSONObject's own
			// default.
			this.quickReference = AJSONObject.optString(model, "quickReference", "");
			this.timestamp = AJSONObject.optLong(model, "timestamp", 0L);
			this.state = AJSONObject.optString(model, "state");
			this.category = AJSONObject.optString(model, "category", "");
			this.jobNetwork = AJSONObject.optString(model, "jobNetwork", "");
			this.localizedState = AJSONObject.optString(model, "localizedState");
			this.createdAt = ISO8601DateFormatter.parseToCalendar(AJSONObject.optString(model, "createdAt"));
			this.updatedAt = ISO8601DateFormatter.parseToCalendar(AJSONObject.optString(model, "updatedAt"));
			// pickupCalculatedSchedule and driver are always constructed on a non-empty input,
			// even from a missing object. toJson can therefore call their toJson without a null
			// check.
			this.pickupCalculatedSchedule = new ADateTimeRange(AJSONObject.optJSONObject(model, "pickupCalculatedSchedule"));
			this.providerName = AJSONObject.optString(model, "providerName");
			this.serviceName = AJSONObject.optString(model, "serviceName", "");
			this.serviceSortOrder = AJSONObject.optInt(model, "serviceSortOrder");
			this.userNetworkRelationship = AJSONObject.optString(model, "userNetworkRelationship");
			this.driver = new AUserInfoDetail(AJSONObject.optJSONObject(model, "driver"));
			this.orderBy = AUserInfo.createUserInfo(AJSONObject.optJSONObject(model, "orderBy"));
			this.trackingId = AJSONObject.optString(model, "trackingId", "");
			// The result does not depend on the JSON; see getTotalWeight.
			this.totalWeight = getTotalWeight();
			// Must run after serviceName and serviceSortOrder are set, because both become the map
			// key and value.
			updateJobServiceOrder();

		}
	}
	
	public boolean haveMessages() {
		return false;

	}

	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.putOpt("id", this.id);
			json.putOpt("localizedState", this.localizedState);
			json.putOpt("state", this.state);
			json.putOpt("createdAt", ISO8601DateFormatter.fromCalendar(this.createdAt));
			json.putOpt("updatedAt", ISO8601DateFormatter.fromCalendar(this.updatedAt));
			json.putOpt("providerName", this.providerName);
			json.putOpt("serviceName", this.serviceName);
			// Written under serviceOrder, a different key from the serviceSortOrder key that
			// initialize reads.
			json.putOpt("serviceOrder", this.serviceSortOrder);
			json.putOpt("driver", this.driver.toJson());
			json.putOpt("pickupCalculatedSchedule", this.pickupCalculatedSchedule.toJson());
			if (this.trackingId != null)
				json.putOpt("trackingId", this.trackingId);
		} catch(JSONException e) {
			Log.d("ash_json", e.getMessage() + " at AJobResponse toJson Module!!");
			e.printStackTrace();
		}
		
		return json;
	}

	public void clearModelData() {
		this.model = null;
	}

	public boolean haveModelData() {
		return (this.model != null);
	}

	public byte[] getModelData() {
		// Converts with the platform default charset. Call haveModelData first, since a cleared or
		// never-kept model makes this dereference null.
		return this.model.toString().getBytes();
	}

	private String getTotalWeight() {
		String weightDescription = new String();
		// Pattern #0.0# turns 0.0 into "0.0". With the empty description appended after a space,
		// the result is always "0.0 ".
		DecimalFormat df = new DecimalFormat("#0.0#");
		return df.format(0.0) + " " + weightDescription;
	}


	public String monthName() {
		// Full month name followed by a four-digit year, taken from the pickup start. This needs
		// pickupCalculatedSchedule.from to be non-null.
		return Utils.dateToString("MMMM yyyy", this.pickupCalculatedSchedule.from);
	}


	private void updateJobServiceOrder() {
		// Lock-free maximum. putIfAbsent stores our order when no entry exists and returns null,
		// which ends the loop. Otherwise a smaller stored order is replaced with ours, retrying if
		// another thread changed the entry in between. With 2 stored and 5 ours, replace(2, 5)
		// succeeds; with 7 stored, the loop never runs and 7 stays. ConcurrentHashMap rejects null
		// keys and values.
		Integer order = jobServiceOrders.putIfAbsent(serviceName, serviceSortOrder);
		while ((order != null) && (order < serviceSortOrder)) {
			if (jobServiceOrders.replace(serviceName, order, serviceSortOrder)) {
				break;
			}
			order = jobServiceOrders.putIfAbsent(serviceName, serviceSortOrder);
		}
	}

	public Integer getServiceOrder() {
		Integer order = jobServiceOrders.get(serviceName);
		// Falls back to this job's own order when no entry exists for its service name.
		return (order == null) ? serviceSortOrder : order;
	}

	public static Comparator<AJobResponse> getParcelCountComparator() {
		return new Comparator<AJobResponse>() {

			@Override
			public int compare(AJobResponse tt1, AJobResponse tt2) {
				// Ascending by totalParcels. initialize never sets that field, so it stays 0
				// unless a caller assigns it.
				return (tt1.totalParcels - tt2.totalParcels);
			}
		};
	}

	public static Comparator<AJobResponse> getTrackingIDComparator() {
		return new Comparator<AJobResponse>() {

			@Override
			public int compare(AJobResponse tt1, AJobResponse tt2) {
				return tt1.trackingId.compareTo(tt2.trackingId);
			}
		};
	}


	public static Comparator<AJobResponse> getUpdatedTimeComparatorDesc() {
		return new Comparator<AJobResponse>() {

			@Override
			public int compare(AJobResponse tt1, AJobResponse tt2) {
				// Arguments are swapped so that the latest updatedAt sorts first.
				return tt2.updatedAt.compareTo(tt1.updatedAt);
			}
		};
	}


	public static Comparator<AJobResponse> getDriverIDComparator() {
		return new Comparator<AJobResponse>() {

			@Override
			public int compare(AJobResponse tt1, AJobResponse tt2) {
				// Ascending by the driver's userId, which must be non-null on both jobs.
				return tt1.driver.userId.compareTo(tt2.driver.userId);
			}
		};
	}
}
