package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.valnoro.tasksys.DataBinderMapperImpl;
import com.valnoro.tasksys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout the app's binding mapper names inflates into its BindingImpl with all its bound views. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesWithAllBoundViews() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        Field lookupField = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookupField.setAccessible(true);
        SparseIntArray lookup = (SparseIntArray) lookupField.get(null);
        List<String> faults = new ArrayList<>();
        for (int i = 0; i < lookup.size(); i++) {
            String name = activity.getResources().getResourceEntryName(lookup.keyAt(i));
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, lookup.keyAt(i), new FrameLayout(activity), false);
                if (binding == null || !binding.getClass().getSimpleName().endsWith("BindingImpl")) {
                    faults.add(name + ": no BindingImpl");
                    continue;
                }
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        boolean bound = View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType());
                        f.setAccessible(true);
                        if (bound && !java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) {
                            faults.add(name + ": " + f.getName() + " is null");
                        }
                    }
                }
            } catch (RuntimeException e) {
                faults.add(name + ": " + e);
            }
        }
        assertEquals(166, lookup.size());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
