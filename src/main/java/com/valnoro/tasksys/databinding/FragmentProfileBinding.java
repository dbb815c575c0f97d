/*
 * Declares the profile screen's binding: a final field for each view and included binding, a
 * constructor that fills them and links the included bindings as children, and static inflate and
 * bind factories tied to R.layout.fragment_profile. A subclass maps the real views and passes them
 * in. The factories hand off to ViewDataBinding, which creates or finds the binding for that
 * layout.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.crypto.AppCompatSpinnerX;
import com.valnoro.tasksys.R;

/**
 * Abstract; a subclass supplies the views through the constructor, and callers only read the
 * public fields.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Spinner alignmentSpinner;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageButton editImage;

  /**
   * Included layouts are held as binding types, not views. emptyContent, profileToolbar and the
   * three profile rows are of this kind.
   */
  @NonNull
  public final TsEmptyViewBinding emptyContent;

  @NonNull
  public final AppCompatSpinnerX languageSpinner;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final ScrollView profileContentScroll;

  @NonNull
  public final TsViewToolbarBinding profileToolbar;

  @NonNull
  public final LinearLayout scanditSettings;

  @NonNull
  public final TextView scanditTitle;

  @NonNull
  public final AppCompatImageButton theme1;

  @NonNull
  public final AppCompatImageButton theme2;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final TsProfileRowViewBinding userContact;

  @NonNull
  public final LinearLayout userDetailLayout;

  @NonNull
  public final TsProfileRowViewBinding userEmail;

  @NonNull
  public final TextView userEnterprise;

  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TsProfileRowViewBinding userName2;

  @NonNull
  public final TextView verifiedTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding and fixes how many observed local fields a
   * subclass may use.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner alignmentSpinner, View bottomLine, AppCompatImageButton editImage,
      TsEmptyViewBinding emptyContent, AppCompatSpinnerX languageSpinner, TextView languageTitle,
      ScrollView profileContentScroll, TsViewToolbarBinding profileToolbar,
      LinearLayout scanditSettings, TextView scanditTitle, AppCompatImageButton theme1,
      AppCompatImageButton theme2, TextView themeTitle, TsProfileRowViewBinding userContact,
      LinearLayout userDetailLayout, TsProfileRowViewBinding userEmail, TextView userEnterprise,
      AppCompatImageView userImage, TextView userName, TsProfileRowViewBinding userName2,
      TextView verifiedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignmentSpinner = alignmentSpinner;
    this.bottomLine = bottomLine;
    this.editImage = editImage;
    this.emptyContent = emptyContent;
    // Each included binding is linked as contained right after it is assigned, so its rebinds go
    // through this parent. The plain views need no such step.
    setContainedBinding(this.emptyContent);
    this.languageSpinner = languageSpinner;
    this.languageTitle = languageTitle;
    this.profileContentScroll = profileContentScroll;
    this.profileToolbar = profileToolbar;
    setContainedBinding(this.profileToolbar);
    this.scanditSettings = scanditSettings;
    this.scanditTitle = scanditTitle;
    this.theme1 = theme1;
    this.theme2 = theme2;
    this.themeTitle = themeTitle;
    this.userContact = userContact;
    setContainedBinding(this.userContact);
    this.userDetailLayout = userDetailLayout;
    this.userEmail = userEmail;
    setContainedBinding(this.userEmail);
    this.userEnterprise = userEnterprise;
    this.userImage = userImage;
    this.userName = userName;
    this.userName2 = userName2;
    setContainedBinding(this.userName2);
    this.verifiedTitle = verifiedTitle;
  }

  /**
   * Uses the default component. root is used as the parent, and the root view is only attached to
   * it when attachToParent is true.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_profile instead of inflating a new one.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding found for fragment_profile to be of this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
