/*
 * Holds the photo captured for one photo action through capture, restore and payload building.
 * createPhotoUriReference hands out a target file and URI for capture, and saveCapturedPhoto moves
 * the result into place and passes it to setPhotoID. setPhotoID accepts only a valid bitmap and
 * marks the step completed. The constructor restores a photo and its media reference from earlier
 * media, and the inject methods and getMediaList expose the photo as base64 data, as a reference,
 * or as a media entry.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.model.tasksys.actions.ATaskPhotoAction;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskPhotoActionStep extends TaskActionStep<ATaskPhotoAction> {

    /**
     * This input key both identifies restored photo media and names the photo in payloads and
     * media entries.
     */
    private static final String PHOTO_KEY = "photo";
    private File photoID;
    private AMediaReference mMediaReference;


    TaskPhotoActionStep(ATaskPhotoAction action, TaskMultiActionStep cmp) {
        this(action, cmp, new JSONObject(), new ArrayList<TSActionMedia>());
    }


    /**
     * @param action
     * @param cmp         a compositional object which may be null
     * @param obj
     * @param serverMedia media already attached to actions; photo media of this action are restored
     */
    public TaskPhotoActionStep(ATaskPhotoAction action, TaskMultiActionStep cmp, JSONObject obj, List<TSActionMedia> serverMedia) {
        super(action, cmp);

        // Only media whose input key is photo are used. A later entry replaces an earlier one if
        // its cached file is a valid bitmap and a different file.
        List<TSActionMedia> filtered = getFilteredMedia(serverMedia);

        for (TSActionMedia media : filtered) {
            if (media.getActionInputKey().equals(PHOTO_KEY)) {
                ActionWizardFileCache cache = ActionWizardFileCache.getInstance();
                File file = cache.getFile(media.getFileName());
                setPhotoID(file);
                // The reference arrives through a callback. A failure is ignored and leaves
                // mMediaReference null, in which case injectReferenceActionMedia adds nothing.
                media.tryGetMediaReference().getResult(new IObjectResult<AMediaReference>() {
                    @Override
                    public void success(AMediaReference value) {
                        mMediaReference = value;
                    }

                    @Override
                    public void failed(Exception ex) {

                    }
                });
            }
        }
    }

    public File getPhotoID() {
        return photoID;
    }

    /**
     * Accepts the file only if it decodes as a valid bitmap and is a different File object from
     * the current one; the comparison is by reference, not by path. On success it marks the step
     * completed and returns true. Otherwise the previous photo stays and false is returned.
     */
    public boolean setPhotoID(File photoID) {
        if (photoID == null) {
            throw new IllegalArgumentException("Photo ID can't be null");
        }
        boolean isValidPhoto = ImageUtils.isValidBitmap(photoID);
        if (isValidPhoto && (this.photoID == null || this.photoID != photoID)) {
            this.photoID = photoID;
            setCompleted(true);
            return true;
        }
        return false;
    }


    /**
     * A fresh JPG file from the wizard cache is the final photo location. Below Android 7.0 the
     * URI points at a same-named file in an external Media/Temp cache, which saveCapturedPhoto
     * copies over later. From 7.0 on, the URI points straight at the final file.
     */
    public synchronized UriReference createPhotoUriReference(Activity context, String authority) {
        File photoFile = ActionWizardFileCache.getInstance().getFile(FileCache.Format.JPG);
        File tempFile = null;
        Uri photoURI;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            //android api < Android 7.0
            FileCache cache = new FileCache(context, FileCache.StorageType.EXTERNAL_FILES, "Media/Temp", true);
            tempFile = cache.getFile(photoFile.getName());
            photoURI = AppUtils.CompatibleFileUri(context, authority, tempFile, false);
        } else {
            photoURI = AppUtils.CompatibleFileUri(context, authority, photoFile, ActionWizardFileCache.getInstance().isInternalStorage());
        }
        return new UriReference(photoFile, photoURI, tempFile);
    }

    /*
     * Copies the captured photo from temp location to the target photo file
     */
    public synchronized boolean saveCapturedPhoto(UriReference uri) {
        try {
            // The temp file is deleted only after the copy succeeds. If copyFile throws, the
            // delete is skipped and the method returns false.
            if (uri.getTempFile() != null) {
                FileUtils.copyFile(uri.getTempFile(), uri.getPhotoFile());
                uri.getTempFile().delete();
            }
            // This must come after the copy because validation reads the final file. A capture
            // that left no valid image returns false and keeps the current photo.
            return setPhotoID(uri.getPhotoFile());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public JSONObject getActionJson(List<AEditableTask> editableTasks, boolean recursive) {
        JSONObject obj = super.getActionJson(editableTasks, recursive);
        //base64 encoded image data is not injected here
        return obj;
    }

    /**
     * getActionJson never includes the image data, so callers must call this method to add the
     * base64 JPEG under the photo key.
     */
    public void injectEncodedActionMedia(JSONObject rootPayload) {
        try {
            rootPayload.putOpt(PHOTO_KEY, getEncoded64ImageString(Bitmap.CompressFormat.JPEG, photoID));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At injectEncodedActionMedia() of TaskPhotoActionStep");
        }
    }

    public void injectReferenceActionMedia(JSONObject rootPayload) {
        try {
            if (mMediaReference != null) {
                rootPayload.putOpt("photoReference", mMediaReference.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At injectReferenceActionMedia() of TaskPhotoActionStep");
        }

    }

    @Override
    public List<TSActionMedia> getMediaList() {
        List<TSActionMedia> list = super.getMediaList();
        if (getPhotoID() != null) {
            if (ImageUtils.isValidBitmap(getPhotoID())) {
                list.add(new TSActionMedia(getAction().id, PHOTO_KEY, getPhotoID()));
            } else {
                // Throws instead of skipping when a stored photo no longer decodes, so a damaged
                // file is reported rather than left out of the list.
                throw new UnsupportedOperationException("PhotoID image captured earlier has been corrupted now.");
            }
        }
        return list;
    }

    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    @Override
    public boolean edited() {
        //Photo step is not editable
        return false;
    }

    /**
     * Pairs the final photo file with the capture URI. The temp file is null from Android 7.0 on,
     * which tells saveCapturedPhoto that no copy is needed.
     */
    public class UriReference {
        private File mPhotoFile;
        private Uri mPhotoUri;
        private File mTempFile;

        UriReference(File photoFile, Uri photoUri, File tempFile) {
            if (photoFile == null) {
                throw new NullPointerException("Photo file object must be non-null");
            }
            if (photoUri == null) {
                throw new NullPointerException("Photo uri reference must be non-null");
            }
            mPhotoFile = photoFile;
            mPhotoUri = photoUri;
            mTempFile = tempFile;
        }

        public File getPhotoFile() {
            return mPhotoFile;
        }

        public File getTempFile() {
            return mTempFile;
        }

        public Uri getPhotoUri() {
            return mPhotoUri;
        }
    }
}
