/*
 * Displays and edits a virtual register input step: bank name, account number, the balance and
 * count of its transactions, a receipt number and a photographed receipt. setStep must be called
 * before the fragment is added, and onCreateView throws without a step. setReadMode is read only
 * in onCreateView, so it must also be called before then. Each typed receipt number is written
 * straight into the step and drives an error label. A receipt photo is taken through
 * TSHomeActivity's picture request, rescaled in place and stored on the step, and updateUIConfig
 * then switches between the scan button and the edit controls.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.IActivityResultListener;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.model.tasksys.wallet.wizard.VirtualRegisterInputStep;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentVirtualRegisterBinding;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;
import com.valnoro.tasksys.tasksys.viewer.ImageViewerDialog;

import java.io.File;

public class VirtualRegisterFragment extends TSBaseActionFragment implements IActivityResultListener {
    private FragmentVirtualRegisterBinding mBinding;
    private VirtualRegisterInputStep mStep;
    /**
     * Read once in onCreateView to hide the scan, edit and remove controls and to disable the
     * receipt number field; preview stays available.
     */
    private boolean mReadMode;

    /**
     * Throws once the fragment is added, so the step cannot be swapped under a view that is
     * already shown.
     */
    public void setStep(VirtualRegisterInputStep step) {
        if (isAdded()) throw new UnsupportedOperationException("step initialization must be done " +
                "before fragment appearance.");
        mStep = step;
    }

    public void setReadMode(boolean readMode) {
        mReadMode = readMode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_virtual_register, container, false);

        // The binding is inflated before this check, but nothing is bound when the step is
        // missing.
        if (mStep == null) {
            throw new NullPointerException("Virtual register fragment can't be rendered with " +
                    "null step");
        }

        mBinding.bankNameContent.title.setText(R.string.bank_name);
        mBinding.bankNameContent.value.setText(mStep.getRegister().getBankName());

        mBinding.amountContent.title.setText(R.string.amount);
        // The balance arrives through a callback. On failure the value shows dashes instead of
        // staying blank.
        mStep.tryGetTransactionsBalance()
                .getResult(new IObjectResult<ABalance>() {
                    @Override
                    public void success(ABalance object) {
                        mBinding.amountContent.value.setText(object.priceWithDenotation());
                    }

                    @Override
                    public void failed(Exception exception) {
                        mBinding.amountContent.value.setText("---");
                    }
                });

        mBinding.amountContent.description.setText(getString(R.string.transactions_count,
                mStep.getTransactionsCountStr(inflater.getContext())));
        mBinding.amountContent.description.setVisibility(View.VISIBLE);

        mBinding.accountNumberContent.title.setText(R.string.account_number);
        mBinding.accountNumberContent.value.setText(mStep.getRegister().getAccountNumber());

        mBinding.receiptId.setText(mStep.getReceiptNumber());

        Drawable drawableLeft = Utils.getVectorDrawable(inflater.getContext(), R.drawable.ic_attachment, -1);
        mBinding.scanReceipt.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);


        // Syncs the receipt controls and the receipt number error with the step's current state
        // before the listeners are attached. An empty stored number shows the error at once.
        updateUIConfig();
        updateReceiptNoErrorUI(mStep.getReceiptNumber().length());

        // Read mode only hides and disables controls; the preview click below still works when a
        // file exists.
        if (mReadMode) {
            mBinding.scanReceipt.setVisibility(View.GONE);
            mBinding.edit.setVisibility(View.GONE);
            mBinding.remove.setVisibility(View.GONE);
            mBinding.receiptId.setEnabled(false);
        }

        mBinding.receiptId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is saved into the step immediately; there is no separate save step.
                final String id = editable.toString();
                mStep.setReceiptNumber(id);
                updateReceiptNoErrorUI(id.length());
            }
        });

        mBinding.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit reuses the scan flow, so retaking a photo overwrites the same file path.
                mBinding.scanReceipt.performClick();
            }
        });

        mBinding.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the step's receipt file. updateUIConfig then checks whether the stored
                // file exists to decide which controls to show.
                mStep.setReceiptFile(new File(""));
                updateUIConfig();
            }
        });

        mBinding.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, and in that case no viewer
                // opens.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    new ImageViewerDialog(activity, mStep.getReceiptFile()).show();
                }
            }
        });

        mBinding.scanReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only TSHomeActivity can start the camera request; from any other host an
                    // alert is shown instead.
                    if (getActivity() instanceof TSHomeActivity) {
                        // The photo always goes to IMG_RECEIPT.jpg in Media/DepositWiz/ under
                        // external files storage, so each capture replaces the previous one.
                        final FileCache fileCache = new FileCache(getActivity(),
                                FileCache.StorageType.EXTERNAL_FILES,
                                "Media/DepositWiz/", true);
                        final File mediaFile = fileCache.getFile("IMG_RECEIPT.jpg");
                        // Builds a shareable URI for the file under the app's authority so the
                        // camera app can write to it.
                        final Uri imageUri = AppUtils.CompatibleFileUri(getActivity(),
                                "com.valnoro.tasksys", mediaFile, fileCache.isInternalStorage());
                        // The context is captured before the request so the callback can still
                        // load resources and scale the image.
                        final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());
                        ((TSHomeActivity) getActivity()).requestTakePicture(imageUri, new IActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // 150 is the take-picture request code
                                if (requestCode == 150) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // Reads and writes the same URI, so the captured photo is
                                        // replaced by a version scaled with the 1024 and 1170
                                        // limits at JPEG quality 90. Only after that does the step
                                        // point at the file.
                                        ImageUtils.saveScaledBitmap(
                                                appContext.getContext(), imageUri,
                                                imageUri, 1024, 1170,
                                                Bitmap.CompressFormat.JPEG, 90, false);

                                        mStep.setReceiptFile(mediaFile);
                                        updateUIConfig();
                                    } else if (resultCode != Activity.RESULT_CANCELED) {
                                        Utils.alert(getActivity(),
                                                appContext.getContext()
                                                        .getString(R.string.app_common_error_msg));
                                    }
                                }
                            }
                        });
                    } else {
                        Utils.alert(getActivity(), "Accessing the photo action " +
                                "feature from wrong activity.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() +
                            " At takePicture() of TaskPhotoActionFragment");
                    Utils.alert(getActivity(), e.getMessage());
                }
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Shows the error when the receipt number is empty. For example, a length of 0 at first
     * display makes the error visible.
     */
    private void updateReceiptNoErrorUI(int textLen) {
        if (textLen > 0) {
            mBinding.receiptNumberError.setVisibility(View.GONE);
        } else {
            mBinding.receiptNumberError.setVisibility(View.VISIBLE);
        }
    }

    private void updateReceiptNameErrorUI(int textLen) {
        if (textLen > 0) {
            mBinding.receiptNameError.setVisibility(View.GONE);
        } else {
            mBinding.receiptNameError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips all work when the fragment is not attached to an activity.
     */
    private void updateUIConfig() {
        if (getActivity() == null) return;

        final File file = mStep.getReceiptFile();
        // A null or missing file shows the scan button; an existing file shows the edit controls
        // with a default name.
        if (file == null || !file.exists()) {
            mBinding.receiptName.setText("");

            mBinding.editMode.setVisibility(View.GONE);
            mBinding.scanReceipt.setVisibility(View.VISIBLE);
        } else {
            mBinding.receiptName.setText(R.string.default_receipt_name);

            mBinding.editMode.setVisibility(View.VISIBLE);
            mBinding.scanReceipt.setVisibility(View.GONE);
        }
        // The name is empty exactly when there is no file, so this shows the name error only in
        // that case.
        updateReceiptNameErrorUI(mBinding.receiptName.length());
    }
}
