/*
 * Shows one physical register as a scrolling list whose first row is a header with the register's
 * name, contact, address and description, followed by one row per transaction. The constructor
 * flattens the register and its transactions into a single list of typed items. RecyclerView then
 * calls getItemViewType, onCreateViewHolder and onBindViewHolder for each position, and the type
 * stored in each item decides which layout is inflated and which holder binds it. Call and
 * directions taps on the header are not handled here but forwarded to the listener the constructor
 * requires.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.wallet.APhysicalRegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewPhyRegHeaderItemBinding;
import com.valnoro.tasksys.databinding.ViewTransactionItemBinding;

import java.util.ArrayList;
import java.util.List;

class PhysicalRegisterAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes stored in each item. They only need to differ from each other, since
     * getItemViewType returns them and the switches in onCreateViewHolder and onBindViewHolder map
     * them back to a layout and holder.
     */
    private final int HEADER_ITEM = 101;
    private final int TRANSACTION_ITEM = 102;

    private Context mContext;
    private PhysicalRegisterAdapterListener mListener;
    /**
     * Flat backing list where index 0 is always the header and index i+1 holds the i-th
     * transaction, so three transactions give four rows. It is filled only by setupItems.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();

    PhysicalRegisterAdapter(@Nullable Context context,
                            @Nullable APhysicalRegister register,
                            @Nullable List<ATransaction> transactions,
                            @Nullable PhysicalRegisterAdapterListener listener){

        // Context and listener are checked here, while register and transactions are checked in
        // setupItems, so every argument must be non-null or construction fails with
        // NullPointerException.
        if(context == null)
            throw new NullPointerException("Context must be non-null");

        if(listener == null)
            throw new NullPointerException("listener must be provided for events handling");

        mContext = context;
        mListener = listener;
        setupItems(register, transactions);
    }

    //*********************** Adapter's basic-functionality implementation ***********************//
    private synchronized void setupItems(@Nullable APhysicalRegister register,
                                         @Nullable List<ATransaction> transactions){
        if(register == null)
            throw new NullPointerException("Register info must be non-null");

        if(transactions == null)
            throw new NullPointerException("Transactions list must be non-null");

        // Clearing first keeps the header at index 0 whenever the list is built. An empty
        // transaction list leaves just the header row.
        mItems.clear();
        mItems.add(new AGenericItem(HEADER_ITEM, register, null));

        // Transactions keep the order of the given list, each wrapped with the transaction type
        // code.
        for(ATransaction transaction: transactions){
            mItems.add(new AGenericItem(TRANSACTION_ITEM, transaction, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the code stored when the item was built, which RecyclerView passes back as
        // viewType to onCreateViewHolder.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        // Stays null for any code other than the two handled cases. setupItems only produces those
        // two.
        RecyclerView.ViewHolder view = null;
        switch (viewType){
            case HEADER_ITEM:{
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                ViewPhyRegHeaderItemBinding headerItemBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.view_phy_reg_header_item,
                                parent,
                                false);
                view = new HeaderItemVH(headerItemBinding);
                break;
            }
            case TRANSACTION_ITEM:{
                ViewTransactionItemBinding transactionItemBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.view_transaction_item,
                                parent,
                                false);

                view = new TransactionItemVH(transactionItemBinding);
                break;
            }
        }

        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AGenericItem genericItem = mItems.get(position);

        switch (genericItem.getType()){
            case HEADER_ITEM: {
                APhysicalRegister register = (APhysicalRegister) genericItem.getObject();
                // The network profile is fetched on each header bind and decides whether the
                // contact's external id is shown.
                ANetworkProfile networkProfile = StaticContext.getNetworkProfile(mContext);
                // The cast holds because this position's type also chose HeaderItemVH in
                // onCreateViewHolder.
                HeaderItemVH pivHolder = (HeaderItemVH) holder;
                pivHolder.bindContent(register, networkProfile, mListener);
                break;
            }
            case TRANSACTION_ITEM:{
                ATransaction transaction = (ATransaction) genericItem.getObject();
                TransactionItemVH titVh = (TransactionItemVH) holder;
                titVh.bindContent(transaction);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    //******************************** Adapter's VH implementation *******************************//
    static class TransactionItemVH extends RecyclerView.ViewHolder {
        private ViewTransactionItemBinding mBinding;

        TransactionItemVH(ViewTransactionItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(ATransaction transaction){
            // Both branches set visibility because holders are reused. Without the VISIBLE branch,
            // a row reused after one with no comments would keep the comments hidden.
            if(transaction.getComments().isEmpty()){
                mBinding.transactionInfo.transactionComments.setVisibility(View.GONE);
            }
            else{
                mBinding.transactionInfo.transactionComments.setText(transaction.getComments());
                mBinding.transactionInfo.transactionComments.setVisibility(View.VISIBLE);
            }

            mBinding.transactionInfo.transactionDescription.setText(transaction.getDescription());
            mBinding.transactionInfo.transactionAmount.setText(transaction.getAmount().priceWithDenotation());
            // Creation time is formatted with the app-wide date-time pattern from
            // ApplicationManager.
            mBinding.transactionInfo.transactionTime.setText(Utils.dateToString(ApplicationManager.getDateTimeFormat(),
                                                                                transaction.getCreatedAt()));
        }
    }

    static class HeaderItemVH extends RecyclerView.ViewHolder {
        private ViewPhyRegHeaderItemBinding mBinding;

        HeaderItemVH(ViewPhyRegHeaderItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(final APhysicalRegister physicalRegister,
                         final ANetworkProfile networkProfile,
                         final PhysicalRegisterAdapterListener listener){
            // Binding company info
            mBinding.companyInfo.registerName.setText(physicalRegister.getName());

            // Binding Person Name
            setPersonContent(mBinding.personNameInfo.taskContactName, physicalRegister.getContact().getName());

            // The external id row appears only when the contact has a non-empty id and the network
            // profile allows it. An empty id hides the row whatever the flag says.
            if(!physicalRegister.getContact().getId().isEmpty() && networkProfile.isMobileShowContactExternalId()) {
                setPersonContent(mBinding.personIdInfo.contactId, physicalRegister.getContact().getId());
                mBinding.personIdInfo.contactIdContent.setVisibility(View.VISIBLE);
            }else{
                mBinding.personIdInfo.contactIdContent.setVisibility(View.GONE);
            }

            // Binding Person number
            mBinding.personNumberInfo.taskContactNumber.setText(physicalRegister.getContact().getPhoneNumber());
            mBinding.addressInfo.address.setText(physicalRegister.getAddress().getFormattedAddress());

            // Because of the trim, a description of only spaces also hides the block, while a
            // shown description keeps its original spacing.
            if(physicalRegister.getDescription().trim().isEmpty()){
                mBinding.descriptionContent.setVisibility(View.GONE);
            }
            else{
                mBinding.descriptionContent.setVisibility(View.VISIBLE);
                mBinding.description.setText(physicalRegister.getDescription());
            }

            // Listeners are set on every bind so the captured register and listener match the row
            // currently shown. The phone number is read at click time.
            mBinding.taskCallContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = physicalRegister.getContact().getPhoneNumber();
                    listener.onCallRequested(phoneNumber);
                }
            });

            mBinding.getDirections.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the address's geo position to the listener unchanged.
                    listener.onNavigationRequested(physicalRegister.getAddress().geoPosition);
                }
            });
        }

        /**
         * Removes any line limit and ellipsis before setting the text, so the full name or id is
         * shown even if the layout defines truncation.
         */
        void setPersonContent(TextView textView, String content){
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
            textView.setText(content);
        }
    }

    /**
     * Implemented by the host to act on header taps: a call to the contact's number, or directions
     * to the register's position.
     */
    interface PhysicalRegisterAdapterListener {
        void onCallRequested(String phoneNumber);
        void onNavigationRequested(AGeoPosition geoPosition);
    }
}
