package com.valnoro.common.scanner.bluetoothspp.actions;

import com.valnoro.common.utility.Log;

public abstract class AScannerAction implements Cloneable {
    public static final String JOB_DETAIL_ACTION = "JOBDETAIL";

    public abstract String getActionName();

    public abstract Integer getActionSequence();

    protected abstract boolean actionMatched(String action);

    /**
     * Whether the action is default action.
     *
     * @return true if and only if the action is default action.
     */
    public abstract boolean isDefaultAction();

    public AScannerAction cloneObject() {
        AScannerAction clone = null;
        try {
            clone = (AScannerAction) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At cloneObject of AScannerAction");
        }
        return clone;
    }
}
