/*
 * Binds a record row layout with four image views and two text views for location and time.
 * inflate creates the row, optionally adds it to a parent and calls bind. bind finds all six
 * children in a fixed order and either returns an immutable holder or throws for the first id not
 * found.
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

public final class ViewLocationRecordBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only access to the row's root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivPeople;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  private ViewLocationRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLabel,
      @NonNull ImageView ivPeople, @NonNull ImageView ivPicture, @NonNull ImageView ivTask,
      @NonNull TextView tvLocation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.ivPeople = ivPeople;
    this.ivPicture = ivPicture;
    this.ivTask = ivTask;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so the returned view is the row root; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_location_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order is the four image views, then tv_location, then tv_time. The first null
      // breaks out, and later ids are never searched.
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_people;
      ImageView ivPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_task;
      ImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ViewLocationRecordBinding((ConstraintLayout) rootView, ivLabel, ivPeople,
          ivPicture, ivTask, tvLocation, tvTime);
    }
    // Example: if iv_picture and tv_time are both absent, id was last set to R.id.iv_picture, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
