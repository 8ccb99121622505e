/*
 * Wraps one view_gallery_folder_item layout: a cover ImageView and two TextViews for the file
 * count and folder name, under a ConstraintLayout root. Each call to inflate yields a new tree
 * with its own binding, checked by bind before the object is built.
 */
package com.weldavio.gallery.databinding;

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

import com.weldavio.gallery.R;

public final class ViewGalleryFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvFolderName;

  private ViewGalleryFolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvFileCount, @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvFileCount = tvFileCount;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root gets layout params from parent but stays unattached;
    // with true, it is also added via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gallery_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_cover, tv_file_count, tv_folder_name; for example, with only the name
    // missing, the first two succeed and id ends as tv_folder_name.
    missingId: {
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        id = R.id.iv_cover;
        break missingId;
      }
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, R.id.tv_file_count);
      if (tvFileCount == null) {
        id = R.id.tv_file_count;
        break missingId;
      }
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, R.id.tv_folder_name);
      if (tvFolderName == null) {
        id = R.id.tv_folder_name;
        break missingId;
      }
      // The binding is built only when all three views were found; the root cast requires a
      // ConstraintLayout.
      return new ViewGalleryFolderItemBinding((ConstraintLayout) rootView, ivCover, tvFileCount,
          tvFolderName);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
