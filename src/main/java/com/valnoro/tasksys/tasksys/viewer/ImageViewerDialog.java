/*
 * Full-screen dialog, styled with the app's applied theme, that shows one image file with pinch
 * and double-tap zoom up to 5x and a close button. The file is required at construction. Views are
 * looked up and the image is decoded in onCreate, so setLightBackground only takes effect if it is
 * called before the dialog is first created.
 */
package com.valnoro.tasksys.tasksys.viewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;

import java.io.File;

public class ImageViewerDialog extends Dialog {
    private AppCompatImageView mImageView;
    private AppCompatImageButton mCloseBtn;
    private GestureFrameLayout mGestureView;

    private File mFile;

    private boolean lightBackground;

    public ImageViewerDialog(Context context, File file) {
        super(context, ValnoroAppManager.getInstacne().getAppliedTheme());

        // Rejected early so that onCreate can rely on calling getAbsolutePath.
        if (file == null) throw new NullPointerException("File info must be non-null");

        mFile = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_image_viewer);

        mGestureView = (GestureFrameLayout) findViewById(R.id.gesture_view);
        mImageView = (AppCompatImageView) findViewById(R.id.image_preview);
        mCloseBtn = (AppCompatImageButton) findViewById(R.id.close_btn);

        // Applied once when the view is built; calling the setter later does not change a view
        // that already exists.
        if (lightBackground)
            mImageView.setBackgroundColor(Color.WHITE);

        mGestureView.getController().getSettings().setMaxZoom(5f);
        mGestureView.getController().getSettings().setZoomEnabled(true).setDoubleTapEnabled(true);

        // decodeFile returns null for a file it cannot decode, which leaves the view empty instead
        // of throwing.
        mImageView.setImageBitmap(BitmapFactory.decodeFile(mFile.getAbsolutePath()));

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setLightBackground(boolean lightBackground) {
        this.lightBackground = lightBackground;
    }
}
