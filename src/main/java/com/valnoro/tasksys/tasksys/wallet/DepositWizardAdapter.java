/*
 * Pager adapter that turns each DepositStep in its own copy of the wizard's step list into the
 * fragment that edits it. getItem dispatches on the step's concrete type through
 * IDepositStepVisitor and gives every created page the same child-action listener, so page events
 * reach the dialog that owns the adapter. The host replaces the list with updateSteps, which
 * copies the new steps and tells the pager to refresh, and reads steps back by position through
 * getItemObject or the exception-free tryGetItemObject.
 */
package com.valnoro.tasksys.tasksys.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.customwidget.FragmentStatePagerAdapterX;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositStep;
import com.valnoro.common.model.tasksys.wallet.wizard.DummyRegisterInputStep;
import com.valnoro.common.model.tasksys.wallet.wizard.IDepositStepVisitor;
import com.valnoro.common.model.tasksys.wallet.wizard.IRegisterInputStepVisitor;
import com.valnoro.common.model.tasksys.wallet.wizard.PhysicalRegisterInputStep;
import com.valnoro.common.model.tasksys.wallet.wizard.RegisterInputStep;
import com.valnoro.common.model.tasksys.wallet.wizard.RegisterSelectionStep;
import com.valnoro.common.model.tasksys.wallet.wizard.TransactionSelectionStep;
import com.valnoro.common.model.tasksys.wallet.wizard.VirtualRegisterInputStep;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

public class DepositWizardAdapter extends FragmentStatePagerAdapterX {

    /**
     * Declared but not read or written by any code in this class.
     */
    private Fragment mFragmentInitializer;

    private TSBaseActionFragment.TSChildActionFragmentListener mListener;

    /**
     * The adapter's own list: the caller's list is copied into it, so adding or removing steps in
     * the caller's list shows up only after updateSteps, while the step objects themselves are
     * shared.
     */
    private List<DepositStep> mDepositSteps = new ArrayList<>();

    DepositWizardAdapter(List<DepositStep> depositSteps, TSBaseActionFragment.TSChildActionFragmentListener listener, FragmentManager fragmentManager) {
        super(fragmentManager);
        mListener = listener;
       setDepositSteps(depositSteps);
    }

    private void setDepositSteps(List<DepositStep> depositSteps) {
        // Null is rejected before the clear, so a bad call leaves the current pages in place
        // instead of emptying them.
        if (depositSteps == null)
            throw new NullPointerException("Deposit steps list can't be null");
        // Clearing first makes this a replacement rather than an append; calling it twice with the
        // same three steps still leaves three pages.
        mDepositSteps.clear();
        mDepositSteps.addAll(depositSteps);
    }

    void updateSteps(List<DepositStep> depositSteps) {
        setDepositSteps(depositSteps);
        // notifyDataSetChanged makes the pager re-read getCount and rebuild its pages against the
        // new list.
        notifyDataSetChanged();
    }

    /**
     * Lets callers probe neighbouring positions without guarding: the dialog checks position-1 and
     * position+1 to choose its toolbar buttons, so on page 0 the lookup of -1 throws
     * IndexOutOfBoundsException, which comes back as a failed TryGetObject instead of propagating.
     */
    TryGetObject<DepositStep> tryGetItemObject(int position) {
        //if an exception is thrown then return it to the caller. Caller will
        //then handle it accordingly
        try {
           return new TryGetObject<>(getItemObject(position));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return new TryGetObject<>(e);
        }
    }

    /**
     * Unlike tryGetItemObject, this throws for any position outside 0..getCount()-1.
     */
    DepositStep getItemObject(int position) {
        return mDepositSteps.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A one-element array lets the anonymous visitor hand back its choice, since locals
        // captured by an inner class must be effectively final.
        final Fragment[] fragment = new Fragment[1];
        mDepositSteps.get(position).visitToStep(new IDepositStepVisitor() {
            @Override
            public void visit(RegisterSelectionStep step) {
                RegisterListFragment registerListFragment = new RegisterListFragment();
                registerListFragment.setStep(step);
                registerListFragment.setListener(mListener);
                fragment[0] = registerListFragment;
            }

            @Override
            public void visit(TransactionSelectionStep step) {
                fragment[0] = getFragment(step, mListener);
            }

            @Override
            public void visit(DummyRegisterInputStep step) {
                // A dummy step picks its fragment through the step returned by tryGetActualStep: a
                // virtual or physical input step gets its real page, while a failed lookup or
                // another dummy gets an empty plain Fragment so the page slot is still filled.
                TryGetObject<RegisterInputStep> actualStep = step.tryGetActualStep();
                if (actualStep.success()) {
                    actualStep.getObject().visitToInputStep(new IRegisterInputStepVisitor() {
                        @Override
                        public void visit(DummyRegisterInputStep inputStep) {
                            fragment[0] = new Fragment();
                        }

                        @Override
                        public void visit(VirtualRegisterInputStep inputStep) {
                            fragment[0] = getFragment(inputStep, mListener);
                        }

                        @Override
                        public void visit(PhysicalRegisterInputStep inputStep) {
                            fragment[0] = getFragment(inputStep, mListener);
                        }
                    });
                } else {
                    fragment[0] = new Fragment();
                }
            }

            @Override
            public void visit(VirtualRegisterInputStep step) {
                fragment[0] = getFragment(step, mListener);
            }

            @Override
            public void visit(PhysicalRegisterInputStep step) {
                fragment[0] = getFragment(step, mListener);
            }
        });
        return fragment[0];
    }

    /**
     * The three getFragment overloads are chosen by the static type each visit method supplies;
     * each builds a new fragment and attaches the step and the shared listener before the pager
     * adds it.
     */
    private PhysicalRegisterFragment getFragment(PhysicalRegisterInputStep step,
                                         TSBaseActionFragment.TSChildActionFragmentListener listener) {
        PhysicalRegisterFragment fragment = new PhysicalRegisterFragment();
        fragment.setStep(step);
        fragment.setListener(listener);
        return fragment;
    }

    private VirtualRegisterFragment getFragment(VirtualRegisterInputStep step,
                                         TSBaseActionFragment.TSChildActionFragmentListener listener) {
        VirtualRegisterFragment fragment = new VirtualRegisterFragment();
        fragment.setStep(step);
        fragment.setListener(listener);
        return fragment;
    }

    private TransactionSelectionFragment getFragment(TransactionSelectionStep step,
                                                     TSBaseActionFragment.TSChildActionFragmentListener listener) {
        TransactionSelectionFragment transactionSelectionFragment = new TransactionSelectionFragment();
        transactionSelectionFragment.setTransSelStep(step);
        transactionSelectionFragment.setListener(listener);
        return transactionSelectionFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the copied list, so it changes only through the constructor or
        // updateSteps.
        return mDepositSteps.size();
    }
}
