/*
 * Holds typed references to the views of the fragment_album_detail layout: a ConstraintLayout root
 * with a back TextView, a ViewPager2 and an included bottom bar wrapped in its own
 * ViewAlbumBottombarBinding. Both inflate overloads build the view tree and then call bind;
 * callers with an already inflated root call bind directly. bind looks up each required child by
 * ID in a fixed order. It throws a NullPointerException naming the first missing ID, so a returned
 * binding has every field set.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldavio.meiji.R;

public final class FragmentAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewAlbumBottombarBinding includeBottombar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ViewPager2 vpDetail;

  private FragmentAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAlbumBottombarBinding includeBottombar, @NonNull TextView tvBack,
      @NonNull ViewPager2 vpDetail) {
    this.rootView = rootView;
    this.includeBottombar = includeBottombar;
    this.tvBack = tvBack;
    this.vpDetail = vpDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned View is the layout's own root, which
    // bind needs. Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_album_detail, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload passes null
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the ID that was
    // not found, so the single throw below can name it.
    missingId: {
      id = R.id.include_bottombar;
      View includeBottombar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottombar == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped by ViewAlbumBottombarBinding.bind, so the
      // bottom bar's inner views are reached through includeBottombar.
      ViewAlbumBottombarBinding binding_includeBottombar = ViewAlbumBottombarBinding.bind(includeBottombar);

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      ViewPager2 vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentAlbumDetailBinding((ConstraintLayout) rootView, binding_includeBottombar,
          tvBack, vpDetail);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing tv_back
    // yields a message ending in id/tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
