/*
 * Extends the generic list item with an int sequence number fixed at construction.
 */
package com.valnoro.common.model.recylerview;

public class AGenericPointItem<T> extends AGenericItem<T> {

    private int sequence;

    public AGenericPointItem(int type, T object, int sequence, String groupTitle) {
        super(type, object, groupTitle);
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }
}
