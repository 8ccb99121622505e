/*
 * Exposes the view_gallery layout: the rv_gallery RecyclerView and an included bar bound through
 * ViewGallerySelectedComplete2Binding. bind checks the include first, binds its contents and then
 * checks rv_gallery. As a result, any instance holds a fully bound bar and a non-null list.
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

public final class ViewGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewGallerySelectedComplete2Binding includeBottombar;

  @NonNull
  public final RecyclerView rvGallery;

  private ViewGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewGallerySelectedComplete2Binding includeBottombar,
      @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.includeBottombar = includeBottombar;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup instead of in the null branch, so it always names the view
      // being searched when the block is left.
      id = R.id.include_bottombar;
      View includeBottombar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottombar == null) {
        break missingId;
      }
      // This nested bind throws its own exception naming tv_complete or tv_selected_num, before
      // rv_gallery is ever checked.
      ViewGallerySelectedComplete2Binding binding_includeBottombar = ViewGallerySelectedComplete2Binding.bind(includeBottombar);

      // id is reassigned here so that a missing list is reported as rv_gallery rather than
      // include_bottombar.
      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout.
      return new ViewGalleryBinding((ConstraintLayout) rootView, binding_includeBottombar,
          rvGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
