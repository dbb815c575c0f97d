/*
 * Backs a RecyclerView list of AClerkPoint entries that can be narrowed to inbound or outbound
 * points. The full list is copied into mCombinedPointList, where inbound and outbound totals are
 * counted. filterCombinedPoints then rebuilds mFilteredList and the mItems wrappers that positions
 * index into. Each refilter calls the listener's onDataSetChanged, and the public update methods
 * then call notifyDataSetChanged. The header holder reads aggregate counts and time windows back
 * from the adapter. The card holder draws each point's visits and items as blocks scaled by
 * minutes across its timeline width. Data-touching methods synchronize on the adapter.
 */
package com.valnoro.tasksys.tasksys.iobound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
import com.valnoro.common.model.tasksys.context.AClerkPoint;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewInoutBoundCardBinding;
import com.valnoro.tasksys.databinding.ViewInoutBoundHeaderBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

class InOutBoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * NONE keeps every point, INBOUND keeps points whose isInBound() is true, and OUTBOUND keeps
     * the rest, preserving input order.
     */
    enum FilterType {
        NONE,
        INBOUND,
        OUTBOUND
    }

    /**
     * onItemClicked receives the point bound to a tapped card; onDataSetChanged fires after every
     * refilter, including twice during construction.
     */
    interface InOutBoundAdapterListener {
        void onItemClicked(AClerkPoint combinedPoint);
        void onDataSetChanged();
    }

    /**
     * View-type ids stored in each AGenericItem and returned by getItemViewType;
     * filterCombinedPoints creates only ITEM_VIEW entries.
     */
    private final int HEADER_VIEW = 1;
    private final int ITEM_VIEW = 2;

    private final Context mContext;
    /**
     * Full copy of the caller's points; the caller's list object itself is not retained, but the
     * point objects are shared.
     */
    private final List<AClerkPoint> mCombinedPointList = new ArrayList<>();
    /**
     * Subset of mCombinedPointList chosen by filterType, in the same order.
     */
    private final List<AClerkPoint> mFilteredList = new ArrayList<>();
    /**
     * One wrapper per filtered point; its size and order define adapter positions.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();

    /**
     * Counted over the full list, so changing the filter never changes them; their sum equals the
     * full list size.
     */
    private int mInboundCount;
    private int mOutboundCount;
    private FilterType filterType;

    private final AClerkCombinedTask.Status adapterType = AClerkCombinedTask.Status.TODO;

    private InOutBoundAdapterListener mListener;

    /**
     * A null listener is allowed, since every use checks it. It is stored before the setters run
     * so it already receives their callbacks. The filter type must be set first because
     * filterCombinedPoints switches on it.
     */
    InOutBoundAdapter(Context context, FilterType type, List<AClerkPoint> combinedPointList, InOutBoundAdapterListener listener) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        if (combinedPointList == null) {
            throw new NullPointerException("Combined point list must be non-null");
        }

        mContext = context;
        mListener = listener;

        setFilterType(type);// this will call filter combined points
        setCombinedPointList(combinedPointList);// then we set the adapter list
    }

    //------------------- set combined point list ----------------------------------------------------------------------------//
    private synchronized void setCombinedPointList(List<AClerkPoint> combinedPointList) {
        if (combinedPointList == null) {
            throw new NullPointerException("Combined points list must be non-null");
        }

        // Clearing the list and zeroing both counters makes each call a full replacement rather
        // than an append.
        mCombinedPointList.clear();
        mInboundCount = 0;
        mOutboundCount = 0;
        // Every non-inbound point counts as outbound. For example, three points with two inbound
        // give counts of 2 and 1.
        for (AClerkPoint combinedPoint : combinedPointList) {
            if (combinedPoint.isInBound()) {
                ++mInboundCount;
            } else {
                ++mOutboundCount;
            }

            mCombinedPointList.add(combinedPoint);
        }

        // Refilter so mFilteredList and mItems reflect the new data under the current filter.
        filterCombinedPoints();
    }

    //------------------- query adapter data ---------------------------------------------------------------------------------//
    synchronized int getInboundCount() { return mInboundCount; }
    synchronized int getOutboundCount() { return mOutboundCount; }

    synchronized int getItemsCount() {
        int count = 0;
        for (AClerkPoint combinedPoint : mFilteredList) {
            count += combinedPoint.getItemsCount(adapterType);
        }

        return count;
    } // SUM OF ALL ITEMS IN POINT LIST.

    synchronized int getVisitCount() {
        int count = 0;
        for (AClerkPoint combinedPoint : mFilteredList) {
            count += combinedPoint.getVisitsCount(adapterType);
        }

        return count;
    }// SUM OF ALL VISITS IN POINT LIST.

    /**
     * First and last mean list positions, since no sorting happens here. Both return null when
     * nothing passes the filter, and the header then shows not_applicable.
     */
    synchronized ADateTimeRange getFirstVisitTimeWindow() { return !mFilteredList.isEmpty() ? mFilteredList.get(0).getTimeWindow(adapterType) : null; }// GET FIRST POINT'S TIME OF ALL
    synchronized ADateTimeRange getLastVisitTimeWindow() { return !mFilteredList.isEmpty() ? mFilteredList.get(mFilteredList.size() - 1).getTimeWindow(adapterType) : null; }// GET LAST POINT'S TIME OF ALL

    //------------------- filter -----------------------------------------------------------------------------------------------//
    synchronized FilterType getFilterType() { return filterType; }
    /**
     * A null type is rejected here because switching on a null enum in filterCombinedPoints would
     * throw.
     */
    private synchronized void setFilterType(FilterType type) {
        if (type == null) {
            throw new NullPointerException("Filter type can't be null");
        }
        filterType = type;
        filterCombinedPoints();
    }

    private synchronized void filterCombinedPoints() {
        mFilteredList.clear();

        switch (filterType) {
            case NONE:
                mFilteredList.addAll(mCombinedPointList);
                break;

            case INBOUND:
                for (AClerkPoint combinedPoint : mCombinedPointList) {
                    if (combinedPoint.isInBound()) {
                        mFilteredList.add(combinedPoint);
                    }
                }
                break;

            case OUTBOUND:
                for (AClerkPoint combinedPoint : mCombinedPointList) {
                    if (!combinedPoint.isInBound()) {
                        mFilteredList.add(combinedPoint);
                    }
                }
                break;
            default:
                break;
        }

        // we must re-update the context if we have filter.
        mItems.clear();
        // Each filtered point becomes an ITEM_VIEW wrapper, so getItemCount equals
        // mFilteredList.size().
        for (AClerkPoint combinedPoint : mFilteredList) {// now any change of filter or adapter type will need to re-update context
            mItems.add(new AGenericItem(ITEM_VIEW, combinedPoint, null));
        }

        // This runs while the adapter's lock is held, so the listener executes inside that
        // monitor.
        if (mListener != null) {// notify anything related
            mListener.onDataSetChanged();
        }
    }

    //-------------------update filter type and list----------------------------------------------------------------------------------------//
    void updateCombinedPointList(List<AClerkPoint> combinedPointList) {
        // The setter refilters and notifies the listener; notifyDataSetChanged then makes
        // RecyclerView rebind every position.
        setCombinedPointList(combinedPointList);
        notifyDataSetChanged();
    }

    /**
     * Same sequence as updateCombinedPointList: refilter, listener callback, then a full
     * RecyclerView rebind.
     */
    void updateFilterType(FilterType type) {
        setFilterType(type);
        notifyDataSetChanged();
    }

    //-------------------adapter override----------------------------------------------------------------------------------------//
    @Override
    public int getItemViewType(int position) {
        // The value comes from the wrapper, so onCreateViewHolder and onBindViewHolder must agree
        // on the same ids.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts inflate with attachToParent false, because RecyclerView attaches holder
        // views itself. Only the card holder gets the listener.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW: {
                ViewInoutBoundHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_inout_bound_header, parent, false);
                holder = new InOutHeaderVH(binding);
            } break;

            case ITEM_VIEW: {
                ViewInoutBoundCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_inout_bound_card, parent, false);
                holder = new CombinedPointVH(binding, mListener);
            } break;

            default:
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on the item's type matching the holder created for it. A header item's
        // object must be this adapter.
        AGenericItem item = mItems.get(position);
        switch (item.getType()) {
            case ITEM_VIEW:
                CombinedPointVH combinedPointVH = (CombinedPointVH)holder;
                combinedPointVH.bindContent((AClerkPoint)item.getObject(), adapterType);
                break;

            case HEADER_VIEW:
                InOutHeaderVH headerVH = (InOutHeaderVH) holder;
                headerVH.bindContent((InOutBoundAdapter)item.getObject());
                break;
        }
    }

    /**
     * Equals the number of filtered points.
     */
    @Override
    public int getItemCount() { return mItems.size(); }

    //-------------------static view holder-------------------------------------------------------------------------//
    private static class InOutHeaderVH extends RecyclerView.ViewHolder {
        private ViewInoutBoundHeaderBinding mBinding;
        /**
         * Labels and icons are set once here because they do not depend on the data; bindContent
         * only fills the values.
         */
        private InOutHeaderVH(ViewInoutBoundHeaderBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            // static init since it will not change it contents while in the same context
            mBinding.visitInfo.title.setText(R.string.visits);
            mBinding.visitInfo.icon.setImageResource(R.drawable.ic_user_alt_solid);
            mBinding.itemsInfo.title.setText(StringUtils.capitalize(itemView.getContext().getString(R.string.items)));
            mBinding.itemsInfo.icon.setImageResource(R.drawable.ic_box_solid);
            mBinding.firstVisitTimeInfo.title.setText(R.string.first_visit);
            mBinding.firstVisitTimeInfo.icon.setImageResource(R.drawable.ic_running_solid);
            mBinding.lastVisitTimeInfo.title.setText(R.string.last_visit);
            mBinding.lastVisitTimeInfo.icon.setImageResource(R.drawable.ic_flag_solid);
        }

        /**
         * Reads the aggregates back from the adapter. The first window's start and the last
         * window's end are formatted with the app time format, so a first range of 08:00–09:00 and
         * a last of 15:00–16:00 show 08:00 and 16:00.
         */
        private void bindContent(InOutBoundAdapter adapter) {
            mBinding.itemsInfo.value.setText(itemView.getContext().getString(R.string.item_count, adapter.getItemsCount()));
            mBinding.visitInfo.value.setText(itemView.getContext().getString(R.string.visit_count, adapter.getVisitCount()));

            ADateTimeRange timeWindow = adapter.getFirstVisitTimeWindow();
            if (timeWindow == null) {
                mBinding.firstVisitTimeInfo.value.setText(R.string.not_applicable);
            } else {
                mBinding.firstVisitTimeInfo.value.setText(Utils.dateToString(ApplicationManager.getTimeFormat(), timeWindow.from));
            }

            timeWindow = adapter.getLastVisitTimeWindow();
            if (timeWindow == null) {
                mBinding.lastVisitTimeInfo.value.setText(R.string.not_applicable);
            } else {
                mBinding.lastVisitTimeInfo.value.setText(Utils.dateToString(ApplicationManager.getTimeFormat(), timeWindow.to));
            }

                mBinding.headerInfoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mCurrCombinedPoint is replaced on every bind, so the click handler installed once in the
     * constructor always reports the point currently shown after recycling.
     */
    private static class CombinedPointVH extends RecyclerView.ViewHolder {
        private ViewInoutBoundCardBinding mBinding;
        private AClerkPoint mCurrCombinedPoint;

        CombinedPointVH(ViewInoutBoundCardBinding binding, final InOutBoundAdapterListener listener) {
            super(binding.getRoot());

            mBinding = binding;
            // The point is read at click time. Before the first bind it is null, and the tap shows
            // a generic error toast instead of calling the listener.
            mBinding.getRoot().setOnClickListener(new AvoidMultiClickListener() {
                @Override
                public void onVerifiedClick(View v) {
                    if (mCurrCombinedPoint == null) {
                        Utils.showToast(itemView.getContext(), itemView.getContext().getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
                    } else if (listener != null) {
                        listener.onItemClicked(mCurrCombinedPoint);
                    }
                }
            });
        }

        /**
         * The lists are captured as finals for the posted Runnable, which runs after layout,
         * possibly once this holder shows another point.
         */
        void bindContent(final AClerkPoint combinedPoint, final AClerkCombinedTask.Status adapterType) {
            final List<AClerkCombinedTask> visits = combinedPoint.getVisits(adapterType);
            final List<AClerkCombinedTask> items = combinedPoint.getItems(adapterType);
            int itemsCount = combinedPoint.getItemsCount(adapterType);

            mCurrCombinedPoint = combinedPoint;

            mBinding.nameContent.headerDescription.setText(combinedPoint.getName());

            // INVISIBLE rather than GONE keeps the row's space, so cards with zero visits or items
            // stay aligned.
            if (visits.size() > 0) {
                mBinding.visitCountContent.count.setText(combinedPoint.getCountStr(visits.size()));
                mBinding.visitCountContent.title.setText(combinedPoint.getVisitsTitleStr(itemView.getContext(), visits.size()));
                mBinding.visitCountContent.countContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.visitCountContent.countContent.setVisibility(View.INVISIBLE);
            }

            if (itemsCount > 0) {
                mBinding.itemCountContent.count.setText(combinedPoint.getCountStr(itemsCount));
                mBinding.itemCountContent.title.setText(combinedPoint.getItemsTitleStr(itemView.getContext(), itemsCount));
                mBinding.itemCountContent.countContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.itemCountContent.countContent.setVisibility(View.INVISIBLE);
            }

            mBinding.addressContent.address.setText(combinedPoint.getAddress());
            mBinding.timeContent.startTime.setText(combinedPoint.getTimeWindowString(adapterType));

            // the timeline width is only known after layout
            mBinding.timelineContent.post(new Runnable() {
                @Override
                public void run() {
                    // Holders are recycled, so blocks from the previously bound point must be
                    // removed before drawing new ones.
                    mBinding.timelineContent.removeAllViews();

                    final int drawableResId1 = R.drawable.ic_theme_blue_block;
                    final int drawableResId2 = R.drawable.ic_theme_yellow_block;
                    final int total = visits.size() + items.size();
                    int idx = 0;

                    ADateTimeRange timeWindow = combinedPoint.getTimeWindow(adapterType);
                    if (timeWindow == null) {
                        Log.e("Found null point time range inside Combined Point bind content(...)");
                    } else {
                        // perMin is pixels per minute. A 300 px timeline over a 60-minute window
                        // gives 5. A zero-length window divides by 1 to avoid division by zero.
                        long rangeMin = Utils.getDateDiff(timeWindow.from, timeWindow.to, TimeUnit.MINUTES);
                        float perMin = ((float) mBinding.timelineContent.getWidth()) / (rangeMin == 0 ? 1 : rangeMin);


                        // Visits use the blue block and items the yellow one. Items are added
                        // later, so they draw over visits where they overlap.
                        for (AClerkCombinedTask visit : visits) {
                            addBlock(adapterType, combinedPoint, visit, perMin, ++idx, total, drawableResId1);
                        }

                        for (AClerkCombinedTask item : items) {
                            addBlock(adapterType, combinedPoint, item, perMin, ++idx, total, drawableResId2);
                        }
                    }
                }
            });
        }

        private void addBlock(AClerkCombinedTask.Status status, AClerkPoint combinedPoint, AClerkCombinedTask visit, float perMin, int idx, int total, int drawableResId) {

            ADateTimeRange timeWindow = combinedPoint.getTimeWindow(status);
            if (timeWindow == null) {
                Log.e("Found a null point window inside addBlock(...) of InOutBoundAdapter");
            } else {
                // Width is the task's duration and the left margin is its start offset from the
                // point window, both scaled by perMin. With window 9:00–10:00, task 9:15–9:45 and
                // perMin 5, the margin is 75 px and the width 150 px, truncated to int.
                int blockMinutes = (int) Utils.getDateDiff(visit.getTimeWindow().from, visit.getTimeWindow().to, TimeUnit.MINUTES);
                int offsetMinutes = (int) Utils.getDateDiff(timeWindow.from, visit.getTimeWindow().from, TimeUnit.MINUTES);

                AppCompatImageView imageView = new AppCompatImageView(itemView.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (blockMinutes * perMin), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins((int) (offsetMinutes * perMin), 0, 0, 0);
                // Blocks are drawn at the theme's disabledAlpha so they read as a muted timeline.
                imageView.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
                imageView.setImageResource(drawableResId);
                imageView.setLayoutParams(params);
                mBinding.timelineContent.addView(imageView);
            }
        }
    }
}
