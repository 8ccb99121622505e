/*
 * Holds the two TextViews of the view_gallery_selected_complete2 layout, tv_complete and
 * tv_selected_num, under a ConstraintLayout root. ViewGalleryBinding binds it through bind for its
 * included bar, and inflate serves standalone use. Both paths end in the same checks.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class ViewGallerySelectedComplete2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvSelectedNum;

  private ViewGallerySelectedComplete2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvComplete, @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.tvComplete = tvComplete;
    this.tvSelectedNum = tvSelectedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySelectedComplete2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySelectedComplete2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_gallery_selected_complete2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySelectedComplete2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_complete is checked before tv_selected_num; if both are absent, only tv_complete is
      // named in the exception.
      TextView tvComplete = ViewBindings.findChildViewById(rootView, R.id.tv_complete);
      if (tvComplete == null) {
        id = R.id.tv_complete;
        break missingId;
      }
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, R.id.tv_selected_num);
      if (tvSelectedNum == null) {
        id = R.id.tv_selected_num;
        break missingId;
      }
      // The cast requires the root passed to bind to be a ConstraintLayout, and this includes the
      // include view handed over by ViewGalleryBinding.
      return new ViewGallerySelectedComplete2Binding((ConstraintLayout) rootView, tvComplete,
          tvSelectedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
