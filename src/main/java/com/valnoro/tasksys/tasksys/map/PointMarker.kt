/*
 * Pairs a point with the map marker drawn for it.
 */
package com.valnoro.tasksys.tasksys.map

import com.google.android.gms.maps.model.Marker
import com.valnoro.common.model.tasksys.context.APoint

class PointMarker( val point: APoint, val marker: Marker )
