/*
 * Binds a two-label layout with a location mark and a time mark. inflate hands the new root to
 * bind, which looks up tv_location_mark before tv_time_mark. bind either returns a holder with
 * both fields set or throws naming the missing one.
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

public final class ViewMarkPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLocationMark;

  @NonNull
  public final TextView tvTimeMark;

  /**
   * Private: instances come only from bind, which checks every looked-up argument for null first.
   */
  private ViewMarkPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLocationMark, @NonNull TextView tvTimeMark) {
    this.rootView = rootView;
    this.tvLocationMark = tvLocationMark;
    this.tvTimeMark = tvTimeMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens on the next line and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_mark_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkPartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.tv_location_mark;
      TextView tvLocationMark = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationMark == null) {
        break missingId;
      }

      id = R.id.tv_time_mark;
      TextView tvTimeMark = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMark == null) {
        break missingId;
      }

      return new ViewMarkPartBinding((ConstraintLayout) rootView, tvLocationMark, tvTimeMark);
    }
    // Example: with tv_location_mark present and tv_time_mark absent, id is R.id.tv_time_mark
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
