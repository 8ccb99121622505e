/*
 * Binds a single-image preview item, whose only required child is iv_photo. inflate creates the
 * views from R.layout.view_album_item_preview and bind either wraps them or throws when the image
 * is absent.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewAlbumItemPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    private ViewAlbumItemPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPhoto) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with null parent and no attaching, so the root's XML layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false means the inflater never attaches; attaching is done by addView below and needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.view_album_item_preview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumItemPreviewBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, a break here always leaves id set to R.id.iv_photo.
        missingId: {
            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // Casts the root, so the layout's top element must be a ConstraintLayout.
            return new ViewAlbumItemPreviewBinding((ConstraintLayout) rootView, ivPhoto);
        }
        // Reached only when iv_photo is missing; the exception message carries its resource name.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
