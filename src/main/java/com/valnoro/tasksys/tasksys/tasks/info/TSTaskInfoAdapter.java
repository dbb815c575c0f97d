/*
 * Supplies a fixed two-page pager for a single task, details first and messages second, with
 * mItems mapping each position to a page type. getItem builds a fresh page fragment bound to the
 * current task. instantiateItem and destroyItem keep mFragmentsRef in step with the pages the
 * pager currently holds, so tryGetFragmentRef can hand a live page to callers or report why none
 * exists. update swaps the task and asks the pager to rebuild, and both the constructor and update
 * reject a null or empty task.
 */
package com.valnoro.tasksys.tasksys.tasks.info;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.tasksys.tasks.info.detail.TSTaskDetailFragment;
import com.valnoro.tasksys.tasksys.tasks.info.messages.TSTaskMessagesFragment;

import java.util.ArrayList;
import java.util.List;

public class TSTaskInfoAdapter extends FragmentStatePagerAdapter {
    static final int ITEM_DETAIL_TYPE = 1;
    static final int ITEM_MESSAGE_TYPE = 2;

    private ATSTask mTask;
    private final List<Integer> mItems = new ArrayList<>();
    /**
     * One slot per entry in mItems, holding the page fragment while it is attached and null
     * otherwise.
     */
    private final List<Fragment> mFragmentsRef = new ArrayList<>();
    private ApplicationContext mApplicationContext;

    TSTaskInfoAdapter(ApplicationContext applicationContext, FragmentManager fm, ATSTask task) {
        super(fm);
        if (applicationContext == null) throw new NullPointerException("Application context must be non-null");
        mApplicationContext = applicationContext;
        setTask(task);

        mItems.add(ITEM_DETAIL_TYPE);
        mItems.add(ITEM_MESSAGE_TYPE);

        // Pre-filling with nulls lets instantiateItem and destroyItem use set(position), since set
        // on a shorter list would throw IndexOutOfBoundsException.
        mFragmentsRef.clear();
        for (int i = 0; i < mItems.size(); ++i) mFragmentsRef.add(null);
    }

    private synchronized void setTask(ATSTask task) {
        // An empty task is rejected with the same NullPointerException as null, so the constructor
        // and update fail before mTask changes.
        if (task == null || task.isEmpty()) throw new NullPointerException("Task information can't be null/empty");
        mTask = task;
    }

    public void update(ATSTask task) {
        setTask(task);
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for an unknown type, so with the two fixed pages the result is 0, 1 or -1.
     */
    synchronized int indexOf(int type) {
        return mItems.indexOf(type);
    }

    @Override
    public Fragment getItem(int position) {
        int type = mItems.get(position);
        switch (type) {
            case ITEM_DETAIL_TYPE: {
                TSTaskDetailFragment taskDetailFragment = new TSTaskDetailFragment();
                taskDetailFragment.setTask(mTask);
                return taskDetailFragment;
            }
            case ITEM_MESSAGE_TYPE: {
                TSTaskMessagesFragment messagesFragment = new TSTaskMessagesFragment();
                messagesFragment.setTask(mTask);
                return messagesFragment;
            }
        }

        return null;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment restored by the FragmentManager instead of calling
        // getItem, so the reference is recorded here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragmentsRef.set(position, fragment);

        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        mFragmentsRef.set(position, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int type = mItems.get(position);
        switch (type) {
            case ITEM_DETAIL_TYPE: return mTask.primaryReferenceId;
            case ITEM_MESSAGE_TYPE: return mTask.getMessageStr(mApplicationContext.getContext());
        }

        return null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Yields a failed result instead of throwing: a null slot gives a NullPointerException naming
     * the position, and a position outside 0..1 gives the IndexOutOfBoundsException.
     */
    synchronized TryGetObject<Fragment> tryGetFragmentRef(int position) {
        try {
            Fragment fragment = mFragmentsRef.get(position);
            if (fragment == null) return new TryGetObject<>(new NullPointerException("Fragment reference is null at position: " + position));
            return new TryGetObject<>(fragment);
        }
        catch (IndexOutOfBoundsException ex) { return new TryGetObject<>(ex); }
    }
}
