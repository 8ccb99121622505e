/*
 * Holds typed references for the fragment_character layout: a LinearLayout root containing two
 * ComposeViews (emptyView and topBar), a RecyclerView, an IndexBar from the indexlib library and a
 * hint TextView. inflate builds the tree and hands its root to bind, which resolves the five
 * children by ID in field order. The first missing child stops the search, and its ID is named in
 * the thrown NullPointerException. A binding is therefore only returned with all five views
 * present.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.weldavio.meiji.R;

public final class FragmentCharacterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView emptyView;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ComposeView topBar;

  @NonNull
  public final TextView tvSideBarHint;

  private FragmentCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView emptyView, @NonNull IndexBar indexBar, @NonNull RecyclerView rv,
      @NonNull ComposeView topBar, @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.indexBar = indexBar;
    this.rv = rv;
    this.topBar = topBar;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the root View comes back for bind; attaching, when
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order emptyView, indexBar, rv, topBar, tvSideBarHint. If both indexBar
    // and rv were absent, the message would name only indexBar, because the block exits at the
    // first failure.
    missingId: {
      id = R.id.emptyView;
      // findChildViewById is generic, so its result is assigned without an explicit cast. A view
      // with this ID but another type fails with ClassCastException at this assignment rather than
      // returning null.
      ComposeView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.topBar;
      ComposeView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentCharacterBinding((LinearLayout) rootView, emptyView, indexBar, rv, topBar,
          tvSideBarHint);
    }
    // The message carries the full resource name, for example one ending in id/tvSideBarHint when
    // the hint view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
