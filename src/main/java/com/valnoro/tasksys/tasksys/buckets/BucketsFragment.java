package com.valnoro.tasksys.tasksys.buckets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsFragmentBucketBinding;
import com.valnoro.tasksys.tasksys.bundles.BundleListFragment;
import com.valnoro.tasksys.tasksys.bundles.BundlePointBaseFragment;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import java.util.ArrayList;

/**
 * Pages through all buckets. Tabs appear only with more than one bucket. An empty view and the
 * toolbar appear only when there are none.
 */
public class BucketsFragment extends TSFragmentX  {
    private BucketsAdapter adapter;
    private TsFragmentBucketBinding mBinding;

    public BucketsFragment() {
    }

    /**************************************
     *
     * Called to instantiate the user interface associated with
     * this fragment for the main bucket view. Bucket views are the centralized
     * display of the main bucket objects.
     *
     * @param inflater The layout inflater to be used for setting up the fragment
     * @param container The parent view to which the fragment should be attached
     * @param savedInstanceState The saved state of the fragment if any
     *
     * @return The root view for the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        mBinding = DataBindingUtil.inflate( inflater, R.layout.ts_fragment_bucket,
                container, false);

        // Set the navigation icon
        mBinding.toolbarContent.toolbar.setNavigationIcon(R.drawable.nav_menu);

        // Get all the app buckets
        ArrayList<ABucket> buckets = TaskSysContext.getInstance().getBuckets();

        // The child fragment manager keeps page fragments nested under this fragment rather than
        // the activity.
        adapter = new BucketsAdapter(getChildFragmentManager(), buckets);
        mBinding.bucketPager.setAdapter(adapter);

        // Visible tabs only when having more than 1 bucket.
       if( adapter.getCount() <= 1 ) {
           // With a single bucket the tabs are hidden, but the pager still shows its page.
           mBinding.bucketTabs.setVisibility( View.GONE );
       }else{
           // Display tabs
           mBinding.bucketTabs.setVisibility(View.VISIBLE);
           // Set up tabs with the view pager
           mBinding.bucketTabs.setupWithViewPager(mBinding.bucketPager);
           // Create an array of the images to use here
           int[] icons = new int[mBinding.bucketTabs.getTabCount()];
           // setupWithViewPager creates one tab per adapter page. The adapter copied this same
           // list, so tab n corresponds to buckets.get(n).
           for (int n = 0; n < mBinding.bucketTabs.getTabCount(); n++) {
               int tabId = R.drawable.ic_favorite_selector;
               // Pick the icon by bucket type
               switch (buckets.get(n).bucketType) {
                   // Bucket types other than 10 and 20 keep ic_favorite_selector.
                   case 10:
                       tabId = R.drawable.ic_tab_queue_ts;
                       break;
                   case 20:
                       tabId = R.drawable.ic_tab_todo_ts;
                       break;
               }
               icons[n] = tabId;
               // Set the image icon to the appropriate tab
               TabLayout.Tab tab = mBinding.bucketTabs.getTabAt(n);
               if(tab != null)
                tab.setIcon(icons[n]);
           }
       }

       // The toolbar is shown only alongside the empty view, when there are no buckets.
       if( buckets.size() > 0 ){
           mBinding.emptyViewContent.emptyContent.setVisibility( View.GONE );
           mBinding.toolbarContent.toolbar.setVisibility( View.GONE );
       }else{
           mBinding.emptyViewContent.emptyContent.setVisibility( View.VISIBLE );
           mBinding.toolbarContent.toolbar.setVisibility( View.VISIBLE );
       }
        // Show the drawer when the navigation icon is clicked
        mBinding.toolbarContent.toolbar.setNavigationOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        if (getActivity() instanceof TSHomeActivity) {
                            ((TSHomeActivity) getActivity()).requestShowDrawer();
                        }
                    }
                });

        // Keeps this instance across configuration changes, but onCreateView still builds a new
        // adapter each time it runs.
        setRetainInstance( true );

        // Return the root view
        return mBinding.getRoot();
    }

    /**************************************
     *
     * When the back button is pressed, the current child fragment,
     * if it is a TSFragmentX, gets the chance to handle it first.
     *
     * @param wasBackPressed
     *
     * @return
     */
    @Override
    public boolean onBackButtonPressed(boolean wasBackPressed) {
        // false means the back press was not handled here.
        boolean status = false;
        try{
            // The adapter is null until onCreateView has run.
            if (null == adapter){
                return status;
            }
            // Get the current index
            int pos = mBinding.bucketPager.getCurrentItem();
            // If this position is within the range
            if (pos > -1 && pos < adapter.getCount()) {
                // Get the bucket at the current position
                Fragment fragment = adapter.getItem(mBinding.bucketPager.getCurrentItem());
                // If it is a TSFragmentX
                if(fragment instanceof TSFragmentX) {
                    // Try and handle it from the sub-list
                    status = ((TSFragmentX)fragment).onBackButtonPressed(wasBackPressed);
                }
                // A page with an empty child back stack always reports unhandled, even if its own
                // handler returned true, so the activity gets the back press.
                if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                    // Mark backEvent as not handled so the activity can handle appropriately
                    status = false;
                }
            }
        } catch (IllegalStateException e) {
            // The exception is logged and swallowed. Whatever status was set before it is
            // returned.
            e.printStackTrace();
            Log.e(e.getMessage() + " At onBackButtonPressed(...) of BucketsFragment");
        }
        // Return the status of onBackButtonPressed
        return status;
    }

    /***********************************
     *
     * Request to open the given task
     *
     * @param searchedTask
     */
    public void requestSearchedTask(ATSSearchedTask searchedTask){
        // Matches by bucket id and takes the first match. If no bucket matches, the call does
        // nothing.
        ArrayList<ABucket> buckets = adapter.getBuckets();
        int bucketPos = -1;
        for(int i = 0; i < buckets.size(); i++){
           if( buckets.get(i).id.equals(searchedTask.getBucket().id) ){
               bucketPos = i;
               break;
           }
        }
        if( bucketPos != -1 ){
            // Update the current item on the pager that will cause the view handler to be triggered
            if( bucketPos != mBinding.bucketPager.getCurrentItem() ) {
                // The pager is moved only when needed, so an already-selected page is not
                // reselected.
                mBinding.bucketPager.setCurrentItem(bucketPos);
            }
            // Only the two known page fragment types can open a searched task; other types are
            // ignored.
            Fragment fragment = adapter.getItem(mBinding.bucketPager.getCurrentItem());
            if( fragment instanceof BundleListFragment) {
                ((BundleListFragment)fragment).openSearchedTask(searchedTask);
            }else if( fragment instanceof BundlePointBaseFragment){
                ((BundlePointBaseFragment)fragment).openSearchedTask(searchedTask);
            }

        }
    }
}
