/*
 * Binds the view_gallery_item layout: a RoundedImageView, a select ImageButton, a camera
 * ImageView, two TextViews and a mask view, all under a ConstraintLayout root. bind checks six
 * child IDs in turn and exposes the root a second time as photoContainer. A missing child is
 * reported by name, and every field is non-null once the binding is built.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.gallery.R;

public final class ViewGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final RoundedImageView ivItem;

  @NonNull
  public final ImageButton ivSelect;

  /**
   * This refers to the same object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout photoContainer;

  @NonNull
  public final TextView tvDurationVideoOnly;

  /**
   * It uses the same ID name, tv_selected_num, as ViewGallerySelectedComplete2Binding; each
   * binding searches only under its own root.
   */
  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final View vMask;

  private ViewGalleryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCamera,
      @NonNull RoundedImageView ivItem, @NonNull ImageButton ivSelect,
      @NonNull ConstraintLayout photoContainer, @NonNull TextView tvDurationVideoOnly,
      @NonNull TextView tvSelectedNum, @NonNull View vMask) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.ivItem = ivItem;
    this.ivSelect = ivSelect;
    this.photoContainer = photoContainer;
    this.tvDurationVideoOnly = tvDurationVideoOnly;
    this.tvSelectedNum = tvSelectedNum;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in field order, skipping photoContainer, which needs none; the first
      // missing view sets id, for example iv_select when iv_camera and iv_item were found.
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, R.id.iv_camera);
      if (ivCamera == null) {
        id = R.id.iv_camera;
        break missingId;
      }
      // The layout must declare a RoundedImageView or a subclass under iv_item; otherwise this
      // assignment throws ClassCastException.
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, R.id.iv_item);
      if (ivItem == null) {
        id = R.id.iv_item;
        break missingId;
      }
      ImageButton ivSelect = ViewBindings.findChildViewById(rootView, R.id.iv_select);
      if (ivSelect == null) {
        id = R.id.iv_select;
        break missingId;
      }
      // The root layout itself is the photo container.
      ConstraintLayout photoContainer = (ConstraintLayout) rootView;

      // photoContainer is already set by this point, but no binding is built unless the remaining
      // three lookups also succeed.
      TextView tvDurationVideoOnly = ViewBindings.findChildViewById(rootView, R.id.tv_duration_video_only);
      if (tvDurationVideoOnly == null) {
        id = R.id.tv_duration_video_only;
        break missingId;
      }
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, R.id.tv_selected_num);
      if (tvSelectedNum == null) {
        id = R.id.tv_selected_num;
        break missingId;
      }
      View vMask = ViewBindings.findChildViewById(rootView, R.id.v_mask);
      if (vMask == null) {
        id = R.id.v_mask;
        break missingId;
      }
      // rootView is passed twice, once as the root and once as photoContainer.
      return new ViewGalleryItemBinding((ConstraintLayout) rootView, ivCamera, ivItem, ivSelect,
          photoContainer, tvDurationVideoOnly, tvSelectedNum, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
