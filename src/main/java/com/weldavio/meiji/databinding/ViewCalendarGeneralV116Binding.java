/*
 * Wraps the calendar panel layout so callers reach its day, month and year lists, the week header,
 * the title, the cancel and clear labels and a spacer view through typed fields instead of
 * repeated lookups. Callers start from either inflate overload, which inflates the layout and
 * hands the root to bind, or they call bind directly on a view that already holds this layout.
 * bind looks up each required child in a fixed order. It either builds a holder whose fields are
 * assigned once in the private constructor, or throws on the first id it cannot find.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewCalendarGeneralV116Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind casts the root itself instead of searching for a child, so no
   * lookup can fail for this field.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Holds the nested binding built from the included week header, not the raw included view.
   */
  @NonNull
  public final ViewTimeHearWeekBinding includeWeek;

  @NonNull
  public final RecyclerView rvDay;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final RecyclerView rvYear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vClearMarginBottom;

  private ViewCalendarGeneralV116Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ViewTimeHearWeekBinding includeWeek,
      @NonNull RecyclerView rvDay, @NonNull RecyclerView rvMonth, @NonNull RecyclerView rvYear,
      @NonNull TextView tvCancel, @NonNull TextView tvClear, @NonNull TextView tvTitle,
      @NonNull View vClearMarginBottom) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.includeWeek = includeWeek;
    this.rvDay = rvDay;
    this.rvMonth = rvMonth;
    this.rvYear = rvYear;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
    this.vClearMarginBottom = vClearMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarGeneralV116Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarGeneralV116Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, which bind
    // needs, while parent still supplies layout params. When attachToParent is true the root is
    // added below, so parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_calendar_general_v116, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarGeneralV116Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This cast throws ClassCastException if the given root is not a ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // id is overwritten before each lookup so that, after a break, it still names the view that
      // was missing.
      id = R.id.include_week;
      View includeWeek = ViewBindings.findChildViewById(rootView, id);
      if (includeWeek == null) {
        break missingId;
      }
      // The week header is bound before any list is searched, so a missing include_week stops the
      // checks before rv_day is tried.
      ViewTimeHearWeekBinding binding_includeWeek = ViewTimeHearWeekBinding.bind(includeWeek);

      id = R.id.rv_day;
      RecyclerView rvDay = ViewBindings.findChildViewById(rootView, id);
      if (rvDay == null) {
        break missingId;
      }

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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_clear_margin_bottom;
      View vClearMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vClearMarginBottom == null) {
        break missingId;
      }

      return new ViewCalendarGeneralV116Binding((ConstraintLayout) rootView, clContainer,
          binding_includeWeek, rvDay, rvMonth, rvYear, tvCancel, tvClear, tvTitle,
          vClearMarginBottom);
    }
    // Example: if only tv_clear is absent, the break skips the constructor with id equal to
    // R.id.tv_clear, and the message ends with that id's full resource name in package:id/tv_clear
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
