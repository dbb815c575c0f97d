/*
 * Shows the scanner event history as a drop-down popup under an anchor view, with one row per
 * event showing title, time, state and priority colour. show builds a fresh adapter over the event
 * engine's history list and subscribes to scanner events. Each event triggers a redraw on the main
 * thread, and dismiss unsubscribes. Picking an action reports it to the optional listener and
 * closes the popup.
 */
package com.valnoro.tasksys.tasksys.scanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoro.common.scanner.bluetoothspp.actions.AScannerAction;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;

import java.util.ArrayList;

public class ScannerActionsHistory extends PopupWindow implements View.OnClickListener,
        AEventEngine.AEventNotificationListener {

    private Context context;
    private Handler handler;
    private ListView historyList;
    private ScannerHistoryAdapter adapter;

    private ScannerActionListener listener;

    public ScannerActionsHistory(Context context, ScannerActionListener listener) {
        super(context);

        this.context = context;

        this.listener = listener;

        // Main-looper handler, so event callbacks from any thread can refresh the list on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());

        // Inflated with a null root because the popup window hosts the view, so layout parameters
        // from the XML root are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.btactions_history_view, null);
        setContentView(contentView);

        historyList = contentView.findViewById(R.id.history_list);

        setupUIComponents();
    }

    private void setupUIComponents() {
        // Focusable lets the popup take key input, so the back key dismisses it.
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View emptyView = getContentView().findViewById(R.id.empty_view);
        // The empty view is shown in place of the list whenever the adapter has no rows.
        historyList.setEmptyView(emptyView);
    }

    public void show(View anchor) {
        // Each show rebuilds the adapter, so the list reflects the history at that moment;
        // update() then applies the popup's size and focus settings to the shown window.
        renderList(context, getContentView());
        showAsDropDown(anchor);
        TSEventEngineManager.getInstance().registerToEventNotifier(TSEventEngineManager.EngineType.SCANNER, this);
        update();
    }

    @Override
    public void dismiss() {
        // Unregisters before closing, so later scanner events no longer reach this popup.
        TSEventEngineManager.getInstance().unregisterFromEventNotifier(TSEventEngineManager.EngineType.SCANNER, this);
        super.dismiss();
    }

    private void renderList(Context context, View contentView) {
        adapter = new ScannerHistoryAdapter(context);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onActionSelected((AScannerAction) v.getTag());
        dismiss();
    }

    @Override
    public void eventNotification(AEventInfo eventInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Redraws from the list the adapter already holds; no new history is fetched here.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public interface ScannerActionListener {
        void onActionSelected(AScannerAction scannerAction);
    }

    class ScannerHistoryAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<AEventInfo> historyData;

        public ScannerHistoryAdapter(Context context) {
            this.context = context;
            // The list reference is taken once per adapter, and count, item lookups and rows all
            // read this same list.
            this.historyData = TSEventEngineManager.getInstance().getEventHistoryStack(TSEventEngineManager.EngineType.SCANNER);
        }

        @Override
        public int getCount() {
            return historyData.size();
        }

        @Override
        public Object getItem(int position) {
            return historyData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one; otherwise it inflates with
            // attachToRoot false, so the ListView adds the row itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.btscanner_history_row_view,
                        parent, false);
            }

            AEventInfo eventInfo = historyData.get(position);

            TextView title = convertView.findViewById(R.id.event_title);
            TextView eventTime = convertView.findViewById(R.id.event_time);
            TextView eventInfoView = convertView.findViewById(R.id.event_info);
            title.setText(eventInfo.getTitle());
            eventTime.setText(eventInfo.getTime());
            eventInfoView.setText(eventInfo.getState().getDescription());
            // Each row's background is the event's priority colour, as in the status panel.
            convertView.setBackgroundColor(eventInfo.getPriorityColor());
            return convertView;
        }
    }
}
