/*
 * Parses the result of a task action into lists of changed, created and deleted tasks and bundles,
 * plus the ids of tasks that failed. The constructor walks seven JSON arrays one after another. It
 * turns task and bundle entries into ATSTask and ABundle objects, and deleted and failed entries
 * into id strings.
 */
package com.valnoro.common.model.tasksys.actions;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class contains list of success/failed task ids after the action performed.
 */
public class ATaskActionResponse extends JsonObj {
    /**
     * The task lists hold parsed ATSTask objects, while deletedTasks and failedTasks hold only ids
     * as strings.
     */
    public ArrayList<ATSTask> changedTasks;
    public ArrayList<ATSTask> createdTasks;
    public ArrayList<String> deletedTasks;
    public ArrayList<String> failedTasks;

    /**
     * Bundles follow the same split: full ABundle objects for changes and creations, id strings
     * for deletions.
     */
    public ArrayList<ABundle> changedBundles;
    public ArrayList<ABundle> createdBundles;
    public ArrayList<String> deletedBundles;


    public ATaskActionResponse(JSONObject json) {
        super(json);

        // Every list is created only inside this branch, so for empty JSON all seven fields stay
        // null; for non-empty JSON each list exists even when its key is missing.
        if (!isEmpty) {

           JSONArray tempArr = AJSONObject.optJSONArray(json, "changedTasks");
            // tempArr and tempLen are reused by every block below, and each block reassigns both
            // before reading them.
            int tempLen;
            changedTasks = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to the ATSTask constructor as is.
                    changedTasks.add(new ATSTask(tempArr.optJSONObject(i)));
                }
            }


            tempArr = AJSONObject.optJSONArray(json, "createdTasks");
            createdTasks = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    createdTasks.add(new ATSTask(tempArr.optJSONObject(i)));
                }
            }


            tempArr = AJSONObject.optJSONArray(json, "deletedTasks");
            deletedTasks = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    // optString turns a non-string element into its text, so a numeric id such as
                    // 42 is stored as "42".
                    deletedTasks.add(tempArr.optString(i));
                }
            }



            tempArr = AJSONObject.optJSONArray(json, "changedBundles");
            changedBundles = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    changedBundles.add(new ABundle(tempArr.optJSONObject(i)));
                }
            }


            tempArr = AJSONObject.optJSONArray(json, "createdBundles");
            createdBundles = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    createdBundles.add(new ABundle(tempArr.optJSONObject(i)));
                }
            }


            tempArr = AJSONObject.optJSONArray(json, "deletedBundles");
            deletedBundles = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    deletedBundles.add(tempArr.optString(i));
                }
            }


            tempArr = AJSONObject.optJSONArray(json, "failedTasks");
            failedTasks = new ArrayList<>();

            if (tempArr != null) {
                tempLen = tempArr.length();
                for (int i = 0; i < tempLen; i++) {
                    failedTasks.add(tempArr.optString(i));
                }
            }

        }
    }
}
