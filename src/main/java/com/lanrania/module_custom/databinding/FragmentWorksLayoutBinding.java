/*
 * Wraps the inflated works layout, whose root is a LinearLayout, and exposes ten typed children:
 * two ImageViews, two LinearLayouts, a ProgressBar, a RecyclerView and four TextViews. Inflation
 * and binding follow one path. inflate creates the tree under an optional parent, bind resolves
 * each id in a fixed order, and the private constructor stores the views once all are found. A
 * missing child ends binding with a NullPointerException that carries that view's resource name,
 * so no partial instance exists.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class FragmentWorksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabArt;

  @NonNull
  public final TextView tvTabPuzzle;

  /**
   * Called only from bind, after every lookup has returned non-null, which is what backs the
   * NonNull marks.
   */
  private FragmentWorksLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llTabs,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvWorks, @NonNull TextView tvEmptyText,
      @NonNull TextView tvTabAll, @NonNull TextView tvTabArt, @NonNull TextView tvTabPuzzle) {
    this.rootView = rootView;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivLogo = ivLogo;
    this.llEmpty = llEmpty;
    this.llTabs = llTabs;
    this.pbLoading = pbLoading;
    this.rvWorks = rvWorks;
    this.tvEmptyText = tvEmptyText;
    this.tvTabAll = tvTabAll;
    this.tvTabArt = tvTabArt;
    this.tvTabPuzzle = tvTabPuzzle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, the view passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root stays detached and its layout params go unresolved until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create matching layout params for the root, and false keeps the
    // returned view the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_works_layout, parent, false);
    // Attaching needs a non-null parent; with attachToParent false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorksLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Each lookup searches the descendants of rootView, not rootView itself, and runs only if
    // every earlier one succeeded.
    missingId: {
      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // The variable's type fixes the expected class. A view with this id that is not a
      // ProgressBar throws ClassCastException rather than breaking out.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvWorks;
      RecyclerView rvWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // Example: if tvTabAll is absent, id is R.id.tvTabAll at the break, so tvTabArt and
      // tvTabPuzzle are never looked up and the message names only tvTabAll.
      id = R.id.tvTabAll;
      TextView tvTabAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tvTabArt;
      TextView tvTabArt = ViewBindings.findChildViewById(rootView, id);
      if (tvTabArt == null) {
        break missingId;
      }

      id = R.id.tvTabPuzzle;
      TextView tvTabPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPuzzle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException follows even
      // though all children were found.
      return new FragmentWorksLayoutBinding((LinearLayout) rootView, ivEmptyIcon, ivLogo, llEmpty,
          llTabs, pbLoading, rvWorks, tvEmptyText, tvTabAll, tvTabArt, tvTabPuzzle);
    }
    // Reached only through a break. getResourceName turns id into package:type/name and throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
