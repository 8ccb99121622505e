/*
 * Binds the dialog_things_delete layout, a LinearLayout wrapping one included row that is exposed
 * as a nested ThingsMoreOperationItemBinding. bind finds the things_delete view and throws a
 * NullPointerException with its resource name if it is absent. Otherwise it lets the nested
 * binding resolve that row's own children.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

/**
 * DialogThingsDeleteBinding
 * 功能：Dialog_things_delete 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
// 【业务模块】绑定：dialog things delete。
public final class DialogThingsDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Reach the row's views through this nested binding's fields rather than by looking them up on
     * the root.
     */
    @NonNull
    public final ThingsMoreOperationItemBinding thingsDelete;

    private DialogThingsDeleteBinding(@NonNull LinearLayout rootView,
                                      @NonNull ThingsMoreOperationItemBinding thingsDelete) {
        this.rootView = rootView;
        this.thingsDelete = thingsDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogThingsDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogThingsDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_things_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogThingsDeleteBinding bind(@NonNull View rootView) {
        // The view found here becomes the root of the nested binding, so it must suit
        // ThingsMoreOperationItemBinding.bind.
        View thingsDelete = ViewBindings.findChildViewById(rootView, R.id.things_delete);
        if (thingsDelete == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.things_delete));
        }
        ThingsMoreOperationItemBinding binding_thingsDelete = ThingsMoreOperationItemBinding.bind(thingsDelete);
        // The cast requires the layout root to be a LinearLayout.
        return new DialogThingsDeleteBinding((LinearLayout) rootView, binding_thingsDelete);
    }
}
