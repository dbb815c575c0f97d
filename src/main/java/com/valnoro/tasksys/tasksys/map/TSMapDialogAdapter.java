package com.valnoro.tasksys.tasksys.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.recylerview.AGenericPointItem;
import com.valnoro.common.model.tasksys.bundle.ARoute;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.points.IPointListEventListener;
import com.valnoro.tasksys.tasksys.points.PointDashboardAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class TSMapDialogAdapter extends RecyclerView.Adapter {

    /**
     * onRouteClicked receives the clicked point's route rather than the point; onPointsUpdated
     * runs on the UI thread after the RecyclerView has been told the data changed.
     */
    interface Listener{
        void onRouteClicked(ARoute route);
        void onPointClicked(APoint point);
        void onPointsUpdated();
    }

    private Listener listener;

    /**
     * View type codes stored in each row; setPoints only produces ACTIVE_ITEM and INACTIVE_ITEM,
     * so a distance and duration row appears only if a row carries type 3.
     */
    private final int ACTIVE_ITEM = 1;
    private final int INACTIVE_ITEM = 2;
    private final int DISTANCE_DURATION_ITEM = 3;
    /**
     * items mirrors points one-to-one in the same order; setPoints rebuilds both together, and
     * the rebuilt rows replace items on the UI thread.
     */
    private List<AGenericPointItem> items;
    private IPointListEventListener pointListener;
    private final List<APoint> points = new CopyOnWriteArrayList<>();
    private final boolean doneTabView;

    /**
     * A null listener throws at once; the first rows are built synchronously here, so the adapter
     * has data before it is attached.
     */
    TSMapDialogAdapter(ABundle bundle, boolean doneTabView, Listener listener) {
        super();
        if(listener == null)
            throw new NullPointerException("Listener must be non-null");
        this.doneTabView = doneTabView;
        this.listener = listener;
        pointListener = new IPointListEventListener() {
            @Override
            public void onItemClicked(APoint point) {
                listener.onPointClicked(point);
            }

            @Override
            public void onRouteClicked(APoint point) {
                listener.onRouteClicked(point.getRoute());
            }
        };
        // Runs last because setPoints reads doneTabView, which must already be assigned.
        items = setPoints(bundle);
    }

    /**
     * Clears points, then refills it; a null bundle leaves both lists empty. Rows are numbered
     * from 1, so three points get sequences 1, 2 and 3. Each row type comes from
     * isAvailableAndActive() at rebuild time. The rows are returned instead of stored so the
     * caller decides when items is replaced.
     */
    private synchronized List<AGenericPointItem> setPoints(ABundle bundle) {
        points.clear();
        if(bundle != null) {
            // The elements are copied into this adapter's own list; the bundle's list itself is
            // not kept.
            points.addAll(doneTabView ? bundle.donePoints : bundle.todoPoints);
        }

        List<AGenericPointItem> items = new ArrayList<>();
        int index = 1;
        for(APoint point : points) {
            items.add(new AGenericPointItem(point.isAvailableAndActive() ? ACTIVE_ITEM : INACTIVE_ITEM,
                    point, index++, null));
        }
        return items;
    }

    /**
     * Returns the live list itself; because it is a CopyOnWriteArrayList, a caller's iteration
     * sees a snapshot even while setPoints replaces the contents.
     */
    public synchronized List<APoint> getPoints() {
        return points;
    }

    /**
     * Checks bounds before reading, so a bad position is reported as a failure instead of thrown.
     * Example: with 3 points, position 3 fails and position 2 returns the last point.
     */
    public synchronized TryGetObject<APoint> tryGetPoint(int pointPosition) {
        if(pointPosition < 0 || pointPosition >= points.size())
            return new TryGetObject<>(new IndexOutOfBoundsException("Index: " +
                    pointPosition + " Size: " + points.size()));
        return new TryGetObject<>(points.get(pointPosition));
    }

    /**
     * Compares by id with equals, not by reference, so a different object for the same point still
     * matches; the first match wins and -1 means no match.
     */
    public synchronized int getPointIndex(APoint aPoint) {
        for(int i = 0; i < points.size(); i++) {
            if(points.get(i).id.equals(aPoint.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The lists are rebuilt at once on the calling thread. The rows are swapped in, the
     * RecyclerView refreshed and the listener called on the UI thread, in that order.
     */
    public synchronized void updatePoints(Activity activity, ABundle bundle) {
        // Once this returns, points already holds the new data, while items and getItemCount keep
        // the old rows until the posted Runnable runs.
        final List<AGenericPointItem> rebuiltItems = setPoints(bundle);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items = rebuiltItems;
                notifyDataSetChanged();
                if(listener != null) {
                    listener.onPointsUpdated();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // An unrecognised view type leaves viewHolder null.
        switch (viewType) {
            case ACTIVE_ITEM: {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_point_dash_active_item, parent, false);
                viewHolder = new ActiveItemVH(view, pointListener);
                break;
            }
            case INACTIVE_ITEM: {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_point_dash_inactive_item, parent, false);
                viewHolder = new InActiveItemVH(view, pointListener);
                break;
            }
            case DISTANCE_DURATION_ITEM: {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_point_dash_dd_item, parent, false);
                viewHolder = new DistanceDurationVH(view);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AGenericPointItem item = items.get(position);

        // The network profile is looked up on every bind and passed into the row.
        ANetworkProfile anp = StaticContext.getNetworkProfile(viewHolder.itemView.getContext());

        switch (viewHolder.getItemViewType()) {
            case ACTIVE_ITEM: {
                ((ActiveItemVH) viewHolder).bindContent((APoint) item.getObject(), item.getSequence(), anp);
                break;
            }
            case INACTIVE_ITEM: {
                ((InActiveItemVH) viewHolder).bindContent(
                        (APoint) item.getObject(), item.getSequence(), doneTabView, anp);
                break;
            }
            case DISTANCE_DURATION_ITEM: {
                ((DistanceDurationVH) viewHolder).bindContent(
                        (APoint) item.getObject(), pointListener);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the one stored in the row when setPoints built it, so it changes only on the
        // next rebuild.
        return items.get(position).getType();
    }


    /**
     * Row stretched to the parent's full height with no margins, reusing the dashboard's
     * active-row binding.
     */
    private static class ActiveItemVH extends PointDashboardAdapter.ActiveItemVH {
        private ActiveItemVH(View itemView, IPointListEventListener pointListener) {
            super(itemView, pointListener);
            // Inflated with the RecyclerView as parent and attach set to false, so the view
            // already carries the RecyclerView.LayoutParams this cast needs.
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0,0,0,0);
        }

        protected void bindContent(APoint point, int sequence, ANetworkProfile anp) {
            super.bindContent(this.itemView.getContext(), point, sequence, anp);
            // Set after the base bind, so it replaces whatever line count that bind left on the
            // address view.
            address.setLines(Integer.MAX_VALUE);
        }
    }


    /**
     * Forwards binding with the row's own context; this class changes nothing else from the
     * dashboard version.
     */
    private static class DistanceDurationVH extends PointDashboardAdapter.DistanceDurationVH {

        private DistanceDurationVH(View itemView) {
            super(itemView);
        }

        protected void bindContent(APoint point, IPointListEventListener listener) {
            super.bindContent(this.itemView.getContext(), point, listener);
        }
    }


    /**
     * Same full-height, zero-margin layout as the active row, for rows whose point is not
     * available and active.
     */
    private static class InActiveItemVH extends PointDashboardAdapter.InActiveItemVH {

        private InActiveItemVH(View itemView, IPointListEventListener pointListener) {
            super(itemView, pointListener);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0,0,0,0);
        }

        protected void bindContent(APoint point, int sequence, boolean doneTabView,
                                   ANetworkProfile anp) {
            super.bindContent(this.itemView.getContext(), point, sequence, doneTabView, anp);
            // Set after the base bind, so it replaces whatever line count that bind left on the
            // address view.
            address.setLines(Integer.MAX_VALUE);
        }
    }
}
