package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

/**
 * Binding for R.layout.view_time_header_m_v117: the month header of MonthCalendarView, year in
 * tvP1, month in tvP2, and the expand/fold icon.
 */
public final class ViewTimeHeaderMV117Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpandable;

  @NonNull
  public final TextView tvP1;

  @NonNull
  public final TextView tvP2;

  private ViewTimeHeaderMV117Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpandable, @NonNull TextView tvP1, @NonNull TextView tvP2) {
    this.rootView = rootView;
    this.ivExpandable = ivExpandable;
    this.tvP1 = tvP1;
    this.tvP2 = tvP2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeHeaderMV117Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeHeaderMV117Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_time_header_m_v117, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeHeaderMV117Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_expandable;
      ImageView ivExpandable = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandable == null) {
        break missingId;
      }

      id = R.id.tv_p1;
      TextView tvP1 = ViewBindings.findChildViewById(rootView, id);
      if (tvP1 == null) {
        break missingId;
      }

      id = R.id.tv_p2;
      TextView tvP2 = ViewBindings.findChildViewById(rootView, id);
      if (tvP2 == null) {
        break missingId;
      }

      return new ViewTimeHeaderMV117Binding((ConstraintLayout) rootView, ivExpandable, tvP1, tvP2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
