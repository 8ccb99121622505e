/*
 * Turns the view_gallery_selected_complete layout into a holder of typed view references: inflate
 * builds the view tree and hands its root to bind, which looks up the four children by id and
 * either returns the holder or throws naming the first child it could not find. Every field is
 * final and set only by the private constructor, so callers get instances only through inflate or
 * bind.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class ViewGallerySelectedCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageButton, so a view with id iv_select of another type makes the lookup in bind
   * throw a ClassCastException.
   */
  @NonNull
  public final ImageButton ivSelect;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvSelectedOrder;

  private ViewGallerySelectedCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ivSelect, @NonNull TextView tvComplete,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvSelectedOrder) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvComplete = tvComplete;
    this.tvSelectedNum = tvSelectedNum;
    this.tvSelectedOrder = tvSelectedOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySelectedCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySelectedCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested: the parent only supplies layout
    // params, and the addView below does the attaching, so the returned root is the inflated
    // layout rather than the parent.
    View root = inflater.inflate(R.layout.view_gallery_selected_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySelectedCompleteBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so with tv_complete and tv_selected_num both absent the
      // message names tv_complete.
      id = R.id.iv_select;
      ImageButton ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_selected_order;
      TextView tvSelectedOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOrder == null) {
        break missingId;
      }

      return new ViewGallerySelectedCompleteBinding((ConstraintLayout) rootView, ivSelect,
          tvComplete, tvSelectedNum, tvSelectedOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
