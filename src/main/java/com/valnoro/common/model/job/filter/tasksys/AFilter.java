/*
 * Base for filters that keep a list of search objects and pick out the data items that match any
 * of them. A subclass supplies getMatcherObject, which reduces an object to a comparison key, and
 * matcher, which compares two keys. Every matchContent overload ends in the two-object form, which
 * applies both of these to each side. addIfNotFound and removeIfFound use the listener form to add
 * or remove by key rather than by equals. Because stored search objects go through the same key
 * extraction as data items, both must be of the type the subclass recognises.
 */
package com.valnoro.common.model.job.filter.tasksys;

import com.valnoro.common.model.group.tasksys.ATSGroup;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;

public abstract class AFilter implements Cloneable{
    /**
     * Holds the original search objects, not their keys. Raw typing lets subclasses store any
     * type.
     */
    protected ArrayList searchContent;

    protected AFilter(){
        searchContent = new ArrayList();
    }

    public abstract void addContent(Object content);

    public abstract boolean removeContent(Object content);

    /**
     * Any exception thrown while matching is logged and turned into an empty list, so callers
     * never get null. With no search objects, the multiple-element path matches nothing and also
     * returns an empty list.
     */
    public ArrayList filterContent(Iterable data){
        ArrayList finalList = null;

        try{
            if(searchContent.size() == 1){
                finalList = singleSearchElement(data);
            }else{
                finalList = multipleSearchElement(data);
            }
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At filterContent(...) of AJobFilter");
            finalList = new ArrayList();
        }catch(Exception e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At filterContent(...) of AJobFilter");
            finalList = new ArrayList();
        }

        return finalList;
    }

    public void clearContent(){
        searchContent.clear();
    }

    /**
     * Keeps only the search objects whose key matches the identifier of at least one group in
     * data. Every element of data must be an ATSGroup, or the cast throws.
     */
    public void clearContent(ArrayList<?> data){
        ArrayList notFoundObjects = new ArrayList();

        for(int i = 0;i < searchContent.size();i++){
            Object item = searchContent.get(i);
            boolean exists = false;

            for(int j = 0;j < data.size();j++){
                if(matchContent(((ATSGroup) data.get(j)).getIdentifier(),item)){
                    exists = true;
                    break;
                }
            }

            if(!exists){
                notFoundObjects.add(item);
            }
        }

        searchContent.removeAll(notFoundObjects);
    }

    public ArrayList getSearchContent(){
        return searchContent;
    }

    protected abstract Object getMatcherObject(Object content);

    public boolean isEmpty(){
        return searchContent.size() == 0;
    }

    /**
     * Passing the list picks the ArrayList overload, so the item belongs if it matches any search
     * object.
     */
    public boolean elementBelongToFilter(Object item){
        return matchContent(item,searchContent);
    }

    public abstract AFilter cloneObject();

    /**
     * Deduplicates by matcher key, not by equals. For example, a second object whose key matcher
     * counts as equal to a stored one is dropped.
     */
    protected void addIfNotFound(final Object content){
        matchContent(content,searchContent,new AFilterMatcherListener(){
            @Override
            public void matchedAtIndex(int index){
                // nothing to do here
            }

            @Override
            public void matchNotFound(Object content){
                searchContent.add(content);
            }
        });
    }

    /**
     * Removes only the first stored object with a matching key and returns whether one was found.
     */
    protected boolean removeIfFound(final Object content){

        return matchContent(content,searchContent,new AFilterMatcherListener(){
            @Override
            public void matchedAtIndex(int index){
                searchContent.remove(index);
            }

            @Override
            public void matchNotFound(Object content){
                // nothing to do here
            }
        });
    }

    public boolean objectBelongToFilter(Object object){
        return matchContent(object,searchContent);
    }

    private ArrayList singleSearchElement(Iterable data){
        ArrayList finalList = new ArrayList();

        for(Object object : data){
            // get(0) is typed Object on this raw list, so this calls the two-object overload
            // directly.
            boolean match = matchContent(object,searchContent.get(0));

            if(match){
                finalList.add(object);
            }
        }
        Log.i("After Filtering Data ==>>" + finalList.size());

        return finalList;
    }

    private ArrayList multipleSearchElement(Iterable data){
        ArrayList finalList = new ArrayList();

        for(Object object : data){
            boolean match = matchContent(object,searchContent);

            if(match){
                finalList.add(object);
            }
        }

        return finalList;
    }

    public boolean matchContent(Object object,ArrayList searchContent){
        return matchContent(object,searchContent,null);
    }

    /**
     * Stops at the first matching index. The listener, when given, hears either that index or, if
     * nothing matched, the probe object. An empty list always gives false.
     */
    public boolean matchContent(Object object,ArrayList searchContent,AFilterMatcherListener listener){
        boolean result = false;
        int index = -1;

        for(int i = 0;i < searchContent.size();i++){
            if(matchContent(object,searchContent.get(i))){
                result = true;
                index = i;
                break;
            }
        }

        if(listener != null){
            if(index == -1){
                listener.matchNotFound(object);
            }else{
                listener.matchedAtIndex(index);
            }
        }

        return result;
    }

    public boolean matchContent(Object content,Object objectToMatchWith){
        return matcher(getMatcherObject(content),getMatcherObject(objectToMatchWith));
    }

    public abstract boolean matcher(Object content,Object objectToMatchWith);

    public interface AFilterMatcherListener{
        void matchedAtIndex(int index);

        void matchNotFound(Object content);
    }
}
