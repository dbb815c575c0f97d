/*
 * Shows the combined tasks of one APoint as a RecyclerView list: one card row per combined task,
 * then a single trailing placeholder row for lifecycle actions, which is added only when there is
 * at least one combined task. Each card is bound from the combined task's first task, reached
 * through a success/failure result callback, and then shows up to two task parcels below it.
 * Clicks in a card are passed back to the subclass through the abstract callbacks, together with
 * the combined task that card currently shows. updateCombinedTasks, updatePoint and
 * requestTaskGlowAnimation each change adapter state and then refresh every row.
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.AService;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement the abstract callbacks. The constructor is package-private, so only
 * code in this package can create a subclass.
 */
public abstract class ATSCombinedTaskAdapter extends RecyclerView.Adapter {
    /**
     * Checked non-null in the constructor. The card holders read it through the adapter for
     * resources, colours, strings and inflating parcels.
     */
    private Context context;
    /**
     * Row model. For three combined tasks it holds four entries: indexes 0 to 2 are card rows, and
     * index 3 is the placeholder carrying the point. It is empty when there are no combined tasks.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();
    /**
     * Stored as the item type in each AGenericItem, so getItemViewType can return the item's type
     * unchanged as the RecyclerView view type.
     */
    private final int ITEM_COMBINED_TASK = 100;
    private final int ITEM_LIFECYCLE_ACTIONS_PH = 200;
    private APoint point;
    /**
     * Set by requestTaskGlowAnimation. The first parcel bound for an equal task glows and clears
     * this back to null, so the glow plays once.
     */
    private ATSTask blinkTask;

    /**
     * setPoint runs before setItems because setItems stores the current point in the placeholder
     * row. A null point is rejected by setPoint before getCombinedTasks is called on it.
     */
    ATSCombinedTaskAdapter(Context context, APoint point) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }

        this.context = context;
        setPoint(point);
        setItems(point.getCombinedTasks());
    }

    /**
     * Linear scan using equals on each row's object. Returns -1 when no row matches.
     */
    synchronized int getItemIndex(ATSCombinedTask task) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getObject().equals(task)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the rows from scratch. A null list throws. An empty list leaves zero rows, so no
     * placeholder is shown. The placeholder captures the point held at this moment.
     */
    private synchronized void setItems(ArrayList<ATSCombinedTask> items) {
        if (items == null) {
            throw new NullPointerException("List of combined tasks must be non-null");
        }

        mItems.clear();

        if (!items.isEmpty()) {
            // initialize items
            for (ATSCombinedTask tasks : items) {
                mItems.add(new AGenericItem(ITEM_COMBINED_TASK, tasks, null));
            }

            mItems.add(new AGenericItem(ITEM_LIFECYCLE_ACTIONS_PH, point, null));
        }
    }

    private void setPoint(APoint point) {
        if (point == null) {
            throw new NullPointerException("Point must be non-null");
        }

        this.point = point;
    }

    /**
     * Replaces every row and redraws the whole list rather than signalling individual changes.
     */
    synchronized void updateCombinedTasks(ArrayList<ATSCombinedTask> newItems) {
        setItems(newItems);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the point used by later binds. Rows are not rebuilt, so the placeholder keeps the
     * point object it was created with.
     */
    synchronized void updatePoint(APoint point) {
        setPoint(point);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (mItems.get(position).getType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rcvHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_COMBINED_TASK:
                View view = inflater.inflate(R.layout.ts_view_task_card, parent, false);
                rcvHolder = new TSTaskViewHolder(this, view);
                break;
            case ITEM_LIFECYCLE_ACTIONS_PH:
                // The placeholder uses data binding. Its holder configures the view once at
                // creation and is never rebound.
                ViewLifecycleActionsBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_lifecycle_actions, parent, false);
                rcvHolder = new LifeCycleActionsVH(binding);
                break;
            default:
                break;
        }

        return rcvHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AGenericItem item = mItems.get(position);

        switch (item.getType()) {
            case ITEM_COMBINED_TASK:
                ((TSTaskViewHolder)holder).bindContent(context, point, (ATSCombinedTask)item.getObject(), StaticContext.getNetworkProfile(context));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The glow is applied during the refresh that follows. It can only match a task that is shown
     * as one of the first two parcels of some card. Until such a parcel is bound, the request
     * stays pending.
     */
    public void requestTaskGlowAnimation(ATSTask task) {
        blinkTask = task;
        notifyDataSetChanged();
    }

    /**
     * Hides the actions with INVISIBLE, not GONE, so the row keeps its layout space. Fixing both
     * text views at two lines keeps the height stable.
     */
    private static class LifeCycleActionsVH extends RecyclerView.ViewHolder {
        private LifeCycleActionsVH(ViewLifecycleActionsBinding binding) {
            super(binding.getRoot());

            binding.lifecycleActions.setVisibility(View.INVISIBLE);
            binding.primary.setLines(2);
            binding.secondary.setLines(2);
        }
    }

    /**
     * Raised from a parcel's lock content through the listener given to
     * ActionBarManager.setupLock.
     */
    abstract void onLockMessageSelected(ATSTask task);

    /**
     * Raised when the message area of a parcel is tapped. The task comes from that area's tag.
     */
    abstract void onTaskMessageSelected(ATSTask task, ATSCombinedTask combinedTask);

    /**
     * Raised by the direction button. The location is the first task's location, which is placed
     * in the button's tag during a successful bind.
     */
    abstract void onDirectionResource(ALocation loc, ATSCombinedTask combinedTask);

    /**
     * Raised by the call button with the first task's target resource, taken from the button's
     * tag.
     */
    abstract void onCallResource(ATSTaskResource resource, ATSCombinedTask combinedTask);

    /**
     * Raised when a whole parcel view is tapped.
     */
    abstract void onTaskSelected(ATSTask task, ATSCombinedTask combinedTask);

    /**
     * Raised by the "more" button, which is visible only when the combined task has more than two
     * tasks.
     */
    abstract void onMoreTaskSelected(ATSCombinedTask combinedTask);

    /**
     * Only wired on the success path of the first-task lookup. The failure path passes no listener
     * to the action bar.
     */
    abstract void onActionSelected(ATaskAction action, ATSCombinedTask combinedTask);

    /**
     * Looks up every child view once. The click listeners are also created once and read the
     * combinedTask field at click time, so each rebind redirects them to the newly bound combined
     * task without new listener objects.
     */
    public static class TSTaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caps the parcels drawn per card. The overflow count in setupTasksNParcels subtracts a
         * literal 2 instead of using this constant.
         */
        private static final int MAX_TASKS = 2;

        private ATSCombinedTaskAdapter adapter;

        private TextView headerDesc;
        private TextView headerStatus;
        private TextView taskAddress;
        private TextView taskInternalAddress;
        private TextView contactName;
        private TextView contactId;
        private TextView contactNumber;
        private TextView startTime;
        private TextView companyName;
        private LinearLayout companyContent;
        private LinearLayout taskParcelContent;
        private LinearLayout timeContent;
        private LinearLayout hStatusContent;
        private ImageView accessorIcon;
        private ImageView syncIcon;
        private AppCompatImageButton callContactBtn;
        private AppCompatImageButton directionBtn;
        private AppCompatButton leftAction;
        private AppCompatButton rightAction;
        private AppCompatButton moreTasksBtn;
        private RelativeLayout actionContent;
        private RelativeLayout contactContent;
        private RelativeLayout contactAddressContent;
        private LinearLayout internalAddressContent;
        private FlexboxLayout servicesContent;
        private LinearLayout contactIdContent;

        /**
         * Replaced at the start of every bindContent. The shared listeners read it when a click
         * happens.
         */
        private ATSCombinedTask combinedTask;
        private View.OnClickListener callListener;
        private View.OnClickListener directionListener;
        private Animation spinnerAnim;
        private View.OnClickListener taskListener;
        private View.OnClickListener taskMessageListener;
        /**
         * Current shown/hidden state of the contact and contact-address sections, so a tap on the
         * internal address can invert it.
         */
        private boolean mClerkContentVisibility;

        public TSTaskViewHolder(ATSCombinedTaskAdapter adapter, View itemView) {
            super(itemView);

            this.taskAddress = (TextView)itemView.findViewById(R.id.address);
            this.contactName = (TextView)itemView.findViewById(R.id.task_contact_name);
            this.contactId = (TextView)itemView.findViewById(R.id.contact_id);
            this.contactNumber = (TextView)itemView.findViewById(R.id.task_contact_number);
            this.callContactBtn = (AppCompatImageButton)itemView.findViewById(R.id.task_call_contact);
            this.directionBtn = (AppCompatImageButton)itemView.findViewById(R.id.get_directions);
            this.leftAction = (AppCompatButton)itemView.findViewById(R.id.left_action);
            this.rightAction = (AppCompatButton)itemView.findViewById(R.id.right_action);
            this.moreTasksBtn = (AppCompatButton)itemView.findViewById(R.id.more_tasks);
            this.taskParcelContent = (LinearLayout)itemView.findViewById(R.id.task_parcel_content);
            this.hStatusContent = (LinearLayout)itemView.findViewById(R.id.header_status_content);
            this.headerDesc = (TextView)itemView.findViewById(R.id.header_description);
            this.headerStatus = (TextView)itemView.findViewById(R.id.header_status);
            this.actionContent = (RelativeLayout)itemView.findViewById(R.id.task_action_layout);
            this.timeContent = (LinearLayout)itemView.findViewById(R.id.time_content);
            this.startTime = (TextView)itemView.findViewById(R.id.start_time);
            this.companyContent = (LinearLayout)itemView.findViewById(R.id.company_content);
            // Searched inside companyContent rather than the whole card, so the id only needs to
            // be unique within that section.
            this.companyName = (TextView) companyContent.findViewById(R.id.company_name);
            this.syncIcon = (ImageView)itemView.findViewById(R.id.sync_icon);
            this.accessorIcon = (ImageView)itemView.findViewById(R.id.accessor_icon);
            this.taskInternalAddress = (TextView)itemView.findViewById(R.id.internal_address);
            this.contactContent = (RelativeLayout)itemView.findViewById(R.id.contact_content);
            this.contactAddressContent = (RelativeLayout)itemView.findViewById(R.id.contact_address_content);
            this.internalAddressContent = (LinearLayout)itemView.findViewById(R.id.internal_address_content);
            this.servicesContent = (FlexboxLayout)itemView.findViewById(R.id.services_content);
            this.contactIdContent = (LinearLayout)itemView.findViewById(R.id.contact_id_content);

            adapter.context.getResources().getDimension(R.dimen.package_img_thumb_size);

            this.adapter = adapter;
            // Loaded once per holder and shared by the sync icons of every parcel in this card.
            spinnerAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate_clockwise_infinite);

            setupListeners();
        }

        /**
         * The call, direction and parcel listeners dispatch on the clicked view's tag type. A view
         * whose tag was cleared to null, as the failure path does, fires no callback.
         */
        private void setupListeners() {
            callListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof ATSTaskResource) {
                        adapter.onCallResource((ATSTaskResource) tag, combinedTask);
                    }
                }
            };

            directionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof ALocation) {
                        adapter.onDirectionResource((ALocation)tag, combinedTask);
                    }
                }
            };

            taskListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof ATSTask) {
                        adapter.onTaskSelected((ATSTask)view.getTag(), combinedTask);
                    }
                }
            };

            taskMessageListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof ATSTask) {
                        adapter.onTaskMessageSelected((ATSTask)view.getTag(), combinedTask);
                    }
                }
            };

            // The "more" button never changes, so its listener is set here directly rather than on
            // each bind.
            moreTasksBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.onMoreTaskSelected(combinedTask);
                }
            });
        }

        /**
         * Order matters. The optional sections are first reset to hidden because the holder is
         * recycled and the success path only ever turns them on. The first-task block comes next,
         * then the strike-through and parcels. doSyncAnimation must run last because it walks the
         * parcel views that setupTasksNParcels has just added.
         */
        public void bindContent(final Context context, final APoint point, final ATSCombinedTask combinedTask, final ANetworkProfile networkProfile) {
            this.combinedTask = combinedTask;
            syncIcon.setVisibility(View.GONE);
            accessorIcon.setVisibility(View.GONE);

            headerDesc.setText(combinedTask.getDescription());
            companyContent.setVisibility(View.GONE);
            timeContent.setVisibility(networkProfile.isHidePointTimestamps() ? View.GONE : View.VISIBLE);
            contactIdContent.setVisibility(View.GONE);

            // Chips are rebuilt only when they will be shown. In the hidden case the old chips
            // stay but their container is GONE. Color.parseColor throws IllegalArgumentException
            // if a service colour string cannot be parsed.
            if (networkProfile.isMobileShowServices() && !point.getServices().isEmpty()) {
                servicesContent.removeAllViews();

                for (AService service : point.getServices()) {
                    TextView serviceTag = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_service_tag, servicesContent, false);

                    serviceTag.setText(service.getName());
                    serviceTag.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(service.getColor())));
                    servicesContent.addView(serviceTag);
                }

                servicesContent.setVisibility(View.VISIBLE);

            } else {
                servicesContent.setVisibility(View.GONE);
            }

            // success fills the header, contact, address and action bar from the first task.
            // failed blanks those fields so a recycled card shows nothing from its previous
            // combined task.
            combinedTask.tryGetFirstTask().getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(ATSTask task) {
                    headerStatus.setText(task.getStatusText());
                    headerStatus.setTextColor(ContextCompat.getColor(adapter.context, task.getStatusTextColor()));
                    Utils.updateBackgroundResource(adapter.context, hStatusContent.getBackground(), task.getStatusBgColor());

                    startTime.setText(task.getPointPriorStartEndTime());
                    // An empty company leaves the section GONE from the reset above.
                    if (!task.location.company.isEmpty()) {
                        companyName.setText(task.location.company);
                        companyContent.setVisibility(View.VISIBLE);
                    }

                    contactName.setText(task.targetResource.getName());
                    // Both conditions are needed. A non-empty id is still hidden when the profile
                    // does not allow external ids.
                    if (!task.targetResource.getId().isEmpty() && networkProfile.isMobileShowContactExternalId()) {
                        contactId.setText(task.targetResource.getId());
                        contactIdContent.setVisibility(View.VISIBLE);
                    }

                    contactNumber.setText(task.targetResource.getPhoneNumber());
                    callContactBtn.setVisibility(View.VISIBLE);
                    // The tags carry the resource and location that the shared listeners hand to
                    // the adapter callbacks.
                    callContactBtn.setTag(task.targetResource);
                    callContactBtn.setOnClickListener(callListener);

                    taskAddress.setText(task.location.getFormattedSLAddress());
                    directionBtn.setVisibility(View.VISIBLE);
                    directionBtn.setTag(task.location);
                    directionBtn.setOnClickListener(directionListener);

                    // Starts from the shown state and drops any toggle listener left from an
                    // earlier bind. The toggle is added back below only when the internal location
                    // is used as the main one.
                    setClerkContentVisibility(true);
                    taskInternalAddress.setOnClickListener(null);

                    if (task.getInternalLocation().isEmpty()) {
                        internalAddressContent.setVisibility(View.GONE);
                    } else {
                        taskInternalAddress.setText(task.getInternalLocation().getFormattedAddress());
                        internalAddressContent.setVisibility(View.VISIBLE);

                        // Toggle contact content visibility
                        if (task.getInternalLocation().isUseAsMainLocation()){
                            taskInternalAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setClerkContentVisibility(!mClerkContentVisibility);
                                }
                            });

                            setClerkContentVisibility(false);
                        }
                    }

                    // The enabled flag is true only when the shift does not lock lifecycle action
                    // execution, lifecycle is enabled on the point, and the combined task is
                    // unlocked. For example, with lifecycle enabled, no shift lock and a locked
                    // combined task, it is false.
                    ActionBarManager.setupActions(actionContent, rightAction, leftAction, task, combinedTask.isLocked(),
                            !point.getParent().getShift().isLifeCycleLockActionExecution() &&
                                    point.isLifeCycleEnabled() && !combinedTask.isLocked(),
                            new ActionBarManager.ActionListener() {
                        @Override
                        public void onActionSelected(ATaskAction action) {
                            adapter.onActionSelected(action, combinedTask);
                        }
                    });
                }

                @Override
                public void failed(Exception e) {
                    // Blanks what the success path fills. It hides the call and direction buttons
                    // and clears their tags and listeners, so a tap cannot reach a callback with
                    // stale data.
                    headerStatus.setText("");
                    Utils.updateBackgroundResource(adapter.context, hStatusContent.getBackground(), android.R.color.darker_gray);

                    startTime.setText("");
                    taskAddress.setText("");
                    taskInternalAddress.setText("");
                    taskInternalAddress.setOnClickListener(null);
                    internalAddressContent.setVisibility(View.GONE);
                    setClerkContentVisibility(true);
                    contactName.setText("");
                    contactId.setText("");
                    contactNumber.setText("");
                    callContactBtn.setVisibility(View.GONE);
                    callContactBtn.setTag(null);
                    callContactBtn.setOnClickListener(null);
                    directionBtn.setVisibility(View.GONE);
                    directionBtn.setTag(null);
                    directionBtn.setOnClickListener(null);

                    // A null task, false flags and no listener put the action bar in its empty
                    // state.
                    ActionBarManager.setupActions(actionContent, rightAction, leftAction, null, false, false, null);
                }
            });

            // Passed explicitly because the flag is used to both add and remove the
            // strike-through, so a recycled header never keeps one it should not have.
            setupCombinedInvalidTheme(combinedTask.isInvalid());
            setupTasksNParcels(context);
            doSyncAnimation();
        }

        /**
         * Keeps the contact and contact-address sections in step and records the state that the
         * internal-address toggle inverts.
         */
        private void setClerkContentVisibility(boolean visible) {
            mClerkContentVisibility = visible;

            if (mClerkContentVisibility) {
                contactContent.setVisibility(View.VISIBLE);
                contactAddressContent.setVisibility(View.VISIBLE);
            } else {
                contactContent.setVisibility(View.GONE);
                contactAddressContent.setVisibility(View.GONE);
            }
        }

        /**
         * OR sets and AND-NOT clears only the strike-through bit, so the other paint flags on the
         * header are kept.
         */
        private void setupCombinedInvalidTheme(boolean isInvalid) {
            if (isInvalid) {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                headerDesc.setPaintFlags(headerDesc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        /**
         * Clears the previous parcels and then draws at most MAX_TASKS of them. For 5 tasks, 2
         * parcels are drawn and more is 3, so the plural string is used. For 3 tasks, more is 1
         * and the singular string is used. With 2 or fewer tasks the button is hidden.
         */
        private void setupTasksNParcels(final Context context) {
            taskParcelContent.removeAllViews();
            ArrayList<ATSTask> tasks = combinedTask.getTasks();

            for (int i = 0; i < tasks.size() && i < MAX_TASKS; i++) {
                final ATSTask task = tasks.get(i);
                View taskParcelView = LayoutInflater.from(adapter.context).inflate(R.layout.ts_task_parcel_card, null);

                AppCompatImageView moreInfoIcon = (AppCompatImageView) taskParcelView.findViewById(R.id.more_info_icon);
                LinearLayout taskContentContainer = (LinearLayout)taskParcelView.findViewById(R.id.task_content_container);
                TextView quickRef = (TextView)taskParcelView.findViewById(R.id.quick_ref);
                LinearLayout invalidContent = (LinearLayout)taskParcelView.findViewById(R.id.invalid_content);
                ImageView taskSync = (ImageView)taskParcelView.findViewById(R.id.task_sync);
                LinearLayout cpContent = (LinearLayout)taskParcelView.findViewById(R.id.cp_content);
                LinearLayout cpContainer = (LinearLayout) taskParcelView.findViewById(R.id.cp_container);
                LinearLayout messageContent = (LinearLayout)taskParcelView.findViewById(R.id.message_content);
                AppCompatImageView messageIcon = (AppCompatImageView)taskParcelView.findViewById(R.id.message_icon);
                TextView messagePreview = (TextView)taskParcelView.findViewById(R.id.message_preview);
                TextView moreMsgCount = (TextView)taskParcelView.findViewById(R.id.more_msg_count);
                LinearLayout lockMsgContent = (LinearLayout)taskParcelView.findViewById(R.id.lock_msg_content);

                quickRef.setText(task.primaryReferenceId);
                // Only visibility is set here. The spinner is attached later by doSyncAnimation
                // after all parcels exist.
                taskSync.setVisibility(task.isLocked() ? View.VISIBLE : View.GONE);

                // Setup message content
                int count = task.getRecentMessageCounter();
                // With a count of 3 and a non-empty last message, the preview shows that message
                // and the extra label shows 2 more. With an empty last message, the generic text
                // from getMessageStr is shown with no extra label.
                if (count > 0) {
                    if (task.lastMessage.isEmpty()) {
                        messagePreview.setText(task.getMessageStr(adapter.context));
                        moreMsgCount.setVisibility(View.GONE);
                    } else {
                        messagePreview.setText(task.lastMessage.text);

                        if (count > 1) {
                            moreMsgCount.setText(adapter.context.getString(R.string.count_more, count - 1));
                            moreMsgCount.setVisibility(View.VISIBLE);
                        } else {
                            moreMsgCount.setVisibility(View.GONE);
                        }
                    }

                    messageContent.setVisibility(View.VISIBLE);
                } else {
                    messageContent.setVisibility(View.GONE);
                }

                // Setup Lock content
                ActionBarManager.setupLock(lockMsgContent, task, new ActionBarManager.MessageListener() {
                    @Override
                    public void onLockMessageSelected(ATSTask task) {
                        adapter.onLockMessageSelected(task);
                    }
                });

                // Invalid theme
                if (task.status == 5) {
                    quickRef.setPaintFlags(quickRef.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    invalidContent.setVisibility(View.VISIBLE);
                } else {
                    quickRef.setPaintFlags(quickRef.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    invalidContent.setVisibility(View.GONE);
                }

                // Setup displayed properties
                cpContent.removeAllViews();

                // Properties whose content is empty are skipped, so a task with only empty
                // properties still hides the container.
                if (task.status != 5) {
                    for (ATaskDisplayProperty cp : task.displayedProperties) {
                        if (!cp.isContentEmpty()) {
                            View cpView = LayoutInflater.from(adapter.context).inflate(R.layout.ts_view_custom_property, null);

                            TextView cpTitle = (TextView) cpView.findViewById(R.id.cp_title);
                            TextView cpValue = (TextView) cpView.findViewById(R.id.cp_value);

                            cpTitle.setText(cp.title);
                            cpValue.setText(cp.value);

                            cpContent.addView(cpView);
                        }
                    }
                }

                // Show or hide container
                cpContainer.setVisibility(cpContent.getChildCount() == 0 ? View.GONE : View.VISIBLE);

                // Setup listeners
                messageContent.setTag(task);
                messageContent.setOnClickListener(taskMessageListener);
                taskParcelView.setTag(task);
                taskParcelView.setOnClickListener(taskListener);
                taskParcelContent.addView(taskParcelView);

                // Clearing blinkTask right after glowing keeps later refreshes and other cards
                // from playing the glow again.
                if (task.equals(adapter.blinkTask)) {
                    Utils.glowDrawable(taskContentContainer.getBackground());
                    adapter.blinkTask = null;
                }
            }

            // A negative or zero result, which happens with two or fewer tasks, hides the button.
            int more = tasks.size() - 2;
            if (more > 0) {
                moreTasksBtn.setText(adapter.context.getString(more > 1 ? R.string.more_items : R.string.more_item, more));
                moreTasksBtn.setVisibility(View.VISIBLE);
            } else {
                moreTasksBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Pairs tasks with parcel views by index, bounded by the task count, the child count and
         * MAX_TASKS. Any earlier animation is cleared first because icons are recycled with the
         * card. Only locked tasks get the shared spinner.
         */
        private void doSyncAnimation() {
            ArrayList<ATSTask> tasks = combinedTask.getTasks();
            for (int i = 0; i < tasks.size() && i < taskParcelContent.getChildCount() && i < MAX_TASKS; i++) {
                ATSTask task = tasks.get(i);
                View taskParcelView = taskParcelContent.getChildAt(i);
                ImageView taskSync = (ImageView) taskParcelView.findViewById(R.id.task_sync);

                // Clear current animation
                taskSync.clearAnimation();

                if (task.isLocked()) {
                    taskSync.setAnimation(spinnerAnim);
                }
            }
        }
    }
}
