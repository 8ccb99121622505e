/*
 * Binds the dialog_schedule_date layout: a ConstraintLayout root with five TextViews, tv_cancel,
 * tv_detail_date, tv_later, tv_title and tv_today. inflate builds the tree, and bind looks up each
 * ID in that order inside a labeled block. It sets id before every lookup and breaks at the first
 * null. After the block, the recorded id becomes a resource name in a thrown NullPointerException,
 * so only a binding with all five views is ever returned.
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
 * DialogScheduleDateBinding
 * 功能：Dialog_schedule_date 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
// 【业务模块】绑定：dialog_schedule_date。
public final class DialogScheduleDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDetailDate;

    @NonNull
    public final TextView tvLater;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToday;

    private DialogScheduleDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
                                      @NonNull TextView tvDetailDate, @NonNull TextView tvLater,
                                      @NonNull TextView tvTitle, @NonNull TextView tvToday) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDetailDate = tvDetailDate;
        this.tvLater = tvLater;
        this.tvTitle = tvTitle;
        this.tvToday = tvToday;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScheduleDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // params from the parent. addView then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_schedule_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScheduleDateBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it identifies the missing view. For
        // example, with tv_cancel and tv_detail_date found but tv_later absent, it ends as
        // R.id.tv_later.
        int id;
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_detail_date;
            TextView tvDetailDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailDate == null) {
                break missingId;
            }

            id = R.id.tv_later;
            TextView tvLater = ViewBindings.findChildViewById(rootView, id);
            if (tvLater == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_today;
            TextView tvToday = ViewBindings.findChildViewById(rootView, id);
            if (tvToday == null) {
                break missingId;
            }

            // Reached only when all five lookups are non-null; the cast requires a
            // ConstraintLayout root.
            return new DialogScheduleDateBinding((ConstraintLayout) rootView, tvCancel, tvDetailDate, tvLater,
                    tvTitle, tvToday);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
