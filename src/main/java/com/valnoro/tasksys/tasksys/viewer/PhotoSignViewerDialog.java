/*
 * Dialog, styled with the app's applied theme, that shows a signature image and, when one is
 * given, a customer photo with zoom and a close button. The signature file is required at
 * construction; the customer photo may be null. Both bitmaps are decoded from their file paths in
 * onCreate, so the files must still exist when the dialog is first shown.
 */
package com.valnoro.tasksys.tasksys.viewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogPhotoSignViewerBinding;

import java.io.File;

public class PhotoSignViewerDialog extends Dialog {
    private DialogPhotoSignViewerBinding mBinding;

    private File mCustomerImage, mSignImage;

    public PhotoSignViewerDialog(Context context, File signImage, File customerImage) {
        super(context, ValnoroAppManager.getInstacne().getAppliedTheme());

        // Only the signature is required; a null customer image is handled in onCreate.
        if (signImage == null) throw new NullPointerException("Signature image file must be non-null");

        mSignImage = signImage;
        mCustomerImage = customerImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because setContentView supplies the dialog's own container.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_photo_sign_viewer, null, false);
        setContentView(mBinding.getRoot());

        // Without a customer photo, its image view stays unset and the gesture view's zoom
        // settings are not changed.
        if (mCustomerImage != null) {
            mBinding.gestureView.getController().getSettings().setMaxZoom(5f);
            mBinding.gestureView.getController().getSettings().setZoomEnabled(true).setDoubleTapEnabled(true);
            mBinding.customerImage.setImageBitmap(BitmapFactory.decodeFile(mCustomerImage.getAbsolutePath()));
        }

        // A signature file that cannot be decoded leaves the signature view empty, because
        // decodeFile then returns null.
        mBinding.signImage.setImageBitmap(BitmapFactory.decodeFile(mSignImage.getAbsolutePath()));
        mBinding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
