/*
 * Binds the view_record_pic_part layout, a ConstraintLayout root holding three RoundedImageView
 * children, one ImageView and one TextView. inflate expands the layout, and bind resolves the five
 * ids in a fixed order. The private constructor stores the results in final public fields. If any
 * id is absent, bind stops at that id and throws, so a partly built binding is never returned.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

public final class ViewRecordPicPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivLeft;

  @NonNull
  public final RoundedImageView ivMiddle;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RoundedImageView ivRight;

  @NonNull
  public final TextView tvPicCount;

  private ViewRecordPicPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivLeft, @NonNull RoundedImageView ivMiddle,
      @NonNull ImageView ivPic, @NonNull RoundedImageView ivRight, @NonNull TextView tvPicCount) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivMiddle = ivMiddle;
    this.ivPic = ivPic;
    this.ivRight = ivRight;
    this.tvPicCount = tvPicCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordPicPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordPicPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_record_pic_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordPicPartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_left;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the declared type on assignment, so a view of another class under this id raises
      // ClassCastException instead of reaching the null check.
      RoundedImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_middle;
      RoundedImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_right;
      RoundedImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_pic_count;
      TextView tvPicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPicCount == null) {
        break missingId;
      }

      return new ViewRecordPicPartBinding((ConstraintLayout) rootView, ivLeft, ivMiddle, ivPic,
          ivRight, tvPicCount);
    }
    // id still holds the last id tried. For example, if iv_left, iv_middle and iv_pic are found
    // but iv_right is not, the message names iv_right and tv_pic_count is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
