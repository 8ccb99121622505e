/*
 * Binds the view_image_preview layout: a ViewPager, a RecyclerView and an included bottom bar that
 * gets its own ViewGallerySelectedCompleteBinding. bind finds each child by id in turn; for the
 * included view it first checks presence, then hands that view to the nested bind, so the returned
 * holder reaches the bar's controls through includeBottombar. Any absent child ends binding with a
 * NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.weldavio.gallery.R;

public final class ViewImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested holder rather than a view; its getRoot is the included layout's root.
   */
  @NonNull
  public final ViewGallerySelectedCompleteBinding includeBottombar;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final ViewPager vpPreview;

  private ViewImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewGallerySelectedCompleteBinding includeBottombar,
      @NonNull RecyclerView rvSelected, @NonNull ViewPager vpPreview) {
    this.rootView = rootView;
    this.includeBottombar = includeBottombar;
    this.rvSelected = rvSelected;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout, not the parent; addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.view_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_bottombar;
      View includeBottombar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottombar == null) {
        break missingId;
      }
      // The nested bind throws its own exception naming a missing child inside the bar, before
      // rv_selected and vp_preview are looked up, and it needs the included root to be a
      // ConstraintLayout.
      ViewGallerySelectedCompleteBinding binding_includeBottombar = ViewGallerySelectedCompleteBinding.bind(includeBottombar);

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.vp_preview;
      ViewPager vpPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPreview == null) {
        break missingId;
      }

      return new ViewImagePreviewBinding((ConstraintLayout) rootView, binding_includeBottombar,
          rvSelected, vpPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
