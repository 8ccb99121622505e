/*
 * Collects the views of the fragment_things_detail layout into one holder: a top bar, several
 * icons, two auto-record text views and two included sections. bind checks each id in declaration
 * order. For each included section it finds the section's root view and wraps it in that section's
 * own binding, TaskDetailContentLayoutBinding or LabelsItemBinding, so the nested children are
 * checked too. A holder is returned only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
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

public final class FragmentThingsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDone;

  @NonNull
  public final TextView autoRecordTime;

  @NonNull
  public final TextView autoRecordTitle;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ImageView peopleIcon;

  @NonNull
  public final ImageView tagsIcon;

  /**
   * Binding of the included task detail section; its inner views are reached through this object,
   * not as fields of this class.
   */
  @NonNull
  public final TaskDetailContentLayoutBinding taskDetailContentLayout;

  @NonNull
  public final ImageView thingsBackIcon;

  @NonNull
  public final TextView thingsBackText;

  @NonNull
  public final ImageView thingsDetailMoreOptions;

  @NonNull
  public final ConstraintLayout thingsDetailTopBar;

  /**
   * Binding of the included section with id things_task_time; its root, icon and text are reached
   * through LabelsItemBinding.
   */
  @NonNull
  public final LabelsItemBinding thingsTaskTime;

  /**
   * Stores each checked view and both nested bindings as given and does no checks itself. It is
   * private, so it is reached only from bind after every lookup has passed.
   */
  private FragmentThingsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDone, @NonNull TextView autoRecordTime,
      @NonNull TextView autoRecordTitle, @NonNull ImageView imageIcon,
      @NonNull ImageView locationIcon, @NonNull ImageView peopleIcon, @NonNull ImageView tagsIcon,
      @NonNull TaskDetailContentLayoutBinding taskDetailContentLayout,
      @NonNull ImageView thingsBackIcon, @NonNull TextView thingsBackText,
      @NonNull ImageView thingsDetailMoreOptions, @NonNull ConstraintLayout thingsDetailTopBar,
      @NonNull LabelsItemBinding thingsTaskTime) {
    this.rootView = rootView;
    this.addDone = addDone;
    this.autoRecordTime = autoRecordTime;
    this.autoRecordTitle = autoRecordTitle;
    this.imageIcon = imageIcon;
    this.locationIcon = locationIcon;
    this.peopleIcon = peopleIcon;
    this.tagsIcon = tagsIcon;
    this.taskDetailContentLayout = taskDetailContentLayout;
    this.thingsBackIcon = thingsBackIcon;
    this.thingsBackText = thingsBackText;
    this.thingsDetailMoreOptions = thingsDetailMoreOptions;
    this.thingsDetailTopBar = thingsDetailTopBar;
    this.thingsTaskTime = thingsTaskTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThingsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout attributes, while false leaves
    // attachment to the addView call below. Calling with attachToParent true and a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.fragment_things_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.add_done;
      TextView addDone = ViewBindings.findChildViewById(rootView, id);
      if (addDone == null) {
        break missingId;
      }

      id = R.id.auto_record_time;
      TextView autoRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (autoRecordTime == null) {
        break missingId;
      }

      id = R.id.auto_record_title;
      TextView autoRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoRecordTitle == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.people_icon;
      ImageView peopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (peopleIcon == null) {
        break missingId;
      }

      id = R.id.tags_icon;
      ImageView tagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsIcon == null) {
        break missingId;
      }

      id = R.id.task_detail_content_layout;
      // Found as a plain View because only its presence is required here; its children are checked
      // inside the nested bind.
      View taskDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailContentLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws its own NullPointerException
      // if a child inside the included layout is missing. In that case the message names the inner
      // id, not task_detail_content_layout.
      TaskDetailContentLayoutBinding binding_taskDetailContentLayout = TaskDetailContentLayoutBinding.bind(taskDetailContentLayout);

      id = R.id.things_back_icon;
      ImageView thingsBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (thingsBackIcon == null) {
        break missingId;
      }

      id = R.id.things_back_text;
      TextView thingsBackText = ViewBindings.findChildViewById(rootView, id);
      if (thingsBackText == null) {
        break missingId;
      }

      id = R.id.things_detail_more_options;
      ImageView thingsDetailMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (thingsDetailMoreOptions == null) {
        break missingId;
      }

      id = R.id.things_detail_top_bar;
      // The lookup's generic result is assigned to a ConstraintLayout, so a view of another type
      // at this id fails with ClassCastException.
      ConstraintLayout thingsDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (thingsDetailTopBar == null) {
        break missingId;
      }

      id = R.id.things_task_time;
      View thingsTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (thingsTaskTime == null) {
        break missingId;
      }
      // LabelsItemBinding.bind casts this view to ConstraintLayout, so the included root must be
      // one.
      LabelsItemBinding binding_thingsTaskTime = LabelsItemBinding.bind(thingsTaskTime);

      // Arguments follow the constructor's order. The top-level root is cast here, so the layout's
      // outermost view must be a ConstraintLayout.
      return new FragmentThingsDetailBinding((ConstraintLayout) rootView, addDone, autoRecordTime,
          autoRecordTitle, imageIcon, locationIcon, peopleIcon, tagsIcon,
          binding_taskDetailContentLayout, thingsBackIcon, thingsBackText, thingsDetailMoreOptions,
          thingsDetailTopBar, binding_thingsTaskTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
