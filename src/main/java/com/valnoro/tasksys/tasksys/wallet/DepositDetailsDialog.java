/*
 * Shows a read-only, full-screen view of one deposit transaction. The caller passes an
 * ATransaction through setHistory before the dialog is shown, and onCreateView fills the layout's
 * text fields and the optional receipt image from that object. The toolbar's navigation button and
 * the host's back hook both end in selfDismiss, and wizard step changes are ignored because
 * nothing here can be edited.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositStep;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogDepositDetailsBinding;
import com.valnoro.tasksys.tasksys.cache.ReceiptsPhotosCache;

public class DepositDetailsDialog extends DialogFragmentX implements
        IWizard.IWizardListener<DepositStep> {

    private DialogDepositDetailsBinding mBinding;
    private ATransaction mHistory;

    /**
     * Must be called before the view is created, because onCreateView throws when no history was
     * set; a null argument is rejected here so the failure shows at the call site instead.
     */
    public void setHistory(ATransaction history) {
        if (history == null)
            throw new NullPointerException("History info must be non-null");
        mHistory = history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the app's current theme leaves the dialog without a platform frame,
        // so the layout's own toolbar is the only chrome.
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_deposit_details, container, false);
        if (mHistory == null)
            throw new NullPointerException("Deposit details can't be rendered through null history info");

        // The deposit's transaction, receipt number and receipt photo.
        View root = mBinding.getRoot();
        mBinding.toolbarInfo.toolbar.setTitle(R.string.details);
        mBinding.toolbarInfo.toolbar.setNavigationIcon(R.drawable.nav_back);
        ((TextView) root.findViewById(R.id.transaction_description)).setText(mHistory.getDescription());
        ((TextView) root.findViewById(R.id.transaction_amount)).setText(mHistory.getAmount().priceWithDenotation());
        ((TextView) root.findViewById(R.id.transaction_time)).setText(Utils.dateToString(ApplicationManager.getDateTimeFormat(), mHistory.getCreatedAt()));
        TextView comments = root.findViewById(R.id.transaction_comments);
        comments.setText(mHistory.getComments());
        // An empty comment string hides the view with GONE, so it takes no space in the layout.
        comments.setVisibility(mHistory.getComments().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.receipt_number)).setText(mHistory.getReceiptNumber());
        // The photo is requested only when the URL has non-whitespace characters; a blank URL
        // leaves the receipt image as the layout defines it, and the ic_receipt drawable is passed
        // to the cache together with the URL.
        if (!mHistory.getReceiptPhotoUrl().trim().isEmpty()) {
            new ReceiptsPhotosCache(ApplicationContext.createInstance(inflater.getContext()))
                    .loadImage(mHistory.getReceiptPhotoUrl(), R.drawable.ic_receipt, (ImageView) root.findViewById(R.id.receipt_image));
        }

        // The toolbar's back arrow takes the same route as the host's back button, so both close
        // the dialog through selfDismiss.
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
        // Back navigation from the toolbar or the host just closes the dialog.
        selfDismiss();
    }

    @Override
    public void onStepInfoChanged(DepositStep step) {
        //no changes will take place
    }
}
