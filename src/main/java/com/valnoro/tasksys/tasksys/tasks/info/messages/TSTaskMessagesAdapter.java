/*
 * Lists a task's messages in a RecyclerView, one row per message showing the sender's name, the
 * text and the creation time. The adapter holds its own copy of the list, and updateList swaps
 * that copy's contents and redraws every row. onCreateViewHolder inflates the data-bound row
 * layout. onBindViewHolder hands the message at each position to the holder's bindContent, which
 * fills the three views.
 */
package com.valnoro.tasksys.tasksys.tasks.info.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.tasks.AMessage;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewInfoMessageBinding;

import java.util.ArrayList;

public class TSTaskMessagesAdapter extends RecyclerView.Adapter<TSTaskMessagesAdapter.MessageViewHolder>{
    private Context context;
    private ArrayList<AMessage> messages;
    private ATSTask task;
    private String comment;

    public TSTaskMessagesAdapter(Context context, String comment, ArrayList<AMessage> messages) {
        this.context = context;
        this.comment = comment;
        // Copies into a new list so that clearing it in updateList never empties the list the
        // caller passed in.
        this.messages = new ArrayList<>(messages);
    }

    public void updateList(ArrayList<AMessage> messages){
        // Reuses the same list object by clearing and refilling it. notifyDataSetChanged rebinds
        // every visible row, since no per-item difference is worked out.
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TsViewInfoMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.ts_view_info_message, parent, false);
        return new MessageViewHolder(context, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bindContent(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder{
        TsViewInfoMessageBinding mBinding;

        public MessageViewHolder(Context context, TsViewInfoMessageBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(AMessage message){
            // byUser has to be non-null, or binding this row throws.
            mBinding.userName.setText(message.byUser.name);
            mBinding.message.setText(message.text);
            // Uses the app-wide date and time formats, so a change to them shows up only in rows
            // bound after the change.
            mBinding.messageTime.setText(Utils.formattedDateStringTime(message.createdAt,
                    ApplicationManager.getDateFormat(),
                    ApplicationManager.getTimeFormat()));
        }
    }
}
