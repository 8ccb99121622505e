/*
 * Holds direct references to the views of one search-result item so callers reach them without
 * repeated lookups. Instances come only from inflate or bind. inflate builds the tree from
 * R.layout.things_main_search_result_item and passes it to bind. bind finds each required child by
 * ID, wraps the mark_view and vs_task subtrees in their own binding types, and either returns the
 * filled binding or throws once the first child is found absent.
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

public final class ThingsMainSearchResultItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardRoot;

    @NonNull
    public final RecyclerView labelList;

    /**
     * Holds the binding built from the view found under R.id.mark_view rather than the raw View,
     * so callers reach that part's fields through it.
     */
    @NonNull
    public final ViewMarkPartBinding markView;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ViewTaskPartBinding vsTask;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private ThingsMainSearchResultItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardRoot, @NonNull RecyclerView labelList,
            @NonNull ViewMarkPartBinding markView, @NonNull RecyclerView rvPic,
            @NonNull TextView tvContent, @NonNull ViewTaskPartBinding vsTask) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.labelList = labelList;
        this.markView = markView;
        this.rvPic = rvPic;
        this.tvContent = tvContent;
        this.vsTask = vsTask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThingsMainSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root's XML
        // layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThingsMainSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so parent only supplies layout parameters and attaching
        // is done separately by addView. attachToParent true therefore needs a non-null parent.
        View view = inflater.inflate(R.layout.things_main_search_result_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ThingsMainSearchResultItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before the null test, so a break leaves id naming the
        // first missing view and skips all later lookups. For example, if card_root is found but
        // label_list is not, the break fires there and the message names label_list.
        missingId: {
            id = R.id.card_root;
            ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
            if (cardRoot == null) {
                break missingId;
            }

            id = R.id.label_list;
            RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
            if (labelList == null) {
                break missingId;
            }

            id = R.id.mark_view;
            View markViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (markViewRoot == null) {
                break missingId;
            }
            // The found view is passed to the nested binding's own bind, which builds the part's
            // own fields.
            ViewMarkPartBinding markView = ViewMarkPartBinding.bind(markViewRoot);

            id = R.id.rv_pic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.vs_task;
            View vsTaskRoot = ViewBindings.findChildViewById(rootView, id);
            if (vsTaskRoot == null) {
                break missingId;
            }
            ViewTaskPartBinding vsTask = ViewTaskPartBinding.bind(vsTaskRoot);

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new ThingsMainSearchResultItemBinding((ConstraintLayout) rootView, cardRoot, labelList,
                    markView, rvPic, tvContent, vsTask);
        }
        // Reached only through a break. The numeric ID is turned into its resource name for the
        // exception text.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
