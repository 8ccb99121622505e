/*
 * Binds the dialog_sync_setting layout: a ConstraintLayout root with a SwitchCompat, three
 * TextViews and a spacer View. bind resolves switcher_sync, tv_close, tv_sync_desc, tv_title and
 * v_gap in that order inside a labeled block, storing each ID before its lookup. The first null
 * breaks out, and the code after the block throws a NullPointerException naming that ID. The
 * binding is built only when all five views are found.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class DialogSyncSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Because this is a SwitchCompat, its checked state is read and set through the
     * compound-button methods isChecked and setChecked.
     */
    @NonNull
    public final SwitchCompat switcherSync;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvSyncDesc;

    @NonNull
    public final TextView tvTitle;

    /**
     * Kept as a plain View, so any view type with the v_gap ID satisfies this lookup.
     */
    @NonNull
    public final View vGap;

    private DialogSyncSettingBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull SwitchCompat switcherSync, @NonNull TextView tvClose,
                                     @NonNull TextView tvSyncDesc, @NonNull TextView tvTitle, @NonNull View vGap) {
        this.rootView = rootView;
        this.switcherSync = switcherSync;
        this.tvClose = tvClose;
        this.tvSyncDesc = tvSyncDesc;
        this.tvTitle = tvTitle;
        this.vGap = vGap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSyncSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSyncSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_sync_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSyncSettingBinding bind(@NonNull View rootView) {
        // Carries the most recently tried ID out of the block; the throw below relies on it being
        // set before every break.
        int id;
        missingId: {
            id = R.id.switcher_sync;
            SwitchCompat switcherSync = ViewBindings.findChildViewById(rootView, id);
            if (switcherSync == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_sync_desc;
            TextView tvSyncDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncDesc == null) {
                break missingId;
            }

            // tv_title is checked after tv_sync_desc, so a layout lacking both reports
            // tv_sync_desc.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_gap;
            View vGap = ViewBindings.findChildViewById(rootView, id);
            if (vGap == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast.
            return new DialogSyncSettingBinding((ConstraintLayout) rootView, switcherSync, tvClose, tvSyncDesc,
                    tvTitle, vGap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
