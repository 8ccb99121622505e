/*
 * Binds the task list item layout: a ConstraintLayout root with a check box, a mark image and a
 * title text. inflate produces the views and calls bind, which fetches the three children by id in
 * a fixed order and stops at the first absent one with a NullPointerException that names it. On
 * success the private constructor stores them, and getRoot returns the root.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbTask;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvTitle;

  private TaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbTask,
      @NonNull ImageView ivMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbTask = cbTask;
    this.ivMark = ivMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching is done by hand next, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are missing; cb_task is
      // reported before iv_mark and tv_title.
      id = R.id.cb_task;
      CheckBox cbTask = ViewBindings.findChildViewById(rootView, id);
      if (cbTask == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TaskItemBinding((ConstraintLayout) rootView, cbTask, ivMark, tvTitle);
    }
    // getResourceName turns the int id into a readable name; a missing title, for instance, is
    // reported by its tv_title entry, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
