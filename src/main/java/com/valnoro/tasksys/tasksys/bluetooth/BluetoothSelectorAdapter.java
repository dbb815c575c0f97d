/*
 * Backs a RecyclerView list of Bluetooth devices, one card per distinct address. Devices arrive
 * through add, which drops repeats by address and then posts a full refresh onto the main looper.
 * Each row shows the device name, or its address when the name is null or empty, plus a status
 * line. Row clicks go to the BluetoothSelectorListener, which also supplies the address currently
 * being connected so that row can show connection state instead of bond state.
 */
package com.valnoro.tasksys.tasksys.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.scanner.bluetoothspp.BTServiceManager;
import com.valnoro.common.scanner.bluetoothspp.BluetoothState;
import com.valnoro.tasksys.R;

import java.util.ArrayList;

public class BluetoothSelectorAdapter extends RecyclerView.Adapter<BluetoothSelectorAdapter.BluetoothDeviceItemVH>{
    private Context mContext;
    private BluetoothSelectorListener mListener;

    /**
     * Addresses of the listed devices, kept in the same order as deviceList; it is read only by
     * the duplicate check in add.
     */
    private ArrayList<String> deviceAddress;
    private ArrayList<BluetoothDevice> deviceList;

    /**
     * Bound to the main looper so that refreshes requested from a broadcast or another thread run
     * on the UI thread.
     */
    private Handler mHandler;


    public BluetoothSelectorAdapter(@NonNull Context context,@NonNull BluetoothSelectorListener listener){
        if(context == null)
            throw new NullPointerException("Context can't be null");
        if(listener == null)
            throw new NullPointerException("BluetoothSelectorListener can't be null");
        mContext = context;
        mListener = listener;
        deviceAddress = new ArrayList<>();
        deviceList = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A device whose address is already present is not added again, but the refresh below is still
     * posted. For example, adding the same paired device twice leaves getItemCount at 1 and
     * triggers two redraws.
     */
    public void add(BluetoothDevice device){
        if(!deviceAddress.contains(device.getAddress())) {
            deviceAddress.add(device.getAddress());
            deviceList.add(device);
        }
        // notifyDataSetChanged must run on the UI thread, so it is posted instead of being called
        // directly.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothSelectorAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BluetoothDeviceItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BluetoothDeviceItemVH(LayoutInflater.from(mContext).inflate(R.layout.btdevice_item_card,parent,false));
    }

    @Override
    public void onBindViewHolder(BluetoothDeviceItemVH holder, int position) {
        // Adapter positions index deviceList directly and run from 0 to size minus 1.
        holder.bindContent(mContext,deviceList.get(position),mListener);

    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }


    static class BluetoothDeviceItemVH extends RecyclerView.ViewHolder{
        private final TextView title;
        private final TextView info;

        BluetoothDeviceItemVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            info = itemView.findViewById(android.R.id.text2);
        }
        void bindContent(Context context,final BluetoothDevice aDevice,final BluetoothSelectorListener listener) {
            //Set device name
            String name = aDevice.getName();
            if(name == null || name.isEmpty())
                name = aDevice.getAddress();
            title.setText(name);
            // Stays null when no case below matches, which leaves the info line empty.
            String info_text = null;
            //Set device info
            if(aDevice.getAddress().equals(listener.getDeviceInProcess())){
                BluetoothState.ConnectionState state = BTServiceManager.getInstance(context).getServiceState();
                switch (state){
                    case STATE_CONNECTED : info_text = context.getString(R.string.connected);
                        break;
                    case STATE_CONNECTING: info_text = context.getString(R.string.connecting);
                        break;
                }
            }
            if(info_text == null ) {
                // BOND_NONE has no case, so an unpaired device found by a scan shows no status.
                switch (aDevice.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        info_text = context.getString(R.string.pairing);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        info_text = context.getString(R.string.paired);
                        break;
                }
            }
            info.setText(info_text);
            //attach click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemSelected(aDevice);
                }
            });
        }

    }

    /**
     * Implemented by the dialog. getDeviceInProcess returns the address being connected or
     * connected, or null.
     */
    public interface BluetoothSelectorListener {
        void onItemSelected(BluetoothDevice selectedDevice);
        String getDeviceInProcess();
    }


}
