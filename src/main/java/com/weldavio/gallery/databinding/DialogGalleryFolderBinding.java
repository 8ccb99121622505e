/*
 * Holds typed references to the views of the dialog_gallery_folder layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up the cl_child container and the
 * rv_folder list and creates the object only after both are found, so every instance holds three
 * non-null views from one tree.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class DialogGalleryFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChild;

  @NonNull
  public final RecyclerView rvFolder;

  private DialogGalleryFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChild, @NonNull RecyclerView rvFolder) {
    this.rootView = rootView;
    this.clChild = clChild;
    this.rvFolder = rvFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalleryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it without attaching the root;
    // attaching happens below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gallery_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup sets id and breaks out of the labeled block, so the single throw below
    // names the first absent view; cl_child is checked before rv_folder.
    missingId: {
      ConstraintLayout clChild = ViewBindings.findChildViewById(rootView, R.id.cl_child);
      if (clChild == null) {
        id = R.id.cl_child;
        break missingId;
      }
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, R.id.rv_folder);
      if (rvFolder == null) {
        id = R.id.rv_folder;
        break missingId;
      }
      // The cast requires the bound root to be a ConstraintLayout; a root of any other type fails
      // here with ClassCastException.
      return new DialogGalleryFolderBinding((ConstraintLayout) rootView, clChild, rvFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
