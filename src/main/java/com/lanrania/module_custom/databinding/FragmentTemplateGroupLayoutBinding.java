/*
 * Wraps a layout with a LinearLayout root that holds a TabLayout and a ViewPager2, and exposes
 * both as final fields. inflate builds the tree and passes it to bind. bind checks subTabLayout
 * first and then subViewPager, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrania.module_custom.R;

public final class FragmentTemplateGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout subTabLayout;

  @NonNull
  public final ViewPager2 subViewPager;

  private FragmentTemplateGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout subTabLayout, @NonNull ViewPager2 subViewPager) {
    this.rootView = rootView;
    this.subTabLayout = subTabLayout;
    this.subViewPager = subViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is done separately so that bind
    // sees the layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_template_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateGroupLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Example: if only subViewPager is missing, the first lookup passes, id becomes
    // R.id.subViewPager and the break leads to the throw below.
    missingId: {
      id = R.id.subTabLayout;
      TabLayout subTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTabLayout == null) {
        break missingId;
      }

      id = R.id.subViewPager;
      ViewPager2 subViewPager = ViewBindings.findChildViewById(rootView, id);
      if (subViewPager == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root and throws ClassCastException for any other root
      // class.
      return new FragmentTemplateGroupLayoutBinding((LinearLayout) rootView, subTabLayout,
          subViewPager);
    }
    // getResourceName supplies the readable id for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
