/*
 * Binds the view_retrospect_topbar layout, a ConstraintLayout root holding an ImageView and five
 * TextViews. The two inflate overloads lead into bind, which checks six ids in declaration order
 * and either builds the binding or throws with the name of the first one absent. The fields are
 * final and public, so a binding stays fixed to the views found at bind time.
 */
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

public final class ViewRetrospectTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSwitchGroup;

  @NonNull
  public final TextView tvSwitchLeft;

  @NonNull
  public final TextView tvSwitchRight;

  @NonNull
  public final TextView tvTitle;

  private ViewRetrospectTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSwitchGroup, @NonNull TextView tvSwitchLeft,
      @NonNull TextView tvSwitchRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSubTitle = tvSubTitle;
    this.tvSwitchGroup = tvSwitchGroup;
    this.tvSwitchLeft = tvSwitchLeft;
    this.tvSwitchRight = tvSwitchRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRetrospectTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRetrospectTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching even when a parent is given. Here the parent only
    // shapes the root's layout parameters, and addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_retrospect_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRetrospectTopbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Here iv_back must be an ImageView, while the proceeding topbar binding expects a TextView
      // under that id name. Since ImageView is not a TextView, binding either layout's root with
      // the other class fails with ClassCastException.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_group;
      TextView tvSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchGroup == null) {
        break missingId;
      }

      id = R.id.tv_switch_left;
      TextView tvSwitchLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLeft == null) {
        break missingId;
      }

      id = R.id.tv_switch_right;
      TextView tvSwitchRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchRight == null) {
        break missingId;
      }

      // tv_title is looked up last, so a layout missing both tv_sub_title and tv_title reports
      // only tv_sub_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewRetrospectTopbarBinding((ConstraintLayout) rootView, ivBack, tvSubTitle,
          tvSwitchGroup, tvSwitchLeft, tvSwitchRight, tvTitle);
    }
    // getResourceName gives the package-qualified name of the id, which makes the message identify
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
