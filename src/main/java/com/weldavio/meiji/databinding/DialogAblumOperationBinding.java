/*
 * Binds the dialog_ablum_operation layout, a LinearLayout containing two included rows. bind finds
 * each include by ID and throws a NullPointerException naming it if it is absent. Otherwise it
 * hands the found view to ViewAlbumOperationItemBinding.bind, so that row's own children are
 * resolved as well. The show-all row is fully bound before the sync-setting row is looked up.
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
 * DialogAblumOperationBinding
 * 功能：Dialog_ablum_operation 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
public final class DialogAblumOperationBinding implements ViewBinding {
    /**
     * Wraps dialog_ablum_operation, whose include_show_all and include_sync_setting children are
     * bound as nested ViewAlbumOperationItemBindings.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both fields use one binding class, so the two rows expose identical child fields and are
     * told apart only by which field is read.
     */
    @NonNull
    public final ViewAlbumOperationItemBinding includeShowAll;

    @NonNull
    public final ViewAlbumOperationItemBinding includeSyncSetting;

    private DialogAblumOperationBinding(@NonNull LinearLayout rootView,
                                        @NonNull ViewAlbumOperationItemBinding includeShowAll,
                                        @NonNull ViewAlbumOperationItemBinding includeSyncSetting) {
        this.rootView = rootView;
        this.includeShowAll = includeShowAll;
        this.includeSyncSetting = includeSyncSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAblumOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAblumOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false so that attaching happens only through addView below, which throws
        // if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_ablum_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAblumOperationBinding bind(@NonNull View rootView) {
        // The view found here becomes the root passed to the nested binding's bind.
        View includeShowAll = ViewBindings.findChildViewById(rootView, R.id.include_show_all);
        if (includeShowAll == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.include_show_all));
        }
        // A missing child inside this row makes the nested bind fail before include_sync_setting
        // is even checked.
        ViewAlbumOperationItemBinding binding_includeShowAll = ViewAlbumOperationItemBinding.bind(includeShowAll);
        View includeSyncSetting = ViewBindings.findChildViewById(rootView, R.id.include_sync_setting);
        if (includeSyncSetting == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.include_sync_setting));
        }
        ViewAlbumOperationItemBinding binding_includeSyncSetting = ViewAlbumOperationItemBinding.bind(includeSyncSetting);
        // The root must be a LinearLayout for this cast to succeed.
        return new DialogAblumOperationBinding((LinearLayout) rootView, binding_includeShowAll,
                binding_includeSyncSetting);
    }
}
