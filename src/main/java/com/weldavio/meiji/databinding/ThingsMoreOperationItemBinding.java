/*
 * Binds one entry of a more-operations list, an icon and a title, to typed fields. inflate creates
 * the views from R.layout.things_more_operation_item and passes the root to bind. bind checks
 * iv_icon and then tv_title, and throws on the first one missing.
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

public final class ThingsMoreOperationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    private ThingsMoreOperationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThingsMoreOperationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent, so the root's XML layout
        // parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThingsMoreOperationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent shape the layout parameters without adding the view. The
        // explicit addView below handles attaching and requires parent to be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.things_more_operation_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ThingsMoreOperationItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the ID that was not found. If
        // iv_icon is missing, tv_title is never looked up.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout root must be of that type.
            return new ThingsMoreOperationItemBinding((ConstraintLayout) rootView, ivIcon, tvTitle);
        }
        // Only a break from the block above reaches here. The ID is converted to its resource name
        // for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
