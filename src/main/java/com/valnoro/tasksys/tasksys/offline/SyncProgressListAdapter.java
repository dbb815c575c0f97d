/*
 * Feeds a RecyclerView with the sync progress of offline actions. Each action becomes an action
 * card followed by a separator row, and tapping a card's file-count area inserts or removes that
 * action's media cards directly below it. Callers address rows by action or media id through two
 * id maps, and the adapter turns each call into a position-exact change or removal notification.
 * It also serves a sticky-header decoration: action cards are the headers, and the decoration
 * calls back here to create and bind them and to forward taps to them. Counters of removed versus
 * total actions are exposed for progress display.
 */
package com.valnoro.tasksys.tasksys.offline;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.database.tables.IResourceProvider;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.utility.FileUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.OfflineActionCardBinding;
import com.valnoro.tasksys.databinding.OfflineActionMediaCardBinding;
import com.valnoro.tasksys.tasksys.viewer.ImageViewerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncProgressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderItemDecoration.ContentProvider {
    /**
     * Flat row list in display order; each AGenericItem carries one of the three view-type
     * constants below as its type.
     */
    private final List<AGenericItem> mItemList;
    /**
     * Action id maps to the action row, and the negated id maps to the separator row that follows
     * it, so removeAction can drop both rows.
     */
    private final Map<Long, AGenericItem> mActionItemsMap;
    /**
     * Holds entries only for media rows that are currently inserted, that is, while their action
     * is expanded.
     */
    private final Map<Long, AGenericItem> mActionsMediaItemsMap;
    private Context mContext;
    /**
     * A single Animation instance is shared by every action card that shows an in-process sync.
     */
    private Animation syncAnim;
    private SyncProgressListAdapterListener mListener;
    /**
     * Counts actions whose card removeAction has taken out since the list was last built.
     */
    private int mProcessedActions;
    private int mTotalActions;

    /**
     * These constants are both the row types stored in AGenericItem and the RecyclerView view
     * types. Being final with constant initialisers lets onCreateViewHolder switch on them.
     */
    private final int OFFLINE_ACTION_VIEW = 1;
    private final int OFFLINE_ACTION_MEDIA_VIEW = 2;
    private final int SEPARATOR_VIEW = 3;

    /**
     * A null context or listener throws NullPointerException before the animation is loaded or the
     * rows are built.
     */
    SyncProgressListAdapter(Context context, List<TSOfflineAction> itemList,
                            SyncProgressListAdapterListener listener) {
        mItemList = new ArrayList<>();
        mActionItemsMap = new HashMap<>();
        mActionsMediaItemsMap = new HashMap<>();
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        if (listener == null) {
            throw new NullPointerException("Sync progress list adapter listener must be non-null");
        }
        mContext = context;
        mListener = listener;
        syncAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anti_clockwise_infinite);
        setupItemList(itemList);
    }

    /**
     * Rebuilds every row from scratch and resets the processed counter to zero. It does not notify
     * the RecyclerView itself. With three actions this gives six rows: actions at 0, 2 and 4, and
     * separators at 1, 3 and 5. Expanded state and media rows are dropped, because new items are
     * created and the media map is cleared.
     */
    private synchronized void setupItemList(List<TSOfflineAction> itemList) {
        if (itemList == null) {
            throw new NullPointerException("offline actions list must be non-null");
        }
        TSOfflineAction offlineAction;
        AGenericItem item;
        mItemList.clear();
        mActionItemsMap.clear();
        mActionsMediaItemsMap.clear();
        for (int index = 0; index < itemList.size(); index++) {
            offlineAction = itemList.get(index);
            item = new AGenericItem<>(OFFLINE_ACTION_VIEW, offlineAction, null);
            mItemList.add(item);
            mActionItemsMap.put(offlineAction.getId(), item);
            // The separator following an action is keyed by the negated action id
            item = new AGenericItem<>(SEPARATOR_VIEW, offlineAction, null);
            mItemList.add(item);
            mActionItemsMap.put(-offlineAction.getId(), item);
        }
        mProcessedActions = 0;
        mTotalActions = itemList.size();
    }

    synchronized int getProcessedActions() {
        return mProcessedActions;
    }

    synchronized int getTotalActions() {
        return mTotalActions;
    }

    void updateOfflineActions(List<TSOfflineAction> actionList) {
        setupItemList(actionList);
    }

    /**
     * An id with no row is ignored, because updateItem skips null items. A negated id reaches the
     * separator row instead.
     */
    synchronized void updateAction(long actionId) {
        AGenericItem item = mActionItemsMap.get(actionId);
        updateItem(item);
    }

    synchronized void updateActionMedia(long mediaId) {
        AGenericItem item = mActionsMediaItemsMap.get(mediaId);
        updateItem(item);
    }

    /**
     * Looks up the action row and then its separator, removing each one it finds. The processed
     * counter rises only when the action row itself was present, so a repeated call for the same
     * id changes nothing. Media rows of an expanded action are not looked up here.
     */
    synchronized void removeAction(long actionId) {
        AGenericItem item;
        for (long actId : new long[] {actionId, -actionId}) {
            item = mActionItemsMap.get(actId);
            // The separator item also wraps the TSOfflineAction, so this check passes for both
            // rows.
            if (item != null && item.getObject() instanceof TSOfflineAction) {
                removeItem(item);
                mActionItemsMap.remove(actId);
                if (actId == actionId) {
                    mProcessedActions += 1;
                }
            }
        }
    }

    synchronized void removeActionMedia(long mediaId) {
        AGenericItem item = mActionsMediaItemsMap.get(mediaId);
        if (item != null && item.getObject() instanceof TSActionMedia) {
            removeItem(item);
            mActionsMediaItemsMap.remove(mediaId);
        }
    }

    /**
     * Finds the position by a linear indexOf and redraws only that row. An item that is no longer
     * in the list is skipped.
     */
    private synchronized void updateItem(AGenericItem item) {
        if (item != null) {
            int index = mItemList.indexOf(item);
            if (isValidIndex(index)) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * The position is taken and notified before the element is removed from the list, so the index
     * passed to notifyItemRemoved is the row's position before removal.
     */
    private synchronized void removeItem(AGenericItem item) {
        if (item != null) {
            int index = mItemList.indexOf(item);
            if (isValidIndex(index)) {
                notifyItemRemoved(index);
                mItemList.remove(index);
            }
        }
    }

    /**
     * Bounds are checked against the current list size, which also rejects the -1 returned by
     * indexOf.
     */
    private boolean isValidIndex(int index) {
        return index > -1 && index < getItemCount();
    }

    /**
     * Only action rows can be toggled; any other type throws. An action without media, or one
     * already removed from the list, is logged and left unchanged. Expanding inserts one media row
     * per media entry, in list order, right after the action. Collapsing removes them through
     * removeActionMedia, which notifies each removal on its own. The action row is redrawn last so
     * its arrow matches the new state.
     */
    private synchronized void toggleOfflineActionMediaVisibility(AGenericItem item) {
        if (item.getType() != OFFLINE_ACTION_VIEW) {
            throw new UnsupportedOperationException(
                    "Toggling operation can't be perform on any item except Offline Action Item");
        }
        TSOfflineAction offlineAction = (TSOfflineAction)item.getObject();
        if (offlineAction.getMediaList().isEmpty()) {
            Log.d("Item can't be expand/collapse because it doesn't have any media");
            return;
        }
        int index = mItemList.indexOf(item);
        if (index == -1) {
            Log.d("Item can't be expand/collapse because it's already removed from the adapter data");
            return;
        }
        List<TSActionMedia> mediaList = offlineAction.getMediaList();
        AGenericItem mediaItem;
        item.setExpand(!item.isExpand());
        if (item.isExpand()) {
            if (!mediaList.isEmpty()) {
                // Example: an action at position 4 with two media gives new rows at 5 and 6,
                // reported as a range inserted at 5 with a count of 2.
                int addIndex = index;
                for (TSActionMedia media : mediaList) {
                    mediaItem = new AGenericItem<>(OFFLINE_ACTION_MEDIA_VIEW, media, null);
                    mItemList.add(++addIndex, mediaItem);
                    mActionsMediaItemsMap.put(media.getId(), mediaItem);
                }
                notifyItemRangeInserted(index + 1, mediaList.size());
            }
        } else {
            for (TSActionMedia media : mediaList) {
                removeActionMedia(media.getId());
            }
        }
        notifyItemChanged(index);
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Separator rows are plain inflated views with no data binding.
        switch(viewType) {
            case OFFLINE_ACTION_VIEW:
                OfflineActionCardBinding actionCardBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.offline_action_card, parent, false);
                return new OfflineActionVH(actionCardBinding);
            case OFFLINE_ACTION_MEDIA_VIEW:
                OfflineActionMediaCardBinding actionMediaCardBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.offline_action_media_card, parent, false);
                return new OfflineActionMediaVH(actionMediaCardBinding);
            case SEPARATOR_VIEW:
                return new SeparatorVH(LayoutInflater.from(mContext).inflate(R.layout.view_separator, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Separator rows fall through both branches, so nothing is bound to them.
        AGenericItem item = mItemList.get(position);
        int type = item.getType();
        if (type == OFFLINE_ACTION_VIEW) {
            TSOfflineAction offlineAction = (TSOfflineAction)item.getObject();
            // Both listeners are created on every bind and capture this position's item, so a
            // recycled holder always acts on the row it currently shows.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(offlineAction);
                }
            };
            View.OnClickListener toggleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOfflineActionMediaVisibility(item);
                }
            };
            ((OfflineActionVH)holder).bindContent(item, offlineAction, syncAnim, itemClickListener, toggleClickListener);
        } else if (type == OFFLINE_ACTION_MEDIA_VIEW) {
            TSActionMedia actionMedia = (TSActionMedia)item.getObject();
            ((OfflineActionMediaVH)holder).bindContent(actionMedia);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Only action cards count as headers, so the media and separator rows below an action
        // belong to that action.
        AGenericItem item = mItemList.get(itemPosition);
        return item.getType() == OFFLINE_ACTION_VIEW;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks upward from the given position to the nearest action row. Example: media at 5 or 6
        // under an action at 4 yields 4. The result is -1 if no action row lies at or above the
        // position.
        while (itemPosition >= 0 && !isHeader(itemPosition)) {
            itemPosition--;
        }
        return itemPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent, int position) {
        // Header holders come from the same factory as normal rows, so the sticky copy uses the
        // regular action card layout.
        AGenericItem item = mItemList.get(position);
        return onCreateViewHolder(parent, item.getType());
    }

    @Override
    public void onHeaderTouchUpEvent(RecyclerView.ViewHolder holder, int position, MotionEvent event) {
        // The sticky copy does not receive clicks itself, so taps are routed here by hand. If the
        // event's x and y fall inside the global visible rectangle of the file-count area, that
        // area is clicked, which toggles media. Otherwise the whole card is clicked, which reports
        // the action to the listener.
        AGenericItem item = mItemList.get(position);
        if (item.getType() == OFFLINE_ACTION_VIEW) {
            OfflineActionVH visibleVH = (OfflineActionVH)holder;
            Rect fileCountContentRect = new Rect();
            visibleVH.mBinding.fileCountContent.getGlobalVisibleRect(fileCountContentRect);
            if (fileCountContentRect.contains((int)event.getX(), (int)event.getY())) {
                Utils.performButtonClick(visibleVH.mBinding.fileCountContent);
            } else {
                Utils.performButtonClick(visibleVH.itemView);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reusing the normal bind gives the sticky header the same text, state and click listeners
        // as the row it mirrors.
        onBindViewHolder(holder, position);
    }

    private static class OfflineActionVH extends RecyclerView.ViewHolder {
        private OfflineActionCardBinding mBinding;

        private OfflineActionVH(OfflineActionCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Fills the card from the action: title, entity count text, execution time and sync
         * status. The failure message is always hidden. The file-count area appears only when
         * media exist, with an up arrow while expanded and a down arrow otherwise.
         */
        public void bindContent(AGenericItem item, TSOfflineAction offlineAction, Animation syncAnim
                                    , View.OnClickListener listener, View.OnClickListener toggleClickListener) {
            mBinding.actionName.setText(offlineAction.getTaskAction().title);
            mBinding.taskCount.setText(
                    offlineAction.getEntityMessage(itemView.getContext(), new IResourceProvider() {
                        @Override
                        public int getResourceTaskId() {
                            return R.string.item;
                        }

                        @Override
                        public int getResourceTasksId() {
                            return R.string.items;
                        }
                    }));
            mBinding.performedAt.setText(Utils.dateToString(ApplicationManager.getDateTimeFormat(),
                    offlineAction.getExecutionTime()));
            mBinding.failureMsg.setVisibility(View.GONE);
            // QUEUED, IN_PROCESS, NONE, DONE and LOC_LOOKUP each get their own text, with NONE
            // shown as a failed sync. Any other state leaves the status text as it was.
            switch (offlineAction.getState()) {
                case QUEUED:
                    mBinding.syncStatus.setText(R.string.waiting_to_be_synced);
                    break;
                case IN_PROCESS:
                    mBinding.syncStatus.setText(R.string.syncing_dots);
                    break;
                case NONE:
                    mBinding.syncStatus.setText(R.string.sync_failed);
                    break;
                case DONE:
                    mBinding.syncStatus.setText(R.string.sync_complete);
                    break;
                case LOC_LOOKUP:
                    mBinding.syncStatus.setText(R.string.waiting_for_location);
                    break;
                default:
                    break;
            }
            if (offlineAction.getMediaList().isEmpty()) {
                mBinding.fileCountContent.setVisibility(View.GONE);
            } else {
                mBinding.fileCountContent.setVisibility(View.VISIBLE);
                mBinding.fileCount.setText(offlineAction.getFileCountMessage(itemView.getContext()));
                mBinding.toggleBtn.setImageResource(item.isExpand() ?
                        R.drawable.ic_arrow_drop_up :
                        R.drawable.ic_arrow_drop_down);
            }
            // The animation is set on a later turn of the view's message queue rather than during
            // the bind itself.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    setSyncAnimation(offlineAction, syncAnim);
                }
            });
            mBinding.fileCountContent.setOnClickListener(toggleClickListener);
            itemView.setOnClickListener(listener);
        }

        /**
         * The animation is cleared first because holders are recycled, so a card that stopped
         * syncing does not keep spinning. Only IN_PROCESS starts the shared rotation.
         */
        private void setSyncAnimation(TSOfflineAction offlineAction, Animation syncAnim) {
            mBinding.taskSync.clearAnimation();
            Log.d("Offline Action State: " + offlineAction.getState());
            switch (offlineAction.getState()) {
                case IN_PROCESS:
                    mBinding.taskSync.startAnimation(syncAnim);
                    break;
                default:
                    break;
            }
        }
    }

    private static class OfflineActionMediaVH extends RecyclerView.ViewHolder {
        private OfflineActionMediaCardBinding mBinding;

        private OfflineActionMediaVH(OfflineActionMediaCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindContent(final TSActionMedia actionMedia) {
            // One unit is picked from the full file length and used for both the uploaded and the
            // total size, so the two numbers are directly comparable.
            FileUtils.CONVERSION conversion = FileUtils.findBtyeConversion(actionMedia.getFile().length());
            float syncedSize = FileUtils.bytesConversion(actionMedia.getBytesUploaded(), conversion);
            float fileSize = FileUtils.bytesConversion(actionMedia.getFile().length(), conversion);
            int syncedPercent = actionMedia.getUploadPercentage();
            mBinding.fileName.setText(actionMedia.getFileNameWithoutExtension());
            if (actionMedia.isSyncing()) {
                mBinding.fileSyncedSize.setText(
                        itemView.getContext().getString(R.string.media_progress_size, syncedSize,
                                                        fileSize, conversion.toString()));
                mBinding.fileSyncedPercent.setText(
                        itemView.getContext().getString(R.string.progress_percent, syncedPercent));
                // Once the upload reaches 100% while still syncing, the bar switches to
                // indeterminate instead of sitting full.
                mBinding.fileProgress.setIndeterminate(syncedPercent == 100);
                mBinding.fileProgress.setProgress(syncedPercent);
                mBinding.fileSyncedPercent.setVisibility(View.VISIBLE);
                mBinding.fileProgress.setVisibility(View.VISIBLE);
                mBinding.syncStatusIcon.setVisibility(View.INVISIBLE);
            } else {
                mBinding.fileSyncedSize.setText(
                        itemView.getContext().getString(R.string.byte_value, fileSize, conversion.toString()));
                mBinding.fileSyncedPercent.setVisibility(View.INVISIBLE);
                mBinding.fileProgress.setVisibility(View.INVISIBLE);
                mBinding.syncStatusIcon.setVisibility(View.VISIBLE);
                // When not syncing, an empty GUID shows the error icon in the danger colour;
                // otherwise the check icon is shown in the success colour.
                if (actionMedia.getGuid().isEmpty()) {
                    mBinding.syncStatusIcon.setImageResource(R.drawable.ic_error_outline);
                    mBinding.syncStatusIcon.setImageTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(itemView.getContext(), R.color.danger_action_color)));
                } else {
                    mBinding.syncStatusIcon.setImageResource(R.drawable.ic_check_outline);
                    mBinding.syncStatusIcon.setImageTintList(ColorStateList.valueOf(
                            ContextCompat.getColor(itemView.getContext(), R.color.success_action_color)));
                }
            }
            // The thumbnail is loaded by file name through the shared file cache's image loader,
            // with a disabled-file drawable as the placeholder.
            ActionWizardFileCache.getInstance().getImageLoader()
                    .loadImage(actionMedia.getFileName(), R.drawable.ic_file_disabled, mBinding.fileThumb);
            mBinding.fileThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerDialog imageViewerDialog = new ImageViewerDialog(itemView.getContext(),
                            actionMedia.getFile());
                    // The viewer uses a light background only when the MIME type is exactly
                    // "image/png".
                    imageViewerDialog.setLightBackground(actionMedia.getMimeType().equals("image/png"));
                    imageViewerDialog.show();
                }
            });
        }
    }

    /**
     * Separator rows carry no data, so this holder only wraps the inflated view.
     */
    private static class SeparatorVH extends RecyclerView.ViewHolder {
        private SeparatorVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called when an action card, or its sticky header copy outside the file-count area, is
     * tapped.
     */
    interface SyncProgressListAdapterListener {
        void onItemClick(TSOfflineAction offlineAction);
    }
}
