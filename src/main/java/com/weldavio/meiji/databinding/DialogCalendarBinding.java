/*
 * Binds the dialog_calendar layout, whose root is itself a GeneralCalendarView2 with no child
 * views bound. bind only checks that the root is non-null and casts it, so the calendar is reached
 * through getRoot.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldavio.meiji.R;
import com.weldavio.meiji.ui.calendar.view.GeneralCalendarView2;

import java.util.Objects;

/**
 * DialogCalendarBinding
 * 功能：Dialog_calendar 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
public final class DialogCalendarBinding implements ViewBinding {
    @NonNull
    private final GeneralCalendarView2 rootView;

    private DialogCalendarBinding(@NonNull GeneralCalendarView2 rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GeneralCalendarView2 getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCalendarBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only guard; a null root throws a
        // NullPointerException whose message is "rootView".
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other type throws ClassCastException here.
        return new DialogCalendarBinding((GeneralCalendarView2) rootView);
    }
}
