/*
 * Opens a frameless dialog titled "balance details" that hosts a WalletTransactionsFragment as its
 * content. The style is set in onCreate, before any view is built. Then onCreateView inflates the
 * layout, sets up the toolbar's back navigation, and places the transactions fragment in the
 * detail_content container with a boolean argument. Both the hardware back button and the
 * toolbar's navigation icon dismiss the dialog through selfDismiss.
 */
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
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogWalletCollectDetailBinding;

public class WalletCollectDetailDialog extends DialogFragmentX {

    private DialogWalletCollectDetailBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog window is created. STYLE_NO_FRAME
        // removes the default dialog frame, and the theme comes from the app manager.
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Override
    public void onBackButtonPressed() {
        selfDismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false; the returned root is attached by the
        // fragment framework once onCreateView returns.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_wallet_collect_detail, null, false);

        // Setup parent view.
        mBinding.toolbarInfo.toolbar.setTitle(R.string.balance_details);
        mBinding.toolbarInfo.toolbar.setNavigationIcon(R.drawable.nav_back);
        mBinding.toolbarInfo.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfDismiss();
            }
        });

        // Setup wallet transactions fragment.
        WalletTransactionsFragment paymentLibFragment = new WalletTransactionsFragment();
        Bundle transactionType = new Bundle();
        // The child fragment receives true under the "trans_open_type" key, so this key must match
        // the one the child reads from its arguments.
        transactionType.putBoolean("trans_open_type", true);
        paymentLibFragment.setArguments(transactionType);

        // This runs only after inflation, because the detail_content container is part of this
        // dialog's layout.
        requestAddChildFragment(R.id.detail_content, paymentLibFragment);

        return mBinding.getRoot();
    }
}
