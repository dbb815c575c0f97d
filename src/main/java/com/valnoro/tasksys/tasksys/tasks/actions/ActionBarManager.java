/*
 * Binds a task's lock message and action buttons into views, both in deprecated overloads that
 * find views by id and in overloads that take generated view bindings. setupLock shows the lock
 * icon and message while the task's action is on hold. When the task depends on other tasks, it
 * also makes the message tappable for a MessageListener. setupActions hides both parts for
 * read-only views, null tasks and statuses 3 and 5, and shows an italic empty message when there
 * are no actions. Otherwise it puts the first action on the right button and the rest on the left.
 * Both methods write the same lock-message views, so each one resets the font style and padding
 * the other sets.
 */
package com.valnoro.tasksys.tasksys.tasks.actions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ClerkActionLayoutBinding;
import com.valnoro.tasksys.databinding.ViewClerkLockMsgBinding;

import java.util.ArrayList;

public class ActionBarManager
{
    /**
     * Callback for a tap on the lock message; setupLock wires it only when the task has entries in
     * dependsOnTask.
     */
    public interface MessageListener
    {
       void onLockMessageSelected(ATSTask task);
    }

    /**
     * Same logic as the binding overload below, but it finds task_lock_msg and task_lock_img by id
     * inside layout, and uses layout itself as the tappable, shown or hidden container.
     */
    @Deprecated
    public static void setupLock(LinearLayout layout,

                                 ATSTask task,
                                 MessageListener listener)
    {
        TextView lockMsg = layout.findViewById(R.id.task_lock_msg);
        ImageView lockImg = layout.findViewById(R.id.task_lock_img);
        // A null task, or one whose action is not on hold, only hides the container; text and
        // click handler from an earlier call stay on the hidden views.
        if(task != null && task.actionIsOnHold())
        {
            // With no dependent tasks the message is plain text and the click handler is cleared,
            // so a handler set by an earlier call for a dependent task cannot fire for this one.
            if(task.dependsOnTask.isEmpty())
            {
                lockMsg.setText(R.string.lock_by_another_user_task_msg);
                layout.setOnClickListener(null);

            }else
            {
                Context context = layout.getContext();
                String taskStr = context.getString(R.string.this_task);
                String str = context.getString(R.string.locked_by) + " " + taskStr;
                // The span covers the first occurrence of the this_task text. For example, if the
                // strings were "Locked by" and "this task", str is "Locked by this task", start is
                // 10 and end is 19, so only the last two words are coloured theme_blue.
                int start = str.indexOf(taskStr);
                int end = start + taskStr.length();
                Spannable wordToSpan = new SpannableString(str);
                wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_blue)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lockMsg.setText(wordToSpan);
                // The handler is built with the action_event_interval integer resource and
                // overrides onVerifiedClick; it captures this call's task and listener, so a tap
                // reports the task bound here.
                layout.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
                {
                    @Override
                    public void onVerifiedClick(View v)
                    {
                        if(listener != null)
                        {
                            listener.onLockMessageSelected(task);
                        }
                    }
                });
            }

            lockImg.setVisibility(View.VISIBLE);
            // setupActions' empty-message path sets italic style and side padding on this same
            // message view, so both are put back to normal style and zero padding here.
            lockMsg.setTypeface(Typeface.create(lockMsg.getTypeface(), Typeface.NORMAL));
            lockMsg.setPadding(0, 0, 0, 0);
            layout.setVisibility(View.VISIBLE);
        }else
        {
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * Binding form of setupLock: taskLockMsg, taskLockImg and lockMsgContent take the roles of the
     * message, the icon and the tappable container.
     */
    public static void setupLock(ViewClerkLockMsgBinding lockMsgBinding,
                                 ATSTask task,
                                 MessageListener listener)
    {
        if(task != null && task.actionIsOnHold())
        {
            if(task.dependsOnTask.isEmpty())
            {
                lockMsgBinding.taskLockMsg.setText(R.string.lock_by_another_user_task_msg);
                lockMsgBinding.lockMsgContent.setOnClickListener(null);

            }else
            {
                Context context = lockMsgBinding.lockMsgContent.getContext();
                String taskStr = context.getString(R.string.this_task);
                String str = context.getString(R.string.locked_by) + " " + taskStr;
                int start = str.indexOf(taskStr);
                int end = start + taskStr.length();
                Spannable wordToSpan = new SpannableString(str);
                wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_blue)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lockMsgBinding.taskLockMsg.setText(wordToSpan);
                // Each call replaces the handler on lockMsgContent with a new one bound to its own
                // task and listener.
                lockMsgBinding.lockMsgContent.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
                {
                    @Override
                    public void onVerifiedClick(View v)
                    {
                        if(listener != null)
                        {
                            listener.onLockMessageSelected(task);
                        }
                    }
                });
            }

            lockMsgBinding.taskLockImg.setVisibility(View.VISIBLE);
            lockMsgBinding.taskLockMsg.setTypeface(Typeface.create(lockMsgBinding.taskLockMsg.getTypeface(), Typeface.NORMAL));
            lockMsgBinding.taskLockMsg.setPadding(0, 0, 0, 0);
            lockMsgBinding.lockMsgContent.setVisibility(View.VISIBLE);
        }else
        {
            lockMsgBinding.lockMsgContent.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the action behind a tapped button; with more than two actions, the left button
     * reports an ATaskOtherAction grouping actions 1 onward rather than a single action.
     */
    public interface ActionListener
    {
        void onActionSelected(ATaskAction action);
    }

    /**
     * Deprecated id-lookup form of setupActions: the two buttons are passed in, while
     * actions_content, lock_msg_content, task_lock_img and task_lock_msg are found inside layout.
     */
    @Deprecated
    public static void setupActions(RelativeLayout layout,
                                    final AppCompatButton rightButton,
                                    final AppCompatButton leftButton,
                                    ATSTask task,
                                    boolean readOnly,
                                    boolean removeTags,
                                    final ActionListener listener)
    {
        // A null task yields an empty list so this line cannot throw; the non-read-only branch
        // still returns for a null task before the list is used.
        ArrayList<ATaskAction> actions = task != null ? task.actions : new ArrayList<ATaskAction>();
        final Context context = layout.getContext();
        final LinearLayout actionContentLayout = layout.findViewById(R.id.actions_content);
        final LinearLayout msgContentLayout = layout.findViewById(R.id.lock_msg_content);
        final ImageView lockImgView = layout.findViewById(R.id.task_lock_img);
        final TextView lockMsgView = layout.findViewById(R.id.task_lock_msg);
        // Read-only views skip all action logic and go to the else branch, which hides both the
        // action row and the message.
        if(!readOnly)
        {
            // This check runs before the empty-list test, so statuses 3 and 5 never show the empty
            // message, even when the task has no actions.
            if(task == null || task.status == 3 || task.status == 5) //No action can be taken on such task
            {
                actionContentLayout.setVisibility(View.GONE);
                msgContentLayout.setVisibility(View.GONE);
                return;
            }
            if(actions.isEmpty()) //If no actions show the empty message
            {
                lockImgView.setVisibility(View.GONE);
                if(task.status == 2 || task.status == 6)
                {
                    lockMsgView.setText(R.string.task_actions_todo_empty_msg);
                }else
                {
                    lockMsgView.setText(R.string.task_actions_empty_msg);
                }
                // The lock_msg_padding dimension is read in pixels and applied on left and right
                // only; setupLock sets the padding back to zero.
                int horizontalPadding = lockImgView.getContext().getResources().getDimensionPixelSize(R.dimen.lock_msg_padding);
                lockMsgView.setTypeface(lockMsgView.getTypeface(), Typeface.ITALIC);
                lockMsgView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                // INVISIBLE rather than GONE keeps the action row's space in the layout while the
                // message shows, unlike the early return above, which collapses it.
                actionContentLayout.setVisibility(View.INVISIBLE);
                msgContentLayout.setVisibility(View.VISIBLE);
                return;
            }

            final ATaskAction firstAction = actions.get(0);
            //First action goes on the right button
            firstAction.setupButtonConfig(rightButton, removeTags, false);
            // The handler captures firstAction, so it reports the action chosen in this call even
            // if task.actions changes later.
            rightButton.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
            {
                @Override
                public void onVerifiedClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onActionSelected(firstAction);
                    }
                }
            });

            //Other Action represents additional actions
            if(actions.size() > 1)
            {
                final ATaskAction secondAction;
                // Three or more actions become one ATaskOtherAction labelled other_actions over
                // subList(1, size), a view backed by task.actions; with exactly two, the second
                // action is used directly. For example, four actions put action 0 on the right and
                // actions 1 to 3 behind the left button.
                if(actions.size() > 2)
                {
                    secondAction = new ATaskOtherAction(context.getString(R.string.other_actions), actions.subList(1, actions.size()));
                }else
                {
                    secondAction = actions.get(1);
                }

                secondAction.setupButtonConfig(leftButton, removeTags, false);
                leftButton.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
                {
                    @Override
                    public void onVerifiedClick(View v)
                    {
                        if(listener != null)
                        {
                            listener.onActionSelected(secondAction);
                        }
                    }
                });
                // Visibility is set in both branches, so a left button shown by an earlier call is
                // hidden when the task now has a single action.
                leftButton.setVisibility(View.VISIBLE);
            }else
            {
                leftButton.setVisibility(View.GONE);
            }

            //Show actions
            actionContentLayout.setVisibility(View.VISIBLE);
            // Showing the action row hides the message container, so this path never leaves the
            // empty or lock message and the buttons visible together.
            msgContentLayout.setVisibility(View.GONE);
        }else
        {
            //In the case of readonly ,do nothing and just hide the action part
            actionContentLayout.setVisibility(View.GONE);
            msgContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binding form of setupActions: actionContent holds actionsContent with rightAction and
     * leftAction, and messageContent exposes lockMsgContent, taskLockImg and taskLockMsg, the same
     * names setupLock's binding form uses.
     */
    public static void setupActions(ClerkActionLayoutBinding actionBinding,
                                    ATSTask task,
                                    boolean readOnly,
                                    boolean removeTags,
                                    final ActionListener listener)
    {
        ArrayList<ATaskAction> actions = task != null ? task.actions : new ArrayList<ATaskAction>();
        final Context context = actionBinding.getRoot().getContext();
        if(!readOnly)
        {
            if(task == null || task.status == 3 || task.status == 5) //No action can be taken on such task
            {
                actionBinding.actionContent.actionsContent.setVisibility(View.GONE);
                actionBinding.messageContent.lockMsgContent.setVisibility(View.GONE);
                return;
            }
            if(actions.isEmpty()) //If no actions show the empty message
            {
                actionBinding.messageContent.taskLockImg.setVisibility(View.GONE);
                if(task.status == 2 || task.status == 6)
                {
                    actionBinding.messageContent.taskLockMsg.setText(R.string.task_actions_todo_empty_msg);
                }else
                {
                    actionBinding.messageContent.taskLockMsg.setText(R.string.task_actions_empty_msg);
                }
                int horizontalPadding = actionBinding.messageContent.taskLockImg.getContext().getResources().getDimensionPixelSize(R.dimen.lock_msg_padding);
                actionBinding.messageContent.taskLockMsg.setTypeface(actionBinding.messageContent.taskLockMsg.getTypeface(), Typeface.ITALIC);
                actionBinding.messageContent.taskLockMsg.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                actionBinding.actionContent.actionsContent.setVisibility(View.INVISIBLE);
                actionBinding.messageContent.lockMsgContent.setVisibility(View.VISIBLE);
                return;
            }

            final ATaskAction firstAction = actions.get(0);
            //First action goes on the right button
            firstAction.setupButtonConfig(actionBinding.actionContent.rightAction, removeTags, false);
            actionBinding.actionContent.rightAction.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
            {
                @Override
                public void onVerifiedClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onActionSelected(firstAction);
                    }
                }
            });

            //Other Action represents additional actions
            if(actions.size() > 1)
            {
                final ATaskAction secondAction;
                if(actions.size() > 2)
                {
                    // Same grouping as the id-lookup form: index 0 goes on rightAction, and index
                    // 1 or an other_actions group goes on leftAction.
                    secondAction = new ATaskOtherAction(context.getString(R.string.other_actions), actions.subList(1, actions.size()));
                }else
                {
                    secondAction = actions.get(1);
                }

                secondAction.setupButtonConfig(actionBinding.actionContent.leftAction, removeTags, false);
                actionBinding.actionContent.leftAction.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval))
                {
                    @Override
                    public void onVerifiedClick(View v)
                    {
                        if(listener != null)
                        {
                            listener.onActionSelected(secondAction);
                        }
                    }
                });
                actionBinding.actionContent.leftAction.setVisibility(View.VISIBLE);
            }else
            {
                actionBinding.actionContent.leftAction.setVisibility(View.GONE);
            }

            //Show actions
            actionBinding.actionContent.actionsContent.setVisibility(View.VISIBLE);
            actionBinding.messageContent.lockMsgContent.setVisibility(View.GONE);
        }else
        {
            //In the case of readonly ,do nothing and just hide the action part
            actionBinding.actionContent.actionsContent.setVisibility(View.GONE);
            actionBinding.messageContent.lockMsgContent.setVisibility(View.GONE);
        }
    }
}
