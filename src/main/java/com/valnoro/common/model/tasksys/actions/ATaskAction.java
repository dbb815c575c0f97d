/*
 * Base type for the actions a user performs on a task, such as confirm, photo, input and
 * multi-actions, each identified by an int type code. createAction reads the code and builds the
 * matching subclass, whose constructor first runs the shared JSON parsing here. That parsing
 * builds excluded line item actions through createAction again, drops cash delivery ones and
 * derives a display colour from priority. The button helpers apply the title, colour and enabled
 * state to a view.
 */
package com.valnoro.common.model.tasksys.actions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ATaskAction extends JsonObj {


    /**
     * The constructor and createAction both read type with this key and a default of 0. So an
     * action built by createAction has a type field equal to the code the factory switched on.
     */
    public static final String ID_KEY = "id";
    public static final String TYPE_KEY = "type";

    /**
     * Type codes dispatched by createAction; a code with no constant, such as 60, builds an
     * ATaskUndefinedAction.
     */
    public static final int CONFIRM_ACTION = 10;
    public static final int PHOTO_ACTION = 20;
    public static final int PHOTO_SIGN_ACTION = 30;
    public static final int INPUT_ACTION = 40;
    public static final int MULTI_ACTION = 50;
    public static final int SELECT_INPUT_ACTION = 70;
    public static final int CUSTOM_PROP_ACTION= 80;
    public static final int CASH_DELIVERY_ACTION = 90;
    public static final int CUST_SAT_ACTION = 100;

    public String id;
    public int type;
    public String title;
    public String description;
    public String cancelText;
    public String confirmText;
    public boolean performed;
    public int priority;
    public int sequence;
    public ATaskActionSettings actionSettings;

    public String actionInputTitle;
    public boolean actionInputIsOptional;
    public boolean requireLineItemsSelection;
    public boolean showSummaryPage;
    /**
     * Colour int resolved from priority by setColor and used as the button tint.
     */
    public int color_2;
    // Check if this task action exposed in case of location action
    private boolean exposeInLocation;
    // Location action hash
    private String locationActionHash;

    /**
     * Abstract hooks every concrete subclass must implement, letting a visitor act on an action,
     * or get a fragment for it, without testing its type.
     */
    public abstract void iVisitAction(iTaskActionVisitor taskActionVisitor);
    public abstract Fragment iVisitFragment(iTaskFragmentVisitor actionFragmentVisitor);

    /**
     * Filled only by the JSON constructor. It holds no cash delivery action, and no multi-action
     * that had cash delivery sub-actions or has none left.
     */
    private final List<ATaskAction> excludedLineItemsActions = new ArrayList<>();

    /**
     * Package-private, so only createAction or subclasses in this package can build an action.
     * Text fields default to empty strings and ints to 0 when their keys are missing.
     */
    ATaskAction(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){
            id = AJSONObject.optString(jsonObject, ID_KEY, "");
            type = AJSONObject.optInt(jsonObject, TYPE_KEY, 0);
            title = AJSONObject.optString(jsonObject, "title", "");
            description = AJSONObject.optString(jsonObject, "description", "");
            cancelText = AJSONObject.optString(jsonObject, "cancelText", "");
            confirmText = AJSONObject.optString(jsonObject, "confirmText", "");
            performed = jsonObject.optBoolean("performed");
            priority = AJSONObject.optInt(jsonObject, "priority", 0);
            sequence = AJSONObject.optInt(jsonObject, "sequence", 0);
            actionSettings = new ATaskActionSettings(AJSONObject.optJSONObject(jsonObject, "actionSettings"));
            actionInputTitle = AJSONObject.optString(jsonObject, "actionInputTitle", "");
            actionInputIsOptional = jsonObject.optBoolean("actionInputIsOptional");
            requireLineItemsSelection = jsonObject.optBoolean("requireLineItemsSelection");
            showSummaryPage = jsonObject.optBoolean("showSummaryPage");
            exposeInLocation = jsonObject.optBoolean("exposeInLocation");
            locationActionHash = AJSONObject.optString(jsonObject, "locationActionHash", "");

            // Each element goes through createAction, so nested multi-actions are parsed in full,
            // then through getCODFilteredAction. An element that fails the filter is skipped
            // without an error.
            final JSONArray excludedLineItemsActionsJsonArray = AJSONObject.optJSONArray(jsonObject,"excludedLineItemsActions");

            if (excludedLineItemsActionsJsonArray!=null){
                for(int i = 0; i<excludedLineItemsActionsJsonArray.length(); i++){
                    final TryGetObject<ATaskAction> tryGetObject = getCODFilteredAction(createAction(excludedLineItemsActionsJsonArray.optJSONObject(i)));
                    if(tryGetObject.success()){
                        excludedLineItemsActions.add(tryGetObject.getObject());
                    }
                }
            }

            // Runs last, after priority is read; parsing depends on ApplicationManager returning
            // an application context.
            setColor(priority);
        }
    }

    /**
     * Filters out COD actions. Fails for a COD action or for a multi-action
     * that has no sub-actions left after its COD sub-actions are removed.
     */
    private TryGetObject<ATaskAction> getCODFilteredAction(ATaskAction taskAction) {
        switch (taskAction.type) {
            case ATaskAction.CASH_DELIVERY_ACTION:
                final NullPointerException nullPointerException = new NullPointerException("Task action can't be COD Action.");
                return new TryGetObject<>(nullPointerException);
            case ATaskAction.MULTI_ACTION:
                // The cast holds because createAction builds an ATaskMultiAction for this type
                // code.
                final ATaskMultiAction aTaskMultiAction = (ATaskMultiAction) taskAction;
                final List<ATaskAction> removableActions = new ArrayList<>();
                // Cash delivery sub-actions are collected first and removed after the loop, since
                // removing from the list inside the for-each loop could throw
                // ConcurrentModificationException.
                for (final ATaskAction multiAction : aTaskMultiAction.getSubActions()) {
                    if (multiAction.type == ATaskAction.CASH_DELIVERY_ACTION) {
                        removableActions.add(multiAction);
                    }
                }
                // Removes them from the list getSubActions returns, then checks that list again.
                // For example, sub-actions of types 10, 90 and 20 leave 10 and 20, while a lone 90
                // leaves none and fails.
                aTaskMultiAction.getSubActions().removeAll(removableActions);
                if (aTaskMultiAction.getSubActions().isEmpty()) {
                    final NullPointerException codActionException = new NullPointerException("Task multi-action does not contain any action.");
                    return new TryGetObject<>(codActionException);
                }
                taskAction = aTaskMultiAction;
        }
        return new TryGetObject<>(taskAction);
    }

    @Override
    public JSONObject toJson() {
        // Writes the common fields only. showSummaryPage, exposeInLocation, locationActionHash and
        // the excluded actions are not included, so they come back as defaults if this JSON is
        // parsed again.
        JSONObject json = super.toJson();
        try {
            json.putOpt("id", id);
            json.putOpt("type", type);
            json.putOpt("title", title);
            json.putOpt("description", description);
            json.putOpt("cancelText", cancelText);
            json.putOpt("confirmText", confirmText);
            json.putOpt("performed", performed);
            json.putOpt("priority", priority);
            json.putOpt("sequence", sequence);
            json.putOpt("actionSettings", actionSettings.toJson());
            json.putOpt("actionInputTitle", actionInputTitle);
            json.putOpt("actionInputIsOptional", actionInputIsOptional);
            json.putOpt("requireLineItemsSelection", requireLineItemsSelection);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_json", e.getMessage() + " At toJson() of ATaskAction");
        }
        return json;
    }

    /**
     * With no type key the code reads as 0, which reaches the default branch and returns an
     * ATaskUndefinedAction.
     */
    public static ATaskAction createAction(JSONObject jsonObject){

        return createAction(AJSONObject.optInt(jsonObject, TYPE_KEY,0), jsonObject);

    }

    public static ATaskAction createAction(int type, JSONObject jsonObject){

        switch (type){

            case CONFIRM_ACTION:
                return new ATaskConfirmAction(jsonObject);
            case PHOTO_ACTION:
                return new ATaskPhotoAction(jsonObject);
            case PHOTO_SIGN_ACTION:
                return new ATaskSignAction(jsonObject);
            case INPUT_ACTION:
                return new ATaskUserInputAction(jsonObject);
            case MULTI_ACTION:
                return new ATaskMultiAction(jsonObject);
            case CUSTOM_PROP_ACTION:
                return new ATaskCustomPropertyAction(jsonObject);
            case CASH_DELIVERY_ACTION:
                return new ATaskCashDeliveryAction(jsonObject);
            case SELECT_INPUT_ACTION:
                return new ATaskSelectInputAction(jsonObject);
            case CUST_SAT_ACTION:
                return new ATaskCSAction(jsonObject);
            default:
                return new ATaskUndefinedAction(jsonObject);

        }
    }

    /**
     * Leaves priority at 0, which setColor maps to the hazelnut default colour, and sets an empty
     * title and default settings.
     */
    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        title = "";
        priority = 0;
        actionSettings = new ATaskActionSettings(null);
        setColor(priority);
    }


    /**
     * Maps priority 1 to green, 2 to yellow and 3 to red; any other value, including 0 or a
     * negative, gets hazelnut.
     */
    private void setColor(int priority){
        Context context = ApplicationManager.getInstacne().getApplicationContext();
        switch (priority){
            case 1:
                color_2 = ContextCompat.getColor(context, R.color.theme_green);
                break;
            case 2:
                color_2 = ContextCompat.getColor(context, R.color.theme_yellow);
                break;
            case 3:
                color_2 = ContextCompat.getColor(context, R.color.theme_red);
                break;
            default:
                color_2 = ContextCompat.getColor(context, R.color.theme_hazelnut);
        }
    }

    /**
     * Setup Button Configuration, always tagging the button with this action.
     * @deprecated use the overload that takes setActionAsTag.
     */
    @Deprecated
    public void setupButtonConfig(AppCompatButton button, boolean isButtonEnable){
       this.setupButtonConfig(button, isButtonEnable, true);
    }

    /**
     * Setup button configuration
     */
    public void setupButtonConfig(AppCompatButton button, boolean isButtonEnable, boolean setActionAsTag){
        setupTextViewConfig(button);

        // Tints the background after the text setup, so the button shows the title in white bold
        // on the priority colour.
        button.setBackgroundTintList(ColorStateList.valueOf(color_2));

        button.setEnabled(isButtonEnable);
        // A disabled button is dimmed to 40 percent opacity and an enabled one is set to full
        // opacity, so the same button can be toggled either way.
        if (isButtonEnable){
            button.setAlpha(1);
        }else{
            button.setAlpha(0.4f);
        }

        // Stores this action on the view, so code holding only the button can fetch it with
        // getTag().
        if(setActionAsTag) {
            button.setTag(this);
        }
    }

    public void setupTextViewConfig(TextView textView){
        textView.setText(title);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        textView.setTextColor(-1);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public List<ATaskAction> getExcludedLineItemsActions() {
        return excludedLineItemsActions;
    }

    public boolean isExposeInLocation() {
        return exposeInLocation;
    }

    public String getLocationActionHash() {
        return locationActionHash;
    }
}
