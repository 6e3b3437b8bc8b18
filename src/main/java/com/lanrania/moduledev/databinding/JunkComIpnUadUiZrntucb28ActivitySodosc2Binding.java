/*
 * Offers typed access to a layout made of a LinearLayout root and one required TextView. Inflation
 * always goes through the three-argument inflate, which can add the root to a parent before
 * calling bind. bind locates the TextView by id and returns the holder, or throws with the
 * resource name of the missing id.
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

public final class JunkComIpnUadUiZrntucb28ActivitySodosc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextIbnqcd;

  private JunkComIpnUadUiZrntucb28ActivitySodosc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextIbnqcd) {
    this.rootView = rootView;
    this.tvTextIbnqcd = tvTextIbnqcd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivitySodosc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivitySodosc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.junk_com_ipn_uad_ui_zrntucb28_activity_sodosc2, parent, false);
    if (attachToParent) {
      // Adding to the parent is done here, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivitySodosc2Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_ibnqcd;
      TextView tvTextIbnqcd = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIbnqcd == null) {
        break missingId;
      }

      // Only reached when the TextView was found, and it fails with ClassCastException if the root
      // is not a LinearLayout.
      return new JunkComIpnUadUiZrntucb28ActivitySodosc2Binding((LinearLayout) rootView,
          tvTextIbnqcd);
    }
    // Resolving the id to its resource name gives a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
