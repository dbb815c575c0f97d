/*
 * Displays a tutorial page in a WebView under a header that shows a settings button and the
 * tutorial title. setUrl must be called before the view is created, because setupUIComponents
 * loads the stored url during onCreateView. Views are looked up and set up only when there is no
 * saved state. Otherwise the fields stay null, which is why the lifecycle methods check videoView
 * before forwarding pause, resume and teardown to it.
 */
package com.valnoro.tasksys.tutorialvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.MyWebViewClient;
import com.valnoro.tasksys.R;

public class VideoTutorialFragment extends Fragment {

    /**
     * Page to load; it is set through setUrl by whoever creates the fragment.
     */
    private String url;
    private RelativeLayout connLayout;
    private WebView videoView;
    private RelativeLayout headerLayout;
    private ImageButton settingBtn;
    private TextView titleTxt;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_tutorial, container, false);
        if (savedInstanceState == null) {

            headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
            connLayout = (RelativeLayout) view.findViewById(R.id.internet_info);
            videoView = (WebView) view.findViewById(R.id.video_webview);
            settingBtn = (ImageButton) view.findViewById(R.id.settings);
            titleTxt = (TextView) view.findViewById(R.id.title);

            setupUIComponents(view);

            initializeListeners();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The views are only bound when there is no saved state
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Stops any load and destroys the WebView, then clears the field so later null checks skip
        // it.
        if (videoView != null) {
            videoView.stopLoading();
            videoView.destroy();
            videoView = null;
        }
        super.onDestroy();
    }


    public void setUrl(String url) {
        this.url = url;
    }

    private void setupUIComponents(View view) {

        // The header's sync button is hidden but keeps its space, because INVISIBLE is used rather
        // than GONE.
        ImageButton syncBtn = (ImageButton) view.findViewById(R.id.sync);

        settingBtn.setVisibility(View.VISIBLE);
        syncBtn.setVisibility(View.INVISIBLE);
        titleTxt.setText(getString(R.string.tutorial));

        videoView.loadUrl(url);
        videoView.getSettings().setJavaScriptEnabled(true);
        videoView.setWebViewClient(new MyWebViewClient(getActivity(), true));
        videoView.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Posts the visibility change to the header's message queue, so it is applied on the UI thread
     * whichever thread calls this.
     */
    private void showHideHeader(final boolean isShowReq) {
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                headerLayout.setVisibility(isShowReq ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initializeListeners() {
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
