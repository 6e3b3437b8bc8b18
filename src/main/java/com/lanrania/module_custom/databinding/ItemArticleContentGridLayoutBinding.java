/*
 * Wraps an item layout whose root is a CardView and exposes its ShapeableImageView and three
 * TextViews. inflate builds the tree and calls bind. bind looks the four children up in a fixed
 * order and creates the binding only when all exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class ItemArticleContentGridLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView ivContent;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  private ItemArticleContentGridLayoutBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView ivContent, @NonNull TextView tvTag, @NonNull TextView tvTitle,
      @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView on every call, the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemArticleContentGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleContentGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout params. Attaching is left to the next step,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_article_content_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleContentGridLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Lookups search below rootView in declared order and stop at the first null.
    missingId: {
      id = R.id.ivContent;
      // A view with this id that is not a ShapeableImageView throws ClassCastException, not a
      // break.
      ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Example: if ivContent, tvTag and tvTitle exist but tvViews does not, id ends as
      // R.id.tvViews and the message names it.
      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // The cast demands a CardView root; any other root class throws ClassCastException.
      return new ItemArticleContentGridLayoutBinding((CardView) rootView, ivContent, tvTag, tvTitle,
          tvViews);
    }
    // getResourceName gives the readable name for the message and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
