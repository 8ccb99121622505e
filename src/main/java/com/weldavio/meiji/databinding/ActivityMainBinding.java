/*
 * Binds the activity_main layout: a ConstraintLayout root holding two FragmentContainerView
 * children, fcv_main and fcv_things_main. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by ID and throws a NullPointerException naming the first
 * one that is absent, so a returned binding always has both fields set.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

/**
 * ActivityMainBinding
 * 功能：主界面布局 ViewBinding
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fcvMain;

    @NonNull
    public final FragmentContainerView fcvThingsMain;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
                                @NonNull FragmentContainerView fcvMain,
                                @NonNull FragmentContainerView fcvThingsMain) {
        this.rootView = rootView;
        this.fcvMain = fcvMain;
        this.fcvThingsMain = fcvThingsMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false, and any attaching is done by addView below. If attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // fcv_main is checked before fcv_things_main, so when both are absent the message names
        // fcv_main.
        FragmentContainerView fcvMain = ViewBindings.findChildViewById(rootView, R.id.fcv_main);
        if (fcvMain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.fcv_main));
        }
        FragmentContainerView fcvThingsMain = ViewBindings.findChildViewById(rootView, R.id.fcv_things_main);
        if (fcvThingsMain == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.fcv_things_main));
        }
        // The cast assumes the layout root is a ConstraintLayout; giving bind a root of another
        // type throws ClassCastException.
        return new ActivityMainBinding((ConstraintLayout) rootView, fcvMain, fcvThingsMain);
    }
}
