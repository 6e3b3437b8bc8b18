/*
 * Binds the view tree of dialog_new_canvas_layout, exposing its root ConstraintLayout and twenty
 * children as final, non-null fields: section containers, six size buttons, two SeekBars with
 * their value labels, a bead count label, title texts and cancel and confirm buttons. Both inflate
 * overloads funnel into bind, which searches for the twenty IDs one at a time in alphabetical
 * order of name and stops at the first one absent. Only when all are found does the private
 * constructor store them, so code using the binding can read any field without null checks. The
 * class only holds references; it sets no text, listeners or slider ranges.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class DialogNewCanvasLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container typed as LinearLayout; bind requires the view with this ID to be a LinearLayout,
   * since the lookup result is assigned to that type.
   */
  @NonNull
  public final LinearLayout beadCountSection;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * The six size buttons are plain TextViews, found and stored like every other child; nothing
   * here gives the suffixes 10, 20, 30, 48, 64 or Custom any behaviour.
   */
  @NonNull
  public final TextView btnSize10;

  @NonNull
  public final TextView btnSize20;

  @NonNull
  public final TextView btnSize30;

  @NonNull
  public final TextView btnSize48;

  @NonNull
  public final TextView btnSize64;

  @NonNull
  public final TextView btnSizeCustom;

  @NonNull
  public final LinearLayout buttonSection;

  @NonNull
  public final LinearLayout heightSliderSection;

  /**
   * Both sliders are exposed untouched, with no range, progress or change listener applied here,
   * and each has its own TextView for showing a value.
   */
  @NonNull
  public final SeekBar seekBarHeight;

  @NonNull
  public final SeekBar seekBarWidth;

  /**
   * The only child typed as a GridLayout; bind requires the view with this ID to be a GridLayout,
   * since the lookup result is assigned to that type.
   */
  @NonNull
  public final GridLayout sizeOptionSection;

  @NonNull
  public final TextView tvBeadCount;

  @NonNull
  public final TextView tvHeightValue;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidthValue;

  @NonNull
  public final LinearLayout widthSliderSection;

  private DialogNewCanvasLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout beadCountSection, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnSize10, @NonNull TextView btnSize20,
      @NonNull TextView btnSize30, @NonNull TextView btnSize48, @NonNull TextView btnSize64,
      @NonNull TextView btnSizeCustom, @NonNull LinearLayout buttonSection,
      @NonNull LinearLayout heightSliderSection, @NonNull SeekBar seekBarHeight,
      @NonNull SeekBar seekBarWidth, @NonNull GridLayout sizeOptionSection,
      @NonNull TextView tvBeadCount, @NonNull TextView tvHeightValue, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWidthValue,
      @NonNull LinearLayout widthSliderSection) {
    this.rootView = rootView;
    this.beadCountSection = beadCountSection;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnSize10 = btnSize10;
    this.btnSize20 = btnSize20;
    this.btnSize30 = btnSize30;
    this.btnSize48 = btnSize48;
    this.btnSize64 = btnSize64;
    this.btnSizeCustom = btnSizeCustom;
    this.buttonSection = buttonSection;
    this.heightSliderSection = heightSliderSection;
    this.seekBarHeight = seekBarHeight;
    this.seekBarWidth = seekBarWidth;
    this.sizeOptionSection = sizeOptionSection;
    this.tvBeadCount = tvBeadCount;
    this.tvHeightValue = tvHeightValue;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWidthValue = tvWidthValue;
    this.widthSliderSection = widthSliderSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewCanvasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout params are not resolved against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewCanvasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params. When
    // attachToParent is true, addView runs afterwards and dereferences parent, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_new_canvas_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewCanvasLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before searching, so a break leaves id on the first ID not found.
    // Example: if every view through btnSizeCustom is present but buttonSection is absent, the
    // break happens with id equal to R.id.buttonSection, and the ten lookups after it,
    // heightSliderSection through widthSliderSection, never run.
    missingId: {
      id = R.id.beadCountSection;
      LinearLayout beadCountSection = ViewBindings.findChildViewById(rootView, id);
      if (beadCountSection == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSize10;
      TextView btnSize10 = ViewBindings.findChildViewById(rootView, id);
      if (btnSize10 == null) {
        break missingId;
      }

      id = R.id.btnSize20;
      TextView btnSize20 = ViewBindings.findChildViewById(rootView, id);
      if (btnSize20 == null) {
        break missingId;
      }

      id = R.id.btnSize30;
      TextView btnSize30 = ViewBindings.findChildViewById(rootView, id);
      if (btnSize30 == null) {
        break missingId;
      }

      id = R.id.btnSize48;
      TextView btnSize48 = ViewBindings.findChildViewById(rootView, id);
      if (btnSize48 == null) {
        break missingId;
      }

      id = R.id.btnSize64;
      TextView btnSize64 = ViewBindings.findChildViewById(rootView, id);
      if (btnSize64 == null) {
        break missingId;
      }

      id = R.id.btnSizeCustom;
      TextView btnSizeCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnSizeCustom == null) {
        break missingId;
      }

      // buttonSection is searched after btnSizeCustom because "btn" sorts before "but"; this
      // ordering decides which ID is reported when several are missing.
      id = R.id.buttonSection;
      LinearLayout buttonSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSection == null) {
        break missingId;
      }

      id = R.id.heightSliderSection;
      LinearLayout heightSliderSection = ViewBindings.findChildViewById(rootView, id);
      if (heightSliderSection == null) {
        break missingId;
      }

      id = R.id.seekBarHeight;
      SeekBar seekBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (seekBarHeight == null) {
        break missingId;
      }

      id = R.id.seekBarWidth;
      SeekBar seekBarWidth = ViewBindings.findChildViewById(rootView, id);
      if (seekBarWidth == null) {
        break missingId;
      }

      id = R.id.sizeOptionSection;
      GridLayout sizeOptionSection = ViewBindings.findChildViewById(rootView, id);
      if (sizeOptionSection == null) {
        break missingId;
      }

      id = R.id.tvBeadCount;
      TextView tvBeadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeadCount == null) {
        break missingId;
      }

      id = R.id.tvHeightValue;
      TextView tvHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightValue == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWidthValue;
      TextView tvWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWidthValue == null) {
        break missingId;
      }

      id = R.id.widthSliderSection;
      LinearLayout widthSliderSection = ViewBindings.findChildViewById(rootView, id);
      if (widthSliderSection == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is cast to ConstraintLayout, and a
      // layout with any other root type throws ClassCastException here.
      return new DialogNewCanvasLayoutBinding((ConstraintLayout) rootView, beadCountSection,
          btnCancel, btnConfirm, btnSize10, btnSize20, btnSize30, btnSize48, btnSize64, btnSizeCustom,
          buttonSection, heightSliderSection, seekBarHeight, seekBarWidth, sizeOptionSection,
          tvBeadCount, tvHeightValue, tvSubtitle, tvTitle, tvWidthValue, widthSliderSection);
    }
    // getResourceName gives the full package:type/entry name of the ID left by the break, so the
    // NullPointerException names exactly one missing view even if others are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
