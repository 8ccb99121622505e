/*
 * Binds the things main card label item layout, a ConstraintLayout root wrapping one TextView.
 * inflate creates the views and calls bind, which finds the text view by id. If it is absent, bind
 * throws a NullPointerException that names the id; otherwise it passes the view with the root to
 * the private constructor.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ThingsMainCardLabelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView thingsMainLabelsText;

  private ThingsMainCardLabelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView thingsMainLabelsText) {
    this.rootView = rootView;
    this.thingsMainLabelsText = thingsMainLabelsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingsMainCardLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingsMainCardLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens by hand next and only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.things_main_card_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingsMainCardLabelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.things_main_labels_text;
      // A view that is not a TextView under things_main_labels_text throws ClassCastException here
      // instead of reaching the null check.
      TextView thingsMainLabelsText = ViewBindings.findChildViewById(rootView, id);
      if (thingsMainLabelsText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after the text view
      // was found.
      return new ThingsMainCardLabelItemBinding((ConstraintLayout) rootView, thingsMainLabelsText);
    }
    // With only one lookup, reaching here always means things_main_labels_text was missing, and
    // the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
