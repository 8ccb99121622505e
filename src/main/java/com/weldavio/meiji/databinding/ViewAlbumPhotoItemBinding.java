/*
 * Binds one photo cell of an album grid: a selection checkbox, the photo image and a tag image.
 * inflate creates the cell from R.layout.view_album_photo_item and hands its root to bind. bind
 * looks up cb_selected, iv_photo and iv_unupload_tag in that order, and returns a binding only
 * when all are present.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewAlbumPhotoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivPhoto;

    /**
     * Tag image found under R.id.iv_unupload_tag; it is required like the others, so bind fails if
     * the layout lacks it.
     */
    @NonNull
    public final ImageView ivUnuploadTag;

    private ViewAlbumPhotoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbSelected, @NonNull ImageView ivPhoto,
            @NonNull ImageView ivUnuploadTag) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivPhoto = ivPhoto;
        this.ivUnuploadTag = ivUnuploadTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps attaching under this method's control. The addView below runs
        // only when attachToParent is true, and then parent must not be null.
        View view = inflater.inflate(R.layout.view_album_photo_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumPhotoItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id first, so a break leaves id on the first view not found
        // and skips the rest. For example, a missing cb_selected ends the search at once and is
        // the ID reported.
        missingId: {
            id = R.id.cb_selected;
            CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbSelected == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.iv_unupload_tag;
            ImageView ivUnuploadTag = ViewBindings.findChildViewById(rootView, id);
            if (ivUnuploadTag == null) {
                break missingId;
            }

            // The root is cast directly, so the cell layout's top element must be a
            // ConstraintLayout.
            return new ViewAlbumPhotoItemBinding((ConstraintLayout) rootView, cbSelected, ivPhoto,
                    ivUnuploadTag);
        }
        // Reached only through a break; the numeric ID becomes a resource name for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
