/*
 * Holds typed references for fragment_retrospect: under a ConstraintLayout root sit a
 * MonthCalendarView cv, two RecyclerViews (rvRetrospect and rvTask) and an included top bar
 * wrapped in ViewRetrospectTopbarBinding. inflate inflates the layout and delegates to bind. bind
 * finds cv, rv_retrospect, rv_task and topbar by ID in that order. A binding is returned only when
 * all four are present; otherwise a NullPointerException names the missing ID.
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
import com.weldavio.meiji.ui.calendar.view.MonthCalendarView;

public final class FragmentRetrospectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MonthCalendarView cv;

  @NonNull
  public final RecyclerView rvRetrospect;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final ViewRetrospectTopbarBinding topbar;

  private FragmentRetrospectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MonthCalendarView cv, @NonNull RecyclerView rvRetrospect,
      @NonNull RecyclerView rvTask, @NonNull ViewRetrospectTopbarBinding topbar) {
    this.rootView = rootView;
    this.cv = cv;
    this.rvRetrospect = rvRetrospect;
    this.rvTask = rvTask;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetrospectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetrospectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned View is the layout root that bind
    // expects; attachment happens below only on request.
    View root = inflater.inflate(R.layout.fragment_retrospect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetrospectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this block with id naming that view, so the single
    // throw below reports it.
    missingId: {
      id = R.id.cv;
      MonthCalendarView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.rv_retrospect;
      RecyclerView rvRetrospect = ViewBindings.findChildViewById(rootView, id);
      if (rvRetrospect == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.topbar;
      // The include is fetched as a plain View because it is wrapped by its own binding class on
      // the next lines.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The top bar is wrapped last, after the three direct children have all been found.
      ViewRetrospectTopbarBinding binding_topbar = ViewRetrospectTopbarBinding.bind(topbar);

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentRetrospectBinding((ConstraintLayout) rootView, cv, rvRetrospect, rvTask,
          binding_topbar);
    }
    // getResourceName gives the package:type/name form of the failing ID, for example ending in
    // id/topbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
