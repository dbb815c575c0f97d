/*
 * Turns a list of bundles into a scrolling picker in which each bundle appears as a card, grouped
 * under a date header for each calendar day of its start date. setupItems flattens the bundles
 * into mItems, inserting a header row whenever the day changes, and tags each row with a type that
 * also serves as the RecyclerView view type. onCreateViewHolder and onBindViewHolder both switch
 * on that type to build and fill one of four card holders, chosen by whether the bundle is the
 * active one and whether the network profile is in dc mode. The enabled flag, the shared shake
 * animation and the listener are handed to each holder at bind time, so changes to them reach a
 * row only when it is bound again.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.BundlePickerActiveCardBinding;
import com.valnoro.tasksys.databinding.BundlePickerInactiveCardBinding;
import com.valnoro.tasksys.databinding.ClerkBundlePickerActiveCardBinding;
import com.valnoro.tasksys.databinding.ClerkBundlePickerInactiveCardBinding;
import com.valnoro.tasksys.databinding.ViewDateItemBinding;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class BundlePickerAdapter extends RecyclerView.Adapter {
    /**
     * Each row's type is returned unchanged by getItemViewType, so these values are both the data
     * tags in mItems and the view types the create and bind switches dispatch on.
     */
    private final int DATE_ITEM = 1;
    private final int BUNDLE_ACTIVE_ITEM = 2;
    private final int BUNDLE_INACTIVE_ITEM = 3;
    private final int CLERK_BUNDLE_ACTIVE_ITEM = 4;
    private final int CLERK_BUNDLE_INACTIVE_ITEM = 5;

    private Context mContext;
    private BundlePickerAdapterListener mListener;
    /**
     * Flattened rows: date headers hold a Date, card rows hold an ABundle, and both carry the
     * header title of their day.
     */
    private ArrayList<AGenericItem> mItems;
    /**
     * Loaded once in the constructor and shared by every holder; it plays on a card whose inactive
     * click the listener refuses.
     */
    private Animation shakeAnim;
    private boolean mEnabled;
    /**
     * Read only in the constructor, so a later updateBundles keeps the mode in force when the
     * adapter was built.
     */
    private boolean dcMode;

    public BundlePickerAdapter(Context context, ArrayList<ABundle> items, ABundle activeBundle, boolean enabled) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }

        this.mContext = context;
        this.mItems = new ArrayList<>();
        this.shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
        
        // Must be set before setupItems runs, because setupItems reads dcMode to choose between
        // the clerk and the standard card types.
        dcMode = StaticContext.getNetworkProfile(context).isDcMode();

        setEnabled(enabled);

        setupItems(items, activeBundle);
    }

    private void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Rebuilds mItems from scratch, so callers pass the whole list each time; a null list throws
     * and an empty list leaves no rows. For bundles starting Mon 09:00, Mon 14:00 and Tue 08:00
     * the result is five rows: Mon header, card, card, Tue header, card. A header is added
     * whenever a bundle's day differs from the previous header's day, so an unsorted list can show
     * the same day more than once.
     */
    private synchronized void setupItems(ArrayList<ABundle> items, ABundle activeBundle) {
        if (items == null) {
            throw new NullPointerException("Bundle list must be non-null");
        }

        mItems.clear();

        Date lastDate = null;
        String groupTitle = null;

        for (ABundle bundle : items) {
            // The null check on lastDate makes the first bundle always open a group;
            // DateUtils.isSameDay throws IllegalArgumentException if a bundle's startDate is null.
            if (lastDate == null || !DateUtils.isSameDay(bundle.startDate, lastDate)) {
                lastDate = bundle.startDate;

                // The title is kept in groupTitle and is also stored on every card of the group
                // below.
                groupTitle = Utils.formattedDateStringTime(lastDate, ApplicationManager.getDateFormat(), null);

                mItems.add(new AGenericItem(DATE_ITEM, lastDate, groupTitle));
            }

            final int targetType;
            // Uses ABundle.equals, so a null activeBundle marks every card inactive, and every
            // bundle equal to it gets an active type.
            if (bundle.equals(activeBundle)) {
                targetType = dcMode ? CLERK_BUNDLE_ACTIVE_ITEM : BUNDLE_ACTIVE_ITEM;
            }
            else {
                targetType = dcMode ? CLERK_BUNDLE_INACTIVE_ITEM : BUNDLE_INACTIVE_ITEM;
            }

            mItems.add(new AGenericItem(targetType, bundle, groupTitle));
        }
    }

    public void setListener(BundlePickerAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces every row and signals a full data change, so all visible rows are rebound with the
     * new types.
     */
    public synchronized void updateBundles(ArrayList<ABundle> bundles, ABundle activeBundle) {
        setupItems(bundles, activeBundle);
        notifyDataSetChanged();
    }

    /**
     * The flag only takes effect inside bindContent, so the full change notification is what makes
     * visible cards pick up the new alpha and clickability.
     */
    public synchronized void updateEnableStatus(boolean enabled) {
        setEnabled(enabled);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, including negative ones, print the stack trace and return null
     * instead of throwing.
     */
    public synchronized AGenericItem getItemObject(int position) {
        try {
            return mItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * The index counts header rows too: with the active bundle second in the first day, the rows
     * are header, card, active card, and the result is 2. Returns the first match, or -1 when no
     * card is active.
     */
    public synchronized int getActiveItemIndex() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getType() == BUNDLE_ACTIVE_ITEM || mItems.get(i).getType() == CLERK_BUNDLE_ACTIVE_ITEM) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the
        // returned holder's view itself.
        switch (viewType) {
            case DATE_ITEM:
                ViewDateItemBinding dateBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_date_item, parent, false);

                return new DateVH(dateBinding);

            case BUNDLE_ACTIVE_ITEM:
                BundlePickerActiveCardBinding activeCardBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.bundle_picker_active_card, parent, false);

                return new BundlePickerActiveCardVH(mContext, activeCardBinding);

            case BUNDLE_INACTIVE_ITEM:
                BundlePickerInactiveCardBinding inactiveCardBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.bundle_picker_inactive_card, parent, false);

                return new BundlePickerInactiveCardVH(mContext, inactiveCardBinding);

            case CLERK_BUNDLE_ACTIVE_ITEM:
                ClerkBundlePickerActiveCardBinding clerkActiveCardBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.clerk_bundle_picker_active_card, parent, false);

                return new ClerkBundlePickerActiveCardVH(mContext, clerkActiveCardBinding);

            case CLERK_BUNDLE_INACTIVE_ITEM:
                ClerkBundlePickerInactiveCardBinding clerkInactiveCardBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.clerk_bundle_picker_inactive_card, parent, false);

                return new ClerkBundlePickerInactiveCardVH(mContext, clerkInactiveCardBinding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AGenericItem selectedItem = mItems.get(position);

        // The holder's view type came from getItemViewType for this kind of row, which is what
        // makes each cast below match the row's object.
        switch (holder.getItemViewType()) {
            case DATE_ITEM:
                ((DateVH) holder).bindContent(selectedItem.getGroupTitle());

                break;

            case BUNDLE_ACTIVE_ITEM:
                ((BundlePickerActiveCardVH) holder).bindContent(mContext, (ABundle) selectedItem.getObject(), mEnabled, shakeAnim, mListener);

                break;

            case BUNDLE_INACTIVE_ITEM:
                ((BundlePickerInactiveCardVH) holder).bindContent(mContext, (ABundle) selectedItem.getObject(), mEnabled, shakeAnim, mListener);

                break;

            case CLERK_BUNDLE_ACTIVE_ITEM:
                ((ClerkBundlePickerActiveCardVH) holder).bindContent(mContext, (ABundle) selectedItem.getObject(), mEnabled, shakeAnim, mListener);

                break;

            case CLERK_BUNDLE_INACTIVE_ITEM:
                ((ClerkBundlePickerInactiveCardVH) holder).bindContent(mContext, (ABundle) selectedItem.getObject(), mEnabled, shakeAnim, mListener);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Adds no behaviour of its own; header binding is entirely that of VisitsListAdapter.DateVH.
     */
    private static class DateVH extends VisitsListAdapter.DateVH {
        private DateVH(ViewDateItemBinding binding) {
            super(binding);
        }

        @Override
        protected void bindContent(String title) {
            super.bindContent(title);
        }
    }

    /**
     * Standard card for a non-active bundle in dc mode, showing visit, item and time figures.
     */
    private static class ClerkBundlePickerInactiveCardVH extends RecyclerView.ViewHolder {
        private ClerkBundlePickerInactiveCardBinding mBinding;

        private ClerkBundlePickerInactiveCardVH(Context context, ClerkBundlePickerInactiveCardBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            // Icons and titles are the same for every bundle, so they are set once per holder
            // here, and bindContent fills only the values when the holder is reused.
            mBinding.visitInfo.icon.setImageResource(R.drawable.ic_person);
            mBinding.visitInfo.title.setText(R.string.visits);

            mBinding.itemsInfo.icon.setImageResource(R.drawable.ic_package);
            mBinding.itemsInfo.title.setText(R.string.items);

            mBinding.startTimeInfo.icon.setImageResource(R.drawable.ic_start);
            mBinding.startTimeInfo.title.setText(R.string.first_visit);

            mBinding.endTimeInfo.icon.setImageResource(R.drawable.ic_flag);
            mBinding.endTimeInfo.title.setText(R.string.last_visit);
        }

        private void bindContent(Context context, final ABundle bundle, boolean enabled, final Animation shakeAnim, final BundlePickerAdapterListener listener) {
            mBinding.itemsInfo.value.setText(String.valueOf(bundle.getTasksCount()));

            mBinding.visitInfo.value.setText(bundle.getBundleVisits(itemView.getContext()));

            mBinding.startTimeInfo.value.setText(bundle.getBundleStartTimeOnly());
            mBinding.endTimeInfo.value.setText(bundle.getBundleEndTimeOnly(itemView.getContext()));

            // The listener's false result means the selection was refused, and the card shakes as
            // feedback; a null listener makes the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (!listener.onItemClick(bundle)) {
                            v.startAnimation(shakeAnim);
                        }
                    }
                }
            });

            // setOnClickListener makes a view clickable, so this block has to come after it; if
            // the order were reversed, a disabled card would become clickable again.
            if (enabled) {
                itemView.setAlpha(1);
                itemView.setClickable(true);
            }
            else {
                // Disabled inactive cards fade to the theme's disabledAlpha.
                itemView.setAlpha(Utils.getThemeAttrFloat(context, R.attr.disabledAlpha));
                itemView.setClickable(false);
            }
        }
    }

    /**
     * Card for the active bundle in dc mode; a click reports onSelectedItemClick and never shakes.
     */
    private static class ClerkBundlePickerActiveCardVH extends RecyclerView.ViewHolder {
        private ClerkBundlePickerActiveCardBinding mBinding;

        private ClerkBundlePickerActiveCardVH(Context context, ClerkBundlePickerActiveCardBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            mBinding.visitInfo.icon.setImageResource(R.drawable.ic_person);
            mBinding.visitInfo.title.setText(R.string.visits);

            mBinding.itemsInfo.icon.setImageResource(R.drawable.ic_package);
            mBinding.itemsInfo.title.setText(R.string.items);

            mBinding.startTimeInfo.icon.setImageResource(R.drawable.ic_start);
            mBinding.startTimeInfo.title.setText(R.string.first_visit);

            mBinding.endTimeInfo.icon.setImageResource(R.drawable.ic_flag);
            mBinding.endTimeInfo.title.setText(R.string.last_visit);
        }

        private void bindContent(Context context, final ABundle bundle, boolean enabled, Animation shakeAnim, final BundlePickerAdapterListener listener) {
            mBinding.itemsInfo.value.setText(String.valueOf(bundle.getTasksCount()));

            mBinding.visitInfo.value.setText(bundle.getBundleVisits(itemView.getContext()));

            mBinding.startTimeInfo.value.setText(bundle.getBundleStartTimeOnly());
            mBinding.endTimeInfo.value.setText(bundle.getBundleEndTimeOnly(itemView.getContext()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectedItemClick(bundle);
                    }
                }
            });

            if (enabled) {
                itemView.setAlpha(1);
                itemView.setClickable(true);
            }
            else {
                // Active cards use the disabledAlphaInverse theme attribute rather than
                // disabledAlpha, matching their inverse styling.
                itemView.setAlpha(Utils.getThemeAttrFloat(context, R.attr.disabledAlphaInverse));
                itemView.setClickable(false);
            }
        }
    }

    /**
     * Non-active card in the standard mode, showing route estimates, locations, contacts and begin
     * and end times.
     */
    private static class BundlePickerInactiveCardVH extends RecyclerView.ViewHolder {
        private BundlePickerInactiveCardBinding mBinding;

        private BundlePickerInactiveCardVH(Context context, BundlePickerInactiveCardBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            mBinding.distanceInfo.icon.setImageResource(R.drawable.ic_distance);
            mBinding.distanceInfo.title.setText(R.string.est_distance);

            mBinding.durationInfo.icon.setImageResource(R.drawable.ic_timer);
            mBinding.durationInfo.title.setText(R.string.est_duration);

            mBinding.contactsInfo.icon.setImageResource(R.drawable.ic_person);
            mBinding.contactsInfo.title.setText(R.string.contacts);

            mBinding.locationsInfo.icon.setImageResource(R.drawable.ic_location);
            mBinding.locationsInfo.title.setText(R.string.locations);

            mBinding.startTimeInfo.icon.setImageResource(R.drawable.ic_start);
            mBinding.startTimeInfo.title.setText(R.string.begin_time);

            mBinding.endTimeInfo.icon.setImageResource(R.drawable.ic_flag);
            mBinding.endTimeInfo.title.setText(R.string.end_time);
        }

        private void bindContent(Context context, final ABundle bundle, boolean enabled, final Animation shakeAnim, final BundlePickerAdapterListener listener) {
            // Empty route information has no routeMeta: distance and duration stay blank.
            if (!bundle.routeInformation.isEmpty()) {
                mBinding.distanceInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedDrivingDistanceLeft());
                mBinding.durationInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedTotalDurationLeft());
            }
            else {
                // Holders are recycled, so clearing is needed; without it a card would keep the
                // distance and duration of the bundle it showed before.
                mBinding.distanceInfo.value.setText("");
                mBinding.durationInfo.value.setText("");
            }

            // These texts come from the context passed in by the adapter, while the clerk cards
            // use the item view's own context.
            mBinding.locationsInfo.value.setText(bundle.getBundleLocations(context));
            mBinding.contactsInfo.value.setText(bundle.getBundleContacts(context));

            mBinding.startTimeInfo.value.setText(bundle.getBundleStartTimeOnly());
            mBinding.endTimeInfo.value.setText(bundle.getBundleEndTimeOnly(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (!listener.onItemClick(bundle)) {
                            v.startAnimation(shakeAnim);
                        }
                    }
                }
            });

            if (enabled) {
                itemView.setAlpha(1);
                itemView.setClickable(true);
            }
            else {
                itemView.setAlpha(Utils.getThemeAttrFloat(context, R.attr.disabledAlpha));
                itemView.setClickable(false);
            }
        }
    }

    /**
     * Active card in the standard mode; same fields as the inactive card but drawn with the
     * inverse icon set.
     */
    private static class BundlePickerActiveCardVH extends RecyclerView.ViewHolder {
        private BundlePickerActiveCardBinding mBinding;

        private BundlePickerActiveCardVH(Context context, BundlePickerActiveCardBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            mBinding.distanceInfo.icon.setImageResource(R.drawable.ic_distance_inverse);
            mBinding.distanceInfo.title.setText(R.string.est_distance);

            mBinding.durationInfo.icon.setImageResource(R.drawable.ic_timer_inverse);
            mBinding.durationInfo.title.setText(R.string.est_duration);

            mBinding.contactsInfo.icon.setImageResource(R.drawable.ic_person_inverse);
            mBinding.contactsInfo.title.setText(R.string.contacts);

            mBinding.locationsInfo.icon.setImageResource(R.drawable.ic_location_inverse);
            mBinding.locationsInfo.title.setText(R.string.locations);

            mBinding.startTimeInfo.icon.setImageResource(R.drawable.ic_start_inverse);
            mBinding.startTimeInfo.title.setText(R.string.begin_time);

            mBinding.endTimeInfo.icon.setImageResource(R.drawable.ic_flag_inverse);
            mBinding.endTimeInfo.title.setText(R.string.end_time);
        }

        private void bindContent(Context context, final ABundle bundle, boolean enabled, final Animation shakeAnim, final BundlePickerAdapterListener listener) {
            if (!bundle.routeInformation.isEmpty()) {
                mBinding.distanceInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedDrivingDistanceLeft());
                mBinding.durationInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedTotalDurationLeft());
            }
            else {
                mBinding.distanceInfo.value.setText("");
                mBinding.durationInfo.value.setText("");
            }

            mBinding.locationsInfo.value.setText(bundle.getBundleLocations(context));
            mBinding.contactsInfo.value.setText(bundle.getBundleContacts(context));

            mBinding.startTimeInfo.value.setText(bundle.getBundleStartTimeOnly());
            mBinding.endTimeInfo.value.setText(bundle.getBundleEndTimeOnly(context));

            // Tapping the already active card reports onSelectedItemClick, with no
            // accept-or-refuse result and so no shake.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectedItemClick(bundle);
                    }
                }
            });

            if (enabled) {
                itemView.setAlpha(1);
                itemView.setClickable(true);
            }
            else {
                itemView.setAlpha(Utils.getThemeAttrFloat(context, R.attr.disabledAlphaInverse));
                itemView.setClickable(false);
            }
        }
    }
    
    /**
     * onItemClick is called for inactive cards and returns whether the selection is accepted, with
     * false making the card shake; onSelectedItemClick is called for the active card. The listener
     * is captured when a row is bound, so setListener reaches rows already on screen only after
     * they are bound again.
     */
    public interface BundlePickerAdapterListener {
        boolean onItemClick(ABundle bundle);
        void onSelectedItemClick(ABundle bundle);
    }
}
