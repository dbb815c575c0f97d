/*
 * Abstract fragment base that stores the action settings given from outside (actionFor,
 * singleAction) and a TSChildActionFragmentListener. It gives subclasses notify helpers that
 * forward changes, the start and end of view updates, and navigation requests to that listener.
 * Each helper does nothing while no listener is set, so subclasses may call them before
 * setListener or after it is cleared with null.
 */
package com.valnoro.tasksys.tasksys.tasks.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

public abstract class TSBaseActionFragment extends Fragment
{
    public static final String TAG = "ash_ts_actions";

    protected int actionFor;
    protected boolean singleAction;
    /**
     * May be null; every notify helper checks it first.
     */
    protected TSChildActionFragmentListener listener;

    @Deprecated
    private ATSCombinedTask combinedTask;

    public void setSingleAction(boolean singleAction)
    {
        this.singleAction = singleAction;
    }

    public void setActionFor(int actionFor)
    {
        this.actionFor = actionFor;
    }

    protected String getIDsStr()
    {
        return TSOfflineAction.getIdsStr(combinedTask.getTaskIdsJsonArray());
    }

    /**
     * onTaskFragmentDone has no notify helper in this class, so it needs a direct call through
     * listener with its own null check.
     */
    public interface TSChildActionFragmentListener
    {
        void onTaskFragmentChanged();
        void onTaskFragmentViewUpdateBegin();
        void onTaskFragmentViewUpdateEnd();
        void onTaskFragmentNavigateRequest(boolean back);
        void onTaskFragmentDone(ATaskActionResponse response);
    }

    public TSChildActionFragmentListener getListener()
    {
        return listener;
    }

    public void setListener(TSChildActionFragmentListener listener)
    {
        this.listener = listener;
    }

    protected void notifyTaskUpdated()
    {
        if(listener != null)
        {
            listener.onTaskFragmentChanged();
        }
    }

    /**
     * upFrom is passed on unchanged as the listener's back argument.
     */
    protected void notifyTaskAutoNavigation(boolean upFrom)
    {
        if(listener != null)
        {
            listener.onTaskFragmentNavigateRequest(upFrom);
        }
    }

    protected void notifyViewUpdateBegin()
    {
        if(listener != null)
        {
            listener.onTaskFragmentViewUpdateBegin();
        }
    }

    protected void notifyViewUpdateEnd()
    {
        if(listener != null)
        {
            listener.onTaskFragmentViewUpdateEnd();
        }
    }


}
