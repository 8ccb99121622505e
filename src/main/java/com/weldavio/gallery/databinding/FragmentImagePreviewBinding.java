/*
 * Maps the fragment_image_preview layout: a LinearLayout root whose single required child is an
 * included top bar. That bar is bound through ViewImagePreviewTopbarBinding.bind and exposed as
 * includeTopbar. inflate creates the tree and bind checks it, as in the sibling bindings.
 */
package com.weldavio.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.gallery.R;

public final class FragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding rather than a view, so the bar's own views are reached
   * through this object.
   */
  @NonNull
  public final ViewImagePreviewTopbarBinding includeTopbar;

  private FragmentImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewImagePreviewTopbarBinding includeTopbar) {
    this.rootView = rootView;
    this.includeTopbar = includeTopbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before searching means a missing include is reported as include_topbar; a view
      // missing inside the include is left to the nested bind.
      id = R.id.include_topbar;
      View includeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (includeTopbar == null) {
        break missingId;
      }
      ViewImagePreviewTopbarBinding binding_includeTopbar = ViewImagePreviewTopbarBinding.bind(includeTopbar);

      // The cast needs a LinearLayout root, unlike the ConstraintLayout roots used by most other
      // layouts here.
      return new FragmentImagePreviewBinding((LinearLayout) rootView, binding_includeTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
