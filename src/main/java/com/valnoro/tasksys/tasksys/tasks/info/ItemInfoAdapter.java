/*
 * Supplies the two pages of a task info pager, a detail page and a messages page, each built as a
 * new fragment that is handed the current task. The page order is kept in mItems as type ids.
 * mFragmentsRef keeps one slot per position, which instantiateItem fills and destroyItem clears,
 * so tryGetFragmentRef can reach only the pages that are currently alive. update swaps the task
 * and asks the pager to refresh.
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
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.info.detail.ItemDetailFragment;
import com.valnoro.tasksys.tasksys.tasks.info.messages.TSTaskMessagesFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemInfoAdapter extends FragmentStatePagerAdapter {

    /**
     * A page's position is the index of its type id in mItems, so ITEM_DETAIL_TYPE is at 0 and
     * ITEM_MESSAGE_TYPE is at 1.
     */
    static final int ITEM_DETAIL_TYPE = 1;
    static final int ITEM_MESSAGE_TYPE = 2;

    private final List<Integer> mItems = new ArrayList<>();
    /**
     * Holds one slot per entry of mItems, and a slot is null whenever the pager has no live
     * fragment at that position.
     */
    private final List<Fragment> mFragmentsRef = new ArrayList<>();
    private ATSTask mTask;
    private ApplicationContext mApplicationContext;


    ItemInfoAdapter(@NonNull ApplicationContext applicationContext, @NonNull FragmentManager fm,
                    @NonNull ATSTask task) {
        super(fm);
        // The annotation does not stop a null here, so a missing context fails at construction
        // rather than later in getPageTitle.
        if(applicationContext == null)
            throw new NullPointerException("Application context must be non-null");
        mApplicationContext = applicationContext;
        setTask(task);

        mItems.add(ITEM_DETAIL_TYPE);
        mItems.add(ITEM_MESSAGE_TYPE);

        //*** Initialize fragment references
        mFragmentsRef.clear();
        // Fills the list with nulls up to the page count, so set(position, ...) in instantiateItem
        // and destroyItem stays in bounds.
        for(int i = 0; i < mItems.size(); i++)
            mFragmentsRef.add(null);
    }


    private synchronized void setTask(@NonNull ATSTask task) {
        // A null or empty task throws a NullPointerException, whether it comes from the
        // constructor or from update.
        if(task == null || task.isEmpty())
            throw new NullPointerException("Task information can't be null/empty");
        mTask = task;
    }


    public void update(@NonNull ATSTask task) {
        setTask(task);
        notifyDataSetChanged();
    }


    /**
     * Maps a page type id to its position; for example, 2 gives 1 and an unknown id gives -1.
     */
    synchronized int indexOf(int value) {
        return mItems.indexOf(value);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only the two known type ids build a fragment, and any other id leaves the result null.
        int itemId = mItems.get(position);
        switch (itemId) {
            case ITEM_DETAIL_TYPE:
                ItemDetailFragment itemDetail = new ItemDetailFragment();
                itemDetail.setTask(mTask);
                fragment = itemDetail;
                break;
            case ITEM_MESSAGE_TYPE:
                TSTaskMessagesFragment message = new TSTaskMessagesFragment();
                message.setTask(mTask);
                fragment = message;
                break;
        }
        return fragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class either reuses an existing or restored fragment or calls getItem, so the
        // reference is recorded here, where both paths meet.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        mFragmentsRef.set(position, createdFragment);  //** Keep reference
        return createdFragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mFragmentsRef.set(position, null);   //** Clear reference
    }


    @Override
    public CharSequence getPageTitle(int position) {
        int itemId = mItems.get(position);
        switch (itemId) {
            case ITEM_DETAIL_TYPE:
                return mApplicationContext.getContext().getString(R.string.details);
            case ITEM_MESSAGE_TYPE:
                return mTask.getMessageStr(mApplicationContext.getContext());
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return mItems.size();
    }


    /**
     * Returns either the live fragment or an exception: a NullPointerException for a page that is
     * not instantiated, or an IndexOutOfBoundsException for a position outside the list.
     */
    synchronized TryGetObject<Fragment> tryGetFragmentRef(int position) {
        try {
            Fragment ret = mFragmentsRef.get(position);
            return (ret != null) ? new TryGetObject<>(ret)
                    : new TryGetObject<Fragment>(new NullPointerException(
                    "Fragment reference is null at position: " + position));
        } catch (IndexOutOfBoundsException e) {
            return new TryGetObject<Fragment>(e);
        }
    }

}
