/*
 * Wraps any object for a list row with an int view type, a group title, expand and animate flags
 * and a list of linked child items.
 */
package com.valnoro.common.model.recylerview;

import java.util.ArrayList;
import java.util.List;

public class AGenericItem<T> {
    private int type;
    private T object;
    private String groupTitle;
    private boolean expand;
    private boolean animate;
    /**
     * Created eagerly and never reassigned, so getLinkedItems never returns null. It returns this
     * same list, so a caller's changes affect the item.
     */
    private List<AGenericItem> linkedItems = new ArrayList<>();

    public AGenericItem(int type, T object, String groupTitle) {
        this.type = type;
        this.object = object;
        this.groupTitle = groupTitle;
    }

    public int getType() {
        return type;
    }

    public T getObject() {
        return object;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public List<AGenericItem> getLinkedItems() {
        return linkedItems;
    }

    public void addLinkedItem(AGenericItem item){
        linkedItems.add(item);
    }
}
