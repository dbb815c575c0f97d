/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services maps (which
 * draws its map through the Play services app, not here): a fragment showing a plain view in the
 * map's place. Its GoogleMap exists while that view does; getMapAsync hands it on the main thread.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks that asked before the view was made.
     */
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : waiting) {
            handOn(callback);
        }
        waiting.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /**
     * Call on the main thread. Before the fragment has its view the callback waits for it.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            handOn(callback);
        } else {
            waiting.add(callback);
        }
    }

    /**
     * Not handed on if the view is gone by then.
     */
    private void handOn(OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        mainHandler.post(() -> {
            if (map == ready) callback.onMapReady(ready);
        });
    }
}
