/*
 * Binds the view_task_part layout, a ConstraintLayout root holding a CheckBox cb_task and a
 * TextView tv_task_title. inflate expands the layout and passes its root to bind. bind finds both
 * children by id, cb_task first, and either builds the binding or throws with the missing id's
 * name.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewTaskPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbTask;

  @NonNull
  public final TextView tvTaskTitle;

  private ViewTaskPartBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbTask,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.cbTask = cbTask;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater fit the root's layout parameters
    // to that container. The separate addView call then attaches the root only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_task_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskPartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cb_task;
      CheckBox cbTask = ViewBindings.findChildViewById(rootView, id);
      // If cb_task is missing, tv_task_title is never searched, so the message names only cb_task.
      if (cbTask == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when both views were found; the root is cast, so it must be a
      // ConstraintLayout.
      return new ViewTaskPartBinding((ConstraintLayout) rootView, cbTask, tvTaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
