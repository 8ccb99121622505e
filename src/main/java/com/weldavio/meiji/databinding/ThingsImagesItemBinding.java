/*
 * Binds the things images item layout, whose root is a RoundedImageView with no children to look
 * up. inflate hands the root to bind, which casts it and stores it both as the private root and as
 * thingsImagesItem.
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

public final class ThingsImagesItemBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView thingsImagesItem;

  private ThingsImagesItemBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView thingsImagesItem) {
    this.rootView = rootView;
    this.thingsImagesItem = thingsImagesItem;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingsImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingsImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.things_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingsImagesItemBinding bind(@NonNull View rootView) {
    // Without this, a null root would cast without error and yield a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RoundedImageView thingsImagesItem = (RoundedImageView) rootView;

    // Both constructor arguments are the same view, so changes through getRoot and
    // thingsImagesItem act on one object.
    return new ThingsImagesItemBinding((RoundedImageView) rootView, thingsImagesItem);
  }
}
