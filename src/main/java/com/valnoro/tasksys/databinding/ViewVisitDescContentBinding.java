package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Description row of a visit; the root is descriptionContent.
 */
public abstract class ViewVisitDescContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContent;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewVisitDescContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, LinearLayout descriptionContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.descriptionContent = descriptionContent;
  }

  @NonNull
  public static ViewVisitDescContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVisitDescContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewVisitDescContentBinding>inflateInternal(inflater, R.layout.view_visit_desc_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewVisitDescContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVisitDescContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewVisitDescContentBinding>inflateInternal(inflater, R.layout.view_visit_desc_content, null, false, bindingComponent);
  }

  public static ViewVisitDescContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVisitDescContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_visit_desc_content layout.
    return (ViewVisitDescContentBinding)bind(bindingComponent, view, R.layout.view_visit_desc_content);
  }
}
