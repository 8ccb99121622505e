/*
 * Binds one day cell of a calendar, holding the day text and a month tag text. inflate creates the
 * cell from R.layout.view_calendar_day_item and hands the root to bind. bind checks tv_day and
 * then tv_month_tag, and throws on the first one absent.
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

public final class ViewCalendarDayItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMonthTag;

    private ViewCalendarDayItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDay,
            @NonNull TextView tvMonthTag) {
        this.rootView = rootView;
        this.tvDay = tvDay;
        this.tvMonthTag = tvMonthTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the root's XML layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false, so parent only shapes layout parameters. Attaching is the
        // addView below, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.view_calendar_day_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCalendarDayItemBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break leaves it naming the missing view. A
        // missing tv_day skips the tv_month_tag lookup.
        missingId: {
            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_month_tag;
            TextView tvMonthTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthTag == null) {
                break missingId;
            }

            // The cell root is cast, so the layout's top element must be a ConstraintLayout.
            return new ViewCalendarDayItemBinding((ConstraintLayout) rootView, tvDay, tvMonthTag);
        }
        // Reached only via a break; the message carries the resource name of the missing ID.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
