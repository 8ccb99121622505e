/*
 * Binds the task detail content layout: task and content edit fields, a task check box, a location
 * label built from a ConstraintLayout, an ImageView and a TextView, and three recycler lists for
 * normal labels, people labels and images. Each inflate overload inflates the layout and hands the
 * root to bind. bind resolves the ten children by id in declaration order and passes them with the
 * root to the private constructor, and getRoot exposes that root. The constructor is private and
 * bind throws on the first missing child, so a binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.weldavio.meiji.R;

public final class TaskDetailContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText contentEdit;

  @NonNull
  public final ConstraintLayout locationLabel;

  @NonNull
  public final ImageView locationLabelIcon;

  @NonNull
  public final TextView locationLabelText;

  @NonNull
  public final RecyclerView normalLabelsList;

  @NonNull
  public final RecyclerView peopleLabelsList;

  @NonNull
  public final CheckBox taskCheckBox;

  @NonNull
  public final TextInputEditText taskEdit;

  @NonNull
  public final ConstraintLayout taskEditContainer;

  @NonNull
  public final RecyclerView thingsImagesList;

  /**
   * Stores the root and ten views without checks; only bind calls it, after each lookup has proved
   * non-null.
   */
  private TaskDetailContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText contentEdit, @NonNull ConstraintLayout locationLabel,
      @NonNull ImageView locationLabelIcon, @NonNull TextView locationLabelText,
      @NonNull RecyclerView normalLabelsList, @NonNull RecyclerView peopleLabelsList,
      @NonNull CheckBox taskCheckBox, @NonNull TextInputEditText taskEdit,
      @NonNull ConstraintLayout taskEditContainer, @NonNull RecyclerView thingsImagesList) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.locationLabel = locationLabel;
    this.locationLabelIcon = locationLabelIcon;
    this.locationLabelText = locationLabelText;
    this.normalLabelsList = normalLabelsList;
    this.peopleLabelsList = peopleLabelsList;
    this.taskCheckBox = taskCheckBox;
    this.taskEdit = taskEdit;
    this.taskEditContainer = taskEditContainer;
    this.thingsImagesList = thingsImagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to build params from and
   * nothing is attached; the caller adds getRoot to a hierarchy itself.
   */
  @NonNull
  public static TaskDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind expects, while parent still
    // supplies layout params; attaching is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.task_detail_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any break skips the return and falls to the error lines after the block, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.content_edit;
      TextInputEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.location_label;
      ConstraintLayout locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_label_icon;
      ImageView locationLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationLabelIcon == null) {
        break missingId;
      }

      id = R.id.location_label_text;
      TextView locationLabelText = ViewBindings.findChildViewById(rootView, id);
      if (locationLabelText == null) {
        break missingId;
      }

      id = R.id.normal_labels_list;
      RecyclerView normalLabelsList = ViewBindings.findChildViewById(rootView, id);
      if (normalLabelsList == null) {
        break missingId;
      }

      id = R.id.people_labels_list;
      RecyclerView peopleLabelsList = ViewBindings.findChildViewById(rootView, id);
      if (peopleLabelsList == null) {
        break missingId;
      }

      id = R.id.task_check_box;
      // The result is cast to CheckBox, so a different widget under task_check_box throws
      // ClassCastException here instead of taking the null path.
      CheckBox taskCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (taskCheckBox == null) {
        break missingId;
      }

      id = R.id.task_edit;
      TextInputEditText taskEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskEdit == null) {
        break missingId;
      }

      id = R.id.task_edit_container;
      ConstraintLayout taskEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskEditContainer == null) {
        break missingId;
      }

      id = R.id.things_images_list;
      RecyclerView thingsImagesList = ViewBindings.findChildViewById(rootView, id);
      if (thingsImagesList == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a wrong-type root that also
      // lacks a child reports the missing id first.
      return new TaskDetailContentLayoutBinding((ConstraintLayout) rootView, contentEdit,
          locationLabel, locationLabelIcon, locationLabelText, normalLabelsList, peopleLabelsList,
          taskCheckBox, taskEdit, taskEditContainer, thingsImagesList);
    }
    // Example: if task_edit is missing, the seven lookups before it succeed, id holds
    // R.id.task_edit, and task_edit_container and things_images_list are never checked, so the
    // message names task_edit alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
