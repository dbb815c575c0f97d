/*
 * Shows a Snackbar with an opaque white background on the given view, and adds a dismiss button
 * only when the Snackbar has no timeout.
 */
package com.valnoro.common.utility;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.valnoro.common.R;

public class AlertUtils {
    public AlertUtils() {
    }

    public static void snackBar(View view, CharSequence msg,int duration) {
        final Snackbar snackbar = Snackbar.make(view, msg, duration);
        snackbar.getView().setBackgroundColor(0xffffffff);

        // Timed snackbars close on their own, so only an indefinite one needs a button to close
        // it.
        if(duration == Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
        snackbar.show();
    }
}
