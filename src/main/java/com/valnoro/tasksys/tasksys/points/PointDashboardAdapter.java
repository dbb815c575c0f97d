/*
 * Turns a list of points into the rows of a RecyclerView dashboard. A date header appears whenever
 * the calendar day of a point's time window start changes, and an optional driving distance and
 * duration row can appear between same-day points. Each point then gets one card, drawn with the
 * active or inactive layout. setPointList copies the incoming points and rebuilds the parallel
 * items list, which getItemViewType, onCreateViewHolder and onBindViewHolder all index by adapter
 * position. The adapter passes itself to the view holders as their IPointListEventListener, so
 * card and route clicks reach the concrete subclass. Display options come from the network
 * profile, which is read again on every bind.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.recylerview.AGenericPointItem;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.AService;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public abstract class PointDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IPointListEventListener {

    /**
     * View-type codes stored in each AGenericPointItem and returned by getItemViewType.
     * onCreateViewHolder and onBindViewHolder switch on the same values, so a new row kind needs a
     * code here and a case in both switches.
     */
    private final int ACTIVE_ITEM = 1;
    private final int INACTIVE_ITEM = 2;
    private final int DATE_ITEM = 3;
    private final int DISTANCE_DURATION_ITEM = 4;

    private ABundle bundle;
    /**
     * Private copy of the caller's points, kept in display order. items is derived from it and
     * must be rebuilt through setPointList whenever it changes.
     */
    private final List<APoint> points = new ArrayList<>();
    /**
     * Holds one entry per adapter row, so its size is the item count and positions index straight
     * into it. It is longer than points by one for each date header and each distance row.
     */
    private final List<AGenericPointItem> items = new ArrayList<>();
    private Context context;
    /**
     * Set once at construction. In the done tab no distance rows are produced, and inactive cards
     * get the done stop badge.
     */
    private boolean doneTabView;

    /**
     * The rows are built right away, so the adapter is ready before it is attached; a null points
     * list gives an empty dashboard.
     */
    PointDashboardAdapter(Context context, ABundle bundle, List<APoint> points, boolean doneTabView) {
        this.context = context;
        this.doneTabView = doneTabView;
        setBundle(bundle);
        setPointList(points);
    }

    private void setBundle(ABundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Clears first so that a repeated call replaces the rows rather than appending to them. A null
     * list leaves points empty, and setupItems then produces no rows.
     */
    private void setPointList(List<APoint> points) {
        this.points.clear();

        if (points != null) {
            this.points.addAll(points);
        }

        setupItems();
    }

    /**
     * Callback form of tryGetBundle; it passes the wrapped bundle or error to the result through
     * TryGetObject.getResult.
     */
    public void tryGetBundle(IObjectResult<ABundle> result)
    {
        tryGetBundle().getResult(result);
    }

    /**
     * Never returns null: a missing bundle is wrapped as a NullPointerException inside the
     * TryGetObject instead of being thrown.
     */
    public TryGetObject<ABundle> tryGetBundle()
    {
        if (bundle == null)
        {
            return new TryGetObject<>(new NullPointerException("Bundle is null."));
        }
        else
        {
            return new TryGetObject<>(bundle);
        }
    }

    /**
     * Returns the internal list itself, not a copy. Changes made through it do not reach the rows
     * until setPointList runs again through updatePointList.
     */
    public List<APoint> getPoints() {
        return points;
    }

    /**
     * Replaces both the bundle and the points and rebuilds every row. It then calls
     * notifyDataSetChanged so the RecyclerView rebinds every visible row; no finer-grained change
     * notifications are sent.
     */
    public void updatePointList(ABundle bundle, ArrayList<APoint> points) {
        setBundle(bundle);
        setPointList(points);
        this.notifyDataSetChanged();
    }

    /**
     * Searches rows rather than points, so the result is an adapter position, not an index into
     * getPoints. It returns the first row whose object equals the point, or -1 if none does.
     * Header rows hold a Date, which never equals a point.
     */
    public int indexOf(APoint point) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getObject().equals(point))
                return i;
        }

        return -1;
    }

    /**
     * Walks the points in the order given and does no sorting, so one day's points share a single
     * header only if they arrive grouped by day. Example: A and B on day 1, both with routes, and
     * C on day 2 give rows [date1, A, distance B, B, date2, C], with sequences A=1, B=2, C=3.
     */
    private void setupItems() {
        this.items.clear();
        // Counts point cards only, starting at 1, so headers and distance rows do not use up
        // numbers.
        int sequence = 1;
        // date holds the start of the current day group and formattedDate its header text. Both
        // start null, so the first point always opens a header.
        Date date = null;
        String formattedDate = null;

        for (APoint point : points) {
            // isSameDay compares the calendar day only and ignores time of day. A point that
            // starts a new day opens a header instead of getting a distance row, so the first
            // point of each day never shows one.
            if (date == null || !DateUtils.isSameDay(point.timeWindow.from, date)) {
                date = point.timeWindow.from;
                formattedDate = Utils.formattedDateStringTime(date, ApplicationManager.getDateFormat(), null);
                this.items.add(new AGenericPointItem(DATE_ITEM, date, 0, formattedDate));
            } else if (point.getRoute() != null && !doneTabView) {
                // The distance row carries the same point as the card that follows it. It is left
                // out in the done tab or when the point has no route.
                this.items.add(new AGenericPointItem(DISTANCE_DURATION_ITEM, point, 0, formattedDate));
            }

            // Each point gets exactly one card, and isAvailableAndActive picks its layout. Every
            // item also carries its day's header text.
            this.items.add(new AGenericPointItem(point.isAvailableAndActive() ? ACTIVE_ITEM : INACTIVE_ITEM, point, sequence++, formattedDate));
        }
    }

    /**
     * Unlike getItemViewType, this tolerates an out-of-range position: it prints the stack trace
     * and returns null, so callers must check for null.
     */
    public AGenericItem getItemObject(int position) {
        try {
            return this.items.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Throws IndexOutOfBoundsException on a bad position. The returned code decides which holder
     * onCreateViewHolder creates.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }


    /**
     * Header row; shows the already formatted date text carried as the item's group title.
     */
    private static class DateVH extends RecyclerView.ViewHolder {
        TextView dateLabel;

        private DateVH(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.date_label);
        }

        private void bindContent(String date) {
            dateLabel.setText(date);
        }
    }

    /**
     * Shown between two same-day point cards. Its bindContent assumes the point has a route, which
     * setupItems ensures by creating this row only for points with one.
     */
    public static class DistanceDurationVH extends RecyclerView.ViewHolder {
        TextView distanceLabel;
        TextView durationLabel;

        protected DistanceDurationVH(View itemView) {
            super(itemView);

            distanceLabel = itemView.findViewById(R.id.distance);
            durationLabel = itemView.findViewById(R.id.duration);
        }

        /**
         * A new click listener is made on each bind, so a recycled view always reports the point
         * now bound to it. A null listener makes clicks do nothing.
         */
        protected void bindContent(Context context, APoint point, IPointListEventListener listEventListener) {
            distanceLabel.setText(point.getRoute().getFormattedDrivingDistance(context));
            durationLabel.setText(point.getRoute().getFormattedDrivingDuration());

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listEventListener != null) {
                        listEventListener.onRouteClicked(point);
                    }
                }
            });
        }
    }

    /**
     * Card for points that report available and active. View references are looked up once in the
     * constructor and reused across rebinds, so bindContent must reset each view's visibility and
     * text on every call to clear what the previous point left behind.
     */
    public static class ActiveItemVH extends RecyclerView.ViewHolder {
        private TextView startTime, slaTime, headerDesc, headerStatus;
        protected TextView address;
        private LinearLayout timeContent, slaTimeContent,hStatusContent, messageContent, companyContent;
        private ImageView accessorIcon, syncIcon;
        private FlexboxLayout servicesContent;
        private LinearLayout contactNameContent;
        private TextView contactName;
        private LinearLayout contactIdContent;
        private TextView contactId;

        private TextView messageText;
        private TextView companyName;
        private ImageView resourceIcon;
        private AppCompatTextView stopNumber;

        /**
         * The contact, company and contact id lookups are chained through their containers. If a
         * container is missing from the layout, findViewById returns null and construction fails
         * with a NullPointerException.
         */
        protected ActiveItemVH(View itemView, final IPointListEventListener listener) {
            super(itemView);

            startTime = itemView.findViewById(R.id.start_time);
            slaTime = itemView.findViewById(R.id.sla_time);
            address = itemView.findViewById(R.id.address);
            headerDesc = itemView.findViewById(R.id.header_description);
            headerStatus = itemView.findViewById(R.id.header_status);
            timeContent = itemView.findViewById(R.id.time_content);
            slaTimeContent = itemView.findViewById(R.id.sla_time_content);
            hStatusContent = itemView.findViewById(R.id.header_status_content);
            syncIcon = itemView.findViewById(R.id.sync_icon);

            contactNameContent = itemView.findViewById(R.id.name_content);
            resourceIcon = contactNameContent.findViewById(R.id.task_contact_icon);
            contactName = contactNameContent.findViewById(R.id.task_contact_name);

            companyContent = itemView.findViewById(R.id.company_content);
            companyName = companyContent.findViewById(R.id.company_name);

            accessorIcon = itemView.findViewById(R.id.accessor_icon);

            messageContent = itemView.findViewById(R.id.message_content);
            messageText = itemView.findViewById(R.id.message_count);
            stopNumber = itemView.findViewById(R.id.stop_icon);

            servicesContent = itemView.findViewById(R.id.services_content);

            contactIdContent = itemView.findViewById(R.id.contact_id_content);
            contactId = contactIdContent.findViewById(R.id.contact_id);

            // Loaded once per holder; only doSyncAnimation uses it.
            spinnerAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotate_clockwise_infinite);

            setupListener(listener);
        }

        /**
         * Built once per holder, the listener reads the point from the view's tag at click time,
         * so it stays correct after rebinding. bindContent sets that tag before attaching the
         * listener.
         */
        private void setupListener(final IPointListEventListener listener)
        {
            itemListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object point = v.getTag();
                    if (point instanceof APoint && listener != null) {
                        listener.onItemClicked((APoint)point);
                    }
                }
            };

        }

        private View.OnClickListener itemListener;

        /**
         * Fills the card from the point and the network profile. Each optional section is hidden
         * when the profile turns it off or the point has nothing to show.
         */
        protected void bindContent(final Context context, APoint point,
                                   int sequence, ANetworkProfile networkProfile) {
            // The status colour is resolved once and shared by the status text and the accessor
            // icon tint, so both match.
            int textColor = ContextCompat.getColor(context, point.getStatusTextColor());

            // The badge shows the point's own sequence field.
            stopNumber.setText(String.valueOf(point.sequence));
            stopNumber.setVisibility(View.VISIBLE);

            if (point.isLocked())
                syncIcon.setVisibility(View.VISIBLE);
            else
                syncIcon.setVisibility(View.GONE);

            headerDesc.setText(point.description);

            headerStatus.setText(point.getStatusText());
            headerStatus.setTextColor(textColor);
            accessorIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            Utils.updateBackgroundResource(context, hStatusContent.getBackground(), point.getStatusBgColor());

            // Service tags appear only when the profile enables them and the point has at least
            // one service.
            if (!networkProfile.isMobileShowServices() || point.getServices().isEmpty()){
                servicesContent.setVisibility(View.GONE);
            }
            else {
                // Removes the tags left by the point last bound to this recycled holder before new
                // ones are inflated. Color.parseColor throws IllegalArgumentException on a service
                // colour it cannot parse, which fails the whole bind.
                servicesContent.removeAllViews();
                for ( AService service : point.getServices() ) {
                    TextView textView = (TextView) LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.view_service_tag, servicesContent, false);
                    textView.setText(service.getName());
                    textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(service.getColor())));
                    servicesContent.addView(textView);
                }
                servicesContent.setVisibility(View.VISIBLE);
            }

            if ( !networkProfile.isShowSlaTimeWindow() || point.slaTimeWindow.isEmpty() )
                slaTimeContent.setVisibility(View.GONE);
            else
            {
                slaTimeContent.setVisibility(View.VISIBLE);
                slaTime.setMaxLines(2);
                slaTime.setEllipsize(TextUtils.TruncateAt.END);
                slaTime.setText(point.getSlaTime());
            }

            if ( networkProfile.isHidePointTimestamps() )
                timeContent.setVisibility(View.GONE);
            else
            {
                timeContent.setVisibility(View.VISIBLE);
                startTime.setMaxLines(2);
                startTime.setEllipsize(TextUtils.TruncateAt.END);
                startTime.setText(point.getStartEndTime());
            }

            // Labels are added only when both times show, by wrapping the text just set in the
            // sla_time and est_time format strings. Both texts are set again on every bind that
            // shows them, so the prefix is never applied twice.
            if ( slaTimeContent.getVisibility() == View.VISIBLE && timeContent.getVisibility() == View.VISIBLE ) {
                slaTime.setText(context.getString(R.string.sla_time, slaTime.getText()));
                startTime.setText(context.getString(R.string.est_time, startTime.getText()));
            }

            // The message row appears only for a positive counter; zero or a negative value hides
            // it.
            if (point.messagesCounter > 0) {
                messageText.setText(point.getMessageStr(context));
                messageContent.setVisibility(View.VISIBLE);
            } else {
                messageContent.setVisibility(View.GONE);
            }

            String companyStr = point.getCompanyStr(context);

            // The company, contact name and contact id rows each collapse when their string is
            // empty, and the id row also needs the profile's external-id flag. These getters must
            // not return null, because isEmpty is called on them directly.
            if (companyStr.isEmpty()) {
                companyContent.setVisibility(View.GONE);
            } else {
                companyName.setText(companyStr);
                companyContent.setVisibility(View.VISIBLE);
            }

            String contactStr = point.getResourceNameStr(context);

            if (contactStr.isEmpty()) {
                contactNameContent.setVisibility(View.GONE);
            } else {
                contactName.setText(contactStr);
                contactNameContent.setVisibility(View.VISIBLE);
            }

            String contactIdStr = point.getResourceIdStr(context);

            if (contactIdStr.isEmpty()|| !networkProfile.isMobileShowContactExternalId()) {
                contactIdContent.setVisibility(View.GONE);
            } else {
                contactId.setText(contactIdStr);
                contactIdContent.setVisibility(View.VISIBLE);
            }

            // Fixed at two lines with an end ellipsis, so every card keeps the same address
            // height.
            address.setText(point.point.getFormattedAddress());
            address.setLines(2);
            address.setEllipsize(TextUtils.TruncateAt.END);

            // itemListener reads this tag on click, so it must be set on every bind.
            itemView.setTag(point);
            itemView.setOnClickListener(itemListener);
        }

        private Animation spinnerAnim;

        /**
         * Starts the animation loaded in the constructor on the sync icon.
         */
        private void doSyncAnimation()
        {
            syncIcon.startAnimation(spinnerAnim);
        }

    }


    /**
     * Card for points that are not available and active. It binds like ActiveItemVH, but it also
     * picks the stop badge drawable by tab and strikes through the description for status 5, and
     * it has no resource icon.
     */
    public static class InActiveItemVH extends RecyclerView.ViewHolder {
        private TextView startTime, slaTime, headerDesc, headerStatus;
        protected TextView address;

        private LinearLayout timeContent, slaTimeContent, hStatusContent, messageContent, companyContent;
        private ImageView accessorIcon, syncIcon;
        private FlexboxLayout servicesContent;
        private LinearLayout contactNameContent;
        private TextView contactName;
        private LinearLayout contactIdContent;
        private TextView contactId;

        private TextView messageText;
        private TextView companyName;
        private AppCompatTextView stopNumber;

        protected InActiveItemVH(View itemView, final IPointListEventListener listener) {
            super(itemView);

            startTime = itemView.findViewById(R.id.start_time);
            slaTime = itemView.findViewById(R.id.sla_time);
            address = itemView.findViewById(R.id.address);
            headerDesc = itemView.findViewById(R.id.header_description);
            headerStatus = itemView.findViewById(R.id.header_status);

            hStatusContent = itemView.findViewById(R.id.header_status_content);
            timeContent = itemView.findViewById(R.id.time_content);
            slaTimeContent = itemView.findViewById(R.id.sla_time_content);
            contactNameContent = itemView.findViewById(R.id.name_content);
            contactName = contactNameContent.findViewById(R.id.task_contact_name);
            syncIcon = itemView.findViewById(R.id.sync_icon);
            companyContent = itemView.findViewById(R.id.company_content);
            companyName = companyContent.findViewById(R.id.company_name);

            accessorIcon = itemView.findViewById(R.id.accessor_icon);

            messageContent = itemView.findViewById(R.id.message_content);
            messageText = itemView.findViewById(R.id.message_count);
            stopNumber = itemView.findViewById(R.id.stop_icon);
            servicesContent = itemView.findViewById(R.id.services_content);

            contactIdContent = itemView.findViewById(R.id.contact_id_content);
            contactId = contactIdContent.findViewById(R.id.contact_id);

            spinnerAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotate_clockwise_infinite);

            setupListener(listener);
        }

        private void setupListener(final IPointListEventListener listener)
        {
            itemListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object point = v.getTag();
                    if (point instanceof APoint && listener != null) {
                        listener.onItemClicked((APoint)point);
                    }
                }
            };

        }

        private View.OnClickListener itemListener;

        protected void bindContent(final Context context, APoint point,
                                   int sequence, boolean doneTabView, ANetworkProfile networkProfile) {
            int textColor = ContextCompat.getColor(context, point.getStatusTextColor());

            // Done stops and to-do stops get different badge drawables; the drawable is set on
            // every bind, so a recycled holder never keeps the wrong one.
            if (doneTabView) {
                stopNumber.setBackgroundResource(R.drawable.ic_done_stop);
            } else {
                stopNumber.setBackgroundResource(R.drawable.ic_todo_stop);
            }

            stopNumber.setText(String.valueOf(point.sequence));
            stopNumber.setVisibility(View.VISIBLE);

            if (point.isLocked())
                syncIcon.setVisibility(View.VISIBLE);
            else
                syncIcon.setVisibility(View.GONE);

            headerDesc.setText(point.description);
            // Called after the text is set, so the paint flag applies to the current description.
            // Both branches write the flag, so a recycled holder never keeps a strike-through from
            // an earlier point.
            applyInvalidConfig(context, point, headerDesc);

            headerStatus.setText(point.getStatusText());
            headerStatus.setTextColor(textColor);
            accessorIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            Utils.updateBackgroundResource(context, hStatusContent.getBackground(), point.getStatusBgColor());

            if (!networkProfile.isMobileShowServices() || point.getServices().isEmpty()){
                servicesContent.setVisibility(View.GONE);
            }
            else {
                servicesContent.removeAllViews();
                for ( AService service : point.getServices() ) {
                    TextView textView = (TextView) LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.view_service_tag, servicesContent, false);
                    textView.setText(service.getName());
                    textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(service.getColor())));
                    servicesContent.addView(textView);
                }
                servicesContent.setVisibility(View.VISIBLE);
            }

            // Follows the same rules as the active card: timestamps depend on the profile, and the
            // SLA window needs both the profile flag and a non-empty window. Labels are added only
            // when both show.
            if ( networkProfile.isHidePointTimestamps() )
                timeContent.setVisibility(View.GONE);
            else
            {
                timeContent.setVisibility(View.VISIBLE);
                startTime.setMaxLines(2);
                startTime.setEllipsize(TextUtils.TruncateAt.END);
                startTime.setText(point.getStartEndTime());
            }

            if ( !networkProfile.isShowSlaTimeWindow() || point.slaTimeWindow.isEmpty() )
                slaTimeContent.setVisibility(View.GONE);
            else
            {
                slaTimeContent.setVisibility(View.VISIBLE);
                slaTime.setMaxLines(2);
                slaTime.setEllipsize(TextUtils.TruncateAt.END);
                slaTime.setText(point.getSlaTime());
            }

            if ( slaTimeContent.getVisibility() == View.VISIBLE && timeContent.getVisibility() == View.VISIBLE ) {
                slaTime.setText(context.getString(R.string.sla_time, slaTime.getText()));
                startTime.setText(context.getString(R.string.est_time, startTime.getText()));
            }

            if (point.messagesCounter > 0) {
                messageText.setText(point.getMessageStr(context));
                messageContent.setVisibility(View.VISIBLE);
            } else {
                messageContent.setVisibility(View.GONE);
            }

            String companyStr = point.getCompanyStr(context);

            if (companyStr.isEmpty()) {
                companyContent.setVisibility(View.GONE);
            } else {
                companyName.setText(companyStr);
                companyContent.setVisibility(View.VISIBLE);
            }

            String contactStr = point.getResourceNameStr(context);

            if (contactStr.isEmpty()) {
                contactNameContent.setVisibility(View.GONE);
            } else {
                contactName.setText(contactStr);
                contactNameContent.setVisibility(View.VISIBLE);
            }

            String contactIdStr = point.getResourceIdStr(context);

            if (contactIdStr.isEmpty()|| !networkProfile.isMobileShowContactExternalId()) {
                contactIdContent.setVisibility(View.GONE);
            } else {
                contactId.setText(contactIdStr);
                contactIdContent.setVisibility(View.VISIBLE);
            }

            address.setText(point.point.getFormattedAddress());
            address.setLines(2);
            address.setEllipsize(TextUtils.TruncateAt.END);

            itemView.setTag(point);
            itemView.setOnClickListener(itemListener);
        }

        Animation spinnerAnim;

        private void doSyncAnimation()
        {
            syncIcon.startAnimation(spinnerAnim);
        }

        // Strikes through the given text for points with status 5
        private void applyInvalidConfig(Context context, APoint point, TextView textView)
        {
            if (point.status == 5) {
                textView.setPaintFlags(startTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                textView.setPaintFlags(startTime.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }

        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself. An unknown
     * view type leaves the holder null. Active and inactive holders get this adapter as their
     * click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case ACTIVE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.view_point_dash_active_item, parent, false);
                viewHolder = new ActiveItemVH(view, this);
                break;
            case INACTIVE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.view_point_dash_inactive_item, parent, false);
                viewHolder = new InActiveItemVH(view, this);
                break;
            case DATE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.view_date_item, parent, false);
                viewHolder = new DateVH(view);
                break;
            case DISTANCE_DURATION_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.view_point_dash_dd_item, parent, false);
                viewHolder = new DistanceDurationVH(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Casts by the holder's view type, which matches the item at this position because both come
     * from the same items list. The network profile is fetched on every bind rather than cached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AGenericPointItem item = this.items.get(position);
        ANetworkProfile networkProfile = StaticContext.getNetworkProfile(context);

        switch (viewHolder.getItemViewType()) {
            case ACTIVE_ITEM:
                ((ActiveItemVH) viewHolder).bindContent(context, (APoint)item.getObject(), item.getSequence(), networkProfile);
                break;
            case INACTIVE_ITEM:
                ((InActiveItemVH) viewHolder).bindContent(context, (APoint)item.getObject(), item.getSequence(), doneTabView, networkProfile);
                break;
            case DATE_ITEM:
                ((DateVH) viewHolder).bindContent(item.getGroupTitle());
                break;
            case DISTANCE_DURATION_ITEM:
                ((DistanceDurationVH) viewHolder).bindContent(context, (APoint)item.getObject(), this);
                break;
        }
    }

    /**
     * Counts rows, including headers and distance rows, not points.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
