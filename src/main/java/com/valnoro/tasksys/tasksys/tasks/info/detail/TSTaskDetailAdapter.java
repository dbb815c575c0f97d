/*
 * Builds a scrolling task detail screen by flattening one task into an ordered list of typed
 * entries, then mapping each entry's type to a row layout and a bind call. The order is task info,
 * assigned resources, additional properties, street photo, then a line-item header followed by
 * each line item and its units. The clerkInfo flag is fixed at construction: it drops the
 * task-info and street-photo entries and hides the header icons in the other rows. The
 * street-photo and resource-photo caches are created once in the constructor and shared by every
 * row that loads an image. Taps on the directions button or the street photo go back through the
 * adapter to confirmation dialogs, and updateTask rebuilds the list and redraws every row.
 */
package com.valnoro.tasksys.tasksys.tasks.info.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ALIUnit;
import com.valnoro.common.model.tasksys.tasks.ALineItem;
import com.valnoro.common.model.tasksys.tasks.ATaskAssignedResources;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewInfoAssignedResourcesBinding;
import com.valnoro.tasksys.databinding.TsViewInfoDetailCpBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitDetailBinding;
import com.valnoro.tasksys.databinding.ViewLineItemDetailBinding;
import com.valnoro.tasksys.databinding.ViewLineItemHeaderBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;
import com.valnoro.tasksys.tasksys.cache.StreetPhotosCache;
import com.valnoro.tasksys.tasksys.tasks.info.lineitems.TaskLineItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TSTaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. Each one is stored in an AGenericItem by setupItems and switched on in both
     * onCreateViewHolder and onBindViewHolder, so a new type needs a case in all three places.
     */
    private final int TASK_INFO_VIEW_TYPE = 1000;
    private final int ADDITIONAL_PROP_VIEW_TYPE = 2000;
    private final int STREET_PHOTO_VIEW_TYPE = 3000;
    private final int ASSIGNED_RES_VIEW_TYPE = 4000;
    private final int LI_HEADER_VIEW_TYPE = 5000;
    private final int LI_VIEW_TYPE = 6000;
    private final int LI_UNIT_VIEW_TYPE = 7000;

    /**
     * Flattened row list, where an index here is the adapter position. Entries are only replaced
     * as a whole by setupItems, never edited in place.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();
    private Context mContext;
    /**
     * When true, the task-info and street-photo rows are left out and the header icons of the
     * remaining rows are hidden.
     */
    private boolean mClerkInfo;

    /**
     * Created once per adapter and handed to every street-photo row, which also reads its max
     * width and height to size the image view.
     */
    private final StreetPhotosCache mStreetPhotosCache;
    private final ResourcePhotoCache mResourcePhotoCache;

    /**
     * A helper object which is used to show the various alerts and dialogs
     */
    private AlertDialogs mAlertDialogs;

    /**
     * The explicit null check enforces the annotation at runtime. setupItems runs last, after both
     * caches exist, and needs no notify call because no RecyclerView observes the adapter yet.
     */
    TSTaskDetailAdapter(@NonNull Context context, @NonNull ATSTask selectedTask, boolean clerkInfo) {
        if(context == null) throw new NullPointerException("Context must be non-null");
        this.mContext = context;
        this.mClerkInfo = clerkInfo;
        this.mStreetPhotosCache = new StreetPhotosCache(ApplicationContext.createInstance(mContext));
        this.mResourcePhotoCache = new ResourcePhotoCache(ApplicationContext.createInstance(mContext));
        this.mAlertDialogs = new AlertDialogs();
        setupItems(selectedTask);
    }

    /**
     * Rebuilds mItems in display order. Example: clerkInfo false, no handover, no properties, no
     * street view, and two line items with 3 and 0 units gives info, header, item, unit, unit,
     * unit, item, which is 7 rows. The assigned-resources row needs both the handover info and its
     * resource list to be non-empty.
     */
    private synchronized void setupItems(@NonNull ATSTask task) {
        if(task == null) throw new NullPointerException("Task must be non-null");

        // Clearing first keeps repeated updateTask calls from appending duplicate rows.
        mItems.clear();
        if(!mClerkInfo) mItems.add(new AGenericItem(TASK_INFO_VIEW_TYPE, task, null));
        if(!task.getHandoverInfo().isEmpty() && !task.getHandoverInfo().getAssignedResources().isEmpty()) mItems.add(new AGenericItem(ASSIGNED_RES_VIEW_TYPE, task.getHandoverInfo().getAssignedResources(), null));
        if(!task.getAdditionalProperties().isEmpty()) mItems.add(new AGenericItem(ADDITIONAL_PROP_VIEW_TYPE, task.getAdditionalProperties(), null));
        // The street-photo row needs both a geo position and street-view data. Binding builds the
        // image URL from the geo position, and confirming the dialog reads the street-view heading
        // and pitch.
        if(!mClerkInfo && !task.location.geoPosition.isEmpty() && !task.location.geoPosition.streetView.isEmpty()) mItems.add(new AGenericItem(STREET_PHOTO_VIEW_TYPE, task.location, null));

        //add line items to adapter items
        if(!task.lineItems.isEmpty()) {
            // The header row carries the task object, but its bind only uses mClerkInfo. Each line
            // item is followed directly by its own units, so units always render under their
            // parent item.
            mItems.add(new AGenericItem(LI_HEADER_VIEW_TYPE, task, null));
            for (ALineItem lineItem : task.lineItems) {
                mItems.add(new AGenericItem(LI_VIEW_TYPE, lineItem, null));
                //add the line item unit to the current adapter items
                for (ALIUnit liUnit : lineItem.getUnits()) {
                    mItems.add(new AGenericItem(LI_UNIT_VIEW_TYPE, liUnit, null));
                }
            }
        }
    }

    /**
     * Updates the adapter with the provided task
     * @param task to update the adapter with
     */
    void updateTask(ATSTask task) {
        // The list is rebuilt wholesale rather than diffed, so the full-refresh notify below is
        // required to keep the RecyclerView in step with mItems.
        setupItems(task);
        notifyDataSetChanged();
    }

    /**
     * Initializes a dialog which asks the user if they would like to open in google maps
     * @param location to open in google maps
     */
    private void takeOpenDirectionDecision(@NonNull ALocation location) {
        // Shows a confirm/cancel dialog whose message names the formatted address. Confirming
        // casts mContext to Activity, so this path requires the adapter to have been built with an
        // Activity context. Cancel does nothing.
        mAlertDialogs.actionAlert(mContext,
                mContext.getString(R.string.open_in_maps),
                mContext.getString(R.string.directions_to, location.getFormattedSLAddress()),
                new AlertDialogs.ActionListeners() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        // Passes only the latitude and longitude to the shared utility that opens
                        // directions.
                        AppUtils.requestOpenDirections((Activity) mContext,
                                location.geoPosition.latitude,  location.geoPosition.longitude);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        /** Empty implementation */
                    }
        });
    }

    /**
     * Initializes a dialog which asks the user if they'd like to open the street maps view
     * @param location address of location to open in street maps
     */
    private void takeOpenStreetMapDecision(@NonNull ALocation location) {
        // Same dialog pattern as the directions prompt and reuses the same directions_to message,
        // but with the street-view title. The confirm path also casts mContext to Activity.
        mAlertDialogs.actionAlert(mContext,
                mContext.getString(R.string.open_in_streetview),
                mContext.getString(R.string.directions_to, location.getFormattedSLAddress()),
                new AlertDialogs.ActionListeners() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        // Heading and pitch are cut down to whole numbers with intValue, so a
                        // heading of 123.9 is passed as 123. The zoom is 0.
                        AppUtils.requestOpenStreetView((Activity) mContext,
                                location.geoPosition.latitude,  location.geoPosition.longitude,
                                location.geoPosition.streetView.heading.intValue(),
                                location.geoPosition.streetView.pitch.intValue(), 0);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        /** Empty implementation */
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the code stored by setupItems, which onCreateViewHolder then uses to pick the
        // layout for this position.
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type built in setupItems has a case here. Holders that take `this` need the
        // adapter's context, caches or dialog methods.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TASK_INFO_VIEW_TYPE:
                // Task info and street photo use plain inflation because their holders find their
                // child views by id. The other types go through data binding and reach their views
                // through the generated binding.
                View view = LayoutInflater.from(mContext).inflate(R.layout.ts_view_info_detail_address, parent, false);
                viewHolder = new TaskInfoViewHolder(this, view);
                break;
            case ADDITIONAL_PROP_VIEW_TYPE:
                TsViewInfoDetailCpBinding customPropertiesBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.ts_view_info_detail_cp, parent, false);
                viewHolder = new AdditionalPropertiesViewHolder(customPropertiesBinding);
                break;
            case STREET_PHOTO_VIEW_TYPE:
                viewHolder = new StreetPhotoViewHolder(this, LayoutInflater.from(mContext).inflate(R.layout.ts_view_info_detail_sp, parent, false));
                break;
            case ASSIGNED_RES_VIEW_TYPE:
                TsViewInfoAssignedResourcesBinding assignedResourcesBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.ts_view_info_assigned_resources, parent, false);
                viewHolder = new AssignedResourcesVH(assignedResourcesBinding);
                break;
            case LI_HEADER_VIEW_TYPE:
                ViewLineItemHeaderBinding lineItemHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_line_item_header, parent, false);
                viewHolder = new LineItemHeaderVH(lineItemHeaderBinding);
                break;
            case LI_VIEW_TYPE:
                ViewLineItemDetailBinding lineItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_line_item_detail, parent, false);
                viewHolder = new LineItemVH(lineItemBinding);
                break;
            case LI_UNIT_VIEW_TYPE:
                ViewLiUnitDetailBinding lineItemUnitBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_li_unit_detail, parent, false);
                viewHolder = new LIUnitItemVH(lineItemUnitBinding);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type equals the type of the item at this position, because the holder
        // was created for getItemViewType(position). The casts below rely on setupItems pairing
        // each type with one object class, for example ADDITIONAL_PROP_VIEW_TYPE with the
        // ArrayList of ATaskDisplayProperty.
        AGenericItem genericItem = mItems.get(position);

        // The network profile is read from StaticContext on every bind of the task-info row rather
        // than being cached in the adapter.
        switch (holder.getItemViewType()) {
            case TASK_INFO_VIEW_TYPE:
                ((TaskInfoViewHolder) holder).bindContent((ATSTask) genericItem.getObject(), StaticContext.getNetworkProfile(mContext));
                break;
            case ADDITIONAL_PROP_VIEW_TYPE:
                ((AdditionalPropertiesViewHolder) holder).bindContent(mContext, mClerkInfo, (ArrayList<ATaskDisplayProperty>) genericItem.getObject());
                break;
            case STREET_PHOTO_VIEW_TYPE:
                ((StreetPhotoViewHolder)holder).bindContent(mContext, mStreetPhotosCache, (ALocation) genericItem.getObject());
                break;
            case ASSIGNED_RES_VIEW_TYPE:
                ((AssignedResourcesVH)holder).bindContent((ATaskAssignedResources) genericItem.getObject(), mClerkInfo, mResourcePhotoCache);
                break;
            case LI_HEADER_VIEW_TYPE:
                ((LineItemHeaderVH)holder).bindContent(mClerkInfo);
                break;
            case LI_VIEW_TYPE:
                ((LineItemVH)holder).bindContent((ALineItem) genericItem.getObject());
                break;
            case LI_UNIT_VIEW_TYPE:
                ((LIUnitItemVH)holder).bindContent((ALIUnit) genericItem.getObject());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of rows built by the last setupItems call.
        return mItems.size();
    }

    /**
     * A view holder which shows the information relating to a particular task.
     */
    public static class TaskInfoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced on each bind. The click listeners, created once in the constructor, read it at
         * click time, so a recycled holder acts on whichever task it currently shows.
         */
        private ATSTask selectedTask;
        private LinearLayout companyContent, timeContent, hStatusContent, contactIdContent, internalAddressContent;
        private FlexboxLayout servicesContent;
        private RelativeLayout contactContent, contactAddressContent;
        private TextView companyName, headerDesc, headerStatus, taskAddress, contactName, contactId, contactText, startTime, taskInternalAddress;
        private AppCompatImageButton directionBtn, callContactBtn;
        private ImageView syncStatus, accessorIcon;

        /**
         * Tracks whether the contact and contact-address sections are showing, so a tap on the
         * internal address can flip them.
         */
        private boolean mClerkContentVisibility;

        /**
         * Looks up every child view once per holder, then attaches the listeners, which depend on
         * those views existing.
         */
        private TaskInfoViewHolder(@NonNull final TSTaskDetailAdapter adapter, @NonNull View itemView) {
            super(itemView);

            taskAddress = (TextView)itemView.findViewById(R.id.address);
            contactName = (TextView)itemView.findViewById(R.id.task_contact_name);
            contactId = (TextView)itemView.findViewById(R.id.contact_id);
            contactText = (TextView)itemView.findViewById(R.id.task_contact_number);
            callContactBtn = (AppCompatImageButton)itemView.findViewById(R.id.task_call_contact);
            directionBtn = (AppCompatImageButton)itemView.findViewById(R.id.get_directions);

            companyName = (TextView)itemView.findViewById(R.id.company_name);
            timeContent = (LinearLayout)itemView.findViewById(R.id.time_content);
            startTime = (TextView)itemView.findViewById(R.id.start_time);
            companyContent = itemView.findViewById(R.id.company_content);
            syncStatus = itemView.findViewById(R.id.sync_icon);

            hStatusContent = itemView.findViewById(R.id.header_status_content);
            headerDesc = itemView.findViewById(R.id.header_description);
            headerStatus = itemView.findViewById(R.id.header_status);
            accessorIcon = itemView.findViewById(R.id.accessor_icon);
            taskInternalAddress = itemView.findViewById(R.id.internal_address);

            contactContent = itemView.findViewById(R.id.contact_content);
            contactAddressContent = itemView.findViewById(R.id.contact_address_content);
            internalAddressContent = itemView.findViewById(R.id.internal_address_content);
            servicesContent = itemView.findViewById(R.id.services_content);
            contactIdContent = itemView.findViewById(R.id.contact_id_content);
            initializeListeners(adapter);
        }

        /**
         * The adapter reference gives the listeners access to its context and to the private
         * directions dialog.
         */
        private void initializeListeners(final TSTaskDetailAdapter adapter) {
            callContactBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dials the phone number of the task's target resource via AppUtils, using the
                    // adapter's context.
                    AppUtils.tryMakeCall(adapter.mContext, selectedTask.targetResource.getPhoneNumber());
                }
            });

            directionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.takeOpenDirectionDecision(selectedTask.location);
                }
            });
        }

        /**
         * Every conditional view is set in both directions because holders are recycled. A view
         * hidden for one task must be shown again when a different task is bound.
         */
        public void bindContent(@NonNull ATSTask mTask, @NonNull ANetworkProfile mNetworkProfile) {
            this.selectedTask = mTask;

            @ColorInt
            int statusContentColor = ContextCompat.getColor(itemView.getContext(), mTask.getStatusTextColor());

            accessorIcon.setVisibility(View.GONE);

            headerDesc.setText(mTask.description);
            headerStatus.setText(mTask.getStatusText());
            headerStatus.setTextColor(statusContentColor);
            Utils.updateBackgroundResource(itemView.getContext(), hStatusContent.getBackground(), mTask.getStatusBgColor());

            taskAddress.setText(mTask.location.getFormattedSLAddress());
            // Unlimited lines and no ellipsis let the full address show, overriding any truncation
            // in the layout.
            taskAddress.setMaxLines(Integer.MAX_VALUE);
            taskAddress.setEllipsize(null);

            contactName.setText(mTask.targetResource.getName());
            contactName.setMaxLines(Integer.MAX_VALUE);
            contactName.setEllipsize(null);

            // The contact id is shown only when it is non-empty and the network profile enables
            // external ids. Otherwise the whole row is hidden.
            if(!(mTask.targetResource.getId().isEmpty()) && mNetworkProfile.isMobileShowContactExternalId()) {
                contactId.setText(mTask.targetResource.getId());
                contactId.setMaxLines(Integer.MAX_VALUE);
                contactId.setEllipsize(null);
                contactIdContent.setVisibility(View.VISIBLE);
            }
            else {
                contactIdContent.setVisibility(View.GONE);
            }

            contactText.setText(mTask.targetResource.getPhoneNumber());

            if (mNetworkProfile.isMobileShowServices() && !(mTask.getService().isEmpty())) {
                // The tag container is emptied first so a rebind replaces the single service tag
                // instead of stacking a new one on the old.
                servicesContent.removeAllViews();
                TextView serviceItemTv = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_service_tag, servicesContent, false);
                serviceItemTv.setText(mTask.getService().getName());
                // The service color is a string parsed by Color.parseColor, for example "#FF0000",
                // and applied as the tag's background tint.
                serviceItemTv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mTask.getService().getColor())));
                servicesContent.addView(serviceItemTv);
                servicesContent.setVisibility(View.VISIBLE);
            } else {
                servicesContent.setVisibility(View.GONE);
            }

            if(mTask.location.company.isEmpty()) {
                companyContent.setVisibility(View.GONE);
            }
            else {
                companyContent.setVisibility(View.VISIBLE);
                companyName.setText(mTask.location.company);
            }

            // When timestamps are not hidden, DC mode shows the task's time window and any other
            // mode shows its point prior start and end time.
            if(mNetworkProfile.isHidePointTimestamps()) {
                timeContent.setVisibility(View.GONE);
            }
            else {
                timeContent.setVisibility(View.VISIBLE);
                startTime.setText(mNetworkProfile.isDcMode() ? mTask.getTimeWindowStr() : mTask.getPointPriorStartEndTime());
            }

            // Resets the contact sections to visible and drops any old toggle listener. Without
            // this, a holder last bound to a task whose internal location is the main one would
            // keep hidden sections or a stale toggle.
            setClerkContentVisibility(true);
            taskInternalAddress.setOnClickListener(null);
            if(mTask.getInternalLocation().isEmpty()) internalAddressContent.setVisibility(View.GONE);
            else {
                taskInternalAddress.setText(mTask.getInternalLocation().getFormattedAddress());

                internalAddressContent.setVisibility(View.VISIBLE);

                // When the internal location is the main one, the contact sections start hidden
                // and each tap on the internal address flips them between shown and hidden.
                if(mTask.getInternalLocation().isUseAsMainLocation()) {
                    taskInternalAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setClerkContentVisibility(!mClerkContentVisibility);
                        }
                    });
                    setClerkContentVisibility(false);
                }
            }

            // The sync icon shows only while the task is locked.
            syncStatus.setVisibility(mTask.isLocked() ? View.VISIBLE : View.GONE);
            // A status value of exactly 5 strikes through the description, and any other value
            // clears the strike-through.
            setupCombinedInvalidTheme(itemView.getContext(), mTask.status == 5);
        }

        /**
         * Keeps the flag and both contact sections in step. They are always shown or hidden
         * together.
         */
        private void setClerkContentVisibility(boolean isVisible) {
            this.mClerkContentVisibility = isVisible;
            if(isVisible) {
                contactContent.setVisibility(View.VISIBLE);
                contactAddressContent.setVisibility(View.VISIBLE);
            }
            else {
                contactContent.setVisibility(View.GONE);
                contactAddressContent.setVisibility(View.GONE);
            }
        }

        private void setupCombinedInvalidTheme(Context ctx, boolean isInvalid) {
            if(isInvalid) {
                // OR-ing sets only the strike-through bit. AND-ing with its complement clears only
                // that bit, so the text view's other paint flags are left untouched.
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }
    }

    /**
     * A view holder which hold the information to display for additional properties
     */
    public static class AdditionalPropertiesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding that exposes the icon and the container the property rows are added
         * to.
         */
        TsViewInfoDetailCpBinding binding;

        AdditionalPropertiesViewHolder(@NonNull TsViewInfoDetailCpBinding customPropertiesBinding) {
            super(customPropertiesBinding.getRoot());
            this.binding = customPropertiesBinding;
        }

        /**
         * The icon is hidden in clerk mode. The container is emptied first so a recycled holder
         * does not keep rows from a previous bind, and then one row is inflated for each property.
         */
        void bindContent(@NonNull Context context, boolean clerkInfo, @NonNull ArrayList<ATaskDisplayProperty> properties) {
            binding.propIcon.setVisibility(clerkInfo ? View.GONE : View.VISIBLE);
            binding.cpContent.removeAllViews();

            for (ATaskDisplayProperty property: properties) {
                // Inflated without a parent and then added to the container, so the container
                // supplies the layout params when the view is added.
                View additionalPropView = LayoutInflater.from(context).inflate(R.layout.ts_view_custom_property, null);
                TextView propTitle = (TextView)additionalPropView.findViewById(R.id.cp_title);
                TextView propValue = additionalPropView.findViewById(R.id.cp_value);
                // Both title and value may wrap to any number of lines so long property text is
                // never cut off.
                propTitle.setMaxLines(Integer.MAX_VALUE);
                propValue.setMaxLines(Integer.MAX_VALUE);

                propTitle.setText(property.title);
                propValue.setText(property.value);

                binding.cpContent.addView(additionalPropView);
            }
        }
    }

    /**
     * A view holder which holds the data for the street photo
     */
    private static class StreetPhotoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Image view sized in the constructor and filled by the street photo cache on each bind.
         */
        private AppCompatImageView streetView;
        /**
         * Set on bind and read by the click listener when tapped, so the dialog uses the location
         * currently shown.
         */
        private ALocation location;

        StreetPhotoViewHolder(@NonNull final TSTaskDetailAdapter adapter, @NonNull final View itemView) {
            super(itemView);

            this.streetView = (AppCompatImageView)itemView.findViewById(R.id.street_view);
            // The fade-in animation is attached once per holder, not on each bind.
            streetView.setAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in));

            // The view is sized to the cache's max width and height, the same dimensions
            // bindContent requests in the image URL, so the photo and its view match.
            ViewGroup.LayoutParams viewLayout = streetView.getLayoutParams();
            viewLayout.width = adapter.mStreetPhotosCache.getMaxWidth();
            viewLayout.height = adapter.mStreetPhotosCache.getMaxHeight();

            streetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.takeOpenStreetMapDecision(location);
                }
            });
        }

        public void bindContent(Context context, @NonNull StreetPhotosCache streetPhotosCache, @NonNull ALocation location) {
            this.location = location;
            // The URL is built from the cache limits and the API key string resource. The cache
            // then loads it into streetView, showing ic_image as the placeholder.
            streetPhotosCache.loadImage(location.geoPosition.buildStreetViewImageUrl(
                    streetPhotosCache.getMaxWidth(), streetPhotosCache.getMaxHeight(), context.getString(R.string.google_api_single_key)),
                    R.drawable.ic_image, streetView);
        }
    }

    /**
     * Provides a view holder for the Assigned resources (vehicle and users)
     */
    private static class AssignedResourcesVH extends RecyclerView.ViewHolder {

        /**
         * Generated binding that exposes the handover header, the vehicle card and the container
         * for user cards.
         */
        TsViewInfoAssignedResourcesBinding binding;

        AssignedResourcesVH(@NonNull TsViewInfoAssignedResourcesBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        /**
         * Clerk mode hides the handover icon and title, and every other bind shows them again for
         * recycled holders.
         */
        void bindContent(@NonNull final ATaskAssignedResources resources, boolean clerkInfo, ResourcePhotoCache resourcePhotoCache) {
            if(clerkInfo) {
                binding.handoverIcon.setVisibility(View.GONE);
                binding.handoverTitle.setVisibility(View.GONE);
            } else {
                binding.handoverIcon.setVisibility(View.VISIBLE);
                binding.handoverTitle.setVisibility(View.VISIBLE);
            }

            //check if vehicle obj is empty
            if(resources.getVehicle().isEmpty()) binding.vehicleInfo.userCard.setVisibility(View.GONE);
            else {
                // The vehicle reuses the user card layout: a shipping drawable replaces the photo,
                // the plate number fills the name, and the number and call button are hidden.
                binding.vehicleInfo.userImage.setImageResource(R.drawable.ic_local_shipping_disabled);
                binding.vehicleInfo.userName.setText(resources.getVehicle().getPlateNumber());
                binding.vehicleInfo.userName.setSingleLine(false);
                binding.vehicleInfo.userNumber.setVisibility(View.GONE);
                binding.vehicleInfo.callUser.setVisibility(View.GONE);
                binding.vehicleInfo.userCard.setVisibility(View.VISIBLE);
            }

            //loop through each user and add the card view to the main container
            binding.cardContainer.removeAllViews();
            // The container is emptied just before this loop, so each bind rebuilds one card per
            // assigned user from scratch.
            for (final AByUserProfile userProfile : resources.getUsers()) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_user_card, null);
                AppCompatImageView userImage = view.findViewById(R.id.user_image);
                AppCompatTextView userName = view.findViewById(R.id.user_name);
                AppCompatTextView userNumber = view.findViewById(R.id.user_number);
                AppCompatImageButton callUser = view.findViewById(R.id.call_user);

                userName.setText(userProfile.name);
                userNumber.setText(userProfile.phoneNumber);
                // The call button is hidden when the user has no phone number, so it is only
                // offered when there is a number to dial.
                callUser.setVisibility(userProfile.phoneNumber.isEmpty() ? View.GONE : View.VISIBLE);
                callUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the user captured by this loop pass, so each card's button dials
                        // its own user.
                        AppUtils.tryMakeCall(itemView.getContext(), userProfile.phoneNumber);
                    }
                });

                // The resource photo cache loads the user's photo URI, with the account drawable
                // as the placeholder.
                resourcePhotoCache.loadImage(userProfile.photoUri, R.drawable.ic_account_disabled, userImage);
                binding.cardContainer.addView(view);
            }
        }
    }

    /**
     * Provides a view holder for the line item header
     */
    private static class LineItemHeaderVH extends RecyclerView.ViewHolder {

        private ViewLineItemHeaderBinding mBinding;

        private LineItemHeaderVH(@NonNull ViewLineItemHeaderBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        /**
         * Called by the adapter to give the view a hint to that it should bind its content
         * @param isClerkInfo holds the flag that lets the viewholder know whether to hide some views or not
         */
        void bindContent(boolean isClerkInfo) {
            // The header only toggles its icon; in clerk mode the icon is hidden.
            mBinding.liIcon.setVisibility(isClerkInfo ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Provides a view holder which is used to display the line item data
     */
    private static class LineItemVH extends TaskLineItemsAdapter.LineItemVH {
        /**
         * Passes the root and the line-item content container from this screen's binding to the
         * shared line-item holder, which does the binding.
         */
        private LineItemVH(@NonNull ViewLineItemDetailBinding binding) {
            super(binding.getRoot(), binding.liContent);
        }

        @Override
        protected void bindContent(@NonNull ALineItem lineItem) {
            super.bindContent(lineItem);
        }
    }

    /**
     * Provides a view holder which is used to display the line item unit data
     */
    private static class LIUnitItemVH extends TaskLineItemsAdapter.LIUnitItemVH {

        /**
         * Like LineItemVH, hands the shared unit holder this screen's root and unit content
         * container.
         */
        private LIUnitItemVH(@NonNull ViewLiUnitDetailBinding binding) {
            super(binding.getRoot(), binding.liUnitContent);
        }

        @Override
        protected void bindContent(@NonNull ALIUnit mAlIUnit) {
            super.bindContent(mAlIUnit);
        }
    }
}
