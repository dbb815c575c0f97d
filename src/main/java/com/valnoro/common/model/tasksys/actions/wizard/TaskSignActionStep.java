/*
 * Holds the state of a signing action: a signature image, an optional customer photo, the signer's
 * name, a front-camera flag and an optional additional step. The public constructor restores name
 * and flag from JSON and matches earlier media by input key to reload image files and their server
 * references. Each setter that changes a value recomputes completion through updateCompleteStatus,
 * which passes the result to setCompleted. On output, getActionJson adds name and flag,
 * getMediaList supplies an inverted copy of the signature plus the customer photo, and
 * injectReferenceActionMedia adds the restored references.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.InputMismatchException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSignActionStep extends TaskActionStep<ATaskSignAction> implements Cloneable {

    /**
     * When present, this step counts as complete only if the additional step is complete or its
     * action input is optional.
     */
    private TaskCSActionStep additionalStep;

    private File signatureImg;
    /**
     * The two references are set only from media restored in the constructor, and only
     * injectReferenceActionMedia reads them.
     */
    private AMediaReference signatureImgRef;
    private File customerImg;
    private AMediaReference customerImgRef;
    /**
     * Starts as an empty string rather than null, so the equals check in setCustomerName works on
     * its first call.
     */
    private String customerName = "";
    private boolean hasFrontCamera;

    private static final String NOTES_KEY = "notes";
    private static final String HAS_FRONT_CAMERA_KEY = "hasFrontCamera";
    private static final String SIGNATURE_IMG_KEY = "signature";
    private static final String CUSTOMER_IMG_KEY = "customerPhoto";
    private static final String CUSTOMER_NAME_KEY = "signingPersonName";

    public TaskSignActionStep(ATaskSignAction action, TaskMultiActionStep multiActionStep, JSONObject json, List<TSActionMedia> existingMedia) {
        super(action, multiActionStep);
        // A missing name key yields "" and a missing flag key yields false, which is what the
        // short constructor relies on when it passes an empty JSON object.
        setCustomerName(AJSONObject.optString(json, CUSTOMER_NAME_KEY, ""));
        setHasFrontCamera(json.optBoolean(HAS_FRONT_CAMERA_KEY));
        for (TSActionMedia media : getFilteredMedia(existingMedia)) {
            if (media.getActionInputKey().equals(SIGNATURE_IMG_KEY)) {
                setSignatureImg(ActionWizardFileCache.getInstance().getFile(media.getFileName()));
                // The reference is stored from the success callback. On failure it stays null and
                // injectReferenceActionMedia writes nothing for this image.
                media.tryGetMediaReference().getResult(new IObjectResult<AMediaReference>() {
                    @Override
                    public void success(AMediaReference object) {
                        signatureImgRef = object;
                    }

                    @Override
                    public void failed(Exception failureException) {
                        //Nothing to do for now...
                    }
                });
            } else if (media.getActionInputKey().equals(CUSTOMER_IMG_KEY)) {
                setCustomerImg(ActionWizardFileCache.getInstance().getFile(media.getFileName()));
                media.tryGetMediaReference().getResult(new IObjectResult<AMediaReference>() {
                    @Override
                    public void success(AMediaReference object) {
                        customerImgRef = object;
                    }

                    @Override
                    public void failed(Exception failureException) {
                        //Nothing to do for now...
                    }
                });
            }
        }
    }

    /**
     * Passes empty JSON and no media, so the step starts with a blank name, no front camera and no
     * images.
     */
    TaskSignActionStep(ATaskSignAction action, TaskMultiActionStep parentStep) {
        this(action, parentStep, new JSONObject(), new ArrayList<TSActionMedia>());
    }

    public void setHasFrontCamera(boolean hasFrontCamera) {
        this.hasFrontCamera = hasFrontCamera;
    }

    public File getSignatureImg() {
        return signatureImg;
    }

    /**
     * Returns true only when the file is stored. A null file throws, a file that ImageUtils
     * rejects is ignored, and the same File object is skipped by identity. A different File object
     * with the same path still counts as a change and triggers a recompute.
     */
    public boolean setSignatureImg(File signatureImg) {
        if (null == signatureImg) {
            throw new NullPointerException("Signature Image can't be null");
        }
        if (!ImageUtils.isValidBitmap(signatureImg)) {
            return false;
        }
        if (null != this.signatureImg && this.signatureImg == signatureImg) {
            return false;
        }
        this.signatureImg = signatureImg;
        updateCompleteStatus();
        return true;
    }

    public File getCustomerImg() {
        return customerImg;
    }

    public boolean setCustomerImg(File customerImg) {
        if (null == customerImg) {
            throw new NullPointerException("Customer Image can't be null");
        }
        if (!ImageUtils.isValidBitmap(customerImg)) {
            return false;
        }
        if (null != this.customerImg && this.customerImg == customerImg) {
            return false;
        }
        this.customerImg = customerImg;
        updateCompleteStatus();
        return true;
    }

    public String getCustomerName() {
        return customerName;
    }

    public boolean setCustomerName(String name) {
        if (null == name) {
            throw new NullPointerException("Customer name can't be null");
        }
        if (!this.customerName.equals(name)) {
            this.customerName = name;
            updateCompleteStatus();
            return true;
        }
        return false;
    }

    /**
     * Returns null when the file is null, missing or cannot be decoded. Otherwise it returns the
     * bitmap produced by ImageUtils.createInvertedBitmap.
     */
    private Bitmap getSignInvertedImage(File image) {
        Bitmap bitmap = null;

        if (null != image && image.exists()) {
            Bitmap imgBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
            if (null != imgBitmap) {
                bitmap = ImageUtils.createInvertedBitmap(imgBitmap);
            }
        }

        return bitmap;
    }

    /**
     * Completion requires a valid signature, then a non-blank trimmed name if one is required,
     * then a satisfied additional step. A photo-sign action also needs a valid customer photo, but
     * only when hasFrontCamera is true. Example: a photo-sign action without a front camera
     * completes with just the signature, the name and the additional step.
     */
    private void updateCompleteStatus() {
        boolean actionComplete = getSignatureImg() != null && ImageUtils.isValidBitmap(getSignatureImg());
        if (actionComplete && isCustomerNameInputRequired()) {
            actionComplete = !getCustomerName().trim().isEmpty();
        }
        if (actionComplete && getAction().isPhotoSign()) {
            if (hasFrontCamera) {
                actionComplete = getCustomerImg() != null && ImageUtils.isValidBitmap(getCustomerImg()) && getAddActionCompletionStatus();
            } else {
                actionComplete = getAddActionCompletionStatus();
            }
        } else if (actionComplete) {
            actionComplete = getAddActionCompletionStatus();
        }
        setCompleted(actionComplete);
    }

    public boolean hasFrontCamera() {
        return hasFrontCamera;
    }

    public boolean isCustomerNameInputRequired() {
        // Only name-type values 0 and 10 make the name mandatory. Any other value lets the step
        // complete with a blank name.
        return getAction().getNameType() == 0 || getAction().getNameType() == 10;
    }

    private boolean getAddActionCompletionStatus() {
        return additionalStep == null || additionalStep.isCompleted() || additionalStep.getAction().actionInputIsOptional;
    }

    /**
     * Merges another step's values into this one. Both steps must have an additional step, or both
     * must lack one; otherwise it throws before changing anything. Null images in the update leave
     * the current images in place, because only non-null images are merged.
     */
    public boolean bulkUpdate(TaskSignActionStep updates) {
        if (null == updates) {
            throw new NullPointerException("Updates must be non-null");
        }
        if ((additionalStep == null && updates.getAdditionalStep() != null) ||
                (additionalStep != null && updates.getAdditionalStep() == null)) {
            // Updates does not have expected set of inputs
            throw new InputMismatchException("Additional step information mismatch");
        }
        boolean updated = false;
        if (setCustomerName(updates.getCustomerName())) {
            updated = true;
        }
        if (null != updates.getSignatureImg() && setSignatureImg(updates.getSignatureImg())) {
            updated = true;
        }
        if (null != updates.getCustomerImg() && setCustomerImg(updates.getCustomerImg())) {
            updated = true;
        }

        if (null != additionalStep && null != updates.getAdditionalStep()) {
            if (additionalStep.bulkUpdate(updates.getAdditionalStep())) {
                updated = true;
            }
        }
        // The flag is copied every time, but a flag change by itself does not set updated, so no
        // recompute runs for it alone.
        setHasFrontCamera(updates.hasFrontCamera);
        if (updated) {
            // The setters already recomputed completion. This run also takes in the additional
            // step's merged state, which none of those setters saw.
            updateCompleteStatus();
        }
        return updated;
    }

    public TaskCSActionStep getAdditionalStep() {
        return additionalStep;
    }

    /**
     * A newly set or removed additional step changes what getAddActionCompletionStatus returns, so
     * completion is recomputed right away.
     */
    public void setAdditionalStep(TaskCSActionStep additionalStep) {
        this.additionalStep = additionalStep;
        updateCompleteStatus();
    }

    /**
     * Lets the additional step trigger a recompute of this step after it changes, since its state
     * feeds into this step's completion.
     */
    public void additionalActionUpdated() {
        updateCompleteStatus();
    }

    /**
     * Clears both images and resets the additional step, but keeps the name and any restored media
     * references.
     */
    public void clearSignature() {
        this.signatureImg = null;
        this.customerImg = null;
        if (null != additionalStep) {
            additionalStep.reset();
        }
        updateCompleteStatus();
    }

    public TryGetObject<File> tryCacheSignatureImage(Bitmap image) {
        return ActionWizardFileCache.getInstance().tryCacheBitmap(image, Bitmap.CompressFormat.PNG);
    }

    /**
     * Decodes the bytes and rotates the bitmap by 270 degrees. The original is recycled only when
     * rotation returns a bitmap; otherwise the unrotated image is cached as JPEG. Any exception,
     * including the one a null array raises at image.length, becomes a failed result carrying its
     * message.
     */
    public TryGetObject<File> tryCacheCustomerImage(final byte[] image) {

        TryGetObject<File> returnVal;
        try {
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            Bitmap rotatedBitmap = ImageUtils.rotateBitmap(270, imgBitmap);
            if (null != rotatedBitmap) {
                // Recycling the original before switching frees its pixel memory while the rotated
                // copy is kept.
                imgBitmap.recycle();
                System.gc();
                imgBitmap = rotatedBitmap;
            }
            returnVal = ActionWizardFileCache.getInstance().tryCacheBitmap(imgBitmap, Bitmap.CompressFormat.JPEG);
            imgBitmap.recycle();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + "At tryCacheCustomerImage(...) of TaskSignActionStep");
            returnVal = new TryGetObject<File>(new RuntimeException(e.getMessage()));
        }


        return returnVal;
    }

    @Override
    public TaskSignActionStep clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. The lines below give the clone new File objects for
        // valid images, so setter identity checks treat them as distinct. Invalid images and media
        // references stay shared with the source.
        TaskSignActionStep stepClone = (TaskSignActionStep) super.clone();
        if (null != this.signatureImg && ImageUtils.isValidBitmap(this.signatureImg)) {
            stepClone.signatureImg = new File(this.signatureImg.getAbsolutePath());
        }
        if (null != this.customerImg && ImageUtils.isValidBitmap(this.customerImg)) {
            stepClone.customerImg = new File(this.customerImg.getAbsolutePath());
        }
        if (null != this.additionalStep) {
            // The additional step is cloned too, so editing the clone's additional step does not
            // change this one.
            stepClone.additionalStep = this.additionalStep.clone();
        }
        return stepClone;
    }

    @Override
    public JSONObject getActionJson(List<AEditableTask> editableTaskList, boolean allowLineItemSelection) {
        JSONObject actionJson = super.getActionJson(editableTaskList, allowLineItemSelection);
        try {
            // Notes are always written as an empty string, since this action has no notes input.
            actionJson.putOpt(NOTES_KEY, "");//Not available for this action
            actionJson.putOpt(HAS_FRONT_CAMERA_KEY, hasFrontCamera);
            // The name is never null, because setCustomerName rejects null, so this key is always
            // written.
            actionJson.putOpt(CUSTOMER_NAME_KEY, customerName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At getActionJson() of TaskSignActionStep");
        }
        return actionJson;
    }

    /**
     * Only references restored from earlier media are added. Images captured in this session
     * contribute through getMediaList instead.
     */
    public void injectReferenceActionMedia(JSONObject actionJson) {
        try {
            if (signatureImgRef != null) {
                actionJson.putOpt("signatureReference", signatureImgRef.toJson());
            }
            if (customerImgRef != null) {
                actionJson.putOpt("customerPhotoReference", customerImgRef.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At injectReferenceActionMedia() of TaskPhotoActionStep");
        }
    }

    @Override
    public List<TSActionMedia> getMediaList() {
        List<TSActionMedia> mediaList = super.getMediaList();
        if (getSignatureImg() != null) {
            // An image that ImageUtils no longer accepts as a bitmap throws, so a damaged file is
            // not submitted.
            if (!ImageUtils.isValidBitmap(getSignatureImg())) {
                throw new UnsupportedOperationException("Signature image captured earlier has been corrupted now.");
            }

            // The signature is inverted and cached as a new PNG, and that cached file is submitted
            // in place of the captured file. Failing to cache it throws.
            TryGetObject<File> imageResult = tryCacheSignatureImage(getSignInvertedImage(getSignatureImg()));
            if (!imageResult.success()) {
                throw new UnsupportedOperationException("Failed to create signature inverse image.");
            }

            mediaList.add(new TSActionMedia(getAction().id, SIGNATURE_IMG_KEY, imageResult.getObject()));
        }

        if (getCustomerImg() != null) {
            if (!ImageUtils.isValidBitmap(getCustomerImg())) {
                throw new UnsupportedOperationException("Customer photo captured earlier has been corrupted now.");
            }
            // The customer photo file is submitted as stored, with no conversion.
            mediaList.add(new TSActionMedia(getAction().id, CUSTOMER_IMG_KEY, getCustomerImg()));
        }
        return mediaList;
    }

    @Override
    public void visitToStep(IActionStepVisitor stepVisitor) {
        stepVisitor.visitToStep(this);
    }

    @Override
    public boolean edited() {
        // Always false, so edits to this step never mark it as edited for the wizard.
        return false;
    }

}
