/*
 * Static factories for scanner actions. One returns a new list holding a single detail action, and
 * the other returns a fresh detail action as the default.
 */
package com.valnoro.common.scanner.bluetoothspp.actions;

import android.content.Context;

import java.util.ArrayList;

public class AScannerActions {

    public static ArrayList<AScannerAction> getScannerActions(Context context) {
        ArrayList<AScannerAction> actions = new ArrayList<>();
        AScanDetailAction jobAction = new AScanDetailAction(context);
        actions.add(jobAction);
        return actions;
    }

    public static AScannerAction getDefaultAction(Context context) {
        return new AScanDetailAction(context);
    }
}
