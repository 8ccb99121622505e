/*
 * Binds the view_things_map_card layout, a ConstraintLayout root holding a RoundedTextureAMapView,
 * a TextClock, two TextViews and a plain View. inflate expands the layout and passes its root to
 * bind. bind resolves mv, t_clock, tv_current_location, tv_mark_count and v_mask in that order. It
 * builds the binding only if all five exist and otherwise throws with the first missing id's name.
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
import com.weldavio.meiji.ui.common.RoundedTextureAMapView;

public final class ViewThingsMapCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextureAMapView mv;

  /**
   * A TextClock updates its own displayed time while attached to a window.
   */
  @NonNull
  public final TextClock tClock;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvMarkCount;

  @NonNull
  public final View vMask;

  private ViewThingsMapCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextureAMapView mv, @NonNull TextClock tClock,
      @NonNull TextView tvCurrentLocation, @NonNull TextView tvMarkCount, @NonNull View vMask) {
    this.rootView = rootView;
    this.mv = mv;
    this.tClock = tClock;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvMarkCount = tvMarkCount;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThingsMapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThingsMapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_things_map_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThingsMapCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.mv;
      RoundedTextureAMapView mv = ViewBindings.findChildViewById(rootView, id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.t_clock;
      TextClock tClock = ViewBindings.findChildViewById(rootView, id);
      if (tClock == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      // tv_mark_count is also an id in the retrospect item layout. Lookups search only under this
      // rootView, so the same id name in another layout does not collide.
      id = R.id.tv_mark_count;
      TextView tvMarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCount == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters; all five are non-null here
      // because each null case broke out earlier.
      return new ViewThingsMapCardBinding((ConstraintLayout) rootView, mv, tClock,
          tvCurrentLocation, tvMarkCount, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
