/*
 * Gives typed access to one entry of an album operations list: a check mark image, an icon and a
 * title. inflate builds it from R.layout.view_album_operation_item and calls bind. bind resolves
 * iv_checked, iv_icon and tv_title in that order. It throws on the first one it cannot find, so a
 * returned binding always has all three.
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

public final class ViewAlbumOperationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    private ViewAlbumOperationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivChecked, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivChecked = ivChecked;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumOperationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root's XML layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumOperationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it never attaches the view itself. Attaching happens
        // only in the addView below, which dereferences parent and needs it non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.view_album_operation_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumOperationItemBinding bind(@NonNull View rootView) {
        int id;
        // id records each ID before its null test, so a break carries the missing ID out of the
        // block. If iv_checked and iv_icon are found but tv_title is not, the message names
        // tv_title.
        missingId: {
            id = R.id.iv_checked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }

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

            // The cast to ConstraintLayout ties this binding to a layout whose root is of that
            // type; any other root throws ClassCastException.
            return new ViewAlbumOperationItemBinding((ConstraintLayout) rootView, ivChecked, ivIcon,
                    tvTitle);
        }
        // Only a break reaches here; the ID is turned into its resource name for the exception
        // text.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
