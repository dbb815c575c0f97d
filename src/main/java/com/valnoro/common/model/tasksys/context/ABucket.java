/*
 * Holds a bucket's bundles in an insertion-ordered map keyed by bundle id, built from a JSON
 * description, and tracks which bundle is current. createBucket picks an open or summary subclass
 * from the displayMode field. loadFromDB may run only once: it fills the map from the bundle
 * table, sorts it, notifies the listener and tries to make the initial bundle current. Adding,
 * updating, removing and switching bundles write through storage objects flushed at the end of
 * each call, and every method touching the bundle map is synchronized on the bucket.
 */
package com.valnoro.common.model.tasksys.context;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.database.BucketStorage;
import com.valnoro.common.database.BundleStorage;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSBundleTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.bucket.AOpenBucket;
import com.valnoro.common.model.tasksys.bucket.ASummaryBucket;
import com.valnoro.common.model.tasksys.bucket.iBucketFragmentVisitor;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ABucket extends JsonObj
{
    public static final int QUEUE = 10;
    public static final int TODO = 20;
    public static final int COMPLETED = 30;

    /**
     * A displayMode of 20 yields AOpenBucket; any other value, including a missing field that
     * defaults to 0, yields ASummaryBucket. A null JSON returns null rather than throwing.
     */
    public static ABucket createBucket(JSONObject jsonBucket, String loadedBundleId, boolean storeModelData)
    {
        if(jsonBucket != null)
        {
            if(AJSONObject.optInt(jsonBucket, "displayMode", 0) == TODO)
            {
                return new AOpenBucket(jsonBucket, loadedBundleId, storeModelData);
            }
            else
            {
                return new ASummaryBucket(jsonBucket, loadedBundleId, storeModelData);
            }
        }
        return null;
    }

    public String id;
    public String name;
    public String hash;
    public int bucketType;
    public int sequence;

    private boolean synced;
    /**
     * A null current id means no bundle is current; the initial id is the one loadFromDB tries to
     * make current.
     */
    private String mCurrentBundleId;
    private String mInitialBundleId;
    /**
     * Iteration order is the order entries were last put or sorted, so getBundles,
     * getSyncBundleRequest and the first-bundle choice in autoSetCurrentBundle all follow it.
     */
    private LinkedHashMap<String, ABundle> bundles;
    /**
     * Kept only when the constructor's saveJson flag is true; getModelData needs haveModelData to
     * be true.
     */
    private JSONObject model;
    private boolean _loaded;


    public byte[] getModelData()
    {
        // The bytes use the platform default charset.
        return this.model.toString().getBytes();
    }
    public boolean haveModelData()
    {
        return this.model != null;
    }
    public void clearModelData()
    {
        this.model = null;
    }

    public ABucket(JSONObject jsonBucket, String initialBundleId, boolean saveJson)
    {
        super(jsonBucket);

        // When the parent marks the JSON as empty, every field keeps its default value.
        if(isEmpty)
        {
            return;
        }

        this.model = (saveJson) ? jsonBucket : null;
        this.id = AJSONObject.optString(jsonBucket, "id", "");
        this.name = AJSONObject.optString(jsonBucket, "name", "");
        this.bucketType = AJSONObject.optInt(jsonBucket, "bucketType", 0);
        this.bundles = new LinkedHashMap<>();
        this.mInitialBundleId = initialBundleId;
    }

    public synchronized ArrayList<ABundle> getBundles()
    {
        return new ArrayList<>(this.bundles.values());
    }
    /**
     * Unlike tryGetBundle, a null or empty id throws here, and an unknown id returns null.
     */
    public synchronized ABundle findBundle(String bundleId) throws NullPointerException
    {
        if(bundleId == null || bundleId.isEmpty())
        {
            throw new NullPointerException("bundleId can't be null in findBundle()");
        }
        return this.bundles.get(bundleId);
    }

    public synchronized void loadFromDB(final IOfflineActionProvider offlineActionProvider, final ITaskLoaderFactory loaderFactory, final ITaskContextEvent taskContextEvent) throws UnsupportedOperationException
    {
        if(_loaded)
        {
            throw new UnsupportedOperationException("Load bundles from DB can be executed only once.");
        }
        final TSBundleTable bundleTable = new TSBundleTable();
        // Each bundle read from the table is attached to this bucket and has its point lifecycle
        // refreshed before it goes in the map, replacing any entry with the same id.
        TSDBContextManager.getContext().getData(bundleTable.getTableName(), bundleTable.getWhereClause(this.id), new TSDBContextManager.DBTaskContextManagerListener()
        {
            @Override
            public void onQueryExecuted(Cursor cursor)
            {
                for(ABundle bundle : bundleTable.getBundleCollection(cursor).getBundles())
                {
                    bundle.setParent(ABucket.this);
                    bundle.updatePointLifeCycleState(offlineActionProvider, taskContextEvent);
                    bundles.put(bundle.bundleId,bundle);
                }
            }
        });
        sortBundles();
        taskContextEvent.onDBLoadedBucket(this);
        try
        {
            TryGetObject<ABundle> loadedBundle = tryGetBundle(mInitialBundleId);
            if(loadedBundle.success() && loadedBundle.getObject().todoPoints.isEmpty() == false)
            {
                switchCurrentBundle(mInitialBundleId, loaderFactory, taskContextEvent);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(ex.getMessage()+" At switching bundle inside loadFromDB(...) of ABucket");
        }
        // Set last, so if sorting or the listener throws earlier, a later call may retry the load.
        _loaded = true;
    }

    /**
     * Reports failure inside the wrapper instead of throwing: a null id carries an
     * IllegalArgumentException, an unknown id a NullPointerException.
     */
    public synchronized TryGetObject<ABundle> tryGetBundle(String bundleId)
    {
        if(bundleId == null)
        {
            return new TryGetObject<>(new IllegalArgumentException("Bundle Id can't be null."));
        }
        ABundle bundle = bundles.get(bundleId);
        if(bundle == null)
        {
            return new TryGetObject<>(new NullPointerException("Bundle Not Found"));
        }
        return new TryGetObject<>(bundle);
    }
    public synchronized TryGetObject<ABundle> tryGetCurrentBundle()
    {
        if(mCurrentBundleId == null)
        {
            return new TryGetObject<>(new NullPointerException("Current Bundle Not Initialised"));
        }
        return tryGetBundle(mCurrentBundleId);
    }

    //Sets 0th index bundle as the current bundle.
    public synchronized void autoSetCurrentBundle(ITaskLoaderFactory loaderFactory, ITaskContextEvent taskContextEvent)
    {
        // A current id whose bundle is no longer in the map counts as unset, so the first bundle
        // in map order takes over.
        if(tryGetCurrentBundle().success())
        {
            return;
        }
        ArrayList<ABundle> bundles = this.getBundles();
        if(bundles.isEmpty() == false)
        {
            switchCurrentBundle(bundles.get(0).bundleId, loaderFactory, taskContextEvent);
        }
    }
    /**
     * Switching to the id that is already current does nothing; an unknown id throws the exception
     * carried by tryGetBundle.
     */
    public synchronized void switchCurrentBundle(String bundleId, ITaskLoaderFactory loaderFactory, ITaskContextEvent taskContextEvent)
    {
        if(bundleId == null || bundleId.isEmpty())
        {
            throw new NullPointerException("Bundle can't be null/empty.");
        }

        if(bundleId.equals(mCurrentBundleId))
        {
            return;
        }
        TryGetObject<ABundle> newBundle = this.tryGetBundle(bundleId);
        if(newBundle.success() == false)
        {
            throw newBundle.getException();
        }
        TryGetObject<ABundle> currentBundle = tryGetCurrentBundle();
        if(currentBundle.success())
        {
            // The outgoing bundle's tasks are cleared before the current id changes.
            currentBundle.getObject().clear(new TaskStorage(), taskContextEvent);
        }
        BucketStorage bucketStorage = new BucketStorage();
        // The id is set before persisting and notifying, so a listener calling tryGetCurrentBundle
        // already sees the new bundle; its own data is then loaded and its tasks synced.
        mCurrentBundleId = bundleId;
        bucketStorage.updateCurrentBundle(newBundle.getObject());
        taskContextEvent.onCurrentBundleSwitched(newBundle.getObject());
        bucketStorage.flush();
        newBundle.getObject().loadFromDB(taskContextEvent);
        syncBundle(newBundle.getObject(),loaderFactory);
    }
    /**
     * Clears the current bundle's tasks, resets the id, and removes the current-bundle record for
     * this bucket from storage.
     */
    private synchronized void removeCurrentBundle(ITaskContextEvent taskContextEvent)
    {
        BucketStorage bucketStorage = new BucketStorage();
        TryGetObject<ABundle> currentBundle = tryGetCurrentBundle();
        if(currentBundle.success())
        {
            currentBundle.getObject().clear(new TaskStorage(),taskContextEvent);
        }
        mCurrentBundleId = null;
        bucketStorage.removeCurrentBundle(this.id);
        taskContextEvent.onCurrentBundleRemoved();
        bucketStorage.flush();
    }

    protected synchronized void removeBundle(String bundleId, ITaskContextEvent taskContextEvent)
    {
        if(bundleId == null)
        {
            throw new NullPointerException("Bundle id can't be null");
        }
        ArrayList<String> bundleList = new ArrayList<>();
        bundleList.add(bundleId);
        removeBundles(bundleList, taskContextEvent);
    }
    /**
     * Unknown ids are skipped. If a removed bundle was current, it is already out of the map, so
     * removeCurrentBundle finds nothing to clear and only resets the id and storage.
     */
    public synchronized void removeBundles(ArrayList<String> bundleIds, ITaskContextEvent taskContextEvent)
    {
        BundleStorage bundleStorage = new BundleStorage();
        for(String bundleId : bundleIds)
        {
            ABundle bundle = bundles.remove(bundleId);
            if(bundle != null)
            {
                bundle.clear(taskContextEvent);
                bundleStorage.remove(bundleId);
                taskContextEvent.deletedBundle(bundleId);
                if(bundle.bundleId.equals(mCurrentBundleId))
                {
                    this.removeCurrentBundle(taskContextEvent);
                }
            }
        }
        // One flush covers every removal in the list.
        bundleStorage.flush();
    }

    public synchronized void addUpdateBundle(ABundle bundle, IOfflineActionProvider offlineActionProvider, ITaskLoaderFactory loaderFactory, ITaskContextEvent taskContextEvent)
    {
        if(bundle == null)
        {
            throw new NullPointerException("Bundle can't be null");
        }
        ArrayList<ABundle> bundleList = new ArrayList<>();
        bundleList.add(bundle);
        addUpdateBundles(bundleList, offlineActionProvider, loaderFactory, taskContextEvent);
    }
    /**
     * For each bundle: an unknown id is inserted, a stored bundle that is older or equal is
     * replaced after its state is migrated into the new one, and a stored bundle that is newer
     * wins, so the incoming one is skipped without syncing.
     */
    public synchronized void addUpdateBundles(ArrayList<ABundle> newBundles, IOfflineActionProvider offlineActionProvider, ITaskLoaderFactory loaderFactory, ITaskContextEvent taskContextEvent) throws RuntimeException
    {
        BundleStorage bundleStorage = new BundleStorage();
        for(ABundle newBundle : newBundles)
        {
            // One empty bundle throws and stops the loop, so the sort and flush below are skipped
            // for bundles handled before it.
            if(newBundle.isEmpty())
            {
                throw new NullPointerException("Bundle can't be empty.");
            }
            newBundle.setParent(this);
            newBundle.updatePointLifeCycleState(offlineActionProvider, taskContextEvent);
            ABundle bundle = bundles.get(newBundle.bundleId);
            if(bundle == null)
            {
                bundles.put(newBundle.bundleId, newBundle);
                bundleStorage.update(newBundle);
                taskContextEvent.addedBundle(newBundle);
            }
            else if(bundle.isOlderOrEqualTo(newBundle))
            {
                bundles.put(newBundle.bundleId, newBundle);
                newBundle.migrateBundle(bundle);
                bundleStorage.update(newBundle);
                taskContextEvent.updatedBundle(bundle.bundleId, newBundle);
            }
            else
            {
                continue;
            }
            if(newBundle.bundleId.equals(mCurrentBundleId) && newBundle.todoPoints.isEmpty())
            {
                removeCurrentBundle(taskContextEvent);
            }
            else
            {
                syncBundle(newBundle, loaderFactory);
            }
        }
        // Sorted once after the loop, so bundles inserted in any order end up in start-date order.
        sortBundles();
        bundleStorage.flush();
    }
    public synchronized void syncCurrentBundle(ITaskLoaderFactory loaderFactory)
    {
        TryGetObject<ABundle> bundle = tryGetCurrentBundle();
        if(bundle.success())
        {
            this.syncBundle(bundle.getObject(), loaderFactory);
        }
    }

    private synchronized void sortBundles()
    {
        Utils.sortMap(bundles,new Comparator<Map.Entry<String, ABundle>>()
        {
            @Override
            public int compare(Map.Entry<String, ABundle> o1, Map.Entry<String, ABundle> o2)
            {
                // Ascending start date, so the earliest bundle comes first in the map.
                return o1.getValue().startDate.compareTo(o2.getValue().startDate);
            }
        });
    }
    private synchronized void syncBundle(ABundle bundle, ITaskLoaderFactory loaderFactory)
    {
        //Only buckets of type TODO sync their bundle tasks.
        if(this.bucketType == TODO)
        {
            ITaskLoader taskLoader = loaderFactory.createTaskLoader(this, bundle);
            if(taskLoader != null)
            {
                taskLoader.syncBundleTasks();
            }
        }
    }
    public synchronized void clear(ITaskContextEvent taskContextEvent)
    {
        // Ids are collected first because removeBundles takes entries out of the same map;
        // removing while iterating its values would fail.
        ArrayList<String> removeBundleIds = new ArrayList<>();
        for(ABundle bundle : this.bundles.values())
        {
            removeBundleIds.add(bundle.bundleId);
        }
        this.removeBundles(removeBundleIds, taskContextEvent);
    }

    public synchronized boolean isLoaded()
    {
        return _loaded;
    }
    public abstract Fragment iVisitBucketFragment(iBucketFragmentVisitor visitor);

    public synchronized boolean isSynced()
    {
        return this.synced;
    }
    /**
     * The flag is only stored and read here; no bundle logic in this class depends on it.
     */
    public synchronized void setSynced(boolean val)
    {
        this.synced = val;
    }
    /**
     * One sync request per bundle in map order; an empty bucket gives an empty array.
     */
    public synchronized JSONArray getSyncBundleRequest()
    {
        JSONArray array = new JSONArray();
        for(ABundle bundle : this.bundles.values())
        {
            array.put(bundle.getSyncRequest());
        }
        return array;
    }
}
