/*
 * A sign step screen that collects a customer name, a drawn signature and, for photo-sign actions,
 * a front-camera photo of the customer. The photo is taken automatically whenever a signature
 * stroke ends. All entered data is written into the TaskSignActionStep given through
 * setSignActionStep, which must be set before onCreateView because most methods use it without a
 * null check. Camera open, close and capture run in submission order on one background thread, and
 * UI changes are posted back through the Handler. Each accepted change calls notifyTaskUpdated,
 * then autoNavigateOnCompletion, which may schedule a one-second timer that advances to the next
 * step.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.customwidget.CameraPreview;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.permission.PermissionRequestor;
import com.valnoro.common.signature.SignatureView;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements SignatureViewListener so the signature view reports stroke start and end through
 * startSignature and endSignature; the listener is registered at the end of onCreateView.
 */
public class TaskSignActionFragment extends TSBaseActionFragment implements SignatureView.SignatureViewListener {

    protected static final String TAG = "ash_sign_fragment";

    private TextInputLayout customerNameLayout;
    private TextInputEditText customerName;
    private TextView signHint;
    private TextView screenTitle;
    private TextView screenInfo;
    private Button clear;
    private SignatureView signView;
    private View signTranslucentView;
    private ImageView custImgPreview;
    private FrameLayout cameraLayout;
    private RelativeLayout ackLayout;
    private TextView ackText;
    private View disableSignContent;
    private AppCompatImageButton feedbackBtn;

    /**
     * setSelectedTasks refills this list rather than replacing the reference, so the fragment owns
     * this list object and later changes to the caller's list do not reach it.
     */
    private List<AEditableTask> selectedTasks = new ArrayList<>();
    private TaskSignActionStep mSignActionStep;
    /**
     * The pending auto-navigation timer, or null when none is scheduled; startAutoNavTimer
     * replaces it and stopAutoNavTimer cancels and clears it.
     */
    private Timer timer;
    /**
     * When true, onCreateView hides the title and info text whatever their content.
     */
    private boolean mDialogMode;

    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Set by the camera thread before it posts UI work and cleared by that posted runnable; the
     * camera thread spins on this flag until then, so these two are volatile.
     */
    private volatile boolean mOpeningPreview;
    private volatile boolean mClosingPreview;
    /**
     * Blocks a second takePicture while one is in progress; it is reset when a queued close
     * finishes or when takePicture throws.
     */
    private boolean mCapturingPhoto;
    /**
     * A single thread runs open, close and capture tasks in the order they were queued. It is shut
     * down in onDestroy, and each camera method checks isShutdown first so no work is queued after
     * that.
     */
    private final ExecutorService mCameraThread = Executors.newSingleThreadExecutor();

    private RatingLayout mRatingContent;

    /**
     * Built in onCreateView on the UI thread, so runnables posted from the camera thread run on
     * the UI thread.
     */
    private Handler handler;

    /**
     * Set when the page became visible before the fragment was resumed; onResume then opens the
     * preview and clears it.
     */
    private boolean isPreviewFailed;

    /**
     * True once a signature exists, either restored from a cached file or cached after a stroke;
     * it keeps the rating view from auto-opening again.
     */
    private boolean firstSignDrawn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ts_view_action_sign, container, false);
        customerNameLayout = v.findViewById(R.id.recipient_name_layout);
        customerName = v.findViewById(R.id.recipient_name);
        signHint = v.findViewById(R.id.sign_hint);
        screenTitle = v.findViewById(R.id.screen_title);
        screenInfo = v.findViewById(R.id.screen_info);
        signTranslucentView = v.findViewById(R.id.sign_translucent_view);
        signView = v.findViewById(R.id.sign_view);
        custImgPreview = v.findViewById(R.id.customer_image_preview);
        clear = v.findViewById(R.id.clear);
        ackText = v.findViewById(R.id.ack_text);
        ackLayout = v.findViewById(R.id.ack_layout);
        cameraLayout = v.findViewById(R.id.camera_preview);
        disableSignContent = v.findViewById(R.id.disable_sign_content);
        feedbackBtn = v.findViewById(R.id.feedback);
        mRatingContent = v.findViewById(R.id.rating_content);

        handler = new Handler();

        // Restores any name already held by the step and shows the required-name error at once if
        // it is empty.
        customerName.setText(mSignActionStep.getCustomerName());
        updateCustomerNameErrorUI(mSignActionStep.getCustomerName().length());
        // 0xFFFFFFFF is opaque white in ARGB.
        signView.setCommandColor(0xFFFFFFFF);
        // The overlay rests at half opacity; enableDisableSignContent switches it between 0.5 and
        // 1.0.
        Utils.setViewOpacity(signTranslucentView, 0.5f);
        signHint.setText(mSignActionStep.getAction().getSignPlaceHolder());
        screenTitle.setText(mSignActionStep.getAction().actionInputTitle);

        if (mSignActionStep.getAction().description.isEmpty()) {
            screenInfo.setVisibility(View.GONE);
        } else {
            screenInfo.setText(mSignActionStep.getAction().description);
            screenInfo.setVisibility(View.VISIBLE);
        }

        if (mSignActionStep.getAction().getAcknowledgmentText().isEmpty()) {
            ackLayout.setVisibility(View.GONE);
        } else {
            ackText.setText(mSignActionStep.getAction().getAcknowledgmentText());
            ackText.setVisibility(View.VISIBLE);
        }

        // Runs after the description branch, so in dialog mode the info text stays hidden even
        // when a description exists.
        if (mDialogMode) {
            screenTitle.setVisibility(View.GONE);
            screenInfo.setVisibility(View.GONE);
        }

        // Restores the cached customer photo and signature. A restored signature counts as the
        // first one, so the rating view is not opened automatically later.
        trySetupCustomerImage();
        File signatureImg = mSignActionStep.getSignatureImg();
        if (signatureImg != null && signatureImg.exists()) {
            signView.setSourceBitmap(BitmapFactory.decodeFile(signatureImg.getAbsolutePath()));
            setFirstSignDrawn(true);
        }
        // No fade at creation; the button appears only when a signature exists and the step has an
        // additional step.
        setFeedbackButtonVisibility(firstSignDrawn, false);

        // The sign area starts usable; openCameraPreview blocks it only while the camera is
        // opening.
        enableDisableSignContent(false);

        // Clearing cancels any pending auto-advance, wipes the drawing and the step's signature,
        // and asks for the camera preview again. That request only opens the camera when the
        // action is photo-sign and the step's customer image is missing or invalid.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoNavTimer();
                signView.clear();
                setFirstSignDrawn(false);
                setFeedbackButtonVisibility(false, false);
                if (mSignActionStep != null) {
                    mSignActionStep.clearSignature();
                    trySetupCameraPreview(ApplicationContext.createInstance(getActivity()));
                    notifyTaskUpdated();
                }
            }
        });

        customerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCustomerNameErrorUI(s.length());
                // Only edits made while the field has focus reach the step, and only a true result
                // from setCustomerName marks the task updated and restarts the auto-advance delay.
                if (customerName.hasFocus() && mSignActionStep != null && mSignActionStep.setCustomerName(s.toString())) {
                    notifyTaskUpdated();
                    autoNavigateOnCompletion();
                }
            }
        });

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no additional step the button does nothing. Otherwise it shows the rating
                // view, and each rating change is reported to the step and may trigger
                // auto-advance.
                if (mSignActionStep.getAdditionalStep() != null) {
                    mRatingContent.showRatingView(mSignActionStep.getAdditionalStep(), new RatingView.RatingLayoutInfoChangedListener() {
                        @Override
                        public void onInfoChanged() {
                            mSignActionStep.additionalActionUpdated();
                            notifyTaskUpdated();
                            autoNavigateOnCompletion();
                        }
                    });
                }
            }
        });

        signView.setSignatureListener(this);

        hideKeyboard();

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                trySetupCameraPreview(ApplicationContext.createInstance(getActivity()));
            } else {
                isPreviewFailed = true;
            }
        } else {
            if (isResumed()) {
                hideKeyboard();
                closeCameraPreview(ApplicationContext.createInstance(getActivity()));
                mRatingContent.hideRatingView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview also opens on every resume when the inherited singleAction flag is set.
        if (isPreviewFailed || singleAction) {
            trySetupCameraPreview(ApplicationContext.createInstance(getActivity()));
            isPreviewFailed = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause; onResume reopens it only under its own condition.
        closeCameraPreview(ApplicationContext.createInstance(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but refuses new ones, which is why each camera
        // method checks isShutdown before execute.
        mCameraThread.shutdown();
    }

    /**
     * Acts only for photo-sign actions whose customer image is missing or not a valid bitmap. On a
     * device with a front camera it asks for CAMERA permission and queues the open once granted; a
     * denial leaves the screen without a preview. Without a front camera it shows a toast.
     */
    private void trySetupCameraPreview(ApplicationContext appContext) {
        if (mSignActionStep != null && mSignActionStep.getAction().isPhotoSign() &&
                (mSignActionStep.getCustomerImg() == null || !ImageUtils.isValidBitmap(mSignActionStep.getCustomerImg()))) {
            if (Utils.hasFrontCamera(appContext.getContext())) {
                requestCameraPermission(new PermissionRequestor.PermissionRequestorListener() {
                    @Override
                    public void onPermissionGranted() {
                        openCameraPreview(appContext);
                    }

                    @Override
                    public void onPermissionDenied() { }
                });
            } else
                Utils.showToast(getActivity(), getString(R.string.front_camera_not_available), Toast.LENGTH_SHORT);
        }
    }

    private void trySetupCustomerImage() {
        // A missing file or an undecodable image (null bitmap) leaves the preview image unchanged.
        if (mSignActionStep != null && mSignActionStep.getCustomerImg() != null && mSignActionStep.getCustomerImg().exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(mSignActionStep.getCustomerImg().getAbsolutePath());
            if (bitmap != null) {
                custImgPreview.setImageBitmap(bitmap);
                custImgPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    private void openCameraPreview(final ApplicationContext appContext) {
        if (mCameraThread.isShutdown()) return;
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                // A non-null mCamera means a preview is already open. Repeated requests from
                // onResume, visibility changes and clear therefore do not open the camera twice.
                if(!Utils.hasFrontCamera(appContext.getContext())) return;
                if (mCamera != null) return;

                // The sign area is blocked while the camera opens; notifyViewUpdateBegin is paired
                // with notifyViewUpdateEnd in the second posted runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enableDisableSignContent(true);
                        notifyViewUpdateBegin();
                    }
                });

                Log.d(TAG, "Open Camera Preview Called of Instance: " + TaskSignActionFragment.this.toString());
                Camera camera = null;
                try {
                    // Exceptions from Camera.open are caught and leave camera null, which is
                    // handled just below.
                    camera = Camera.open(CameraPreview.frontCameraId());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage() + " At getCameraInstance() of SignTaskFragment");
                }

                // On failure only a toast is shown, but the UI runnable below still runs, so the
                // sign area is unblocked and the begin/end notifications stay paired.
                if (camera == null) {
                    Utils.showToastOnMainThread(appContext.getContext(), appContext.getContext().getString(R.string.failed_to_initialize_camera), Toast.LENGTH_SHORT);
                } else {
                    mCamera = camera;
                }

                // Set before posting, so the spin loop cannot see a stale false before the UI
                // runnable has run.
                mOpeningPreview = true;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCamera != null) {
                            // The live preview is placed in cameraLayout, and the photo slot shows
                            // a centred frame icon until a photo is taken.
                            mPreview = new CameraPreview(getActivity(), mCamera, cameraLayout);
                            cameraLayout.setVisibility(View.VISIBLE);
                            cameraLayout.addView(mPreview);
                            custImgPreview.setImageResource(R.drawable.icon_frame);
                            custImgPreview.setScaleType(ImageView.ScaleType.CENTER);
                        }

                        enableDisableSignContent(false);
                        notifyViewUpdateEnd();
                        mOpeningPreview = false;
                    }
                });

                // Keep the camera thread busy until the UI thread has attached the preview
                while (mOpeningPreview) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void closeCameraPreview(final ApplicationContext appContext) {
        // Releases the camera on the camera thread, then has the UI thread remove and hide the
        // preview, and waits for that.
        if (mCameraThread.isShutdown()) return;
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                // Without a front camera nothing was opened, so the task returns before touching
                // any state.
                if(!Utils.hasFrontCamera(appContext.getContext())) return;
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
                mClosingPreview = true;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPreview != null) {
                            cameraLayout.removeView(mPreview);
                            mPreview = null;
                        }
                        cameraLayout.setVisibility(View.GONE);
                        mClosingPreview = false;
                    }
                });

                // Keep the camera thread busy until the UI thread has removed the preview
                while (mClosingPreview) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Cleared only after the preview is gone, so the next open/capture cycle can take
                // a new photo.
                mCapturingPhoto = false;
            }
        });
    }

    /**
     * Called at every stroke end. It does nothing unless the camera is open and no capture is
     * running, so only the first stroke after the preview opens takes a photo.
     */
    private void captureCameraPhoto(final ApplicationContext appContext) {
        if (mCameraThread.isShutdown()) return;
        mCameraThread.execute(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null && !mCapturingPhoto) {
                    mCapturingPhoto = true;

                    try {
                        // With only the third, JPEG, callback given, data holds the compressed
                        // JPEG bytes.
                        mCamera.takePicture(null, null, new Camera.PictureCallback() {
                            @Override
                            public void onPictureTaken(final byte[] data, final Camera camera) {

                                Log.d(TAG, "Is Main Thread: " + Utils.isMainThread());
                                // After onDestroy the camera thread takes no more work.
                                if (mCameraThread.isShutdown()) return;

                                notifyViewUpdateBegin();

                                // Caching and scaling run back on the camera thread, which keeps
                                // file work off the callback thread and ordered with other camera
                                // tasks.
                                mCameraThread.execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (mSignActionStep == null) return;

                                        // The bytes are cached to a file, which is scaled in place
                                        // (same source and target URI) to at most PHOTO_MAX_WIDTH
                                        // by PHOTO_MAX_HEIGHT as JPEG at COMPRESS_QUALITY. Only
                                        // when scaling succeeds and setCustomerImg accepts the
                                        // file does the UI show the photo, close the preview,
                                        // report the update and consider auto-advance.
                                        mSignActionStep.tryCacheCustomerImage(data).getResult(new IObjectResult<File>() {
                                            @Override
                                            public void success(File file) {
                                                Uri uri = Uri.fromFile(file);
                                                if (ImageUtils.saveScaledBitmap(appContext.getContext(), uri, uri, ActionStep.PHOTO_MAX_WIDTH,
                                                        ActionStep.PHOTO_MAX_HEIGHT, Bitmap.CompressFormat.JPEG, ActionStep.COMPRESS_QUALITY, true)) {
                                                    if (mSignActionStep.setCustomerImg(file)) {
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                trySetupCustomerImage();
                                                                closeCameraPreview(appContext);
                                                                notifyTaskUpdated();
                                                                autoNavigateOnCompletion();
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                            @Override
                                            public void failed(Exception e) {
                                                Log.e(TAG, e.getMessage() + " At captureCameraPhoto(...) of TaskSignActionFragment");
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A failed cache on a resumed screen closes the
                                                        // preview, which also resets mCapturingPhoto, and
                                                        // then reopens it so the next stroke can try again.
                                                        if (isResumed()) {
                                                            closeCameraPreview(appContext);
                                                            trySetupCameraPreview(appContext);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                        // Ends the view update begun when the picture arrived.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyViewUpdateEnd();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        Utils.showToastOnMainThread(appContext.getContext(), appContext.getContext().getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
                        mCapturingPhoto = false;
                    }
                }
            }
        });
    }

    private void setFirstSignDrawn(boolean drawn) {
        firstSignDrawn = drawn;
    }

    /**
     * Any running animation is cleared first. Without an additional step the button is always
     * hidden. A fade plays only when allowTransition is true and the visibility actually changes;
     * for example, endSignature passes (true, true) to fade the button in once.
     */
    private void setFeedbackButtonVisibility(boolean show, boolean allowTransition) {
        feedbackBtn.setAnimation(null);

        if (mSignActionStep.getAdditionalStep() == null) {
            feedbackBtn.setVisibility(View.GONE);
            return;
        }

        if (show) {
            if (feedbackBtn.getVisibility() != View.VISIBLE) {

                if (allowTransition)
                    feedbackBtn.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));

                feedbackBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (feedbackBtn.getVisibility() != View.GONE) {

                if (allowTransition)
                    feedbackBtn.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));

                feedbackBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true makes the overlay fully opaque and shows the blocking view; false returns to 0.5
     * opacity and hides it.
     */
    private void enableDisableSignContent(boolean disable) {
        if (disable) {
            Utils.setViewOpacity(signTranslucentView, 1.0f);
            disableSignContent.setVisibility(View.VISIBLE);
        } else {
            Utils.setViewOpacity(signTranslucentView, 0.5f);
            disableSignContent.setVisibility(View.GONE);
        }
    }

    private void updateCustomerNameErrorUI(int length) {
        // The error shows only for an empty name on a step that requires one; for example, length
        // 0 with the name required shows name_required, and length 3 clears it.
        if (length <= 0 && mSignActionStep.isCustomerNameInputRequired()) {
            customerNameLayout.setError(getString(R.string.name_required));
        } else {
            customerNameLayout.setError(null);
        }
    }

    protected boolean canAutoNavigate() {
        return false;
    }

    private void hideKeyboard() {
        Utils.SoftKeyboard(getActivity(), customerName, false);
    }

    public void setSelectedTasks(List<AEditableTask> selectedTasks) {
        // A null list is rejected with NullPointerException; otherwise the elements are copied
        // into the fragment's own list.
        if (selectedTasks == null)
            throw new NullPointerException("Selected tasks list must be non-null");
        this.selectedTasks.clear();
        this.selectedTasks.addAll(selectedTasks);
    }

    public TaskSignActionStep getSignActionStep() {
        return mSignActionStep;
    }

    /**
     * Must be called before the view is created, because onCreateView reads the step directly.
     */
    public void setSignActionStep(TaskSignActionStep signActionStep) {
        this.mSignActionStep = signActionStep;
    }

    public void setDialogMode(boolean dialogMode) {
        this.mDialogMode = dialogMode;
    }

    protected void requestCameraPermission(PermissionRequestor.PermissionRequestorListener listener) {
        // Asks for CAMERA with an explanatory message and an info icon; the listener receives the
        // outcome.
        new PermissionRequestor(listener, getString(R.string.camera_permission_info),
                ValnoroAppManager.CAMERA_FEATURE_REQ, Manifest.permission.CAMERA).setIconResource(R.drawable.ic_info).request(getActivity());
    }

    @Override
    public void startSignature() {
        // A new stroke cancels any pending auto-advance and hides the keyboard so it does not
        // cover the pad.
        Log.d(TAG, "Start Signature");
        stopAutoNavTimer();
        Utils.SoftKeyboard(getActivity(), customerName, false);
    }

    @Override
    public void endSignature() {
        // Each stroke end first queues a photo capture, then caches the current drawing as the
        // signature. The first accepted signature auto-opens the rating view through performClick,
        // marks the first sign as drawn and fades the feedback button in. performClick comes
        // before setFirstSignDrawn, and it does nothing when there is no additional step.
        if (mSignActionStep != null) {

            captureCameraPhoto(ApplicationContext.createInstance(getActivity()));

            if (signView.hasSignature()) {
                mSignActionStep.tryCacheSignatureImage(signView.getBitmap()).getResult(new IObjectResult<File>() {
                    @Override
                    public void success(File file) {
                        if (mSignActionStep.setSignatureImg(file)) {
                            notifyTaskUpdated();
                            autoNavigateOnCompletion();

                            if (!firstSignDrawn) {
                                feedbackBtn.performClick();
                                setFirstSignDrawn(true);
                                setFeedbackButtonVisibility(true, true);
                            }
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        Log.e(TAG, e.getMessage() + " At endSignature() of TaskSignActionFragment");
                        Utils.showToastOnMainThread(signView.getContext(), signView.getContext().getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    private void startAutoNavTimer() {
        // Timers exist only when the action allows auto-advance.
        if (mSignActionStep.getAction().actionSettings.autoAdvanceAfterCompletion) {
            // navTimer is a local copy, so the task cancels its own timer thread after firing even
            // if the field has been replaced. Activity is checked both before and after hopping to
            // the UI thread, because the fragment may detach in between.
            final Timer navTimer = new Timer();
            timer = navTimer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    navTimer.cancel();
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                notifyTaskAutoNavigation(true);
                            }
                        });
                    }
                }
            }, 1000);
        }
    }

    /**
     * A completed step moves on by itself a second later (when its action says so); a new stroke
     * or a clear stops that.
     */
    private void autoNavigateOnCompletion() {
        // Cancelling first restarts the delay instead of stacking timers. For example, completions
        // at 0 s and 0.5 s advance once, at 1.5 s.
        stopAutoNavTimer();
        if (mSignActionStep.navigable()) startAutoNavTimer();
    }

    /**
     * stop the nav timer
     */
    private void stopAutoNavTimer() {
        // purge drops the cancelled task from the timer's queue; the null reset lets the next
        // startAutoNavTimer create a fresh timer.
        if (mSignActionStep.getAction().actionSettings.autoAdvanceAfterCompletion) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }
}
