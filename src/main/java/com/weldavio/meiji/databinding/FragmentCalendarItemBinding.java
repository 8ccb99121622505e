/*
 * Wraps the fragment_calendar_item layout, whose root is itself a RecyclerView with no child views
 * looked up by ID. Because of that, bind only checks for null and casts.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldavio.meiji.R;

public final class FragmentCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentCalendarItemBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarItemBinding bind(@NonNull View rootView) {
    // There are no child lookups that can fail, so the only check is on rootView itself; a null
    // root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a RecyclerView, and getRoot hands back this same
    // instance typed as RecyclerView.
    return new FragmentCalendarItemBinding((RecyclerView) rootView);
  }
}
