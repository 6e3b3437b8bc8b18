/*
 * Gives typed access to a layout whose root is a LinearLayout and which must contain one TextView.
 * The one-argument inflate delegates with no parent and no attaching. The three-argument inflate
 * then hands the root to bind, which either returns a holder for the root and the found TextView
 * or throws an exception naming the missing id.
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

public final class JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextLvrdgo;

  private JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextLvrdgo) {
    this.rootView = rootView;
    this.tvTextLvrdgo = tvTextLvrdgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.junk_com_ipn_uad_ui_zlzugb1_activity_pjuwac2, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_lvrdgo;
      TextView tvTextLvrdgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLvrdgo == null) {
        break missingId;
      }

      // Reached only once the TextView was found, and the root must be a LinearLayout or the cast
      // fails.
      return new JunkComIpnUadUiZlzugb1ActivityPjuwac2Binding((LinearLayout) rootView,
          tvTextLvrdgo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
