/*
 * Map fragment that forwards its onActivityCreated callback to an optional listener after the
 * superclass step has run.
 */
package com.valnoro.common.crypto;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

public class SupportMapFragmentX extends SupportMapFragment {

    public interface SupportMapFragmentListener{
        void onActivityCreated(Bundle savedInstanceState);
    }

    /**
     * Null until setListener is called. While it is null, onActivityCreated only runs the
     * superclass step.
     */
    SupportMapFragmentListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(this.listener != null){
            this.listener.onActivityCreated(savedInstanceState);
        }
    }

    public void setListener(SupportMapFragmentListener listener) {
        this.listener = listener;
    }
}
