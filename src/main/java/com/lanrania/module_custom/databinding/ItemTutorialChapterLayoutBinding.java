/*
 * Gives typed access to a tutorial chapter row. inflate builds item_tutorial_chapter_layout and
 * passes the root to bind. bind checks ivContent, tvTitle and tvViews in that order and throws,
 * naming the first view it cannot find. Unlike the article and video rows, the cover field here is
 * typed as a plain ImageView.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * Typed references for item_tutorial_chapter_layout: cover, chapter title and summary (in tvViews).
 */
public final class ItemTutorialChapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  /**
   * Private, reached only from bind once each view has been found.
   */
  private ItemTutorialChapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContent, @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attach is false; parent, if given, still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_tutorial_chapter_layout, parent, false);
    if (attachToParent) {
      // addView runs after inflation, so the row is attached only on request.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialChapterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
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

      // A root other than a LinearLayout throws ClassCastException here.
      return new ItemTutorialChapterLayoutBinding((LinearLayout) rootView, ivContent, tvTitle, tvViews);
    }
    // If only tvViews is missing, the first two lookups pass and id ends on R.id.tvViews, whose
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
