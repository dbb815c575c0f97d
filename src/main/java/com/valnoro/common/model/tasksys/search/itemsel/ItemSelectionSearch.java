/*
 * Filters editable tasks by trying each ItemSelSearchBy criterion on each task and keeping those
 * that match, in input order.
 */
package com.valnoro.common.model.tasksys.search.itemsel;

import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectionSearch {
    public List<AEditableTask> searchContent(String text, List<AEditableTask> items) {

        List<AEditableTask> toReturn = new ArrayList<>();
        for(AEditableTask item : items){

            ASelItemSearchInfo result = matchAll(text, item);
            if(result != null){
                // Matching items get their search info set as a side effect; items that do not
                // match keep any info set earlier.
                item.setSearchInfo(result);
                toReturn.add(item);
            }
        }
        return toReturn;
    }

    private ASelItemSearchInfo matchAll(String text, AEditableTask item) {
        ASelItemSearchInfo info = null;

        // Declaration order sets the priority, and the first criterion that matches stops the
        // loop.
        ItemSelSearchBy[] allMatchFrom = ItemSelSearchBy.values();
        for(ItemSelSearchBy searchBy : allMatchFrom){
            info = searchBy.match(text, item);
            if(info != null) break;
        }
        return info;
    }
}
