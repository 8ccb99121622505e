/*
 * Exposes the fragment_camera layout as typed fields: a ConstraintLayout root, three ImageView
 * buttons and a CameraX PreviewView. The inflate overloads create the tree and delegate to bind.
 * bind checks each required view in turn and either constructs the binding or throws, so the
 * public fields are never null once an instance exists.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCameraRatio;

  @NonNull
  public final ImageView btnCameraTake;

  @NonNull
  public final ImageView btnSwitchOrientation;

  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCameraRatio, @NonNull ImageView btnCameraTake,
      @NonNull ImageView btnSwitchOrientation, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCameraRatio = btnCameraRatio;
    this.btnCameraTake = btnCameraTake;
    this.btnSwitchOrientation = btnSwitchOrientation;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView call, so the
    // root is added once even when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view: if both btn_camera_take and viewFinder were missing,
    // id would hold btn_camera_take and the exception would name only that view.
    missingId: {
      ImageView btnCameraRatio = ViewBindings.findChildViewById(rootView, R.id.btn_camera_ratio);
      if (btnCameraRatio == null) {
        id = R.id.btn_camera_ratio;
        break missingId;
      }
      ImageView btnCameraTake = ViewBindings.findChildViewById(rootView, R.id.btn_camera_take);
      if (btnCameraTake == null) {
        id = R.id.btn_camera_take;
        break missingId;
      }
      ImageView btnSwitchOrientation = ViewBindings.findChildViewById(rootView, R.id.btn_switch_orientation);
      if (btnSwitchOrientation == null) {
        id = R.id.btn_switch_orientation;
        break missingId;
      }
      // Assigning the result to a PreviewView requires the layout to declare that type under this
      // ID; otherwise the assignment fails with ClassCastException.
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, R.id.viewFinder);
      if (viewFinder == null) {
        id = R.id.viewFinder;
        break missingId;
      }
      return new FragmentCameraBinding((ConstraintLayout) rootView, btnCameraRatio, btnCameraTake,
          btnSwitchOrientation, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name from getResourceName, in the package:type/entry form,
    // rather than the bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
