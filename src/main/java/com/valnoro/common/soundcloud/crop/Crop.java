package com.valnoro.common.soundcloud.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the request for the crop screen (CropImageActivity):
 * {@code new Crop(source).output(uri, path).withAspect(x, y).start(activity)}. The result comes
 * back to onActivityResult with {@link #REQUEST_CROP}; {@link #getOutput(Intent)} reads the
 * output Uri from it.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_OUTPUT_PATH = "output_path";

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent();
        cropIntent.setData(source);
    }

    /**
     * @param path the file behind the Uri; the crop is written there directly when given.
     */
    public Crop output(Uri output, String path) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        cropIntent.putExtra(EXTRA_OUTPUT_PATH, path);
        return this;
    }

    public Crop withAspect(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Lets the user pick an image; the result comes back with {@link #REQUEST_PICK} and the
     * image's Uri as data.
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.e("No image source available", e);
        }
    }
}
