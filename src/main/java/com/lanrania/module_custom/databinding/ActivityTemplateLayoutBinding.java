/*
 * Wraps the view tree inflated from activity_template_layout, exposing its root ConstraintLayout
 * and six children, among them a Material TabLayout and a ViewPager2, as final, non-null fields.
 * Callers either inflate the layout through one of the inflate overloads or hand an already
 * inflated root to bind. Both paths resolve every child in bind before construction, and a missing
 * child stops creation with an exception, so a binding is only ever built over a complete layout.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrania.module_custom.R;

public final class ActivityTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  /**
   * Material Components TabLayout, stored as found and not linked to viewPager here; this class
   * sets up no tabs, adapters or listeners.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTemplateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull View divider, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.divider = divider;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves attaching to the caller, typically
    // through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; passing parent only shapes the root's layout params, and
    // the optional addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of ID name, and id is overwritten before each one. If
    // tabLayout were missing, id would hold R.id.tabLayout at the break, and tvTitle and viewPager
    // would be skipped.
    missingId: {
      id = R.id.clTopBar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ActivityTemplateLayoutBinding((ConstraintLayout) rootView, clTopBar, divider,
          ivBack, tabLayout, tvTitle, viewPager);
    }
    // The resource name, in package:type/entry form, makes the NullPointerException message point
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
