/*
 * Lets the user choose tasks of a TaskSelectionStep from a RecyclerView with sticky headers, a
 * filter popup, a search field and a tri-state select-all check. setActionStep must be called
 * before onCreateView, which reads the step's size, selected tasks and overall status. The adapter
 * changes selections in the step and reports back through onCheckStatusUpdated, which refreshes
 * the check and count and calls notifyTaskUpdated. Opening search swaps in a SEARCH filter, and
 * closing it restores the filter saved in mLastKnownFilter, which also survives recreation through
 * the Bundle. Network profile callbacks from StaticContext, registered in onCreateView and removed
 * in onDestroyView, decide whether the select-all controls appear.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.item;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectionStep;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentSelectionTaskBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectionFragment extends TSBaseActionFragment implements StaticContext.StaticContextUpdateListener {

    /**
     * Selection model shared with the adapter; both read and write selection state through it.
     */
    private TaskSelectionStep mActionStep;
    private TaskSelectionAdapter mAdapter;
    private LinearLayoutManager mTaskLayoutManager;
    /**
     * Filter that was active when search opened, restored on close. It is null until search is
     * first opened, and is saved under "lastKnownFilter".
     */
    private TaskSelectionAdapterFilter mLastKnownFilter;
    /**
     * Created in onCreateView on the main thread. Work posted here runs after the current message,
     * and it is null before the view exists.
     */
    private Handler mHandler;
    /**
     * Kept in a field so onCheckStatusUpdated can detach it and attach it again.
     */
    private IndeterminateCheckBox.OnStateChangedListener checkStateChangeListener;
    private boolean dismissalRequired;

    private FragmentSelectionTaskBinding mBinding;
    private AlertDialogs mAlertDialogs;

    public TaskSelectionFragment() {

    }

    public void setActionStep(TaskSelectionStep actionStep) {
        // A null step throws NullPointerException; everything in onCreateView dereferences
        // mActionStep.
        if(actionStep != null) {
            mActionStep = actionStep;
        } else {
            throw new NullPointerException("Task action must be non-null");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlertDialogs = new AlertDialogs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mBinding and mHandler exist only once the view is created, so the visibility hint is
        // acted on only while the fragment is resumed.
        if(isResumed()) {
            if(isVisibleToUser) {
                //If the fragment becomes visible and isn't searching, ensure that the header is visible.
                setHeaderContentVisibility(mBinding.searchView.isIconified());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_selection_task, container, false);
        // The search and close icons are found inside the SearchView by id so they can be tinted
        // with the theme's foreground colour.
        ImageView searchImageView = mBinding.searchView.findViewById(R.id.search_button);
        ImageView closeImageView = mBinding.searchView.findViewById(R.id.search_close_btn);

        mHandler = new Handler();

        mBinding.selectAllCheck.setText(R.string.select_all);
        // originalCount shows the step's total number of tasks and is set once. selectedCount is
        // refreshed on every change.
        mBinding.selectionContent.originalCount.setText(String.valueOf(mActionStep.getSize()));
        mBinding.searchView.setMaxWidth(AppUtils.getDeviceScreenWidth(inflater.getContext()));

        updateSelectedCountText(mActionStep.getSelectedTasks().size());
        searchImageView.setColorFilter(Utils.getThemeAttrColor(inflater.getContext(), R.attr.colorForeground));
        closeImageView.setColorFilter(Utils.getThemeAttrColor(inflater.getContext(), R.attr.colorForeground));
        // An iconified, collapsed search view means the header should be shown.
        setHeaderContentVisibility(mBinding.searchView.isIconified());
        // The checkbox listener is attached only near the end of this method, so setting the
        // initial state here cannot call selectAll.
        updateSelectAllStatus();

        // The list starts unfiltered (NONE) with the no-items message.
        mAdapter = new TaskSelectionAdapter(inflater.getContext(), new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.NONE, getString(R.string.no_item_msg)), mActionStep, new TaskSelectionAdapter.TaskLISelectionAdapterListener() {
            @Override
            public void onCheckStatusUpdated() {
                //Disable this to prevent callback loop.
                mBinding.selectAllCheck.setOnStateChangedListener(null);
                updateSelectAllStatus();
                //Re-enable this after updating the status.
                mBinding.selectAllCheck.setOnStateChangedListener(checkStateChangeListener);
                // The count is recomputed from the step after every change rather than tracked
                // locally.
                updateSelectedCountText(mActionStep.getSelectedTasks().size());
                notifyTaskUpdated();
            }
        });
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Posted so it runs after the adapter change is handled and reads whatever filter
                // is current then. A SEARCH filter centres the empty message horizontally only;
                // other filters centre it both ways.
                mBinding.tsEmptyView.emptyText.post(new Runnable() {
                    @Override
                    public void run() {
                        TaskSelectionAdapterFilter adapterFilter = mAdapter.getFilter();
                        mBinding.tsEmptyView.emptyContent.setGravity(adapterFilter.getType() == TaskSelectionAdapterFilter.Type.SEARCH ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
                        mBinding.tsEmptyView.emptyText.setText(adapterFilter.getEmptyMessage());
                    }
                });
            }
        });
        mTaskLayoutManager = new LinearLayoutManager(getContext());
        mBinding.taskList.setEmptyView(mBinding.tsEmptyView.emptyContent);
        mBinding.taskList.setLayoutManager(mTaskLayoutManager);
        // The decoration receives the adapter so it can draw sticky headers for it.
        mBinding.taskList.addItemDecoration(new StickyHeaderItemDecoration(mBinding.taskList, mAdapter));
        mBinding.taskList.setAdapter(mAdapter);
        //Is the bundle empty/null?
        scrollToRecentUpdatedTask(savedInstanceState == null ? true : false);

        //Setup the listeners.
        mBinding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click. The checked item follows the current filter
                // by menu position 0, 1 and 2, so the menu order must stay all, selected,
                // unselected; a SEARCH filter checks nothing.
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.all_tasks) {
                            // Each choice replaces the adapter filter; an unknown item id returns
                            // false so the click is not consumed.
                            mAdapter.updateFilter(new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.NONE, getString(R.string.no_item_msg)));
                            return true;
                        } else if (itemId == R.id.selected_tasks) {
                            mAdapter.updateFilter(new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.SELECTED, getString(R.string.no_selected_item_msg)));
                            return true;
                        } else if (itemId == R.id.unselected_tasks) {
                            mAdapter.updateFilter(new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.NOT_SELECTED, getString(R.string.no_unselected_item_msg)));
                            return true;
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.task_filter_menu);
                switch (mAdapter.getFilter().getType()) {
                    case NONE:
                        popupMenu.getMenu().getItem(0).setChecked(true);
                        break;
                    case SELECTED:
                        popupMenu.getMenu().getItem(1).setChecked(true);
                        break;
                    case NOT_SELECTED:
                        popupMenu.getMenu().getItem(2).setChecked(true);
                        break;
                }

                popupMenu.show();
            }
        });
        mBinding.searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeaderContentVisibility(false);
                // The current filter is remembered before the SEARCH filter replaces it. The empty
                // message starts with an empty query.
                mLastKnownFilter = mAdapter.getFilter();
                mAdapter.updateFilter(new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.SEARCH, getString(R.string.no_items_found, "")));
            }
        });
        mBinding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setHeaderContentVisibility(true);
                // Returning false lets the SearchView run its default close behaviour after the
                // saved filter is restored.
                mAdapter.updateFilter(mLastKnownFilter);
                return false;
            }
        });
        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus; the query was already applied as it was typed.
                mBinding.searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change builds a new SEARCH filter that carries the query as
                // additional info and an empty message containing the query. Returning true marks
                // the change as handled.
                mAdapter.updateFilter(new TaskSelectionAdapterFilter(TaskSelectionAdapterFilter.Type.SEARCH, getString(R.string.no_items_found, newText), newText));
                return true;
            }
        });
        mBinding.taskList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Focus is taken from the search field as soon as the user starts dragging the
                // list.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                   if(mBinding.searchView.hasFocus()) {
                       mBinding.searchView.clearFocus();
                   }
                }
            }
        });
        checkStateChangeListener = new IndeterminateCheckBox.OnStateChangedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onStateChanged(IndeterminateCheckBox checkBox, Boolean state) {
                // IndeterminateCheckBox reports null for its indeterminate state, which maps to
                // PARTIAL; true maps to FULL and false to NONE.
                if(state == null) {
                    mAdapter.selectAll(EditStatus.PARTIAL);
                } else if(state == true){
                    mAdapter.selectAll(EditStatus.FULL);
                } else {
                    mAdapter.selectAll(EditStatus.NONE);
                }
            }
        };
        mBinding.selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons change only the items that pass the current filter, while the
                // checkbox applies to all tasks through selectAll.
                mAdapter.updateFilteredItemsStatus(EditStatus.FULL);
            }
        });
        mBinding.unselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.updateFilteredItemsStatus(EditStatus.NONE);
            }
        });
        mBinding.selectAllCheck.setOnStateChangedListener(checkStateChangeListener);
        //Register for network profile updates.
        StaticContext.registerContextUpdateListener(this);

        //Restore the necessary data.
        if(savedInstanceState != null) {
            // The restored filter is used only when search closes and replaces the adapter filter.
            mLastKnownFilter = savedInstanceState.getParcelable("lastKnownFilter");
        }
        return mBinding.getRoot();
    }

    /**
     * Builds a two-state background: an accent-filled bordered shape while pressed, a plain border
     * otherwise. StateListDrawable uses the first matching entry and WILD_CARD matches everything,
     * so the pressed state must be added first.
     */
    private StateListDrawable getDrawable() {
        StateListDrawable stateList = new StateListDrawable();
        //Normal, not selected.
        GradientDrawable normalDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_rounded_border);
        int colorForeground = Utils.getThemeAttrColor(getContext(), R.attr.colorForeground);
        normalDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.button_border_width), colorForeground);
        //Highlighted, selected
        GradientDrawable selectedDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_sel_rounded_border);
        selectedDrawable.setColor(Utils.getThemeAttrColor(getContext(), R.attr.colorAccent));
        selectedDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.button_border_width), colorForeground);
        stateList.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        stateList.addState(StateSet.WILD_CARD, normalDrawable);
        return stateList;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while search has never been opened, so a restore then leaves mLastKnownFilter
        // null.
        if(mLastKnownFilter != null) {
            outState.putParcelable("lastKnownFilter", mLastKnownFilter);
        }
    }

    /**
     * Hides or shows the select all check, filter button and selection count; while they are hidden
     * the selection options are shown instead if select all is enabled.
     * @param visible Is the header content suppose to be visible?
     */
    private void setHeaderContentVisibility(boolean visible) {
        // The network profile is read when the runnable runs, so a later profile change applies on
        // the next call. With select-all disabled the header check is INVISIBLE and keeps its
        // space, and while searching the selection options are GONE.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSelectAllCheckEnabled = StaticContext.getNetworkProfile(getContext()).isEnableSelectAllTasks();
                if (visible) {
                    mBinding.selectAllCheck.setVisibility(isSelectAllCheckEnabled ? View.VISIBLE : View.INVISIBLE);
                    mBinding.selectionContent.selectionContent.setVisibility(View.VISIBLE);
                    mBinding.filter.setVisibility(View.VISIBLE);
                    mBinding.selectionOptions.setVisibility(View.GONE);
                } else {
                    mBinding.selectAllCheck.setVisibility(View.GONE);
                    mBinding.selectionContent.selectionContent.setVisibility(View.GONE);
                    mBinding.filter.setVisibility(View.GONE);
                    mBinding.selectionOptions.setVisibility(isSelectAllCheckEnabled ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so profile callbacks stop once the
        // binding's views are gone.
        StaticContext.unregisterContextUpdateListener(this);
    }

    private void updateSelectAllStatus() {
        // Maps the step's overall status onto the tri-state check: NONE to false, PARTIAL to null,
        // FULL to true. This is the inverse of checkStateChangeListener's mapping.
        switch (mActionStep.getStepSelectionStatus()) {
            case NONE:
                mBinding.selectAllCheck.setState(false);
                break;
            case PARTIAL:
                mBinding.selectAllCheck.setState(null);
                break;
            case FULL:
                mBinding.selectAllCheck.setState(true);
                break;
        }
    }

    private void updateSelectedCountText(int count) {
        mBinding.selectionContent.selectedCount.setText(String.valueOf(count));
    }

    /**
     * Is the search view visible?
     * @return True if the fragment is added and the search view is expanded.
     */
    public boolean isSearchActive() {
        // isAdded guards the binding access; a collapsed search view counts as inactive.
        if(isAdded() == true && mBinding.searchView.isIconified() == false) {
            return true;
        }
        return false;
    }

    /**
     * Marks the specified ATSTask objects as selected and scrolls the RecyclerView to each updated task.
     * @param tasks Tasks to select.
     * @param animate Currently unused.
     */
    public void requestScannedTaskSelection(List<ATSTask> tasks, final boolean animate) {
        for(final ATSTask task : tasks) {
            // Each task id is set to FULL in the step. The UI updates only when the result is
            // true, and a failure is logged while the loop continues with the next task.
            TryGetObject<Boolean> tryGetObject = mActionStep.tryUpdateSelectionStatus(task.id, EditStatus.FULL);
            tryGetObject.getResult(new IObjectResult<Boolean>() {
                @Override
                public void success(Boolean aBoolean) {
                    if(aBoolean == true) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The task is looked up again inside the posted runnable, because
                                // the runnable runs later. The row is then refreshed and scrolled
                                // to without expanding or animating it.
                                TryGetObject<AEditableTask> tryGetObject1 = mActionStep.tryGetTask(task.id);
                                if (tryGetObject1.success() == true) {
                                    mAdapter.notifyCheckStatusUpdate(tryGetObject1.getObject());
                                    scrollToTask(tryGetObject1.getObject(), false, false);
                                } else {
                                    Log.e(tryGetObject1.getException().getMessage() + " At requestScannedTaskSelection(...) handler of TaskSelectionFragment.");
                                }
                            }
                        });
                    }
                }

                @Override
                public void failed(Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At requestScannedTaskSelection(...) of TaskSelectionFragment.");
                }
            });
        }
    }

    /**
     * Programmatically performs a TaskSelectionAdapter search using text from a barcode scan through SearchView.
     * @param text Text to query.
     */
    public void requestScannedSearch(final String text) {
        mBinding.searchView.post(new Runnable() {
            @Override
            public void run() {
                // The exception is thrown inside the posted runnable on the main thread, not from
                // requestScannedSearch, so callers must open search first.
                if (mBinding.searchView.isIconified()) { //If the searchView is not displayed how can it set the query?
                    throw new UnsupportedOperationException("Search view is not active to receive scan search");
                }
                // Setting the query without submit still calls onQueryTextChange, which applies
                // the SEARCH filter; clearing focus then ends editing.
                mBinding.searchView.setQuery(text, false); //Changes the query
                mBinding.searchView.clearFocus();
            }
        });
    }

    /**
     * Shows a notice about a partial selection.
     */
    private void confirmPartialSelection(final ArrayList<ATSTask> missingDurationTasks) {
        // Both buttons have empty handlers, so the dialog only shows the message.
        mAlertDialogs.actionAlert(getActivity(), getString(R.string.notice), getString(R.string.partial_sel_message), new AlertDialogs.ActionListeners() {

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
            }

            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void scrollToRecentUpdatedTask(final boolean expand) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failed lookup, such as when no recent task is reported, is ignored and nothing
                // scrolls.
                mActionStep.tryGetRecentUpdatedTask().getResult(new IObjectResult<AEditableTask>() {
                    @Override
                    public void success(AEditableTask aTSTask) {
                        scrollToTask(aTSTask, expand, expand);
                    }

                    @Override
                    public void failed(Exception e) {
                    }
                });
            }
        });
    }

    /**
     * Scrolls the task list to the given task.
     * @param task Task to scroll to.
     * @param updateExpandState Should the task be expanded.
     * @param canAnimate Should the task be animated.
     */
    private void scrollToTask(final AEditableTask task, final boolean updateExpandState, final boolean canAnimate) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The position is taken from the adapter's current list. A negative index skips
                // scrolling, animation and expansion.
                int taskIndex = mAdapter.getItemPosition(task);
                if (taskIndex >= 0 ) {
                    // An offset of 0 puts the task's row at the top of the list.
                    mTaskLayoutManager.scrollToPositionWithOffset(taskIndex, 0);
                    if(canAnimate == true) {
                        mAdapter.animateItemAtIndex(taskIndex);
                    }
                    if(updateExpandState == true) {
                        mAdapter.expandItem(taskIndex);
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile profile) {
        // A profile change can toggle the select-all controls, so header visibility is recomputed
        // and all rows are rebound on the next handler turn.
        setHeaderContentVisibility(mBinding.searchView.isIconified());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
