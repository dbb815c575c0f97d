/*
 * Filters searched tasks by the start date of the bundle each task holds. Tasks given to a
 * constructor or to addContent are stored in the inherited search list, unless one with a matching
 * date is already there. getMatcherObject reduces both sides to getBundle().startDate, and matcher
 * compares the dates with ADateTimeRange.compareDateIfEqual. Tasks are thus matched by the same
 * date key that ABundleDateFilter uses on bundles.
 */
package com.valnoro.common.model.job.filter.tasksys;

import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Date;

public class ATSSearchedTaskFilter extends AFilter{
    public ATSSearchedTaskFilter(ATSSearchedTask task){
        addContent(task);
    }

    public ATSSearchedTaskFilter(ArrayList<ATSSearchedTask> tasks){
        if(tasks != null){
            for(ATSSearchedTask task : tasks){
                addContent(task);
            }
        }
    }

    /**
     * Objects that are not ATSSearchedTask are ignored. Because deduplication goes through
     * getMatcherObject, every task added needs a non-null bundle.
     */
    @Override
    public void addContent(Object content){
        if(content instanceof ATSSearchedTask){
            addIfNotFound(content);
        }
    }

    @Override
    public boolean removeContent(Object content){
        boolean removed = false;

        if(content instanceof ATSSearchedTask){
            removed = removeIfFound(content);
        }

        return removed;
    }

    /**
     * Reads the date through getBundle(). This step is outside matcher's try block, so a null
     * bundle throws from here. filterContent's catch then turns that into an empty result.
     */
    @Override
    public Object getMatcherObject(Object content){
        Object result = null;

        if(content instanceof ATSSearchedTask){
            ATSSearchedTask task = (ATSSearchedTask) content;
            result = task.getBundle().startDate;
        }

        return result;
    }

    @Override
    public AFilter cloneObject(){
        return null;
    }

    /**
     * Non-Date keys, or a NullPointerException raised by the comparison, are logged and treated as
     * no match.
     */
    @Override
    public boolean matcher(Object content,Object objectToMatchWith){
        boolean validateResult = false;
        Date search = null;
        Date date = null;

        try{
            search = (Date) content;
            date = (Date) objectToMatchWith;

            validateResult = ADateTimeRange.compareDateIfEqual(search,date);
        }catch(ClassCastException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At matchContent(...) of ATSSearchedTaskFilter");
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At matchContent(...) of ATSSearchedTaskFilter");
        }

        return validateResult;
    }
}
