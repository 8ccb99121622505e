/*
 * Binds the select location item layout, a ConstraintLayout holding title and detail TextViews.
 * inflate builds the views and calls bind, which finds both text views by id and passes them with
 * the root to the private constructor; getRoot returns that root. A missing child ends in a
 * NullPointerException naming its id, so a returned binding always has both fields set.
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

public final class SelectLocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationDetail;

  @NonNull
  public final TextView locationTitle;

  private SelectLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationDetail, @NonNull TextView locationTitle) {
    this.rootView = rootView;
    this.locationDetail = locationDetail;
    this.locationTitle = locationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; the inflater never attaches, and the next lines do so
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLocationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // location_detail is checked first, so when both views are missing the message names it, not
      // location_title.
      id = R.id.location_detail;
      TextView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout, even when
      // both children were found.
      return new SelectLocationItemBinding((ConstraintLayout) rootView, locationDetail,
          locationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
