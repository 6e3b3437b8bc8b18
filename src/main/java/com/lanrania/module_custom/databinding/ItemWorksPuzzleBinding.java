/*
 * Wraps one inflated item_works_puzzle card in an object holding typed references to its eight
 * named child views: the thumbnail, delete icon, progress bar, accent line and four text fields.
 * The inflate overloads build the tree from the layout and hand it to bind. bind looks each child
 * up by id, in declaration order, and builds the binding only when every one exists. The first
 * missing child ends the lookup with a NullPointerException naming that id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * Typed references to the views of item_works_puzzle, one puzzle card of the works list.
 * The root must be a CardView.
 */
public final class ItemWorksPuzzleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvColorCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGridSize;

  @NonNull
  public final TextView tvStatus;

  /**
   * Held only as a View, so any widget type with the id viewAccentLine satisfies bind.
   */
  @NonNull
  public final View viewAccentLine;

  private ItemWorksPuzzleBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete, @NonNull ImageView ivThumbnail, @NonNull ProgressBar progressBar, @NonNull TextView tvColorCount, @NonNull TextView tvDate, @NonNull TextView tvGridSize, @NonNull TextView tvStatus, @NonNull View viewAccentLine) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvColorCount = tvColorCount;
    this.tvDate = tvDate;
    this.tvGridSize = tvGridSize;
    this.tvStatus = tvStatus;
    this.viewAccentLine = viewAccentLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The root is added afterwards, only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_works_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksPuzzleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id at the last child
    // looked up, which is the one that was null.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Looked up with a ProgressBar type, so a view with this id of another class fails with
      // ClassCastException rather than the missing-view message.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvColorCount;
      TextView tvColorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvColorCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGridSize;
      TextView tvGridSize = ViewBindings.findChildViewById(rootView, id);
      if (tvGridSize == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.viewAccentLine;
      View viewAccentLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAccentLine == null) {
        break missingId;
      }

      // All eight children are non-null by this point, which is what the @NonNull fields promise.
      // The cast to CardView comes last.
      return new ItemWorksPuzzleBinding((CardView) rootView, ivDelete, ivThumbnail, progressBar, tvColorCount, tvDate, tvGridSize, tvStatus, viewAccentLine);
    }
    // The id is turned back into its resource name so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
