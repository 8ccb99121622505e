/*
 * Binds the custom_select_location_item layout: a ConstraintLayout root with a rounded icon and
 * two TextViews, location_title and location_detail. inflate builds the tree, and bind looks up
 * the three children by ID. It throws a NullPointerException with the resource name of the first
 * absent one, so a returned binding always has all three fields set.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

/**
 * CustomSelectLocationItemBinding
 * 功能：列表项布局 ViewBinding
 */
public final class CustomSelectLocationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView customSelectLocationIcon;

    @NonNull
    public final TextView locationDetail;

    @NonNull
    public final TextView locationTitle;

    private CustomSelectLocationItemBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RoundedImageView customSelectLocationIcon,
                                            @NonNull TextView locationDetail,
                                            @NonNull TextView locationTitle) {
        this.rootView = rootView;
        this.customSelectLocationIcon = customSelectLocationIcon;
        this.locationDetail = locationDetail;
        this.locationTitle = locationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSelectLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSelectLocationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // With attachToParent true, the parent must be non-null, because the root is added to it
        // by addView rather than by the inflater.
        View root = inflater.inflate(R.layout.custom_select_location_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSelectLocationItemBinding bind(@NonNull View rootView) {
        // Checked in the order icon, detail, title; a layout missing both text views therefore
        // reports location_detail.
        RoundedImageView customSelectLocationIcon = ViewBindings.findChildViewById(rootView,
                R.id.custom_select_location_icon);
        if (customSelectLocationIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_select_location_icon));
        }
        TextView locationDetail = ViewBindings.findChildViewById(rootView, R.id.location_detail);
        if (locationDetail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.location_detail));
        }
        TextView locationTitle = ViewBindings.findChildViewById(rootView, R.id.location_title);
        if (locationTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.location_title));
        }
        // Casting rootView assumes a ConstraintLayout root; passing another view type to bind
        // throws ClassCastException.
        return new CustomSelectLocationItemBinding((ConstraintLayout) rootView, customSelectLocationIcon,
                locationDetail, locationTitle);
    }
}
