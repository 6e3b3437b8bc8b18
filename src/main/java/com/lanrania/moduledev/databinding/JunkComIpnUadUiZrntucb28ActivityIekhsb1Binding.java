/*
 * Holds a LinearLayout root and the one TextView it must contain, so callers avoid repeated id
 * lookups. inflate creates the view tree from its layout resource and optionally adds it to a
 * parent. bind does the lookup and fails fast, naming the id, when the TextView is absent.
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

public final class JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDckvoe;

  private JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextDckvoe) {
    this.rootView = rootView;
    this.tvTextDckvoe = tvTextDckvoe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.junk_com_ipn_uad_ui_zrntucb28_activity_iekhsb1, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true causes a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_dckvoe;
      TextView tvTextDckvoe = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDckvoe == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or a ClassCastException is thrown.
      return new JunkComIpnUadUiZrntucb28ActivityIekhsb1Binding((LinearLayout) rootView,
          tvTextDckvoe);
    }
    // Reached only through the break above, and getResourceName turns the id into a name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
