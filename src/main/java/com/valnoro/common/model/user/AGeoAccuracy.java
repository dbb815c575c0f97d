/*
 * Holds an accuracy level for a location fix, a status with a numeric code, and a reason text, and
 * converts them to and from JSON. The level is stored by its enum ordinal and the status by its
 * code. On read, an out-of-range ordinal becomes Unknown and an unmatched code becomes
 * GPSNetworkUnknownError. getAccuracy derives a level from a radius in meters, and each status
 * constant supplies a fixed code and a default reason.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AGeoAccuracy extends JsonObj {
    private AGeoAccuracyStatus accuracyStatus;
    private AGeoAccuracyLevel accuracyLevel;
    private String reason;

    /**
     * Takes the reason from the status, e.g. GPSOff gives "GPS Off" and Valid gives an empty
     * reason.
     */
    public AGeoAccuracy(AGeoAccuracyLevel accuracyLevel, AGeoAccuracyStatus accuracyStatus) {
        this(accuracyLevel, accuracyStatus, accuracyStatus.getReason());
    }

    public AGeoAccuracy(AGeoAccuracyLevel accuracyLevel, AGeoAccuracyStatus accuracyStatus, String reason) {
        this.accuracyStatus = accuracyStatus;
        this.accuracyLevel = accuracyLevel;
        this.reason = reason;
    }

    public  AGeoAccuracy(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            // The reason is kept as stored rather than re-derived from the status, so a custom
            // reason survives a round trip.
            reason = AJSONObject.optString(jsonObject, "reason", "");
            // A missing code defaults to 20015, which findCode maps to GPSNetworkUnknownError.
            int statusCode = AJSONObject.optInt(jsonObject, "statusCode", AGeoAccuracyStatus.GPSNetworkUnknownError.getCode());
            accuracyStatus = AGeoAccuracyStatus.findCode(statusCode);
            int levelIndex = AJSONObject.optInt(jsonObject,  "accuracyLevel", 0);
            // Bounds check before indexing, e.g. 4 gives Accurate, while -1 or 9 gives Unknown
            // instead of throwing.
            if (levelIndex >= 0 && levelIndex < AGeoAccuracyLevel.values().length) {
                accuracyLevel = AGeoAccuracyLevel.values()[levelIndex];
            } else {
                accuracyLevel = AGeoAccuracyLevel.Unknown;
            }
        }
    }

    /**
     * Defaults to Unknown level and GPSNetworkUnknownError, with that status's reason text.
     */
    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        accuracyLevel = AGeoAccuracyLevel.Unknown;
        accuracyStatus = AGeoAccuracyStatus.GPSNetworkUnknownError;
        reason = accuracyStatus.getReason();
    }

    @Override
    public JSONObject toJson() {
        JSONObject objJson = super.toJson();

        try {
            objJson.putOpt("reason", reason);
            // The level is written as its ordinal, so reordering the enum constants would change
            // what stored values mean.
            objJson.putOpt("accuracyLevel", accuracyLevel.ordinal());
            objJson.putOpt("statusCode", accuracyStatus.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("ash_json", e.getMessage() + " at AGeoAccuracy toJson Module!!");
        }

        return objJson;
    }

    /**
     * Declaration order is the persisted ordinal, from Unknown at 0 to VeryAccurate at 5.
     */
    public enum AGeoAccuracyLevel {
        Unknown,
        NotCaptured,
        Heuristic,
        Approximate,
        Accurate,
        VeryAccurate;

        /**
         * Lower values mean a tighter fix: 5 gives VeryAccurate, 50 gives Accurate, 500 gives
         * Approximate, 1000 or more gives Heuristic, and 0 or below gives Unknown; NotCaptured is
         * never returned here.
         */
        public static AGeoAccuracyLevel getAccuracy(float accuracy) {
            if (accuracy <= 0) {    // [0 meter and below]
                return Unknown;

            } else if (accuracy < 10) {  // [0 meter to 10 meter]
                return VeryAccurate;

            } else if (accuracy < 100) {   // [10 meter to 100 meter]
                return Accurate;

            } else if (accuracy < 1000) {   // [100 meter to 1000 meter]
                return Approximate;

            } else {    // [1000 meter and above]
                return Heuristic;
            }
        }
    }

    /**
     * Each constant has its own code from 20000 to 20016, which findCode relies on to map a stored
     * code back to one status.
     */
    public enum AGeoAccuracyStatus {
        /**
         * The only status whose reason is empty.
         */
        Valid {
            @Override
            public int getCode() {
                return 20000;
            }

            @Override
            public String getReason() {
                return "";
            }
        },
        GPSTimeout {
            @Override
            public int getCode() {
                return 20001;
            }

            @Override
            public String getReason() {
                return "GPS timeout";
            }
        },
        NetworkTimeout {
            @Override
            public int getCode() {
                return 20002;
            }

            @Override
            public String getReason() {
                return "Network timeout";
            }
        },
        GPSNetworkTimeout {
            @Override
            public int getCode() {
                return 20003;
            }

            @Override
            public String getReason() {
                return "GPS & Network both timeout";
            }
        },
        GPSTimeoutNetworkOff {
            @Override
            public int getCode() {
                return 20004;
            }

            @Override
            public String getReason() {
                return "GPS timeout & Network off";
            }
        },
        GPSTimeoutNetworkUnknownError {
            @Override
            public int getCode() {
                return 20005;
            }

            @Override
            public String getReason() {
                return "GPS timeout & Network unknown error";
            }
        },
        NetworkTimeoutGPSOff {
            @Override
            public int getCode() {
                return 20006;
            }

            @Override
            public String getReason() {
                return "Network timeout & GPS off";
            }
        },
        NetworkTimeoutGPSUnknownError {
            @Override
            public int getCode() {
                return 20007;
            }

            @Override
            public String getReason() {
                return "Network timeout & GPS unknown error";
            }
        },
        GPSOff {
            @Override
            public int getCode() {
                return 20008;
            }

            @Override
            public String getReason() {
                return "GPS Off";
            }
        },
        NetworkOff {
            @Override
            public int getCode() {
                return 20009;
            }

            @Override
            public String getReason() {
                return "Network off";
            }
        },
        GPSNetworkOff {
            @Override
            public int getCode() {
                return 20010;
            }

            @Override
            public String getReason() {
                return "GPS & Network off";
            }
        },
        GPSOffNetworkUnknownError {
            @Override
            public int getCode() {
                return 20011;
            }

            @Override
            public String getReason() {
                return "GPS Off & Network unknown error";
            }
        },
        NetworkOffGPSUnknownError {
            @Override
            public int getCode() {
                return 20012;
            }

            @Override
            public String getReason() {
                return "Network off & GPS unknown error";
            }
        },
        GPSUnknownError {
            @Override
            public int getCode() {
                return 20013;
            }

            @Override
            public String getReason() {
                return "GPS unknown error";
            }
        },
        NetworkUnknownError {
            @Override
            public int getCode() {
                return 20014;
            }

            @Override
            public String getReason() {
                return "Network unknown error";
            }
        },
        GPSNetworkUnknownError {
            @Override
            public int getCode() {
                return 20015;
            }

            @Override
            public String getReason() {
                return "GPS & Network unknown error";
            }
        },
        InvalidLocationError {
            @Override
            public int getCode() {
                return 20016;
            }

            @Override
            public String getReason() {
                return "Last known location but invalid";
            }
        };

        public abstract int getCode();

        public abstract String getReason();

        /**
         * Linear scan that takes the first constant with a matching code; no match, e.g. 99,
         * returns GPSNetworkUnknownError.
         */
        public static AGeoAccuracyStatus findCode(int code) {
            AGeoAccuracyStatus status = GPSNetworkUnknownError;
            for (AGeoAccuracyStatus statusValue : AGeoAccuracyStatus.values()) {
                if (statusValue.getCode() == code) {
                    status = statusValue;
                    break;
                }
            }
            return status;
        }
    }
}
