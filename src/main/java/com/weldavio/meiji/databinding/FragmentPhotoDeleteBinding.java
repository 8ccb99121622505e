/*
 * Holds typed references for fragment_photo_delete: under a ConstraintLayout root sit a top-bar
 * ConstraintLayout, two ImageViews (deleteImage and thingsBackIcon), a TextView imageNumber and a
 * ViewPager2. inflate creates the tree without letting the inflater attach it, adds it to parent
 * only on request, and then calls bind. bind resolves the five views by ID in alphabetical order
 * of their IDs. At the first absent view it throws a NullPointerException whose message carries
 * that ID's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.weldavio.meiji.R;

public final class FragmentPhotoDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ConstraintLayout imageDeleteTopBar;

  @NonNull
  public final TextView imageNumber;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final ImageView thingsBackIcon;

  private FragmentPhotoDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull ConstraintLayout imageDeleteTopBar,
      @NonNull TextView imageNumber, @NonNull ViewPager2 imageViewPager,
      @NonNull ImageView thingsBackIcon) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.imageDeleteTopBar = imageDeleteTopBar;
    this.imageNumber = imageNumber;
    this.imageViewPager = imageViewPager;
    this.thingsBackIcon = thingsBackIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back for bind while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_photo_delete, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The order is delete_image, image_delete_top_bar, image_number, image_view_pager,
    // things_back_icon; only the first missing one is reported.
    missingId: {
      id = R.id.delete_image;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.image_delete_top_bar;
      // imageDeleteTopBar has the same type as the root but is a separate view found by its own
      // ID, not the root itself.
      ConstraintLayout imageDeleteTopBar = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteTopBar == null) {
        break missingId;
      }

      id = R.id.image_number;
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.things_back_icon;
      ImageView thingsBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (thingsBackIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown here.
      return new FragmentPhotoDeleteBinding((ConstraintLayout) rootView, deleteImage,
          imageDeleteTopBar, imageNumber, imageViewPager, thingsBackIcon);
    }
    // The ID left in id by the failing lookup is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
