/*
 * Holds the views of an album top bar: ibSelect, ivBack, ivMore and tvTitle. inflate builds the
 * bar from R.layout.view_album_topbar and passes it to bind. bind resolves ib_select, iv_back,
 * iv_more and tv_title in that order, and throws naming the first one missing.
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

public final class ViewAlbumTopbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as TextView despite its prefix, because bind looks it up as a TextView; only TextView
     * methods are available through this field.
     */
    @NonNull
    public final TextView ibSelect;

    /**
     * Also a TextView, not an ImageView, as bind declares it; change both together if the layout's
     * element changes.
     */
    @NonNull
    public final TextView ivBack;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvTitle;

    private ViewAlbumTopbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ibSelect,
            @NonNull TextView ivBack, @NonNull ImageView ivMore, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ibSelect = ibSelect;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlbumTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with null parent and false, so the root's XML layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlbumTopbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the addView below does it instead and needs a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.view_album_topbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAlbumTopbarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the four lookups, so a break leaves it on the missing view. If
        // iv_back is absent, ib_select has already passed, the message names iv_back, and iv_more
        // and tv_title are not looked up.
        missingId: {
            id = R.id.ib_select;
            TextView ibSelect = ViewBindings.findChildViewById(rootView, id);
            if (ibSelect == null) {
                break missingId;
            }

            id = R.id.iv_back;
            TextView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the bar's root to be a ConstraintLayout, or a ClassCastException
            // is thrown.
            return new ViewAlbumTopbarBinding((ConstraintLayout) rootView, ibSelect, ivBack, ivMore,
                    tvTitle);
        }
        // Only a break reaches here; the stored ID is turned into its resource name for the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
