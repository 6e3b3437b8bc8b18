/*
 * Wraps the inflated home layout, whose root is a ConstraintLayout, and exposes nine typed
 * children, among them a Banner, a Flow and a RecyclerView. The inflate overloads create the tree
 * and hand it to bind. bind resolves each child by id in a fixed order and throws on the first one
 * that is absent. Only when all are found does the private constructor store the references, so no
 * partly filled instance is ever created.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.youth.banner.Banner;

public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Flow is a ConstraintLayout helper rather than a drawn widget, but it is required here just
   * like the visible children.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvMore;

  private FragmentHomeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull Flow flow, @NonNull RecyclerView rvList, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvModel, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.banner = banner;
    this.flow = flow;
    this.rvList = rvList;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvModel = tvModel;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout is returned on every call; it is the view given to bind.
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the root is left detached and its layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting layout params for the root. Attaching happens on the
    // next lines so that bind receives the layout's own root, and attachToParent true requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Each lookup searches below rootView. A null result ends the block with id naming that child.
    missingId: {
      id = R.id.banner;
      // The Banner type comes from the variable, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // Example: if tv1 to tv3 exist but tv4 does not, id is R.id.tv4 at the break, and tvModel
      // and tvMore are never searched.
      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups succeeded.
      return new FragmentHomeLayoutBinding((ConstraintLayout) rootView, banner, flow, rvList, tv1,
          tv2, tv3, tv4, tvModel, tvMore);
    }
    // Reached only through a break. getResourceName gives the package:type/name text and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
