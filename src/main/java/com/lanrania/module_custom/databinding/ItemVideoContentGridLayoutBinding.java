/*
 * Gives typed access to a video tile in grid form. inflate builds item_video_content_grid_layout
 * and passes the root to bind. bind checks ivContent, tvTitle and tvViews in order and returns a
 * binding only when all three exist. getRoot's CardView return type lets callers use card
 * properties on the root without casting.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

/**
 * Typed references for item_video_content_grid_layout: a CardView holding the cover, title and views line.
 */
public final class ItemVideoContentGridLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView ivContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  /**
   * Private; bind calls it only after all three lookups have found their views.
   */
  private ItemVideoContentGridLayoutBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView ivContent, @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoContentGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoContentGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the card root itself, which bind requires; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_video_content_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoContentGridLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.ivContent;
      ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      return new ItemVideoContentGridLayoutBinding((CardView) rootView, ivContent, tvTitle, tvViews);
    }
    // A missing ivContent ends the block on the first lookup, so id is R.id.ivContent and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
