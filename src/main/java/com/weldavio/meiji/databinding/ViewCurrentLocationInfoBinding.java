/*
 * Binds a small layout that shows a TextClock and a location label, exposing both as typed fields.
 * inflate passes the new root to bind, which looks up clock and then tvLocation and throws on the
 * first one that is absent.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewCurrentLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextClock, so the lookup result is cast to it on assignment; a view with this id of
   * another type would fail that cast.
   */
  @NonNull
  public final TextClock clock;

  @NonNull
  public final TextView tvLocation;

  private ViewCurrentLocationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextClock clock, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.clock = clock;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrentLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachRoot false returns the layout root itself, which bind requires;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_current_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentLocationInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.clock;
      TextClock clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      return new ViewCurrentLocationInfoBinding((ConstraintLayout) rootView, clock, tvLocation);
    }
    // Example: a layout lacking tvLocation reaches here with id set to R.id.tvLocation, and the
    // message carries its package:id/tvLocation name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
