/*
 * Per-type callbacks that turn each concrete custom property into an Android View.
 * iTSCustomPropertyUIVisit returns whatever the chosen overload builds.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

public interface iTSCustomPropertyUIVisitor{

    public View visit( ATSCustomTextProperty task );
    public View visit( ATSCustomNumericProperty task );
    public View visit( ATSCustomOptionProperty task );
    public View visit( ATSCustomMoneyProperty task );
    public View visit( ATSCustomIDProperty task );
}
