/*
 * Gives typed access to a card that holds previous and next image buttons, a time header, a tab
 * list, a content list and a divider. Either inflate path ends in bind. bind resolves the six
 * required children in declaration order, binds the included header to its own holder and wraps
 * everything in an instance whose fields never change. Any missing child aborts binding with a
 * NullPointerException naming that child's id.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.weldavio.meiji.R;

public final class ViewCalendarMonthWeekBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView here, not a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrev;

  /**
   * Typed holder for the included header layout, not the raw view.
   */
  @NonNull
  public final ViewTimeHeaderMwBinding includeTimeHeader;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final View vDivider;

  private ViewCalendarMonthWeekBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnNext, @NonNull ImageView btnPrev,
      @NonNull ViewTimeHeaderMwBinding includeTimeHeader, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvTab, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.includeTimeHeader = includeTimeHeader;
    this.rvContent = rvContent;
    this.rvTab = rvTab;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarMonthWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the card is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarMonthWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(R.layout.view_calendar_month_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarMonthWeekBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // btn_next is checked first, so a layout missing both buttons reports btn_next.
      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.include_time_header;
      View includeTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeTimeHeader == null) {
        break missingId;
      }
      // Built only after include_time_header was found; the remaining lookups run after this
      // nested bind.
      ViewTimeHeaderMwBinding binding_includeTimeHeader = ViewTimeHeaderMwBinding.bind(includeTimeHeader);

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast to MaterialCardView throws ClassCastException if bind was handed a root of
      // another type.
      return new ViewCalendarMonthWeekBinding((MaterialCardView) rootView, btnNext, btnPrev,
          binding_includeTimeHeader, rvContent, rvTab, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
