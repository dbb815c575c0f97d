/*
 * Lets the user capture one photo for a task photo action step, shows it, and hands it back to the
 * step. The host sets the step with setPhotoActionStep before the view is created, because
 * onCreateView and updateNRICImage read it at once. A take or retake tap has TSHomeActivity launch
 * the camera with a URI from the step. The activity then calls onActivityResult here, which
 * shrinks the file in place, has the step store it and refreshes the views. The preview slot,
 * capture button and saved-photo view swap visibility depending on whether the step's photo file
 * exists on disk.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.crypto.IActivityResultListener;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.actions.wizard.TaskPhotoActionStep;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewActionPhotoBinding;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;
import com.valnoro.tasksys.tasksys.viewer.ImageViewerDialog;

import java.io.File;

public class TaskPhotoActionFragment extends TSBaseActionFragment implements IActivityResultListener {

    public TaskPhotoActionFragment() {

    }

    private TsViewActionPhotoBinding mBinding;
    private TaskPhotoActionStep photoActionStep;
    /**
     * Set by takePicture and read in onActivityResult to find where the camera wrote the image. It
     * stays null until this fragment starts a capture, and a result arriving while it is null is
     * ignored.
     */
    private TaskPhotoActionStep.UriReference mUriReference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ts_view_action_photo, container, false);
        // photoActionStep must already be set here, or this line dereferences null.
        mBinding.headerContent.screenTitle.setText(photoActionStep.getAction().actionInputTitle);
        // An empty description hides the info line entirely instead of leaving a blank gap.
        if (photoActionStep.getAction().description.isEmpty())
            mBinding.headerContent.screenInfo.setVisibility(View.GONE);
        else
            mBinding.headerContent.screenInfo.setText(photoActionStep.getAction().description);

        // The preview is made a square half the screen width wide, so a 1080-pixel-wide screen
        // gives 540 by 540.
        RelativeLayout.LayoutParams previewLayoutParam = (RelativeLayout.LayoutParams) mBinding.previewImage.getLayoutParams();
        float scaleFactor = AppUtils.getDeviceScreenWidth(inflater.getContext()) / 2;
        previewLayoutParam.width = (int)scaleFactor;
        previewLayoutParam.height = (int)scaleFactor;

        mBinding.takePhoto.setOnClickListener(new AvoidMultiClickListener() {
            @Override
            public void onVerifiedClick(View v) {
                takePicture();
            }
        });

        // Take and retake run the same flow; a retake replaces mUriReference with a fresh one from
        // the step.
        mBinding.retakePhoto.setOnClickListener(new AvoidMultiClickListener() {
            @Override
            public void onVerifiedClick(View v) {
                takePicture();
            }
        });

        // Tapping the saved photo opens it in a full-size viewer, or shows a toast when the step
        // has no photo file.
        mBinding.packagePhoto.setOnClickListener(new AvoidMultiClickListener() {
            @Override
            public void onVerifiedClick(View v) {
                File photoFile = photoActionStep.getPhotoID();
                if (photoFile == null) {
                    Utils.showToast(v.getContext(), v.getContext().getString(R.string.photo_id_not_exist), Toast.LENGTH_SHORT);
                }else {
                    ImageViewerDialog imageViewerDialog = new ImageViewerDialog(v.getContext(), photoFile);
                    imageViewerDialog.show();
                }

            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists so the first state reflects any photo the step already holds.
        updateNRICImage(view.getContext());
    }

    /**
     * Chooses between the empty state and the saved-photo state from the step's file; only a
     * non-null file that exists on disk counts as taken.
     */
    private void updateNRICImage(final Context context) {
        final File attachedFile = photoActionStep.getPhotoID();

        final ApplicationContext appContext = ApplicationContext.createInstance(context);

        if (null != attachedFile && attachedFile.exists()) {
            // Loading is posted so it runs after the pending layout pass, letting ImageLoader size
            // the decode to the view's measured width and height. The file is looked up by name
            // under "Media/ActionWiz/" in the wizard cache's storage type.
            mBinding.packagePhoto.post(new Runnable() {
                @Override
                public void run() {
                    FileCache.StorageType id = ActionWizardFileCache.getInstance().getStorageType();
                    ImageLoader imageLoader = new ImageLoader(
                            id,
                            "Media/ActionWiz/",
                            appContext.getContext(),
                            mBinding.packagePhoto.getWidth(),
                            mBinding.packagePhoto.getHeight());
                    imageLoader.loadImage(attachedFile.getName(), mBinding.packagePhoto);
                }
            });
            mBinding.previewImage.setVisibility(View.INVISIBLE);
            mBinding.takePhoto.setVisibility(View.INVISIBLE);
            mBinding.packagePhoto.setVisibility(View.VISIBLE);
        }
        else
        {
            mBinding.takePhoto.setVisibility(View.VISIBLE);
            mBinding.previewImage.setVisibility(View.VISIBLE);
            mBinding.packagePhoto.setVisibility(View.INVISIBLE);
        }
    }

    private void takePicture(){
        // Only TSHomeActivity can launch the camera for this fragment; any other host gets a toast
        // and no capture starts. The fragment passes itself so the activity can route the result
        // back to onActivityResult.
        if (getActivity() instanceof TSHomeActivity){
            mUriReference = photoActionStep.createPhotoUriReference(getActivity(), "com.valnoro.tasksys");
            ((TSHomeActivity) getActivity()).requestTakePicture(mUriReference.getPhotoUri(), this);
        }else {
            Utils.showToast(getActivity(), getString(R.string.invalid_activity), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 150 is the take-picture request code
        if (requestCode == 150){
            // Cancelled captures leave the step unchanged. Activity, step and URI reference are
            // rechecked because the fragment may be detached, or it may not have started a
            // capture.
            if (resultCode == Activity.RESULT_OK){
                FragmentActivity activity = getActivity();
                if (activity != null && photoActionStep != null && mUriReference != null) {
                    // Passing the same URI as source and destination overwrites the camera output
                    // with a JPEG scaled to the step's maximum width and height at its compression
                    // quality.
                    if (ImageUtils.saveScaledBitmap(
                        activity,
                        mUriReference.getPhotoUri(),
                        mUriReference.getPhotoUri(),
                        ActionStep.PHOTO_MAX_WIDTH,
                        ActionStep.PHOTO_MAX_HEIGHT,
                        Bitmap.CompressFormat.JPEG,
                        ActionStep.COMPRESS_QUALITY,
                        false)){

                        // The view refresh and task notification happen only when both the scaling
                        // and the step's save succeed; if either fails, the screen stays as it was
                        // and no message is shown.
                        if (photoActionStep.saveCapturedPhoto(mUriReference)){
                            updateNRICImage(activity);
                            notifyTaskUpdated();
                        }
                    }
                }
            }
        }
    }

    public TaskPhotoActionStep getPhotoActionStep() {
        return photoActionStep;
    }

    /**
     * Must be called before the fragment's view is created.
     */
    public void setPhotoActionStep(TaskPhotoActionStep photoActionStep) {
        this.photoActionStep = photoActionStep;
    }
}
