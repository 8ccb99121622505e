/*
 * Binds the fragment_gallery layout, whose LinearLayout root contains an included top bar. bind
 * finds the include_topbar view and wraps it with ViewGalleryTopbarBinding.bind, so callers reach
 * the bar's views through includeTopbar.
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

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewGalleryTopbarBinding includeTopbar;

  private FragmentGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewGalleryTopbarBinding includeTopbar) {
    this.rootView = rootView;
    this.includeTopbar = includeTopbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup because this is the only view checked here; the null branch
      // just breaks out, and the throw reports include_topbar.
      id = R.id.include_topbar;
      View includeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (includeTopbar == null) {
        break missingId;
      }
      // Views inside the include are resolved by this nested bind call, so any failure there comes
      // from that call rather than from this method's throw.
      ViewGalleryTopbarBinding binding_includeTopbar = ViewGalleryTopbarBinding.bind(includeTopbar);

      // The bound root must be a LinearLayout.
      return new FragmentGalleryBinding((LinearLayout) rootView, binding_includeTopbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
