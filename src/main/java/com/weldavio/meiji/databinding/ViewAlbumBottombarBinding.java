/*
 * Gives typed access to an album bottom bar with two image views and a title. inflate creates the
 * bar from R.layout.view_album_bottombar and hands its root to bind. bind resolves iv_remove,
 * iv_upload and tv_title in that order. It returns a binding only when all three exist, and
 * otherwise throws naming the first ID not found.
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

public final class ViewAlbumBottombarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final ImageView ivUpload;

    @NonNull
    public final TextView tvTitle;

    private ViewAlbumBottombarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivRemove, @NonNull ImageView ivUpload, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.ivUpload = ivUpload;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumBottombarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's XML layout parameters are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumBottombarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, so attaching happens only through
        // addView below. That call dereferences parent, so attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.view_album_bottombar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumBottombarBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID to id before testing the result, so a break leaves id pointing
        // at the missing view. For example, with iv_remove present and iv_upload absent, the
        // message names iv_upload and tv_title is not looked up.
        missingId: {
            id = R.id.iv_remove;
            ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.iv_upload;
            ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivUpload == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root means this layout's top element must be a ConstraintLayout, or a
            // ClassCastException is thrown.
            return new ViewAlbumBottombarBinding((ConstraintLayout) rootView, ivRemove, ivUpload,
                    tvTitle);
        }
        // Runs only after a break; getResourceName turns the stored numeric ID into readable text
        // for the exception.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
