/*
 * Binds the fragment_album layout: a ConstraintLayout root with an included bottom bar and top
 * bar, a RecyclerView rv_album and a TextView tv_empty. bind looks up include_bottombar,
 * include_topbar, rv_album and tv_empty in that order inside a labeled block. Each include is
 * bound through its own binding class as soon as it is found. The first absent ID breaks out of
 * the block and is reported as a NullPointerException naming that resource, while a failing nested
 * bind throws on its own before later IDs are checked.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.meiji.R;

/**
 * FragmentAlbumBinding
 * 功能：Fragment_album 的 ViewBinding 类
 * 说明：
 * - 包裹当前文件所属模块内对应布局或控件模板，解析控件引用与基础初始化。
 */
// 【业务模块】绑定：fragment_album。
public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested bindings: reach the bars' child views through these objects' fields.
     */
    @NonNull
    public final ViewAlbumBottombarBinding includeBottombar;

    @NonNull
    public final ViewAlbumTopbarBinding includeTopbar;

    @NonNull
    public final RecyclerView rvAlbum;

    @NonNull
    public final TextView tvEmpty;

    private FragmentAlbumBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ViewAlbumBottombarBinding includeBottombar,
                                 @NonNull ViewAlbumTopbarBinding includeTopbar, @NonNull RecyclerView rvAlbum,
                                 @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.includeBottombar = includeBottombar;
        this.includeTopbar = includeTopbar;
        this.rvAlbum = rvAlbum;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumBinding bind(@NonNull View rootView) {
        // Set before every lookup so the throw after the block names the view that was missing.
        int id;
        missingId: {
            id = R.id.include_bottombar;
            View includeBottombar = ViewBindings.findChildViewById(rootView, id);
            if (includeBottombar == null) {
                break missingId;
            }
            // The nested bind runs immediately, so a problem inside the bottom bar surfaces before
            // include_topbar, rv_album or tv_empty are looked up.
            ViewAlbumBottombarBinding binding_includeBottombar = ViewAlbumBottombarBinding.bind(includeBottombar);

            id = R.id.include_topbar;
            View includeTopbar = ViewBindings.findChildViewById(rootView, id);
            if (includeTopbar == null) {
                break missingId;
            }
            ViewAlbumTopbarBinding binding_includeTopbar = ViewAlbumTopbarBinding.bind(includeTopbar);

            id = R.id.rv_album;
            RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (rvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only when all four parts are found; the cast needs a ConstraintLayout root.
            return new FragmentAlbumBinding((ConstraintLayout) rootView, binding_includeBottombar,
                    binding_includeTopbar, rvAlbum, tvEmpty);
        }
        // Runs only after a break. For example, with both bars and rv_album present but tv_empty
        // missing, id is R.id.tv_empty and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
