/*
 * Pager adapter that turns each step of an action wizard into the fragment that edits it. getItem
 * asks the step to visit this adapter, the matching visitToStep overload builds a fragment into
 * mStepFragment, and the subclass's initializeFragment finishes it. The wizard is held in a
 * TryGetObject, so a null wizard becomes a stored failure rather than a null reference, and a
 * failed wizard leaves the page list empty. The step list is a snapshot that is rebuilt only when
 * the wizard is replaced or the steps are reported as updated, and each of these also notifies the
 * pager.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.wizard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.customwidget.FragmentStatePagerAdapterX;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizard;
import com.valnoro.common.model.tasksys.actions.wizard.IActionStepVisitor;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCODActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCPActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCSActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskConfirmActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskExcludedLIStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskLISelectionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskMultiActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskPhotoActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectInputActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskUserInputActionStep;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.cod.TaskCODActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.confirm.TaskConfirmActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.customprop.TaskCustomPropertyFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.custsatisfact.TaskCSActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.excluded.TaskExcludedLIFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.input.TaskInputActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.item.TaskSelectionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.photo.TaskPhotoActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.selectinput.TaskSelectInputActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.sign.TaskSignActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.sign.TaskSummarySignFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionsWizardAdapter extends FragmentStatePagerAdapterX implements IActionStepVisitor {

    /**
     * Snapshot of the wizard's steps. getCount, getItem and tryGetItem read it, never the wizard
     * directly.
     */
    private final List<ActionStep> mActionSteps = new ArrayList<>();

    /**
     * Scratch slot written by the visit overloads during getItem. It is valid only for the
     * duration of that call.
     */
    private TSBaseActionFragment mStepFragment;
    private TryGetObject<ActionWizard> mActionWizard;

    ActionsWizardAdapter(FragmentManager fm, ActionWizard wizard) {
        super(fm);
        setActionWizard(wizard);
    }

    /**
     * A null wizard is stored as a failure that holds a NullPointerException, and the step
     * snapshot is then rebuilt from whichever outcome was stored.
     */
    private synchronized void setActionWizard(ActionWizard actionWizard) {
        if (actionWizard == null)
            mActionWizard = new TryGetObject<>(new NullPointerException("Action wizard is set to be null"));
        else
            mActionWizard = new TryGetObject<>(actionWizard);

        updateSteps();
    }

    private synchronized void updateSteps() {
        // Clearing first means a failed wizard leaves zero steps, so getCount returns 0 and no
        // pages are shown.
        mActionSteps.clear();
        mActionWizard.getResult(new IObjectResult<ActionWizard>() {
            @Override
            public void success(ActionWizard wizard) {
                mActionSteps.addAll(wizard.getSteps());
            }

            @Override
            public void failed(Exception ex) {
                // Do nothing...
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        // The slot is reset so that a step whose overload builds nothing, such as line-item
        // selection or multi-action, yields null instead of the previous page's fragment.
        mStepFragment = null;

        ActionStep actionStep = mActionSteps.get(position);
        // Double dispatch: the visit selects the visitToStep overload for the step's runtime type,
        // which stores the new fragment in mStepFragment.
        actionStep.visitToStep(this);

        // The subclass receives the fragment together with its step, and the fragment may be null
        // for steps that have no page.
        initializeFragment(mStepFragment, actionStep);
        return mStepFragment;
    }

    /**
     * Replaces the wizard, rebuilds the snapshot and tells the pager that the pages changed.
     */
    void updateWizard(ActionWizard wizard) {
        setActionWizard(wizard);
        notifyDataSetChanged();
    }

    /**
     * Keeps the same wizard but re-reads its steps, for when the wizard's step list changed.
     */
    void notifyStepsUpdated() {
        updateSteps();
        notifyDataSetChanged();
    }

    TryGetObject<ActionStep> tryGetItem(int position) {
        // Valid positions are 0 to size-1. For example, with 3 steps, position 3 fails because 3 >
        // 2, and position -1 also fails. Both return a failure instead of throwing.
        if (position < 0 || position > mActionSteps.size() - 1)
            return new TryGetObject<>(new IndexOutOfBoundsException("Invalid Index:" + position + " Size:" + mActionSteps.size()));

        ActionStep actionStep = mActionSteps.get(position);
        if (actionStep == null)
            return new TryGetObject<>(new NullPointerException("Action step is null"));

        return new TryGetObject<>(actionStep);
    }

    int getWizardPriorityCount() {
        // This count reads the wizard directly, so it can differ from getCount if the wizard's
        // steps changed after the last rebuild. Without a wizard it falls back to the snapshot
        // size, which is then 0.
        if (mActionWizard.success())
            return mActionWizard.getObject().getSteps().size();

        return getCount();
    }

    @Override
    public int getCount() {
        return mActionSteps.size();
    }

    @Override
    public void visitToStep(TaskConfirmActionStep confirmActionStep) {
        TaskConfirmActionFragment confirmActionFragment = new TaskConfirmActionFragment();
        confirmActionFragment.setActionStep(confirmActionStep);
        mStepFragment = confirmActionFragment;
    }

    @Override
    public void visitToStep(TaskSelectionStep taskSelectionStep) {
        TaskSelectionFragment taskSelectionFragment = new TaskSelectionFragment();
        taskSelectionFragment.setActionStep(taskSelectionStep);
        mStepFragment = taskSelectionFragment;
    }

    @Override
    public void visitToStep(TaskCPActionStep cpActionStep) {
        TaskCustomPropertyFragment cpFragment = new TaskCustomPropertyFragment();
        cpFragment.setCustomPropertyStep(cpActionStep);
        mStepFragment = cpFragment;
    }

    @Override
    public void visitToStep(TaskCSActionStep csActionStep) {
        TaskCSActionFragment csFragment = new TaskCSActionFragment();
        csFragment.setCSActionStep(csActionStep);
        mStepFragment = csFragment;
    }

    @Override
    public void visitToStep(TaskCODActionStep codActionStep) {
        TaskCODActionFragment codFragment = new TaskCODActionFragment();
        codFragment.setCODActionStep(codActionStep);
        // Selected tasks are passed only when the wizard is available; otherwise the fragment is
        // left without them.
        if (mActionWizard.success())
            codFragment.setSelectedTasks(mActionWizard.getObject().getSelectedEditableTasks());

        mStepFragment = codFragment;
    }

    @Override
    public void visitToStep(TaskSignActionStep taskSignActionStep) {
        ATaskSignAction signAction = taskSignActionStep.getAction();

        // showSummaryPage chooses between one summary list of several steps and a single signature
        // page for this step.
        if (signAction.showSummaryPage) {
            TaskSummarySignFragment signFragment = new TaskSummarySignFragment();

            if (mActionWizard.success()) {
                // If the wizard failed, the summary fragment gets no steps and an empty task
                // selection.
                signFragment.setActionSteps(mActionWizard.getObject().getStepsTillLastSummaryStep(taskSignActionStep));
                signFragment.setSelectedTasks(mActionWizard.getObject().getSelectedEditableTasks());
            }
            mStepFragment = signFragment;
        } else {
            TaskSignActionFragment signFragment = new TaskSignActionFragment();
            signFragment.setSignActionStep(taskSignActionStep);

            if (mActionWizard.success())
                signFragment.setSelectedTasks(mActionWizard.getObject().getSelectedEditableTasks());

            mStepFragment = signFragment;
        }
    }

    @Override
    public void visitToStep(TaskPhotoActionStep photoActionStep) {
        TaskPhotoActionFragment photoFragment = new TaskPhotoActionFragment();
        photoFragment.setPhotoActionStep(photoActionStep);
        mStepFragment = photoFragment;
    }

    @Override
    public void visitToStep(TaskUserInputActionStep inputActionStep) {
        TaskInputActionFragment inputActionFragment = new TaskInputActionFragment();
        inputActionFragment.setUserInputActionStep(inputActionStep);
        mStepFragment = inputActionFragment;
    }

    @Override
    public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {
        TaskSelectInputActionFragment selectInputFragment = new TaskSelectInputActionFragment();
        selectInputFragment.setSelectInputActionStep(selectInputActionStep);
        mStepFragment = selectInputFragment;
    }

    @Override
    public void visitToStep(TaskLISelectionStep liSelectionStep) {
        // No page fragment is built for line-item selection steps, so getItem returns null for
        // them.
        return;
    }

    @Override
    public void visitToStep(TaskExcludedLIStep excludedLIStep) {
        TaskExcludedLIFragment excLIFragment = new TaskExcludedLIFragment();
        excLIFragment.setExcludedLIStep(excludedLIStep);
        if (mActionWizard.success())
            excLIFragment.setSelectedTasks(mActionWizard.getObject().getSelectedEditableTasks());

        mStepFragment = excLIFragment;
    }

    @Override
    public void visitToStep(TaskMultiActionStep multiActionStep) {
        // Multi-action steps also get no fragment, so mStepFragment stays null here as well.
        return;
    }

    /**
     * Called once per getItem, after the visit, and the fragment is null for steps without a page.
     */
    protected abstract void initializeFragment(TSBaseActionFragment fragment, ActionStep step);
}
