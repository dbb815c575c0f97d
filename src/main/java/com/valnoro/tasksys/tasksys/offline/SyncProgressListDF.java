/*
 * Shows the device's pending offline actions and their media as a list, with a sync progress bar.
 * On view creation a background thread reads the actions from TSOfflineContext, then posts to the
 * main-thread handler to fill the adapter, update the empty view and progress bar, and start a
 * sync. A listener registered in onCreateView and unregistered in onDestroyView turns delete and
 * update events into posted adapter changes, each followed by refreshUI. Tapping a row opens
 * SimpleTaskListFragment as a child, and dismiss closes children before the dialog itself.
 */
package com.valnoro.tasksys.tasksys.offline;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.context.events.ActionMediaUpdate;
import com.valnoro.common.context.events.IOfflineContextManagerListener;
import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.FragmentSyncProgressBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventManager;
import com.valnoro.tasksys.tasksys.tasks.SimpleTaskListFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionEngine;

import java.util.ArrayList;
import java.util.List;

public class SyncProgressListDF extends DialogFragmentX {
	private static final String TAG = "ash_spd";

	private IOfflineContextManagerListener mOfflineContextManagerListener;
	private FragmentSyncProgressBinding binding;
	/**
	 * Holds the most recently opened child, so dismiss can hand the back press to it while it is
	 * still attached.
	 */
	private SimpleTaskListFragment taskListFragment;
	private SyncProgressListAdapter adapter;
	/**
	 * Created in onCreateView on the main thread, so every runnable posted to it touches the
	 * adapter and views on that thread, whatever thread the listener callbacks arrive on.
	 */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sync_progress, container, false);
		// Must exist before the listener is registered below and before onViewCreated's loader
		// thread posts to it.
		handler = new Handler();
		binding.syncProgressToolbar.toolbar.setNavigationIcon(R.drawable.nav_close);
		binding.syncProgressToolbar.toolbar.setTitle(R.string.offline_actions_title);

		binding.emptyView.emptyText.setText(R.string.offline_sync_success_msg);
		binding.emptyView.emptyIcon.setImageResource(R.drawable.ic_done);
		binding.emptyView.emptyIcon.setVisibility(View.VISIBLE);
		// 0 of 1 gives 0 percent, so the bar shows empty while online and stays hidden while
		// offline.
		setProgress(0, 1);

		binding.syncProgressToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		adapter = new SyncProgressListAdapter(inflater.getContext(), new ArrayList<>(), new SyncProgressListAdapter.SyncProgressListAdapterListener() {
			@Override
			public void onItemClick(final TSOfflineAction offlineAction) {
				// The child is added after the click_feedback_delay resource; if
				// requestAddChildFragment throws IllegalArgumentException it is only logged and
				// the list stays in view.
				binding.syncProgressList.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							taskListFragment = new SimpleTaskListFragment();
							taskListFragment.setOfflineAction(offlineAction);
							requestAddChildFragment(R.id.contents, taskListFragment);
						} catch (IllegalArgumentException ex) {
							ex.printStackTrace();
							Log.e(ex.getMessage() + " At ItemClick(...) of SyncProgressListDF");
						}
					}
				}, getResources().getInteger(R.integer.click_feedback_delay));
			}
		});

		binding.syncRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stops at once; it does not wait for the sync that retrySyncAction
				// requests.
				showHideNetworkStatus(Utils.isNetworkConnected(getApplicationContext().getContext(), false));
				retrySyncAction();
				binding.syncRefreshView.stopRefreshing();
			}
		});

		mOfflineContextManagerListener = new IOfflineContextManagerListener() {
			// Additions and the other empty callbacks cause no change to the list here.
			@Override
			public void onActionsAdded(List<TSOfflineAction> offlineActions) {
			}

			@Override
			public void onActionsMediaAdded(List<TSActionMedia> actionsMedia) {
			}

			@Override
			public void onActionsDeleted(List<Long> offlineActionIds) {
				// Each id gets its own posted runnable, so n deleted ids cause n removals and n
				// refreshUI calls.
				for (final Long offlineActionId : offlineActionIds) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.removeAction(offlineActionId);
							refreshUI();
						}
					});
				}
			}

			@Override
			public void onActionsMediaDeleted(List<Long> actionsMediaIds) {
				for (final Long actionsMediaId : actionsMediaIds) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.removeActionMedia(actionsMediaId);
							refreshUI();
						}
					});
				}
			}

			@Override
			public void onActionsMediaUpdated(List<ActionMediaUpdate> actionsMedia) {
			}

			@Override
			public void onActionsLastAttemptErrorUpdated(List<TSOfflineAction> offlineActions) {
				// Every per-action update below goes through notifyUpdate, which re-reads the row
				// by id.
				for (TSOfflineAction offlineAction : offlineActions) {
					notifyUpdate(offlineAction);
				}
			}

			@Override
			public void onActionsMediaProgressUpdated(List<TSActionMedia> actionsMedia) {
				for (TSActionMedia actionMedia : actionsMedia) {
					notifyUpdate(actionMedia);
				}
			}

			@Override
			public void onActionsTaskIdsUpdated(List<TSOfflineAction> offlineActions) {
				for (TSOfflineAction offlineAction : offlineActions) {
					notifyUpdate(offlineAction);
				}
			}

			@Override
			public void onActionsLocLookupStatusUpdated(List<TSOfflineAction> offlineActions) {
				for (TSOfflineAction offlineAction : offlineActions) {
					notifyUpdate(offlineAction);
				}
			}

			@Override
			public void onActionsLocationInfoUpdated(List<TSOfflineAction> offlineActions) {
				for (TSOfflineAction offlineAction : offlineActions) {
					notifyUpdate(offlineAction);
				}
			}

			@Override
			public void onActionsStateUpdated(List<TSOfflineAction> offlineActions) {
				for (TSOfflineAction offlineAction : offlineActions) {
					notifyUpdate(offlineAction);
				}
			}

			@Override
			public void onActionsMediaSyncAttemptUpdated(List<TSActionMedia> actionsMedia) {
			}

			@Override
			public void onActionsMediaGuidUpdated(List<TSActionMedia> actionsMedia) {
				for (TSActionMedia actionMedia : actionsMedia) {
					notifyUpdate(actionMedia);
				}
			}
		};

		binding.syncProgressList.setLayoutManager(new LinearLayoutManager(getApplicationContext().getContext()));
		binding.syncProgressList.setAdapter(adapter);
		// The card of the action whose media rows are in view stays on top of the list.
		binding.syncProgressList.addItemDecoration(new StickyHeaderItemDecoration(binding.syncProgressList, adapter));
		// Registered only after the adapter and handler exist, because every callback uses both.
		TSOfflineContextEventManager.getInstance().registerListener(mOfflineContextManagerListener);

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.syncRefreshView.startRefreshing();

		// The actions are read off the main thread and handed back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<TSOfflineAction> offlineActions = TSOfflineContext.getInstance().getOfflineActions();
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.updateOfflineActions(offlineActions);
						adapter.notifyDataSetChanged();
						refreshUI();
						binding.syncRefreshView.stopRefreshing();

						// retrySyncAction does nothing while the adapter is empty, so if this load
						// finishes after onResume, this call is the one that starts the sync.
						retrySyncAction();
					}
				});
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		retrySyncAction();
	}

	@Override
	public void onNetDisconnected(boolean initialCall) {
		super.onNetDisconnected(initialCall);

		// setProgress checks connectivity itself, so a network change only has to recompute the
		// bar.
		binding.syncProgress.post(new Runnable() {
			@Override
			public void run() {
				setProgress(adapter.getProcessedActions(), adapter.getTotalActions());
			}
		});
	}

	@Override
	public void onNetConnected(boolean initialCall) {
		super.onNetConnected(initialCall);

		binding.syncProgress.post(new Runnable() {
			@Override
			public void run() {
				setProgress(adapter.getProcessedActions(), adapter.getTotalActions());
			}
		});
	}

	@Override
	public void dismiss() {
		// An attached task list child gets the back press; otherwise a child is popped, and the
		// dialog closes only when popChild reports that nothing was popped.
		if (isTaskListFragmentAdded()) {
			taskListFragment.onBackButtonPressed(true);
		} else if (!popChild()) {
			super.dismiss();
		}
	}

	@Override
	public void onBackButtonPressed() {
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so events stop reaching a view that is
		// gone.
		TSOfflineContextEventManager.getInstance().unregisterListener(mOfflineContextManagerListener);
	}

	/**
	 * Called from onResume, pull-to-refresh and the loader's posted runnable, all on the main
	 * thread. Nothing starts while the offline engine is already running. If a bucket is found, a
	 * sync is requested for it; otherwise the offline action engine is started directly.
	 */
	private synchronized void retrySyncAction() {
		// Requires at least one listed row.
		if (adapter.getItemCount() > 0) {// sync here.
			if (!TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.OFFLINE))
				try {
					TaskSysContext.getInstance().tryGetFirstBucket(20).getResult(new IObjectResult<ABucket>() {
						@Override
						public void success(ABucket aBucket) {
							// On success, a sync event is requested for the first bucket's id; on
							// failure, the offline action engine starts a sync without a bucket.
							TSEventEngineManager.getInstance().requestSyncEvent(
									getApplicationContext(),
									aBucket.id,
									true,
									false);
						}

						@Override
						public void failed(Exception ex) {
							TSOfflineActionEngine.getInstance().initiateSync(getApplicationContext());
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
					Utils.showAlertOnMainThread(getActivity(), ex.getMessage());
				}
		}
	}

	private void setProgress(int processed, int total) {
		// Integer division truncates: 3 of 8 gives 300/8 = 37, and 199 of 200 gives 99, which
		// still shows. A total of 0 counts as 100, so the bar is hidden.
		int percentage = total > 0 ? ((processed * 100) / total) : 100;

		// the progress bar is hidden once everything is synced or while offline
		if (percentage != 100 && Utils.isNetworkConnected(getApplicationContext().getContext(), false)) {
			binding.syncProgress.setVisibility(View.VISIBLE);
			binding.syncProgress.setProgress(percentage);
		} else {
			binding.syncProgress.setVisibility(View.GONE);
		}
	}

	private boolean isTaskListFragmentAdded() {
		// False before the first row click and after the child has been removed.
		return taskListFragment != null && taskListFragment.isAdded();
	}

	private void refreshUI() {
		// An empty list shows the success message and done icon set in onCreateView and turns off
		// pull-to-refresh.
		if (adapter.getItemCount() > 0) {
			binding.syncRefreshView.setEnabled(true);
			binding.emptyView.getRoot().setVisibility(View.GONE);
		} else {
			binding.syncRefreshView.setEnabled(false);
			binding.emptyView.getRoot().setVisibility(View.VISIBLE);
		}

		// The progress is recomputed on every refresh, including when the list has become empty.
		setProgress(adapter.getProcessedActions(), adapter.getTotalActions());
	}

	private void notifyUpdate(final TSOfflineAction offlineAction) {
		// The row is found again by id on the main thread, so the adapter shows the current state
		// of the action rather than the object passed in.
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.updateAction(offlineAction.getId());
				refreshUI();
			}
		});
	}

	private void notifyUpdate(final TSActionMedia actionMedia) {
		// Same as the action overload, but it updates a single media row.
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.updateActionMedia(actionMedia.getId());
				refreshUI();
			}
		});
	}
}
