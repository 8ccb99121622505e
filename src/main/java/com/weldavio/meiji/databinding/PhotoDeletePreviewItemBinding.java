/*
 * Binds the photo delete preview item layout, whose root is itself a RoundedImageView, so bind
 * does no child lookup. Both inflate overloads lead to bind, which casts the root and stores it as
 * the private root returned by getRoot and also as the public photoDeletePreviewItem field.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class PhotoDeletePreviewItemBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView photoDeletePreviewItem;

  private PhotoDeletePreviewItemBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView photoDeletePreviewItem) {
    this.rootView = rootView;
    this.photoDeletePreviewItem = photoDeletePreviewItem;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDeletePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDeletePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_delete_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDeletePreviewItemBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what keeps a null root from producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a RoundedImageView, such as a root from
    // another layout.
    RoundedImageView photoDeletePreviewItem = (RoundedImageView) rootView;

    return new PhotoDeletePreviewItemBinding((RoundedImageView) rootView, photoDeletePreviewItem);
  }
}
