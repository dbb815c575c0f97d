/*
 * Holds two lists of filters, base and search, and checks objects against them with AND logic. An
 * object belongs to a list only if every filter in it accepts the object, and the checks stop at
 * the first rejection. The no-argument objectBelongToFilters also requires the object to pass both
 * the base and the search lists. The reset methods replace a list's contents, while the add and
 * remove methods change it one filter at a time.
 */
package com.valnoro.common.model.job.filter.tasksys;

import java.util.ArrayList;

public class AFilterManager{
    /**
     * Both lists are returned live by their getters, so changes made by callers act directly on
     * this manager.
     */
    private ArrayList<AFilter> baseFilters,searchFilters;

    public AFilterManager(){
        baseFilters = new ArrayList<>();
        searchFilters = new ArrayList<>();
    }

    public void resetBaseFilters(AFilter... filters){
        clearBaseFilter();

        for(int i = 0;i < filters.length;i++){
            baseFilters.add(filters[i]);
        }
    }

    public void addBaseFilter(AFilter filter){
        baseFilters.add(filter);
    }

    /**
     * Removes the first element equal to the filter by its equals method, and returns whether one
     * was removed.
     */
    public boolean remvoeBaseFilter(AFilter filter){
        return baseFilters.remove(filter);
    }

    public void clearBaseFilter(){
        baseFilters.clear();
    }

    public boolean isBaseFilterEmpty(){
        return baseFilters.size() == 0;
    }

    public ArrayList<AFilter> getBaseFilters(){
        return baseFilters;
    }

    public boolean objectBelongToBaseFilters(Object object){
        return objectBelongToFilters(baseFilters,object);
    }

    public void resetSearchFilters(AFilter... filters){
        clearSearchFilter();

        for(int i = 0;i < filters.length;i++){
            searchFilters.add(filters[i]);
        }
    }

    public void resetSearchFilters(ArrayList<AFilter> filters){
        clearSearchFilter();

        for(int i = 0;i < filters.size();i++){
            searchFilters.add(filters.get(i));
        }
    }

    public void addSearchFilter(AFilter filter){
        searchFilters.add(filter);
    }

    public boolean remvoeSearchFilter(AFilter filter){
        return searchFilters.remove(filter);
    }

    public void clearSearchFilter(){
        searchFilters.clear();
    }

    public boolean isSearchFilterEmpty(){
        return searchFilters.size() == 0;
    }

    public ArrayList<AFilter> getSearchFilters(){
        return searchFilters;
    }

    public boolean objectBelongToSearchFilters(Object object){
        return objectBelongToFilters(searchFilters,object);
    }

    /**
     * Builds a new list each time, with the base filters first and the search filters after them,
     * so adding to the result leaves this manager unchanged.
     */
    public ArrayList<AFilter> getAllFilters(){
        ArrayList<AFilter> allFilters = new ArrayList<>();

        for(int i = 0;i < baseFilters.size();i++){
            allFilters.add(baseFilters.get(i));
        }

        for(int i = 0;i < searchFilters.size();i++){
            allFilters.add(searchFilters.get(i));
        }

        return allFilters;
    }

    /**
     * result starts as false and is overwritten by each filter in turn. An empty list therefore
     * gives false, while any non-empty list gives the verdict of the first rejecting filter or, if
     * none rejects, true.
     */
    public boolean objectBelongToFilters(ArrayList<AFilter> filters,Object object){
        boolean result = false;

        for(int i = 0;i < filters.size();i++){
            AFilter filter = filters.get(i);
            result = filter.objectBelongToFilter(object);

            if(!result){
                break;
            }
        }

        return result;
    }

    public boolean isFilterEmpty(){
        return isBaseFilterEmpty() && isSearchFilterEmpty();
    }

    /**
     * Because an empty list yields false, this returns false whenever either list is empty, even
     * if the other list accepts the object.
     */
    public boolean objectBelongToFilters(Object object){
        return objectBelongToBaseFilters(object) && objectBelongToSearchFilters(object);
    }
}
