/*
 * Extends the generic list item with two flags, fixed at construction, that tell whether it is the
 * last item and whether its parent is the last item.
 */
package com.valnoro.common.model.recylerview;

public class AGenericLIUnitItem<T> extends AGenericItem<T> {

    private boolean lastItem;
    private boolean parentLastItem;

    public AGenericLIUnitItem(int type, T object, String groupTitle, boolean lastItem, boolean parentLastItem) {
        super(type, object, groupTitle);
        this.lastItem = lastItem;
        this.parentLastItem = parentLastItem;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public boolean isParentLastItem() {
        return parentLastItem;
    }
}
