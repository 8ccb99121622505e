/*
 * Holds typed references to the two children of the view_gallery_selected_item layout, a rounded
 * image and a plain view named vMask. inflate creates the tree from the layout and delegates to
 * bind, and bind returns the holder only when both children are found; otherwise it throws with
 * the missing id's resource name.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.gallery.R;

public final class ViewGallerySelectedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivItem;

  /**
   * Typed only as View, so a widget of any kind with id v_mask passes the lookup.
   */
  @NonNull
  public final View vMask;

  private ViewGallerySelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivItem, @NonNull View vMask) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery_selected_item, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySelectedItemBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_item;
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; anything else
      // fails here with a ClassCastException.
      return new ViewGallerySelectedItemBinding((ConstraintLayout) rootView, ivItem, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
