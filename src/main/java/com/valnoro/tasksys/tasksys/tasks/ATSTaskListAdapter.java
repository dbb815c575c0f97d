/*
 * Turns one combined task and its list of tasks into a flat list of typed rows for a RecyclerView.
 * There is at most one header row, then one row per task. setItems picks the header kind from the
 * network profile, and onCreateViewHolder and onBindViewHolder switch on the same type constants
 * to pick one of three nested view holders. The holders keep a reference to the adapter to read
 * its context and to send clicks to the abstract callbacks that a subclass implements. A glow
 * request is stored on the adapter and used up by the first task row that binds the matching task.
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.AService;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.model.tasksys.tasks.ATaskAssignedResources;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewGroupClerkTasksHeaderBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because the five click callbacks below have no default handling, so every concrete list
 * screen must supply them.
 */
public abstract class ATSTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in each AGenericItem and read back by getItemViewType,
     * onCreateViewHolder and onBindViewHolder; they must stay distinct so each row type gets its
     * own holder class.
     */
    private final int DRIVER_HEADER_VIEW = 1;
    private final int CLERK_HEADER_VIEW = 2;
    private final int TASK_ITEM_VIEW = 3;

    private final Context mContext;

    /**
     * Holds the rows in display order: an optional header at index 0, then the tasks in the order
     * given; setItems rebuilds it and is the only method that changes it.
     */
    private final List<AGenericItem> mItems;
    /**
     * Task to highlight on its next bind; TaskItemVH.bindContent sets it back to null after
     * glowing, so the effect plays once per request.
     */
    private ATSTask mGlowTask;

    /**
     * mItems is created before setmItems runs, because setItems clears it. The photo cache is
     * built here as well, so it exists before the first clerk header binds.
     */
    ATSTaskListAdapter(Context context, ATSCombinedTask tasks) {
        mItems = new ArrayList<>();
        mContext = context;
        ApplicationContext appContext = ApplicationContext.createInstance(mContext);
        mResourcePhotoCache = new ResourcePhotoCache(appContext);
        setmItems(tasks);
    }

    abstract void onTaskSelected(ATSTask selectedTask);

    abstract void onTaskMessageSelected(ATSTask selectedTask);

    abstract void onLockMessageSelected(ATSTask selectedTask);

    abstract void onCallResource(ATSTaskResource contact);

    abstract void onDirectionResource(ALocation location);

    /**
     * Rebinds every visible row so the holder showing this task can see the request. If the task
     * is not on screen, the request stays stored until a matching row binds later.
     */
    void requestTaskGlowAnimation(ATSTask task) {
        mGlowTask = task;
        notifyDataSetChanged();
    }

    /**
     * Takes the task list from the combined task itself; a null combined task gives an empty list,
     * with no header and no rows.
     */
    private synchronized void setmItems(ATSCombinedTask task) {
        setItems(task, task == null? null : task.getTasks());
    }

    /**
     * Passes a null header source, so this overload shows task rows only and never a header.
     */
    public void update(ArrayList<ATSTask> tasks) {
        setItems(null,tasks);
        notifyDataSetChanged();
    }


    public void update(ATSCombinedTask tasks) {
        setmItems(tasks);
        notifyDataSetChanged();
    }

    /**
     * Any previous rows are dropped first. In DC mode a clerk header is added only when a first
     * task exists and its handover info is not empty; otherwise any non-null info adds a driver
     * header. Example: info with three tasks outside DC mode gives four rows, header at 0 and
     * tasks at 1 to 3. In DC mode with empty handover info it gives three task rows.
     */
    private synchronized void setItems(ATSCombinedTask info, ArrayList<ATSTask> tasks) {
        mItems.clear();
        if(info != null) {
            if(StaticContext.getNetworkProfile(mContext).isDcMode()) {
                TryGetObject<ATSTask> resultAux = info.tryGetFirstTask();
                if(resultAux.success() && !resultAux.getObject().getHandoverInfo().isEmpty()) {
                    mItems.add(new AGenericItem(CLERK_HEADER_VIEW, info, null));
                }
            } else {
                mItems.add(new AGenericItem(DRIVER_HEADER_VIEW, info, null));
            }
        }

        if(tasks != null) {
            for(ATSTask task : tasks) {
                mItems.add(new AGenericItem(TASK_ITEM_VIEW, task, null));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type saved when the row was built, so the holder created for a position
        // always matches the cast made in onBindViewHolder.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated against the parent with attach set to false, as RecyclerView
        // attaches the row itself.
        switch (viewType) {
            case DRIVER_HEADER_VIEW:{
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_group_task_header, parent, false);
                return new DriverHeaderVH(this, view);
            } case CLERK_HEADER_VIEW:{
                ViewGroupClerkTasksHeaderBinding bng = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_group_clerk_tasks_header, parent,false);
                return new ClerkHeaderVH(bng);
            } case TASK_ITEM_VIEW: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.ts_task_parcel_card, parent, false);
                return new TaskItemVH(this, view);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below are valid because onCreateViewHolder made the holder from this same type
        // code.
        AGenericItem data = mItems.get(position);
        switch (data.getType()) {
            case DRIVER_HEADER_VIEW:
            {
                DriverHeaderVH dvh = (DriverHeaderVH) holder;
                // The network profile is read again on every header bind, so profile changes show
                // up after the next notifyDataSetChanged.
                dvh.bindContent((ATSCombinedTask) data.getObject(), StaticContext.getNetworkProfile(mContext));
                break;
            }
            case CLERK_HEADER_VIEW:
            {
                ClerkHeaderVH dvh = (ClerkHeaderVH) holder;
                dvh.bindContent((ATSCombinedTask) data.getObject(), mResourcePhotoCache);
                break;
            }
            case TASK_ITEM_VIEW: {
                TaskItemVH tvh = (TaskItemVH) holder;
                tvh.bindContent((ATSTask) data.getObject());
                break;
            }
        }
    }

    /**
     * Shared photo cache, passed to each clerk header bind so user photos are loaded through one
     * cache.
     */
    private final ResourcePhotoCache mResourcePhotoCache;
    @Override
    public int getItemCount() {

        return mItems.size();
    }

    /**
     * Linear search by equals over every row, including a header row, and returns the first match
     * or -1. The index counts the header too: with a header present, the first task is at 1.
     */
    synchronized int getIndexOf(ATSTask task) {
        int idx = -1;
        for(int x=0;x<mItems.size();x++) {
            if(mItems.get(x).getObject().equals(task)) {
                idx = x;
                break;
            }
        }
        return idx;
    }


    /**
     * Data-bound header that shows the first assigned user from the first task's handover info,
     * with a call button.
     */
    private static class ClerkHeaderVH extends RecyclerView.ViewHolder {

        private ViewGroupClerkTasksHeaderBinding mBinding;

        private ClerkHeaderVH(ViewGroupClerkTasksHeaderBinding bng) {
            super(bng.getRoot());
            mBinding = bng;
        }

        /**
         * Resets every field to placeholders first, because recycled holders would otherwise keep
         * the previous user. It fills real values only when a first task exists and its assigned
         * users list is not empty, and then uses only the user at index 0. The operator field is
         * left at the placeholder.
         */
        private void bindContent(ATSCombinedTask data, final ResourcePhotoCache cache) {
            mBinding.userImage.setImageResource(R.drawable.ic_person_disabled);
            mBinding.userName.setText(R.string.not_applicable);
            mBinding.userOperator.setText(R.string.not_applicable);
            mBinding.userNumber.setText(R.string.not_applicable);
            mBinding.callUser.setVisibility(View.INVISIBLE);

            TryGetObject<ATSTask> resultAux = data.tryGetFirstTask();
            if(resultAux.success()) {
                ATaskAssignedResources resources = resultAux.getObject().getHandoverInfo().getAssignedResources();
                if(resources != null && !resources.getUsers().isEmpty()) {
                    final AByUserProfile profile = resources.getUsers().get(0);
                    mBinding.userName.setText(profile.name);
                    mBinding.userNumber.setText(profile.phoneNumber);

                    // The disabled-person icon serves as the placeholder until the photo loads or
                    // if none is found.
                    cache.loadImage(profile.photoUri, R.drawable.ic_person_disabled, mBinding.userImage);

                    mBinding.callUser.setVisibility(View.VISIBLE);
                    // The listener captures the final profile, so the number it dials is the one
                    // bound here, not one read at click time.
                    mBinding.callUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.tryMakeCall(itemView.getContext(), profile.phoneNumber);
                        }
                    });
                }
            }
        }
    }

    /**
     * Header for driver mode showing the first task's status, services, time, company, contact and
     * addresses, plus call and directions buttons.
     */
    private static class DriverHeaderVH extends RecyclerView.ViewHolder {

        private TextView taskAddress, contactName, contactText, headerStatus, headerDesc, startTime, companyName,
                contactId, taskInternalAddress;
        private AppCompatImageButton callContactBtn, directionBtn;
        private LinearLayout hStatusContent, internalAddressContent, companyContent, timeContent, contactIdContent;
        private RelativeLayout contactContent, contactAddressContent;
        private FlexboxLayout servicesContent;
        private ImageView syncIcon, accessorIcon;
        /**
         * Records whether the contact and contact-address sections are shown, so the internal
         * address click can flip the current state.
         */
        private boolean mClerkContentVisibility;
        /**
         * The holder is a static nested class, so it keeps an explicit adapter reference for the
         * context and the click callbacks.
         */
        private ATSTaskListAdapter adapter;

        private DriverHeaderVH(ATSTaskListAdapter adapter, View view) {
            super(view);
            taskAddress = view.findViewById(R.id.address);
            contactName = view.findViewById(R.id.task_contact_name);
            contactId =  view.findViewById(R.id.contact_id);
            contactText = view.findViewById(R.id.task_contact_number);
            callContactBtn = view.findViewById(R.id.task_call_contact);
            directionBtn = view.findViewById(R.id.get_directions);
            hStatusContent = view.findViewById(R.id.header_status_content);
            headerDesc = view.findViewById(R.id.header_description);
            headerStatus = view.findViewById(R.id.header_status);
            companyContent = view.findViewById(R.id.company_content);
            // Company name is looked up inside the company section rather than the whole row.
            companyName = companyContent.findViewById(R.id.company_name);
            timeContent = view.findViewById(R.id.time_content);
            startTime = view.findViewById(R.id.start_time);
            syncIcon = view.findViewById(R.id.sync_icon);
            accessorIcon = view.findViewById(R.id.accessor_icon);
            taskInternalAddress = view.findViewById(R.id.internal_address);
            contactContent = view.findViewById(R.id.contact_content);
            contactAddressContent = view.findViewById(R.id.contact_address_content);
            internalAddressContent = view.findViewById(R.id.internal_address_content);
            servicesContent = view.findViewById(R.id.services_content);
            contactIdContent = view.findViewById(R.id.contact_id_content);

            this.adapter = adapter;
        }

        /**
         * Hides the optional sections first, then fills them from the first task in a success
         * callback; if there is no first task, the failure callback clears the texts and hides
         * both action buttons. The strike-through at the end depends only on the combined task, so
         * it runs in both cases.
         */
        private void bindContent(final ATSCombinedTask data, final ANetworkProfile net) {
            syncIcon.setVisibility(View.GONE);
            headerDesc.setText(data.getDescription());
            accessorIcon.setVisibility(View.GONE);
            companyContent.setVisibility(View.GONE);
            // The timestamp section is hidden whenever the profile asks for point timestamps to be
            // hidden.
            timeContent.setVisibility(net.isHidePointTimestamps()? View.GONE : View.VISIBLE);
            contactIdContent.setVisibility(View.GONE);
            servicesContent.setVisibility(View.GONE);
            data.tryGetFirstTask().getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(final ATSTask task) {
                    headerStatus.setText(task.getStatusText());
                    headerStatus.setTextColor(ContextCompat.getColor(adapter.mContext, task.getStatusTextColor()));
                    Utils.updateBackgroundResource(adapter.mContext, hStatusContent.getBackground(),
                            task.getStatusBgColor());
                    if (task.getParent() != null) {
                        List<AService> services = task.getParent().getServices();
                        // Service tags appear only when the profile allows them and the parent has
                        // at least one service. The old tags are removed first, so rebinding does
                        // not add duplicates.
                        if(net.isMobileShowServices() && !services.isEmpty()) {
                            servicesContent.removeAllViews();
                            for(AService s : services) {
                                TextView tv = (TextView) LayoutInflater.from(itemView.getContext())
                                        .inflate(R.layout.view_service_tag, servicesContent,false);
                                tv.setText(s.getName());
                                // Each tag's background is tinted with the color string that the
                                // service provides.
                                tv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(s.getColor())));
                                servicesContent.addView(tv);
                            }
                            servicesContent.setVisibility(View.VISIBLE);
                        }
                    }

                    startTime.setText(task.getPointPriorStartEndTime());

                    if (!task.location.company.isEmpty()) {
                        companyName.setText(task.location.company);
                        companyContent.setVisibility(View.VISIBLE);
                    }

                    contactName.setText(task.targetResource.getName());

                    // The external id is shown only when it is not empty and the profile enables
                    // it; otherwise its section stays hidden by the reset above.
                    if(!task.targetResource.getId().isEmpty()  &&  net.isMobileShowContactExternalId()) {
                        contactId.setText(task.targetResource.getId());
                        contactIdContent.setVisibility(View.VISIBLE);
                    }

                    contactText.setText(task.targetResource.getPhoneNumber());
                    // Always show the call button
                    callContactBtn.setVisibility(View.VISIBLE);
                    // The resource is stored as the view tag, so the shared listener always
                    // reports the value from the latest bind.
                    callContactBtn.setTag(task.targetResource);
                    callContactBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object o = v.getTag();
                            if(o instanceof ATSTaskResource) {
                                adapter.onCallResource((ATSTaskResource) o);
                            }
                        }
                    });

                    taskAddress.setText(task.location.getFormattedSLAddress());

                    directionBtn.setVisibility(View.VISIBLE);
                    // Same tag pattern as the call button, using the task location for the
                    // directions callback.
                    directionBtn.setTag(task.location);
                    directionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object o = v.getTag();
                            if(o instanceof ALocation) {
                                adapter.onDirectionResource((ALocation) o);
                            }
                        }
                    });

                    // Contact sections are shown by default. When the internal location is used as
                    // the main location, they start hidden and a tap on the internal address
                    // toggles them.
                    setClerkContentVisibility(true);
                    // Clears any toggle listener left from an earlier bind before deciding whether
                    // to set a new one.
                    taskInternalAddress.setOnClickListener(null);
                    if (task.getInternalLocation().isEmpty()) {
                        internalAddressContent.setVisibility(View.GONE);
                    } else {
                        taskInternalAddress.setText(task.getInternalLocation().getFormattedAddress());
                        internalAddressContent.setVisibility(View.VISIBLE);
                        if (task.getInternalLocation().isUseAsMainLocation()) {
                            taskInternalAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setClerkContentVisibility(!mClerkContentVisibility);
                                }
                            });
                            setClerkContentVisibility(false);
                        }
                    }
                }

                @Override
                public void failed(Exception e) {
                    // Blanks every field the success path fills, and removes tags and listeners,
                    // so a recycled header cannot act on an older task.
                    headerStatus.setText("");
                    Utils.updateBackgroundResource(adapter.mContext, hStatusContent.getBackground(),
                            android.R.color.darker_gray);
                    startTime.setText("");
                    taskAddress.setText("");
                    taskInternalAddress.setText("");
                    taskInternalAddress.setOnClickListener(null);
                    internalAddressContent.setVisibility(View.GONE);
                    setClerkContentVisibility(true);
                    contactName.setText("");
                    contactId.setText("");
                    contactText.setText("");
                    callContactBtn.setVisibility(View.GONE);
                    callContactBtn.setTag(null);
                    callContactBtn.setOnClickListener(null);
                    directionBtn.setVisibility(View.GONE);
                    directionBtn.setTag(null);
                    directionBtn.setOnClickListener(null);
                }
            });

            // Sets or clears only the strike-through bit, leaving other paint flags intact;
            // clearing it in the else branch stops recycled rows from keeping it.
            if (data.isInvalid()) {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }

        }

        /**
         * Stores the new state, then shows or hides both contact sections together.
         */
        private void setClerkContentVisibility(boolean show) {
            mClerkContentVisibility = show;
            if (mClerkContentVisibility) {
                contactContent.setVisibility(View.VISIBLE);
                contactAddressContent.setVisibility(View.VISIBLE);
            } else {
                contactContent.setVisibility(View.GONE);
                contactAddressContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Card for one task showing its reference, lock icon, message preview, lock controls, invalid
     * marker and display properties.
     */
    private static class TaskItemVH extends RecyclerView.ViewHolder {

        private AppCompatImageView moreInfo;
        private final LinearLayout taskContentContainer;
        private TextView quickRef;
        private LinearLayout cpContent, cpContainer, invalidContent;
        private ImageView taskSyncIcn;
        private LinearLayout messageContent, lockMsgContent;
        private TextView messagePreview, moreMsgCount;
        private AppCompatImageView messageIcon;
        /**
         * Made once per holder and reused across binds; they read the task from the clicked view's
         * tag instead of capturing it.
         */
        private View.OnClickListener taskListener, taskMessageListener;
        private ATSTaskListAdapter adapter;

        private TaskItemVH(ATSTaskListAdapter adapter, View view) {
            super(view);
            moreInfo = view.findViewById(R.id.more_info_icon);
            taskContentContainer = view.findViewById(R.id.task_content_container);
            quickRef = view.findViewById(R.id.quick_ref);
            cpContent = view.findViewById(R.id.cp_content);
            cpContainer = view.findViewById(R.id.cp_container);
            invalidContent = view.findViewById(R.id.invalid_content);
            taskSyncIcn = view.findViewById(R.id.task_sync);
            messageContent = view.findViewById(R.id.message_content);
            messagePreview = view.findViewById(R.id.message_preview);
            moreMsgCount = view.findViewById(R.id.more_msg_count);
            messageIcon = view.findViewById(R.id.message_icon);
            lockMsgContent = view.findViewById(R.id.lock_msg_content);
            this.adapter = adapter;
            setupListeners();
        }

        /**
         * A click on a view whose tag is not a task shows an invalid-selection toast instead of
         * calling the adapter.
         */
        private void setupListeners() {

            taskListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof ATSTask) {
                        adapter.onTaskSelected((ATSTask) tag);
                    } else {
                        Utils.showToast(adapter.mContext, adapter.mContext.getString(R.string.invalid_selection), Toast.LENGTH_SHORT);
                    }
                }
            };

            taskMessageListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object o = v.getTag();
                    if (o instanceof ATSTask) {
                        adapter.onTaskMessageSelected((ATSTask) o);
                    } else {
                        Utils.showToast(adapter.mContext, adapter.mContext.getString(R.string.invalid_selection), Toast.LENGTH_SHORT);
                    }
                }
            };

        }

        /**
         * Writes every field on each bind, because the holder is recycled between tasks.
         */
        private void bindContent(ATSTask task) {

            quickRef.setText(task.primaryReferenceId);
            taskSyncIcn.setVisibility(task.isLocked() ? View.VISIBLE : View.GONE);
            // With a count above zero, an empty last message falls back to getMessageStr and hides
            // the extra count. Otherwise the last message text is shown, plus "more" for the rest:
            // a count of 3 shows the message and 2 more, while a count of 1 hides the extra label.
            int msgCount = task.getRecentMessageCounter();
            if (msgCount > 0) {
                if (task.lastMessage.isEmpty()) {
                    messagePreview.setText(task.getMessageStr(adapter.mContext));
                    moreMsgCount.setVisibility(View.GONE);
                } else {
                    messagePreview.setText(task.lastMessage.text);
                    if (msgCount > 1) {
                        moreMsgCount.setText(adapter.mContext.getString(R.string.count_more, msgCount - 1));
                        moreMsgCount.setVisibility(View.VISIBLE);
                    } else {
                        moreMsgCount.setVisibility(View.GONE);
                    }
                }
                messageContent.setVisibility(View.VISIBLE);
            } else {
                messageContent.setVisibility(View.GONE);
            }

            // Asks for a new layout after the preview text changes, so a longer or shorter preview
            // is measured again.
            messagePreview.requestLayout();

            // Setup if required lock controls
            ActionBarManager.setupLock(lockMsgContent, task, new ActionBarManager.MessageListener() {
                @Override
                public void onLockMessageSelected(ATSTask task) {
                    adapter.onLockMessageSelected(task);
                }
            });

            // Status 5 marks an invalid task
            if (task.status == 5) {
                // Toggles only the strike-through bit, as in the driver header, so reused cards do
                // not keep it.
                quickRef.setPaintFlags(quickRef.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                invalidContent.setVisibility(View.VISIBLE);
            } else {
                quickRef.setPaintFlags(quickRef.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                invalidContent.setVisibility(View.GONE);
            }
            // Old property views are removed on every bind; new ones are added only for tasks that
            // are not invalid and only for properties with content.
            cpContent.removeAllViews();

            if(task.status != 5) {
                for (ATaskDisplayProperty cp : task.displayedProperties) {
                    if (!cp.isContentEmpty()) {
                        View v = LayoutInflater.from(adapter.mContext).inflate(R.layout.ts_view_custom_property, null);
                        TextView title = v.findViewById(R.id.cp_title);
                        TextView content = v.findViewById(R.id.cp_value);
                        title.setText(cp.title);
                        content.setText(cp.value);
                        cpContent.addView(v);
                    }
                }
            }

            // The container is hidden when no property was added, such as for an invalid task or
            // when every property is empty.
            cpContainer.setVisibility(cpContent.getChildCount() == 0? View.GONE : View.VISIBLE);

            // Tags are set on each bind so the shared listeners report this card's current task.
            messageContent.setTag(task);
            messageContent.setOnClickListener(taskMessageListener);

            itemView.setTag(task);
            itemView.setOnClickListener(taskListener);

            // Glows only when this task equals the requested one, then clears the request so later
            // rebinds of the same card do not glow again.
            if (task.equals(adapter.mGlowTask)) {
                Utils.glowDrawable(taskContentContainer.getBackground());
                adapter.mGlowTask = null;
            }
        }
    }
}
