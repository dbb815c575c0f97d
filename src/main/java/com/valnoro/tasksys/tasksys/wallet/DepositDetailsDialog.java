package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositStep;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogDepositDetailsBinding;

/**
 * Read-only dialog for one transaction. It implements the wizard listener only to satisfy the
 * interface and ignores step changes.
 */
public class DepositDetailsDialog extends DialogFragmentX implements
        IWizard.IWizardListener<DepositStep> {

    private DialogDepositDetailsBinding mBinding;
    private ATransaction mHistory;

    /**
     * Call this before the view is created. Null is rejected here, and onCreateView throws if this
     * was never called.
     */
    public void setHistory(ATransaction history) {
        if (history == null)
            throw new NullPointerException("History info must be non-null");
        mHistory = history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_deposit_details, container, false);
        // The history is kept only in a field, not in the saved state, so a recreated instance
        // reaches this check with null and throws.
        if (mHistory == null)
            throw new NullPointerException("Deposit details can't be rendered through null history info");

        mBinding.toolbarInfo.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonPressed();
            }
        });
        return mBinding.getRoot();
    }


    @Override
    public void onBackButtonPressed() {
        // Both the toolbar navigation icon and the back button simply close the dialog.
        selfDismiss();
    }

    @Override
    public void onStepInfoChanged(DepositStep step) {
        //no changes will take place
    }
}
