/*
 * Binds the view_retrospect_item layout, a ConstraintLayout root with two TextViews, a
 * RoundedTextureAMapView and a plain View. inflate expands the layout and hands the root to bind.
 * bind resolves time_group, tmv, tv_mark_count and v_gap in that order and builds the binding only
 * if all four exist; otherwise it throws with the name of the first missing id. Callers then reach
 * the children through the final public fields and the root through getRoot.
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
import com.weldavio.meiji.ui.common.RoundedTextureAMapView;

public final class ViewRetrospectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeGroup;

  @NonNull
  public final RoundedTextureAMapView tmv;

  @NonNull
  public final TextView tvMarkCount;

  /**
   * Typed only as View, so any view class under v_gap binds and no widget-specific behaviour is
   * assumed.
   */
  @NonNull
  public final View vGap;

  private ViewRetrospectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeGroup, @NonNull RoundedTextureAMapView tmv,
      @NonNull TextView tvMarkCount, @NonNull View vGap) {
    this.rootView = rootView;
    this.timeGroup = timeGroup;
    this.tmv = tmv;
    this.tvMarkCount = tvMarkCount;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRetrospectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRetrospectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_retrospect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRetrospectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.time_group;
      TextView timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      // The map view is found by the same id lookup as the plain widgets. Its declared type here
      // fixes which class the layout must place under tmv.
      id = R.id.tmv;
      RoundedTextureAMapView tmv = ViewBindings.findChildViewById(rootView, id);
      if (tmv == null) {
        break missingId;
      }

      id = R.id.tv_mark_count;
      TextView tvMarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCount == null) {
        break missingId;
      }

      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      return new ViewRetrospectItemBinding((ConstraintLayout) rootView, timeGroup, tmv, tvMarkCount,
          vGap);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, the
    // message names v_gap when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
