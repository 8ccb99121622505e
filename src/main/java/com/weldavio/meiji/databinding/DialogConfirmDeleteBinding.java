/*
 * Binds the dialog_confirm_delete layout: a ConstraintLayout root with cancel and delete
 * TextViews. bind walks the required IDs inside a labeled block, storing each ID in id before
 * looking it up. It breaks out at the first null, and the single throw after the block reports
 * that ID's resource name as a NullPointerException.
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

import com.weldavio.meiji.R;

/**
 * DialogConfirmDeleteBinding
 * 功能：Dialog_confirm_delete 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
// 【业务模块】绑定：dialog_confirm_delete。
public final class DialogConfirmDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDelete;

    private DialogConfirmDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
                                       @NonNull TextView btnDelete) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmDeleteBinding bind(@NonNull View rootView) {
        // Holds the ID last attempted, so after a break it names exactly the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; returning here skips the throw below.
            return new DialogConfirmDeleteBinding((ConstraintLayout) rootView, btnCancel, btnDelete);
        }
        // Runs only after a break. For example, with btn_cancel present and btn_delete absent, id
        // equals R.id.btn_delete and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
