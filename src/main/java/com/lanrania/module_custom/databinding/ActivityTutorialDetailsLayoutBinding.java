/*
 * Binds the view tree of activity_tutorial_details_layout, exposing its root ConstraintLayout, a
 * back ImageView, a title TextView and an ArticleProgressWebView from the base library. Callers
 * obtain an instance only through inflate or bind, and bind finds all three children before the
 * constructor stores them.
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

import com.lanrania.lib_base.view.ArticleProgressWebView;
import com.lanrania.module_custom.R;

public final class ActivityTutorialDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Custom web view type from lib_base; bind requires the view with this ID to be an
   * ArticleProgressWebView, since the lookup result is assigned to that type.
   */
  @NonNull
  public final ArticleProgressWebView webView;

  private ActivityTutorialDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull ArticleProgressWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent does not reach the inflater; when true, parent.addView runs afterwards and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialDetailsLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to that view's ID. Example: ivBack found,
    // tvTitle missing, so id equals R.id.tvTitle and webView is never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      ArticleProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityTutorialDetailsLayoutBinding((ConstraintLayout) rootView, ivBack, tvTitle,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
