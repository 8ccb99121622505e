/*
 * Binds the view_things_main_card layout, whose root is a CardView, so getRoot returns a CardView.
 * The root holds a RecyclerView, a RoundedImageView, a plain View and four TextViews. bind looks
 * up the seven ids in order from image_count to things_time and builds the binding only if all are
 * present; otherwise it throws with the name of the first missing id. This class only holds the
 * references and sets no content on them.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class ViewThingsMainCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView imageCount;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final TextView locationText;

  /**
   * Declared as View, so any view class under things_card_container binds, and callers that need a
   * specific type must cast.
   */
  @NonNull
  public final View thingsCardContainer;

  @NonNull
  public final TextView thingsContent;

  @NonNull
  public final RoundedImageView thingsImage;

  @NonNull
  public final TextView thingsTime;

  private ViewThingsMainCardBinding(@NonNull CardView rootView, @NonNull TextView imageCount,
      @NonNull RecyclerView labelList, @NonNull TextView locationText,
      @NonNull View thingsCardContainer, @NonNull TextView thingsContent,
      @NonNull RoundedImageView thingsImage, @NonNull TextView thingsTime) {
    this.rootView = rootView;
    this.imageCount = imageCount;
    this.labelList = labelList;
    this.locationText = locationText;
    this.thingsCardContainer = thingsCardContainer;
    this.thingsContent = thingsContent;
    this.thingsImage = thingsImage;
    this.thingsTime = thingsTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThingsMainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThingsMainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_things_main_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThingsMainCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.label_list;
      // Each found view is cast to its declared type on assignment, so a label_list that is not a
      // RecyclerView fails here with ClassCastException instead of the missing-id message.
      RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.things_card_container;
      View thingsCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (thingsCardContainer == null) {
        break missingId;
      }

      id = R.id.things_content;
      TextView thingsContent = ViewBindings.findChildViewById(rootView, id);
      if (thingsContent == null) {
        break missingId;
      }

      id = R.id.things_image;
      RoundedImageView thingsImage = ViewBindings.findChildViewById(rootView, id);
      if (thingsImage == null) {
        break missingId;
      }

      id = R.id.things_time;
      TextView thingsTime = ViewBindings.findChildViewById(rootView, id);
      if (thingsTime == null) {
        break missingId;
      }

      // The cast to CardView sets what the layout root must be. A ConstraintLayout root, as the
      // other bindings here use, would fail at this cast.
      return new ViewThingsMainCardBinding((CardView) rootView, imageCount, labelList, locationText,
          thingsCardContainer, thingsContent, thingsImage, thingsTime);
    }
    // For example, a layout with image_count and label_list but no location_text reports
    // location_text and leaves the last four ids unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
