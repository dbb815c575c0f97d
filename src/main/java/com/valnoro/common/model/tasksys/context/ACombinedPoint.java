/*
 * Merges APoint entries that share one internal location context hash into a single combined
 * point, keyed by point id. Name, address parts, time window, sequence, parent bundle and inbound
 * flag are all taken from the first point when it is created, and they are not recomputed as
 * points are added. Adding a point only refreshes the lock flag, which is set only when every held
 * point is locked.
 */
package com.valnoro.common.model.tasksys.context;

import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.location.AInternalLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ACombinedPoint {

    private String mId;
    private String mName;
    private String mBuilding;
    private String mFloor;
    /**
     * Keyed by point id; a point whose id is already present replaces the earlier one.
     */
    private LinkedHashMap<String, APoint> mPoints;
    private ADateTimeRange mTimeWindow;
    private boolean mLocked;
    private ABundle mParent;
    private boolean mInbound;
    private int mSequence;
    /**
     * Formatted once in the constructor with the showInf flag true; later points do not change it.
     */
    private String mTimeWindowStr;

    private ACombinedPoint(String id, String name, String building, String floor, ADateTimeRange tw, int seq, ABundle parent, List<APoint> points, boolean inbound) {
        mPoints = new LinkedHashMap<>();
        this.mId = id;
        this.mName = name;
        this.mBuilding = building;
        this.mFloor = floor;
        this.mTimeWindow = tw;
        this.mSequence = seq;
        mTimeWindowStr = APoint.getTime(mTimeWindow, true);
        this.mParent = parent;
        this.mInbound = inbound;
        for (APoint point : points) {
            addUpdatePoint(point);
        }
    }

    public static ACombinedPoint createInstance(APoint point) {
        if (point == null || point.isEmpty()) {
            throw new NullPointerException("Point can't be null/empty");
        }
        List<APoint> points = new ArrayList<>();
        points.add(point);
        return createInstance(points);
    }

    /**
     * The first point's internal location gives the id, name, building and floor, and a name
     * starting with 'Inbound' marks the point as inbound.
     */
    public static ACombinedPoint createInstance(List<APoint> points) {
        if (points == null || points.isEmpty()) {
            throw new NullPointerException("Tasks list can't be empty/null");
        }
        APoint p = points.get(0);
        AInternalLocation t = p.getInternalLocation();
        ACombinedPoint combinedPoint = new ACombinedPoint(t.getContextHash(),
                t.getName(), t.getBuilding(), t.getFloor(), p.timeWindow,
                p.sequence, p.getParent(), points, t.getName().startsWith("Inbound"));
        return combinedPoint;
    }

    protected synchronized boolean addUpdatePoint(APoint point) {
        if (point == null) throw new NullPointerException("Point can't be null");

        // Points with another location hash are refused with false; the first point always
        // matches, since its hash is the id.
        if (!point.getInternalLocation().getContextHash().equals(mId))
            return false;

        mPoints.put(point.id, point);

        updateSyncStatus();
        return true;
    }

    /**
     * Stops at the first unlocked point, so the flag is true only if all points are locked; with
     * no points it stays false.
     */
    protected synchronized void updateSyncStatus() {
        boolean lock = false;
        for (APoint p : mPoints.values()) {
            lock = p.isLocked();
            if (!lock) break;
        }
        mLocked = lock;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Same building and floor join as in AClerkPoint, but separated by a line break; e.g. 'B2' and
     * 'Floor 3' give 'B2', a newline, then 'Floor 3'.
     */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        if (!mBuilding.isEmpty()) {
            sb.append(mBuilding);
        }
        if (!mFloor.isEmpty()) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(mFloor);
        }
        return sb.toString();
    }

    public String getTimeWindowString() {
        return mTimeWindowStr;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public synchronized List<APoint> getPoints() {
        return new ArrayList<>(mPoints.values());
    }

    public ABundle getParent() {
        return mParent;
    }

    public boolean isInBound() {
        return mInbound;
    }
}
