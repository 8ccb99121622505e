/*
 * Binds fragment_proceeding: a LinearLayout root holding two included layouts and two
 * RecyclerViews, rvCompleted and rvExecuting. The included switcher and top bar are found by ID as
 * plain Views and wrapped by ViewProceedingSwitchBinding.bind and
 * ViewProceedingTopbarBinding.bind. Their inner views are then reached through includeSwitcher and
 * includeTopbar. inflate builds the tree and delegates to bind. bind checks the four IDs in field
 * order and throws a NullPointerException naming the first one missing.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class FragmentProceedingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewProceedingSwitchBinding includeSwitcher;

  @NonNull
  public final ViewProceedingTopbarBinding includeTopbar;

  @NonNull
  public final RecyclerView rvCompleted;

  @NonNull
  public final RecyclerView rvExecuting;

  private FragmentProceedingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewProceedingSwitchBinding includeSwitcher,
      @NonNull ViewProceedingTopbarBinding includeTopbar, @NonNull RecyclerView rvCompleted,
      @NonNull RecyclerView rvExecuting) {
    this.rootView = rootView;
    this.includeSwitcher = includeSwitcher;
    this.includeTopbar = includeTopbar;
    this.rvCompleted = rvCompleted;
    this.rvExecuting = rvExecuting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProceedingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProceedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout's own root; attaching is
    // done separately below when requested.
    View root = inflater.inflate(R.layout.fragment_proceeding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProceedingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order include_switcher, include_topbar, rv_completed, rv_executing.
    // Breaking out of the block leaves id on the failed one for the message.
    missingId: {
      id = R.id.include_switcher;
      View includeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (includeSwitcher == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it throws comes ahead of
      // the checks on include_topbar and both RecyclerViews.
      ViewProceedingSwitchBinding binding_includeSwitcher = ViewProceedingSwitchBinding.bind(includeSwitcher);

      id = R.id.include_topbar;
      View includeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (includeTopbar == null) {
        break missingId;
      }
      // The top bar include is wrapped the same way, so its children are reached through
      // includeTopbar rather than through this class.
      ViewProceedingTopbarBinding binding_includeTopbar = ViewProceedingTopbarBinding.bind(includeTopbar);

      id = R.id.rv_completed;
      RecyclerView rvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rvCompleted == null) {
        break missingId;
      }

      id = R.id.rv_executing;
      RecyclerView rvExecuting = ViewBindings.findChildViewById(rootView, id);
      if (rvExecuting == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentProceedingBinding((LinearLayout) rootView, binding_includeSwitcher,
          binding_includeTopbar, rvCompleted, rvExecuting);
    }
    // For example, a layout lacking rv_executing produces a message ending in id/rv_executing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
