/*
 * Filters task-system points by their time window. Each point given to a constructor or to
 * addContent is stored in the inherited search list, unless one with a matching window is already
 * there. getMatcherObject reduces both the candidate and each stored point to its timeWindow.
 * matcher then asks the candidate's ADateTimeRange to compare itself with the stored one through
 * compareFromDate.
 */
package com.valnoro.common.model.job.filter.tasksys;

import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;

public class APointWindowFilter extends AFilter{
    public APointWindowFilter(APoint point){
        addContent(point);
    }

    public APointWindowFilter(ArrayList<APoint> points){
        if(points != null){
            for(APoint point : points){
                addContent(point);
            }
        }
    }

    /**
     * Objects that are not APoint, null included, are ignored, so a filter built from a null point
     * starts empty.
     */
    @Override
    public void addContent(Object content){
        if(content instanceof APoint){
            addIfNotFound(content);
        }
    }

    @Override
    public boolean removeContent(Object content){
        boolean removed = false;

        if(content instanceof APoint){
            removed = removeIfFound(content);
        }

        return removed;
    }

    /**
     * Non-APoint input yields null. In matcher, a null window on the candidate side throws a
     * NullPointerException, which is caught and treated as no match.
     */
    @Override
    public Object getMatcherObject(Object content){
        Object result = null;

        if(content instanceof APoint){
            APoint point = (APoint) content;
            result = point.timeWindow;
        }

        return result;
    }

    @Override
    public AFilter cloneObject(){
        return null;
    }

    /**
     * Direction matters here, because the candidate's window calls compareFromDate on the stored
     * window, not the other way round.
     */
    @Override
    public boolean matcher(Object content,Object objectToMatchWith){
        boolean validateResult = false;

        try{
            ADateTimeRange search = (ADateTimeRange) content;
            ADateTimeRange target = (ADateTimeRange) objectToMatchWith;

            validateResult = search.compareFromDate(target);
        }catch(ClassCastException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At matchContent(...) of APointWindowFilter");
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At matchContent(...) of APointWindowFilter");
        }

        return validateResult;
    }
}
