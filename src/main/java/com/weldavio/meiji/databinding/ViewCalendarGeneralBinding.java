/*
 * Binds a calendar card whose root is a MaterialCardView. The card combines two included
 * sub-layouts, a reset text and a day pager. inflate builds it from R.layout.view_calendar_general
 * and calls bind. bind finds each child in turn and wraps the two included subtrees in their own
 * binding types. It returns a binding only when every child is present.
 */
package com.weldavio.meiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.weldavio.meiji.R;

public final class ViewCalendarGeneralBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Holds the binding built from the view under R.id.include_time_header rather than the view
     * itself, so callers reach the header's own fields through it.
     */
    @NonNull
    public final ViewTimeHeaderGeneralBinding includeTimeHeader;

    /**
     * Holds the binding built by ViewTimeHearWeekBinding.bind from the view under
     * R.id.include_week.
     */
    @NonNull
    public final ViewTimeHearWeekBinding includeWeek;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final ViewPager2 vpDay;

    private ViewCalendarGeneralBinding(@NonNull MaterialCardView rootView,
            @NonNull ViewTimeHeaderGeneralBinding includeTimeHeader,
            @NonNull ViewTimeHearWeekBinding includeWeek, @NonNull TextView tvReset,
            @NonNull ViewPager2 vpDay) {
        this.rootView = rootView;
        this.includeTimeHeader = includeTimeHeader;
        this.includeWeek = includeWeek;
        this.tvReset = tvReset;
        this.vpDay = vpDay;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's XML layout parameters are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarGeneralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps attaching out of the inflater; the addView below does it and needs a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.view_calendar_general, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewCalendarGeneralBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is stored in id before its null test, so a break leaves id on the first missing
        // child and skips later lookups. For example, if include_time_header is found but
        // include_week is not, the message names include_week.
        missingId: {
            id = R.id.include_time_header;
            View includeTimeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeTimeHeader == null) {
                break missingId;
            }
            // The included view is passed to the nested binding's own bind, so it is wrapped
            // before the next lookup.
            ViewTimeHeaderGeneralBinding binding__includeTimeHeader = ViewTimeHeaderGeneralBinding
                    .bind(includeTimeHeader);

            id = R.id.include_week;
            View includeWeek = ViewBindings.findChildViewById(rootView, id);
            if (includeWeek == null) {
                break missingId;
            }
            // Wrapped at once, like the header, before tv_reset is looked up.
            ViewTimeHearWeekBinding binding__includeWeek = ViewTimeHearWeekBinding.bind(includeWeek);

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.vp_day;
            ViewPager2 vpDay = ViewBindings.findChildViewById(rootView, id);
            if (vpDay == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView, so this layout's top element must be of that
            // type, or a ClassCastException is thrown.
            return new ViewCalendarGeneralBinding((MaterialCardView) rootView,
                    binding__includeTimeHeader, binding__includeWeek, tvReset, vpDay);
        }
        // Only a break reaches here; the ID is converted to its resource name for the exception.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
