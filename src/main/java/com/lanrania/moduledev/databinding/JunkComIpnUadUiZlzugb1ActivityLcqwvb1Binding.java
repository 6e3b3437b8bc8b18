/*
 * Wraps one inflated layout whose root is a LinearLayout that must contain a single TextView, and
 * gives typed access to both. Both inflate overloads end in bind, which looks up the TextView by
 * id under the given root and either builds the holder or throws an exception naming the missing
 * id.
 */
package com.lanrania.moduledev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.moduledev.R;

public final class JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextTqmgbh;

  private JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextTqmgbh) {
    this.rootView = rootView;
    this.tvTextTqmgbh = tvTextTqmgbh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root itself, while a non-null
    // parent still supplies the layout params for it.
    View root = inflater.inflate(R.layout.junk_com_ipn_uad_ui_zlzugb1_activity_lcqwvb1, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_tqmgbh;
      TextView tvTextTqmgbh = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTqmgbh == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new JunkComIpnUadUiZlzugb1ActivityLcqwvb1Binding((LinearLayout) rootView,
          tvTextTqmgbh);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
