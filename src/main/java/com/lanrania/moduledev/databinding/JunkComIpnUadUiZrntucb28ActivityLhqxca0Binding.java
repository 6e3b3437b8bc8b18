/*
 * Binds a layout with a LinearLayout root and one required TextView into a holder with typed
 * fields. Either inflate overload inflates the layout resource and passes its root to bind. bind
 * finds the TextView by id and either constructs the holder or throws an exception that names the
 * id it could not find.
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

public final class JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextMzyjul;

  private JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextMzyjul) {
    this.rootView = rootView;
    this.tvTextMzyjul = tvTextMzyjul;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root. The parent, when given, is still used
    // for layout params.
    View root = inflater.inflate(R.layout.junk_com_ipn_uad_ui_zrntucb28_activity_lhqxca0, parent, false);
    if (attachToParent) {
      // The caller must supply a parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_mzyjul;
      TextView tvTextMzyjul = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMzyjul == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new JunkComIpnUadUiZrntucb28ActivityLhqxca0Binding((LinearLayout) rootView,
          tvTextMzyjul);
    }
    // The numeric id is resolved to its resource name so the failure says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
