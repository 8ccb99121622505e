/*
 * Binds the month picker layout, which holds an included time header plus month and year lists.
 * inflate creates the view and delegates to bind. bind finds each required child, binds the header
 * to its own holder and returns an immutable holder, or throws naming the first missing id.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewCalendarMonthV117Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewTimeHeaderMV117Binding includeTimeHeader;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final RecyclerView rvYear;

  private ViewCalendarMonthV117Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTimeHeaderMV117Binding includeTimeHeader, @NonNull RecyclerView rvMonth,
      @NonNull RecyclerView rvYear) {
    this.rootView = rootView;
    this.includeTimeHeader = includeTimeHeader;
    this.rvMonth = rvMonth;
    this.rvYear = rvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarMonthV117Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarMonthV117Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so the returned view is this layout's root. The manual addView for
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar_month_v117, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarMonthV117Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checks run header, then rv_month, then rv_year; the first null lookup breaks out with id
      // still set to that view.
      id = R.id.include_time_header;
      View includeTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeTimeHeader == null) {
        break missingId;
      }
      ViewTimeHeaderMV117Binding binding_includeTimeHeader = ViewTimeHeaderMV117Binding.bind(includeTimeHeader);

      id = R.id.rv_month;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.rv_year;
      RecyclerView rvYear = ViewBindings.findChildViewById(rootView, id);
      if (rvYear == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException only after
      // all children were found.
      return new ViewCalendarMonthV117Binding((ConstraintLayout) rootView,
          binding_includeTimeHeader, rvMonth, rvYear);
    }
    // getResourceName turns the int id into its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
