/*
 * Wraps the fragment_things_main layout: a ConstraintLayout holding two RoundedImageView buttons,
 * two ImageViews and a ViewPager2. The view tree comes from inflate, which delegates to bind. bind
 * returns a holder only after all five ids resolve, so every public field stays non-null for the
 * holder's lifetime.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class FragmentThingsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as RoundedImageView rather than ImageView, so the view at iv_add_new must be a
   * RoundedImageView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAddNew;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivRetrospect;

  @NonNull
  public final RoundedImageView ivSearch;

  @NonNull
  public final ViewPager2 vp;

  private FragmentThingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAddNew, @NonNull ImageView ivProfile,
      @NonNull ImageView ivRetrospect, @NonNull RoundedImageView ivSearch,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.ivAddNew = ivAddNew;
    this.ivProfile = ivProfile;
    this.ivRetrospect = ivRetrospect;
    this.ivSearch = ivSearch;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root is
    // not part of any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_things_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent the exception reports
      // only the first; for example, iv_add_new is reported before vp.
      id = R.id.iv_add_new;
      RoundedImageView ivAddNew = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNew == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_retrospect;
      ImageView ivRetrospect = ViewBindings.findChildViewById(rootView, id);
      if (ivRetrospect == null) {
        break missingId;
      }

      id = R.id.iv_search;
      RoundedImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentThingsMainBinding((ConstraintLayout) rootView, ivAddNew, ivProfile,
          ivRetrospect, ivSearch, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name of id from getResourceName, such
    // as one ending in id/vp when only the pager is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
