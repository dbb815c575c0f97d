/*
 * Base for wizard steps bound to one task action: holds the action, an optional parent
 * multi-action step and a completion flag that also decides whether the step can be navigated. It
 * builds the action's JSON input, optionally adding excluded line items gathered from edited
 * tasks, filters media by the action's id, and offers static helpers that load an image and
 * Base64-encode it.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.utility.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TaskActionStep<T extends ATaskAction> extends ActionStep {
	
	private static final String TAG = "ash_action_step";
	
	private T mAction;
	
	private boolean completed;

	private TaskMultiActionStep mParent;
	
	/**
	 * A null parent is allowed; tryGetParent reports it as a failed result.
	 */
	TaskActionStep(T action, TaskMultiActionStep parent) {
		super();
		if(action == null) {
			throw new NullPointerException("Action can't be null");
		}
		mAction = action;
		mParent = parent;
	}
	
	TryGetObject<TaskMultiActionStep> tryGetParent() {
		if(mParent == null) {
			return new TryGetObject<TaskMultiActionStep>(new NullPointerException("Parent doesn't exist"));
		}
		return new TryGetObject<>(mParent);
	}
	
	
	@Override
	public boolean navigable() {
		// Navigation is allowed exactly when the step is completed.
		return isCompleted();
	}
	
	public boolean navigateForwardWithPrompt() {
		return false;
	}

	public boolean navigateBackwardWithPrompt() {
		return false;
	}
	
	@Override
	public String forwardPrompt(Context ctx) {
		return null;
	}

	@Override
	public String backwardPrompt(Context ctx) {
		return null;
	}
	
	@Override
	void linkedStepUpdated(ActionStep linkedStep) {
	    
	}
	
	@Override
	public void reset() {
		// Task action steps cannot be reset, so callers must not invoke reset on them.
		throw new UnsupportedOperationException("Reset operation is not supported by task action steps");
	}
	
	public JSONObject getActionJson(List<AEditableTask> tasks, boolean includeExcludedItems) {
		JSONObject actionInput = new JSONObject();
		try {
			
			actionInput.putOpt("id", mAction.id);
			actionInput.putOpt("type", mAction.type);
			if(includeExcludedItems) {
				JSONArray excludedItems = new JSONArray();
				// With null tasks, or an action not requiring line item selection,
				// excludedLineItems is still written, as an empty array.
				if(mAction.requireLineItemsSelection && tasks != null) {
					for(AEditableTask task : tasks) {
						JSONArray editedLineItems = task.getEditedLineItems();
						for(int i = 0; i < editedLineItems.length(); i++) {
							excludedItems.put(editedLineItems.getJSONObject(i));
						}
					}
				}
				actionInput.putOpt("excludedLineItems", excludedItems);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("ash_api", e.getMessage() + " At getActionJson() of TaskActionStep");
		}
		return actionInput;
	}
	
	public List<TSActionMedia> getMediaList() {
		return new ArrayList<>();
	}
	
	List<TSActionMedia> getFilteredMedia(List<TSActionMedia> medias){
		List<TSActionMedia> filteredMedia = new ArrayList<>();
		for(TSActionMedia media : medias) {
			// Keeps media whose action input id equals this action's id.
			if(media.getActionInputId().equals(mAction.id)) {
				filteredMedia.add(media);
			}
		}
		return filteredMedia;
	}
	
	@Override
	public String getTitle(Context ctx) {
		return mAction.actionInputTitle;
	}
	
	@Override
	public String getDescription() {
		return mAction.description;
	}

	@Override
	public boolean isCompleted() {
		return completed;
	}
	
	/**
	 * Returns true only when the flag actually changes, so callers can skip redundant updates.
	 */
	boolean setCompleted(boolean isCompleted) {
		if(completed != isCompleted) {
			completed = isCompleted;
			return true;
		}
		return false;
	}
	
	public T getAction() {
		return mAction;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		mParent = null;
	}
	
	public static String getEncoded64ImageString(Bitmap.CompressFormat format, File image){
		if(image==null)
			return null;
		return getEncoded64ImageString(format, Uri.fromFile(image));
	}
	
	
	/**
	 * A missing file returns null. If the stream is not an image, decodeStream gives null and the
	 * bitmap overload returns null after catching the resulting exception. The stream is closed in
	 * every case.
	 */
	public static String getEncoded64ImageString(Bitmap.CompressFormat format, Uri uri) {

		/*
		 * If file is not a bitmap it will fail gracefully
		 */

		InputStream is = null;
		try {
			is = ApplicationManager
					.getInstacne().getApplicationContext()
					.getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(is);
			return getEncoded64ImageString(format,bm);
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage()
					+ " At getEncoded64ImageString() of ATaskAction");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;

	}
	
	/**
	 * Compresses at quality 100 and encodes with Base64.DEFAULT, which inserts line breaks in the
	 * output.
	 */
	static String getEncoded64ImageString(Bitmap.CompressFormat format,Bitmap bitmap) {
		
		try{
		Log.d("Base64 Encoding Started ============== ");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		bitmap.compress(format, 100, baos);
		byte[] b = baos.toByteArray();
		String base64Image = android.util.Base64
				.encodeToString(b, Base64.DEFAULT);
		Log.d("Base64 Encoding End =====================");
		return base64Image;
		
		}
		catch(NullPointerException e){
			e.printStackTrace();
			Log.e(TAG,
					e.getMessage()
							+ " At getEncoded64ImageString() of ATaskAction");
		}
		
		return null;
		
	}
}
