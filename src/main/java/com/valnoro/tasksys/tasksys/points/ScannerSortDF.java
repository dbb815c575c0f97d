/*
 * Presents the outcome of barcode-style scans in a full-screen dialog: the tasks found for the
 * latest scan go into a horizontal, snapping result list, and earlier scans go into a vertical
 * history list. Each call to requestScannedDisplay pushes a history entry onto mScanHistoryList,
 * replaces the result adapter's tasks and refreshes the status text, all posted to the view queue.
 * The history adapter receives an entry only when a newer scan replaces it. The dialog opens and
 * closes with a card-flip between a background image (flipBg) and the main content. The background
 * must be supplied before the view is created.
 */
package com.valnoro.tasksys.tasksys.points;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogFragmentVisitScannerBinding;

import java.util.ArrayList;
import java.util.List;

public class ScannerSortDF extends DialogFragmentX {
    private DialogFragmentVisitScannerBinding mBinding;
    private ScannerSortResultAdapter mResultAdapter;
    private ScannerSortHistoryAdapter mHistoryAdapter;
    private ABucket mBucket;
    private Bitmap mRequestViewBg;
    /**
     * Newest scan first: index 0 is the scan shown in the result list, and index 1 is the one that
     * has just been displaced.
     */
    private List<ScanSortHistoryItem> mScanHistoryList = new ArrayList<>();
    private LinearLayoutManager mHistoryLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_visit_scanner, container, false);
        mResultAdapter = new ScannerSortResultAdapter(inflater.getContext(), new ArrayList<ATSTask>());

        mHistoryLayoutManager = new LinearLayoutManager(inflater.getContext());
        mHistoryAdapter = new ScannerSortHistoryAdapter(inflater.getContext(), new ArrayList<ScanSortHistoryItem>());

        SnapHelper helper = new LinearSnapHelper();

        // The bitmap is applied once and the reference is dropped, so a recreated view falls back
        // to the layout's default background.
        if (mRequestViewBg != null) {
            mBinding.flipBg.setImageBitmap(mRequestViewBg);
            mRequestViewBg = null;
        }

        // The snap helper makes the horizontal result list settle on one card at a time.
        helper.attachToRecyclerView(mBinding.scanResultList);
        mBinding.scanResultList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // An empty scan text selects the default-prompt branch of setScanStatus, so the empty
        // result view shows instructions before the first scan.
        setScanStatus("", 0);
        mBinding.scanResultList.setEmptyView(mBinding.resultEmptyView.emptyContent);
        mBinding.scanResultList.setAdapter(mResultAdapter);

        mBinding.scanHistoryList.setLayoutManager(mHistoryLayoutManager);
        mBinding.historyEmptyView.emptyText.setText(R.string.no_history_found);
        mBinding.scanHistoryList.setEmptyView(mBinding.historyEmptyView.emptyContent);
        mBinding.scanHistoryList.setAdapter(mHistoryAdapter);

        // Moving the virtual camera ten times farther away reduces perspective stretching and
        // clipping while the two views rotate during the flip.
        mBinding.flipBg.setCameraDistance(mBinding.flipBg.getCameraDistance() * 10);
        mBinding.mainContent.setCameraDistance(mBinding.mainContent.getCameraDistance() * 10);

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        // Flip the content in once the root view has been laid out
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                // On open, flipBg rotates out while mainContent rotates in. dismissWithAnimation
                // uses the opposite animator pair with the targets swapped.
                Animator cardFlipLeftOutAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_out);
                Animator cardFlipLeftInAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_in);
                cardFlipLeftOutAnimator.setTarget(mBinding.flipBg);
                cardFlipLeftInAnimator.setTarget(mBinding.mainContent);
                animatorSet.playTogether(cardFlipLeftOutAnimator, cardFlipLeftInAnimator);
                animatorSet.start();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onBackButtonPressed() {
        dismissWithAnimation();
    }

    /**
     * Plays the closing flip and dismisses only after it finishes, so both the back button and the
     * toolbar navigation leave through the same animation.
     */
    private void dismissWithAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator cardFlipLeftOutAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_left_out);
        Animator cardFlipLeftInAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_left_in);
        cardFlipLeftOutAnimator.setTarget(mBinding.mainContent);
        cardFlipLeftInAnimator.setTarget(mBinding.flipBg);
        animatorSet.playTogether(cardFlipLeftOutAnimator, cardFlipLeftInAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing here instead of immediately keeps the views attached until the flip
                // completes.
                selfDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        animatorSet.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requires the view to exist, because it touches mBinding. The tasks list must be non-null,
     * since both tasks.size() and the adapter's setItems reject or fail on null. Nothing is shown
     * when the fragment is detached from an activity.
     */
    public void requestScannedDisplay(final String scannedText, final List<ATSTask> tasks) {
        if (getActivity() != null) {
            mScanHistoryList.add(0, new ScanSortHistoryItem(getActivity(), scannedText, tasks));
            mBinding.scanResultList.post(new Runnable() {
                @Override
                public void run() {
                    // Posting to the list's queue runs the full adapter refresh on the UI thread
                    // after any pending layout.
                    mResultAdapter.updateItems(tasks);
                }
            });
            setScanStatus(scannedText, tasks.size());
            // Example: the first scan "A" gives [A], and the history stays empty. Scan "B" gives
            // [B, A], and A is inserted at the top of the history. The current scan therefore
            // never appears in its own history.
            if (mScanHistoryList.size() > 1) {
                final ScanSortHistoryItem newItem = mScanHistoryList.get(1);
                mBinding.scanHistoryList.post(new Runnable() {
                    @Override
                    public void run() {
                        mHistoryAdapter.addItem(newItem);
                        // Scrolling to position 0 keeps the newly inserted entry visible instead
                        // of leaving the list at its previous offset.
                        mHistoryLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                });
            }
        }
    }

    private void updateResultEmptyText(final String emptyText) {
        mBinding.resultEmptyView.emptyText.post(new Runnable() {
            @Override
            public void run() {
                mBinding.resultEmptyView.emptyText.setText(emptyText);
            }
        });
    }

    /**
     * Chooses one of three displays. An empty scan text shows the default prompt. A count of 0 or
     * less shows a "no items found" message that includes the scan text. Otherwise the status line
     * shows the count.
     */
    private void setScanStatus(final String scannedText, final int itemCount) {
        mBinding.searchStatus.post(new Runnable() {
            @Override
            public void run() {
                // The status line is hidden first, so only the positive-count branch makes it
                // visible again.
                mBinding.searchStatus.setVisibility(View.GONE);
                if (scannedText.isEmpty()) {
                    updateResultEmptyText(getString(R.string.scan_sort_default_status));
                } else if (itemCount <= 0) {
                    updateResultEmptyText(getString(R.string.no_items_found, scannedText));
                } else {
                    mBinding.searchStatus.setVisibility(View.VISIBLE);
                    // A count of 1 uses the singular word, and a count of 3 uses the plural, for
                    // example "3 items".
                    mBinding.searchStatus.setText(
                            getString(R.string.search_status,
                                    itemCount,
                                    getString(itemCount > 1 ? R.string.items : R.string.item)
                            )
                    );
                }
            }
        });
    }

    /**
     * Sets the bucket; it must be non-null.
     */
    public void setBucket(ABucket bucket) {
        // A null bucket is rejected at once instead of being stored.
        if (bucket == null) {
            throw new NullPointerException("Bucket must be non-null");
        }

        mBucket = bucket;
    }

    /**
     * Must be called before onCreateView for the bitmap to appear, because it is read only while
     * the view is being built.
     */
    public void setParentViewBg(Bitmap bitmap) {
        mRequestViewBg = bitmap;
    }
}
