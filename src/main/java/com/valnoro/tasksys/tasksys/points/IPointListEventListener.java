/*
 * Receives clicks on a point item and on its route action.
 */
package com.valnoro.tasksys.tasksys.points;

import com.valnoro.common.model.tasksys.context.APoint;

public interface IPointListEventListener
{
    void onItemClicked(APoint point);
    void onRouteClicked(APoint point);
}
