/*
 * Binds ATSSearchedTask results of a global search to task cards. Each card shows a task's
 * reference, description, status colours, time and address, and highlights the field that matched
 * the query. The adapter keeps its own list and the query text, and updateItems replaces both and
 * redraws. bindContent stores the current task as the item view's tag; the click listener reads
 * that tag, fills in the task's point from its bundle when missing, and passes the task to the
 * subclass through onItemSelected.
 */
package com.valnoro.tasksys.tasksys.search.global;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearch;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearchBy;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;

import java.util.ArrayList;
import java.util.Map;

public abstract class TSGlobalSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type, and getItemViewType returns it for every position, so
     * onCreateViewHolder always takes the task-card branch.
     */
    private final int SEARCH_TASK_ITEM = 1;

    private ArrayList<ATSSearchedTask> items;
    private Context context;
    /**
     * Query used for highlighting; never null, because setItems turns null into an empty string.
     */
    private String searchedText;

    public TSGlobalSearchAdapter(Context context, String txt, ArrayList<ATSSearchedTask> items) {
        this.context = context;
        // The adapter owns this list; setItems copies the caller's items into it, so later
        // additions to or removals from the caller's list do not reach the adapter.
        this.items = new ArrayList<>();
        setItems(txt, items);
    }

    public void updateItems(String txt, ArrayList<ATSSearchedTask> items){
        setItems(txt, items);
        // Full redraw after the data is replaced, since any row may have changed.
        notifyDataSetChanged();
    }

    private void setItems(String txt, ArrayList<ATSSearchedTask> items){
        this.searchedText = (txt == null)? "" : txt;
        this.items.clear();
        if(items != null)
            this.items.addAll(items);
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it are not announced
     * to the RecyclerView.
     */
    public ArrayList<ATSSearchedTask> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if(viewType == SEARCH_TASK_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.ts_task_search_card, parent, false);
            vh = new TaskGlobalSearchItemVH(this, view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object itemobj = items.get(position);

        if(holder.getItemViewType() == SEARCH_TASK_ITEM){

            ((TaskGlobalSearchItemVH)holder).bindContent(context, searchedText, (ATSSearchedTask) itemobj);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = SEARCH_TASK_ITEM;
        return type;
    }

    /**
     * Called on a card click with the tapped task, after its point has been resolved where
     * possible.
     */
    abstract void onItemSelected(ATSSearchedTask searchTask);

    /**
     * Holds one task card's views and, through the item view's tag, the task last bound to it.
     */
    public static class TaskGlobalSearchItemVH extends RecyclerView.ViewHolder {

        ImageView syncIcon, addInfoIcon, accessorIcon;
        AppCompatImageView invalidIcn;
        TextView taskQuickRef, taskDesc, taskTime, addInfoId,
                taskStatus, taskAddress, cpTitle, cpValue;
        LinearLayout taskStatusContent, addInfoContent, cpContainer;

        /**
         * Looks up each child view once; the contact and custom-property views are found inside
         * their own containers.
         */
        public TaskGlobalSearchItemVH(final TSGlobalSearchAdapter adapter, View view) {
            super(view);

            syncIcon = (ImageView) view.findViewById(R.id.sync_icon);
            taskQuickRef = (TextView) view.findViewById(R.id.task_quick_ref);
            taskDesc = (TextView) view.findViewById(R.id.header_description);
            taskTime = (TextView) view.findViewById(R.id.start_time);
            addInfoContent = (LinearLayout) view.findViewById(R.id.contact_id_content);
            addInfoIcon = (ImageView) addInfoContent.findViewById(R.id.contact_id_icon);
            addInfoId = (TextView) addInfoContent.findViewById(R.id.contact_id);
            taskAddress = (TextView) view.findViewById(R.id.address);
            taskStatus = (TextView) view.findViewById(R.id.header_status);
            taskStatusContent = (LinearLayout) view.findViewById(R.id.header_status_content);
            cpContainer = (LinearLayout) view.findViewById(R.id.cp_container);
            invalidIcn = (AppCompatImageView) view.findViewById(R.id.invalid_icn);
            accessorIcon = (ImageView) view.findViewById(R.id.accessor_icon);

            cpTitle = (TextView) cpContainer.findViewById(R.id.cp_title);
            cpValue = (TextView) cpContainer.findViewById(R.id.cp_value);

            setupListener(adapter);
        }

        private void setupListener(final TSGlobalSearchAdapter adapter){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the ATSSearchedTask set by bindContent, so a click acts on the
                    // task currently shown, even after the holder is recycled.
                    Object obj = v.getTag();
                    if(obj instanceof ATSSearchedTask){
                        ATSSearchedTask task = (ATSSearchedTask) obj;

                        // Resolve the point that holds this task when none is set yet
                        if(task.getPoint() == null){
                            ArrayList<APoint> points = task.getBundle().points;
                            // Takes the first point in the bundle whose task list contains this
                            // task; if no point does, the point stays null.
                            for(int i=0; i<points.size(); i++){
                                APoint point = points.get(i);
                                if(point.getTasks().contains(task.getTask())){
                                    task.setPoint(point);
                                    break;
                                }
                            }
                        }

                        adapter.onItemSelected(task);
                    }
                }
            });
        }

        /**
         * Every field is set or reset on each bind because holders are recycled and would
         * otherwise keep the previous task's state. Highlighting runs only for a non-empty query,
         * on the one field named by the match identifier.
         */
        public void bindContent(Context context, String searchText, ATSSearchedTask searchTask){

            ATSTask task = searchTask.getTask();
            Map<String, String> extras = searchTask.getExtras();
            // One status colour is used for both the status text and the accessor icon tint.
            int color = ContextCompat.getColor(context, task.getStatusTextColor());

            syncIcon.setVisibility(task.isLocked()? View.VISIBLE : View.GONE);
            taskDesc.setText(task.description);
            taskStatus.setText(task.getStatusText());
            taskStatus.setTextColor(color);
            accessorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            taskQuickRef.setText(task.primaryReferenceId);
            Utils.updateBackgroundResource(context, taskStatusContent.getBackground(), task.getStatusBgColor());

            // Status 5 marks an invalid task: strike through its description
            if(task.status == 5){
                // The flag is added with OR and removed with AND NOT, so other paint flags are
                // kept and a recycled view loses the strike-through.
                taskDesc.setPaintFlags(taskDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                invalidIcn.setVisibility(View.VISIBLE);
            }else {
                taskDesc.setPaintFlags(taskDesc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // between invalid and valid rows.
                invalidIcn.setVisibility(View.INVISIBLE);
            }

            taskTime.setText(task.getPointPriorStartEndTime());
            taskAddress.setText(task.location.getFormattedAddress());
            // Both optional sections are hidden first and shown again below only when the match
            // came from them.
            addInfoContent.setVisibility(View.GONE);
            cpContainer.setVisibility(View.GONE);

            if(searchText.length() > 0) {
                TSGlobalSearchBy searchIdentifier = searchTask.getIdentifier();

                // Identifiers not listed here leave every field without a highlight.
                switch (searchIdentifier) {
                    case QUICK_REF:
                        TSGlobalSearch.spanText(context, taskQuickRef, searchText);
                        break;
                    case ADDRESS:
                        TSGlobalSearch.spanText(context, taskAddress, searchText);
                        break;
                    case NAME:
                    case PHONE:
                    case CONTACT_ID:
                        // The three contact matches share one row, with the icon and text chosen
                        // by the identifier; for example, PHONE shows the call icon and the phone
                        // number.
                        if (searchTask.getIdentifier() == TSGlobalSearchBy.NAME) {
                            addInfoIcon.setImageResource(R.drawable.ic_person);
                            addInfoId.setText(task.targetResource.getName());
                        } else if (searchTask.getIdentifier() == TSGlobalSearchBy.CONTACT_ID) {
                            addInfoIcon.setImageResource(R.drawable.ic_contact_id);
                            addInfoId.setText(task.targetResource.getId());
                        } else {
                            addInfoIcon.setImageResource(R.drawable.ic_call);
                            addInfoId.setText(task.targetResource.getPhoneNumber());
                        }
                        // No line limit, so the highlighted value is not cut off.
                        addInfoId.setMaxLines(Integer.MAX_VALUE);
                        addInfoContent.setVisibility(View.VISIBLE);
                        TSGlobalSearch.spanText(context, addInfoId, searchText);
                        break;
                    case DISPLAY_PROP:
                    case CUSTOM_PROP:
                        // Only the first extras entry is shown; with no extras, the property row
                        // stays hidden.
                        if (!extras.isEmpty()) {
                            Map.Entry<String, String> entry = extras.entrySet().iterator().next();
                            cpTitle.setText(entry.getKey());
                            cpValue.setText(entry.getValue());
                            cpContainer.setVisibility(View.VISIBLE);
                            TSGlobalSearch.spanText(context, cpValue, searchText);
                        }
                        break;
                }
            }

            // Set last, so the click listener sees this task.
            itemView.setTag(searchTask);
        }
    }
}
