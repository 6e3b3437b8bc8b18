/*
 * Gives typed access to the six views of a material card. inflate builds item_bead_material_layout
 * and passes its root to bind. bind finds flLike, ivLike, ivMaterial, tvCategory, tvLikeCount and
 * tvStart by id, in that order, and returns a binding only when all six exist. The fields are
 * public and final, so callers reach the views directly after one lookup instead of searching on
 * every use.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * Typed references to the views of item_bead_material_layout, one material card: picture,
 * category, like count, like button and start button. The root must be a CardView.
 */
public final class ItemBeadMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout flLike;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMaterial;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvStart;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ItemBeadMaterialLayoutBinding(@NonNull CardView rootView, @NonNull FrameLayout flLike, @NonNull ImageView ivLike, @NonNull ImageView ivMaterial, @NonNull TextView tvCategory, @NonNull TextView tvLikeCount, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.flLike = flLike;
    this.ivLike = ivLike;
    this.ivMaterial = ivMaterial;
    this.tvCategory = tvCategory;
    this.tvLikeCount = tvLikeCount;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeadMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeadMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false inside inflate, so the returned view is the card itself rather than
    // parent; adding to parent happens below when asked.
    View root = inflater.inflate(R.layout.item_bead_material_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeadMaterialLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Each lookup sets id first, so a break always leaves the id that failed.
    missingId: {
      id = R.id.flLike;
      FrameLayout flLike = ViewBindings.findChildViewById(rootView, id);
      if (flLike == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivMaterial;
      ImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // All six lookups succeeded; the constructor only stores the references.
      return new ItemBeadMaterialLayoutBinding((CardView) rootView, flLike, ivLike, ivMaterial, tvCategory, tvLikeCount, tvStart);
    }
    // Only the first missing view is reported: if ivMaterial and tvStart are both absent, the
    // break at ivMaterial leaves its id, and tvStart is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
