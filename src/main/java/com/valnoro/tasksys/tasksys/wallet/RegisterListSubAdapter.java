/*
 * Lists registers of mixed kinds, choosing a row layout from each register's type string: bank
 * accounts use the virtual row and physical registers use the physical row. The adapter keeps its
 * own copy of the registers, which updateRegisters replaces while also refreshing the list. Each
 * row reports a tap, with the register it shows, to the listener given at construction.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.wallet.APhysicalRegister;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.AVirtualRegister;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewRegisterPhyItemBinding;
import com.valnoro.tasksys.databinding.ViewRegisterVirItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RegisterListSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Row view-type codes. getItemViewType derives them from the register's type string, and
     * onCreateViewHolder and onBindViewHolder map them back.
     */
    private final int VIR_REGISTER_ITEM = 100;
    private final int PHY_REGISTER_ITEM = 110;

    private final Context mContext;
    /**
     * The adapter's own copy of the registers. setRegisters copies elements in, so later changes
     * to the caller's list don't reach the adapter.
     */
    private final List<ARegister> mRegisters = new ArrayList<>();

    private RegisterListSubAdapterListener mListener;

    RegisterListSubAdapter(@Nullable Context context,
                           @Nullable List<ARegister> registers,
                           @Nullable RegisterListSubAdapterListener listener){
        super();

        if(context == null)
            throw new NullPointerException("Context must be non-null");

        if(listener == null)
            throw new NullPointerException("Adapter listener can't be null");

        mContext = context;
        mListener = listener;

        // A null list throws here too, so a constructed adapter always holds a non-null, possibly
        // empty, list.
        setRegisters(registers);

    }

    //*********************** Adapter's basic-functionality implementation ***********************//
    private synchronized void setRegisters(List<ARegister> registers){
        if(registers == null)
            throw  new NullPointerException("Register list info must be non-null");

        // Clearing and re-adding replaces the contents in place, keeping the final list instance
        // that the other methods read.
        mRegisters.clear();
        mRegisters.addAll(registers);
    }

    public synchronized void updateRegisters(List<ARegister> registers){
        setRegisters(registers);
        // The whole list is redrawn, since any number of rows may have changed. Calling
        // setRegisters alone would leave the shown rows stale.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        RecyclerView.ViewHolder view = null;
        switch (viewType){
            case VIR_REGISTER_ITEM:{
                ViewRegisterVirItemBinding virItemBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.view_register_vir_item,
                                parent,
                                false);
                view = new VirtualRegisterViewHolder(virItemBinding);
                break;
            }
            case PHY_REGISTER_ITEM:{
                ViewRegisterPhyItemBinding phyItemBinding =
                        DataBindingUtil.inflate(layoutInflater,
                                R.layout.view_register_phy_item,
                                parent,
                                false);
                view = new PhysicalRegisterViewHolder(phyItemBinding);
                break;
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a register of type "PHYSICAL" yields PHY_REGISTER_ITEM. Types other than
        // the two strings fall back to the base view type.
        switch (mRegisters.get(position).getType()){
            case "BANK_ACCOUNT":
                return VIR_REGISTER_ITEM;
            case "PHYSICAL":
                return PHY_REGISTER_ITEM;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ARegister register = mRegisters.get(position);

        // Switches on the holder's view type, which onCreateViewHolder chose from this same
        // position's register type, so the casts below match.
        switch (holder.getItemViewType()){
            case VIR_REGISTER_ITEM: {
                // The cast relies on every "BANK_ACCOUNT" register being an AVirtualRegister.
                final AVirtualRegister virtualRegister = (AVirtualRegister) register;
                VirtualRegisterViewHolder virtualRegisterViewHolder = (VirtualRegisterViewHolder) holder;
                virtualRegisterViewHolder.bindContent(mContext, virtualRegister, mListener);
                break;
            }
            case PHY_REGISTER_ITEM:{
                // The cast relies on every "PHYSICAL" register being an APhysicalRegister.
                final APhysicalRegister physicalRegister = (APhysicalRegister) register;
                PhysicalRegisterViewHolder physicalRegisterViewHolder = (PhysicalRegisterViewHolder) holder;
                physicalRegisterViewHolder.bindContent(mContext, physicalRegister, mListener);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRegisters.size();
    }

    //******************************** Adapter's VH implementation *******************************//

    interface RegisterListSubAdapterListener{
        void onItemClick(ARegister register);
    }

    static class VirtualRegisterViewHolder extends RecyclerView.ViewHolder {
        ViewRegisterVirItemBinding mBinding;

        VirtualRegisterViewHolder(ViewRegisterVirItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(@NonNull final Context context,
                         @NonNull final AVirtualRegister register,
                         @NonNull final RegisterListSubAdapterListener listener){

            mBinding.registerName.setText(register.getName());
            mBinding.accountNumber.setText(register.getAdditionalInfo());
            mBinding.description.setText(register.getRegion());
            // The type line combines the register's type name and its transaction-count text
            // through one formatted string resource.
            mBinding.type.setText(context.getString(R.string.type_name_transactions,
                    register.getTypeName(context),
                    register.getTransactionsCountStr(context)));

            // Set on every bind so a recycled row reports the register it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(register);
                }
            });
        }
    }

    static class PhysicalRegisterViewHolder extends RecyclerView.ViewHolder {
        ViewRegisterPhyItemBinding mBinding;

        PhysicalRegisterViewHolder(ViewRegisterPhyItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // Applied once when the holder is created, so names in this list are cut to one line
            // with a trailing ellipsis, unlike the full-text header in PhysicalRegisterAdapter.
            mBinding.registerHeaderInfo.registerName.setLines(1);
            mBinding.registerHeaderInfo.registerName.setEllipsize(TextUtils.TruncateAt.END);
        }

        void bindContent(@NonNull final Context context,
                         @NonNull final APhysicalRegister register,
                         @NonNull final RegisterListSubAdapterListener listener){

            // Fetched per bind. The profile flag and a non-empty contact id together decide
            // whether the id row is shown.
            ANetworkProfile networkProfile = StaticContext.getNetworkProfile(context);
            int transactionSize = register.getTransactions().size();

            mBinding.registerHeaderInfo.registerName.setText(register.getName());
            // This row shows the register's additional info in the contact-name field, and the
            // formatted address in the description field below.
            mBinding.personNameInfo.taskContactName.setText(register.getAdditionalInfo());

            if(!register.getContact().getId().isEmpty() && networkProfile.isMobileShowContactExternalId()) {
                mBinding.personIdInfo.contactId.setText(register.getContact().getId());
                mBinding.personIdInfo.contactIdContent.setVisibility(View.VISIBLE);
            }else{
                mBinding.personIdInfo.contactIdContent.setVisibility(View.GONE);
            }

            mBinding.description.setText(register.getAddress().getFormattedAddress());
            mBinding.type.setText(context.getString(R.string.type_name_transactions,
                    register.getTypeName(context),
                    register.getTransactionsCountStr(context)));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(register);
                }
            });
        }
    }
}
