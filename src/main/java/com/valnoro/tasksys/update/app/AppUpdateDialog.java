/*
 * Full-screen dialog asking the user to update the app. It cannot be dismissed by back or outside
 * taps, and its one button sends the user to the app's store listing.
 */
package com.valnoro.tasksys.update.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.tasksys.R;

public class AppUpdateDialog extends DialogFragmentX {

    private Button updateBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the full-screen theme make the dialog cover the screen, and
        // setCancelable(false) leaves the update button as the only action.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenTheme);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_update_dialog, container, false);

        if (savedInstanceState == null) {
            updateBtn = (Button) view.findViewById(R.id.update_btn);

            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayStore();
                }
            });
        }
        return view;
    }

    /**
     * Tries the market: scheme first; when AppUtils.openUrl returns false, it opens the same
     * listing through the web store URL built from the package name.
     */
    private void openPlayStore() {
        String appPackageName = getContext().getPackageName();
        String url = "market://details?id=" + appPackageName;
        if (!AppUtils.openUrl(getActivity(), url, false)) {
            url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            AppUtils.openUrl(getActivity(), url, true);
        }
    }
}
