/*
 * Looks up a country's rectangular map bounds through the geocoding web endpoint and passes them
 * to a caller-supplied listener. getCountryCodeBounds builds the query parameters, and
 * getCompleteUrl adds the stored API key and turns them into a GET URL. An anonymous ServiceBase
 * subclass parses the first result's geometry bounds when a response arrives. The request is
 * handed to ApiServiceUtils.callService, so the listener runs from that response callback.
 */
package com.valnoro.common.webservice.api;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.url.ServerUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleGeoServices {
    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    private ApplicationContext appContext;
    private String apiKey;


    public GoogleGeoServices (ApplicationContext applicationContext, String apiKey)
    {
        this.appContext = applicationContext;
        this.apiKey = apiKey;
    }

    public void getCountryCodeBounds (String country, final GeoServicesCountryCodeListener listener)
    {
        JSONObject requestParams = new JSONObject();
        try {
            // The country is sent as a components filter, for example "FR" becomes
            // components=country:FR. A JSONException here is only logged, so the request still
            // goes out, just without the filter.
            requestParams.putOpt("components", "country:" + country);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getCountryCodeLocation(...) of GoogleGeoServices");
        }
        String completeUrl = getCompleteUrl(requestParams);
        // URL parameters and headers are passed as null because everything this endpoint needs is
        // already in the query string built above.
        ServiceBase service = new ServiceBase(appContext, completeUrl, null, null, ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError {

                // The base result is kept and returned unchanged; parsing the body does not affect
                // it.
                boolean res = super.onResponseReceived(successResponse, resJson);
                // Without a listener the body is not parsed at all, so malformed responses cause
                // no error in that case.
                if (listener != null) {

                    try {
                        // Only the first result is used. On an empty results array,
                        // getJSONObject(0) throws a JSONException, which is turned into a
                        // JResponseError below.
                        JSONObject jsonResults = AJSONObject.optJSONArray(resJson, "results").getJSONObject(0);
                        JSONObject jsonGeometry = AJSONObject.optJSONObject(jsonResults, "geometry");
                        JSONObject jsonBounds = AJSONObject.optJSONObject(jsonGeometry, "bounds");
                        JSONObject jsonNorthEast = AJSONObject.optJSONObject(jsonBounds, "northeast");
                        JSONObject jsonSouthWest = AJSONObject.optJSONObject(jsonBounds, "southwest");

                        LatLng southWest = new LatLng(AJSONObject.optDouble(jsonSouthWest, "lat"), AJSONObject.optDouble(jsonSouthWest, "lng"));
                        LatLng northEast = new LatLng(AJSONObject.optDouble(jsonNorthEast, "lat"), AJSONObject.optDouble(jsonNorthEast, "lng"));
                        // LatLngBounds takes southwest first and northeast second, and it rejects
                        // a southwest latitude above the northeast one, so the argument order
                        // matters.
                        LatLngBounds bounds =  new LatLngBounds(southWest, northEast);

                        listener.onLocationFound(bounds);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rethrown as the method's declared JResponseError, so a body without
                        // usable bounds never reaches the listener.
                        throw new JResponseError(e.getMessage());
                    }

                }
                return res;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                Log.e(e.getMessage() + " At  getCountryCodeLocation(...) of GoogleGeoServices");
            }


            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                Log.e(e.getMessage() + " At  getCountryCodeLocation(...) of GoogleGeoServices");
            }
        };

        ApiServiceUtils.callService(appContext.getContext(), service, null);
    }




    /**
     * Mutates the given parameter object by adding the API key, then serialises all its entries as
     * a query string on BASE_URL. A failure to add the key is only logged.
     */
    private String getCompleteUrl(JSONObject requestParams)
    {
        try {
            requestParams.putOpt("key", apiKey);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getCompleteUrl(...) of GoogleGeoServices");
        }
        return ServerUrl.addQueryToUrl(BASE_URL, requestParams);
    }


    /**
     * Called with the parsed bounds once a response has been parsed successfully.
     */
    public interface GeoServicesCountryCodeListener{
        public void onLocationFound (LatLngBounds bounds);
    }
}
