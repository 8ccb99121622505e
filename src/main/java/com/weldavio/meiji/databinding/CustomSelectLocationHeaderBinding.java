/*
 * Binds the custom_select_location_header layout, whose ConstraintLayout root holds a rounded
 * icon, four TextViews, a text input and a divider. inflate builds the view tree, and bind
 * resolves all seven children by ID in a fixed order. It stops at the first absent view with a
 * NullPointerException carrying that view's resource name. The binding is created only after every
 * lookup succeeds, so its public fields are never null.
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

import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavio.meiji.R;

/**
 * CustomSelectLocationHeaderBinding
 * 功能：列表头部布局 ViewBinding
 */
public final class CustomSelectLocationHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the library's RoundedImageView, so the layout's view with this ID must be that
     * class or a subclass of it.
     */
    @NonNull
    public final RoundedImageView customAddressIcon;

    @NonNull
    public final TextView customListTitle;

    @NonNull
    public final TextView customLocationAddress;

    /**
     * Material text input; like any EditText, its getText returns an Editable rather than a
     * String.
     */
    @NonNull
    public final TextInputEditText customLocationInput;

    @NonNull
    public final TextView customLocationTitle;

    /**
     * Held as a plain View, so only View methods such as setVisibility are available without a
     * further cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView saveCustomLocation;

    private CustomSelectLocationHeaderBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RoundedImageView customAddressIcon,
                                              @NonNull TextView customListTitle,
                                              @NonNull TextView customLocationAddress,
                                              @NonNull TextInputEditText customLocationInput,
                                              @NonNull TextView customLocationTitle,
                                              @NonNull View divider,
                                              @NonNull TextView saveCustomLocation) {
        this.rootView = rootView;
        this.customAddressIcon = customAddressIcon;
        this.customListTitle = customListTitle;
        this.customLocationAddress = customLocationAddress;
        this.customLocationInput = customLocationInput;
        this.customLocationTitle = customLocationTitle;
        this.divider = divider;
        this.saveCustomLocation = saveCustomLocation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSelectLocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSelectLocationHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent only supplies layout
        // params. Attaching happens in the addView call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_select_location_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSelectLocationHeaderBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first null stops binding, so when several of these
        // IDs are absent only the earliest in this sequence is reported.
        RoundedImageView customAddressIcon = ViewBindings.findChildViewById(rootView, R.id.custom_address_icon);
        if (customAddressIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_address_icon));
        }
        TextView customListTitle = ViewBindings.findChildViewById(rootView, R.id.custom_list_title);
        if (customListTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_list_title));
        }
        TextView customLocationAddress = ViewBindings.findChildViewById(rootView, R.id.custom_location_address);
        if (customLocationAddress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_location_address));
        }
        // A view with this ID that is not a TextInputEditText fails at this assignment with a
        // ClassCastException rather than with the missing-view message.
        TextInputEditText customLocationInput = ViewBindings.findChildViewById(rootView, R.id.custom_location_input);
        if (customLocationInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_location_input));
        }
        TextView customLocationTitle = ViewBindings.findChildViewById(rootView, R.id.custom_location_title);
        if (customLocationTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.custom_location_title));
        }
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.divider));
        }
        TextView saveCustomLocation = ViewBindings.findChildViewById(rootView, R.id.save_custom_location);
        if (saveCustomLocation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.save_custom_location));
        }
        // Requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new CustomSelectLocationHeaderBinding((ConstraintLayout) rootView, customAddressIcon,
                customListTitle, customLocationAddress, customLocationInput, customLocationTitle, divider,
                saveCustomLocation);
    }
}
