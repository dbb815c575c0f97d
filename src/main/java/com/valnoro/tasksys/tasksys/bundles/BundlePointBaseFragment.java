/*
 * Hosts one child screen for a bucket and chooses it from the bucket's state. When there is no
 * current bundle, it opens the bundle list; otherwise it opens the point dashboard, or the
 * in/out-bound screen when the network profile is in DC mode. Back presses are forwarded to the
 * current child. When the child back stack empties, a listener either passes the back press to the
 * activity or opens a newly chosen child. setBucket must be called before the view is created.
 */
package com.valnoro.tasksys.tasksys.bundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.iobound.InOutBoundFragment;
import com.valnoro.tasksys.tasksys.points.PointDashboardFragment;

public class BundlePointBaseFragment extends TSFragmentX
{
    private ABucket mBucket;
    private TSFragmentX mCurrFragment;
    /**
     * Tells the back-stack listener whether the child stack emptied because of a forwarded back
     * press.
     */
    private boolean mBackEvent;
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    public void setBucket(ABucket bucket)
    {
        mBucket = bucket;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_bundle_point_base, container, false);
        mBackStackListener = new FragmentManager.OnBackStackChangedListener()
        {
            public void onBackStackChanged()
            {
                // Only an empty child stack matters here; partial pops inside the stack are
                // ignored.
                if (getChildFragmentManager().getBackStackEntryCount() == 0)
                {
                    if(mBackEvent)
                    {
                        getActivity().onBackPressed();
                    }
                    else
                    {
                        // When the stack empties without a back press, as when the bundle list
                        // closes itself after a switch, the child is chosen again and now sees the
                        // current bundle.
                        openFragment();
                    }
                }
            }
        };
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);
        openFragment();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Removed once and cleared, so a repeated onDestroyView does not try to remove the
        // listener again.
        if(mBackStackListener != null)
        {
            getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
            mBackStackListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackButtonPressed(boolean fromHardware)
    {
        // Set before delegating, so the back stack listener knows the emptying came from a back
        // press. A child that handles the press inside its own back stack leaves this one as it
        // is, so the flag is set only when the press goes on to pop this child.
        mBackEvent = true;
        if(mCurrFragment != null && mCurrFragment.isAdded())
        {
            mBackEvent = mCurrFragment.getChildFragmentManager().getBackStackEntryCount() == 0;
            return mCurrFragment.onBackButtonPressed(fromHardware);
        }
        return super.onBackButtonPressed(fromHardware);
    }

    private void openFragment()
    {
        // A successful lookup of the current bundle means a bundle is already picked, so a working
        // screen is shown instead of the picker.
        if(mBucket.tryGetCurrentBundle().success())
        {
            if(StaticContext.getNetworkProfile(getActivity()).isDcMode())
            {
                InOutBoundFragment fragment = new InOutBoundFragment();
                fragment.setBucket(mBucket);
                mCurrFragment = fragment;
            } else
            {
                PointDashboardFragment fragment = new PointDashboardFragment();
                fragment.setBucket(mBucket);
                mCurrFragment = fragment;
            }
        }
        else
        {
            BundleListFragment fragment = new BundleListFragment();
            fragment.setBucket(mBucket);
            mCurrFragment = fragment;
        }
        // Each call replaces whatever child is in the content container with the newly chosen
        // fragment.
        requestReplaceChildFragment(R.id.content, mCurrFragment);
    }

    public void openSearchedTask(ATSSearchedTask searchedTask)
    {
        // The dashboard and, in DC mode, the in/out-bound screen handle searched tasks. The bundle
        // list ignores them.
        if(mCurrFragment instanceof BundleListFragment)
        {
            //Do Nothing in bundle's list
        }
        else if(mCurrFragment instanceof PointDashboardFragment)
        {
            ((PointDashboardFragment)mCurrFragment).openSearchedTask(searchedTask);
        }
        else if(mCurrFragment instanceof InOutBoundFragment)
        {
            ((InOutBoundFragment)mCurrFragment).openSearchedTask(searchedTask);
        }
    }
}
