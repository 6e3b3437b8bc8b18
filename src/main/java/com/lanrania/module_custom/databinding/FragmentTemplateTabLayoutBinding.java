/*
 * Wraps a layout whose root is itself a RecyclerView, so binding needs no child lookups: getRoot
 * and rvTemplate return the same object. inflate builds the view and bind only checks and casts
 * it.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrania.module_custom.R;

public final class FragmentTemplateTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvTemplate;

  private FragmentTemplateTabLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_template_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateTabLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id search, since there are no children to look
    // up; the message gives the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvTemplate is the root under a second name. A root of any class other than RecyclerView
    // throws ClassCastException here.
    RecyclerView rvTemplate = (RecyclerView) rootView;

    return new FragmentTemplateTabLayoutBinding((RecyclerView) rootView, rvTemplate);
  }
}
