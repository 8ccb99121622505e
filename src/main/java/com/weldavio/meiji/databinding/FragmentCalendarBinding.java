/*
 * Binds the fragment_calendar layout, whose ConstraintLayout root holds a single required
 * GeneralCalendarView exposed as gcv. inflate creates the view tree and passes its root to bind.
 * bind looks gcv up by ID and throws a NullPointerException naming that ID if it is absent.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;
import com.weldavio.meiji.ui.calendar.view.GeneralCalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GeneralCalendarView gcv;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull GeneralCalendarView gcv) {
    this.rootView = rootView;
    this.gcv = gcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned View as the layout
    // root, while parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id is always R.id.gcv when the throw below runs.
      id = R.id.gcv;
      GeneralCalendarView gcv = ViewBindings.findChildViewById(rootView, id);
      if (gcv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; getRoot returns this same instance.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, gcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
