/*
 * Shows one task's messages inside a parent task-info screen and lets the user send new ones.
 * setTask must be called before the view is created, because onCreateView reads the task straight
 * away to build the list and start a fetch. Fetched messages go into the shared TaskSysContext
 * store. refreshList then re-reads the task's message collection on the UI thread, scrolls to the
 * newest message and tells the parent to update. Sending posts the input text, appends the
 * returned message to the task and clears the input. Callbacks from the parent listener trigger
 * reloads and set the send button's state from network status and input.
 */
package com.valnoro.tasksys.tasksys.tasks.info.messages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.tasks.AMessage;
import com.valnoro.common.model.tasksys.tasks.MessageCollection;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.MessageServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsFragmentInfoMessagesBinding;
import com.valnoro.tasksys.tasksys.tasks.info.ItemInfoFragment;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

public class TSTaskMessagesFragment extends Fragment implements TSTaskInfoFragment.TSTaskInfoFragmentListener{
    private final String TAG = "ash_msg";

    private TsFragmentInfoMessagesBinding binding;
    private ATSTask task;
    private TSTaskMessagesAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check skips hints delivered before the fragment is resumed and has a view
        // to hide the keyboard from.
        if (isResumed()){
            if (!isVisibleToUser) {
                // The host fragment is not visible on screen so should hide keyboard
                Utils.hideKeyboard(getActivity(), getView());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_info_messages, container, false);

        ApplicationContext appContext = ApplicationContext.createInstance(inflater.getContext());

        // Posted so it runs after layout. The refresh spinner starts one action-bar height above
        // the top and comes to rest at half that height. For example, a 168 px action bar gives
        // offsets of -168 and 84. If the attribute is missing, both offsets are 0.
        binding.messageRefresh.post(new Runnable() {
            @Override
            public void run() {
                int actionBarSize = Utils.getThemeAttrDimensionPixelSize(appContext.getContext(),
                        android.R.attr.actionBarSize, 0);
                binding.messageRefresh.setProgressViewOffset(false, -actionBarSize, actionBarSize/2);
            }
        });

        binding.taskMessagesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Seeds the list from the task's cached messages, so something is shown before the fetch
        // below returns.
        adapter = new TSTaskMessagesAdapter(getActivity(), task.comments, task.getMessageCollection().getMessages());
        binding.taskMessagesList.setAdapter(adapter);

        binding.messageRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessagesInBackground();
            }
        });

        binding.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true means only that the request was issued, not that it succeeded, so the
                // keyboard is hidden as soon as the message is sent off.
                boolean sent = sendMessageInBackground();
                if (sent){
                    Utils.SoftKeyboard(getActivity(), binding.msgText, false);
                }
            }
        });

        binding.msgText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again on every edit, so the button turns off as soon as the input
                // becomes blank or the device goes offline.
                updateSendBtnState(Utils.isNetworkConnected(getContext(), false) && !isMessageEmpty());
            }
        });

        // A fresh fetch runs each time the view is recreated.
        loadMessagesInBackground();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network state and the stored messages may have changed while the fragment was
        // paused, so both are checked again here.
        updateSendBtnState(Utils.isNetworkConnected(getContext(), false) && !isMessageEmpty());
        refreshList();
    }

    private void loadMessagesInBackground(){
        // Each of the three callback outcomes below stops this indicator again.
        binding.messageRefresh.startRefreshing();
        MessageServices service = new MessageServices();
        service.getMessages(ApplicationContext.createInstance(getActivity()), task.id, new MessageServices.MessageServiceGetListener() {
            @Override
            public void onSuccess(MessageCollection result) {
                // The list is redrawn only when the store accepts the update. The indicator stops
                // either way.
                if (TaskSysContext.getInstance().tryUpdateMessages(task.id, result, null).success()){
                    refreshList();
                }
                binding.messageRefresh.stopRefreshing();
            }

            @Override
            public void onFailure(Exception e) {
                binding.messageRefresh.stopRefreshing();
            }

            @Override
            public void onForceLogout(Exception e) {
                binding.messageRefresh.stopRefreshing();
                LogoutManager.getInstance().requestLogout(e.getMessage());
            }
        });
    }

    /**
     * Posted so that it runs on the UI thread even when called from service callbacks. Every
     * refresh asks the parent to refresh its info.
     */
    private void refreshList(){
        binding.taskMessagesList.post(new Runnable() {
            @Override
            public void run() {
                // Reads from the task rather than from any service result, so the rows match
                // whatever the shared store currently holds.
                adapter.updateList(task.getMessageCollection().getMessages());
                // Scrolls to the last index, the newest message, for example position 4 of 5. An
                // empty list is skipped because -1 is not a valid position.
                if (adapter.getItemCount() > 0)
                    binding.taskMessagesList.scrollToPosition(adapter.getItemCount() - 1);

                // Only these two parent types are notified; any other parent gets no notice.
                if (getParentFragment() instanceof TSTaskInfoFragment){
                    ((TSTaskInfoFragment)getParentFragment()).notifyAdapterInfoUpdated();
                } else if (getParentFragment() instanceof ItemInfoFragment){
                    ((ItemInfoFragment)getParentFragment()).notifyAdapterInfoUpdated();
                }
            }
        });
    }

    private boolean sendMessageInBackground(){
        // Whitespace-only input is rejected with a toast. Returning false stops the caller from
        // hiding the keyboard. The text actually sent is not trimmed.
        if (binding.msgText.getText().toString().trim().isEmpty()) {
            Utils.showToast(getActivity(), getString(R.string.cant_send_empty_msg), Toast.LENGTH_SHORT);
            return false;
        }

        // The dialog is dismissed in all three callbacks below.
        final ProgressDialog progress = Utils.getProgress(getActivity(), getString(R.string.sending));

        MessageServices service = new MessageServices();
        service.sendMessage(ApplicationContext.createInstance(getActivity()), task.id, binding.msgText.getText().toString(), new MessageServices.MessageServicePostListener() {
            @Override
            public void onSuccess(AMessage result) {
                // Appends straight to the task's collection. refreshList then reads it back from
                // there.
                task.getMessageCollection().addMessage(result);
                // Posted so that clearing the input runs on the UI thread.
                binding.msgText.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.msgText.setText("");
                    }
                });
                refreshList();
                progress.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                progress.dismiss();
                Utils.showAlertOnMainThread(getActivity(), e.getMessage());
            }

            @Override
            public void onForceLogout(Exception e) {
                progress.dismiss();
                LogoutManager.getInstance().requestLogout(e.getMessage());
            }
        });

        return true;
    }

    public void setTask(ATSTask task) {
        this.task = task;
    }

    private boolean isMessageEmpty(){
        return binding.msgText.getText().toString().trim().isEmpty();
    }

    private void updateSendBtnState(final boolean enable){
        // Calls made while not resumed are dropped; onResume works out the state again.
        if (isResumed()){
            binding.sendMsg.post(new Runnable() {
                @Override
                public void run() {
                    binding.sendMsg.setEnabled(enable);
                }
            });
        }
    }

    @Override
    public void onLifeCycleStateUpdated() {
    }

    @Override
    public synchronized void onTaskUpdated(ATSTask updatedTask) {
        this.setTask(updatedTask);
        refreshList();
        loadMessagesInBackground();
    }

    @Override
    public synchronized void onMessagesUpdated() {
        refreshList();
    }

    @Override
    public void onProcessingStatusUpdated() {

    }

    @Override
    public void onNetworkConnected(boolean connected) {
        // On reconnect, the button depends only on whether the input has non-blank text.
        updateSendBtnState(!isMessageEmpty());
    }

    @Override
    public void onNetworkDisconnected(boolean disconnected) {
        updateSendBtnState(false);
    }
}
