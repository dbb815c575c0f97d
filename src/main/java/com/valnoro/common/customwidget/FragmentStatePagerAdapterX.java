package com.valnoro.common.customwidget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.utility.Log;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * PagerAdapter that will manage fragments
 *
 */
public abstract class FragmentStatePagerAdapterX
    extends FragmentStatePagerAdapter {

  // Fields

  // Set of positions to be reset
  private Set<Integer> mDirtyPositions = new CopyOnWriteArraySet<>();
  // Set of positions that have been reset and where cache is to be cleared
  private Set<Integer> mResetCachePositions = new CopyOnWriteArraySet<>();

  // Constructor
  @SuppressWarnings("unused")
  public FragmentStatePagerAdapterX(FragmentManager fm) {
    super(fm);
  }

  /** Marks the fragments from the specified position to the end as to be reset */
  public void resetFromPosition(int index) {
    // Marks positions index to getCount()-1. An index at or past the count marks nothing.
    for (; index < getCount(); index++) {
      Log.d("Adding Dirty Position: " + index);
      mDirtyPositions.add(index);
    }
  }

  @Override @NonNull
  public Object instantiateItem(@NonNull ViewGroup container, int position)
  {
    return super.instantiateItem(container, position);
  }

  /** Modification of the {@link FragmentStatePagerAdapter#destroyItem} method to handle resets */
  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    super.destroyItem(container, position, object);

    // If position has reset marker, then clear the cache for that position
    if (mResetCachePositions.contains(position)) {
      clearFragmentCache(position);
      mResetCachePositions.remove(position);
    }
  }

  /**
   * Clear the {@link FragmentStatePagerAdapter}'s cached fragment state for the specified index.
   */
  private void clearFragmentCache(int index) {
    List savedState = null;

    try {
      // Reads the base class's private field by reflection. If it cannot be read, savedState stays
      // null and the exception below is thrown.
      Field field = FragmentStatePagerAdapter.class.getDeclaredField("mSavedState");
      field.setAccessible(true);

      savedState = (List) field.get(this);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    if (savedState == null)
      throw new UnsupportedOperationException(
          "Failed to find fragment save state list. Please verify the FragmentStatePagerAdapter implementation.");

    // Clear cache item
    if (savedState.size() > index)
      savedState.set(index, null);
  }

  /**
   * Modification of {@link PagerAdapter#getItemPosition} to handle {@link FragmentStatePagerAdapter} resets
   */
  @Override
  public int getItemPosition(@NonNull Object object) {
    // indexOf returns -1 for a fragment not in the list, so that slot is never treated as dirty.
    int position = getFragments().indexOf(object);

    Log.d("Object Position: " + position);

    // Check if we are resetting the position
    if (mDirtyPositions.contains(position)) {
      mDirtyPositions.remove(position);
      mResetCachePositions.add(position);
      Log.d("Object Found: " + position);
      return PagerAdapter.POSITION_NONE;
    }

    return super.getItemPosition(object);
  }

  /** Helper method to retrieve list of fragments from super */
  private List<Fragment> getFragments() {
    List<Fragment> fragments = null;

    try {
      Field field = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
      field.setAccessible(true);
      //noinspection unchecked
      fragments = (List<Fragment>) field.get(this);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    if (fragments == null)
      throw new UnsupportedOperationException(
          "Failed to find fragment list. Please verify the FragmentStatePagerAdapter implementation.");

    return fragments;
  }

  /** Attempts to retrieve existing fragment at the specified position */
  public TryGetObject<Fragment> tryGetExistingItem(int index) {
    List<Fragment> items = getFragments();

    try {
      return new TryGetObject<>(items.get(index));
    } catch (RuntimeException e) {
      e.printStackTrace();
      return new TryGetObject<>(e);
    }
  }
}
