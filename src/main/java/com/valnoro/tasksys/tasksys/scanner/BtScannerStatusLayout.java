/*
 * Shows a scanner status panel with the title, state description and priority colour of the latest
 * scanner event, and hides it again five seconds after the last update. While attached to a window
 * the view listens to the scanner event engine. Each event is handed to the UI thread, which fills
 * the panel and restarts the hide countdown. On attach, an event younger than the display window
 * is shown again without animation, so a recent result survives the view being re-created.
 */
package com.valnoro.tasksys.tasksys.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoro.common.scanner.bluetoothspp.BTServiceManager;
import com.valnoro.common.scanner.bluetoothspp.BluetoothState;
import com.valnoro.common.scanner.device.ScannerDeviceManager;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;

import java.util.Calendar;

public class BtScannerStatusLayout extends RelativeLayout implements BTServiceManager.BTServiceConnectionListener,
        AEventEngine.AEventNotificationListener {

    /**
     * Display window in milliseconds (5000): both the hide delay and the maximum age of an event
     * re-shown on attach.
     */
    private static final long SHOW_SCAN_RESULT_DURATION = 5 * 1000;

    private RelativeLayout scanContent;

    private TextView actionTitle;
    private TextView actionInfo;

    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private Runnable mHideStatusRunnable;

    private BTServiceManager currBTService;

    public BtScannerStatusLayout(Context context) {
        super(context);
        initialization(context);
    }

    public BtScannerStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialization(context);
    }

    public BtScannerStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialization(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AEventInfo eventInfo = TSEventEngineManager.getInstance().getLastEventInfo(TSEventEngineManager.EngineType.SCANNER);
        if (eventInfo != null) {
            Calendar calendar = Calendar.getInstance();
            // Example: an event updated 2000 ms ago passes (2000 < 5000) and is shown, while one
            // 6000 ms old is skipped. A re-shown event then stays visible for a full new 5 s
            // window.
            if ((calendar.getTimeInMillis() - eventInfo.getLastUpdateTime()) < SHOW_SCAN_RESULT_DURATION) {
                updateEventInfoUI(eventInfo);
                showScannerContent(false);
            }
        }
        // Registers on every attach and is undone in onDetachedFromWindow, so events only arrive
        // while the view is in a window.
        registerBTService(BTServiceManager.getInstance());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisteredBTService();
    }

    private void initialization(Context context) {
        setupUIComponents();
        initializeListeners();
    }

    private void setupUIComponents() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's views as children of this layout, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.btscanner_info_layout, this, true);

        // Scanner content UI
        scanContent = findViewById(R.id.scanner_content);

        // Scanner content title and action info
        actionTitle = findViewById(R.id.scanner_action_title);
        actionInfo = findViewById(R.id.scanner_action_info);
    }


    private void initializeListeners() {

        mHideStatusRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getContext() != null) {
                        // The hide animation is set before hiding, so the panel animates out
                        // rather than vanishing.
                        scanContent.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_hide_anim));
                        scanContent.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At hide status runnable of BtScannerStatusLayout");
                }
            }
        };
    }

    private void showScannerContent(boolean animate) {
        Log.d("Show Scanner Content Called!! " + scanContent.getVisibility());
        // Cancelling the pending hide first restarts the countdown: events at 0 s and 3 s keep the
        // panel up until 8 s rather than 5 s.
        removeCallbacks(mHideStatusRunnable);

        // An already visible panel is not animated again, only refreshed.
        if (scanContent.getVisibility() != View.VISIBLE) {
            if (animate)
                scanContent.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_show_anim));
            scanContent.setVisibility(View.VISIBLE);
        }

        postDelayed(mHideStatusRunnable, SHOW_SCAN_RESULT_DURATION);
    }

    public boolean isConnected() {
        // True when the device itself is a scanner device, or when a Bluetooth service is stored
        // and reports STATE_CONNECTED; after detach only the first case can hold.
        return ScannerDeviceManager.getInstance().isScannerDevice() || (currBTService != null && currBTService.getServiceState() == BluetoothState.ConnectionState.STATE_CONNECTED);
    }

    private void updateEventInfoUI(AEventInfo eventInfo) {
        actionTitle.setText(eventInfo.getTitle());
        actionInfo.setText(eventInfo.getState().getDescription());
        scanContent.setBackgroundColor(eventInfo.getPriorityColor());
        invalidate();
    }

    private void registerBTService(BTServiceManager service) {
        // A null service keeps any previous reference, and engine registration happens either way.
        if (service != null)
            currBTService = service;
        TSEventEngineManager.getInstance().registerToEventNotifier(TSEventEngineManager.EngineType.SCANNER, this);
    }

    private void unregisteredBTService() {
        if (currBTService != null)
            currBTService = null;
        TSEventEngineManager.getInstance().unregisterFromEventNotifier(TSEventEngineManager.EngineType.SCANNER, this);
    }

    private void showMessageWithAnimation() {
        showMessage();
    }

    private void showMessage() {

    }

    private void hideMessage() {

    }

    private void hideMessageWithAnimation() {

    }

    @Override
    public void onDataReceived(byte[] data, String message) {

    }

    @Override
    public void onDeviceConnected(String name, String address) {

    }

    @Override
    public void onDeviceDisconnected(String name, String message) {

    }

    @Override
    public void onDeviceConnectionFailed(String name, String message) {

    }

    @Override
    public void onDeviceConnecting(String name, String address) {

    }

    @Override
    public void eventNotification(final AEventInfo eventInfo) {
        // Engine callbacks may arrive off the UI thread, so the update is posted to this view's
        // message queue.
        post(new Runnable() {
            @Override
            public void run() {
                updateEventInfoUI(eventInfo);
                showScannerContent(true);
            }
        });
    }

}
