package com.valnoro.tasksys.tasksys.buckets;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valnoro.common.model.tasksys.bucket.AOpenBucket;
import com.valnoro.common.model.tasksys.bucket.ASummaryBucket;
import com.valnoro.common.model.tasksys.bucket.iBucketFragmentVisitor;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.tasksys.tasksys.bundles.BundleListFragment;
import com.valnoro.tasksys.tasksys.bundles.BundlePointBaseFragment;

import java.util.ArrayList;

/**
 * A user interface adapter class for displaying a list of app buckets.
 * It uses the visitor pattern to create the right fragment for each
 * bucket type.
 * This class extends FragmentPagerAdapter to implement ViewPager for bucket fragments.
 *
 */
public class BucketsAdapter extends FragmentPagerAdapter implements iBucketFragmentVisitor{

    /**
     * Stores the ui fragments mapped to the position in the bucket list,
     * so that the fragment is not recreated every time
     */
    private SparseArray<Fragment> mFragmentMap;
    /**
     * The list of buckets to be displayed
     */
    private ArrayList<ABucket> mBuckets;

    /**
     * Create a new store bucket adapter for the given app buckets
     * and the owning fragment manager.
     *
     * @param fragmentManager The owning fragment manager
     * @param buckets The buckets to be displayed
     */
    BucketsAdapter(FragmentManager fragmentManager, ArrayList<ABucket> buckets) {
        // Copies the list, so later changes to the caller's list do not change the page count. The
        // ABucket objects themselves are shared.
        super(fragmentManager);
        mBuckets = new ArrayList<>(buckets);
        mFragmentMap = new SparseArray<>();
    }

    /**
     * Get the list of buckets associated with this adapter
     *
     * @return The list of buckets
     */
    public ArrayList<ABucket> getBuckets() {
        // Returns the adapter's own copy, whose indexes match pager positions.
        return mBuckets;
    }

    /**
     * Get the fragment for a given bucket position.
     *
     * @param position the index of the required bucket
     * @return The fragment for the required app bucket
     */
    @Override
    public Fragment getItem(final int position) {
        // First, attempt to get fragment from the fragment map
        Fragment fragment = mFragmentMap.get(position);
        // If the fragment is not found
        if (null == fragment) {
            // Instantiate the fragment
            fragment = mBuckets.get(position)
                    .iVisitBucketFragment(this);
            // Store the instantiated fragment
            mFragmentMap.put(position, fragment);
        }
        // Fragments are cached per position, so repeated calls return the same instance. This lets
        // BucketsFragment call getItem to reach a page without creating a new fragment.
        return fragment;
    }

    /**
     * Record the fragment actually used for a position, including one the
     * fragment manager restored, so getItem returns that same instance.
     *
     * @param container The containing view
     * @param position The bucket index
     * @return The fragment shown for the position
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragmentMap.put(position, fragment);
        return fragment;
    }

    /**
     * Get the page title for the given bucket position.
     *
     * @param position The bucket index
     * @return The store bucket name
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        // The bucket name is used directly as the tab title.
        return mBuckets.get(position).name;
    }

    /**
     * Get the total number of store buckets handled by this adapter.
     *
     * @return The total number of buckets
     */
    @Override
    public int getCount() {
        return mBuckets.size();
    }

    /**************************************
     *
     * If the given bucket is an open store bucket, create
     * a fragment set to deal with open buckets.
     *
     * @param bucket
     * @return
     */
    @Override
    public Fragment visitBucket(AOpenBucket bucket){
        // Create a bundle point fragment
        BundlePointBaseFragment fragment = new BundlePointBaseFragment();
        // Pass in the bucket being mapped
        fragment.setBucket(bucket);
        // Return the newly created fragment
        return fragment;
    }

    /**************************************
     *
     * If the given bucket is a summary store bucket, create
     * a fragment to deal with this type of buckets.
     *
     * @param bucket
     * @return
     */
    @Override
    public Fragment visitBucket(ASummaryBucket bucket){
        // Create a store summary fragment
        BundleListFragment fragment = new BundleListFragment();
        // Pass in the bucket being mapped
        fragment.setBucket(bucket);
        // Return the newly created fragment
        return fragment;
    }
}
