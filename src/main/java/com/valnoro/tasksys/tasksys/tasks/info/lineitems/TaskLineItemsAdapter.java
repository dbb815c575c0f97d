/*
 * Flattens a task's line items and their units into one RecyclerView list, with each line item
 * followed directly by its own units. initializeItems wraps every entry in an AGenericItem tagged
 * with a view type. getItemViewType reports that tag, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the wrapped object back to fill the holder. update rebuilds
 * the list and refreshes every row. The two holders expose static setup methods that fill a
 * binding from a line item or unit, while the holders set the counts.
 */
package com.valnoro.tasksys.tasksys.tasks.info.lineitems;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;
import com.valnoro.common.model.tasksys.tasks.ALIUnit;
import com.valnoro.common.model.tasksys.tasks.ALineItem;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewLiUnitBinding;
import com.valnoro.tasksys.databinding.ViewLineItemBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.item.TaskSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskLineItemsAdapter extends RecyclerView.Adapter {

    /**
     * View-type tags stored in each AGenericItem: 1 marks a line item, 2 one of its units.
     */
    private final int ITEM_LI_VIEW_TYPE = 1;
    private final int ITEM_LI_UNIT_VIEW_TYPE = 2;

    private Context mContext;

    /**
     * Flat row list in display order; position n is mItems.get(n).
     */
    private final List<AGenericItem> mItems = new ArrayList<AGenericItem>();

    /**
     * A null context throws here, and a null list throws in initializeItems.
     */
    TaskLineItemsAdapter(Context context, List<ALineItem> lineItems) {

        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }

        mContext = context;

        initializeItems(lineItems);
    }

    /**
     * Builds rows in order; for line items A with two units and B with none, the rows are A,
     * A-unit1, A-unit2, B, giving a count of 4.
     */
    private synchronized void initializeItems(List<ALineItem> lineItems) {

        // The null check runs before clear, so a null list leaves the current rows intact.
        if (lineItems == null) {
            throw new NullPointerException("Line Item info must be non-null");
        }

        mItems.clear();

        for (ALineItem lineItem : lineItems) {

            mItems.add(new AGenericItem(ITEM_LI_VIEW_TYPE, lineItem, null));

            for (ALIUnit unit : lineItem.getUnits()) {

                mItems.add(new AGenericItem(ITEM_LI_UNIT_VIEW_TYPE, unit, null));
            }

        }

    }

    void update(List<ALineItem> lineItems) {
        initializeItems(lineItems);

        // A full refresh, since the rebuilt list may differ in length and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // viewType comes from getItemViewType, so the tag stored in mItems picks the layout here.
        switch (viewType) {

            case ITEM_LI_VIEW_TYPE:

                ViewLineItemBinding lineItemBinding = DataBindingUtil.inflate(LayoutInflater.from(
                        mContext), R.layout.view_line_item, parent, false);

                return new LineItemVH(lineItemBinding);


            case ITEM_LI_UNIT_VIEW_TYPE:

                ViewLiUnitBinding unitBinding = DataBindingUtil.inflate(LayoutInflater.from(
                        mContext), R.layout.view_li_unit, parent, false);

                return new LIUnitItemVH(unitBinding);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AGenericItem item = mItems.get(position);

        int type = item.getType();

        // The holder was created for the same tag, so each cast matches the wrapped object's type.
        switch (type) {

            case ITEM_LI_VIEW_TYPE:

                ((LineItemVH) holder).bindContent((ALineItem) item.getObject());
                break;

            case ITEM_LI_UNIT_VIEW_TYPE:

                ((LIUnitItemVH) holder).bindContent((ALIUnit) item.getObject());
                break;


        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class LIUnitItemVH extends RecyclerView.ViewHolder {

        private ViewLiUnitBinding mBinding;

        private LIUnitItemVH(ViewLiUnitBinding binding) {
            this(binding.getRoot(), binding);

        }

        /**
         * Unit rows always hide the status bar and its spacer.
         */
        protected LIUnitItemVH(View itemView, ViewLiUnitBinding binding) {
            super(itemView);

            mBinding = binding;

            mBinding.statusBarSpace.setVisibility(View.GONE);

            mBinding.statusBar.setVisibility(View.GONE);

        }

        /**
         * The count shown is the unit's probable quantity.
         */
        protected void bindContent(ALIUnit ALIUnit) {

            setupLIUnitUI(ALIUnit,mBinding);
            mBinding.selectedCount.setText(String.valueOf(ALIUnit.getProbableQuantity()));

        }

        /**
         * Sets the unit name and makes the count tappable; the popup gets the count parsed back
         * from the displayed text, so that text must hold an integer.
         */
        public static void setupLIUnitUI(final ALIUnit liUnit, final ViewLiUnitBinding binding){

            binding.liUnitName.setText(liUnit.getName());
            binding.selectedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TaskSelectionAdapter.LIUnitEditableViewHolder.showPerUnitQuantityPopup(v,
                            liUnit,Integer.valueOf(binding.selectedCount.getText().toString()));


                }
            });
        }
    }

    public static class LineItemVH extends RecyclerView.ViewHolder{


        private ViewLineItemBinding mBinding;

        private LineItemVH(ViewLineItemBinding binding) {

            this(binding.getRoot(), binding);
        }

        /**
         * Line-item rows hide the status bar, original count and slash, leaving only the selected
         * count, and get vertical padding from view_line_item_padding.
         */
        protected LineItemVH(View itemView, ViewLineItemBinding binding) {
            super(itemView);

            mBinding = binding;

            mBinding.statusBar.setVisibility(View.GONE);
            mBinding.selectionContent.originalCount.setVisibility(View.GONE);
            mBinding.selectionContent.slashText.setVisibility(View.GONE);

            Resources resources = itemView.getContext().getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.view_line_item_padding);
            itemView.setPadding(0,padding,0,padding);


        }

        protected void bindContent(ALineItem lineItem) {

            setupLineItemUI(itemView.getContext(),lineItem,mBinding);
            // The count shown is the line item's original quantity.
            mBinding.selectionContent.selectedCount.setText(String.valueOf(lineItem.getOrigQuantity()));

        }

        /**
         * Fills number, code, description, quantity visibility and custom properties from the line
         * item.
         */
        public static void setupLineItemUI(Context context,ALineItem lineItem,ViewLineItemBinding binding){

            binding.number.setText(String.valueOf(lineItem.number));
            binding.code.setText(lineItem.code);
            binding.description.setText(lineItem.description);

            // The quantity area is shown when the line item has no units or the network profile
            // asks to show unit line item quantity; otherwise INVISIBLE hides it but keeps its
            // space in the layout.
            if (lineItem.getUnits().isEmpty() || StaticContext.getNetworkProfile(context).
                    isShowUnitsLineItemQuantity()) {
                binding.selectionContent.selectionContent.setVisibility(View.VISIBLE);
            } else {
                binding.selectionContent.selectionContent.setVisibility(View.INVISIBLE);
            }

            // Holders are recycled, so property views from the previous binding are removed before
            // new ones are added.
            binding.cpContent.removeAllViews();

            for (ATSCustomReadProperty property : lineItem.customProperties) {
                // Properties with empty content get no row.
                if (!property.isContentEmpty()) {
                    View view = LayoutInflater.from(context).inflate(R.layout.ts_view_custom_property, null);
                    TextView cpTitle = view.findViewById(R.id.cp_title);
                    TextView cpValue = view.findViewById(R.id.cp_value);
                    cpTitle.setText(property.title);
                    cpValue.setText(property.value);

                    binding.cpContent.addView(view);
                }
            }

            // The container collapses when no property row was added, e.g. when every property is
            // empty.
            binding.cpContent.setVisibility(binding.cpContent.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }

    }
}
