/*
 * Binds the labels_item layout, an icon and a text label under a ConstraintLayout root. bind is
 * used on this class's own inflated tree and also by FragmentThingsDetailBinding on an included
 * section. It returns a holder only when both children exist. The root is stored twice, in the
 * private field returned by getRoot and in the public rootView field.
 */
package com.weldavio.meiji.databinding;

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

import com.weldavio.meiji.R;

public final class LabelsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView labelsIcon;

  @NonNull
  public final TextView labelsText;

  /**
   * Same object as the root returned by getRoot, because bind passes the one ConstraintLayout for
   * both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private LabelsItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView labelsIcon,
      @NonNull TextView labelsText, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.labelsIcon = labelsIcon;
    this.labelsText = labelsText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LabelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.labels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelsItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.labels_icon;
      ImageView labelsIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelsIcon == null) {
        break missingId;
      }

      id = R.id.labels_text;
      TextView labelsText = ViewBindings.findChildViewById(rootView, id);
      if (labelsText == null) {
        break missingId;
      }

      // Casts the same view that is passed as the first constructor argument, so both root fields
      // point to one ConstraintLayout. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new LabelsItemBinding((ConstraintLayout) rootView, labelsIcon, labelsText, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
