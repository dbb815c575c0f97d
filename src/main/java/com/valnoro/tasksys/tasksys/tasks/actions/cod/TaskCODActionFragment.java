/*
 * Shows the cash-on-delivery step of a task action: title, description, the per-task COD list
 * built by TaskCODActionAdapter, a total amount with currency, and confirm and revise buttons. The
 * step and the selected tasks must be set through the setters before onCreateView runs, because
 * that method reads the step at once and passes the task list to the adapter. Each amount edit
 * refreshes the total and calls notifyTaskUpdated. Confirm and revise toggle the step's
 * cash-collected flag and, when it changes, rebind every row and swap which controls are shown.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.cod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCODActionStep;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskCODActionFragment extends TSBaseActionFragment
{
    private TextView screenTitle;
    private TextView screenInfo;
    private RecyclerViewX codList;
    private TextView ackText;
    private AppCompatButton confirmButton;
    private AppCompatButton reviseButton;
    private AppCompatTextView mTotalAmount;
    private AppCompatTextView mCurrency;

    private TaskCODActionStep mCODActionStep;
    private TaskCODActionAdapter mAdapter;
    /**
     * The fragment's own copy of the chosen tasks; the totals here are computed over it, while the
     * adapter keeps its own filtered list.
     */
    private final List<AEditableTask> selectedTasks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ts_view_cash_delivery, container, false);
        screenTitle = view.findViewById(R.id.screen_title);
        screenInfo = view.findViewById(R.id.screen_info);
        codList = view.findViewById(R.id.cod_list);
        ackText = view.findViewById(R.id.ack_text);
        confirmButton = view.findViewById(R.id.confirm_btn);
        reviseButton = view.findViewById(R.id.revise_btn);
        mTotalAmount = view.findViewById(R.id.total_amount);
        mCurrency = view.findViewById(R.id.currency);

        // Use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());

        // Initialize Static data
        screenTitle.setText(mCODActionStep.getAction().title);

        // An empty description hides the info line instead of leaving a blank one.
        if (mCODActionStep.getAction().description.isEmpty())
            screenInfo.setVisibility(View.GONE);
        else
            screenInfo.setText(mCODActionStep.getAction().description);

        ackText.setText(mCODActionStep.getAction().getAcknowledgmentText());
        // The initial state is applied without animation.
        updateConfirmButtonVisibility(false);

        codList.setLayoutManager(layoutManager);
        mAdapter = new TaskCODActionAdapter(inflater.getContext(), selectedTasks, mCODActionStep, codList, new TaskCODActionAdapter.TaskCODActionAdapterListener()
        {
            @Override
            public void onItemEdited(AEditableTask task)
            {
                updateTotalAmount();
                notifyTaskUpdated();
            }
        });

        updateTotalAmount();
        codList.setAdapter(mAdapter);

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The rows are refreshed only when setCashCollected returns true. Rebinding them
                // then turns editable rows into read-only ones through the adapter's
                // getItemViewType.
                if (mCODActionStep.setCashCollected(true))
                {
                    mAdapter.notifyDataSetChanged();
                    notifyTaskUpdated();

                    Utils.hideKeyboard(getContext(), getView());
                    updateConfirmButtonVisibility(true);
                }
            }
        });

        reviseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the flag makes rows editable again when the action allows adjustment.
                if (mCODActionStep.setCashCollected(false))
                {
                    mAdapter.notifyDataSetChanged();
                    notifyTaskUpdated();

                    Utils.hideKeyboard(getContext(), getView());
                    updateConfirmButtonVisibility(true);
                }
            }
        });
        return view;
    }

    private void updateConfirmButtonVisibility(boolean allowAnimation)
    {
        // Any animation left from a previous toggle is cleared first, so only the one set below,
        // or none, applies.
        confirmButton.setAnimation(null);
        ackText.setAnimation(null);

        // The acknowledgment text appears only once cash is collected and only when that text is
        // not blank.
        if (mCODActionStep.isCashCollected() && !mCODActionStep.getAction().getAcknowledgmentText().trim().isEmpty())
        {
            if (allowAnimation)
                ackText.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));

            ackText.setVisibility(View.VISIBLE);
        }
        else
        {
            if (allowAnimation)
                ackText.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));

            ackText.setVisibility(View.GONE);
        }

        // Confirm hides once cash is collected, while revise shows only when cash is collected and
        // adjustment is allowed, so the two are never visible together.
        if (mCODActionStep.isCashCollected())
        {
            if (allowAnimation)
                confirmButton.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));

            confirmButton.setVisibility(View.GONE);
        }
        else
        {
            if (allowAnimation)
                confirmButton.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up));

            confirmButton.setVisibility(View.VISIBLE);
        }

        reviseButton.setVisibility(mCODActionStep.getAction().isAllowValueAdjustment() && mCODActionStep.isCashCollected()
            ? View.VISIBLE : View.GONE);
    }

    private void updateTotalAmount()
    {
        mTotalAmount.setText(mCODActionStep.getFormattedTotalCODAmount(selectedTasks));
        mCurrency.setText(mCODActionStep.getCODAmountCurrency(selectedTasks));
    }

    public void setCODActionStep(TaskCODActionStep action)
    {
        mCODActionStep = action;
    }

    /**
     * Replaces the contents instead of keeping the caller's list, so later changes to that list
     * don't reach this fragment. A null list is rejected.
     */
    public void setSelectedTasks(List<AEditableTask> tasks)
    {
        if (tasks == null)
            throw new NullPointerException("Selected tasks list must be non-null");

        selectedTasks.clear();
        selectedTasks.addAll(tasks);
    }
}
