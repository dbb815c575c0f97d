/*
 * Holds one history entry for a search result: a title, a summary description and weak references
 * to the tasks found. For an empty result the title is moved into the no_items_found message and
 * then cleared.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;

import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.tasksys.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanSortHistoryItem {
    private String mTitle;
    private String mDescription;
    /**
     * Weak references do not keep the tasks alive, so get() on an entry can return null once a
     * task has been collected.
     */
    private final List<WeakReference<ATSTask>> mResultList = new ArrayList<>();

    public ScanSortHistoryItem(Context context, String title, List<ATSTask> resultList) {
        mTitle = title;

        for (ATSTask task : resultList)
            mResultList.add(new WeakReference<>(task));

        if (resultList.size() == 0) {
            mDescription = context.getString(R.string.no_items_found, mTitle);
            mTitle = "";
        } else {
            // Uses the singular string for exactly one result and the plural for two or more.
            String itemStr = context.getString(resultList.size() > 1 ? R.string.items : R.string.item);

            mDescription = context.getString(R.string.search_status, resultList.size(), itemStr);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<WeakReference<ATSTask>> getResultList() {
        return mResultList;
    }
}
