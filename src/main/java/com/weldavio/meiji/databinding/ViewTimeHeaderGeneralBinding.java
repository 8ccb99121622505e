package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldavio.meiji.R;

import java.util.Objects;

/**
 * Binding for R.layout.view_time_header_general, the header of GeneralCalendarView; the code
 * binds no view inside it.
 */
public final class ViewTimeHeaderGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewTimeHeaderGeneralBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeHeaderGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeHeaderGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_time_header_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeHeaderGeneralBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ViewTimeHeaderGeneralBinding((ConstraintLayout) rootView);
  }
}
