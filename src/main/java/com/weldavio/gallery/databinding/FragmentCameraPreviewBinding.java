/*
 * Wraps the fragment_camera_preview layout: two AppCompatTextView buttons and the iv_preview
 * ImageView, under a ConstraintLayout root. Every construction runs through bind, which verifies
 * all three views before building the instance.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class FragmentCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are declared as AppCompatTextView, so the views under btn_complete and btn_retake
   * must be that class or a subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnComplete;

  @NonNull
  public final AppCompatTextView btnRetake;

  @NonNull
  public final ImageView ivPreview;

  private FragmentCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnComplete, @NonNull AppCompatTextView btnRetake,
      @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnRetake = btnRetake;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root directly; when attachToParent is true, the root is added
    // with addView afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order btn_complete, btn_retake, iv_preview; the first absent view
    // becomes id and is the only one reported.
    missingId: {
      AppCompatTextView btnComplete = ViewBindings.findChildViewById(rootView, R.id.btn_complete);
      if (btnComplete == null) {
        id = R.id.btn_complete;
        break missingId;
      }
      AppCompatTextView btnRetake = ViewBindings.findChildViewById(rootView, R.id.btn_retake);
      if (btnRetake == null) {
        id = R.id.btn_retake;
        break missingId;
      }
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        id = R.id.iv_preview;
        break missingId;
      }
      // This is reached only when all three lookups succeeded; the root cast needs a
      // ConstraintLayout.
      return new FragmentCameraPreviewBinding((ConstraintLayout) rootView, btnComplete, btnRetake,
          ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
