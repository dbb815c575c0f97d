/*
 * Scanner action whose label comes from the item_details string resource. It sorts at sequence 0,
 * matches only the JOB_DETAIL_ACTION code, and always reports itself as the default action.
 */
package com.valnoro.common.scanner.bluetoothspp.actions;

import android.content.Context;

import com.valnoro.common.R;

public class AScanDetailAction extends AScannerAction {
    /**
     * Kept so getActionName resolves the label on each call.
     */
    private Context context;

    public AScanDetailAction(Context context) {
        this.context = context;
    }

    @Override
    public String getActionName() {
        return context.getString(R.string.item_details);
    }

    @Override
    public Integer getActionSequence() {
        return 0;
    }

    @Override
    protected boolean actionMatched(String action) {
        return JOB_DETAIL_ACTION.equals(action);
    }

    @Override
    public boolean isDefaultAction() {
        return true;
    }
}
