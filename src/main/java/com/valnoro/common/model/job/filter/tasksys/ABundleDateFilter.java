/*
 * Filters task-system bundles by their start date. Each bundle given to a constructor or to
 * addContent is stored whole in the inherited search list, unless the list already holds one with
 * a matching date. During matching, getMatcherObject reduces both the candidate and each stored
 * bundle to startDate, and matcher compares the two dates with ADateTimeRange.compareDateIfEqual.
 */
package com.valnoro.common.model.job.filter.tasksys;

import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Date;

public class ABundleDateFilter extends AFilter{
    public ABundleDateFilter(ABundle bundle){
        addContent(bundle);
    }

    public ABundleDateFilter(ArrayList<ABundle> bundles){
        if(bundles != null){
            for(ABundle bundle : bundles){
                addContent(bundle);
            }
        }
    }

    /**
     * Anything that is not an ABundle, null included, is silently ignored.
     */
    @Override
    public void addContent(Object content){
        if(content instanceof ABundle){
            addIfNotFound(content);
        }
    }

    @Override
    public boolean removeContent(Object content){
        boolean removed = false;

        if(content instanceof ABundle){
            removed = removeIfFound(content);
        }

        return removed;
    }

    /**
     * Any other type, or null, yields null, and matcher then treats that as no match.
     */
    @Override
    public Object getMatcherObject(Object content){
        Object result = null;

        if(content instanceof ABundle){
            ABundle bundle = (ABundle) content;
            result = bundle.startDate;
        }

        return result;
    }

    @Override
    public AFilter cloneObject(){
        return null;
    }

    /**
     * Both arguments are expected to be the Date keys from getMatcherObject. A wrong type, or a
     * NullPointerException raised by the comparison, is logged and counts as no match.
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
            Log.e(e.getMessage() + " At matchContent(...) of ABundleDateFilter");
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At matchContent(...) of ABundleDateFilter");
        }

        return validateResult;
    }
}
