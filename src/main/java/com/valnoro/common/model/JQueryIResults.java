package com.valnoro.common.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valnoro.common.model.job.AJobResponse;
import com.valnoro.common.utility.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing query request response
 */
public class JQueryIResults extends JQueryBase {
    private static final String DELETE_COL = "delete";
    private static final String UPDATE_COL = "update";

    public JQueryIResults() {
    }

    /**
     * Exposing interface to perform database operation on fetched data
     */
    public interface JQueryIResultsListener {

        /**
         * Called with a batch of parsed records to apply
         */
        void onUpdateRequested(ArrayList<? extends JsonObj> current);

        /**
         * Called with the ids of records to delete
         */
        void onDeleteRequested(ArrayList<String> current);

        /**
         * Called on reading data as a progress indicator
         */
        void onProgressUpdated(int progress, int totalUpdates, String errors);
    }

    /**
     * Stream reader for response from server
     *
     * @param listener   Any object implements onUpdateRequested and onDeleteRequested that need to be applied to db
     * @param jsonStream response received from server
     * @throws JResponseError thowable exception incase of any error
     */
    public JQueryIResults(JQueryIResultsListener listener, InputStream jsonStream) throws JResponseError {
        final JsonReader reader = new JsonReader(new InputStreamReader(jsonStream));
        JResponseError error = null;
        final HashMap<String, String> mapError = new HashMap<>();
        String colName;
        int counter = 0;
        // -1 means no count has been seen yet. The first count replaces it and later ones add to
        // it, e.g. updateCount 30 then deleteCount 5 gives 35. Progress is only reported once the
        // second count arrives.
        int totalUpdates = -1;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    colName = reader.nextName();
                } else {
                    colName = null;
                }
                if (colName == null) continue;
                // Each handled key consumes its whole value before the next name is read. Any
                // error field makes the constructor throw at the end, even when the rest parsed
                // fully.
                if (colName.equals("code") || colName.equals("type") || colName.equals("message")) {
                    mapError.put(colName, reader.nextString());
                } else if (colName.equals(UPDATE_CNT) || colName.equals(DELETE_CNT)) {
                    int count = reader.nextInt();
                    if (totalUpdates == -1) {
                        totalUpdates = count;
                    } else {
                        totalUpdates += count;
                        if (listener != null) {
                            listener.onProgressUpdated(counter, totalUpdates, null);
                        }
                    }
                    Log.i("ash_api", colName + ":" + count);
                } else if (colName.equals(DELETE_COL)) {
                    Log.i("ash_api", "Delete Collection Begins");
                    // The counter is threaded through both collections, so progress is cumulative
                    // across deletes and updates.
                    counter = getStreamStringCollection(listener, counter, totalUpdates, reader);
                    Log.i("ash_api", "Delete Collection Ends");
                } else if (colName.equals(UPDATE_COL)) {
                    Log.i("ash_api", "Update Collection Begins");
                    // Update records are always built as AJobResponse.
                    counter = getStreamObjectCollection(listener, counter, totalUpdates, reader, AJobResponse.class);
                    Log.i("ash_api", "Update Collection Ends");
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (OutOfMemoryError e) {
            // Running out of memory while parsing is also reported as a JResponseError.
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (Exception e) {
            // Reflection failures while building records land here.
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } finally {
            // Error fields sent by the server take precedence over parse errors
            if (mapError.size() > 0) {
                error = new JResponseError(mapError);
            }
            if (error != null) {
                throw error;
            }
        }


    }

    /**
     * Delete ids arrive in a single call after the whole array is read, not in batches. An empty
     * array causes no call.
     */
    private int getStreamStringCollection(JQueryIResultsListener listener, int counter, final int totalUpdates, JsonReader reader) throws IOException {
        final ArrayList<String> mArrayList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            mArrayList.add(reader.nextString());
            counter++;
            if (listener != null) {
                listener.onProgressUpdated(counter, totalUpdates, null);
            }
        }
        reader.endArray();
        if (mArrayList.size() > 0 && listener != null) {
            // The listener gets this list itself, which is cleared right after, so it must copy
            // anything it keeps.
            listener.onDeleteRequested(mArrayList);
            mArrayList.clear();
        }
        return counter;
    }

    /**
     * Synchronously returning the full data (stream is parsed fully before returning)
     *
     * @param jsonStream
     * @param objClass   class that implements JsonObj
     * @param <T>
     * @return It will return array of T
     * @throws JResponseError
     */
    public static <T extends JsonObj> List<T> syncStreamObjectCollection(InputStream jsonStream, Class<T> objClass) throws JResponseError {
        final List<T> collection = new ArrayList<>();
        // The stream must hold a top-level JSON array of objects.
        final JSONArray jCollection = syncStreamObjectCollection(jsonStream);

        JResponseError error = null;
        try {
            for (int i = 0; i < jCollection.length(); i++)
                collection.add(jsonObject(jCollection.optJSONObject(i), objClass));
        } catch (InstantiationException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } finally {
            if (error != null) {
                throw error;
            }
        }
        return collection;
    }

    /**
     * Return JSON Array from given stream
     *
     * @param jsonStream
     * @return
     * @throws JResponseError
     */
    public static JSONArray syncStreamObjectCollection(InputStream jsonStream) throws JResponseError {
        // The reader is not closed here, so the stream is left to the caller.
        final JsonReader reader = new JsonReader(new InputStreamReader(jsonStream));
        final JSONArray collection = new JSONArray();
        JResponseError error = null;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                collection.put(jsonObjectReader(reader));
            }
            reader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            error = new JResponseError(e.getMessage());
        } catch (JResponseError jResponseError) {
            jResponseError.printStackTrace();
            // Rewrapped with the message only.
            error = new JResponseError(jResponseError.getMessage());
        } finally {
            if (error != null) {
                throw error;
            }
        }
        return collection;
    }

    /**
     * Reads the record array from the server response and returns the updated record counter
     *
     * @param listener
     * @param counter     Starting index of reading record from stream
     * @param totalCounts Total number of records, passed on to the progress listener
     * @param reader      JsonReader object
     * @param objClass    Class object represents classes implements JsonObj
     * @return counter advanced by the number of records read from the stream
     * @throws IOException
     * @throws JSONException
     * @throws Exception
     */
    private int getStreamObjectCollection(JQueryIResultsListener listener, int counter, int totalCounts,
                                          JsonReader reader, Class<? extends JsonObj> objClass)
            throws IOException, JSONException, Exception {
        // e.g. 120 records reach the listener as 50, 50, then 20 after the array ends.
        final int updateCounter = 50; // Records handed to the listener per batch
        ArrayList<JsonObj> mArrayList = new ArrayList<>();
        // With no listener, records are still parsed to advance the stream, but they are dropped
        // on return.
        final boolean asyncUpdate = listener != null;
        reader.beginArray();

        while (reader.hasNext()) {
            mArrayList.add(jsonObject(jsonObjectReader(reader), objClass));

            counter += 1;
            // Progress update
            if (listener != null) {
                listener.onProgressUpdated(counter, totalCounts, null);
            }
            // Hands a full batch to the listener
            if (asyncUpdate && mArrayList.size() == updateCounter) {
                // Same list instance, cleared right after the call, so the listener must copy what
                // it keeps.
                listener.onUpdateRequested(mArrayList);
                mArrayList.clear();
            }
        }
        reader.endArray();
        // Complete remaining pending update and clear buffer
        if (asyncUpdate && (mArrayList.size() > 0)) {
            listener.onUpdateRequested(mArrayList);
            mArrayList.clear();
        }
        return counter;
    }

    /**
     * Returns JSON Object from a JsonReader object
     * It can read N level nested objects supports all JSON Object type
     *
     * @param reader JsonReader object
     * @return JSONObject
     * @throws IOException
     * @throws JSONException
     * @throws JResponseError
     */
    private static JSONObject jsonObjectReader(JsonReader reader) throws IOException, JSONException, JResponseError {
        // The reader must be positioned at the start of an object. Arrays or primitives here raise
        // "Invalid Object".
        final JsonToken startToken = reader.peek();
        if (startToken != JsonToken.BEGIN_OBJECT) {
            throw new JResponseError("Invalid Object");
        }
        // Rebuilds one object as JSON text from the token stream. Every value gets a trailing
        // comma, and each closing bracket drops the last one. e.g. {"a":[1,true],"b":null} is
        // rebuilt as the same text.
        final StringBuilder builder = new StringBuilder();
        // Depth counts only objects, not arrays. The loop ends when the outermost object closes.
        int depth = 0;
        JsonToken token;
        do {
            token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    reader.beginArray();
                    builder.append("[");
                    break;
                case END_ARRAY:
                    reader.endArray();
                    if (builder.charAt(builder.length() - 1) == ',') {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    builder.append("],");
                    break;
                case BEGIN_OBJECT:
                    reader.beginObject();
                    builder.append("{");
                    depth++;
                    break;
                case END_OBJECT:
                    reader.endObject();
                    depth--;
                    if (builder.charAt(builder.length() - 1) == ',') {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    // The outermost object ends without a comma, so the text parses as a single
                    // JSONObject.
                    builder.append(depth > 0 ? "}," : "}");
                    break;
                case END_DOCUMENT:
                    // Forces the loop to end.
                    depth = 0;
                    break;
                case NAME:
                    builder.append("\"" + reader.nextName() + "\":");
                    break;
                case STRING:
                    // Escaping keeps quotes, backslashes and control characters intact for the
                    // re-parse.
                    builder.append("\"" + StringEscapeUtils.escapeJava(reader.nextString()) + "\",");
                    break;
                case NUMBER:
                    // Read as text, so the number keeps its written form, e.g. 1.50 stays 1.50
                    // rather than going through double.
                    builder.append(reader.nextString() + (","));
                    break;
                case BOOLEAN:
                    builder.append(reader.nextBoolean() + (","));
                    break;
                case NULL:
                    reader.nextNull();
                    builder.append("null,");
                    break;

            }

        } while (depth > 0);
        return new JSONObject(builder.toString());
    }

}
