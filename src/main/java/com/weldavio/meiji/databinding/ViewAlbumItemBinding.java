/*
 * Binds an album group item made of a header text and a photo list. inflate builds it from
 * R.layout.view_album_item and hands the root to bind. bind looks up rv_photos and then tv_header,
 * and throws on the first one missing.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

public final class ViewAlbumItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final TextView tvHeader;

    private ViewAlbumItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvPhotos, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.rvPhotos = rvPhotos;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with null parent and false, so the root's XML layout parameters are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so a non-null parent only provides layout
        // parameters. Attaching is the addView below, which needs parent non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.view_album_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it names the missing view. A missing
        // rv_photos stops the search before tv_header.
        missingId: {
            id = R.id.rv_photos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout because it is cast directly.
            return new ViewAlbumItemBinding((ConstraintLayout) rootView, rvPhotos, tvHeader);
        }
        // Only a break reaches this; the numeric ID is turned into a resource name for the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
