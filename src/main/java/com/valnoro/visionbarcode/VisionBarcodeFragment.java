package com.valnoro.visionbarcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnoro.visionbarcode.detection.BarcodeField;

/**
 * Full-screen scanning dialog: shows a VisionBarcodeLayout, runs the camera while the fragment is
 * resumed and hands each barcode read to its listener.
 */
public class VisionBarcodeFragment extends DialogFragment {

    private static final String TAG = "VisionBarcodeFragment";
    private static final String ARG_THEME = "theme";

    public interface Listener {
        void onBarcodeDetected(BarcodeField result);
    }

    private Listener listener;
    private VisionBarcodeLayout barcodeLayout;

    /**
     * @param themeRes the dialog's theme, e.g. a NoActionBar theme for a full-screen window
     */
    public static VisionBarcodeFragment getInstance(int themeRes, Listener listener) {
        VisionBarcodeFragment fragment = new VisionBarcodeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_THEME, themeRes);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public static void show(VisionBarcodeFragment fragment, FragmentManager manager) {
        fragment.show(manager, TAG);
    }

    /** Dismisses the scanning dialog shown in this manager, if any. */
    public static void dismiss(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof VisionBarcodeFragment) {
            ((VisionBarcodeFragment) fragment).dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, requireArguments().getInt(ARG_THEME));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout builds its camera views when attached and releases them when detached.
        barcodeLayout = new VisionBarcodeLayout(requireContext());
        barcodeLayout.setListener(result -> {
            // A fragment restored by the system has lost the listener it was made with.
            if (listener != null) {
                listener.onBarcodeDetected(result);
            }
        });
        return barcodeLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeLayout.startCameraPreview();
    }

    @Override
    public void onPause() {
        barcodeLayout.stopCameraPreview();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        barcodeLayout = null;
        super.onDestroyView();
    }
}
