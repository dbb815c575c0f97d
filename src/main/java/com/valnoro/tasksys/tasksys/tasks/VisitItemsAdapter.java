/*
 * Shows a clerk's combined task as a scrolling list of cards, one card per task. The constructor
 * and both update methods turn the task list into AGenericItem rows tagged TASK_ITEM_VIEW, each
 * carrying a stop number counted from one. The framework then asks for a view type per row;
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder casts the row's object
 * to match it and hands it to the holder. The holders send user taps back through the listener
 * given to the constructor. A single glow request can be queued: the next bind of an equal task
 * makes its card glow, then the request is dropped.
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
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
import com.valnoro.tasksys.databinding.TsClerkTaskCardBinding;
import com.valnoro.tasksys.databinding.ViewGroupClerkTasksHeaderBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;

import java.util.ArrayList;
import java.util.List;

public class VisitItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per displayed row; each wraps a view type, the bound object and a group title
     * string. setItems rebuilds it completely, and the framework reads it by position.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();
    private final Context mContext;
    /**
     * Pending glow request; null means none. onBindViewHolder clears it after the first matching
     * bind, so each request glows at most once.
     */
    private ATSTask mGlowTask;
    /**
     * Handed to every holder on bind and read by their click handlers. The constructor does not
     * null-check it.
     */
    private VisitItemsAdapterListener mListener;
    /**
     * Built once per adapter from the context and shared by every clerk header bind to load user
     * photos.
     */
    private final ResourcePhotoCache mResourcePhotoCache;

    /**
     * Callbacks raised by the holders. The lock bar and message strip report the card's current
     * task, a card tap reports task selection, and the header's call and directions buttons report
     * the resource or location stored in their view tags.
     */
    public interface VisitItemsAdapterListener {
        void onLockMessageSelected(ATSTask selectedTask);
        void onTaskMessageSelected(ATSTask selectedTask);
        void onTaskSelected(ATSTask selectedTask);
        void onCallResource(ATSTaskResource targetResource);
        void onDirectionResource(ALocation location);
    }


    /**
     * View type codes returned by getItemViewType through AGenericItem.getType and matched in both
     * switches, so the three values must stay distinct.
     */
    private final int DRIVER_HEADER_VIEW = 0x1;
    private final int CLERK_HEADER_VIEW = 0x2;
    private final int TASK_ITEM_VIEW = 0x3;

    /**
     * Fails fast on a null context before touching any field. clerkTask must be non-null and must
     * return a non-null task list, or setItems throws. The list is filled without notifying,
     * because nothing observes the adapter yet.
     */
    VisitItemsAdapter(Context context, AClerkCombinedTask clerkTask, VisitItemsAdapterListener listener) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        mContext = context;
        mListener = listener;

        mResourcePhotoCache = new ResourcePhotoCache(ApplicationContext.createInstance(context));
        setItems(clerkTask.getTasks());
    }

    /**
     * Forces a full rebind so the matching row is bound again and can glow. If no row holds an
     * equal task, the request stays pending until a later bind matches.
     */
    void requestTaskGlowAnimation(ATSTask task) {
        mGlowTask = task;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every row, so stop numbers follow the new order. The refresh uses
     * notifyDataSetChanged, so no per-item change animations run.
     */
    public void update(ArrayList<ATSTask> tasks) {
        setItems(tasks);
        notifyDataSetChanged();
    }

    /**
     * Same as the list overload but takes the tasks from a combined task; a null task list throws
     * from setItems.
     */
    public void update(AClerkCombinedTask clerkTask) {
        setItems(clerkTask.getTasks());
        notifyDataSetChanged();
    }

    /**
     * Synchronized with getIndexOf so that a scan never sees the list half-rebuilt. The null check
     * runs before clear(), so a rejected call leaves the old rows in place. An empty list gives an
     * empty adapter.
     */
    private synchronized void setItems(ArrayList<ATSTask> tasks) {
        if (tasks == null) {
            throw new NullPointerException("Clerk task list must be non-null");
        }
        mItems.clear();
        int count = 1;
        // The group title holds the stop number, counting up from one
        for(ATSTask task : tasks) {
            // Post-increment gives the first task "1" and the last task the full list size. For
            // example, three tasks get the titles "1", "2" and "3".
            mItems.add(new AGenericItem(TASK_ITEM_VIEW, task, String.valueOf(count++)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    /**
     * The driver header is inflated as a plain view and looked up by ID. The clerk header and task
     * card use data binding. Every layout is inflated with attachToRoot false, because
     * RecyclerView attaches holders itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch(viewType) {
            case DRIVER_HEADER_VIEW:
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_group_task_header, parent, false);
                return new DriverHeaderVH(this, view);
            case CLERK_HEADER_VIEW:
                ViewGroupClerkTasksHeaderBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_group_clerk_tasks_header, parent, false);
                return new ClerkHeaderVH(binding);
            case TASK_ITEM_VIEW:
                TsClerkTaskCardBinding taskItemBinder =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.ts_clerk_task_card, parent, false);
                return new TaskItemVH<>(taskItemBinder);
        }
        return null;
    }

    /**
     * The cast on the row's object must agree with its view type; for example, a TASK_ITEM_VIEW
     * row must carry an ATSTask. The driver header reads the network profile from StaticContext on
     * every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AGenericItem item = mItems.get(position);
        switch (item.getType()) {
            case DRIVER_HEADER_VIEW:
                ((DriverHeaderVH)holder).bindContent((AClerkCombinedTask)item.getObject(), StaticContext.getNetworkProfile(mContext),
                        mListener);
                break;
            case CLERK_HEADER_VIEW:
                ((ClerkHeaderVH)holder).bindContent((AClerkCombinedTask)item.getObject(), mResourcePhotoCache);
                break;
            case TASK_ITEM_VIEW:
                ((TaskItemVH)holder).bindContent(item, (ATSTask) item.getObject(), mListener);
                // The preselected task glows on its first bind only; the request is then used up.
                if (item.getObject().equals(mGlowTask)) {
                    Utils.glowDrawable(holder.itemView.getBackground());
                    mGlowTask = null;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Linear scan that compares each row's object with equals and returns the first matching
     * position, or -1 when the task is absent or the list is empty.
     */
    synchronized int getIndexOf(ATSTask task) {
        for(int i = 0; i < mItems.size(); i++) {
            if(mItems.get(i).getObject().equals(task)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Header that shows the first task's status, time, company, contact and address. Its view
     * lookups are cached once in the constructor. It keeps the adapter only to reach its context.
     * mClerkContentVisibility remembers whether the contact rows are currently shown, so the
     * toggle can flip from the last state.
     */
    private static class DriverHeaderVH extends RecyclerView.ViewHolder {

        private ImageView syncIcon, accessorIcon;
        private TextView taskAddress, taskInternalAddress, headerDesc, headerStatus, startTime, companyName, contactName, contactText;
        private LinearLayout hStatusContent, companyContent, timeContent, internalAddressContent;
        private RelativeLayout contactContent, contactAddressContent;
        private AppCompatImageButton callContactBtn, directionBtn;
        private boolean mClerkContentVisibility;

        private VisitItemsAdapter adapter;

        private DriverHeaderVH(VisitItemsAdapter adapter, View header) {
            super(header);
            taskAddress = header.findViewById(R.id.address);
            contactName = header.findViewById(R.id.task_contact_name);
            contactText = header.findViewById(R.id.task_contact_number);
            callContactBtn = header.findViewById(R.id.task_call_contact);
            directionBtn = header.findViewById(R.id.get_directions);
            hStatusContent = header.findViewById(R.id.header_status_content);
            headerDesc = header.findViewById(R.id.header_description);
            headerStatus = header.findViewById(R.id.header_status);
            companyContent = header.findViewById(R.id.company_content);
            // The company name is looked up inside the company container rather than the whole
            // header.
            companyName = companyContent.findViewById(R.id.company_name);
            timeContent = header.findViewById(R.id.time_content);
            startTime = header.findViewById(R.id.start_time);
            syncIcon = header.findViewById(R.id.sync_icon);
            accessorIcon = header.findViewById(R.id.accessor_icon);
            taskInternalAddress = header.findViewById(R.id.internal_address);

            contactContent = header.findViewById(R.id.contact_content);
            contactAddressContent = header.findViewById(R.id.contact_address_content);
            internalAddressContent = header.findViewById(R.id.internal_address_content);

            this.adapter = adapter;
        }

        /**
         * Parts that depend on this bind are hidden first, so a recycled header drops what its
         * previous task showed. The first task then fills the header, or every field is blanked
         * when there is none.
         */
        private void bindContent(AClerkCombinedTask clerkTask, ANetworkProfile networkProfile, VisitItemsAdapterListener listener) {
            syncIcon.setVisibility(View.GONE);
            headerDesc.setText(clerkTask.getDescription());
            accessorIcon.setVisibility(View.GONE);
            companyContent.setVisibility(View.GONE);

            ATSTask task = clerkTask.getFirstTask();

            // The time row follows the network profile setting whether or not a first task exists.
            timeContent.setVisibility(networkProfile.isHidePointTimestamps() ? View.GONE : View.VISIBLE);
            // With no first task, texts are emptied and both buttons lose their visibility, tag
            // and click listener, so a reused header cannot report a stale resource or location.
            if(task == null) {
                headerStatus.setText("");
                Utils.updateBackgroundResource(adapter.mContext, hStatusContent.getBackground(),
                        android.R.color.darker_gray);
                startTime.setText("");
                taskAddress.setText("");
                taskInternalAddress.setText("");
                contactName.setText("");
                contactText.setText("");
                callContactBtn.setVisibility(View.GONE);
                callContactBtn.setTag(null);
                callContactBtn.setOnClickListener(null);
                directionBtn.setVisibility(View.GONE);
                directionBtn.setTag(null);
                directionBtn.setOnClickListener(null);
            } else {
                headerStatus.setText(task.getStatusText());
                headerStatus.setTextColor(ContextCompat.getColor(adapter.mContext, task.getStatusTextColor()));
                Utils.updateBackgroundResource(adapter.mContext, hStatusContent.getBackground(),
                        task.getStatusBgColor());
                startTime.setText(task.getPointPriorStartEndTime());
                // The company row appears only for a non-empty company. Otherwise it stays hidden
                // by the reset at the top of this method.
                if(!task.location.company.isEmpty()) {
                    companyName.setText(task.location.company);
                    companyContent.setVisibility(View.VISIBLE);
                }
                contactName.setText(task.targetResource.getName());
                contactText.setText(task.targetResource.getPhoneNumber());
                callContactBtn.setVisibility(View.VISIBLE);
                // The tag holds the current resource, and the handler reads it from the view at
                // click time. The instanceof check skips the callback when the tag is null or of
                // another type.
                callContactBtn.setTag(task.targetResource);
                callContactBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if(tag instanceof ATSTaskResource) {
                            listener.onCallResource((ATSTaskResource) tag);
                        }
                    }
                });
                taskAddress.setText(task.location.getFormattedSLAddress());
                directionBtn.setVisibility(View.VISIBLE);
                directionBtn.setTag(task.location);
                directionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if(tag instanceof ALocation) {
                            listener.onDirectionResource((ALocation) tag);
                        }
                    }
                });

                // Contact rows are visible by default. Clearing the address click listener removes
                // a toggle left by an earlier bind whose internal location was the main one.
                setClerkContentVisibility(true);
                taskInternalAddress.setOnClickListener(null);
                if(task.getInternalLocation().isEmpty()) {
                    internalAddressContent.setVisibility(View.GONE);
                } else {
                    taskInternalAddress.setText(task.getInternalLocation().getFormattedAddress());
                    internalAddressContent.setVisibility(View.VISIBLE);
                    if(task.getInternalLocation().isUseAsMainLocation()) {
                        // Tapping the internal address toggles the contact details
                        taskInternalAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setClerkContentVisibility(!mClerkContentVisibility);
                            }
                        });
                        // Starts collapsed. For example, the contacts are hidden after binding,
                        // the first tap shows them and the second hides them again.
                        setClerkContentVisibility(false);
                    }
                }
            }

            // The strike-through flag is added or removed with bit operations so other paint flags
            // survive. Both branches are needed because a recycled header may still carry the
            // flag.
            if(clerkTask.isInvalid()) {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        /**
         * Shows or hides the contact and contact-address rows together and records the choice for
         * the next toggle.
         */
        private void setClerkContentVisibility(boolean visible) {
            mClerkContentVisibility = visible;
            if(visible) {
                contactContent.setVisibility(View.VISIBLE);
                contactAddressContent.setVisibility(View.VISIBLE);
            } else {
                contactContent.setVisibility(View.GONE);
                contactAddressContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header that shows the first user assigned to the first task, with a photo and a call button.
     */
    private static class ClerkHeaderVH extends RecyclerView.ViewHolder {

        private ViewGroupClerkTasksHeaderBinding mBinding;

        private ClerkHeaderVH(ViewGroupClerkTasksHeaderBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Placeholders are set first, so a recycled header shows "not applicable" whenever no
         * assigned user is found.
         */
        private void bindContent(AClerkCombinedTask clerkTask, ResourcePhotoCache photoCache) {
            mBinding.userImage.setImageResource(R.drawable.ic_person_disabled);
            mBinding.userName.setText(R.string.not_applicable);
            mBinding.userOperator.setText(R.string.not_applicable);
            mBinding.userNumber.setText(R.string.not_applicable);
            mBinding.callUser.setVisibility(View.INVISIBLE);

            // A one-element array lets the anonymous click listener read the user picked in this
            // bind, since captured locals must be effectively final.
            final AByUserProfile[] firstUser = {null};
            if(clerkTask.getFirstTask() != null) {
                ATaskAssignedResources assignedResources = clerkTask.getFirstTask().getHandoverInfo().getAssignedResources();
                // Only the first assigned user is shown. With null or empty assignments the
                // placeholders stay, and the call button stays INVISIBLE, keeping its layout
                // space.
                if(assignedResources != null && !assignedResources.getUsers().isEmpty()) {
                    firstUser[0] = assignedResources.getUsers().get(0);
                    mBinding.userName.setText(firstUser[0].name);
                    mBinding.userNumber.setText(firstUser[0].phoneNumber);

                    photoCache.loadImage(firstUser[0].photoUri, R.drawable.ic_person_disabled, mBinding.userImage);
                    mBinding.callUser.setVisibility(View.VISIBLE);
                }
            }
            // The listener is replaced on every bind and does nothing when no user was found.
            mBinding.callUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(firstUser[0] != null) {
                        AppUtils.tryMakeCall(itemView.getContext(), firstUser[0].phoneNumber);
                    }
                }
            });
        }
    }

    /**
     * Card for one task. Click listeners are installed once in the constructor and read mCurrTask
     * and mListener at click time, so a recycled card always reports the task it was last bound
     * to.
     */
    private static class TaskItemVH<T> extends RecyclerView.ViewHolder {

        protected TsClerkTaskCardBinding mBinding;
        private ATSTask mCurrTask;
        private VisitItemsAdapterListener mListener;

        private TaskItemVH(TsClerkTaskCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before the first bind, or with a null listener, the tap only shows an
                    // "invalid selection" toast.
                    if(mListener != null && mCurrTask != null) {
                        mListener.onTaskSelected(mCurrTask);
                    } else {
                        Utils.showToast(view.getContext(), view.getContext().getString(R.string.invalid_selection), Toast.LENGTH_SHORT);
                    }
                }
            });

            mBinding.messageContent.messageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null && mCurrTask != null) {
                        mListener.onTaskMessageSelected(mCurrTask);
                    } else {
                        Utils.showToast(view.getContext(), view.getContext().getString(R.string.invalid_selection), Toast.LENGTH_SHORT);
                    }
                }
            });

        }

        /**
         * Each section is set in both branches, because the card may be reused for a different
         * task.
         */
        private void bindContent(AGenericItem item, ATSTask task, VisitItemsAdapterListener listener) {
            mListener = listener;
            mCurrTask = task;
            // The stop badge needs handover info that has at least one assigned user. INVISIBLE
            // keeps its space so cards line up. The group title is the numeric string from
            // setItems; for example, "3" becomes 3 for the stop_count format.
            if(task.getHandoverInfo().isEmpty() || task.getHandoverInfo().getAssignedResources().isEmpty() ||
                    task.getHandoverInfo().getAssignedResources().getUsers().isEmpty()) {
                mBinding.stopContent.stopCountContent.setVisibility(View.INVISIBLE);
            } else {
                mBinding.stopContent.stopCount.setText(itemView.getContext().getString(R.string.stop_count, Integer.valueOf(item.getGroupTitle())));
                mBinding.stopContent.stopCountContent.setVisibility(View.VISIBLE);
            }

            // The reference row shows for a non-blank reference, or for any locked task even when
            // its reference is null or blank.
            if((task.primaryReferenceId != null && !task.primaryReferenceId.trim().isEmpty()) || task.isLocked()) {
                mBinding.primaryContent.quickRef.setText(task.primaryReferenceId);
                mBinding.primaryContent.primaryInfoContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.primaryContent.primaryInfoContent.setVisibility(View.GONE);
            }

            // With no last message, the task's own message string is shown without an extra count.
            // Otherwise the last text is shown plus messageCount-1 more; for example, 4 messages
            // show one preview and "3 more", while exactly 1 hides the count.
            int messageCount = task.getRecentMessageCounter();
            if(messageCount > 0) {
                if(task.lastMessage.isEmpty()) {
                    mBinding.messageContent.messagePreview.setText(task.getMessageStr(itemView.getContext()));
                    mBinding.messageContent.moreMsgCount.setVisibility(View.GONE);
                } else {
                    mBinding.messageContent.messagePreview.setText(task.lastMessage.text);
                    if(messageCount > 1) {
                        mBinding.messageContent.moreMsgCount.setText(itemView.getContext().getString(R.string.count_more, Integer.valueOf(messageCount-1)));
                        mBinding.messageContent.moreMsgCount.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.messageContent.moreMsgCount.setVisibility(View.GONE);
                    }
                }
                mBinding.messageContent.messageContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.messageContent.messageContent.setVisibility(View.GONE);
            }
            // Asks the preview to measure again, since its text may differ in length from the
            // previous bind.
            mBinding.messageContent.messagePreview.requestLayout();
            // The lock callback reads mListener when it fires and is skipped while the listener is
            // null.
            ActionBarManager.setupLock(mBinding.lockContent, task, new ActionBarManager.MessageListener() {
                @Override
                public void onLockMessageSelected(ATSTask task) {
                    if(mListener != null) {
                        mListener.onLockMessageSelected(task);
                    }
                }
            });

            // Status 5 marks the task as invalid: strike through its reference and hide its properties
            if(task.status == 5) {
                mBinding.primaryContent.quickRef.setPaintFlags(mBinding.primaryContent.quickRef.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mBinding.primaryContent.invalidContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.primaryContent.quickRef.setPaintFlags(mBinding.primaryContent.quickRef.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                mBinding.primaryContent.invalidContent.setVisibility(View.GONE);
            }

            // Property rows are rebuilt from scratch so none remain from a previous bind. Invalid
            // tasks add none, and empty properties are skipped. For example, three properties with
            // one empty give two rows.
            mBinding.dispPropContent.cpContent.removeAllViews();
            if(task.status != 5) {
                for(ATaskDisplayProperty property : task.displayedProperties) {
                    if(!property.isContentEmpty()) {
                        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ts_view_custom_property, null);
                        TextView title = view.findViewById(R.id.cp_title);
                        TextView value = view.findViewById(R.id.cp_value);
                        title.setText(property.title);
                        value.setText(property.value);
                        mBinding.dispPropContent.cpContent.addView(view);
                    }
                }
            }
            // The container is hidden when no property rows were added, whether all were empty or
            // the task is invalid.
            mBinding.dispPropContent.cpContainer.setVisibility(mBinding.dispPropContent.cpContent.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }

    }
}
