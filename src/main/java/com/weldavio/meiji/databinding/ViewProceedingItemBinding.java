/*
 * Binds a list item layout that holds an included task section plus month and year labels. bind
 * first finds the included view and wraps it in its own binding, then finds the two labels. The
 * resulting holder gives typed access to all three, and a missing child stops binding with a
 * NullPointerException naming its id.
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

import com.weldavio.meiji.R;

public final class ViewProceedingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding that wraps the included task section's root.
   */
  @NonNull
  public final ViewTaskPartBinding includeTask;

  @NonNull
  public final TextView tvProceedingMonth;

  @NonNull
  public final TextView tvProceedingYear;

  private ViewProceedingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTaskPartBinding includeTask, @NonNull TextView tvProceedingMonth,
      @NonNull TextView tvProceedingYear) {
    this.rootView = rootView;
    this.includeTask = includeTask;
    this.tvProceedingMonth = tvProceedingMonth;
    this.tvProceedingYear = tvProceedingYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProceedingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProceedingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachRoot false returns this layout's root. parent is used for layout params
    // and, when attachToParent is true, must be non-null.
    View root = inflater.inflate(R.layout.view_proceeding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProceedingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.include_task;
      // If the include is absent, neither label is looked up and include_task is reported.
      View includeTask = ViewBindings.findChildViewById(rootView, id);
      if (includeTask == null) {
        break missingId;
      }
      ViewTaskPartBinding binding_includeTask = ViewTaskPartBinding.bind(includeTask);

      id = R.id.tv_proceeding_month;
      TextView tvProceedingMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedingMonth == null) {
        break missingId;
      }

      id = R.id.tv_proceeding_year;
      TextView tvProceedingYear = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedingYear == null) {
        break missingId;
      }

      // The root cast happens only here: a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ViewProceedingItemBinding((ConstraintLayout) rootView, binding_includeTask,
          tvProceedingMonth, tvProceedingYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
